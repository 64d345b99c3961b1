/*
 * Runs one test per job against a single framework shared by the class. Before it starts,
 * startHost makes the program, data and mail folders and a readable diag.nbf under a class-wide
 * temporary folder and sets the two system properties. After the framework is up, it writes the
 * preference and registers a dispatcher that answers true for collection and for sendToIbm and
 * gives dataDir as the data folder. pluginLifeCycle stops and restarts the bundle, so it must
 * leave the bundle active for the tests that follow.
 */
package com.ibm.notes.pd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.notes.internal.pd.JavaLoggers;
import com.ibm.notes.internal.pd.NotesMailer;
import com.ibm.notes.internal.pd.NotesPdService;
import com.ibm.workplace.notes.ipc.IDispatcherService;
import com.ibm.workplace.notes.ipc.NotesDispatcherService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

/** One test a job, with the plug-in started by the framework and the client's dispatcher registered after. */
public class PdJobsTest
{
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static Framework framework;
    private static IDispatcherService dispatcher;
    /**
     * Set once in startHost and read by the tests to compare the folders the plug-in reports.
     */
    private static File programDir, dataDir, mailDir, diagFile;
    /**
     * A static reference keeps this logger reachable; java.util.logging holds loggers only weakly,
     * so a collected logger would lose the level set on it.
     */
    private static final Logger saved = Logger.getLogger("pd.test.saved");

    @BeforeClass
    public static void startHost() throws Exception
    {
        programDir = tmp.newFolder("program");
        dataDir = tmp.newFolder("data");
        mailDir = tmp.newFolder("mail");
        diagFile = tmp.newFile("diag.nbf");
        Files.writeString(diagFile.toPath(), "diagnostics");
        // notes.ini names programDir, not dataDir, so clientFoldersPreferenceWins can tell the
        // preference's answer apart from the ini's.
        Files.writeString(new File(programDir, "notes.ini").toPath(), "Directory=" + programDir + "\n");
        // Both properties are set before the framework starts; the mail property names the folder
        // where the memo and its attachment are written.
        System.setProperty("notes.program.dir", programDir.getPath());
        System.setProperty("notes.mail.dir", mailDir.getPath());
        framework = PdExample.startFramework();
        PdExample.setDataDirPreference(dataDir.getPath());
        // Answers adcenabled-true and sendtoibm-true, and gives dataDir's path for a datadir
        // request.
        dispatcher = new NotesDispatcherService(true, true, dataDir);
        framework.getBundleContext().registerService(IDispatcherService.class, dispatcher, null);
    }

    @AfterClass
    public static void stopHost() throws Exception
    {
        framework.stop();
        framework.waitForStop(10000);
    }

    @Test
    public void pluginLifeCycle() throws Exception
    {
        assertNotNull(NotesPdPlugin.getDefault());
        // getNotesService should return the very object that was registered from the system
        // bundle's context.
        assertSame(dispatcher, NotesPdPlugin.getNotesService());
        Bundle bundle = NotesPdPlugin.getDefault().getBundle();
        // Stopping the bundle must clear the default instance and starting it must set it again;
        // if the bundle were left stopped, the other tests would run without the plug-in.
        bundle.stop();
        assertNull(NotesPdPlugin.getDefault());
        bundle.start();
        assertNotNull(NotesPdPlugin.getDefault());
    }

    @Test
    public void clientFoldersPreferenceWins() throws Exception
    {
        // The program folder comes from notes.program.dir, while the data folder is the
        // preference's dataDir rather than the programDir from notes.ini.
        assertEquals(programDir, NotesPdService.getNotesDir());
        assertEquals(dataDir, NotesPdService.getDataDir());
        assertNotNull(NotesPdService.getPdService());
    }

    @Test
    public void adcEnabled() throws Exception
    {
        assertTrue(NotesPdService.isAdcEnabled());
    }

    @Test
    public void sendToIbm() throws Exception
    {
        assertTrue(NotesPdService.sendToIbmQuery());
    }

    @Test
    public void sendDiag() throws Exception
    {
        // The dispatcher answers senddiag with 0 only because diagFile exists and is readable.
        assertTrue(NotesPdService.sendDiag(diagFile.getPath(), "hangs", true));
    }

    @Test
    public void sendMemoWithDefaultSubject() throws Exception
    {
        new NotesMailer().sendMemo("admin@example.com", null, "the body", diagFile);
        // The attachment should be copied, byte for byte, into the mail folder under its file
        // name, diag.nbf.
        assertArrayEquals(Files.readAllBytes(diagFile.toPath()), Files.readAllBytes(new File(mailDir, "diag.nbf").toPath()));
        // Memo files get a generated name after the memo- prefix; only this test sends mail, so
        // one memo is expected.
        File[] memos = mailDir.listFiles((dir, name) -> name.startsWith("memo-"));
        String memo = Files.readString(memos[0].toPath());
        assertTrue(memo, memo.contains("SendTo: admin@example.com"));
        assertTrue(memo, memo.contains("Subject: Notes problem determiniation data collection file"));
        assertTrue(memo, memo.contains("the body"));
    }

    @Test
    public void javaLoggersRaiseAndRestore()
    {
        // Setting a known level first lets the reset be seen to restore WARNING rather than merely
        // clear the raised level.
        saved.setLevel(Level.WARNING);
        JavaLoggers loggers = JavaLoggers.getInstance();
        loggers.setLoggerLevel(saved.getName(), Level.FINEST);
        assertEquals(Level.FINEST, saved.getLevel());
        assertTrue(Arrays.asList(loggers.getCurrentLoggers()).contains(saved));
        loggers.resetLoggers();
        assertEquals(Level.WARNING, saved.getLevel());
    }

    @Test
    public void dataDirRequest() throws Exception
    {
        // The path attribute of the reply comes back as the reader's single value.
        assertEquals(List.of(dataDir.getPath()), PdExample.requestDataDir());
    }
}
