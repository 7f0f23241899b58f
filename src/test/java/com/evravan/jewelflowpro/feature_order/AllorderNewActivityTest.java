/*
 * Robolectric tests for the order list screen, run against the stub server as a signed-in user.
 * Each test opens a fresh activity, waits for the list to reach an expected row count, and then
 * drives it: paging by scrolling, filtering by a status tab, searching, showing the empty view,
 * and opening a detail screen. The helpers share the `activity` and `list` fields, which every
 * call to `open` replaces. `lastListRequest` reads what the stub server recorded for
 * `Orders/order_list`, so a test can check the page, status and search that were actually sent.
 */
package com.evravan.jewelflowpro.feature_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.feature_order_v3.OrderV3Activity;
import com.evravan.jewelflowpro.stubserver.StubServer;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllorderNewActivityTest extends AppTestBase {
    /**
     * Set by `open`; a second `open` in the same test points both fields at the new activity.
     */
    private AllorderNewActivity activity;
    private RecyclerView list;

    @Before
    public void signedIn() {
        signIn();
    }

    private void open() {
        activity = Robolectric.buildActivity(AllorderNewActivity.class).setup().get();
        list = activity.findViewById(R.id.recycle_orders);
    }

    /**
     * The list must also be visible, so a count that is reached while the list is still hidden
     * does not count as loaded.
     */
    private void waitForRows(int rows) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getVisibility() == View.VISIBLE);
    }

    /**
     * A holder exists only for a position that has been laid out, so the list scrolls there first.
     * The one-element array lets the lambda hand the holder back, because a lambda cannot assign a
     * local variable.
     */
    private RecyclerView.ViewHolder row(int position) {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        idleUntil(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0];
    }

    /**
     * Fails with an IndexOutOfBoundsException if no list request has been recorded yet.
     */
    private StubServer.Request lastListRequest() {
        List<StubServer.Request> sent = server.store.requestsTo("Orders/order_list");
        return sent.get(sent.size() - 1);
    }

    private String orderNo(int position) {
        return ((TextView) row(position).itemView.findViewById(R.id.order_no)).getText().toString();
    }

    @Test
    public void listPagesFiltersByTabSearchesAndShowsEmptyView() throws Exception {
        open();
        assertEquals("All Orders", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        waitForRows(20);
        assertEquals("Order No: WJ-1023", orderNo(0));

        // Reaching row 19, the last row of the first page of 20, loads the next page: 20 + 3 = 23
        // rows, requested with page "1" because the first request is page "0".
        row(19);
        waitForRows(23);
        assertEquals("1", lastListRequest().get("page"));

        // The "Approved" tab (id 2) lists its 8 orders; a search then stays within that tab.
        RecyclerView tabs = (RecyclerView) ((LinearLayout) activity.findViewById(R.id.llStatus_allorder)).getChildAt(1);
        // The status tabs are the second child of `llStatus_allorder`.
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitForRows(8);
        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("WJ-1022");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(1);
        assertEquals("2", lastListRequest().get("status_id"));
        assertEquals("Order No: WJ-1022", orderNo(0));

        activity.findViewById(R.id.ivSearchClose).performClick();
        waitForRows(8);

        // With the stored orders emptied, a freshly opened screen must show `llNoData` and never
        // attach an adapter.
        server.store.object("orders").put("orders", new JSONArray());
        open();
        idleUntil(() -> activity.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertNull(list.getAdapter());
    }

    @Test
    public void aSearchShorterThanAPageIsTheLastPage() {
        open();
        waitForRows(20);                      // the "All" tab holds 23 orders
        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("WJ-1022");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(1);
        row(0);                               // the end of the list
        // The test waits half a second of real time so that a wrongly triggered extra page request
        // would be recorded. Only two requests may exist: the first page and the search, which is
        // page "0" again.
        long settled = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(2, server.store.requestsTo("Orders/order_list").size());
        assertEquals("0", lastListRequest().get("page"));
    }

    @Test
    public void tappingAnOrderOpensTheDetailScreenTheSettingsChoose() {
        open();
        waitForRows(20);
        // The first order has a session line; a card rebound to an order without one hides it.
        RecyclerView.ViewHolder holder = row(0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.session_name).getVisibility());
        // Row 0's card is rebound to the order at position 1, which proves that binding hides
        // views the previous order had shown.
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.session_name).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.crinum_text).getVisibility());

        row(1).itemView.performClick();
        Intent style1 = nextStarted(activity);
        assertEquals(OrderDetailStyle1Activity.class.getName(), style1.getComponent().getClassName());
        assertEquals("522", style1.getStringExtra("order_id"));
        assertEquals("WJ-1022", style1.getStringExtra("voucher_no"));
        assertEquals("r74218", style1.getStringExtra("random_string"));
        // Besides starting the screen, the tap records the order as the selected one in the
        // singleton.
        assertEquals("522", SingletonClass.getinstance().selectedOrder.id);

        // With this setting "yes", the same tap opens OrderV3Activity instead.
        SingletonClass.getinstance().settings.put("show_cartVC_with_paging_options", "yes");
        row(1).itemView.performClick();
        assertEquals(OrderV3Activity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // The paging setting is still "yes" here, so a `cart_style` of "0" takes precedence over
        // it. The detailed screen receives `order_url` and `can_cancel_order`, but no
        // `random_string`.
        SingletonClass.getinstance().settings.put("cart_style", "0");
        row(1).itemView.performClick();
        Intent detailed = nextStarted(activity);
        assertEquals(OrderDetailedActivity.class.getName(), detailed.getComponent().getClassName());
        assertEquals("No", detailed.getStringExtra("can_cancel_order"));
        assertFalse(detailed.hasExtra("random_string"));
        assertTrue(detailed.hasExtra("order_url"));
    }
}
