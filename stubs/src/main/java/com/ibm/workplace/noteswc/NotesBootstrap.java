package com.ibm.workplace.noteswc;

/**
 * Stand-in for the client's bootstrap: the client's program folder is the system property
 * notes.program.dir.
 */
public class NotesBootstrap
{
    private static final NotesBootstrap BOOTSTRAP = new NotesBootstrap();

    public static NotesBootstrap getNotesBootstrap()
    {
        return BOOTSTRAP;
    }

    public String getNotesPath()
    {
        return System.getProperty("notes.program.dir");
    }
}
