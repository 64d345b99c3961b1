package lotus.domino;

import java.io.File;

/**
 * Stand-in for the client's database directory: the mail database is the folder named by the
 * system property notes.mail.dir.
 */
public class DbDirectory
{
    public Database openMailDatabase() throws NotesException
    {
        String path = System.getProperty("notes.mail.dir");
        if (path == null || !new File(path).isDirectory())
        {
            throw new NotesException("Mail database not found: " + path);
        }
        return new Database(new File(path));
    }
}
