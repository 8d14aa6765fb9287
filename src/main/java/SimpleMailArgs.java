/**
 * Parses the command that SimpleMailGUIPlugin writes.
 */
public class SimpleMailArgs extends CmdArgs {

    public String host = "";
    public String sndr = "";
    public String rcpts = "";
    public String subj = "";
    public String body = "";

}// class
