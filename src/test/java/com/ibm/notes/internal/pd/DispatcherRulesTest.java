/*
 * Tests how NotesPdService reads the dispatcher's replies, using a lambda dispatcher whose return
 * code and reply text each test sets through answer before calling. The tests must run in name
 * order because, once a true collection answer arrives in c_, it is kept. The earlier tests a_ and
 * b_ therefore need the false and bad replies to still be asked for, while c_ and d_ depend on the
 * kept true answer. The last test parses a reply string with NotesPdEventReader directly and uses
 * no dispatcher.
 */
package com.ibm.notes.internal.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.notes.pd.PdExample;
import com.ibm.workplace.notes.ipc.IDispatcherService;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.osgi.framework.launch.Framework;

/** The rules on the dispatcher's replies, in order: a true collection answer is kept for the JVM. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DispatcherRulesTest
{
    /**
     * Every request the dispatcher receives; answer clears it so each check sees only the requests
     * made since.
     */
    private static final List<String> sent = new ArrayList<String>();
    /**
     * The lambda reads rc and reply at call time, so answer can change them between calls without
     * registering again.
     */
    private static int rc;
    private static String reply;
    private static Framework framework;

    @BeforeClass
    public static void startHost() throws Exception
    {
        System.setProperty("notes.program.dir", "target");
        framework = PdExample.startFramework();
        PdExample.setDataDirPreference("target/data");
        // The lambda always sets result[0] from the current reply, even when rc is nonzero, so a
        // test can check that a nonzero code alone makes the answer false.
        framework.getBundleContext().registerService(IDispatcherService.class, (request, result) -> {
            sent.add(request);
            result[0] = reply.getBytes();
            return rc;
        }, null);
    }

    @AfterClass
    public static void stopHost() throws Exception
    {
        framework.stop();
    }

    /**
     * Resets only the reply and the request log; an answer NotesPdService has already kept is not
     * affected.
     */
    private static void answer(int code, String text)
    {
        rc = code;
        reply = text;
        sent.clear();
    }

    @Test
    public void a_adcEnabledFalseAndBadReplies() throws Exception
    {
        answer(0, "<response statusmsg=\"adcenabled-false\"/>");
        assertFalse(NotesPdService.isAdcEnabled());
        // A nonzero code gives false even though the text says true.
        answer(1, "<response statusmsg=\"adcenabled-true\"/>");
        assertFalse(NotesPdService.isAdcEnabled());
        // Neither a reply without statusmsg nor unparsable XML may give an answer; each must throw
        // PdException, so fail is reached only if nothing is thrown.
        for (String bad : new String[] { "<response other=\"adcenabled-true\"/>", "<response" })
        {
            answer(0, bad);
            try
            {
                NotesPdService.isAdcEnabled();
                fail(bad);
            }
            catch (PdException expected)
            {
            }
        }
    }

    @Test
    public void b_sendDiagNeedsNamesAndCollectionOn() throws Exception
    {
        answer(0, "<response statusmsg=\"adcenabled-false\"/>");
        // A null file name or a null reason makes sendDiag return false before any request, which
        // the empty log then confirms.
        assertFalse(NotesPdService.sendDiag(null, "hangs", true));
        assertFalse(NotesPdService.sendDiag("diag.nbf", null, true));
        assertTrue(sent.isEmpty());
        // With both values set, sendDiag first asks whether collection is on, and the false answer
        // stops it after that single request.
        assertFalse(NotesPdService.sendDiag("diag.nbf", "hangs", true));
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("adcenabled"));
    }

    @Test
    public void c_adcEnabledTrueIsKept() throws Exception
    {
        // Upper case still counts as true, so the status is compared without regard to case.
        answer(0, "<response statusmsg=\"ADCENABLED-TRUE\"/>");
        assertTrue(NotesPdService.isAdcEnabled());
        // This false reply is never requested: the kept true answer is returned, and the log stays
        // empty.
        answer(0, "<response statusmsg=\"adcenabled-false\"/>");
        assertTrue(NotesPdService.isAdcEnabled());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void d_sendDiagRequestCarriesValues() throws Exception
    {
        answer(0, "<response/>");
        assertTrue(NotesPdService.sendDiag("a&b.nbf", "hangs", false));
        // The last request is the senddiag one; the ampersand in the path must arrive escaped as
        // &amp;, and false must be written as FALSE.
        String request = sent.get(sent.size() - 1);
        assertTrue(request, request.contains("<senddiag"));
        assertTrue(request, request.contains("nbfpath=\"a&amp;b.nbf\""));
        assertTrue(request, request.contains("reason=\"hangs\""));
        assertTrue(request, request.contains("sendToIbm=\"FALSE\""));
    }

    @Test
    public void replyReaderKeepsOnlyResponseValues() throws Exception
    {
        // Only the response element's attributes should be kept, matched by name without regard to
        // case, giving a, b and c here; the other element and the unknown attribute x are dropped.
        NotesPdEventReader reader = new NotesPdEventReader(new ByteArrayInputStream(
                "<r><other path=\"no\"/><RESPONSE Path=\"a\" UNSPECIFIED=\"b\" statusMsg=\"c\" x=\"no\"/></r>".getBytes()));
        reader.Parse();
        assertEquals(List.of("a", "b", "c"), reader.getResultObject());
    }
}
