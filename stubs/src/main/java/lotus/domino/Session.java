package lotus.domino;

/**
 * Stand-in for the client's session.
 */
public class Session
{
    /**
     * The server argument is ignored in this stub; in Domino it names the server whose directory
     * is opened.
     */
    public DbDirectory getDbDirectory(String server)
    {
        return new DbDirectory();
    }
}
