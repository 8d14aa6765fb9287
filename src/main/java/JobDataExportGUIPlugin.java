import com.sypsoft.sypbatch.api.AbstractJobCmdPanel;
import com.sypsoft.sypbatch.api.SypbatchException;
import com.sypsoft.sypbatch.api.UndoEditListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * 
 * Plugin class - Job Data Export GUI, exports job data to an XML file.
 *
 */

public class JobDataExportGUIPlugin extends AbstractJobCmdPanel implements WindowListener, KeyListener {

    /**
     * This panel edits the base filename for a job data export.
     */
    static Logger log = Logger.getLogger(JobDataExportGUIPlugin.class.getName());
    
    private final JLabel fn_lbl = new JLabel("Base Filename:");
    private JTextField fn_tf = new JTextField(62);
    private final JLabel note_lbl = new JLabel("<html><b>NOTE:</b></html>");
    /**
     * The label text describes a timestamp and XML suffix added after the base name, e.g. job_data
     * followed by YYYYMMDD.HH.MM.SS.xml.
     */
    private final JLabel info_lbl = new JLabel("<html>Base filename defaults to 'job_data' and will be followed by a "+
                "date and timestamp and XML suffix (<b>YYYYMMDD.HH.MM.SS.xml</b>).</html>");
    
    public static void main( String args[]) {
        JFrame frame = new JFrame("Job Data Export Plug-in Test");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JobDataExportGUIPlugin plugin = new JobDataExportGUIPlugin();
        frame.addWindowListener(plugin);
        plugin.initText("--file test.txt");
        frame.getContentPane().add( plugin );
        frame.pack();
        frame.setVisible(true);
    }
    
    public JobDataExportGUIPlugin() {
        
        // Labels
        fn_lbl.setToolTipText("Base filename of file to export XML data to.");

        // Register listeners
        fn_tf.addKeyListener(this);
        // Filename typing reaches the superclass through its DocumentListener, which is the only
        // way edits are reported here.
        fn_tf.getDocument().addDocumentListener(this);
        fn_tf.addMouseListener(new PluginMouseAdapter(this));
    
        // Put controls in panel
        Box box_1 = Box.createHorizontalBox();
        box_1.add(fn_lbl);
        box_1.add(Box.createHorizontalStrut(5));
        box_1.add(fn_tf);
        
        // With both labels top-aligned, "NOTE:" lines up with the first line of the info text when
        // that text wraps.
        note_lbl.setAlignmentY(Component.TOP_ALIGNMENT);
        info_lbl.setAlignmentY(Component.TOP_ALIGNMENT);
        Box box_2 = Box.createHorizontalBox();
        box_2.add(note_lbl);
        box_2.add(Box.createHorizontalStrut(5));
        box_2.add(info_lbl);
        
        Box box = Box.createVerticalBox();
        box.add(box_1);
        box.add(box_2);
        box.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY), 
                BorderFactory.createEmptyBorder(5,5,5,5)));
        box.setOpaque(false);
        
        setLayout( new FlowLayout(FlowLayout.LEADING, 0,0));
        add(box);                
     
    }// constructor

    /**
     * Override superclass to initialize components from text to display. 
     */
    public void initText( String args ){
        
        // A null or empty command is replaced before super.initText, so both the superclass and
        // the field see "--file job_data".
        if( args == null || args.equals("")){
            args = "--file job_data";
        }// if
        
        super.initText(args);
        
        try {
            JobDataExportArgs cmd_args = new JobDataExportArgs();
            cmd_args.unmarshallCmd(args);
            
            fn_tf.setText(cmd_args.file); fn_tf.setCaretPosition(0);

        }catch( Exception e ){
            // Parse errors are only logged, and the field keeps its prior text.
            log.warning(e.getMessage());
        }// catch
            
    }// initText
    
    /**
     * Override superclass abstract method to get the product ready to save.
     */
    public String getText() {
        
        StringBuffer sb = new StringBuffer();
        
        // With the default name, the output is " --file job_data", including the leading space.
        sb.append(" --file "); sb.append(fn_tf.getText());
        
        return( sb.toString() );
        
    }// getText

    // So we don't set the font of contained widgets
    public void setFont( Font f ){;}

    /**
     * Overriding super-class method, validates data fields to see if command is properly formed.
     */
    public void validateCommand() throws SypbatchException {
        
        String fn = fn_tf.getText();
        // The user can still clear the default name, so a blank field is rejected here.
        if(fn == null || fn.equals("")){
            throw new SypbatchException("Filename cannot be blank!");
        }// if
        
    }// validateCommand
    
    // So controller can deploy correct client plug-in.
    public String getClientPluginClass(){ return( "JobDataExportClientPlugin" );}
    
    /**
     * Returns title of menu items bound to this plugin.
     */
    public String getMenuTitle(){ return( "Job Data Export" );}

    /**
     * Overriding superclass abstract method - here for SubclassResponsibility.
     */
    public boolean supportsPreview(){ return( false );}
    
    /**
     * Support undoable edit events.
     */
    public void addUndoableEditListener( UndoEditListener l ){ 
        // Only the filename field produces undoable edits, since it is the only input.
        fn_tf.getDocument().addUndoableEditListener(l);
    }// addUndoableEditListener
    
    /**
     * Override superclass to propagate listener onto contained component.
     */
    public void addFocusListener( FocusListener l ){
        super.addFocusListener(l);
        fn_tf.addFocusListener(l);
    }// addFocusListener
    
//  --- WindowListener ---//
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
    
}// class
