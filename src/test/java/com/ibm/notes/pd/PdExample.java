/*
 * Drives the plug-in from main and also supplies the helpers that the tests share: starting a
 * framework, writing the data-folder preference and asking the dispatcher for the data folder.
 * main starts the framework first, then writes the preference and registers the dispatcher, and
 * then runs the jobs in a fixed order. The logger jobs raise a level, list the loggers and then
 * reset them, so each later print shows the effect of the step before it. The last job calls
 * getDefault after the framework has stopped.
 */
package com.ibm.notes.pd;

import com.ibm.notes.internal.pd.JavaLoggers;
import com.ibm.notes.internal.pd.NotesMailer;
import com.ibm.notes.internal.pd.NotesPdEventReader;
import com.ibm.notes.internal.pd.NotesPdService;
import com.ibm.notes.internal.pd.PdDataDirRequest;
import com.ibm.workplace.notes.ipc.IDispatcherService;
import com.ibm.workplace.notes.ipc.NotesDispatcherService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Starts the plug-in in Equinox beside the client stand-ins, plays the client's part and runs
 * every job once. Arguments: file reason recipient adcEnabled sendToIbm [dataDir]. The data
 * folder, when given, is written to the client's preferences and is the dispatcher's answer.
 */
public class PdExample
{
    public static void main(String[] args) throws Exception
    {
        File file = new File(args[0]);
        // With no sixth argument, no preference is written and the dispatcher gets null, so it
        // answers a datadir request with code 1.
        File dataDir = args.length > 5 ? new File(args[5]) : null;
        Framework framework = startFramework();
        if (dataDir != null)
        {
            setDataDirPreference(dataDir.getPath());
        }
        // Registered after the framework has started, so the plug-in is already active when the
        // dispatcher service appears.
        framework.getBundleContext().registerService(IDispatcherService.class, new NotesDispatcherService(
                Boolean.parseBoolean(args[3]), Boolean.parseBoolean(args[4]), dataDir), null);

        // Each job has its own try, so a failure is printed and the following jobs still run.
        job("program folder", () -> NotesPdService.getNotesDir());
        job("data folder", () -> NotesPdService.getDataDir());
        job("isAdcEnabled", () -> NotesPdService.isAdcEnabled());
        job("sendToIbmQuery", () -> NotesPdService.sendToIbmQuery());
        job("sendDiag", () -> NotesPdService.sendDiag(file.getPath(), args[1], true));
        job("sendMemo", () -> {
            // A null subject lets the mailer use its default subject.
            new NotesMailer().sendMemo(args[2], null, args[1], file);
            return "sent to " + args[2] + " in " + System.getProperty("notes.mail.dir");
        });
        Logger logger = Logger.getLogger("com.ibm.notes.internal.pd");
        JavaLoggers loggers = JavaLoggers.getInstance();
        // The level is raised before the listing so that this logger is among the current loggers,
        // and resetLoggers below restores its earlier level.
        loggers.setLoggerLevel(logger.getName(), Level.FINEST);
        job("logger level set", () -> logger.getName() + " " + logger.getLevel());
        job("current loggers", () -> {
            StringBuilder names = new StringBuilder();
            for (Logger each : loggers.getCurrentLoggers())
            {
                names.append(" [").append(each.getName()).append(']');
            }
            return names;
        });
        loggers.resetLoggers();
        job("logger level after reset", () -> logger.getName() + " " + logger.getLevel());
        job("data folder request", () -> requestDataDir());

        framework.stop();
        // Waits up to ten seconds so that getDefault is read only after the plug-in's stop has
        // finished.
        framework.waitForStop(10000);
        job("getDefault after stop", () -> NotesPdPlugin.getDefault());
    }

    /** Starts Equinox with every bundle on the class path, this plug-in among them. */
    public static Framework startFramework() throws Exception
    {
        // ONFIRSTINIT wipes target/osgi when this new framework is first initialized, so each call
        // starts with empty bundle storage.
        Framework framework = Atomos.newAtomos().newFramework(Map.of(Constants.FRAMEWORK_STORAGE, "target/osgi",
                Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
        framework.start();
        return framework;
    }

    /** Sends the data-folder request through the plug-in's dispatcher and reads the reply's values. */
    public static Object requestDataDir() throws Exception
    {
        // The dispatcher writes its reply into slot 0; the other slot is not read here.
        byte[][] result = new byte[2][];
        int rc = NotesPdPlugin.getNotesService().sendMessage(new PdDataDirRequest().toString(), result);
        // A nonzero code is returned as text without parsing, since result[0] is not expected to
        // hold a reply in that case.
        if (rc != 0)
        {
            return "return code " + rc;
        }
        NotesPdEventReader reader = new NotesPdEventReader(new ByteArrayInputStream(result[0]));
        reader.Parse();
        // For a datadir reply this is a list holding the one path attribute.
        return reader.getResultObject();
    }

    /** Writes the data folder where the client keeps it. */
    public static void setDataDirPreference(String dataDir)
    {
        // The node path and the Directory key are where getDataDir looks first; in PdJobsTest this
        // value wins over the Directory= line of notes.ini.
        Platform.getPreferencesService().getRootNode().node("NotesPreferences").node("com.ibm.notes.desktopsets")
                .put("Directory", dataDir);
    }

    private static void job(String name, Callable<Object> job)
    {
        try
        {
            // Prints the job name with the string form of its result, or with the exception in its
            // place.
            System.out.println(name + ": " + job.call());
        }
        catch (Exception e)
        {
            System.out.println(name + ": " + e);
        }
    }
}
