package lotus.domino;

/**
 * Stand-in for the client's Java API error.
 */
public class NotesException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NotesException(String text)
    {
        super(text);
    }
}
