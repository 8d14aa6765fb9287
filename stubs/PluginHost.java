// Stand-in for the host program that loads the plug-in panels: the host is not part of this project.

import com.sypsoft.sypbatch.api.AbstractJobCmdPanel;
import com.sypsoft.sypbatch.api.SypbatchException;
import com.sypsoft.sypbatch.api.UndoEditListener;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Usage: java -cp target/classes PluginHost plug-in-class [command]
 * Loads the command into the plug-in panel, marks the title with " *" while there are unsaved
 * edits, and on Save prints what would be deployed.
 */
public class PluginHost {

    public static void main( String args[] ) throws Exception {
        AbstractJobCmdPanel panel = (AbstractJobCmdPanel)Class.forName(args[0]).getDeclaredConstructor().newInstance();
        panel.initText(args.length > 1 ? args[1] : "");

        String title = panel.getMenuTitle();
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        UndoEditListener undo = new UndoEditListener();
        panel.addUndoableEditListener(undo);
        panel.addPropertyChangeListener("text", e -> frame.setTitle(title+" *"));

        JButton undo_btn = new JButton("Undo");
        undo_btn.addActionListener(e -> { if( undo.canUndo() ) undo.undo(); });
        JButton save_btn = new JButton("Save");
        save_btn.addActionListener(e -> {
            try {
                panel.validateCommand();
                System.out.println(panel.getClientPluginClass()+": "+panel.getText());
                frame.setTitle(title);
            }catch( SypbatchException ex ){
                System.out.println("Invalid: "+ex.getMessage());
            }// catch
        });

        JPanel buttons = new JPanel();
        buttons.add(undo_btn);
        buttons.add(save_btn);
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        frame.getContentPane().add(buttons, BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
    }// main

}// class
