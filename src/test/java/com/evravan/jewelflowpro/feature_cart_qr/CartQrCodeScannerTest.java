/*
 * Drives the cart scanner screen under Robolectric through its typing mode. Codes go into the
 * search field and are confirmed with the keyboard's Done action. The private code list is read
 * through reflection, and rows are removed by calling the list's swipe callback directly. One test
 * follows collecting codes, the repeat prompt, a failed add, a swipe removal and a successful add.
 * The other opens product-search mode and checks that a typed code starts the full-screen view for
 * the chosen master.
 */
package com.evravan.jewelflowpro.feature_cart_qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.feature_cart_v2.ProductCartShortlistV2Activity;
import com.evravan.jewelflowpro.feature_fsv.FullScreenActivity;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartQrCodeScannerTest extends AppTestBase {

    /**
     * Passing null leaves the mode extra out entirely, which is how the first test opens the
     * code-collecting screen; setup() runs the activity through create, start and resume.
     */
    private CartQrCodeScanner open(String mode) {
        Intent intent = new Intent(app, CartQrCodeScanner.class);
        if (mode != null)
            intent.putExtra("mode", mode);
        return Robolectric.buildActivity(CartQrCodeScanner.class, intent).setup().get();
    }

    /** Types a code and presses Done on the keyboard, as the typing mode does. */
    private static void type(CartQrCodeScanner scanner, String code) {
        // Turning the camera switch off first puts the screen in typing mode, so the Done action
        // on the search field is what submits the code.
        scanner.binding.switchCamera.setChecked(false);
        scanner.binding.etSearch.setText(code);
        scanner.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static List<String> codes(CartQrCodeScanner scanner) throws Exception {
        // code_list is private, so reflection hands back the activity's own list object, and later
        // additions and removals show up in it.
        Field f = CartQrCodeScanner.class.getDeclaredField("code_list");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") List<String> list = (List<String>) f.get(scanner);
        return list;
    }

    /** Swipes the row at position to the left through the list's ItemTouchHelper. */
    private static void swipe(RecyclerView rv, int position) throws Exception {
        // A zero-size measure and a fixed 480 by 1000 layout make the RecyclerView bind its rows,
        // so findViewHolderForAdapterPosition has a holder to return.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1000);
        // Takes the first item decoration to be the list's ItemTouchHelper and reads its private
        // mCallback, so onSwiped can be called without simulating a drag.
        ItemTouchHelper helper = (ItemTouchHelper) rv.getItemDecorationAt(0);
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ((ItemTouchHelper.Callback) f.get(helper)).onSwiped(rv.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }

    @Test
    public void codesCollectAndDoneAddsThemToTheCart() throws Exception {
        signIn();
        CartQrCodeScanner scanner = open(null);
        type(scanner, "BC3001");
        type(scanner, "X-9");
        // Newer codes go to the front: typing BC3001 and then X-9 gives [X-9, BC3001].
        assertEquals(List.of("X-9", "BC3001"), codes(scanner));

        // Typing a code already in the list raises a confirmation dialog, and even after its
        // positive button the list still holds two entries.
        type(scanner, "BC3001");
        AlertDialog repeat = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(repeat.isShowing());
        repeat.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, codes(scanner).size());

        // The first menu child submits the list. With X-9 unknown to the server, a toast names it,
        // the screen stays open and the cart stays empty.
        scanner.binding.menu.getChildAt(0).performClick();
        idleUntil(() -> "Code X-9 not found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!scanner.isFinishing() && server.store.cartLines("101", "temp_cart", "0").isEmpty());

        // Position 0 is X-9, the front entry, so swiping it leaves only BC3001.
        swipe(scanner.binding.rvCodeList, 0);
        assertEquals(List.of("BC3001"), codes(scanner));

        scanner.binding.menu.getChildAt(0).performClick();
        idleUntil(scanner::isFinishing);
        // The second AddToCartScan request must carry BC3001. The server resolves it to product
        // 3001, which also lands in the singleton's inventory id list, and the static reload flag
        // for the cart screen is set.
        assertEquals("BC3001", server.store.requestsTo("Cart/AddToCartScan").get(1).get("barcode_no"));
        assertEquals("3001", server.store.cartLines("101", "temp_cart", "0").get(0).getString("product_id"));
        assertEquals(List.of("3001"), SingletonClass.getinstance().in_cart_id_list_inventory);
        assertTrue(ProductCartShortlistV2Activity.reloadAdvanceCart);
    }

    @Test
    public void productSearchOpensEachCodeInTheFullScreenView() {
        signIn();
        CartQrCodeScanner scanner = open("product_search_via_qrcode");
        // In product-search mode the code list is hidden and the menu is empty, so there is no
        // submit step and each code goes straight to a product view.
        assertEquals(View.GONE, scanner.binding.llCodeList.getVisibility());
        assertEquals(0, scanner.binding.menu.getChildCount());
        // Pressing the design button before typing selects design_master, which both the started
        // intent and the singleton then carry.
        scanner.binding.navDesignBtn.performClick();
        type(scanner, "2001");
        Intent next = nextStarted(scanner);
        assertEquals(FullScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("product_id"));
        assertEquals("design_master", next.getStringExtra("which_master"));
        assertEquals("design_master", SingletonClass.getinstance().whichMaster);
    }
}
