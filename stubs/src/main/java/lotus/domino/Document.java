package lotus.domino;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the client's document: send writes the memo as a text file in the mail folder,
 * beside a copy of each attached file under its given name.
 */
public class Document
{
    private final File folder;
    private final Map<String, Object> items = new LinkedHashMap<String, Object>();

    Document(File folder)
    {
        this.folder = folder;
    }

    public void appendItemValue(String name, Object value)
    {
        items.put(name, value);
    }

    public RichTextItem createRichTextItem(String name)
    {
        RichTextItem item = new RichTextItem();
        items.put(name, item);
        return item;
    }

    /**
     * The lotus.domino Document.send mails the document to the recipient; this stub sends nothing
     * and instead writes the memo as a text file, copying the attachments into the folder.
     */
    public void send(String sendTo) throws NotesException
    {
        StringBuilder memo = new StringBuilder("SendTo: ").append(sendTo).append(System.lineSeparator());
        try
        {
            for (Map.Entry<String, Object> item : items.entrySet())
            {
                Object value = item.getValue();
                if (value instanceof RichTextItem)
                {
                    RichTextItem rt = (RichTextItem) value;
                    value = rt.text;
                    for (Map.Entry<String, File> attachment : rt.attachments.entrySet())
                    {
                        Files.copy(attachment.getValue().toPath(), new File(folder, attachment.getKey()).toPath(),
                                StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                memo.append(item.getKey()).append(": ").append(value).append(System.lineSeparator());
            }
            File memoFile = File.createTempFile("memo-", ".txt", folder);
            Files.writeString(memoFile.toPath(), memo);
        }
        catch (IOException e)
        {
            throw new NotesException("Cannot send memo: " + e.getMessage());
        }
    }
}
