/**
 * Parses the command that GzipGUIPlugin writes.
 */
public class GzipArgs extends CmdArgs {

    public String action = "";
    public String file = "";

}// class
