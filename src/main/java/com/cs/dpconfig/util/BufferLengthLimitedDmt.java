package com.cs.dpconfig.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Caps the document's length in characters. Beside StringBufferLimitedDmt, which caps the UTF-8
 * byte length.
 */
public class BufferLengthLimitedDmt extends PlainDocument {

    private int length;

    public BufferLengthLimitedDmt(int length) {
        this.length = length;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr)
    throws BadLocationException {

        // A null insert is ignored.
        if(str == null){
            return;
        }
        // An insert that would make the text longer than the limit is dropped whole.
        if(getLength() + str.length() > this.length) {
            return;
        }
        super.insertString(offset, str, attr);
    }
}
