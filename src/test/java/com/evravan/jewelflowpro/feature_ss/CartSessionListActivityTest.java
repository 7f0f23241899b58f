/*
 * Robolectric tests for CartSessionListActivity, whose rows come from the stub server's
 * cart_sessions array, which starts with two sessions. The helpers read the titles the
 * RecyclerView actually draws. They click through each row's bottom sheet and then its dialogs, so
 * the tests go through the same UI a user does. The tests check adding, renaming, deleting,
 * searching, selecting and resetting sessions. They also check that the active selection, kept in
 * SingletonClass and in the "jewelflow" shared preferences, follows the session id rather than its
 * name. A failed load must leave the no-data view showing with no loader on screen.
 */
package com.evravan.jewelflowpro.feature_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartSessionListActivityTest extends AppTestBase {

    private CartSessionListActivity activity;

    /**
     * Measures and lays out the list at 480 by 2000 pixels so that view holders exist.
     * findViewHolderForAdapterPosition returns null for positions that are not laid out.
     */
    private List<String> rows() {
        RecyclerView rv = activity.binding.recycleSessionList;
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++)
            names.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text_view_title)).getText().toString());
        return names;
    }

    /** Taps the named row and then the action of the bottom sheet that opens. */
    private void onRow(String name, int action) {
        // The name must be among the drawn rows. Otherwise indexOf gives -1 and no holder is
        // found.
        int pos = rows().indexOf(name);
        activity.binding.recycleSessionList.findViewHolderForAdapterPosition(pos).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
    }

    /**
     * Opens the row's delete action, then confirms with the positive button of the alert that
     * follows.
     */
    private void delete(String name) {
        onRow(name, R.id.text_view_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Fills the name field of the newest dialog (the add or the rename box) and taps done.
     */
    private void typeSessionName(String name) {
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_remark)).setText(name);
        box.findViewById(R.id.btn_done).performClick();
    }

    @Test
    public void sessionsAreAddedRenamedDeletedFilteredSelectedAndReset() throws Exception {
        // Turns on session-based carts and seeds a cart line in session 2, so that selecting that
        // session later must load product 2001.
        server.store.object("settings").put("cart_operation_based_on_session", "Yes");
        server.store.cartLines("101", "temp_cart", "2").add(new JSONObject().put("product_id", "2001").put("which_master", "design_master"));
        signIn();
        activity = Robolectric.buildActivity(CartSessionListActivity.class).setup().get();
        idleUntil(() -> rows().size() == 2);

        activity.binding.btnAddSession.performClick();
        typeSessionName("Diwali");
        idleUntil(() -> rows().contains("Diwali"));
        // The new session gets id 3, and a cart entry keyed by that id appears.
        assertTrue(SingletonClass.getinstance().in_cart_id_list_design_session_object.has("3"));
        activity.binding.btnAddSession.performClick();
        // A lower-case copy of an existing name is refused, so the name check ignores case. The
        // dialog stays open, which is why it is dismissed next.
        typeSessionName("diwali");
        idleUntil(() -> "Session name already exists".equals(ShadowToast.getTextOfLatestToast()));
        ShadowDialog.getLatestDialog().dismiss();
        onRow("Diwali", R.id.text_view_edit);
        typeSessionName("Diwali gifts");
        idleUntil(() -> rows().contains("Diwali gifts"));

        // Each search filters the whole list, not the rows the last search left.
        activity.binding.etSearch.setText("rose");
        assertEquals(List.of("Rose gold set"), rows());
        // "I" keeps Bridal order and Diwali gifts, which contain a lower-case i, and drops Rose
        // gold set, which has no i. So matching ignores case.
        activity.binding.etSearch.setText("I");
        assertEquals(List.of("Bridal order", "Diwali gifts"), rows());

        delete("Diwali gifts");
        idleUntil(() -> rows().equals(List.of("Bridal order")));
        // Deleting the added session leaves the server with its original two entries.
        assertEquals(2, server.store.array("cart_sessions").length());
        assertTrue(!SingletonClass.getinstance().in_cart_id_list_design_session_object.has("3"));

        onRow("Bridal order", R.id.text_view_selection);
        // Selecting a session finishes the screen and stores id 2 both in the singleton and under
        // the "session" preference.
        assertTrue(activity.isFinishing());
        assertEquals("2", SingletonClass.getinstance().session_id);
        assertEquals("2", app.getSharedPreferences("jewelflow", 0).getString("session", ""));
        assertEquals(List.of("2001"), SingletonClass.getinstance().in_cart_id_list_design_session);

        activity = Robolectric.buildActivity(CartSessionListActivity.class).setup().get();
        activity.binding.btnResetSession.performClick();
        assertEquals("0", SingletonClass.getinstance().session_id);
        // The default "x" proves that reset wrote an empty session name, not just left the key
        // unset.
        assertEquals("", app.getSharedPreferences("jewelflow", 0).getString("sessionname", "x"));

        // Once every session is deleted, a new one shows in the list again.
        activity = Robolectric.buildActivity(CartSessionListActivity.class).setup().get();
        // A fresh screen lists the two remaining sessions again. Deleting both and then adding one
        // checks that the list view comes back and the no-data view hides.
        idleUntil(() -> rows().size() == 2);
        delete("Rose gold set");
        idleUntil(() -> rows().size() == 1);
        delete("Bridal order");
        idleUntil(() -> rows().isEmpty());
        activity.binding.btnAddSession.performClick();
        typeSessionName("Akshaya");
        idleUntil(() -> rows().equals(List.of("Akshaya")));
        assertEquals(View.VISIBLE, activity.binding.recycleSessionList.getVisibility());
        assertEquals(View.GONE, activity.binding.llNoData.getVisibility());
    }

    @Test
    public void aSessionNamedLikeTheActiveOneLeavesTheSelectionAlone() throws Exception {
        signIn();
        activity = Robolectric.buildActivity(CartSessionListActivity.class).setup().get();
        idleUntil(() -> rows().size() == 2);
        // Makes session 2 active before its name is changed on the server.
        onRow("Bridal order", R.id.text_view_selection);
        // Another device renames the active session, so its old name is free for a new one here.
        server.store.array("cart_sessions").getJSONObject(1).put("session_name", "Wedding");
        activity = Robolectric.buildActivity(CartSessionListActivity.class).setup().get();
        idleUntil(() -> rows().contains("Wedding"));
        activity.binding.btnAddSession.performClick();
        typeSessionName("Bridal order");
        idleUntil(() -> rows().contains("Bridal order"));

        // Deleting the new session that reuses the old active name keeps session_id at 2 and the
        // screen open, because the match is by id.
        delete("Bridal order");
        idleUntil(() -> rows().equals(List.of("Rose gold set", "Wedding")));
        assertEquals("2", SingletonClass.getinstance().session_id);
        assertFalse(activity.isFinishing());

        // The active session, deleted last, clears the selection and leaves the no-data view.
        delete("Rose gold set");
        idleUntil(() -> rows().size() == 1);
        // Wedding is session 2, the active one. Deleting it resets session_id to "0" and finishes
        // the screen.
        delete("Wedding");
        idleUntil(() -> rows().isEmpty());
        assertEquals("0", SingletonClass.getinstance().session_id);
        assertTrue(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.binding.llNoData.getVisibility());
    }

    @Test
    public void failedListLoadLeavesNoBlockingLoader() {
        signIn();
        // Stops the server before the screen loads, so the list request fails.
        server.stop();
        activity = Robolectric.buildActivity(CartSessionListActivity.class).setup().get();
        idleUntil(() -> activity.binding.llNoData.getVisibility() == android.view.View.VISIBLE);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
