/*
 * Finds the Notes program and data directories and exchanges problem-determination XML requests
 * with the Notes dispatcher service. init takes the program directory from the Notes bootstrap and
 * the data directory from preferences, or else from the "Directory=" line of notes.ini, and marks
 * the service ready only once a data directory is known. Each public entry point runs init while
 * it is not ready, so it retries on later calls and throws PdException while no data directory can
 * be found. isAdcEnabled and sendToIbmQuery send a request and read the first value that getResult
 * pulls from the parsed reply; sendDiag sends its request only after isAdcEnabled returns true.
 */
package com.ibm.notes.internal.pd;

import com.ibm.notes.pd.NotesPdPlugin;
import com.ibm.workplace.notes.ipc.IDispatcherService;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;
import com.ibm.workplace.noteswc.NotesBootstrap;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessControlException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

/**
 * Singleton service class for Notes PD
 */
public class NotesPdService
{
    /**
     * Only a true answer is effectively cached: once true, isAdcEnabled returns at once without
     * asking the dispatcher, while a false answer leads to a new query on each call.
     */
    private static boolean _isAdcEnabled = false;

    private static final String CLAZZ_NAME = NotesPdService.class.getName();

    /** Package of this class **/
    private static final String PKG = NotesPdService.class.getPackage().getName();

    /** bundle name for logger **/
    private static final String LOG_RB = PKG + "." + PKG.substring(PKG.lastIndexOf('.') + 1);

    /** Tag in notes.ini used in prefs and for finding data dir **/
    private static final String DATADIR_TAG = "Directory=";

    /** Preferences node holding the Notes settings **/
    private static final String NOTES_PREFERENCES = "NotesPreferences";

    /** Java Logging logger **/
    private static Logger _logger = Logger.getLogger(PKG, LOG_RB);

    /** Reference to the Service */
    private static NotesPdService _instance = new NotesPdService();

    /** NotesBootstrap **/
    private static NotesBootstrap _notesBootStrap = null;

    /** Reference to Notes Dispatcher Service */
    private static IDispatcherService _notesDispatcher;

    /** Data directory */
    private static File _dataDir = null;

    /** Notes program directory */
    private static File _notesDir = null;

    /** Flag to indicate initialization **/
    private static boolean _inited = false;

    /** Private Constructor **/
    private NotesPdService()
    {
    }

    /** Get the data directory **/
    public static File getDataDir() throws PdException
    {
        // Once init has succeeded the data directory is non-null, so this either returns a
        // directory or throws.
        if (!_inited)
            init();
        return (_dataDir);
    }

    /** Get the Notes Program dir **/
    public static File getNotesDir() throws PdException
    {
        if (!_inited)
            init();
        return (_notesDir);
    }

    /**
     * isAdcEnabled
     * 
     * Returns true if ADC is enabled
     * 
     * @return true if enabled
     */

    public static synchronized boolean isAdcEnabled() throws PdException
    {
        boolean b = false;
        // Reply buffers filled by sendMessage; only the first slot is parsed as the reply XML.
        byte[][] result = new byte[2][];
        String r;

        if (_logger.isLoggable(Level.FINER))
        {
            _logger.entering(CLAZZ_NAME, "isAdcEnabled");
        }

        if (!_inited)
        {
            init();
        }

        if (_isAdcEnabled)
        {
            return (_isAdcEnabled);
        }

        _notesDispatcher = NotesPdPlugin.getNotesService();

        // A nonzero return code leaves b false, which is stored below and so causes a fresh query
        // next time.
        int rc = _notesDispatcher.sendMessage((new PdIsAdcEnabledRequest()).toString(), result);

        if (rc == 0)
        {
            r = getResult(result[0]);
            // For example, a reply whose first collected value is "ADCENABLED-TRUE" gives true;
            // getResult throws PdException if the reply yields no value at all.
            b = r.equalsIgnoreCase("adcenabled-true");
        }
        if (_logger.isLoggable(Level.FINER))
        {
            _logger.exiting(CLAZZ_NAME, "isAdcEnabled", new Boolean(b));
        }

        // Save AdcEnabled value
        _isAdcEnabled = b;
        
        return b;
    }

    /**
     * Same exchange as isAdcEnabled, but the answer is never cached, so each call queries the
     * dispatcher.
     */
    public static synchronized boolean sendToIbmQuery() throws PdException
    {
        boolean b = false;
        byte[][] result = new byte[2][];
        String r;

        if (_logger.isLoggable(Level.FINER))
        {
            _logger.entering(CLAZZ_NAME, "sendToIbmQuery");
        }

        if (!_inited)
        {
            init();
        }

        _notesDispatcher = NotesPdPlugin.getNotesService();

        int rc = _notesDispatcher.sendMessage((new PdQuerySendToIbm()).toString(), result);

        if (rc == 0)
        {
            r = getResult(result[0]);
            b = r.equalsIgnoreCase("sendtoibm-true");
        }
        if (_logger.isLoggable(Level.FINER))
        {
            _logger.exiting(CLAZZ_NAME, "sendToIbmQuery", new Boolean(b));
        }

        return b;
    }

    /**
     * 
     * Send UI sendDiag message to Notes or client, returns true on success
     */
    public static boolean sendDiag(String filename, String reason, boolean sendToIbm) throws PdException
    {

        boolean b = false;
        byte[][] result = new byte[2][];

        if (_logger.isLoggable(Level.FINER))
        {
            _logger.entering(CLAZZ_NAME, "sendDiag", new Object[] { filename, reason, new Boolean(sendToIbm) });
        }

        // With a null filename or reason the method returns false without initialising, sending or
        // logging the exit trace.
        if (filename != null && reason != null)
        {
            if (!_inited)
            {
                init();
            }

            // Don't call sendMessage if ADC not Enabled
            if (isAdcEnabled())
            {
                // Uses the dispatcher reference stored by isAdcEnabled when it queried the
                // service.
                int rc = _notesDispatcher.sendMessage(
                        (new PdSendDiagRequest(filename, reason, sendToIbm)).toString(), result);

                if (rc == 0)
                {
                    // Success depends only on the return code; the reply in result is not parsed.
                    b = true;
                }
            }
            if (_logger.isLoggable(Level.FINER))
            {
                _logger.exiting(CLAZZ_NAME, "sendDiag", new Boolean(b));
            }
        }
        return b;
    }

    /** Get Singleton instance */
    public static synchronized NotesPdService getPdService() throws PdException
    {
        if (!_inited)
            init();

        return (_instance);
    }

    /**
     * init.
     */
    private static synchronized void init() throws PdException
    {

        if (_logger.isLoggable(Level.FINER))
        {
            _logger.entering(CLAZZ_NAME, "init");
        }

        try
        {
            _notesBootStrap = NotesBootstrap.getNotesBootstrap();
            // The program directory is set before the data directory lookup, so it is available
            // even if the lookup fails.
            _notesDir = new File(_notesBootStrap.getNotesPath());

            // DataDirectory is saved in Prefs, so get it from there
            String dirPath = (Platform.getPreferencesService().getRootNode()).node(NOTES_PREFERENCES).node(
                    "com.ibm.notes.desktopsets").get("Directory", "");
            // Get the datadir from the prefs or read notes.ini
            if (dirPath != null && dirPath.length() > 1)
            {
                // The default is the empty string, and a one-character value is also ignored,
                // falling through to notes.ini.
                _dataDir = new File(dirPath);
            }
            if (null == _dataDir)
            {
                // It was not in prefs, so try reading notes.ini
                // (may not if running on client side)
                File notesIniFile = new File(_notesDir, "notes.ini");
                try
                {
                    // Read failures below are logged at FINE and treated like a missing entry,
                    // leaving the data directory null so the check after the try throws.
                    if (notesIniFile.canRead())
                    {
                        _dataDir = findDataDirFromIni(notesIniFile);
                    }
                }
                catch (AccessControlException e)
                {
                    _logger.logp(Level.FINE, CLAZZ_NAME, "<init>", "Can't read notes.ini", e);
                }
                catch (IOException e)
                {
                    _logger.logp(Level.FINE, CLAZZ_NAME, "<init>", "Can't read notes.ini", e);
                }
            }

            // Set only when a data dir was found, so a missing one throws on every call.
            _inited = (null != _dataDir);
        }
        catch (Exception e)
        {
            if (_logger.isLoggable(Level.FINER))
            {
                _logger.throwing(CLAZZ_NAME, "init", e);
            }
            // Any failure from the bootstrap or the preferences service is wrapped, so callers see
            // only PdException.
            throw new PdException(e);
        }

        if (_logger.isLoggable(Level.FINER))
        {
            _logger.exiting(CLAZZ_NAME, "init");
        }
        // Reached when neither preferences nor notes.ini supplied a directory; _inited stays
        // false, so the next public call runs init again.
        if (null == _dataDir)
        {
            PdException pde = new PdException();
            if (_logger.isLoggable(Level.FINER))
            {
                _logger.throwing(CLAZZ_NAME, "init", pde);
            }
            throw pde;
        }
    }

    /**
     * findDataDirFromIni.
     */
    private static File findDataDirFromIni(File notesIniFile) throws IOException
    {
        if (_logger.isLoggable(Level.FINER))
        {
            _logger.entering(CLAZZ_NAME, "findDataDirFromIni", notesIniFile);
        }
        File inifileDd = null;

        BufferedReader reader = new BufferedReader(new FileReader(notesIniFile));
        if (reader != null)
        {
            int offset = -1;
            String oneLine;
            while ((oneLine = reader.readLine()) != null)
            {
                // Only a line starting with the case-sensitive tag at column 0 matches;
                // "Directory=D:\data" yields File "D:\data", and the first such line wins.
                if ((offset = oneLine.indexOf(DATADIR_TAG)) == 0)
                {
                    // look for 'Directory=' at the start of the line
                    int startpos = offset + (DATADIR_TAG).length();
                    inifileDd = new File(oneLine.substring(startpos));
                    break;
                }
            }
            // Closed only when the loop ends normally; an IOException from readLine propagates to
            // init without this call.
            reader.close();
        }

        if (_logger.isLoggable(Level.FINER))
        {
            _logger.exiting(CLAZZ_NAME, "findDataDirFromIni", inifileDd);
        }

        return (inifileDd);
    }

    /**
     * Parses one reply buffer and returns the first value collected by NotesPdEventReader, or
     * throws PdException when there is none.
     */
    private static synchronized String getResult(byte[] in) throws PdException
    {
        if (_logger.isLoggable(Level.FINER))
            _logger.entering(CLAZZ_NAME, "getResult", in);

        String ret_val = null;
        InputStream is = new ByteArrayInputStream(in);

        NotesPdEventReader response = null;
        try
        {
            // If the reader cannot be built, the failure is only logged; response stays null and
            // the null check at the end throws.
            response = new NotesPdEventReader(is);
        }
        catch (ParserException pe)
        {
            _logger.logp(Level.WARNING, CLAZZ_NAME, "getResult", "warn.invalid.return.return", pe);
        }

        if (response != null)
        {
            try
            {
                // A parse error is logged, not thrown; values already collected before the error
                // are still used below.
                response.Parse();
            }
            catch (ParserException pe)
            {
                _logger.logp(Level.WARNING, CLAZZ_NAME, "getResult", "warn.invalid.return.return", pe);
            }

            Vector evt = (Vector) response.getResultObject();
            if (evt != null && !evt.isEmpty())
            {
                try
                {
                    // Takes only the first collected value, which is the first matching attribute
                    // of the first "response" element.
                    ret_val = evt.elementAt(0).toString();
                }
                catch (ClassCastException e)
                {
                    _logger.logp(Level.WARNING, CLAZZ_NAME, "getResult", "warn.invalid.return.type", evt.elementAt(0)
                            .getClass().getName());
                    _logger.logp(Level.WARNING, CLAZZ_NAME, "getResult", "warn.stacktrace.follows", e);
                    throw new PdException(e);
                }
            }
        }

        if (_logger.isLoggable(Level.FINER))
            _logger.exiting(CLAZZ_NAME, "getResult", ret_val);

        // Covers an empty Vector, a failed reader and a reply with no "response" element alike.
        if (null == ret_val)
        {
            PdException pde = new PdException();
            if (_logger.isLoggable(Level.FINER))
                _logger.throwing(CLAZZ_NAME, "getResults", pde);
            throw pde;
        }

        return (ret_val);
    }

}
