import com.sypsoft.sypbatch.api.AbstractJobCmdPanel;
import com.sypsoft.sypbatch.api.SypbatchException;
import com.sypsoft.sypbatch.api.UndoEditListener;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * This panel edits a gzip or gunzip command for one client-side file.
 */
public class GzipGUIPlugin extends AbstractJobCmdPanel implements ActionListener, WindowListener, KeyListener {

    static Logger log = Logger.getLogger(GzipGUIPlugin.class.getName());
    /**
     * Each panel has its own labels, since Swing gives a component a single parent. The action
     * list is static, so all instances share it.
     */
    private final JLabel action_lbl = new JLabel("Action:");
    private final JLabel fn_lbl = new JLabel("Filename (Full path on client machine):");
    private static final String[] action_str = {"gzip", "gunzip"};
    private JComboBox action_cmb = new JComboBox( action_str );
    private JTextField fn_tf = new JTextField(39);
    
    public GzipGUIPlugin() {
        
        // Labels
        action_lbl.setToolTipText("Action to perform on file.  GZip or GUnzip.");
        fn_lbl.setToolTipText("Client-side, full path name of file to Gzip/GUnzip.");

        // Register listeners
        action_cmb.addActionListener(this);
        fn_tf.addKeyListener(this);
        // Filename typing reaches the superclass through its DocumentListener. Action changes
        // reach it through actionPerformed.
        fn_tf.getDocument().addDocumentListener(this);
        fn_tf.addMouseListener(new PluginMouseAdapter(this));
        
        // Put controls in panel
        Box box_1 = Box.createHorizontalBox();
        box_1.add(action_lbl);
        box_1.add(Box.createHorizontalStrut(5));
        box_1.add(action_cmb);
        
        box_1.add(Box.createHorizontalStrut(15));
        box_1.add(fn_lbl);
        box_1.add(Box.createHorizontalStrut(5));
        box_1.add(fn_tf);
        
        Box box = Box.createVerticalBox();
        box.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY), 
                BorderFactory.createEmptyBorder(5,5,5,5)));
        box.setOpaque(false);
        
        box.add(box_1);
        
        setLayout( new FlowLayout(FlowLayout.LEADING, 0,0));
        add(box);                
     
    }// constructor

    /**
     * Override superclass to initialize components from text to display. 
     */
    public void initText( String args ){
        
        // The superclass gets the raw args before parsing, so it still holds them if GzipArgs
        // fails below.
        super.initText(args);
        
        try {
            GzipArgs cmd_args = new GzipArgs();
            cmd_args.unmarshallCmd(args);
            
            // setSelectedItem fires an action event, so loading the command also triggers
            // fireTextChangedEvent through actionPerformed. A value not in action_str leaves the
            // selection unchanged.
            action_cmb.setSelectedItem(cmd_args.action);
            fn_tf.setText(cmd_args.file); fn_tf.setCaretPosition(0);

        }catch( Exception e ){
            // Parse errors are only logged, and the fields keep their prior content.
            log.warning(e.getMessage());
        }// catch
            
    }// initText
    
    /**
     * Override superclass abstract method to get the product ready to save.
     */
    public String getText(){
        
        StringBuffer sb = new StringBuffer();
        
        // The output has a leading space, e.g. " --action gzip --file test.txt".
        sb.append(" --action ");sb.append(action_cmb.getSelectedItem());
        sb.append(" --file ");sb.append(fn_tf.getText());
        
        return( sb.toString() );
        
    }// getText

    // So we don't set the font of contained widgets
    public void setFont( Font f ){;}
    
    //--- ActionListener ---/
    public void actionPerformed( ActionEvent e ){

        // Only the action combo box is registered, but the source check keeps other action events
        // from counting as edits.
        if(e.getSource() == action_cmb){
            fireTextChangedEvent();
        }// if
        
    }// actionPerformed

    /**
     * Overriding super-class method, validates data fields to see if command is properly formed.
     */
    public void validateCommand() throws SypbatchException {
        
        // Only the filename is checked, because the action can only be one of the two combo
        // entries.
        String fn = fn_tf.getText();
        if(fn == null || fn.equals("")){
            throw new SypbatchException("Filename cannot be blank!");
        }// if
        
    }// validateCommand
    
    // So controller can deploy correct client plug-in.
    public String getClientPluginClass(){ return( "GzipClientPlugin" );}
    
    /**
     * Returns title of menu items bound to this plugin.
     */
    public String getMenuTitle(){ return( "GZip/GUnzip" );}

    /**
     * Overriding superclass abstract method - here for SubclassResponsibility.
     */
    public boolean supportsPreview(){ return( false );}
    
    /**
     * Support undoable edit events.
     */
    public void addUndoableEditListener( UndoEditListener l ){ 
        // Only filename edits are undoable, because action changes are not registered with the
        // undo listener.
        fn_tf.getDocument().addUndoableEditListener(l);
    }// addUndoableEditListener
    
    /**
     * Override superclass to propagate listener onto contained component.
     */
    public void addFocusListener( FocusListener l ){
        // The listener is registered on both the panel and the filename field, so focus on either
        // one reaches it.
        super.addFocusListener(l);
        fn_tf.addFocusListener(l);
    }// addFocusListener
    
    //--- WindowListener ---//
    public void windowActivated( WindowEvent e ){;}
    public void windowClosed( WindowEvent e ){;}
    /**
     * On close, the test frame prints the command string that would be saved.
     */
    public void windowClosing( WindowEvent e ){ System.out.println(getText());}
    public void windowDeactivated( WindowEvent e ){;}
    public void windowDeiconified( WindowEvent e ){;}
    public void windowIconified( WindowEvent e ){;}
    public void windowOpened( WindowEvent e ){;}

    // Unit Test
    public static void main( String args[]) {
        JFrame frame = new JFrame("Gzip Plug-in Test");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        GzipGUIPlugin plugin = new GzipGUIPlugin();
        frame.addWindowListener(plugin);
        plugin.initText("--action gzip --file test.txt");
        frame.getContentPane().add( plugin );
        frame.pack();
        frame.setVisible(true);
    }
}// class
