/**
 * Parses the command that JobDataExportGUIPlugin writes.
 */
public class JobDataExportArgs extends CmdArgs {

    public String file = "";

}// class
