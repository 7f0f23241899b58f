/*
 * Robolectric tests of the KAM order list. Each test signs in, sets users or settings in
 * server.store or SingletonClass, and then opens KamOrderListing with the extras under test. It
 * waits for the orders RecyclerView to hold a given count, scrolls to rows to trigger the next
 * page, and checks the request that server.store last recorded for Kam/kam_order_list. The state
 * in SingletonClass is read when the screen opens, so it must be set before open().
 */
package com.evravan.jewelflowpro.feature_kam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.KamOrderDetail;
import com.evravan.jewelflowpro.feature_home.MainActivity;
import com.evravan.jewelflowpro.feature_other.ZoomImage;
import com.evravan.jewelflowpro.stubserver.StubServer;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KamOrderListingTest extends AppTestBase {
    private KamOrderListing activity;
    private RecyclerView list;

    private void open(Intent extras) {
        // The caller's intent supplies only extras; its class is replaced here, so any Intent can
        // be passed.
        activity = Robolectric.buildActivity(KamOrderListing.class, extras.setClass(app, KamOrderListing.class)).setup().get();
        list = activity.findViewById(R.id.rv_past_custom_order);
    }

    /** Waits until the list shows rows orders (and maybe the loading row after them). */
    private void waitForRows(int rows) {
        // A count one higher than rows also passes, because a loading row may follow the orders
        // while the next page is fetched.
        idleUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE
                && (list.getAdapter().getItemCount() == rows || list.getAdapter().getItemCount() == rows + 1));
    }

    private RecyclerView.ViewHolder row(int position) {
        // Scrolling binds rows lazily, so the loop waits for the holder; the one-element array
        // lets the lambda hand it back.
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        idleUntil(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0];
    }

    private String orderNo(int position) {
        return ((TextView) row(position).itemView.findViewById(R.id.order_no)).getText().toString();
    }

    private StubServer.Request lastRequest() {
        // Only the latest list request counts, so each check reads the last entry.
        List<StubServer.Request> sent = server.store.requestsTo("Kam/kam_order_list");
        return sent.get(sent.size() - 1);
    }

    @Test
    public void listPagesToTheLastPageAndPullToRefreshStartsAgain() {
        signIn();
        open(new Intent().putExtra("id", "0"));
        waitForRows(5);
        // The first page's rows start from KO-1012.
        assertEquals("KO-1012", orderNo(0));
        // Reaching row 5 asks for the next page; pages come five at a time until the twelfth
        // order.
        row(5);
        waitForRows(10);
        row(10);
        waitForRows(12);
        row(11);
        // Row 11 triggers one more request, recorded with page "3", which adds no rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("3", lastRequest().get("page"));

        SwipeRefreshLayout refresh = activity.findViewById(R.id.sr_reload_list);
        pull(refresh);
        waitForRows(5);
        // The refresh starts again from page "0" and drops the earlier rows.
        assertEquals("0", lastRequest().get("page"));
        row(5);
        waitForRows(10);

        // A failed reload stops the spinner.
        SingletonClass.getinstance().settings.put("append_kam_path_folder", "Offline");
        pull(refresh);
        idleUntil(() -> !refresh.isRefreshing());
        // After the failure the no-data layout shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoData).getVisibility());
    }

    @Test
    public void aRefreshKeepsTheTabTheScreenOpenedOn() {
        signIn();
        open(new Intent().putExtra("id", "1"));
        waitForRows(4);
        pull(activity.findViewById(R.id.sr_reload_list));
        idleUntil(() -> server.store.requestsTo("Kam/kam_order_list").size() == 2);
        // The reload keeps the opened tab's status "1".
        assertEquals("1", lastRequest().get("status"));
        waitForRows(4);
        assertEquals("KO-1010", orderNo(0));
    }

    /** A pull on the list, as SwipeRefreshLayout reports it: the spinner shows and the listener hears. */
    private static void pull(SwipeRefreshLayout refresh) {
        // setRefreshing(true) shows the spinner but does not call the listener, so the private
        // mListener field is read by reflection and called directly.
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    @Test
    public void tabsSearchClearAndSortWithinTheFilter() {
        signIn();
        // The filter flag and client id are read when the list opens, so they go into
        // SingletonClass first.
        SingletonClass.getinstance().isKamOrderFilter = true;
        SingletonClass.getinstance().kamSelectedClientsIds.add("3");
        open(new Intent().putExtra("id", "0").putExtra("order_no", "KO-100").putExtra("ref_no", "")
                .putExtra("filter_order_from_date", "").putExtra("filter_order_to_date", ""));
        waitForRows(5);
        // The first request carries the order number and client filter from the extras and
        // singleton.
        assertEquals("KO-100", lastRequest().get("order_no"));
        assertEquals("3", lastRequest().get("filter_client_master_id"));

        RecyclerView tabs = activity.findViewById(R.id.recycler_view_status);
        idleUntil(() -> tabs.findViewHolderForAdapterPosition(3) != null);
        // Tab 3 sends status "3", as the sort check at the end confirms.
        tabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitForRows(2);
        assertEquals("KO-1009", orderNo(0));

        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("1003");
        // The search runs on the IME search action, not on each keystroke.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(1);
        assertEquals("KO-1003", orderNo(0));

        activity.findViewById(R.id.ivSearchClose).performClick();
        waitForRows(2);

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        RecyclerView sorts = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        idleUntil(() -> sorts.findViewHolderForAdapterPosition(1) != null);
        sorts.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Sort item 1 sends sort "2", and the tab and filter still apply.
        idleUntil(() -> "2".equals(lastRequest().get("sort")));
        waitForRows(2);
        assertEquals("KO-1003", orderNo(0));
        assertEquals("3", lastRequest().get("status"));
    }

    @Test
    public void tappingAnOrderOpensItsTrackingAndItsPhotoTheZoomView() {
        signIn();
        open(new Intent().putExtra("id", "1"));
        waitForRows(4);
        RecyclerView.ViewHolder first = row(0);
        first.itemView.performClick();
        Intent tracking = nextStarted(activity);
        assertEquals(KamOrderTrackingActivity.class.getName(), tracking.getComponent().getClassName());
        // The row shows KO-1010 while the order passed to tracking has order number 1010.
        assertEquals("1010", ((KamOrderDetail) tracking.getSerializableExtra("order")).getOrder_no());
        assertEquals("1", tracking.getStringExtra("statusID"));

        first.itemView.findViewById(R.id.img_layout).performClick();
        Intent zoom = nextStarted(activity);
        assertEquals(ZoomImage.class.getName(), zoom.getComponent().getClassName());
        // The photo row opens the zoom view with the order's image path and the kamOrder mode.
        assertEquals("uploads/kam_order/order_910.jpg", zoom.getStringArrayListExtra("img_names").get(0));
        assertEquals("kamOrder", zoom.getStringExtra("mode"));
    }

    @Test
    public void newOrderIsHiddenForKarigarsAndAnExpiredUserCanCallUs() throws Exception {
        // Role 16 hides the new-order buttons.
        server.store.user("101").put("user_role", "16");
        signIn();
        open(new Intent().putExtra("id", "0"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_neworder_action_btn).getVisibility());

        server.store.user("101").remove("user_role");
        server.store.user("101").put("user_expired", "Y");
        signIn();
        open(new Intent().putExtra("id", "0"));
        activity.findViewById(R.id.btn_neworder).performClick();
        Dialog expiry = ShadowDialog.getLatestDialog();
        ((AlertDialog) expiry).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView[] numbers = new ListView[1];
        idleUntil(() -> ShadowDialog.getLatestDialog() != expiry
                && (numbers[0] = findListIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())) != null);
        assertEquals("Mumbai\n+91 22 4000 1000", numbers[0].getAdapter().getItem(0));
    }

    private static ListView findListIn(View view) {
        // Depth-first search that returns the first ListView found, or null.
        if (view instanceof ListView)
            return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListIn(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void backReturnsHomeInAnOnlyKamApp() throws Exception {
        signIn();
        // With the only_kam setting, back does not just close the screen.
        SingletonClass.getinstance().settings.put("only_kam", "1");
        SingletonClass.getinstance().isKamOrderFilter = true;
        open(new Intent().putExtra("id", "0"));
        activity.onBackPressed();
        Intent home = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Back starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and clears the filter flag.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(!SingletonClass.getinstance().isKamOrderFilter);
    }
}
