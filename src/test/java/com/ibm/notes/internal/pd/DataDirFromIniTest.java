/*
 * Checks that NotesPdService.getDataDir falls back to notes.ini in the folder named by
 * notes.program.dir when no preference names the data folder.
 */
package com.ibm.notes.internal.pd;

import static org.junit.Assert.assertEquals;

import com.ibm.notes.pd.PdExample;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.launch.Framework;

/** With no Directory preference, the data folder is the first Directory= at the start of a line of notes.ini. */
public class DataDirFromIniTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void dataDirFromIniLineStart() throws Exception
    {
        File programDir = tmp.newFolder();
        // Only Directory=/data should count here: XDirectory= has a prefix before the key, the
        // indented line does not start with the key, and Directory=/later comes after the first
        // match.
        Files.writeString(new File(programDir, "notes.ini").toPath(),
                "[Notes]\nXDirectory=/other\n Directory=/indented\nDirectory=/data\nDirectory=/later\n");
        System.setProperty("notes.program.dir", programDir.getPath());
        Framework framework = PdExample.startFramework();
        try
        {
            assertEquals(new File("/data"), NotesPdService.getDataDir());
        }
        finally
        {
            framework.stop();
        }
    }
}
