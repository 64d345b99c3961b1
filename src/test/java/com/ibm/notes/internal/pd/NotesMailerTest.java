/*
 * Checks the failures of NotesMailer.sendMemo when notes.mail.dir names a folder that does not
 * exist. Bad arguments are rejected with their own messages, and otherwise the NotesException from
 * the session is wrapped in a PdException that carries the error.notes.java text from the pd
 * bundle.
 */
package com.ibm.notes.internal.pd;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ResourceBundle;

import lotus.domino.NotesException;

import org.junit.Test;

/** With no mail database, only a failure inside the session gives the pd.properties message. */
public class NotesMailerTest
{
    private static String failure(String sendTo, File file)
    {
        // The folder does not exist, so opening the mail database throws NotesException once the
        // arguments have passed their checks.
        System.setProperty("notes.mail.dir", "target/no-such-mail-folder");
        try
        {
            new NotesMailer().sendMemo(sendTo, "subject", "body", file);
            return null;
        }
        catch (PdException e)
        {
            // Adding a suffix when the cause is a NotesException lets a single string compare both
            // the message and the kind of cause.
            return e.getMessage() + (e.getCause() instanceof NotesException ? " (NotesException)" : "");
        }
    }

    @Test
    public void badInputFailsBeforeTheSession()
    {
        assertEquals("null sendTo address", failure(null, new File("pom.xml")));
        // pom.xml serves as a readable file for the address check, and the missing .nbf path must
        // be rejected before any session is opened.
        assertEquals("invalid ISA file supplied ", failure("admin@example.com", new File("target/missing.nbf")));
    }

    @Test
    public void notesExceptionBecomesPdException()
    {
        String message = ResourceBundle.getBundle("com.ibm.notes.internal.pd.pd").getString("error.notes.java");
        assertEquals(message + " (NotesException)", failure("admin@example.com", new File("pom.xml")));
    }
}
