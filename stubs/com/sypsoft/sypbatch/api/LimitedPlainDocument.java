// Stand-in for the host program's plug-in API: the host is not part of this project.
package com.sypsoft.sypbatch.api;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A plain document that never holds more than max_len characters: an insert is cut to what fits.
 */
public class LimitedPlainDocument extends PlainDocument {

    private final int max_len;

    public LimitedPlainDocument( int max_len ){ this.max_len = max_len;}

    public void insertString( int offs, String str, AttributeSet a ) throws BadLocationException {
        int room = max_len - getLength();
        if( str != null && str.length() > room ){
            str = str.substring(0, Math.max(room, 0));
        }// if
        super.insertString(offs, str, a);
    }// insertString

}// class
