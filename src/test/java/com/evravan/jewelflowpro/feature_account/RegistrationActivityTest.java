/*
 * Drives the registration form, which the activity builds from field definitions fetched from the
 * test server. Its helpers run the splash start, wait for the last field to exist, fill every
 * field, and pick state and city once their lists load from the chosen country and state. Tests
 * edit the server's seed data before open when a case needs it. They check how the form is built,
 * the location cascade, field validation, the two verification-code dialogs, picking, cropping and
 * uploading images, and the final request with the sign-in and duplicate check that follow it.
 */
package com.evravan.jewelflowpro.feature_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.feature_splash.SplashActivity;
import com.evravan.jewelflowpro.stubserver.StubServer;
import com.evravan.jewelflowpro.utils.LoginUtil;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jfview.JfPinView;
import com.hbb20.CountryCodePicker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationActivityTest extends AppTestBase {
    /**
     * Reassigned by the last test when it opens a second form, so every helper works on whichever
     * form is current.
     */
    private RegistrationActivity activity;
    private LinearLayout form;

    /** Starts the app as the launcher does (settings, currencies, countries), then opens the form. */
    private void open() {
        // A fixed ANDROID_ID is set before the app starts, so each run sees the same device id.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f3a9c0d21e4b7a8");
        // The splash's next start marks the end of its loading; the screen it starts is not
        // opened.
        nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        form = activity.findViewById(R.id.llRegister);
        // Fields arrive asynchronously from the server, so the form counts as built once the field
        // tagged cinLable exists.
        idleUntil(() -> form.findViewWithTag("cinLable") != null);
    }

    private <T extends View> T tagged(String tag) {
        // Searches the form and all its descendants; it returns null when no view has the tag.
        return form.findViewWithTag(tag);
    }


    /** The pictures of the form that open the image chooser. */
    private List<ImageView> images() {
        List<ImageView> images = all(form, ImageView.class);
        // Keeps only images with a click listener, which leaves the three pickable pictures the
        // form test counts.
        images.removeIf(image -> !image.hasOnClickListeners());
        return images;
    }

    private void select(String tag, int position) {
        Spinner spinner = tagged(tag);
        spinner.setSelection(position);
        // Idling lets the selection callback run, along with any list request it starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lets answers still on their way (a list asked for twice) arrive. */
    private static void settle() {
        // Real time passes while the main looper keeps running, so a late second answer lands
        // before the next step.
        long end = System.currentTimeMillis() + 400;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    private void fill(String mobile) {
        ((EditText) tagged("full_name0")).setText("Neha Jain");
        ((EditText) tagged("mobile_no1")).setText(mobile);
        ((EditText) tagged("email_id2")).setText("neha@example.com");
        ((EditText) tagged("password3")).setText("ruby@123");
        ((EditText) tagged("confirm_password4")).setText("ruby@123");
        // Waits for the default country's three states, then settles, so a second copy of the
        // answer cannot reset the list after a state is chosen.
        idleUntil(() -> ((Spinner) tagged("state6")).getCount() == 3);
        settle();
        // State 1 and city 2 are the entries the submit test later sees sent as 22 and 2763.
        select("state6", 1);
        idleUntil(() -> ((Spinner) tagged("city7")).getCount() == 3);
        settle();
        select("city7", 2);
        select("currency8", 1);
        select("business_type9", 1);
        ((EditText) tagged("address11")).setText("12 MG Road");
        ((EditText) tagged("cinLable")).setText("27ABCDE1234F1Z5");
        // The form's one checkbox, which the submit test sees sent as terms "1".
        all(form, CheckBox.class).get(0).setChecked(true);
    }

    private void submit() {
        activity.findViewById(R.id.btn_create).performClick();
        // Idling runs the work the click posts, such as validation messages and dialogs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Map<String, String> awaitRegistration() {
        // The request goes out asynchronously, possibly after image uploads, so the test waits for
        // it and returns the first one's parameters.
        idleUntil(() -> !server.store.requestsTo("UserRegistration").isEmpty());
        return server.store.requestsTo("UserRegistration").get(0).params;
    }

    @Test
    public void formIsBuiltFromTheServersFields() {
        open();
        // Exactly one request for the field definitions, so the form was built once.
        assertEquals(1, server.store.requestsTo("UserRegistration/get_registration_form_params").size());
        assertEquals(1, all(form, CountryCodePicker.class).size());
        assertEquals("Mobile Number", ((EditText) tagged("mobile_no1")).getHint().toString());
        EditText password = tagged("password3");
        assertTrue((password.getInputType() & android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0);
        // The show/hide toggle is the second child of the password field's parent.
        TextView toggle = (TextView) ((ViewGroup) password.getParent()).getChildAt(1);
        toggle.performClick();
        // After the toggle, the password variation is gone and the text shows plainly.
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT, password.getInputType());
        assertEquals("India", ((Spinner) tagged("country5")).getSelectedItem());
        assertEquals(2, ((Spinner) tagged("currency8")).getCount());
        assertEquals("Wholesaler", ((Spinner) tagged("business_type9")).getAdapter().getItem(1));
        assertTrue(((TextView) tagged("dob10")).getText().toString().contains("Date of Birth"));
        assertNotNull(tagged("address11"));
        assertEquals(1, all(form, CheckBox.class).size());
        boolean label = false;
        for (TextView t : all(form, TextView.class))
            label |= t.getText().toString().equals("Account: Retail buyer");
        assertTrue(label);
        // Three tappable pictures; the image test below uses the first and the third.
        assertEquals(3, images().size());
        assertEquals("GSTIN", ((EditText) tagged("cinLable")).getHint().toString());
    }

    @Test
    public void countryStateAndCityCascadeFromTheServer() {
        open();
        idleUntil(() -> ((Spinner) tagged("state6")).getCount() == 3);
        assertEquals("Maharashtra", ((Spinner) tagged("state6")).getAdapter().getItem(1));
        select("state6", 2);
        idleUntil(() -> ((Spinner) tagged("city7")).getCount() == 2);
        assertEquals("Surat", ((Spinner) tagged("city7")).getAdapter().getItem(1));
        // The last location request is the one for the state just chosen, so its parameters show
        // where the city list came from.
        List<StubServer.Request> loc = server.store.requestsTo("UserRegistration/get_loc_data");
        StubServer.Request cities = loc.get(loc.size() - 1);
        assertEquals("cities", cities.get("table"));
        assertEquals("12", cities.get("id"));

        // Another country reloads its states and hides the GST field.
        select("country5", 1);
        idleUntil(() -> "Dubai".equals(((Spinner) tagged("state6")).getAdapter().getItem(1)));
        assertEquals(View.GONE, tagged("cinLable").getVisibility());
    }

    @Test
    public void aStateWhoseIdIsOneCountsAsSelected() throws Exception {
        // Gives the default country's first state the id "1", and files a copy of state 22's
        // cities under "1". This lets the cascade still fill the city list and checks that id 1 is
        // sent rather than read as "nothing chosen".
        JSONObject locations = server.store.object("locations");
        locations.getJSONObject("states").getJSONArray("99").getJSONObject(0).put("id", "1");
        locations.getJSONObject("cities").put("1", locations.getJSONObject("cities").getJSONArray("22"));
        open();
        fill("9876501234");
        submit();
        assertEquals("1", awaitRegistration().get("state"));
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void invalidFieldsShowTheirMessageAndSendNothing() {
        open();
        fill("9876501234");
        ((EditText) tagged("full_name0")).setText("");
        submit();
        assertEquals("Please enter Full Name", ((EditText) tagged("full_name0")).getError().toString());

        ((EditText) tagged("full_name0")).setText("Neha Jain");
        ((EditText) tagged("email_id2")).setText("neha@");
        submit();
        assertEquals(activity.getString(R.string.invaild_email), ((EditText) tagged("email_id2")).getError().toString());

        ((EditText) tagged("email_id2")).setText("neha@example.com");
        ((EditText) tagged("password3")).setText("ruby");
        submit();
        assertEquals(activity.getString(R.string.mim6_max20_char), ((EditText) tagged("password3")).getError().toString());

        ((EditText) tagged("password3")).setText("ruby@123");
        ((EditText) tagged("confirm_password4")).setText("ruby@124");
        submit();
        assertEquals(activity.getString(R.string.password_not_match), ((EditText) tagged("confirm_password4")).getError().toString());

        // After a second of idling, no registration request has been sent for any of the four
        // failures.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(server.store.requestsTo("UserRegistration").isEmpty());
    }

    private Dialog verifyDialog() {
        // Waits until the newest dialog has a pin view and is actually showing, since a resend
        // replaces it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pin_view) != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void enter(Dialog dialog, String code) {
        ((JfPinView) dialog.findViewById(R.id.pin_view)).setText(code);
        Button verify = dialog.findViewById(R.id.btn_verify);
        // The button is enabled once a code of full length has been entered.
        assertTrue(verify.isEnabled());
        verify.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void verificationCodesMustMatchBeforeRegistering() throws Exception {
        // Changed before open, so the app reads the setting as requiring codes.
        server.store.object("settings").put("app_otp_required", "Yes");
        open();
        fill("9876501234");
        submit();
        Dialog mobile = verifyDialog();
        // The key the app kept from its generate request. The code entered is chosen to differ
        // from it, so it is always wrong.
        String first = SingletonClass.getinstance().mobile_key;
        enter(mobile, first.equals("111111") ? "222222" : "111111");
        assertEquals(activity.getString(R.string.invalid_code), ShadowToast.getTextOfLatestToast());

        // Resend sends a second generate request with the same mobile number and country code.
        mobile.findViewById(R.id.tvResend).performClick();
        idleUntil(() -> server.store.requestsTo("UserRegistration/generate_verification_keys").size() == 2);
        mobile = verifyDialog();
        StubServer.Request keys = server.store.requestsTo("UserRegistration/generate_verification_keys").get(1);
        assertEquals("9876501234", keys.get("mobile_no"));
        assertEquals("91", keys.get("country_code"));
        // The right mobile code closes that dialog and opens the e-mail one, as the next checks
        // show.
        enter(mobile, SingletonClass.getinstance().mobile_key);
        Dialog email = ShadowDialog.getLatestDialog();
        assertTrue(email != mobile && email.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        // Nothing is registered until both codes match.
        assertTrue(server.store.requestsTo("UserRegistration").isEmpty());
        enter(email, SingletonClass.getinstance().email_key);
        assertEquals("9876501234", awaitRegistration().get("mobile_no"));
    }

    private static void writeJpeg(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(180, 140, 60));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Runs the screen that an intent opens and returns the result it finishes with. */
    private static <T extends Activity> Activity run(Class<T> type, Intent intent) {
        // setup runs create, start and resume; the returned activity goes to answer, which reads
        // its result.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of the started activity back to the form, as Android does. */
    private void answer(Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        // Delivers the finished screen's result code and data to the form's activity-result
        // handling.
        shadowOf(activity).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void crop() {
        // After a picture comes back, the form starts the crop screen, and that request is taken
        // here.
        Intent cropRequest = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.yalantis.ucrop.UCropActivity.class.getName(), cropRequest.getComponent().getClassName());
        answer(cropRequest, run(com.yalantis.ucrop.UCropActivity.class, cropRequest));
    }

    @Test
    public void pickedAndPhotographedImagesAreCroppedUploadedAndNamedInTheForm() throws Exception {
        File bucket = Files.createTempDirectory("bucket").toFile();
        // Uploads land under this temporary folder, where the last checks read the files.
        System.setProperty("aws.s3.local_dir", bucket.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Placed in the public Pictures folder so the picker's gallery list has an entry to tap.
        writeJpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shop.jpg"), 300, 200);
        open();
        List<ImageView> images = images();

        images.get(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        Activity picker = run(com.esafirm.imagepicker.features.ImagePickerActivity.class, pick);
        ListView list = all(picker.getWindow().getDecorView(), ListView.class).get(0);
        shadowOf(list).performItemClick(0);
        answer(pick, picker);
        crop();

        images.get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera).performClick();
        Intent shoot = shadowOf(activity).getNextStartedActivity();
        Activity camera = run(com.esafirm.imagepicker.features.ImagePickerActivity.class, shoot);
        // The picker asks the camera to write to EXTRA_OUTPUT. The test writes a photo there and
        // returns RESULT_OK with no data.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        writeJpeg(new File(((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 400, 250);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        answer(shoot, camera);
        crop();
        // The second child next to the picture becomes visible once a picture is set.
        assertEquals(View.VISIBLE, ((View) ((ViewGroup) images.get(0).getParent()).getChildAt(1)).getVisibility());

        fill("9876501234");
        submit();
        Map<String, String> sent = awaitRegistration();
        String profile = sent.get("profile_pic"), front = sent.get("visiting_card_front");
        assertTrue(profile.startsWith("profile_picture_"));
        assertTrue(front.startsWith("visiting_card_"));
        // The back of the card was never picked, so an empty name is sent.
        assertEquals("", sent.get("visiting_card_back"));
        // The cropped profile picture is uploaded at 200 by 200 pixels.
        Bitmap uploaded = android.graphics.BitmapFactory.decodeFile(new File(bucket, "jewelflow-bucket/profile_picture/" + profile).getPath());
        assertEquals(200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());
        assertTrue(new File(bucket, "jewelflow-bucket/visiting_card/" + front).length() > 0);
    }

    @Test
    public void submitSendsEachValueUnderItsCodeAndTheNewUserCanSignIn() {
        open();
        // The leading 0 is typed but not sent, as the mobile_no check shows.
        fill("09876501234");
        submit();
        Map<String, String> sent = awaitRegistration();
        assertEquals("Neha Jain", sent.get("full_name"));
        assertEquals("9876501234", sent.get("mobile_no"));
        assertEquals("neha@example.com", sent.get("email_id"));
        assertEquals("ruby@123", sent.get("confirm_password"));
        assertEquals("99", sent.get("country"));
        assertEquals("22", sent.get("state"));
        assertEquals("2763", sent.get("city"));
        assertEquals("2", sent.get("currency"));
        assertEquals("Wholesaler", sent.get("business_type"));
        assertEquals("", sent.get("dob"));
        assertEquals("12 MG Road", sent.get("address"));
        assertEquals("1", sent.get("terms"));
        assertEquals("27ABCDE1234F1Z5", sent.get("gst_no"));
        // Sent with a leading plus, unlike the country code in the verification request.
        assertEquals("+91", sent.get("country_code"));
        Intent next = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Thank you for registering"));
        assertTrue(activity.isFinishing());

        String[] outcome = new String[1];
        // Signs in through LoginUtil with the new credentials; the callback's tag reports the
        // outcome.
        LoginUtil.init().login(activity, "9876501234", "ruby@123", "", "", "", "", "", "", "", "", (tag, message) -> outcome[0] = tag);
        idleUntil(() -> outcome[0] != null);
        assertEquals("SUCCESS", outcome[0]);
        assertEquals("Neha Jain", SingletonClass.getinstance().userFullName);

        // A second form opens on the same activity and form fields, so the helpers act on it.
        RegistrationActivity again = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        activity = again;
        form = again.findViewById(R.id.llRegister);
        idleUntil(() -> form.findViewWithTag("cinLable") != null);
        // The same number again: the server answers that it is taken, and the form stays open
        // without starting another screen.
        fill("9876501234");
        submit();
        idleUntil(() -> server.store.requestsTo("UserRegistration").size() == 2);
        idleUntil(() -> "This mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
