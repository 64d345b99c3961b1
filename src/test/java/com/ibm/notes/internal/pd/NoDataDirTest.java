/*
 * Checks that getDataDir throws PdException when no preference is set and notes.ini has no
 * Directory= line.
 */
package com.ibm.notes.internal.pd;

import com.ibm.notes.pd.PdExample;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.launch.Framework;

/** With neither the preference nor a Directory= line, the folders give PdException. */
public class NoDataDirTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(expected = PdException.class)
    public void noDataDirGivesPdException() throws Exception
    {
        File programDir = tmp.newFolder();
        // The file exists and has a section and a key, but it names no data folder.
        Files.writeString(new File(programDir, "notes.ini").toPath(), "[Notes]\nKitType=1\n");
        System.setProperty("notes.program.dir", programDir.getPath());
        Framework framework = PdExample.startFramework();
        try
        {
            NotesPdService.getDataDir();
        }
        finally
        {
            framework.stop();
        }
    }
}
