package com.obnotor.erp.api;

/**
 * The Base64 conversions that DatatypeConverter hands on.
 */
public interface DatatypeConverterInterface {

    byte[] parseBase64Binary(String lexicalXSDBase64Binary);

    String printBase64Binary(byte[] val);
}
