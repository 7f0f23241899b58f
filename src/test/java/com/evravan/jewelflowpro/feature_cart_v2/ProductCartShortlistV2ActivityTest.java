/*
 * Exercises the combined cart and shortlist screen against the cart lines and settings held by the
 * test server. Tests open the activity with an optional openWhat extra, then read the tab titles
 * and the rows of each page's RecyclerView. The shortlist tab takes its title from a settings
 * label and goes away when the shortlist is disabled. Setting the static reloadAdvanceCart flag
 * and then pausing and resuming makes the cart page fetch again. Placing an order needs a
 * non-empty cart and a confirmation, then an alert whose button opens the finalize screen.
 */
package com.evravan.jewelflowpro.feature_cart_v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.feature_cart_qr.CartQrCodeScanner;
import com.evravan.jewelflowpro.feature_order.FinalizeOrderActivity;
import com.evravan.jewelflowpro.feature_ss.CartSessionListActivity;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductCartShortlistV2ActivityTest extends AppTestBase {

    /**
     * Returns the controller rather than the activity so a test can pause and resume it later;
     * null leaves openWhat unset, which shows both tabs.
     */
    private ActivityController<ProductCartShortlistV2Activity> open(String openWhat) {
        Intent intent = new Intent(app, ProductCartShortlistV2Activity.class);
        if (openWhat != null)
            intent.putExtra("openWhat", openWhat);
        return Robolectric.buildActivity(ProductCartShortlistV2Activity.class, intent).setup();
    }

    private static List<String> tabs(ProductCartShortlistV2Activity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++)
            titles.add(activity.tabLayout.getTabAt(i).getText().toString());
        return titles;
    }

    /** The rows of the page at position. */
    private static List<String> page(ProductCartShortlistV2Activity activity, int position) {
        // Pages are matched by the fragment's "which" argument, not by their place in the fragment
        // list: position 0 means CART and any other position means SHORTLIST. Fragments that have
        // no view are skipped.
        RecyclerView rv = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.requireArguments().getString("which").equals(position == 0 ? "CART" : "SHORTLIST"))
                .findFirst().get().requireView().findViewById(R.id.rv_cart_list);
        // Laying out at 480 by 2000 binds a holder for each row, as long as all rows fit in that
        // height; each row's item view is read as a TextView.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            rows.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        return rows;
    }


    @Test
    public void pagesShowTheCartAndShortlistAndReloadAfterAChangeElsewhere() throws Exception {
        // The shortlist_label value Wishlist shows up as the second tab title, WISHLIST.
        server.store.object("settings").put("shortlist_label", "Wishlist");
        server.store.cartLines("101", "temp_cart", "0").add(new JSONObject().put("product_id", "2001").put("which_master", "design_master").put("quantity", "2"));
        server.store.cartLines("101", "temp_wishlist", "0").add(new JSONObject().put("product_id", "2002").put("which_master", "design_master"));
        signIn();
        ActivityController<ProductCartShortlistV2Activity> controller = open(null);
        ProductCartShortlistV2Activity activity = controller.get();
        assertEquals(List.of("CART", "WISHLIST"), tabs(activity));
        idleUntil(() -> page(activity, 0).size() == 1 && page(activity, 1).size() == 1);
        // A cart row shows the product id and its quantity, as in "2001  ·  Qty 2"; the wishlist
        // line, which has no quantity, shows only its id.
        assertEquals("2001  ·  Qty 2", page(activity, 0).get(0));
        assertEquals("2002", page(activity, 1).get(0));

        // With the flag set, cycling pause and resume fetches the cart again, so the page grows
        // from one row to two.
        server.store.cartLines("101", "temp_cart", "0").add(new JSONObject().put("product_id", "3001").put("which_master", "inventory_master_online"));
        ProductCartShortlistV2Activity.reloadAdvanceCart = true;
        controller.pause().resume();
        idleUntil(() -> page(activity, 0).size() == 2);

        // openWhat SHORTLIST shows only the wishlist tab. After enable_shortlist is set to no,
        // signIn runs again so the new setting applies, and a plain open shows only CART.
        assertEquals(List.of("WISHLIST"), tabs(open("SHORTLIST").get()));
        server.store.object("settings").put("enable_shortlist", "no");
        signIn();
        assertEquals(List.of("CART"), tabs(open(null).get()));
    }

    @Test
    public void sessionMenuItemOpensTheSessionListWithoutASessionElseTheScanner() throws Exception {
        server.store.object("settings").put("cart_operation_based_on_session", "Yes");
        signIn();
        ProductCartShortlistV2Activity activity = open("CART").get();
        // With session-based cart operation on, the first item in menuSS opens the session list
        // while the singleton has no session id, and opens the scanner once session_id is set.
        activity.menuSS.getChildAt(0).performClick();
        assertEquals(CartSessionListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        SingletonClass.getinstance().session_id = "2";
        activity.menuSS.getChildAt(0).performClick();
        assertEquals(CartQrCodeScanner.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void placeOrderConfirmsThenItsAlertOpensFinalize() throws Exception {
        signIn();
        ProductCartShortlistV2Activity activity = open("CART").get();
        // An empty cart makes place order show only the no-product toast.
        idleUntil(() -> page(activity, 0).isEmpty());
        activity.menu.getChildAt(0).performClick();
        assertEquals(app.getString(R.string.no_product_found), ShadowToast.getTextOfLatestToast());

        server.store.cartLines("101", "temp_cart", "0").add(new JSONObject().put("product_id", "2001").put("which_master", "design_master"));
        // reloadFragment(0) fetches the cart page again after the store has changed, so the new
        // line appears without a pause and resume.
        activity.reloadFragment(0);
        idleUntil(() -> page(activity, 0).size() == 1);
        activity.menu.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper after the confirmation lets the order step finish. A new alert
        // then becomes the latest dialog, and its message counts one item.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.order_items_next, 1), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(FinalizeOrderActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
