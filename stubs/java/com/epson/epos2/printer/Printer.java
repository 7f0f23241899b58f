/*
 * Stand-in for Epson's ePOS2 SDK (not served by the registries here). A printer is a device, so
 * this one keeps the commands it is given (text, alignment, size, feed, cut) as the receipt's text
 * and, on sendData, writes that text to a new file in the folder that the system property
 * "epos2.receipts" names (default target/receipts/epson), then reports the job to its
 * ReceiveListener. It connects only to the printer that discovery finds (the system property
 * "epos2.printer", see Discovery); with "epos2.printer.offline" set to true that printer reports
 * itself offline.
 */
package com.epson.epos2.printer;

import android.content.Context;

import com.epson.epos2.Epos2CallbackCode;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.discovery.Discovery;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Printer {
    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int UNKNOWN = -1;
    public static final int PARAM_DEFAULT = -2;
    public static final int MODEL_ANK = 0;
    public static final int TM_T82 = 10;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int CUT_FEED = 1;
    public static final int PAPER_OK = 0;
    public static final int PAPER_NEAR_END = 1;
    public static final int PAPER_EMPTY = 2;
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    public static final int NO_ERR = 0;
    public static final int MECHANICAL_ERR = 1;
    public static final int AUTOCUTTER_ERR = 2;
    public static final int UNRECOVER_ERR = 3;
    public static final int AUTORECOVER_ERR = 4;
    public static final int HEAD_OVERHEAT = 0;
    public static final int MOTOR_OVERHEAT = 1;
    public static final int BATTERY_OVERHEAT = 2;
    public static final int WRONG_PAPER = 3;
    public static final int BATTERY_LEVEL_0 = 0;
    public static final int BATTERY_LEVEL_1 = 1;

    private static final int LINE = 48;
    private static int jobs = 0;

    private ReceiveListener listener;
    private final StringBuilder receipt = new StringBuilder();
    private final StringBuilder line = new StringBuilder();
    private int align = ALIGN_LEFT;
    private int width = 1;
    private String target;
    private boolean inTransaction;

    /**
     * Series, language and context are ignored here, so every Printer behaves the same; in ePOS2
     * the series and language select the printer model and character set.
     */
    public Printer(int printerSeries, int lang, Context context) throws Epos2Exception {
    }

    public void setReceiveEventListener(ReceiveListener listener) {
        this.listener = listener;
    }

    public void clearCommandBuffer() {
        receipt.setLength(0);
        line.setLength(0);
    }

    public void addTextAlign(int align) throws Epos2Exception {
        this.align = align;
    }

    /**
     * Only the width is kept, and only to narrow the columns for centred or right-aligned lines
     * (width 2 gives 48/2 = 24 columns). ePOS2 also enlarges the height, which this receipt text
     * cannot show.
     */
    public void addTextSize(int width, int height) throws Epos2Exception {
        this.width = Math.max(1, width);
    }

    /**
     * Empty here; in ePOS2 this switches text smoothing.
     */
    public void addTextSmooth(int smooth) throws Epos2Exception {
    }

    /** Raw ESC/POS bytes (bold on or off) change no text. */
    public void addCommand(byte[] data) throws Epos2Exception {
    }

    public void addText(String data) throws Epos2Exception {
        for (char c : data.toCharArray()) {
            if (c == '\n') {
                endLine();
            } else {
                line.append(c);
            }
        }
    }

    public void addFeedLine(int lines) throws Epos2Exception {
        if (line.length() > 0) {
            endLine();
        }
        for (int i = 0; i < lines; i++) {
            receipt.append('\n');
        }
    }

    /**
     * The cut type is ignored and every cut writes the same marker line, whereas ePOS2 uses it to
     * choose how the paper is cut.
     */
    public void addCut(int type) throws Epos2Exception {
        addFeedLine(0);
        receipt.append("--------------------- cut ----------------------\n");
    }

    private void endLine() {
        int columns = LINE / width;
        int pad = Math.max(0, columns - line.length());
        String text = line.toString();
        if (align == ALIGN_CENTER) {
            text = " ".repeat(pad / 2) + text;
        } else if (align == ALIGN_RIGHT) {
            text = " ".repeat(pad) + text;
        }
        receipt.append(text.replaceAll("\\s+$", "")).append('\n');
        line.setLength(0);
    }

    /**
     * The timeout is ignored and only the configured target connects, while ePOS2 tries the given
     * target and waits up to the timeout.
     */
    public void connect(String target, int timeout) throws Epos2Exception {
        if (this.target != null || !target.equals(Discovery.configuredTarget())) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
        this.target = target;
    }

    public void disconnect() throws Epos2Exception {
        if (target == null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        target = null;
        inTransaction = false;
    }

    public void beginTransaction() throws Epos2Exception {
        if (target == null) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
        inTransaction = true;
    }

    public void endTransaction() throws Epos2Exception {
        if (!inTransaction) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        inTransaction = false;
    }

    public PrinterStatusInfo getStatus() {
        PrinterStatusInfo status = new PrinterStatusInfo();
        status.connection = target != null ? TRUE : FALSE;
        status.online = target != null && !Boolean.getBoolean("epos2.printer.offline") ? TRUE : FALSE;
        return status;
    }

    /** Writes the receipt to its file and reports the job on another thread, as the device does. */
    public void sendData(int timeout) throws Epos2Exception {
        PrinterStatusInfo status = getStatus();
        if (status.online != TRUE) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
        if (line.length() > 0) {
            endLine();
        }
        String jobId;
        try {
            File dir = new File(System.getProperty("epos2.receipts", "target/receipts/epson"));
            dir.mkdirs();
            synchronized (Printer.class) {
                jobId = "job-" + (++jobs);
            }
            File file = new File(dir, "receipt-" + System.currentTimeMillis() + "-" + jobId + ".txt");
            Files.write(file.toPath(), receipt.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        final ReceiveListener l = listener;
        final String id = jobId;
        if (l != null) {
            new Thread(() -> l.onPtrReceive(this, Epos2CallbackCode.CODE_SUCCESS, status, id)).start();
        }
    }
}
