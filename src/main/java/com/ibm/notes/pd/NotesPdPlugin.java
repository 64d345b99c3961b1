package com.ibm.notes.pd;

import com.ibm.workplace.notes.ipc.IDispatcherService;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The main plugin class to be used in the desktop.
 */
public class NotesPdPlugin extends Plugin {
	private static final String CLAZZ_NAME = NotesPdPlugin.class.getName();

	private static final String PKG = NotesPdPlugin.class.getPackage().getName();
	/**
	 * Resource bundle name is the package plus its last segment, e.g. com.ibm.notes.pd.pd.
	 */
	private static final String LOG_RB = PKG + "." //$NON-NLS-1$
			+ PKG.substring(PKG.lastIndexOf('.') + 1);

	private static final Logger _logger = Logger.getLogger(PKG, null);

	//The shared instance.
	private static NotesPdPlugin plugin;

	/**
	 * The constructor.
	 */
	public NotesPdPlugin() {
		super();
		plugin = this;
	}

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // The context must be stored before initDispatchService runs, since the lookup reads it
        // from the static field.
        m_context = context;
        initDispatchService();
    }

    /**
     * Looks up the Dispatcher service once and caches it.
     */

    private static synchronized void initDispatchService() {

        // Only a non-null service is cached, so a missing reference or a null getService result
        // leaves the field null and the next call tries again.
        if (m_NotesDispatcher == null) {
            if (_logger.isLoggable(Level.FINER)) {
                _logger.finer("initDispatcherService: Looking for NotesDispatcherService...");
            }

            // Get RCP Dispatcher service and set the variable for easy access

            ServiceReference svcRef = (m_context == null) ? null
                    : m_context.getServiceReference(IDispatcherService.class.getName());

            if (svcRef != null ) {
                if (_logger.isLoggable(Level.FINER)) {
                    _logger.finer("initDispatcherService: Got Notes service reference...");
                }

                IDispatcherService notesService = (IDispatcherService) m_context.getService(svcRef);

                if (notesService != null) {
                    
                    m_NotesDispatcher = notesService;
                }
            }
        }
        else {
            if (_logger.isLoggable(Level.FINER)) {
                _logger.finer("initDispatcherService: NotesDispatcherService already initialized");
            }
        }
    }

    /**
     * Simple interface to return the appropriate dispatcher service
     *
     * @return Notes IDispatcherService
     */

    public static IDispatcherService getNotesService() {

        // Lookup is retried on every call until it succeeds, so a service registered after start
        // is still found; once cached, later calls only log.
        initDispatchService();

        // May return null when the dispatcher service is not registered; callers must check.
        return m_NotesDispatcher;

    }

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		// The shared instance, context and service are cleared before the framework stops the
		// bundle, so getDefault returns null and a restart looks the service up again.
		plugin = null;
		m_NotesDispatcher = null;
		m_context = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static NotesPdPlugin getDefault() {
		return plugin;
	}

	//
	//Variables
    //

    public static final String PLUGIN_ID = "com.ibm.notes.pd"; //$NON-NLS-1$

    private static IDispatcherService m_NotesDispatcher = null;
    private static BundleContext m_context = null;

}
