/*
 * Robolectric tests drive FullScreenActivity through intents for a category listing or a cart
 * update, then click the loaded page's controls and check its views, the intents it starts and the
 * lines the fake server stores. open builds the activity and waits until shown finds the current
 * page with its main_holder visible, and every test reads views only through that page. fragment
 * finds the page by the "f" tag plus matrix_position. The tests share the SingletonClass instance,
 * the static cartIcon and shortListIcon badges, and a static listener on ProductViewActivity that
 * is cleared after each test.
 */
package com.evravan.jewelflowpro.feature_fsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Cart;
import com.evravan.jewelflowpro.feature_account.LoginActivity;
import com.evravan.jewelflowpro.feature_fsv.fragment.FullScreenFragment;
import com.evravan.jewelflowpro.feature_fsv.fragment.SubProductFragment;
import com.evravan.jewelflowpro.feature_home.adapter.HotProductAdapter;
import com.evravan.jewelflowpro.feature_matrix.ProductViewActivity;
import com.evravan.jewelflowpro.feature_mirrar.MirrarJewelleryTryOnActivity;
import com.evravan.jewelflowpro.feature_other.ZoomImage;
import com.evravan.jewelflowpro.feature_ss.CartSessionListActivity;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.helper_classes.BadgeDrawable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityTest extends AppTestBase {

    /**
     * The listener is a static field, so it outlives the activity; nulling it after every test
     * stops one test's value from carrying over into the next.
     */
    @After
    public void forgetListener() {
        ProductViewActivity.onProductAddToCartFromFullScreenListener = null;
    }

    /**
     * Creates, starts and resumes the activity with the given intent, then idles the looper until
     * the current page has loaded its product, so callers can read its views at once.
     */
    private FullScreenActivity open(Intent intent) {
        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        idleUntil(() -> shown(activity) != null);
        return activity;
    }

    /** Signs the seed user in and opens the Rings listing (category 1, three designs) at position. */
    private FullScreenActivity openListing(int position) throws Exception {
        rememberLogin("9820012345", "gold@123");
        startApp();
        return open(listing(position));
    }

    /**
     * The extras describe a listing of three designs, and matrix_position picks the one that opens
     * first: position 0 opens JR-2001 and position 1 opens JR-2002, as the navigation test shows.
     */
    private Intent listing(int position) {
        return new Intent(app, FullScreenActivity.class).putExtra("title_text", "Rings").putExtra("mode", "category")
                .putExtra("cat_id", "1").putExtra("matrix_count", 3).putExtra("matrix_position", position)
                .putExtra("sort", "newest").putExtra("which_master", "design_master");
    }

    /**
     * The lookup relies on the pager tagging each page fragment "f" followed by its position, so
     * matrix_position 1 finds "f1"; the cast result is null until that page is attached.
     */
    private static FullScreenFragment fragment(FullScreenActivity activity) {
        return (FullScreenFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + activity.matrix_position);
    }

    /** The page on show once its product has loaded, else null. */
    private static View shown(FullScreenActivity activity) {
        Fragment page = fragment(activity);
        View view = page == null ? null : page.getView();
        // A page whose view exists but whose product is still loading has main_holder not visible,
        // so it counts as not shown; the idleUntil waits depend on this null.
        return view != null && view.findViewById(R.id.main_holder).getVisibility() == View.VISIBLE ? view : null;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The list returned is the server's live list for that table: tests add to it to seed lines
     * before opening a screen, and read it again to see what the activity sent.
     */
    private List<JSONObject> cart(String list) {
        return server.store.cartLines("101", list, "0");
    }

    /**
     * The count comes back as a string from the layer tagged ic_badge, so the icon must already
     * hold a BadgeDrawable there; tests compare it with "1" or "0".
     */
    private static String badge(android.graphics.drawable.LayerDrawable icon) {
        return ((BadgeDrawable) icon.findDrawableByLayerId(R.id.ic_badge)).getCount();
    }

    @Test
    public void theProductOpensWithItsImagesTonesThumbnailsAndMarks() throws Exception {
        // Seeding a wishlist line for 2001 before the screen opens makes the product arrive
        // already shortlisted, which is why ivInWishList shows while ivInCart, with no cart line,
        // stays gone.
        cart("temp_wishlist").add(new JSONObject().put("product_id", "2001").put("which_master", "design_master"));
        View page = shown(openListing(0));
        assertEquals("Rings", text(page, R.id.tvCatHeader));
        assertEquals("SKU: JR-2001", text(page, R.id.tvSkuHeader));
        // The pager, the tone swatches and the thumbnail strip each hold two entries for the
        // product's default tone.
        assertEquals(2, ((ViewPager2) page.findViewById(R.id.pager)).getAdapter().getItemCount());
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.ll_image_tone)).getChildCount());
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.thumbnails)).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivInWishList).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ivInCart).getVisibility());
    }

    @Test
    public void anotherToneShowsThatTonesImages() throws Exception {
        FullScreenActivity activity = openListing(0);
        View page = shown(activity);
        ((ViewGroup) page.findViewById(R.id.ll_image_tone)).getChildAt(1).performClick();
        // After the second swatch is tapped, the pager is left with that tone's single image.
        ViewPager2 pager = page.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getItemCount());
        // The pager's first child holds the page views; waiting until it has a child ensures the
        // image holder is bound before the nested image is clicked.
        idleUntil(() -> ((ViewGroup) pager.getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        // Tapping the image starts ZoomImage, and its img_names list holds only the rose-tone
        // image, so the zoom follows the selected tone.
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomImage.class.getName(), zoom.getComponent().getClassName());
        assertEquals(Arrays.asList("http://127.0.0.1/cdn/uploads/jr2001_rose_1.jpg"), zoom.getStringArrayListExtra("img_names"));
    }

    @Test
    public void nextAndPreviousMoveThroughTheListing() throws Exception {
        FullScreenActivity activity = openListing(0);
        // On the first position the previous button is hidden, and once next has moved to position
        // 1 it shows.
        assertEquals(View.GONE, shown(activity).findViewById(R.id.fab_prev).getVisibility());
        shown(activity).findViewById(R.id.fab_next).performClick();
        // Waiting for both the new position and a loaded page keeps the SKU from being read off
        // the old fragment or a half-loaded new one.
        idleUntil(() -> activity.matrix_position == 1 && shown(activity) != null);
        assertEquals("SKU: JR-2002", text(shown(activity), R.id.tvSkuHeader));
        assertEquals(View.VISIBLE, shown(activity).findViewById(R.id.fab_prev).getVisibility());
        shown(activity).findViewById(R.id.fab_prev).performClick();
        idleUntil(() -> activity.matrix_position == 0);
        assertEquals("SKU: JR-2001", text(shown(activity), R.id.tvSkuHeader));
    }

    @Test
    public void addToCartSendsTheQuantityAndRemarkAndCountsTheCart() throws Exception {
        FullScreenActivity activity = openListing(0);
        View page = shown(activity);
        TextView quantity = page.findViewById(R.id.etQuantity);
        // The field starts at 2, and neither the decrement nor typing "1" takes it below 2; one
        // increment then gives 3, the quantity asserted on the stored line.
        assertEquals("2", quantity.getText().toString());
        page.findViewById(R.id.img_dec).performClick();
        quantity.setText("1");
        assertEquals("2", quantity.getText().toString());
        page.findViewById(R.id.img_inc).performClick();
        ((TextView) page.findViewById(R.id.etremark)).setText("Engrave A");
        page.findViewById(R.id.btnCart).performClick();
        // The wait covers both the stored line and the cart badge reaching "1", because the badge
        // changes only after the server has answered.
        idleUntil(() -> cart("temp_cart").size() == 1 && "1".equals(badge(FullScreenActivity.cartIcon)));
        JSONObject line = cart("temp_cart").get(0);
        assertEquals("2001", line.getString("product_id"));
        assertEquals("3", line.getString("quantity"));
        assertEquals("Engrave A", line.getString("remarks"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivInCart).getVisibility());
        // Besides marking the page with ivInCart, the add records 2001 in the singleton's
        // in_cart_id_list_design.
        assertTrue(SingletonClass.getinstance().in_cart_id_list_design.contains("2001"));
    }

    @Test
    public void addToCartAsksForSignInOrACartSession() throws Exception {
        // With cart_operation_based_on_session set to "Yes", a signed-in tap on the cart button
        // opens the session list instead of adding the product.
        server.store.object("settings").put("cart_operation_based_on_session", "Yes");
        FullScreenActivity activity = openListing(2);
        shown(activity).findViewById(R.id.btnCart).performClick();
        assertEquals(CartSessionListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Setting the singleton's loginFlag to "0" makes the same tap open LoginActivity instead;
        // in neither case does an AddtoCart request reach the server.
        SingletonClass.getinstance().loginFlag = "0";
        shown(activity).findViewById(R.id.btnCart).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.store.requestsTo("Cart/AddtoCart").size());
    }

    @Test
    public void addToShortlistKeepsTheLineAndMarksTheProduct() throws Exception {
        FullScreenActivity activity = openListing(0);
        shown(activity).findViewById(R.id.btnWishList).performClick();
        // The shortlist line is stored with table temp_wishlist, the shortlist badge turns to "1"
        // and the cart stays empty.
        idleUntil(() -> cart("temp_wishlist").size() == 1 && "1".equals(badge(FullScreenActivity.shortListIcon)));
        assertEquals("temp_wishlist", cart("temp_wishlist").get(0).getString("table"));
        assertEquals(0, cart("temp_cart").size());
        assertEquals(View.VISIBLE, shown(activity).findViewById(R.id.ivInWishList).getVisibility());
    }

    @Test
    public void twoSizesAskForEachSizesQuantity() throws Exception {
        FullScreenActivity activity = openListing(0);
        FullScreenFragment fragment = fragment(activity);
        // Sizes 6 and 8 are chosen by assigning checkedSize on the first sub-product fragment;
        // with two sizes the cart button opens a dialog with one row per size instead of adding at
        // once.
        SubProductFragment sizes = (SubProductFragment) fragment.subProductFragmentList.get(0);
        sizes.checkedSize = new ArrayList<>(Arrays.asList("6", "8"));
        shown(activity).findViewById(R.id.btnCart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rcySize);
        idleUntil(() -> rows.getChildCount() == 2);
        // Only the second row is incremented, so size 6 keeps 2 and size 8 goes to 3; the single
        // stored line lists sizes "6,8" and quantities "2,3" in the same order, with spaces
        // stripped before comparing.
        rows.getChildAt(1).findViewById(R.id.img_inc).performClick();
        dialog.findViewById(R.id.btnCart).performClick();
        idleUntil(() -> cart("temp_cart").size() == 1);
        JSONObject line = cart("temp_cart").get(0);
        assertEquals("6,8", line.getString("size").replace(" ", ""));
        assertEquals("2,3", line.getString("quantity").replace(" ", ""));
    }

    @Test
    public void aCartLineIsUpdatedAndRemoved() throws Exception {
        // The seeded server line and the Cart.Product passed in share product_id and random, and
        // the update is checked against that line: its quantity goes from 2 to 4 and the table
        // still holds one line.
        cart("temp_cart").add(new JSONObject().put("product_id", "2001").put("parent_id", "2001").put("quantity", "2")
                .put("random", "01-01-2026 10:00:00").put("table", "temp_cart").put("which_master", "design_master"));
        rememberLogin("9820012345", "gold@123");
        startApp();
        Cart.Product line = new Cart.Product();
        line.product_id = "2001";
        line.in_cart = "1";
        line.quantity = "4";
        line.remarks = "Polish";
        line.random = "01-01-2026 10:00:00";
        line.sizee = "7";
        line.grossWt = "4.250";
        line.netWt = "3.900";
        line.karat = "18KT";
        line.tone = "Yellow";
        line.piece = "1";
        ArrayList<Cart.Product> lines = new ArrayList<>(Arrays.asList(line));
        // In UpdateCart mode the page is filled from product_list, so the quantity field shows the
        // line's 4 instead of the default 2.
        FullScreenActivity activity = open(new Intent(app, FullScreenActivity.class).putExtra("title_text", "Cart").putExtra("mode", "UpdateCart")
                .putExtra("cat_id", "").putExtra("product_id", "2001").putExtra("matrix_count", 1).putExtra("matrix_position", 0)
                .putExtra("which_master", "design_master").putExtra("from", "UPDATE CART").putExtra("table", "temp_cart")
                .putParcelableArrayListExtra("product_list", lines).putParcelableArrayListExtra("checkboxes", lines)
                .putStringArrayListExtra("catalogue_keys", new ArrayList<>()));
        View page = shown(activity);
        assertEquals("4", text(page, R.id.etQuantity));
        page.findViewById(R.id.btnUpdate).performClick();
        idleUntil(() -> "4".equals(cart("temp_cart").get(0).optString("quantity")));
        assertEquals("Polish", cart("temp_cart").get(0).getString("remarks"));
        assertEquals(1, cart("temp_cart").size());

        // The remove button shows in this mode; removing empties the server table, and the cart
        // badge then drops to "0".
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnRemove).getVisibility());
        page.findViewById(R.id.btnRemove).performClick();
        idleUntil(() -> cart("temp_cart").isEmpty());
        idleUntil(() -> "0".equals(badge(FullScreenActivity.cartIcon)));
    }

    @Test
    public void aRecommendedProductAddedToTheCartIsMarkedInItsRow() throws Exception {
        FullScreenActivity activity = openListing(0);
        // The recommended strip holds a RecyclerView nested somewhere in its layout, so it is
        // found by searching the view tree.
        ViewGroup rows = shown(activity).findViewById(R.id.ll_recommended_products);
        RecyclerView row = findRecycler(rows);
        assertEquals(2, row.getAdapter().getItemCount());
        idleUntil(() -> row.getChildCount() == 2);
        // Tapping the first recommended item starts a second FullScreenActivity for 2002; adding
        // it to the cart there must show up as the iv_in_cart mark in this first activity's row.
        row.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("2002", opened.getStringExtra("product_id"));
        FullScreenActivity recommended = open(opened);
        shown(recommended).findViewById(R.id.btnCart).performClick();
        idleUntil(() -> row.getChildAt(0).findViewById(R.id.iv_in_cart).getVisibility() == View.VISIBLE);
        assertEquals("2002", cart("temp_cart").get(0).getString("product_id"));
    }

    @Test
    public void aRecommendedRowRedrawnBeforeTheCartAnswersIsStillMarked() throws Exception {
        FullScreenActivity activity = openListing(0);
        RecyclerView row = findRecycler(shown(activity).findViewById(R.id.ll_recommended_products));
        idleUntil(() -> row.getChildCount() == 2);
        row.getChildAt(0).performClick();
        FullScreenActivity recommended = open(shadowOf(activity).getNextStartedActivity());
        // the tapped holder is rebound to the other product before the cart answers
        java.util.Collections.swap(((HotProductAdapter) row.getAdapter()).thmFeaturedProduct, 0, 1);
        // After the swap and redraw, row 0 shows 2001 and row 1 shows 2002, so the mark appearing
        // on row 1 shows it follows the product id and not the holder that was tapped.
        row.getAdapter().notifyDataSetChanged();
        shown(recommended).findViewById(R.id.btnCart).performClick();
        idleUntil(() -> row.getChildAt(1).findViewById(R.id.iv_in_cart).getVisibility() == View.VISIBLE);
        // The list holds exactly one id, 2002, so nothing was recorded for the product the tapped
        // holder was rebound to.
        assertEquals(Arrays.asList("2002"), SingletonClass.getinstance().in_cart_id_list_design);
    }

    /**
     * Depth-first search that returns the first RecyclerView found, or null when there is none; a
     * matching subtree is searched twice, once to test it and once to return the result.
     */
    private static RecyclerView findRecycler(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView)
                return (RecyclerView) child;
            if (child instanceof ViewGroup && findRecycler((ViewGroup) child) != null)
                return findRecycler((ViewGroup) child);
        }
        return null;
    }

    @Test
    public void readyStockAndTryOnOpenTheirScreens() throws Exception {
        FullScreenActivity activity = openListing(0);
        View page = shown(activity);
        // Tapping the shimmer container opens ProductViewActivity in single_design_inventory mode
        // on inventory_master, for design 2001.
        page.findViewById(R.id.shimmer_view_container).performClick();
        Intent stock = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductViewActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals("single_design_inventory", stock.getStringExtra("mode"));
        assertEquals("inventory_master", stock.getStringExtra("which_master"));
        assertEquals("2001", stock.getStringExtra("designMasterId"));
        page.findViewById(R.id.btnTryOn).performClick();
        Intent tryOn = shadowOf(activity).getNextStartedActivity();
        assertEquals(MirrarJewelleryTryOnActivity.class.getName(), tryOn.getComponent().getClassName());
        // The try-on intent carries JSON in which options.productData is keyed by the category
        // name "Rings", holding the SKU under items and the type "ring".
        JSONObject data = new JSONObject(tryOn.getStringExtra("mirrar_data")).getJSONObject("options").getJSONObject("productData").getJSONObject("Rings");
        assertEquals(new JSONArray().put("JR-2001").toString(), data.getJSONArray("items").toString());
        assertEquals("ring", data.getString("type"));
    }
}
