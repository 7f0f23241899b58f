/*
 * Stand-in for Epson's ePOS2 SDK (not served by the registries here): the exception its calls
 * throw, with the error code.
 */
package com.epson.epos2;

public class Epos2Exception extends Exception {
    public static final int ERR_CONNECT = 2;
    public static final int ERR_ILLEGAL = 5;

    public Epos2Exception(int errorStatus) {
        super("Epos2 error " + errorStatus);
    }
}
