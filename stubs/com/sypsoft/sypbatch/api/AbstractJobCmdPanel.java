// Stand-in for the host program's plug-in API: the host is not part of this project.
package com.sypsoft.sypbatch.api;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A panel that edits the command line of one kind of job. The host loads a saved command with
 * initText, listens for the "text" property change, and saves getText after validateCommand.
 */
public abstract class AbstractJobCmdPanel extends JPanel implements DocumentListener, KeyListener {

    private String cmd;

    public void initText( String cmd ){ this.cmd = cmd;}

    public abstract String getText();
    public abstract void validateCommand() throws SypbatchException;
    public abstract String getClientPluginClass();
    public abstract String getMenuTitle();
    public abstract boolean supportsPreview();
    public abstract void addUndoableEditListener( UndoEditListener l );

    /**
     * Tells the host that the command changed.
     */
    public void fireTextChangedEvent(){ firePropertyChange("text", null, getText());}

    //--- DocumentListener ---//
    public void insertUpdate( DocumentEvent e ){ fireTextChangedEvent();}
    public void removeUpdate( DocumentEvent e ){ fireTextChangedEvent();}
    public void changedUpdate( DocumentEvent e ){ fireTextChangedEvent();}

    //--- KeyListener ---//
    public void keyPressed( KeyEvent e ){;}
    public void keyReleased( KeyEvent e ){ fireTextChangedEvent();}
    public void keyTyped( KeyEvent e ){;}

    /**
     * Fires the panel's text-changed event on mouse release, as after a paste by mouse.
     */
    public static class PluginMouseAdapter extends MouseAdapter {

        private final AbstractJobCmdPanel panel;

        public PluginMouseAdapter( AbstractJobCmdPanel panel ){ this.panel = panel;}

        public void mouseReleased( MouseEvent e ){ panel.fireTextChangedEvent();}

    }// class

}// class
