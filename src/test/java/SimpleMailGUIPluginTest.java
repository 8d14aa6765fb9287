/*
 * Exercises the mail panel: quoted values holding spaces, commas, a newline and escaped quotes
 * must survive a load and come back unchanged from getText, each field has its own validation
 * message, tab order cycles through the five inputs, and an edit reaches both the undo listener
 * and "text" listeners.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import com.sypsoft.sypbatch.api.SypbatchException;
import com.sypsoft.sypbatch.api.UndoEditListener;

class SimpleMailGUIPluginTest {

    /**
     * After parsing, the body's \" escapes become plain double quotes; getText must write them
     * back so that the result equals CMD, which, unlike the other panels' output, has no leading
     * space.
     */
    static final String CMD = "--host smtp.example --sndr ops.team@mail-host.example --rcpts \"a@mail.example, b@mail.example\" "
            + "--subj \"Nightly run\" --body \"All jobs\n\\\"finished\\\"\"";

    @Test
    void loadsValidatesAndRebuildsCommand() throws Exception {
        SimpleMailGUIPlugin panel = new SimpleMailGUIPlugin();
        panel.initText(CMD);
        // The second text area in add order is taken to be the body.
        assertEquals("All jobs\n\"finished\"", Fields.find(panel, JTextArea.class).get(1).getText());
        assertEquals(CMD, panel.getText());
        panel.validateCommand();
    }

    @Test
    void rejectsEachMissingOrMalformedField() {
        String[][] cases = {
            {"--host", "Missing host name!"},
            {"--sndr", "Missing sender address!"},
            {"--sndr ops", "Sender addresses malformed!"},
            {"--rcpts", "Missing recipient address!"},
            {"--rcpts \"a@mail.example, b\"", "One or more of the recipient addresses malformed!"},
            {"--subj", "Missing subject!"},
        };
        for( String[] c : cases ){
            SimpleMailGUIPlugin panel = new SimpleMailGUIPlugin();
            // A repeated option is parsed again and its later value overwrites the earlier one, so
            // appending to a valid CMD breaks just the one field under test.
            panel.initText(CMD+" "+c[0]);
            assertEquals(c[1], assertThrows(SypbatchException.class, panel::validateCommand).getMessage());
        }
    }

    @Test
    void tabCyclesThroughFieldsInOrder() {
        SimpleMailGUIPlugin panel = new SimpleMailGUIPlugin();
        panel.initText("--host h --sndr s --rcpts r --subj j --body b");
        // The first JPanel found is used as the focus-cycle root whose policy orders the fields.
        Container root = Fields.find(panel, JPanel.class).get(0);
        FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
        List<String> order = new ArrayList<String>();
        Component c = policy.getFirstComponent(root);
        for( int i = 0; i < 6; i++, c = policy.getComponentAfter(root, c) ){
            order.add(((JTextComponent)c).getText());
        }
        // Six steps from the first component visit the five fields and wrap back to the host
        // field; the next line checks that stepping back from host lands on body.
        assertEquals(List.of("h", "s", "r", "j", "b", "h"), order);
        assertEquals("b", ((JTextComponent)policy.getComponentBefore(root, policy.getFirstComponent(root))).getText());
    }

    @Test
    void undoesEditAndReportsIt() throws Exception {
        SimpleMailGUIPlugin panel = new SimpleMailGUIPlugin();
        panel.initText(CMD);
        UndoEditListener undo = new UndoEditListener();
        panel.addUndoableEditListener(undo);
        List<Object> changes = new ArrayList<Object>();
        panel.addPropertyChangeListener("text", e -> changes.add(e.getNewValue()));

        JTextField subj = Fields.find(panel, JTextField.class).get(2);
        // Inserting through the document rather than calling setText yields a single undoable edit
        // and a single "text" change; undoing it fires a second change.
        subj.getDocument().insertString(subj.getText().length(), " failed", null);
        undo.undo();

        assertEquals("Nightly run", subj.getText());
        // The first change carries the appended subject and the second the restored command.
        assertEquals(List.of(CMD.replace("Nightly run", "Nightly run failed"), CMD), changes);
    }

}
