/*
 * Static entry points that forward string-to-bytes and bytes-to-string conversion to one shared
 * DatatypeConverterInterface implementation created when the class loads.
 */
package com.obnotor.erp.api;

public final class DatatypeConverter {
    /**
     * The available implementation of the adapter class.
     */
    private static DatatypeConverterInterface theConverter = new DatatypeConverterImpl();

    public static byte[] parseBase64Binary(String lexicalXSDBase64Binary) {
        return theConverter.parseBase64Binary(lexicalXSDBase64Binary);
    }


    public static String printBase64Binary(byte[] val) {
        return theConverter.printBase64Binary(val);
    }
}
