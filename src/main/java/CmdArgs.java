import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sypsoft.sypbatch.api.SypbatchException;

/**
 * Base of the command parsers. Reads the "--name value" form that the panels' getText writes into
 * the subclass's public String field called name.
 */
public class CmdArgs {

    // A double-quoted value, which keeps its spaces and newlines and may hold \" for a double quote,
    // or a run of non-blank characters.
    private static final Pattern TOKEN = Pattern.compile("\"((?:\\\\\"|[^\"])*)\"|(\\S+)");

    public void unmarshallCmd( String cmd ) throws SypbatchException {

        Matcher m = TOKEN.matcher(cmd);
        String option = null; // the option still waiting for its value
        while( m.find() ){
            String word = m.group(2);
            if( word != null && word.startsWith("\"") ){
                throw new SypbatchException("Unclosed quote at '"+word+"'");
            }else if( word != null && word.startsWith("--") ){
                // An option given no value stays blank.
                option = word;
                set(option, "");
            }else if( option != null ){
                set(option, word == null ? m.group(1).replace("\\\"", "\"") : word);
                option = null;
            }else {
                throw new SypbatchException("Expected an option but found '"+m.group()+"'");
            }// else
        }// while

    }// unmarshallCmd

    private void set( String option, String value ) throws SypbatchException {
        try {
            getClass().getField(option.substring(2)).set(this, value);
        }catch( NoSuchFieldException | IllegalAccessException e ){
            throw new SypbatchException("Unknown option '"+option+"'");
        }// catch
    }// set

}// class
