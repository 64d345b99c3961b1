package com.ibm.notes.internal.pd;

import java.io.File;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.NotesThread;
import lotus.domino.RichTextItem;

/**
 * Service class for Notes mailing
 */
public class NotesMailer
{
    /** Java Logging logger */
    private Logger _logger = Logger.getLogger("com.ibm.notes.internal.pd");
    
    /** Default Subject */
    private final String DEFAULT_SUBJECT = "Notes problem determiniation data collection file";

    /** pd.properties Resource Bundle */
    private final ResourceBundle _rb = ResourceBundle.getBundle ("com.ibm.notes.internal.pd.pd");

    /**
     * sendMemo
     * Sends the supplied file as an attachment in a notes memo to the supplied address
     * using Notes APIs
     * 
     * @param sendTo Recipient address
     * @param subject Subject
     * @param body Body of message (plain text)
     * @param file File to include
     * @throws PdException
     */
    public void sendMemo(String sendTo, String subject, String body, File file)
        throws PdException
    {        
        // The address is required and a missing subject is not, so only sendTo fails fast here.
        if (sendTo == null)
        {
            throw new PdException("null sendTo address");
        }

        if (subject == null)
        {
            subject = DEFAULT_SUBJECT;
        }

        // Checked before any Notes thread is started, so a bad file never reaches the Notes
        // session.
        if ( null == file || !file.canRead() )
        {
            throw new PdException("invalid ISA file supplied ");
        }

        lotus.domino.Session session = null;
        lotus.domino.DbDirectory dbDir = null;
        lotus.domino.Database db = null;
        Document mailDoc = null;
          
        try
        {
            // Every Notes API call on this thread must come after sinitThread. The finally block
            // below pairs it with stermThread on every exit path.
            NotesThread.sinitThread();

            session = NotesFactory.createSessionWithFullAccess();

            // In the case of the client, we don't know the name of the mail db,
            // so we'll use the magic "empty string"
            dbDir = session.getDbDirectory("");
            // Because the directory was opened with an empty server name, this opens the current
            // user's mail database.
            db = dbDir.openMailDatabase();

            // Create the document to use for the mail message
            mailDoc = db.createDocument();

            // Add the memo form
            mailDoc.appendItemValue("Form", "Memo");
            mailDoc.appendItemValue("Subject", subject);

            // Add the body
            RichTextItem body_rtf = mailDoc.createRichTextItem("Body");
            body_rtf.appendText(body);
            // Adds two blank lines so the attachment appears below the body text.
            body_rtf.addNewLine(2);

            if (_logger.isLoggable(Level.FINEST)) 
            {
                _logger.finest( 
                "Sending memo to " + sendTo + 
                "\n\tSubject = " + subject + 
                "\n\tFile = " + file.getAbsolutePath() );
            }                

            // Use only the filename - attachment data will be only filename, not entire path
            body_rtf.embedObject (EmbeddedObject.EMBED_ATTACHMENT, null, file.getAbsolutePath(), file.getName()); 

            // Send to the addresses
            mailDoc.send(sendTo);
        } 
        catch (NotesException e)
        {
            // Only NotesException is wrapped, with a message from pd.properties. Runtime
            // exceptions pass through unchanged.
            throw new PdException (_rb.getString ("error.notes.java"), e); 
        }          
        finally
        {
            NotesThread.stermThread();
        }
    }
}
