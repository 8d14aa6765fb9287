/*
 * Checks the job-data export panel, which edits only a file name: its round trip, its default for
 * an empty command, and its rejection of a blank name.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.sypsoft.sypbatch.api.SypbatchException;

class JobDataExportGUIPluginTest {

    @Test
    void loadsValidatesAndRebuildsCommand() throws Exception {
        JobDataExportGUIPlugin panel = new JobDataExportGUIPlugin();
        panel.initText("--file nightly_export");
        assertEquals(" --file nightly_export", panel.getText());
        panel.validateCommand();
    }

    @Test
    void emptyCommandDefaultsToJobData() {
        JobDataExportGUIPlugin panel = new JobDataExportGUIPlugin();
        // An empty command sets no field, so the panel has to supply job_data itself rather than
        // leave the name blank.
        panel.initText("");
        assertEquals(" --file job_data", panel.getText());
    }

    @Test
    void rejectsBlankFilename() {
        JobDataExportGUIPlugin panel = new JobDataExportGUIPlugin();
        // Unlike the empty command, an explicit --file with no value stays blank and is refused on
        // validation.
        panel.initText("--file");
        SypbatchException e = assertThrows(SypbatchException.class, panel::validateCommand);
        assertEquals("Filename cannot be blank!", e.getMessage());
    }

}
