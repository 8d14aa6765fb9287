/*
 * A Swing panel for editing one mail job as a command string with SMTP host, sender, recipients,
 * subject and body. initText parses a command through SimpleMailArgs and fills the five fields,
 * and getText rebuilds a command from them. validateCommand checks the fields and reports the
 * first problem as a SypbatchException. Each field is wired back to this panel through key,
 * document and mouse listeners, so edits reach fireTextChangedEvent and the superclass. A custom
 * focus policy makes Tab cycle through the fields in a fixed order.
 */
import com.sypsoft.sypbatch.api.AbstractJobCmdPanel;
import com.sypsoft.sypbatch.api.LimitedPlainDocument;
import com.sypsoft.sypbatch.api.SypbatchException;
import com.sypsoft.sypbatch.api.UndoEditListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class SimpleMailGUIPlugin extends AbstractJobCmdPanel implements WindowListener
{
    static Logger log = Logger.getLogger( SimpleMailGUIPlugin.class.getName() );
    
    private static final String EMAIL_ADDR_FMT = "([\\w.-]+)@([\\w-]+\\.)([\\w-]+)(\\.[\\w-]+)*";

    /**
     * Each panel has its own labels, since Swing gives a component a single parent.
     */
    private final JLabel host_lbl = new JLabel( "SMTP Host:" );
    private final JLabel sndr_lbl = new JLabel( "Sender Address:" );
    private final JLabel rcpts_lbl = new JLabel( "<html>Recipient<br>Address(es):</html>" );
    private final JLabel subj_lbl = new JLabel( "Subject:" );
    private final JLabel body_lbl = new JLabel( "Body:" );
    
    /**
     * Column counts only set preferred widths; the real length limits come from the
     * LimitedPlainDocument each field gets in addListeners.
     */
    private JTextField host_tf = new JTextField( 16 );
    private JTextField sndr_tf = new JTextField( 16 );
    private JTextArea rcpts_ta = new JTextArea( 2, 15 );
    private JTextField subj_tf = new JTextField( 40 );
    private JTextArea body_ta = new JTextArea( 4, 61 );
    
    /**
     * Standalone test harness. The panel is registered as the frame's window listener, so closing
     * the frame prints the rebuilt command before EXIT_ON_CLOSE ends the process.
     */
    public static void main( String[] args )
    {
        JFrame main_frame = new JFrame( "Mail Plug-in Test" );
        main_frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        
        SimpleMailGUIPlugin plugin = new SimpleMailGUIPlugin();
        main_frame.addWindowListener( plugin );
        
        String cmd = "--host mail.optonline.net --sndr sender@mail.example --rcpts recipient@mail.example --subj hello --body \"this is a test\"";
        plugin.initText( cmd );

        Container main_cont = main_frame.getContentPane();
        main_cont.add( plugin );
        main_frame.pack(); 
        main_frame.setVisible( true );
    }

    public SimpleMailGUIPlugin()
    {
        // Word wrapping keeps long address lists and bodies inside the fixed-width scroll panes,
        // and the empty border adds 3 pixels of padding on the left and right.
        rcpts_ta.setLineWrap( true );
        rcpts_ta.setWrapStyleWord( true );
        rcpts_ta.setBorder( BorderFactory.createEmptyBorder( 0, 3, 0, 3 ) );
        
        body_ta.setLineWrap( true );
        body_ta.setWrapStyleWord( true );
        body_ta.setBorder( BorderFactory.createEmptyBorder( 0, 3, 0, 3 ) );

        // Set up tool tips.
        host_lbl.setToolTipText( "Name of SMTP server." );
        sndr_lbl.setToolTipText( "Sender email address." );
        rcpts_lbl.setToolTipText( "Comma-separated list of recipient email addresses." );
        subj_lbl.setToolTipText( "Subject of email." );
        body_lbl.setToolTipText( "Body of email." );
        
        // The limits passed to LimitedPlainDocument are 64 for host, sender and subject, 256 for
        // recipients and 576 for the body.
        addListeners( host_tf, 64 );
        addListeners( sndr_tf, 64 );
        addListeners( rcpts_ta, 256 );
        addListeners( subj_tf, 64 );
        addListeners( body_ta, 576 );
        
        GridBagConstraints gbc = new GridBagConstraints();        
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.insets = new Insets( 0, 0, 0, 0 );
        gbc.gridwidth = 1;
        gbc.gridheight = 1;

        JPanel mail_panel = new JPanel();
        mail_panel.setLayout( new GridBagLayout() );

        // First column: labels.
        gbc.gridx = 1;

        // Host label, text field.
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.EAST;
        mail_panel.add( host_lbl, gbc );
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.WEST;
        mail_panel.add( host_tf, gbc );

        // Sender address label, text field.
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.EAST;
        mail_panel.add( sndr_lbl, gbc );
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.WEST;
        mail_panel.add( sndr_tf, gbc );

        // Recipient(s) label.
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        mail_panel.add( rcpts_lbl, gbc );

        // Recipient(s) text area.
        gbc.gridx++;
        // The recipients area spans rows 3 and 4, so its scroll pane can be taller than the
        // single-line fields to its left.
        gbc.gridheight = 2;
        gbc.anchor = GridBagConstraints.WEST;
        JScrollPane rcpts_scroll = new JScrollPane( rcpts_ta );
        rcpts_scroll.setVerticalScrollBarPolicy( 
            JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
        mail_panel.add( rcpts_scroll, gbc );

        // Filler.
        gbc.gridx = 3;
        // A 5-pixel strut in column 3 spans rows 1 to 5, separating the left block (columns 1 and
        // 2) from the subject and body block (columns 4 and 5).
        gbc.gridy = 1;
        gbc.gridheight = 5;
        mail_panel.add( Box.createHorizontalStrut( 5 ), gbc );

        // Subject label, text field.
        gbc.gridx = 4;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        mail_panel.add( subj_lbl, gbc );
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.WEST;
        mail_panel.add( subj_tf, gbc );

        // Body label.
        gbc.gridx = 4;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        mail_panel.add( body_lbl, gbc );

        // Body text area.
        gbc.gridx++;
        // The body spans rows 2 to 4, level with the sender and recipient rows in the left block.
        gbc.gridheight = 3;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        JScrollPane body_scroll = new JScrollPane( body_ta );
        body_scroll.setVerticalScrollBarPolicy( 
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
        mail_panel.add( body_scroll, gbc );

        // A leading FlowLayout with zero gaps keeps mail_panel at its preferred size in the
        // top-left corner instead of stretching it.
        setLayout( new FlowLayout( FlowLayout.LEADING, 0, 0 ) );

        // Set up focus traversal.
        Vector<Component> focus_vector = new Vector<Component>( 5 );
        focus_vector.add( host_tf );
        focus_vector.add( sndr_tf );
        focus_vector.add( rcpts_ta );
        focus_vector.add( subj_tf );
        focus_vector.add( body_ta );
        // Making mail_panel a focus cycle root is what lets its policy apply, so Tab from the body
        // wraps back to the host field.
        mail_panel.setFocusCycleRoot( true );
        mail_panel.setFocusTraversalPolicy( 
                new MyFocusTraversalPolicy( focus_vector ) );
        
        add( mail_panel );
        setBorder( BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder( Color.LIGHT_GRAY ),
                BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) ) );
    }

    /**
     * The LimitedPlainDocument is installed first, so the document listener goes to the document
     * the field keeps.
     */
    private void addListeners( JTextComponent comp, int max_len )
    {
        // setDocument replaces the field's document, so the order matters: a document listener
        // added earlier would stay on the discarded document.
        comp.setDocument( new LimitedPlainDocument( max_len ) );
        comp.addKeyListener( this );
        comp.getDocument().addDocumentListener( this );
        comp.addMouseListener( new PluginMouseAdapter( this ) );
    }

    @Override
    public void initText( String cmd )
    {
        // If parsing throws, the exception is only logged, and fields set before the failure keep
        // their new text while the rest keep their earlier text.
        super.initText( cmd );
        try 
        {
            SimpleMailArgs cmd_args = new SimpleMailArgs();
            cmd_args.unmarshallCmd( cmd );
            
            host_tf.setText( cmd_args.host );
            // Each caret is moved to position 0 so long values show their beginning rather than
            // their end.
            host_tf.setCaretPosition( 0 );
            sndr_tf.setText( cmd_args.sndr );
            sndr_tf.setCaretPosition( 0 );
            rcpts_ta.setText( cmd_args.rcpts );
            rcpts_ta.setCaretPosition( 0 );
            subj_tf.setText( cmd_args.subj );
            subj_tf.setCaretPosition( 0 );
            body_ta.setText( cmd_args.body );
            body_ta.setCaretPosition( 0 );
        } 
        catch ( Exception e ) 
        {
            log.warning( e.getMessage() );
        }
    }

    @Override
    public String getText()
    {
        StringBuffer rc_sb = new StringBuffer();
        
        // Host and sender are written unquoted. Recipients, subject and body are wrapped in
        // quotes, so a subject of say "hi" becomes --subj "say \"hi\"".
        rc_sb.append( "--host " );
        rc_sb.append( host_tf.getText() );
        rc_sb.append( " --sndr " );
        rc_sb.append( sndr_tf.getText() );
        rc_sb.append( " --rcpts " );
        // A double quote inside a quoted value is written as \", which SimpleMailArgs reads back.
        rc_sb.append( "\"" + rcpts_ta.getText().replace( "\"", "\\\"" ) + "\"" );
        rc_sb.append( " --subj ");
        rc_sb.append( "\"" + subj_tf.getText().replace( "\"", "\\\"" ) + "\"" );
        rc_sb.append( " --body ");
        rc_sb.append( "\"" + body_ta.getText().replace( "\"", "\\\"" ) + "\"" );
        
        return rc_sb.toString();
    }
    
    @Override
    public void setFont( Font font )
    {
        // A superclass constructor may call setFont before this class's field initializers have
        // run, and body_ta is still null at that point, so the check is needed. Only the body area
        // takes the font.
        if ( body_ta != null )
        {
            body_ta.setFont( font );
        }
    }

    /**
     * Checks run in a fixed order, and the first failure stops validation: host present, then
     * sender present and well formed, then each recipient, then subject. The body is not checked.
     */
    public void validateCommand() throws SypbatchException 
    {
        // Check for presence of host name.
        String host = host_tf.getText();
        if ( (host == null) || (host.equals( "" )) )
            throw new SypbatchException( "Missing host name!" );
        
        // Validate sender address.
        String sndr = sndr_tf.getText();
        if ( (sndr == null) || (sndr.equals( "" )) )
            throw new SypbatchException( "Missing sender address!" );
        else if ( !sndr.matches( EMAIL_ADDR_FMT ) )
            throw new SypbatchException( "Sender addresses malformed!" );
        
        // Validate recipient list.
        String rcpts = rcpts_ta.getText();
        if ( (rcpts == null) || (rcpts.equals( "" )) )
            throw new SypbatchException( "Missing recipient address!" );
        else 
        {
            String[] split_rcpts = rcpts.split( "\\s*,\\s*" );
            for ( int i = 0; i < split_rcpts.length; i++ )
            {
                if ( !split_rcpts[i].matches( EMAIL_ADDR_FMT ) )
                {
                    throw new SypbatchException( 
                        "One or more of the recipient addresses malformed!" );
                }
            }
        }
        
        // Check for presence of subject.
        String subj = subj_tf.getText();
        if ( (subj == null) || (subj.equals( "" )) )
            throw new SypbatchException( "Missing subject!" );
    }

    @Override
    public String getClientPluginClass()
    {
        return "SimpleMailClientPlugin";
    }

    @Override
    public String getMenuTitle()
    {
        return "Simple Mail";
    }

    @Override
    public boolean supportsPreview()
    {
        return false;
    }
    
    @Override
    public void addUndoableEditListener( UndoEditListener lstr )
    {
        // Listeners are attached to the documents installed by addListeners, so every edit in any
        // of the five fields reaches lstr.
        host_tf.getDocument().addUndoableEditListener( lstr );
        sndr_tf.getDocument().addUndoableEditListener( lstr );
        rcpts_ta.getDocument().addUndoableEditListener( lstr );
        subj_tf.getDocument().addUndoableEditListener( lstr );
        body_ta.getDocument().addUndoableEditListener( lstr );
    }
    
    /**
     * The listener is added to the panel and to each field, so focus moving between fields is
     * reported, not only focus on the panel itself.
     */
    public void addFocusListener( FocusListener lstr )
    {
        super.addFocusListener( lstr );
        host_tf.addFocusListener( lstr );
        sndr_tf.addFocusListener( lstr );
        rcpts_ta.addFocusListener( lstr );
        subj_tf.addFocusListener( lstr );
        body_ta.addFocusListener( lstr );
    }

    @Override
    public void windowActivated( WindowEvent e ) {}
    @Override
    public void windowClosed( WindowEvent e ) {}
    @Override
    public void windowClosing( WindowEvent e ) 
    {
        // Prints the current command to standard output. The main harness relies on this to show
        // the result when the frame closes.
        System.out.println( this.getText() );
    }
    @Override
    public void windowDeactivated( WindowEvent e ) {}
    @Override
    public void windowDeiconified( WindowEvent e ) {}
    @Override
    public void windowIconified( WindowEvent e ) {}
    @Override
    public void windowOpened( WindowEvent e ) {}

    @Override
    public void keyPressed( KeyEvent e ) {}
    @Override
    public void keyReleased( KeyEvent e ) 
    {
        // Fires on key release, after the key has changed the document, so the event reflects the
        // new text.
        this.fireTextChangedEvent();
    }
    @Override
    public void keyTyped( KeyEvent e ) {}
    
    public static class MyFocusTraversalPolicy extends FocusTraversalPolicy 
    {
        Vector<Component> order;

        /**
         * Custom focus traversal policy.
         * @param comp_vect Vector of components in traversal order.
         */
        public MyFocusTraversalPolicy( Vector<Component> comp_vect ) 
        {
            // The policy copies the caller's components into its own vector, so later changes to
            // comp_vect do not affect the traversal order.
            order = new Vector<Component>( comp_vect.size() );
            order.addAll( comp_vect );
        }

        @Override
        public Component getComponentAfter( Container focus_cycle_root, 
            Component aComponent ) 
        {
            // A component that is not in the list gives index -1, and the next one is then the
            // first. With five entries, moving on from index 4 wraps to (4+1)%5 = 0.
            int idx = (order.indexOf( aComponent ) + 1) % order.size();
            return order.get( idx );
        }
        
        @Override
        public Component getComponentBefore( Container focus_cycle_root, 
            Component aComponent ) 
        {
            // Moving back from index 0, or from a component not in the list (-1 - 1 = -2), wraps
            // to the last entry.
            int idx = order.indexOf( aComponent ) - 1;
            if ( idx < 0 ) 
            {
                idx = order.size() - 1;
            }
            return order.get( idx );
        }

        @Override
        public Component getDefaultComponent( Container focus_cycle_root ) 
        {
            // The first listed component, the host field here, gets focus when the cycle is
            // entered.
            return order.get(0);
        }

        @Override
        public Component getLastComponent( Container focus_cycle_root ) 
        {
            return order.lastElement();
        }

        @Override
        public Component getFirstComponent( Container focus_cycle_root ) 
        {
            return order.get(0);
        }
     }

}
