/*
 * Tests the gzip panel's round trip, validation and reported client class, and how it copes with
 * an unparsable command and with a second instance.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import com.sypsoft.sypbatch.api.SypbatchException;

class GzipGUIPluginTest {

    @Test
    void loadsValidatesAndRebuildsCommand() throws Exception {
        GzipGUIPlugin panel = new GzipGUIPlugin();
        panel.initText("--action gunzip --file /var/log/app.log.gz");
        assertEquals(" --action gunzip --file /var/log/app.log.gz", panel.getText());
        panel.validateCommand();
        // The client class is reported as a bare class name with no package.
        assertEquals("GzipClientPlugin", panel.getClientPluginClass());
    }

    @Test
    void malformedCommandKeepsFields() {
        GzipGUIPlugin panel = new GzipGUIPlugin();
        panel.initText("--action gunzip --file a.gz");
        // --level matches no field in GzipArgs, so parsing fails; initText must neither throw nor
        // clear the fields, leaving the values from the first load.
        panel.initText("--action gzip --file b --level 9");
        assertEquals(" --action gunzip --file a.gz", panel.getText());
    }

    @Test
    void secondPanelLeavesFirstItsLabels() {
        GzipGUIPlugin first = new GzipGUIPlugin();
        int labels = Fields.find(first, JLabel.class).size();
        new GzipGUIPlugin();
        assertEquals(labels, Fields.find(first, JLabel.class).size());
    }

    @Test
    void rejectsBlankFilename() {
        GzipGUIPlugin panel = new GzipGUIPlugin();
        // --file ends the command with no value, so it parses to blank and only validation rejects
        // it.
        panel.initText("--action gzip --file");
        SypbatchException e = assertThrows(SypbatchException.class, panel::validateCommand);
        assertEquals("Filename cannot be blank!", e.getMessage());
    }

}
