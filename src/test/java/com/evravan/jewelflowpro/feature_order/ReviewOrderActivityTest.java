/*
 * Robolectric tests for the order review screen, which shows a summary of the cart and then places
 * the order. Before each test, user 101 is signed in and has one design line and one inventory
 * line in `temp_cart`; both product ids are also listed in the singleton. The tests open the
 * screen with a `map` of order fields and a list of visiting-card images, press submit, and check
 * the stub server's Finalize request, where the cards were uploaded, the cleared cart and the
 * stored feedback keys. In session mode the cards go to the server's upload endpoint, and a
 * refused upload stops the order. The last test walks from the finalize screen through review and
 * feedback to the alerts that return home.
 */
package com.evravan.jewelflowpro.feature_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.esafirm.imagepicker.model.Image;
import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.feature_feedback.FeedbackActivity;
import com.evravan.jewelflowpro.feature_home.MainActivity;
import com.evravan.jewelflowpro.stubserver.StubServer;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ReviewOrderActivityTest extends AppTestBase {

    @Before
    public void signInWithACart() throws Exception {
        signIn();
        // The design line has quantity 2; the inventory line has no quantity field at all.
        server.store.cartLines("101", "temp_cart", "0").add(new JSONObject().put("product_id", "5001")
                .put("which_master", "design_master").put("quantity", "2").put("gross_wt", 10.5).put("net_wt", 9.75));
        server.store.cartLines("101", "temp_cart", "0").add(new JSONObject().put("product_id", "7001")
                .put("which_master", "inventory_master_online").put("gross_wt", 4.25).put("net_wt", 4));
        SingletonClass.getinstance().in_cart_id_list_design.add("5001");
        SingletonClass.getinstance().in_cart_id_list_inventory.add("7001");
    }

    /**
     * Writes a three-byte file to the cache directory; only the file's existence and path are
     * used.
     */
    private File cardFile(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /**
     * Passes the field map and the cards as intent extras; `setup` takes the activity through
     * create, start and resume.
     */
    private ActivityController<ReviewOrderActivity> review(HashMap<String, String> map, ArrayList<Image> cards) {
        Intent intent = new Intent(app, ReviewOrderActivity.class).putExtra("map", map).putParcelableArrayListExtra("visitingCard", cards);
        return Robolectric.buildActivity(ReviewOrderActivity.class, intent).setup();
    }

    /**
     * Waits for the first recorded Finalize request and returns it.
     */
    private StubServer.Request finalizeRequest() {
        idleUntil(() -> !server.store.requestsTo("Finalize").isEmpty());
        return server.store.requestsTo("Finalize").get(0);
    }

    @Test
    public void summaryShowsAndSubmitUploadsTheCardsAndPlacesTheOrder() throws Exception {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        HashMap<String, String> map = new HashMap<>();
        map.put("remark", "Rush order");
        ArrayList<Image> cards = new ArrayList<>();
        cards.add(new Image(1, "front.jpg", cardFile("front.jpg").getPath()));
        cards.add(new Image(2, "back.jpg", cardFile("back.jpg").getPath()));
        ReviewOrderActivity activity = review(map, cards).get();

        RecyclerView rows = activity.findViewById(R.id.rv_order_details_list);
        // Waits for both summary rows and for row 0 to be laid out, so the text below is read from
        // a bound view.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(0) != null);
        TextView designs = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_details);
        // "Pcs : 2" comes from the design line's quantity, and "Gross Wt : 21.000" is 2 × 10.5.
        assertTrue(designs.getText().toString(), designs.getText().toString().startsWith("Pcs : 2\nGross Wt : 21.000"));

        activity.findViewById(R.id.btn_submit).performClick();
        // Submitting starts FeedbackActivity, whose subtitle names the voucher number of the order
        // the stub server stored.
        Intent feedback = nextStarted(activity);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        JSONObject order = server.store.object("orders").getJSONArray("orders").getJSONObject(0);
        assertEquals("Your order " + order.getString("voucher_no") + " has been placed.", feedback.getStringExtra("subtitle"));

        StubServer.Request placed = finalizeRequest();
        assertEquals("Rush order", placed.get("remark"));
        // Outside session mode, each card is uploaded with TransferUtility into `visiting_card`
        // under the bucket name. Its file name starts with `android_card101-`, where 101 is the
        // signed-in user id.
        File bucket = new File(TransferUtility.storageFolder(), SingletonClass.getinstance().BUCKET_NAME + "/visiting_card");
        for (String card : new String[]{placed.get("card1"), placed.get("card2")}) {
            assertTrue(card, card.startsWith("android_card101-"));
            assertTrue(card, new File(bucket, card).isFile());
        }
        // The design line's 2 pieces plus the inventory line, which has no quantity, make 3
        // products.
        assertEquals("3", order.getString("product_count"));
        assertTrue(server.store.cartLines("101", "temp_cart", "0").isEmpty());
        assertTrue(SingletonClass.getinstance().in_cart_id_list_design.isEmpty());
        assertTrue(SingletonClass.getinstance().in_cart_id_list_inventory.isEmpty());
        // The voucher number and order id are kept in the `jewelflow` preferences for the later
        // feedback step.
        SharedPreferences prefs = app.getSharedPreferences("jewelflow", 0);
        assertEquals(order.getString("voucher_no"), prefs.getString("kam_feedback_Voucher", ""));
        assertEquals(order.getString("id"), prefs.getString("kam_feedback_order", ""));
    }

    @Test
    public void sessionModeSendsTheCardsMultipartAndAServerErrorShowsItsMessage() throws Exception {
        // Session mode is on, and the cart is emptied first; placing the order then ends with the
        // "Your cart is empty" toast.
        PrefManager.saveSessionData(app, true, "Yes", server.serverUrl());
        server.store.cartLines("101", "temp_cart", "0").clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("card1", cardFile("front.jpg").getPath());
        ReviewOrderActivity activity = review(map, new ArrayList<>()).get();

        activity.findViewById(R.id.btn_submit).performClick();
        // The card path comes from the map's `card1` entry. It is sent multipart and stored on the
        // server as `front.jpeg`, not `front.jpg`.
        assertEquals("front.jpeg", finalizeRequest().get("card1"));
        assertTrue(server.store.files.get("visiting_card/front.jpeg").isFile());
        idleUntil(() -> "Your cart is empty".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedCardUploadTellsTheUser() throws Exception {
        PrefManager.saveSessionData(app, true, "Yes", server.serverUrl());
        // The upload endpoint answers with `ack` "0", which must show the server-error toast and
        // send no Finalize request at all.
        server.on("Finalize/upload_visiting_card", r -> StubServer.Response.json(new JSONObject().put("ack", "0")));
        HashMap<String, String> map = new HashMap<>();
        map.put("card1", cardFile("front.jpg").getPath());
        review(map, new ArrayList<>()).get().findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> "Server error, please try after some time".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.requestsTo("Finalize").isEmpty());
    }

    @Test
    public void theOrderPlacedAlertsReturnHome() {
        // From the finalize screen to the review screen, the order placed, back from feedback.
        ActivityController<FinalizeOrderActivity> finalize = Robolectric.buildActivity(FinalizeOrderActivity.class).setup();
        ((ViewGroup) finalize.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The click on the finalize screen's first content view starts the review screen; that
        // intent is reused to build it.
        Intent toReview = nextStarted(finalize.get());
        // Finalize is paused and stopped so that it can be restarted later in the test.
        finalize.pause().stop();
        ActivityController<ReviewOrderActivity> review = Robolectric.buildActivity(ReviewOrderActivity.class, toReview).setup();
        review.get().findViewById(R.id.btn_submit).performClick();
        // The feedback screen's start is consumed here; the pause and resume of the review screen
        // that follow bring up the order-placed dialog.
        nextStarted(review.get());
        review.pause().resume();

        ((Dialog) ShadowDialog.getLatestDialog()).dismiss();
        // Dismissing that dialog starts MainActivity. The flag mask checks only NEW_TASK and
        // CLEAR_TASK and ignores any other flags on the intent.
        Intent home = nextStarted(review.get());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        // The finalize screen's alert: "Call Us" and "Go to home" both restart home.
        SingletonClass.getinstance().isOrderPlaced = true;
        // With `isOrderPlaced` set, resuming finalize shows its alert. The positive button ("Call
        // Us") starts home and sets `hasCallUsActionAfterOrderPlace`.
        finalize.restart().resume();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(finalize.get()).getComponent().getClassName());
        assertTrue(SingletonClass.getinstance().hasCallUsActionAfterOrderPlace);

        // The flag is set again before this resume. The negative button ("Go to home") must start
        // MainActivity with CLEAR_TASK.
        SingletonClass.getinstance().isOrderPlaced = true;
        finalize.pause().resume();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent goHome = nextStarted(finalize.get());
        assertEquals(MainActivity.class.getName(), goHome.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, goHome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
