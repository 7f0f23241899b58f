/*
 * Stand-in for the Sunmi printer library (not served by the registries here). The built-in
 * printer is a device: binding connects the caller, on the main thread as a service connection
 * would, to a printer that lays out the text it is given on a 384-dot line and, at each cut, writes
 * the receipt as text to a new file in the folder that the system property "sunmi.receipts" names
 * (default target/receipts/sunmi).
 */
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();
    private static int receipts = 0;

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored here, whereas the Sunmi library uses it to bind the printer's Android
     * service; this stub posts onConnected to the main looper with a simulated printer and returns
     * true whenever a callback is given.
     */
    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (callback == null) {
            throw new InnerPrinterException("no callback");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(new BuiltInPrinter()));
        return true;
    }

    public void unBindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (callback == null) {
            throw new InnerPrinterException("no callback");
        }
        callback.onDisconnected();
    }

    private static class BuiltInPrinter implements SunmiPrinterService {
        private static final int DOTS = 384;
        private final StringBuilder receipt = new StringBuilder();
        private final StringBuilder line = new StringBuilder();
        private float fontSize = 24;
        private int align = 0;

        private int columns() {
            return Math.round(DOTS / (fontSize / 2));
        }

        private void done(InnerResultCallback callback) throws RemoteException {
            if (callback != null) {
                callback.onRunResult(true);
            }
        }

        private void endLine() {
            String text = line.toString();
            int pad = Math.max(0, columns() - text.length());
            receipt.append(align == 1 ? " ".repeat(pad / 2) : align == 2 ? " ".repeat(pad) : "")
                    .append(text).append('\n');
            line.setLength(0);
        }

        @Override
        public void setFontSize(float fontSize, InnerResultCallback callback) throws RemoteException {
            this.fontSize = fontSize;
            done(callback);
        }

        /** Raw ESC/POS bytes (bold on or off) change no text. */
        @Override
        public void sendRAWData(byte[] data, InnerResultCallback callback) throws RemoteException {
            done(callback);
        }

        @Override
        public void setAlignment(int alignment, InnerResultCallback callback) throws RemoteException {
            this.align = alignment;
            done(callback);
        }

        @Override
        public void printText(String text, InnerResultCallback callback) throws RemoteException {
            for (char c : text.toCharArray()) {
                if (c == '\n') {
                    endLine();
                } else {
                    line.append(c);
                }
            }
            done(callback);
        }

        @Override
        public void lineWrap(int lines, InnerResultCallback callback) throws RemoteException {
            if (line.length() > 0) {
                endLine();
                lines--;
            }
            for (int i = 0; i < lines; i++) {
                receipt.append('\n');
            }
            done(callback);
        }

        @Override
        public void printColumnsString(String[] texts, int[] widthWeights, int[] aligns, InnerResultCallback callback) throws RemoteException {
            if (line.length() > 0) {
                endLine();
            }
            int total = 0;
            for (int w : widthWeights) {
                total += w;
            }
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < texts.length; i++) {
                int width = columns() * widthWeights[i] / total;
                String text = texts[i];
                int pad = Math.max(0, width - text.length());
                row.append(aligns[i] == 2 ? " ".repeat(pad) + text : aligns[i] == 1
                        ? " ".repeat(pad / 2) + text + " ".repeat(pad - pad / 2) : text + " ".repeat(pad));
            }
            receipt.append(row.toString().replaceAll("\\s+$", "")).append('\n');
            done(callback);
        }

        /**
         * This stub cuts no paper: it ends any pending line and writes the receipt so far to a new
         * text file. On an IOException it reports onRaiseException with code -1, keeps the receipt
         * and never calls onRunResult.
         */
        @Override
        public void cutPaper(InnerResultCallback callback) throws RemoteException {
            if (line.length() > 0) {
                endLine();
            }
            try {
                File dir = new File(System.getProperty("sunmi.receipts", "target/receipts/sunmi"));
                dir.mkdirs();
                int n;
                synchronized (InnerPrinterManager.class) {
                    n = ++receipts;
                }
                Files.write(new File(dir, "receipt-" + System.currentTimeMillis() + "-" + n + ".txt").toPath(),
                        receipt.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                if (callback != null) {
                    callback.onRaiseException(-1, e.getMessage());
                }
                return;
            }
            receipt.setLength(0);
            done(callback);
        }
    }
}
