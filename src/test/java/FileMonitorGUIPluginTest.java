/*
 * Drives the file-monitor panel as the host would: load a command with initText, read it back with
 * getText, validate it, and watch its components and "text" property changes. Components are
 * looked up by type in add order through Fields, so the indexes used here depend on the panel's
 * layout.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.sypsoft.sypbatch.api.SypbatchException;

class FileMonitorGUIPluginTest {

    @Test
    void loadsValidatesAndRebuildsCommand() throws Exception {
        FileMonitorGUIPlugin panel = new FileMonitorGUIPlugin();
        panel.initText("--file  test.txt --succ_cond stabilization --stab_thresh 1 --timeout 60");
        // The expected string starts with a space and has lost the double blank after --file, so
        // getText must rebuild the command from the fields rather than echo its input.
        assertEquals(" --file test.txt --succ_cond stabilization --stab_thresh 1 --timeout 60", panel.getText());
        panel.validateCommand();
    }

    @Test
    void rejectsBlankFilenameAndBadThreshold() throws Exception {
        FileMonitorGUIPlugin panel = new FileMonitorGUIPlugin();
        panel.initText("--file --succ_cond creation --stab_thresh 1 --timeout 5");
        // initText accepts the blank file name without throwing; only validateCommand refuses it.
        assertEquals("Filename cannot be blank!", assertThrows(SypbatchException.class, panel::validateCommand).getMessage());
        panel.initText("--file f --succ_cond stabilization --stab_thresh --timeout 5");
        assertTrue(assertThrows(SypbatchException.class, panel::validateCommand).getMessage()
                .startsWith("Invalid stabilization threshold ''."));
        // With "creation" the threshold field is disabled, so a blank threshold can't block the save.
        panel.initText("--file f --succ_cond creation --stab_thresh --timeout 5");
        panel.validateCommand();
    }

    @Test
    void successConditionTogglesThresholdField() {
        FileMonitorGUIPlugin panel = new FileMonitorGUIPlugin();
        // The second text field in add order is taken to be the threshold; its state is checked
        // after initText selects creation.
        JTextField stab_thresh = Fields.find(panel, JTextField.class).get(1);
        panel.initText("--file f --succ_cond creation --stab_thresh 1 --timeout 5");
        assertFalse(stab_thresh.isEnabled());
        // Changing the combo selection must re-enable the field with no further initText call, so
        // the panel has to react to the selection itself.
        Fields.find(panel, JComboBox.class).get(0).setSelectedItem("stabilization");
        assertTrue(stab_thresh.isEnabled());
    }

    @Test
    void secondPanelLeavesFirstItsLabels() {
        FileMonitorGUIPlugin first = new FileMonitorGUIPlugin();
        int labels = Fields.find(first, JLabel.class).size();
        // A Swing component can have only one parent, so if instances shared label components,
        // building a second panel would take them away from the first.
        new FileMonitorGUIPlugin();
        assertEquals(labels, Fields.find(first, JLabel.class).size());
    }

    @Test
    void typingInTimeoutReportsChange() {
        FileMonitorGUIPlugin panel = new FileMonitorGUIPlugin();
        panel.initText("--file f --succ_cond creation --stab_thresh 1 --timeout 5");
        List<Object> changes = new ArrayList<Object>();
        panel.addPropertyChangeListener("text", e -> changes.add(e.getNewValue()));
        JTextField timeout = Fields.find(panel, JTextField.class).get(2);
        // The list must end up holding exactly one value, so setText itself must raise no "text"
        // change; only the key release below does.
        timeout.setText("7");
        // Headless AWT delivers no key events, so the key release goes to the field's listeners.
        KeyEvent released = new KeyEvent(timeout, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_7, '7');
        for( KeyListener l : timeout.getKeyListeners() ) l.keyReleased(released);
        assertEquals(List.of(" --file f --succ_cond creation --stab_thresh 1 --timeout 7"), changes);
    }

}
