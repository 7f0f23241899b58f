/*
 * Robolectric tests that open the full-screen viewer on a set (2010) and check that its
 * FullScreenFragment builds two SubProductFragment pages, one for the set and one for its earrings
 * (2012). Each test changes settings, products or users in server.store, and sometimes writes a
 * local rate database, before it opens the screen, because the screen reads that data while it
 * loads. It then taps option rows, bottom sheets, the materials sheet and the cart button. It
 * checks the visible texts, gathered by texts(), and the cart lines or requests that server.store
 * records. The helpers page() and fragment() work only after openSet or editCartLines has waited
 * for both pages to exist.
 */
package com.evravan.jewelflowpro.feature_fsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Cart;
import com.evravan.jewelflowpro.feature_fsv.fragment.FullScreenFragment;
import com.evravan.jewelflowpro.feature_fsv.fragment.SubProductFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The options and price pages of a set (2010) and its earrings (2012), opened full-screen. */
@RunWith(RobolectricTestRunner.class)
public class SubProductFragmentTest extends AppTestBase {

    /**
     * Signs in, starts the app and opens product 2010 in homescreen mode at matrix position 0, so
     * fragment() finds it under tag "f0".
     */
    private FullScreenActivity openSet() throws Exception {
        rememberLogin("9820012345", "gold@123");
        startApp();
        Intent intent = new Intent(app, FullScreenActivity.class).putExtra("title_text", "Sets").putExtra("mode", "homescreen")
                .putExtra("cat_id", "3").putExtra("product_id", "2010").putExtra("matrix_count", 1).putExtra("matrix_position", 0)
                .putExtra("sort", "newest").putExtra("which_master", "design_master");
        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        // The pages are built after the activity's setup returns, so this polls until both pages
        // exist and the earrings page has a view; page(activity, 1) would fail before that.
        idleUntil(() -> fragment(activity) != null && fragment(activity).subProductFragmentList.size() == 2 && page(activity, 1).getView() != null);
        return activity;
    }

    private static FullScreenFragment fragment(FullScreenActivity activity) {
        // Looks the page up by tag "f" plus the activity's matrix_position; it returns null until
        // that fragment is attached, which the callers' idleUntil conditions rely on.
        return (FullScreenFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + activity.matrix_position);
    }

    private static SubProductFragment page(FullScreenActivity activity, int index) {
        return (SubProductFragment) fragment(activity).subProductFragmentList.get(index);
    }

    /** The visible texts below view, in order. */
    private static String texts(View view) {
        // Walks the tree depth first and joins the text of each visible TextView with a trailing
        // '|', so "Gross Wt|24.500|" means two visible texts in that order.
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView)
            sb.append(((TextView) view).getText()).append('|');
        // A hidden group is not entered, so nothing under a GONE or INVISIBLE parent appears, even
        // if its children are visible.
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }

    private static String details(SubProductFragment page) {
        return texts(page.getView().findViewById(R.id.prodetails));
    }

    private static String total(SubProductFragment page) {
        return ((TextView) page.getView().findViewById(R.id.totalAmount)).getText().toString();
    }

    /** The texts of the materials sheet that the page's material row opens. */
    private static String sheet(FullScreenActivity activity, SubProductFragment page) {
        // The materials sheet is read as the last child of the fragment's main_holder, the place
        // the tests expect the newest sheet to be added.
        page.getView().findViewById(R.id.llMaterial).performClick();
        ViewGroup holder = fragment(activity).getView().findViewById(R.id.main_holder);
        return texts(holder.getChildAt(holder.getChildCount() - 1));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an option row and picks the item at position in its list bottom sheet. */
    private static void pick(SubProductFragment page, int selector, int position) {
        page.getView().findViewById(selector).performClick();
        idle();
        // The sheet's list is read from the most recent dialog, so the option row must have opened
        // a dialog during the idle() above.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // A RecyclerView binds view holders only during a layout pass, and nothing in the test
        // lays out this dialog; without measure and layout, findViewHolderForAdapterPosition
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Taps the button at position in a row of option buttons. */
    private static void tap(ViewGroup buttons, int position) {
        // The button row is expected as the first child of the given layout; the 2000-pixel width
        // lays out enough buttons that the wanted position has a holder.
        RecyclerView row = (RecyclerView) buttons.getChildAt(0);
        row.measure(0, 0);
        row.layout(0, 0, 2000, 200);
        row.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private JSONObject addedLine(FullScreenActivity activity) {
        fragment(activity).getView().findViewById(R.id.btnCart).performClick();
        // Polls until user 101's temp_cart holds a line, because the add-to-cart request completes
        // asynchronously; the first line is returned.
        idleUntil(() -> !server.store.cartLines("101", "temp_cart", "0").isEmpty());
        return server.store.cartLines("101", "temp_cart", "0").get(0);
    }

    @Test
    public void eachProductAndSubProductHasItsTabAndPage() throws Exception {
        FullScreenActivity activity = openSet();
        SmartTabLayout tabs = fragment(activity).getView().findViewById(R.id.subProductTabLayout);
        // The tab titles come from the two items, the set first and its earrings second.
        assertEquals("NK", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("ER", ((TextView) tabs.getTabAt(1)).getText().toString());
        assertTrue(details(page(activity, 0)), details(page(activity, 0)).startsWith("Gross Wt|24.500|Net Wt|24.400|Karat|18KT|"));
        assertTrue(details(page(activity, 1)), details(page(activity, 1)).startsWith("Gross Wt|8.200|Net Wt|8.140|"));
        // The set's grouped diamond row: 24 pieces, 0.50 ct, amount ₹30,000.
        assertTrue(texts(page(activity, 0).getView().findViewById(R.id.matdetails)).contains("Diamond|24|0.50|₹30,000|"));
    }

    @Test
    public void optionChoicesRecomputeThePriceAndGoIntoTheCartLine() throws Exception {
        FullScreenActivity activity = openSet();
        SubProductFragment set = page(activity, 0);
        String before = total(set);
        pick(set, R.id.selectedGrossWt, 1);
        pick(set, R.id.selectedKarat, 1);
        pick(set, R.id.selectedSize, 1);
        pick(set, R.id.selectedPiece, 1);
        pick(set, R.id.selectedTone, 1);
        pick(set, R.id.selectedCerti, 1);
        pick(set, R.id.selectedHallmark, 1);
        // After the seven picks, the page shows gross 29.730 and net 29.630 (0.100 g of diamonds
        // less) at 22KT.
        assertTrue(details(set), details(set).startsWith("Gross Wt|29.730|Net Wt|29.630|Karat|22KT|Gold Value|₹162,963|Making|₹11,852|"));
        assertNotEquals(before, total(set));
        // The fragment's total gross weight label follows the set page's picked weight.
        assertEquals("29.730", ((TextView) fragment(activity).getView().findViewById(R.id.tv_total_gross_wt)).getText().toString());

        JSONObject line = addedLine(activity);
        assertEquals("2010", line.getString("product_id"));
        // The cart line records the picked gross-weight option as "26.000", a different value from
        // the 29.730 shown on the page.
        assertEquals("26.000", line.getString("selected_gross_wt"));
        assertEquals("22KT", line.getString("karat"));
        assertEquals("18", line.getString("size"));
        assertEquals("2", line.getString("piece"));
        assertEquals("Rose", line.getString("tone"));
        assertEquals("IGI", line.getString("certification"));
        assertEquals("BIS", line.getString("hallmarking"));
    }

    /** A rate database with rates by colour and clarity for the set's diamonds (0.021 cts a piece). */
    private void rateDatabase() {
        // The file is created under the app's database path with the name the screen opens; the
        // parent directory may not exist in a fresh Robolectric sandbox.
        File file = app.getDatabasePath("diamond_v3.sqlite");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE clarity_master (id INTEGER, clarity TEXT)");
        db.execSQL("CREATE TABLE set_rate_diamond_wt_range (color_id INTEGER, clarity_id INTEGER, shape_id INTEGER, cut_id INTEGER, user_slab_id INTEGER, from_cts REAL, to_cts REAL, rate REAL)");
        db.execSQL("INSERT INTO clarity_master VALUES (1, 'VVS'), (2, 'VS')");
        // Colour 1 has only clarity 1 (62,000); colour 2 has clarity 1 (50,000) and clarity 2
        // (40,000) for shape 1, and only clarity 2 (30,000) for shape 2, so shape 2 with colour 2
        // and clarity 1 has no row.
        db.execSQL("INSERT INTO set_rate_diamond_wt_range VALUES (1, 1, 1, 1, 1, 0.001, 0.100, 62000), (2, 1, 1, 1, 1, 0.001, 0.100, 50000),"
                + " (2, 2, 1, 1, 1, 0.001, 0.100, 40000), (2, 2, 2, 1, 1, 0.001, 0.100, 30000)");
        db.close();
    }

    @Test
    public void aDiamondGroupPickRepricesTheDiamonds() throws Exception {
        FullScreenActivity activity = openSet();
        SubProductFragment set = page(activity, 0);
        String before = total(set);
        pick(set, R.id.selectedDiamond, 1);
        set.getView().findViewById(R.id.llMaterial).performClick();
        ViewGroup holder = fragment(activity).getView().findViewById(R.id.main_holder);
        View sheet = holder.getChildAt(holder.getChildCount() - 1);
        // With no database, the picked group carries its own rate: 45,000 x 0.50 ct = 22,500.
        assertTrue(texts(sheet), texts(sheet).contains("Round|GH|VS|24|0.50|₹45,000|₹22,500|"));
        assertNotEquals(before, total(set));
        // net 24.500 - 0.100 g of diamonds: (24.4 x 4,500 + 24.4 x 400 + 0.50 ct x 45,000) x 1.03
        assertTrue(details(set), details(set).startsWith("Gross Wt|24.500|Net Wt|24.400|Karat|18KT|Gold Value|₹109,800|Making|₹9,760|"));
        // 109,800 + 9,760 + 22,500 = 142,060, and 142,060 x 1.03 = 146,321.8, shown rounded as
        // ₹146,322.
        assertEquals("₹146,322", total(set));
        JSONObject line = addedLine(activity);
        assertEquals("VS-GH", line.getString("diamond_catalogue_id"));
        assertEquals("146322.0", line.getString("price"));
    }

    @Test
    public void withTheRateDatabaseColourAndClarityTakeTheirRatesFromIt() throws Exception {
        rateDatabase();
        // These settings switch the page from a diamond group row to separate colour and clarity
        // rows priced from the database; they must be stored before openSet.
        server.store.object("settings").put("diamond_group_or_individual_color_clarity", "individual_color_clarity")
                .put("pick_diamond_rate_from_db_in_online", "yes").put("diamond_rate_based_on", "wt_range");
        // The set carries no colour or clarity rows of its own, so they are added before the
        // screen loads.
        colourAndClarityRows();
        FullScreenActivity activity = openSet();
        SubProductFragment set = page(activity, 0);
        String before = total(set);
        pick(set, R.id.selectedDiamondColor, 1);
        // Colour position 1 is GH and the clarity stays VVS: the database's 50,000 x 0.50 ct =
        // 25,000.
        assertTrue(sheet(activity, set).matches(".*Round\\|GH\\|VVS\\|24\\|0.50\\|.*₹25,000\\|.*"));
        assertTrue(texts(set.getView().findViewById(R.id.matdetails)).contains("Diamond|24|0.50|₹25,000|"));
        String withColour = total(set);
        pick(set, R.id.selectedDiamondClarity, 0);
        // Clarity position 0 is now VS, from the database's 40,000: 40,000 x 0.50 ct = 20,000.
        assertTrue(sheet(activity, set).matches(".*Round\\|GH\\|VS\\|24\\|0.50\\|.*₹20,000\\|.*"));
        assertTrue(texts(set.getView().findViewById(R.id.matdetails)).contains("Diamond|24|0.50|₹20,000|"));
        assertNotEquals(before, withColour);
        assertNotEquals(withColour, total(set));

        JSONObject line = addedLine(activity);
        assertEquals("GH", line.getString("diamond_color_id"));
        assertEquals("VS", line.getString("diamond_clarity_id"));
    }

    @Test
    public void aColourPickWithoutTheCurrentClarityTakesTheColoursClarity() throws Exception {
        rateDatabase();
        server.store.object("settings").put("diamond_group_or_individual_color_clarity", "individual_color_clarity")
                .put("pick_diamond_rate_from_db_in_online", "yes").put("diamond_rate_based_on", "wt_range")
                .put("catalogue_selection_based_on", "dropdown");
        colourAndClarityRows();
        FullScreenActivity activity = openSet();
        SubProductFragment set = page(activity, 0);
        pick(set, R.id.selectedDiamondColor, 1);
        pick(set, R.id.selectedDiamondClarity, 0);
        // The clarity list here starts with VS, so position 0 picks VS for GH.
        assertEquals("VS", set.selectedDiamondClarity);
        // the database offers EF in VVS alone: 62,000 x 0.50 ct
        pick(set, R.id.selectedDiamondColor, 0);
        // EF has no VS row in the database, so picking EF replaces the current clarity with VVS,
        // the only one EF offers, and the clarity row's label follows.
        assertEquals("VVS", set.selectedDiamondClarity);
        assertEquals("VVS", ((TextView) set.getView().findViewById(R.id.selectedDiamondClarity)).getText().toString());
        assertTrue(texts(set.getView().findViewById(R.id.matdetails)).contains("Diamond|24|0.50|₹31,000|"));
    }

    /** Taps the sheet's diamond row tagged "row group", picks GH and the clarity at position (0 VVS, 1 VS) and returns the rebuilt sheet. */
    private static View reprice(ViewGroup holder, String row, int clarity) {
        // The sheet's diamond rows carry tags such as "0 0" and "1 0"; the tests read the first
        // number as the row (Round, then Pear).
        holder.getChildAt(holder.getChildCount() - 1).findViewWithTag(row).performClick();
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.Spinner) dialog.findViewById(R.id.layDiamondColor)).setSelection(1);
        ((android.widget.Spinner) dialog.findViewById(R.id.layDiamondClarity)).setSelection(clarity);
        // Okay applies the choice and the sheet is rebuilt, so the new last child of main_holder
        // is returned rather than the old view.
        dialog.findViewById(R.id.btnOkay).performClick();
        idle();
        return holder.getChildAt(holder.getChildCount() - 1);
    }

    @Test
    public void aDiamondRowOfTheMaterialsSheetIsRepriced() throws Exception {
        rateDatabase();
        // This test stores no database-rate setting, so the Round row starts from its own 60,000 x
        // 0.20 ct = 12,000.
        server.store.object("settings").put("diamond_group_or_individual_color_clarity", "individual_color_clarity").put("diamond_rate_based_on", "wt_range");
        FullScreenActivity activity = openSet();
        SubProductFragment earrings = page(activity, 1);
        earrings.getView().findViewById(R.id.llMaterial).performClick();
        ViewGroup holder = fragment(activity).getView().findViewById(R.id.main_holder);
        View sheet = holder.getChildAt(holder.getChildCount() - 1);
        // The colour and clarity columns are empty until a row is repriced.
        assertTrue(texts(sheet), texts(sheet).contains("Round|||12|0.20|₹60,000|₹12,000|"));
        View repriced = reprice(holder, "0 0", 1);
        // Round GH VS takes 40,000 x 0.20 ct = 8,000 while Pear keeps 60,000 x 0.10 ct = 6,000.
        assertTrue(texts(repriced), texts(repriced).contains("Round|||12|0.20|₹40,000|₹8,000|Pear|||2|0.10|₹60,000|₹6,000|"));
        View materials = earrings.getView().findViewById(R.id.matdetails);
        // the page's diamond row adds the rows' own amounts: 8,000 + 6,000, then 8,000 + 3,000, then 8,000 + 5,000
        assertTrue(texts(materials), texts(materials).contains("Diamond|14|0.30|₹14,000|"));
        repriced = reprice(holder, "1 0", 1);
        // Pear GH VS is shape 2, colour 2, clarity 2 in the database: 30,000 x 0.10 ct = 3,000.
        assertTrue(texts(repriced), texts(repriced).contains("Round|||12|0.20|₹40,000|₹8,000|Pear|||2|0.10|₹30,000|₹3,000|"));
        assertTrue(texts(materials), texts(materials).contains("Diamond|14|0.30|₹11,000|"));
        // net 8.200 - 0.060 g of diamonds: (8.14 g x 4,500 + 8.14 g x 400 + 0.20 ct x 40,000 + 0.10 ct x 30,000) x 1.03
        assertEquals("₹52,413", total(earrings));
        // the database has no pear GH VVS: the rate list's 50,000 x 0.10 ct, (36,630 + 3,256 + 8,000 + 5,000) x 1.03
        repriced = reprice(holder, "1 0", 0);
        assertTrue(texts(repriced), texts(repriced).contains("Round|||12|0.20|₹40,000|₹8,000|Pear|||2|0.10|₹50,000|₹5,000|"));
        assertTrue(texts(materials), texts(materials).contains("Diamond|14|0.30|₹13,000|"));
        assertEquals("₹54,473", total(earrings));

        // Pressing the cart adds lines for the set and for the earrings, so the test waits for two
        // lines and reads the second.
        fragment(activity).getView().findViewById(R.id.btnCart).performClick();
        idleUntil(() -> server.store.cartLines("101", "temp_cart", "0").size() == 2);
        JSONObject line = server.store.cartLines("101", "temp_cart", "0").get(1);
        assertEquals("2012", line.getString("product_id"));
        assertEquals("54473.0", line.getString("price"));
        assertEquals("8.140", line.getString("net_wt"));
        // Each sheet row's shape travels into the line's materials: 1 for Round, 2 for Pear.
        assertEquals("1", line.getJSONArray("materials").getJSONObject(0).getString("shape_id"));
        assertEquals("2", line.getJSONArray("materials").getJSONObject(1).getString("shape_id"));
    }

    @Test
    public void aSubProductsDiamondRowIsRepricedFromTheRateDatabase() throws Exception {
        rateDatabase();
        server.store.object("settings").put("diamond_group_or_individual_color_clarity", "individual_color_clarity")
                .put("pick_diamond_rate_from_db_in_online", "yes").put("diamond_rate_based_on", "wt_range");
        FullScreenActivity activity = openSet();
        page(activity, 1).getView().findViewById(R.id.llMaterial).performClick();
        ViewGroup holder = fragment(activity).getView().findViewById(R.id.main_holder);
        holder.getChildAt(holder.getChildCount() - 1).findViewWithTag("0 0").performClick();
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.Spinner) dialog.findViewById(R.id.layDiamondColor)).setSelection(1);
        // Choosing a colour refills the clarity spinner, so the main looper must run before the
        // clarity list is read.
        idle();
        // the clarities that the database offers for GH
        android.widget.Spinner clarity = dialog.findViewById(R.id.layDiamondClarity);
        // The refilled list's order is not fixed by the test, so VS is found by name; with GH it
        // gives 40,000 x 0.20 ct = 8,000.
        clarity.setSelection(((android.widget.ArrayAdapter<String>) clarity.getAdapter()).getPosition("VS"));
        dialog.findViewById(R.id.btnOkay).performClick();
        idle();
        View repriced = holder.getChildAt(holder.getChildCount() - 1);
        assertTrue(texts(repriced), texts(repriced).contains("Round|||12|0.20|₹40,000|₹8,000|"));
    }

    @Test
    public void sizeStepperCountsPiecesAndKeepsTheMinimum() throws Exception {
        // With the stepper setting and button selection, a multi-size pick shows one quantity row
        // for each chosen size.
        server.store.object("settings").put("show_qty_stepper_in_fsv_incase_multi_select_size_fsv_dm", "Yes")
                .put("catalogue_selection_based_on", "button");
        org.json.JSONArray bangleSizes = new org.json.JSONArray().put("2.4").put("2.6").put("2.8");
        // Entry 4 of products is the set; its sizes and default (2.8) are set before the screen
        // opens.
        server.store.array("products").getJSONObject(4).put("multiSize", bangleSizes).put("default_size_id", "2.8")
                .getJSONObject("json_data").put("selection_size_catalogue", bangleSizes);
        FullScreenActivity activity = openSet();
        SubProductFragment set = page(activity, 0);
        TextView totals = fragment(activity).getView().findViewById(R.id.tvTotalWt);
        RecyclerView rows = set.getView().findViewById(R.id.rcySize);
        tap(set.getView().findViewById(R.id.llSizeButton), 1);
        // Tapping 2.6 next to the default 2.8 gives two rows of one piece each.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(totals.getText().toString(), totals.getText().toString().endsWith(" 2 pcs"));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals("Size: 2.6", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvquantity_name)).getText().toString());
        // One more piece on the 2.6 row makes 3 pieces.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subProduct_img_inc).performClick();
        assertTrue(totals.getText().toString().endsWith(" 3 pcs"));

        View cart = fragment(activity).getView().findViewById(R.id.btnCart);
        cart.performClick();
        // With 3 pieces the cart refuses with a toast and sends no AddtoCart request; at 4 pieces
        // the same button adds the line.
        assertEquals("Total pcs should be greater then minimum order value", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.requestsTo("Cart/AddtoCart").size());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.subProduct_img_inc).performClick();
        assertTrue(totals.getText().toString().endsWith(" 4 pcs"));
        assertEquals("2010", addedLine(activity).getString("product_id"));
    }

    @Test
    public void multiSelectSizesWorkWithoutTheStepperSetting() throws Exception {
        server.store.object("settings").put("multi_select_size_fsv_dm", "Yes").put("catalogue_selection_based_on", "button")
                .remove("show_qty_stepper_in_fsv_incase_multi_select_size_fsv_dm");
        FullScreenActivity activity = openSet();
        SubProductFragment set = page(activity, 0);
        tap(set.getView().findViewById(R.id.llSizeButton), 1);
        // Tapping button 1 must add size 18 to selectedSize.
        assertTrue(set.selectedSize, set.selectedSize.contains("18"));
    }

    /** Puts the diamond colour and clarity rows on the set (products.json entry 4) and returns it. */
    private JSONObject colourAndClarityRows() throws Exception {
        JSONObject product = server.store.array("products").getJSONObject(4);
        // Each row is listed in the selection position and label lists and gets an empty
        // catalogue, so the page builds it from its other diamond data.
        for (String selection : new String[]{"selection_diamond_color_catalogue", "selection_diamond_clarity_catalogue"}) {
            product.getJSONArray("selectionPosiList").put(selection);
            product.getJSONArray("selectionPosiLabelList").put(selection);
            product.getJSONObject("json_data").put(selection, new org.json.JSONArray());
        }
        return product;
    }

    /** Opens the set to edit its cart lines: the set's line with one diamond of colorId and clarityId, and the earrings' line. */
    private FullScreenActivity editCartLines(String colorId, String clarityId) throws Exception {
        rememberLogin("9820012345", "gold@123");
        startApp();
        // Both lines are built in the shape the update-cart mode reads; only the set's line gets a
        // diamond material, carrying the given colour and clarity ids.
        ArrayList<Cart.Product> lines = new ArrayList<>();
        for (String id : new String[]{"2010", "2012"}) {
            Cart.Product line = new Cart.Product();
            line.product_id = id;
            line.in_cart = "1";
            line.quantity = "1";
            line.random = "01-01-2026 10:00:00";
            line.grossWt = id.equals("2010") ? "24.500" : "8.200";
            line.sizee = id.equals("2010") ? "16" : "";
            line.karat = "18KT";
            line.json = "{}";
            lines.add(line);
        }
        Cart.Material diamond = new Cart.Material();
        diamond.material_type = "Diamond";
        diamond.colorId = colorId;
        diamond.clarityId = clarityId;
        lines.get(0).materialList.add(diamond);
        // UpdateCart mode with the temp_cart table opens the lines for editing; the same list is
        // passed as both product_list and checkboxes.
        Intent intent = new Intent(app, FullScreenActivity.class).putExtra("title_text", "Cart").putExtra("mode", "UpdateCart")
                .putExtra("cat_id", "").putExtra("product_id", "2010").putExtra("matrix_count", 1).putExtra("matrix_position", 0)
                .putExtra("which_master", "design_master").putExtra("from", "UPDATE CART").putExtra("table", "temp_cart")
                .putParcelableArrayListExtra("product_list", lines).putParcelableArrayListExtra("checkboxes", lines)
                .putStringArrayListExtra("catalogue_keys", new ArrayList<>());
        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        // As in openSet, the pages appear only after setup returns.
        idleUntil(() -> fragment(activity) != null && fragment(activity).subProductFragmentList.size() == 2 && page(activity, 1).getView() != null);
        return activity;
    }

    @Test
    public void anEditedCartLineKeepsItsDiamondColourAndClarityButtons() throws Exception {
        server.store.object("settings").put("diamond_group_or_individual_color_clarity", "individual_color_clarity")
                .put("catalogue_selection_based_on", "button");
        JSONObject product = colourAndClarityRows();
        // The added SI clarity is one the cart line does not use, so the test checks that the
        // line's own ids still decide the buttons.
        product.getJSONArray("multiDiamondClarity").put("SI");
        product.getJSONArray("multiDiamondClarityArr").put(new JSONObject().put("clarity_id", "3").put("clarity_name", "SI"));
        FullScreenActivity activity = editCartLines("1", "2");
        // Colour id 1 and clarity id 2 from the cart line come back as EF and VS.
        assertEquals("EF", page(activity, 0).selectedDiamondColor);
        assertEquals("VS", page(activity, 0).selectedDiamondClarity);
    }

    @Test
    public void theDiamondMarkupIsAddedOnceToEachDiamondRow() throws Exception {
        rateDatabase();
        server.store.object("settings").put("diamond_group_or_individual_color_clarity", "individual_color_clarity")
                .put("pick_diamond_rate_from_db_in_online", "yes").put("diamond_rate_based_on", "wt_range");
        // The user's diamond markup of 10 % is applied to each row's rate.
        server.store.array("users").getJSONObject(0).put("dia_mark_up_per", "10");
        JSONObject product = server.store.array("products").getJSONObject(4);
        // The Pear row is a copy of the first material with its shape, pieces and carats changed,
        // added to both the flat and the grouped lists.
        JSONObject pear = new JSONObject(product.getJSONArray("materialList").getJSONObject(0).toString())
                .put("id", "2").put("shape_id", "2").put("shape_name", "Pear").put("pieces", "2").put("cts", "0.10");
        product.getJSONArray("materialList").put(pear);
        product.getJSONArray("groupedMaterialList").getJSONArray(0).put(pear);
        FullScreenActivity activity = editCartLines("1", "1");
        // EF VVS from the database, 62,000, plus 10 %
        String sheet = sheet(activity, page(activity, 0));
        // 62,000 x 1.10 = 68,200; Round 68,200 x 0.50 = 34,100 and Pear 68,200 x 0.10 = 6,820,
        // each raised once.
        assertTrue(sheet, sheet.contains("Round|||24|0.50|₹68,200|₹34,100|Pear|||2|0.10|₹68,200|₹6,820|"));
    }

    @Test
    public void aVariantPickLoadsThatVariant() throws Exception {
        FullScreenActivity activity = openSet();
        pick(page(activity, 0), R.id.selectedVariant, 1);
        // The variant pick fetches another product, so the test waits until the SKU header names
        // JS-2011.
        idleUntil(() -> ((TextView) fragment(activity).getView().findViewById(R.id.tvSkuHeader)).getText().toString().endsWith("JS-2011"));
        List<com.evravan.jewelflowpro.stubserver.StubServer.Request> fetches = server.store.requestsTo("Fullscreen/fullscreen_data");
        // The latest full-screen data request must ask for product 2011.
        assertEquals("2011", fetches.get(fetches.size() - 1).get("product_id"));
    }

    @Test
    public void theVideoOpensTheVideoIntent() throws Exception {
        FullScreenActivity activity = openSet();
        page(activity, 0).getView().findViewById(R.id.llShowVideo).performClick();
        // The video row starts an ACTION_VIEW intent with a vnd.youtube URI, which the shadow
        // records instead of launching.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("vnd.youtube:dQw4w9WgXcQ", video.getDataString());
    }
}
