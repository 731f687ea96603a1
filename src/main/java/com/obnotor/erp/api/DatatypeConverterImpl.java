package com.obnotor.erp.api;

import android.util.Base64;

/**
 * Base64 through Android's codec; line breaks and other white space in the input are skipped.
 */
public class DatatypeConverterImpl implements DatatypeConverterInterface {

    @Override
    public byte[] parseBase64Binary(String lexicalXSDBase64Binary) {
        return Base64.decode(lexicalXSDBase64Binary, Base64.DEFAULT);
    }

    @Override
    public String printBase64Binary(byte[] val) {
        return Base64.encodeToString(val, Base64.NO_WRAP);
    }
}
