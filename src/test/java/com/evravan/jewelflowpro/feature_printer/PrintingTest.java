/*
 * Robolectric tests for the price slip and estimate screens and their printing. A fresh temporary
 * folder for each printer receives the receipts, and the test reads them back from it; system
 * properties name those folders, a single discovered Epson printer, and whether it is offline.
 * Each test signs in and opens a screen for a product, waiting for the PrintSlip request and the
 * tax label. It then edits values through input dialogs, checks the recomputed subtotal, tax and
 * grand total, prints, and matches lines in the one receipt file. Expected amounts are formatted
 * with JfNumberFormatter, so the tests do not depend on number formatting.
 */
package com.evravan.jewelflowpro.feature_printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.SlipData;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jflib.printer.sunmi.PrintEstimateSunmi;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrintingTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Receipt folders, recreated for each test by the TemporaryFolder rule.
     */
    private File epson, sunmi;

    @Before
    public void printers() throws Exception {
        epson = folder.newFolder("epson");
        sunmi = folder.newFolder("sunmi");
        // Both folders start empty, so `onlyReceipt` sees only what the test printed. Offline is
        // cleared, so printing works unless a test sets it.
        System.setProperty("epos2.receipts", epson.getPath());
        System.setProperty("sunmi.receipts", sunmi.getPath());
        System.setProperty("epos2.printer", "TM-T82,127.0.0.1");
        System.clearProperty("epos2.printer.offline");
    }

    /**
     * System properties are JVM-wide; clearing them keeps them from leaking into other test
     * classes.
     */
    @After
    public void forgetPrinters() {
        System.clearProperty("epos2.receipts");
        System.clearProperty("sunmi.receipts");
        System.clearProperty("epos2.printer");
        System.clearProperty("epos2.printer.offline");
    }

    /**
     * The tax label starts with "TAX" only once the loaded slip is bound, so the wait covers both
     * the request and the display.
     */
    private <T extends Activity> T open(Class<T> screen, String product, boolean estimate2) {
        Intent intent = new Intent(app, screen).putExtra("product_id", product).putExtra("whichMaster", "design_master");
        if (estimate2)
            intent.putExtra("is_estimate_2", true);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idleUntil(() -> !server.store.requestsTo("PrintSlip").isEmpty() && text(activity, R.id.tvTaxLabel).startsWith("TAX"));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapRow(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // An explicit 1000 × 2000 layout creates row holders without a real window.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Types value into the open input dialog and presses its primary button. */
    private static void answer(String value) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted after the click, so that the recomputed totals are visible to the
        // asserts that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search that returns the first view of the given type, or null if there is
     * none.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void choosePrinter() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The printer list must first show exactly one entry, the printer named in
        // `epos2.printer`; that entry is then chosen.
        idleUntil(() -> ((AlertDialog) dialog).getListView().getCount() == 1);
        shadowOf(((AlertDialog) dialog).getListView()).performItemClick(0);
    }

    private static String onlyReceipt(File dir) throws Exception {
        File[] files = dir.listFiles();
        // The folder must hold exactly one receipt.
        assertEquals(1, files.length);
        return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
    }

    private static String rupees(String amount) {
        return JfNumberFormatter.formatMoneyInr(amount);
    }

    @Test
    public void priceSlipLoadsAndEveryEditRecomputesTheTotals() {
        signIn();
        PrintSlipActivity slip = open(PrintSlipActivity.class, "2001", false);
        assertEquals("design_master", server.store.requestsTo("PrintSlip").get(0).get("table"));
        assertEquals(rupees("99000"), text(slip, R.id.tvSubtotalValue));
        // 3% tax on the loaded subtotal: 99000 + 2970 = 101970.
        assertEquals(rupees("101970"), text(slip, R.id.tvGrandTotalValue));

        tapRow(slip, R.id.rv_metal_rate_list, 0);
        answer("6500");                       // gold 65000, its VA 12% → 7800
        slip.findViewById(R.id.ll_making).performClick();
        answer("600");                        // making 6000
        slip.findViewById(R.id.ll_lumsum).performClick();
        answer("500");                        // lump sum 500
        slip.findViewById(R.id.ll_va).performClick();
        answer("10");                         // VA 10% of 10 g at 6500 → 6500
        tapRow(slip, R.id.rv_material_list, 0);
        answer("60000");                      // diamond 0.5 ct → 30000
        // 65000 + VA 6500 + making 6000 + lump sum 500 + diamond 30000, plus the unchanged 1500 of
        // other material, give 109500.
        assertEquals(rupees("109500"), text(slip, R.id.tvSubtotalValue));
        slip.findViewById(R.id.ll_tax).performClick();
        answer("5");
        assertEquals("TAX (5%)", text(slip, R.id.tvTaxLabel));
        // 5% of 109500 is 5475, so the grand total is 114975.
        assertEquals(JfNumberFormatter.formatTaxMoneyInr("5475"), text(slip, R.id.tvTaxValue));
        assertEquals(rupees("114975"), text(slip, R.id.tvGrandTotalValue));

        slip.findViewById(R.id.ll_tax).performClick();
        // A negative percentage is refused, and the label keeps the 5%.
        answer("-1");
        assertEquals("TAX (5%)", text(slip, R.id.tvTaxLabel));
    }

    @Test
    public void slipPrintsOnTheDiscoveredEpsonPrinterAndAnOfflinePrinterPrintsNothing() throws Exception {
        signIn();
        PrintSlipActivity slip = open(PrintSlipActivity.class, "2001", false);
        slip.findViewById(R.id.ll_tax).performClick();
        answer("5");
        slip.findViewById(R.id.btn_print).performClick();
        choosePrinter();
        idleUntil(() -> "Slip printed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The bill receipt has three sections in order (estimate, bill details, final estimate)
        // and three cuts. GST is 5% of 99000, which is 4,950.00, and the earlier 3% amount of
        // 2,970.00 must not appear.
        String receipt = onlyReceipt(epson);
        int first = receipt.indexOf("ESTIMATE ONLY"), bill = receipt.indexOf("BILL DETAILS"), last = receipt.indexOf("FINAL ESTIMATE ONLY");
        assertTrue(receipt, first >= 0 && first < bill && bill < last);
        assertEquals(3, receipt.split(" cut ").length - 1);
        assertTrue(receipt, receipt.contains("GST (5%) :") && receipt.contains("4,950.00"));
        assertFalse(receipt, receipt.contains("2,970.00"));
        // The receipt shortens the material name to "Round Brilli ", while the on-screen row keeps
        // "Round Brilliant VVS1 0.500cts".
        assertTrue(receipt, receipt.contains("Round Brilli "));
        slip.findViewById(R.id.ll_tax).performClick();
        answer("5");
        RecyclerView materials = slip.findViewById(R.id.rv_material_list);
        assertTrue(((TextView) materials.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLabel)).getText().toString().startsWith("Round Brilliant VVS1 0.500cts"));

        System.setProperty("epos2.printer.offline", "true");
        int toasts = ShadowToast.shownToastCount();
        slip.findViewById(R.id.btn_print).performClick();
        choosePrinter();
        shadowOf(Looper.getMainLooper()).idle();
        // An offline printer prints no file and shows no toast; only the earlier receipt remains.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(1, epson.listFiles().length);

        System.clearProperty("epos2.printer.offline");
        // The folder is emptied so that the estimate receipt is its only file. With
        // `is_estimate_2`, only the ESTIMATE ONLY section is printed.
        Arrays.stream(epson.listFiles()).forEach(File::delete);
        PrintSlipActivity estimate = open(PrintSlipActivity.class, "2001", true);
        estimate.findViewById(R.id.btn_print).performClick();
        choosePrinter();
        idleUntil(() -> epson.listFiles().length == 1);
        receipt = onlyReceipt(epson);
        assertTrue(receipt, receipt.contains("ESTIMATE ONLY") && !receipt.contains("BILL DETAILS") && !receipt.contains("FINAL"));
    }

    @Test
    public void slipPrintsOnTheSunmiPrinterOfASunmiDevice() throws Exception {
        // Flagging the user as a Sunmi device before sign-in prints straight to the Sunmi folder,
        // with no printer to choose; the Epson folder stays empty.
        server.store.user("101").put("is_pos_sunmi", "1");
        signIn();
        PrintSlipActivity slip = open(PrintSlipActivity.class, "2001", false);
        tapRow(slip, R.id.rv_metal_rate_list, 0);
        answer("6500");
        slip.findViewById(R.id.ll_making).performClick();
        answer("380");
        slip.findViewById(R.id.btn_print).performClick();
        idleUntil(() -> "Slip Printed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Each expected line is a regex. " +" matches any run of padding spaces before the amount,
        // "\\*" and "\\(" match literally, and "\n" with (?s) makes the amount end the receipt
        // line.
        String receipt = onlyReceipt(sunmi);
        assertTrue(receipt, receipt.contains("FINAL ESTIMATE ONLY"));
        // 65000 + VA 7800, making 3800, lump sum 300, materials 25000 + 1500
        for (String line : new String[]{"Gold 22K : 6500 \\* 10.000 +" + JfNumberFormatter.formatMoney("72800"),
                "Making : 380 \\* 10.000 +" + JfNumberFormatter.formatMoney("3800"), "Subtotal : +" + JfNumberFormatter.formatMoney("103400"),
                "GST \\(3%\\) : +" + JfNumberFormatter.formatTaxMoney("3102"), "Grand Total : +" + JfNumberFormatter.formatGtMoney("106502")})
            assertTrue(receipt, receipt.matches("(?s).*" + line + "\n.*"));
        assertEquals(0, epson.listFiles().length);
    }

    @Test
    public void vaStaysWithItsMetalAndTheEstimateEditsOnlyMetals() throws Exception {
        signIn();
        PrintSlipActivity slip = open(PrintSlipActivity.class, "2002", false);
        // Product 2002 loads with gold at 4500 × 5 g = 22500.
        assertEquals(rupees("51300"), text(slip, R.id.tvSubtotalValue));
        tapRow(slip, R.id.rv_metal_rate_list, 0);
        answer("5000");                       // gold 25000; the platinum's VA stays 10% of 4 g at 3000
        // Gold at 5000 × 5 g is 25000, 2500 more: 51300 + 2500 = 53800.
        assertEquals(rupees("53800"), text(slip, R.id.tvSubtotalValue));

        // The platinum's `va_rate` is set to 0 in the stored slip before the estimate screen loads
        // it.
        server.store.object("slips").getJSONObject("design_master").getJSONObject("2002")
                .getJSONArray("metals").getJSONObject(1).put("va_rate", "0");
        PrintEstimateActivity estimate = open(PrintEstimateActivity.class, "2002", false);
        Dialog metalDialog = ShadowDialog.getLatestDialog();
        tapRow(estimate, R.id.rv_material_list, 3);          // Gold, Diamond, Making, Va: no VA, not checkable
        // The Va row cannot be checked, so tapping it opens no new dialog. The subtotal drops by
        // the platinum's former VA, 10% of 4 g at 3000 = 1200: 51300 − 1200 = 50100.
        assertEquals(metalDialog, ShadowDialog.getLatestDialog());
        assertEquals(rupees("50100"), text(estimate, R.id.tvSubtotalValue));
    }

    @Test
    public void estimatePercentageKeepsEachMetalsOwnVaAndThePrintedRowsAddUp() throws Exception {
        signIn();
        // 51300 × 1.08 = 55404. Each metal's VA scales with its own rate: the platinum's 1200
        // becomes 1296.
        PrintEstimateActivity estimate = open(PrintEstimateActivity.class, "2002", false);
        estimate.findViewById(R.id.ll_inc).performClick();
        answer("8");
        estimate.findViewById(R.id.btn_print).performClick();
        choosePrinter();
        idleUntil(() -> epson.listFiles().length == 1);
        String receipt = onlyReceipt(epson);
        // +8% on 51300: gold 22500 with no VA, platinum 12000 + VA 10.8% 1296, making 3888, and the
        // diamonds take the rest, 15720; the rows add up to the subtotal 55404
        for (String line : new String[]{"Gold 18K : 4500 \\* 5.000 +" + JfNumberFormatter.formatMoney("22500"),
                "Platinum : 3000 \\* 4.000 +" + JfNumberFormatter.formatMoney("13296"), "Making : 432 \\* 9.000 +" + JfNumberFormatter.formatMoney("3888"),
                "0.300ct  52400 +" + JfNumberFormatter.formatMoney("15720"), "Subtotal : +" + JfNumberFormatter.formatMoney("55404")})
            assertTrue(receipt, receipt.matches("(?s).*" + line + "\n.*"));
    }

    @Test
    public void estimateAppliesWholeAndSelectivePercentagesAndPrints() throws Exception {
        signIn();
        PrintEstimateActivity estimate = open(PrintEstimateActivity.class, "2001", false);
        RecyclerView rows = estimate.findViewById(R.id.rv_material_list);
        // Product 2001's estimate has six rows; the lump sum is listed as Hallmark.
        assertEquals(6, rows.getAdapter().getItemCount());   // Gold, Diamond, Stones, Making, Va, Hallmark

        tapRow(estimate, R.id.rv_material_list, 0);          // gold, by hand: 60000 → 80000
        answer("8000");
        // 99000 plus 20000 more gold and 2400 more VA (12% of 20000) gives 121400.
        assertEquals(rupees("121400"), text(estimate, R.id.tvSubtotalValue));   // with its VA 9600
        estimate.findViewById(R.id.ll_inc).performClick();
        answer("10");                                        // the materials give way to the target
        assertEquals("10%", text(estimate, R.id.tvIncValue));
        // The 10% applies to the loaded subtotal, not to the edited one: 99000 × 1.1 = 108900.
        assertEquals(rupees("108900"), text(estimate, R.id.tvSubtotalValue));

        tapRow(estimate, R.id.rv_material_list, 5);          // the lump sum, listed under its name
        tapRow(estimate, R.id.rv_material_list, 3);          // making
        estimate.findViewById(R.id.ll_selective_inc).performClick();
        answer("20");
        // making 5000 → 6000 and lump sum 300 → 360, from their server values
        assertEquals(rupees("109430"), text(estimate, R.id.tvSubtotalValue));

        estimate.findViewById(R.id.btn_print).performClick();
        choosePrinter();
        idleUntil(() -> "Estimate printed successfully".equals(ShadowToast.getTextOfLatestToast()));
        String receipt = onlyReceipt(epson);
        // The receipt keeps the hand-entered gold rate, 8000 × 10 g, and prints the lump sum as
        // HALLMARK.
        assertTrue(receipt, receipt.contains("ESTIMATE ONLY") && receipt.contains("HALLMARK : 360") && receipt.contains("8000 * 10.000"));
    }

    @Test
    public void oneTapEstimatePrintsOnTheSunmiPrinter() throws Exception {
        signIn();
        SingletonClass.getinstance().settings.put("estimate_print_epson_tnc_lines", "1");
        SingletonClass.getinstance().settings.put("estimate_print_epson_tnc_line_1", "Rates valid for today only");
        SlipData slip = new SlipData();
        // The visible-settings block comes from the stub server's slip store, converted with Gson.
        slip.visibleSettings = new Gson().fromJson(server.store.object("slips").getJSONObject("visible_settings").toString(), SlipData.ModelVisibleSettings.class);
        slip.category = "Rings";
        slip.stock_no = "R-5001";
        slip.desc = "Solitaire ring";
        slip.gross_wt = "10.140";
        slip.net_wt = "10.000";
        slip.change_subtotal = "99000.0";
        slip.change_tax_percent = "3";
        slip.change_tax = "2970.0";
        slip.change_grand_total = "101970.0";
        // The activity is only constructed, without running its lifecycle, and serves as the
        // printer's context.
        Activity activity = Robolectric.buildActivity(PrintSlipActivity.class).get();
        // A one-element array, so that the completion callback can set the flag from inside the
        // lambda.
        boolean[] done = {false};
        new PrintEstimateSunmi().printEstimate(activity, slip, () -> done[0] = true);
        idleUntil(() -> done[0]);
        String receipt = onlyReceipt(sunmi);
        assertTrue(receipt, receipt.contains("FINAL ESTIMATE ONLY") && receipt.contains("R-5001"));
        assertTrue(receipt, receipt.contains("101970.0") && receipt.contains("Rates valid for today only"));
    }
}
