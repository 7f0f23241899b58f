/*
 * Stand-in for Epson's ePOS2 SDK (not served by the registries here): the result codes of a job.
 */
package com.epson.epos2;

public class Epos2CallbackCode {
    public static final int CODE_SUCCESS = 0;
}
