package com.evravan.jewelflowpro.utils.jflib.printer.utils;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;

/**
 * Epson print helper: lays out a row of columns on the 48 characters of a receipt line. Each
 * column gets weight × 4.8 characters (a row's weights add up to 10), its text aligned inside it
 * and printed bold or not.
 */
public class EPH {
    private static final double CHARS_PER_WEIGHT = 4.8;

    public static class FontStyle {
        public static final byte[] BOLD = SPH.FontStyle.BOLD;
        public static final byte[] NON_BOLD = SPH.FontStyle.NON_BOLD;
    }

    public static class FontType {
        public static final int NON_BOLD = 0;
        public static final int BOLD = 1;
    }

    public static class Alignment {
        public static final int LEFT = Printer.ALIGN_LEFT;
        public static final int CENTER = Printer.ALIGN_CENTER;
        public static final int RIGHT = Printer.ALIGN_RIGHT;
    }

    public static class WidthWeight {
        public static final int FOUR = 4;
        public static final int FIVE = 5;
        public static final int SIX = 6;
    }

    public static void printColumnsString(Printer printer, String[] texts, int[] widthWeights, int[] aligns, int[] fontTypes) throws Epos2Exception {
        double[] weights = new double[widthWeights.length];
        for (int i = 0; i < widthWeights.length; i++) {
            weights[i] = widthWeights[i];
        }
        printColumnsStringDouble(printer, texts, weights, aligns, fontTypes);
    }

    public static void printColumnsStringDouble(Printer printer, String[] texts, double[] widthWeights, int[] aligns, int[] fontTypes) throws Epos2Exception {
        for (int i = 0; i < texts.length; i++) {
            int width = (int) Math.round(widthWeights[i] * CHARS_PER_WEIGHT);
            printer.addCommand(fontTypes[i] == FontType.BOLD ? FontStyle.BOLD : FontStyle.NON_BOLD);
            printer.addText(fit(texts[i] == null ? "" : texts[i], width, aligns[i]));
        }
        printer.addCommand(FontStyle.NON_BOLD);
        printer.addText("\n");
    }

    /** Pads text to width on the side its alignment leaves free; longer text is kept whole. */
    private static String fit(String text, int width, int align) {
        int pad = width - text.length();
        if (pad <= 0) {
            return text;
        }
        if (align == Alignment.RIGHT) {
            return spaces(pad) + text;
        } else if (align == Alignment.CENTER) {
            return spaces(pad / 2) + text + spaces(pad - pad / 2);
        }
        return text + spaces(pad);
    }

    private static String spaces(int n) {
        return new String(new char[n]).replace('\0', ' ');
    }
}
