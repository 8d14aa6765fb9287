/*
 * Checks CmdArgs parsing through three of its subclasses: each value lands in the public field
 * named after its option, and malformed input raises SypbatchException with the offending text in
 * its message.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.sypsoft.sypbatch.api.SypbatchException;

class CmdArgsTest {

    @Test
    void readsPlainQuotedAndEmptyValues() throws Exception {
        SimpleMailArgs args = new SimpleMailArgs();
        // Extra blanks between tokens are skipped, quotes keep their inner spaces and the newline,
        // and "" gives an empty value; sndr is never named, so it keeps its initial blank.
        args.unmarshallCmd("  --host   smtp.example  --subj \"two  words\" --body \"line 1\nline 2\" --rcpts \"\"");
        assertEquals("smtp.example", args.host);
        assertEquals("two  words", args.subj);
        assertEquals("line 1\nline 2", args.body);
        assertEquals("", args.rcpts);
        assertEquals("", args.sndr);
    }

    @Test
    void optionWithoutValueIsBlank() throws Exception {
        FileMonitorArgs args = new FileMonitorArgs();
        // --file is followed straight by another option and --timeout ends the input, so both keep
        // the blank that set stores as soon as an option is seen.
        args.unmarshallCmd("--file --succ_cond creation --timeout");
        assertEquals("", args.file);
        assertEquals("creation", args.succ_cond);
        assertEquals("", args.timeout);
    }

    @Test
    void rejectsMalformedCommands() {
        // Each case pairs a command with text its error must contain: an unknown field, a value
        // with no option, a quoted word where an option belongs, and an unclosed quote, which the
        // regex can only match as the bare run "a.
        String[][] cases = {
            {"--file a --size 3", "--size"},
            {"--file a b", "'b'"},
            {"\"--file\" a", "'\"--file\"'"},
            {"--file \"a b", "\"a"},
        };
        for( String[] c : cases ){
            SypbatchException e = assertThrows(SypbatchException.class, () -> new GzipArgs().unmarshallCmd(c[0]));
            assertTrue(e.getMessage().contains(c[1]), e.getMessage());
        }
    }

}
