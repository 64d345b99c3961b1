package lotus.domino;

import java.io.File;

/**
 * Stand-in for the client's mail database, a folder that sent memos are written to.
 */
public class Database
{
    private final File folder;

    Database(File folder)
    {
        this.folder = folder;
    }

    public Document createDocument()
    {
        return new Document(folder);
    }
}
