/*
 * Drives the add-client form screen under Robolectric in three modes: adding a client, adding a
 * retailer after a mobile code check, and adding a retailer for a distributor. Each test signs in
 * through the splash screen, opens the form with a mode and client id 101, and waits until the
 * form is built. Fields are then found by view tag, and helpers type text, tap labelled buttons
 * and pick spinner positions. Submitting either sends the client save request or starts a retailer
 * check that sends a code. The tests read back the parameters the test server recorded, the
 * clients it saved and the result given to the caller.
 */
package com.evravan.jewelflowpro.feature_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.feature_splash.SplashActivity;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jfview.JfPinView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddClientTest extends AppTestBase {
    /**
     * Set by open and used by every helper, so each test must call open first.
     */
    private AddClient activity;
    /**
     * The view_holder layout that holds all the tagged fields of the form.
     */
    private LinearLayout form;

    /** Signs the seed user in through the start chain, then opens the form as its callers do. */
    private void open(String mode) {
        // The login is stored before the splash screen starts, so the start chain signs the seed
        // user in.
        rememberLogin("9820012345", "gold@123");
        nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Intent intent = new Intent(app, AddClient.class).putExtra("mode", mode).putExtra("client_id", "101");
        activity = Robolectric.buildActivity(AddClient.class, intent).setup().get();
        form = activity.findViewById(R.id.view_holder);
        // The form is built after setup returns, so waiting until the cinLable field exists keeps
        // later tag lookups from returning null.
        idleUntil(() -> form.findViewWithTag("cinLable") != null);
    }

    private <T extends View> T tagged(String tag) {
        return form.findViewWithTag(tag);
    }


    /** Taps the toggle button that shows text. */
    private void tap(String text) {
        // Waits for the button to appear, clicks it, then moves the main looper on 50 ms so that
        // posted work from the click runs.
        idleUntil(() -> button(text) != null);
        button(text).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private TextView button(String text) {
        // Returns the first TextView in the form whose text matches and that has a click listener,
        // which skips plain labels with the same text. It returns null while no such view exists.
        for (TextView view : all(form, TextView.class))
            if (view.getText().toString().equals(text) && view.hasOnClickListeners())
                return view;
        return null;
    }

    private void select(String tag, int position) {
        // Idles for at least 400 ms of wall-clock time before selecting. The idle() afterwards
        // runs the spinner's posted selection callback.
        long end = System.currentTimeMillis() + 400;
        idleUntil(() -> System.currentTimeMillis() > end);
        ((Spinner) tagged(tag)).setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void submit() {
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Map<String, String> awaitRequest(String endpoint) {
        idleUntil(() -> !server.store.requestsTo(endpoint).isEmpty());
        // Only the parameters of the first recorded request to the endpoint are returned.
        return server.store.requestsTo(endpoint).get(0).params;
    }

    /** Fills the fields of the client form; the retailer form has the first three and the places. */
    private void fillCommon(String mobile, int stateTag) {
        ((EditText) tagged("company_name0")).setText("Rupa Ornaments");
        ((EditText) tagged("full_name1")).setText("Rupa Desai");
        ((EditText) tagged("mobile_no2")).setText(mobile);
        // Spinner tags end in their place in the form: the state is at stateTag and the city at
        // the next place, 5 and 6 in the client form, 4 and 5 in the retailer form. The city
        // spinner is only waited on after a state is picked, once it holds two entries.
        idleUntil(() -> ((Spinner) tagged("state" + stateTag)).getCount() == 3);
        select("state" + stateTag, 2);
        idleUntil(() -> ((Spinner) tagged("city" + (stateTag + 1))).getCount() == 2);
        select("city" + (stateTag + 1), 1);
        ((EditText) tagged("cinLable")).setText("24ABCDE1234F1Z5");
    }

    private void fillClient() {
        // In the client form the state spinner sits at place 5.
        fillCommon("9876512345", 5);
        ((EditText) tagged("email_id3")).setText("rupa@example.com");
        ((EditText) tagged("address9")).setText("4 Ring Road, Surat");
        // The tapped categories are later sent as Chains,Bangles.
        tap("Chains");
        tap("Bangles");
        ((EditText) tagged("budget11_min")).setText("10000");
        ((EditText) tagged("budget11_max")).setText("50000");
        // Purity positions 2 and 3 are sent as the range 18K-22K, just as the budget fields are
        // sent as 10000-50000.
        select("purity12_min", 2);
        select("purity12_max", 3);
    }

    @Test
    public void addClientIsValidatedSavedAndReturnedToTheCaller() throws Exception {
        open("Add Client");
        assertEquals("Add Client", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        fillClient();
        ((EditText) tagged("company_name0")).setText("");
        submit();
        assertEquals("Please enter Company Name", ((EditText) tagged("company_name0")).getError().toString());
        assertTrue(server.store.requestsTo("Finalize/add_client_save_parameter").isEmpty());

        ((EditText) tagged("company_name0")).setText("Rupa Ornaments");
        submit();
        Map<String, String> sent = awaitRequest("Finalize/add_client_save_parameter");
        // Besides the typed values, the request carries user id 101 and country code 91. It also
        // sends the picked state and city as ids 12 and 1041, a default client type of Retailer,
        // and a note the test never typed.
        assertEquals("101", sent.get("user_id"));
        assertEquals("91", sent.get("country_code"));
        assertEquals("9876512345", sent.get("mobile_no"));
        assertEquals("rupa@example.com", sent.get("email_id"));
        assertEquals("12", sent.get("state"));
        assertEquals("1041", sent.get("city"));
        assertEquals("Retailer", sent.get("client_type"));
        assertEquals("Clients are reviewed within a day", sent.get("note"));
        assertEquals("4 Ring Road, Surat", sent.get("address"));
        assertEquals("Chains,Bangles", sent.get("categories"));
        assertEquals("10000-50000", sent.get("budget"));
        assertEquals("18K-22K", sent.get("purity"));
        // referred_by is never filled and is sent as an empty string; the cinLable field goes out
        // as custom_field_GST_No.
        assertEquals("", sent.get("referred_by"));
        assertEquals("24ABCDE1234F1Z5", sent.get("custom_field_GST_No"));

        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Rupa Ornaments", result.getStringExtra("company_name"));
        // The result carries the company name, the full name under usernane, and a client_user_id
        // equal to the id of the client the server saved last.
        assertEquals("Rupa Desai", result.getStringExtra("usernane"));
        JSONArray clients = server.store.array("clients");
        JSONObject saved = clients.getJSONObject(clients.length() - 1);
        assertEquals(saved.getString("client_id"), result.getStringExtra("client_user_id"));
        assertEquals("Rupa Ornaments", saved.getString("company_name"));
    }

    private Dialog verifyDialog(String folder, int shown) {
        // The wait ends once the server has seen exactly shown check requests in this folder and
        // the latest dialog is showing with a pin_view. The count is what tells a resend apart
        // from the first send.
        idleUntil(() -> server.store.requestsTo(folder + "/add_retailer_check_sendOTP").size() == shown
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pin_view) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types the code into the pin view, presses verify, then idles so the check result and any
     * toast are in place.
     */
    private void enter(Dialog dialog, String code) {
        ((JfPinView) dialog.findViewById(R.id.pin_view)).setText(code);
        ((Button) dialog.findViewById(R.id.btn_verify)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void addRetailerChecksTheMobileCodeThenSavesTheRetailer() throws Exception {
        open("Add Retailer");
        fillCommon("9876512345", 4);
        ((EditText) tagged("address6")).setText("Shop 7, Zaveri Bazaar");
        submit();
        Dialog dialog = verifyDialog("Finalize", 1);
        Map<String, String> check = server.store.requestsTo("Finalize/add_retailer_check_sendOTP").get(0).params;
        assertEquals("9876512345", check.get("mobile_no"));
        assertEquals("24ABCDE1234F1Z5", check.get("gst_number"));
        // The server records the code it sent, and entering whichever of 111111 and 222222 differs
        // from it gives a code that is surely wrong.
        String code = server.store.sentCodes.get("9876512345");
        enter(dialog, code.equals("111111") ? "222222" : "111111");
        // A wrong code shows the invalid-code toast and no add_retailer request is sent.
        assertEquals(activity.getString(R.string.invalid_code), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.requestsTo("Finalize/add_retailer").isEmpty());

        // Resend makes a second check request and opens a new dialog; the fresh code is read again
        // from the store and accepted.
        dialog.findViewById(R.id.tvResend).performClick();
        dialog = verifyDialog("Finalize", 2);
        enter(dialog, server.store.sentCodes.get("9876512345"));
        Map<String, String> sent = awaitRequest("Finalize/add_retailer");
        // The retailer save uses mode new_retailer. On success a toast names the company, the
        // screen finishes and the singleton's retailer_added flag is set.
        assertEquals("new_retailer", sent.get("mode"));
        assertEquals("Rupa Ornaments", sent.get("company_name"));
        assertEquals("1041", sent.get("city"));
        assertEquals("Shop 7, Zaveri Bazaar", sent.get("address"));
        idleUntil(activity::isFinishing);
        assertEquals("Retailer Rupa Ornaments added", ShadowToast.getTextOfLatestToast());
        assertTrue(SingletonClass.getinstance().retailer_added);
        JSONArray clients = server.store.array("clients");
        assertEquals("9876512345", clients.getJSONObject(clients.length() - 1).getString("mobile_no"));
    }

    @Test
    public void jewelKamRetailerIsCheckedAndSavedForThePickedDistributor() throws Exception {
        // Setting the user's client_type to 4 and opening the distributor retailer mode sends the
        // requests checked here to the Kam folder, starting with one parameters request when the
        // form opens.
        server.store.user("101").put("client_type", "4");
        open("Add Retailer JewelKam");
        assertEquals(1, server.store.requestsTo("Kam/add_retailer_get_parameters").size());
        fillCommon("9876512345", 4);
        submit();
        Dialog dialog = verifyDialog("Kam", 1);
        // The signed-in user 101 is sent as distributor_id in both the check and the save, and the
        // saved retailer lists 101 as its only distributor.
        assertEquals("101", server.store.requestsTo("Kam/add_retailer_check_sendOTP").get(0).get("distributor_id"));
        String code = server.store.sentCodes.get("9876512345");
        enter(dialog, code.equals("111111") ? "222222" : "111111");
        assertEquals(activity.getString(R.string.invalid_code), ShadowToast.getTextOfLatestToast());
        // The same dialog is used again after the wrong code, with no resend, so the code sent
        // first is still accepted.
        enter(dialog, code);
        assertEquals("101", awaitRequest("Kam/add_retailer").get("distributor_id"));
        idleUntil(activity::isFinishing);
        JSONArray clients = server.store.array("clients");
        JSONObject saved = clients.getJSONObject(clients.length() - 1);
        assertEquals("Rupa Ornaments", saved.getString("company_name"));
        assertEquals("[\"101\"]", saved.getJSONArray("distributor_ids").toString());
    }

    @Test
    public void dropdownInButtonModeSendsTheChosenButton() throws Exception {
        // With catalogue_selection_based_on set to button, client types show as buttons, and the
        // tapped one replaces the default Retailer in the request.
        server.store.object("settings").put("catalogue_selection_based_on", "button");
        open("Add Client");
        assertNotNull(button("Wholesaler"));
        fillClient();
        tap("Wholesaler");
        submit();
        Map<String, String> sent = awaitRequest("Finalize/add_client_save_parameter");
        assertEquals("Wholesaler", sent.get("client_type"));
        assertEquals("Clients are reviewed within a day", sent.get("note"));
    }
}
