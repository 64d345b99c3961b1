package lotus.domino;

/**
 * Stand-in for the client's session factory: a session only on a thread set up by NotesThread.
 */
public class NotesFactory
{
    public static Session createSessionWithFullAccess() throws NotesException
    {
        if (!NotesThread.isInited())
        {
            throw new NotesException("NotesThread not initialized");
        }
        return new Session();
    }
}
