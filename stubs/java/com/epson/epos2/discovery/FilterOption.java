/*
 * Stand-in for Epson's ePOS2 SDK (not served by the registries here): what a search looks for.
 * The stand-in network holds printers only, so no option narrows it.
 */
package com.epson.epos2.discovery;

public class FilterOption {
}
