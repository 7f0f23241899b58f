package com.evravan.jewelflowpro.utils.jflib.printer.utils;

/**
 * Sunmi print helper: the raw commands, alignments and column weights that the slips hand to the
 * Sunmi printer service (and, being the same values, to the Epson helper).
 */
public class SPH {

    public static class FontStyle {
        /** ESC E 1 and ESC E 0: emphasised printing on and off. */
        public static final byte[] BOLD = {0x1B, 0x45, 0x01};
        public static final byte[] NON_BOLD = {0x1B, 0x45, 0x00};
    }

    public static class Alignment {
        public static final int LEFT = 0;
        public static final int CENTER = 1;
        public static final int RIGHT = 2;
    }

    /** Weights of a row's columns; a row's weights add up to 10. */
    public static class WidthWeight {
        public static final double ONEPFIVE = 1.5;
        public static final int TWO = 2;
        public static final double TWOPFIVE = 2.5;
        public static final int THREE = 3;
        public static final int FOUR = 4;
        public static final int SIX = 6;
        public static final int SEVEN = 7;
    }
}
