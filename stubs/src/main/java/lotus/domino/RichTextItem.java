package lotus.domino;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the client's rich text item: its text and the files attached to it.
 */
public class RichTextItem
{
    final StringBuilder text = new StringBuilder();
    /** Attached files by the name they are given. */
    final Map<String, File> attachments = new LinkedHashMap<String, File>();

    public void appendText(String value)
    {
        text.append(value);
    }

    public void addNewLine(int count)
    {
        for (int i = 0; i < count; i++)
        {
            text.append(System.lineSeparator());
        }
    }

    /**
     * This stub ignores type and className and treats every object as a file attachment.
     */
    public void embedObject(int type, String className, String source, String name) throws NotesException
    {
        File file = new File(source);
        if (!file.canRead())
        {
            throw new NotesException("Cannot attach " + source);
        }
        attachments.put(name, file);
        text.append("[attachment: ").append(name).append(']');
    }
}
