package lotus.domino;

/**
 * Stand-in for the client's thread set-up: it marks and unmarks the calling thread for API use.
 */
public class NotesThread
{
    private static final ThreadLocal<Boolean> INITED = ThreadLocal.withInitial(() -> Boolean.FALSE);

    public static void sinitThread()
    {
        INITED.set(Boolean.TRUE);
    }

    public static void stermThread()
    {
        INITED.set(Boolean.FALSE);
    }

    static boolean isInited()
    {
        return INITED.get();
    }
}
