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
 * 
 * Plugin Class - File Monitor GUI
 *
 */

public class FileMonitorGUIPlugin extends AbstractJobCmdPanel implements ActionListener, WindowListener, KeyListener {

    static Logger log = Logger.getLogger(FileMonitorGUIPlugin.class.getName());
    
    /**
     * Each panel has its own labels, since Swing gives a component a single parent. The criteria
     * array is static and shared by every panel instance.
     */
    private final JLabel fn_lbl = new JLabel("Filename (Full path on client machine):");
    private final JLabel succ_lbl = new JLabel("Success On:");
    private final JLabel stab_lbl = new JLabel("Stabilization Threshold (Min):");
    private static final String[] succ_criteria = {"creation", "stabilization"};
    private final JLabel to_lbl = new JLabel("Timeout (Min):");
    private JTextField fn_tf = new JTextField(50);
    /**
     * The combo box is built from succ_criteria, so validateCommand accepts exactly the two
     * entries it can offer.
     */
    private JComboBox succ_cond_cmb = new JComboBox(succ_criteria);
    private JTextField stab_thresh_tf = new JTextField(5);
    private JTextField timeout_tf = new JTextField(5);
    
    public static void main( String args[]) {
        JFrame frame = new JFrame("File Monitor Plug-in Test");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        FileMonitorGUIPlugin plugin = new FileMonitorGUIPlugin();
        frame.addWindowListener(plugin);
        // This is a sample command in the same --name value form that getText produces.
        // FileMonitorArgs parses it.
        plugin.initText("--file  test.txt --succ_cond stabilization --stab_thresh 1 --timeout 60");
        frame.getContentPane().add( plugin );
        frame.pack();
        frame.setVisible(true);
    }
    
    public FileMonitorGUIPlugin() {
        
        // Labels
        fn_lbl.setToolTipText("Client-side, full path name of file to monitor.");
        succ_lbl.setToolTipText("Success criteria - file creation or (creation and) stabilization of file size.");
        stab_lbl.setToolTipText("If criteria is stabilization, number of minutes file size must be stable.");
        to_lbl.setToolTipText("Timeout to failure.  Will wait for success criteria this many minutes before failing.");

        // Register listeners
        fn_tf.addKeyListener(this);
        // Passing this as a DocumentListener relies on AbstractJobCmdPanel being one, so typing in
        // the filename reaches the superclass.
        fn_tf.getDocument().addDocumentListener(this);
        fn_tf.addMouseListener(new PluginMouseAdapter(this));
        
        succ_cond_cmb.addActionListener(this);
        // The threshold and timeout fields get a key listener but no document listener, so only
        // the filename field's document edits are reported directly.
        stab_thresh_tf.addKeyListener(this);
        timeout_tf.addKeyListener(this);

        // Put controls in panel
        Box box_1 = Box.createHorizontalBox();
        box_1.add(fn_lbl);
        box_1.add(Box.createHorizontalStrut(5));
        box_1.add(fn_tf);
        
        Box box_2 = Box.createHorizontalBox();
        box_2.add(succ_lbl);
        box_2.add(Box.createHorizontalStrut(5));
        box_2.add(succ_cond_cmb);
        box_2.add(Box.createHorizontalStrut(20));
        box_2.add(stab_lbl);
        box_2.add(Box.createHorizontalStrut(5));
        box_2.add(stab_thresh_tf);
        box_2.add(Box.createHorizontalStrut(20));
        box_2.add(to_lbl);
        box_2.add(Box.createHorizontalStrut(5));
        box_2.add(timeout_tf);

        Box box = Box.createVerticalBox();
        box.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY), 
                BorderFactory.createEmptyBorder(5,5,5,5)));
        box.setOpaque(false);
        
        box.add(box_1);
        box.add(box_2);
        
        setLayout( new FlowLayout(FlowLayout.LEADING, 0,0));
        add(box);                
     
    }// constructor

    /**
     * Override superclass to initialize components from text to display. 
     */
    public void initText( String args){
        
        // The superclass gets the raw args before parsing, so it still holds them if
        // FileMonitorArgs fails below.
        super.initText(args);
        
        try {
            FileMonitorArgs cmd_args = new FileMonitorArgs();
            cmd_args.unmarshallCmd(args);
            
            // Moving the caret to 0 after each setText keeps the start of a long value visible in
            // the narrow fields.
            fn_tf.setText(cmd_args.file); fn_tf.setCaretPosition(0);
            // An uneditable JComboBox ignores a value that is not in its list. setSelectedItem
            // also fires an action event, so actionPerformed enables or disables the threshold
            // field to match.
            succ_cond_cmb.setSelectedItem(cmd_args.succ_cond);
            stab_thresh_tf.setText(cmd_args.stab_thresh); stab_thresh_tf.setCaretPosition(0);
            timeout_tf.setText(cmd_args.timeout); timeout_tf.setCaretPosition(0);

        }catch( Exception e ){
            log.warning(e.getMessage());
        }// catch
            
    }// initText
    
    /**
     * Override superclass abstract method to get the product ready to save.
     */
    public String getText() {
        
        // Every option starts with a space, so the result has a leading space, e.g. " --file
        // test.txt --succ_cond stabilization --stab_thresh 1 --timeout 60".
        StringBuffer sb = new StringBuffer();
        
        sb.append(" --file "); sb.append(fn_tf.getText());
        sb.append(" --succ_cond "); sb.append(succ_cond_cmb.getSelectedItem());
        sb.append(" --stab_thresh "); sb.append(stab_thresh_tf.getText());
        sb.append(" --timeout "); sb.append(timeout_tf.getText());
        
        return( sb.toString());
        
    }// getText

    // So we don't set the font of contained widgets
    public void setFont( Font f ){;}

    /**
     * Overriding super-class method, validates data fields to see if command is properly formed.
     */
    public void validateCommand() throws SypbatchException {
        
        String fn = fn_tf.getText();
        if(fn == null || fn.equals("")){
            throw new SypbatchException("Filename cannot be blank!");
        }// if
        
        // The cast holds because the combo box only contains Strings from succ_criteria.
        String sc = (String)succ_cond_cmb.getSelectedItem();
        if( sc.equals("stabilization") || sc.equals("creation")){;}
        else {
            throw new SypbatchException("Invalid success condition '"+sc+"'!");
        }// else
        
        // The threshold must parse as an int when "stabilization" is selected; with "creation" the
        // field is disabled and not checked. An empty field fails, and a signed value such as -1
        // passes.
        String thr = stab_thresh_tf.getText();
        if( sc.equals("stabilization") ){
            try {
                Integer.parseInt(thr);
            }catch( NumberFormatException e ){
                throw new SypbatchException("Invalid stabilization threshold '"+thr+"'. "+e.getMessage());
            }// catch
        }// if
        
    }// validateCommand
    
    // So controller can deploy correct client plug-in.
    public String getClientPluginClass(){ return( "FileMonitorClientPlugin" );}
    
    /**
     * Returns title of menu items bound to this plugin.
     */
    public String getMenuTitle(){ return( "File Monitor" );}

    /**
     * Overriding superclass abstract method - here for SubclassResponsibility.
     */
    public boolean supportsPreview(){ return( false );}
    
    /**
     * Support undoable edit events.
     */
    public void addUndoableEditListener( UndoEditListener l ){ 
        // Only edits to the filename field reach the undo listener.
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
    
    //--- ActionListener ---/
    public void actionPerformed( ActionEvent e ){
        
        // Only a selection change affects the threshold field. Every action event still fires a
        // text-changed event.
        if(e.getSource() == succ_cond_cmb){
            String sc = (String)succ_cond_cmb.getSelectedItem();
            if(sc.equals("stabilization")){
                stab_thresh_tf.setEnabled(true);
            }else {
                stab_thresh_tf.setEnabled(false);
            }// else
        }// if
        
        fireTextChangedEvent();
        
    }// actionPerformed

    //--- WindowListener ---//
    public void windowActivated( WindowEvent e ){;}
    public void windowClosed( WindowEvent e ){;}
    /**
     * On close, the test frame from main prints the command string that would be saved.
     */
    public void windowClosing( WindowEvent e ){ System.out.println(getText());}
    public void windowDeactivated( WindowEvent e ){;}
    public void windowDeiconified( WindowEvent e ){;}
    public void windowIconified( WindowEvent e ){;}
    public void windowOpened( WindowEvent e ){;}
    
}// class
