/**
 * Parses the command that FileMonitorGUIPlugin writes.
 */
public class FileMonitorArgs extends CmdArgs {

    public String file = "";
    public String succ_cond = "";
    public String stab_thresh = "";
    public String timeout = "";

}// class
