/*
 * Builds a registration form at runtime from field definitions the server returns, checks what the
 * user enters, can verify a mobile and/or email code, uploads any chosen images, and then posts
 * the registration. Control runs from onCreate to getRegisterParams to createForm, which creates
 * one view per field and records it in maps keyed by the field's short code. The create button
 * builds the ordered keys list, validate fills the parallel values list, and then either
 * generateVerificationCode (through the code dialogs) or uploadFileAndRegister leads to
 * registration, which pairs the two lists by index. The country, state and city spinners chain
 * through fetchStates and fetchCities, which rebuild lists held in SingletonClass. Image picks go
 * through a bottom sheet, the image picker and a square crop, and onActivityResult routes the
 * result back by the activeImgTag key.
 */
package com.evravan.jewelflowpro.feature_account;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.android.volley.VolleyError;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerLauncherKt;
import com.esafirm.imagepicker.features.ImagePickerMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hbb20.CountryCodePicker;
import com.onesignal.OneSignal;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.AwsFileUploadCallBacks;
import com.evravan.jewelflowpro.common.interfaces.OnMultiFileUploadListener;
import com.evravan.jewelflowpro.common.models.FileToUploadModel;
import com.evravan.jewelflowpro.common.models.FormFields;
import com.evravan.jewelflowpro.common.models.ImageHelper;
import com.evravan.jewelflowpro.common.models.LocationHelper;
import com.evravan.jewelflowpro.common.models.VisitingCardHelper;
import com.evravan.jewelflowpro.feature_home.MainActivity;
import com.evravan.jewelflowpro.utils.Common;
import com.evravan.jewelflowpro.utils.DateUtil;
import com.evravan.jewelflowpro.utils.DrawableUtil;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.LoginUtil;
import com.evravan.jewelflowpro.utils.PhoneUtil;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.OtpReceiver;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfLoader;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToast;
import com.evravan.jewelflowpro.utils.jflib.JfToolbar;
import com.evravan.jewelflowpro.utils.jflib.aws.AwsFileUploader;
import com.evravan.jewelflowpro.utils.jfview.CustomSearchableSpinner;
import com.evravan.jewelflowpro.utils.jfview.JfPinView;
import com.evravan.jewelflowpro.utils.jfview.JfSegmentControl;
import com.evravan.jewelflowpro.utils.jfview.JfTBG;
import com.evravan.jewelflowpro.utils.jfview.widget.materialedittext.MaterialEditText;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity reaches its end by replacing its task with LoginActivity once the server accepts a
 * registration. Until then, all form state lives in the maps and fields below, which are filled by
 * createForm and read by validate, the upload code and registration.
 */
public class RegistrationActivity extends AppCompatActivity {

    private LocationManager mLocationManager;
    private CountryCodePicker ccp;
    /**
     * Dial prefix with a leading plus, such as "+91", read from the country picker when the
     * telephone row is built and on every country change. The OTP calls strip the plus with
     * substring(1), so "+91" becomes "91", while registration sends the value whole under
     * country_code.
     */
    private String countryCode;
    /**
     * Request code for the location permission prompt, matched in onRequestPermissionsResult. Fine
     * location is listed first in the array below, and the result handler looks only at
     * grantResults[0], which is the answer for that first entry.
     */
    private static final int REQUEST_LOCATION = 10;
    private static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * This field and pinView point at the views of the latest mobile-code dialog, so that
     * otpAutoFill can enter an SMS code that arrives after the dialog opens. Both stay null until
     * showVerifyMobile runs, and otpAutoFill does nothing while either is null.
     */
    private Button btn_verify;
    private JfPinView pinView;
    private TextView tv_font_holder;
    /**
     * Searchable spinners created in createForm only when the server sends a Country, State, City
     * or Currency field. fetchStates and fetchCities check for null before setting adapters
     * because a form may lack the matching field.
     */
    private CustomSearchableSpinner etShippingCountry, etShippingState, etShippingCity, etCurrency;
    /**
     * Shared scratch adapter and label list. Building the country spinner, fetchStates and
     * fetchCities each replace them, so neither holds data that lasts beyond the spinner it was
     * just attached to.
     */
    private ArrayAdapter<String> dataAdapter;
    private ArrayList<String> spList;
    /**
     * Field definitions in server order. This order drives createForm, the keys list built on each
     * create click and the values list built by validate, so the three must walk it the same way
     * for registration to pair each key with its value.
     */
    private final ArrayList<FormFields> formFieldlist = new ArrayList<>();
    /**
     * Text inputs keyed by short code: telephone, text field and text area inputs, plus the
     * company id input stored under the fixed key "cinLable" by createGstField. validate and
     * createGstField look inputs up here instead of keeping view references.
     */
    private final HashMap<String, MaterialEditText> textFieldList = new HashMap<>();
    /**
     * Password and confirm inputs keyed by short code. validate expects the keys "password" and
     * "confirm_password" here for its two password branches.
     */
    private final HashMap<String, MaterialEditText> passwordFieldList = new HashMap<>();
    /**
     * Plain spinners used for Dropdown fields only when catalogue_selection_based_on is neither
     * "button" nor "buttonflow"; in those two modes the selection lives in tbgList instead.
     */
    private final HashMap<String, Spinner> dropDownList = new HashMap<>();
    /**
     * Helpers for ProfilePic and VisitingCard fields keyed by short code. uploadFileAndRegister
     * reads their chosen image URIs, and registration sends the uploaded file names under the same
     * short codes.
     */
    private final HashMap<String, ImageHelper> imageViewList = new HashMap<>();
    private final HashMap<String, VisitingCardHelper> visitingCardList = new HashMap<>();
    /**
     * Text sizes in scaled pixels for inputs and for the labels above spinners, pickers and image
     * fields.
     */
    private final int textSize = 16, labelSize = 14;
    private final HashMap<String, CheckBox> checkboxList = new HashMap<>();
    /**
     * Reassigned to a new list for each field while parsing, so each FormFields gets its own
     * controlValue list and later fields do not overwrite earlier ones.
     */
    private ArrayList<String> controlValue;
    private LinearLayout llRegister, ll_btn;
    private ImageView iv_login_logo;
    private NetworkCommunication net;
    FullscreenRegister register;
    ScrollView main_scrollview;
    /**
     * Request code for the camera permission prompt raised from the image bottom sheet;
     * onRequestPermissionsResult only shows a toast when it is denied.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Set to null by the dismiss listener, so the sheet's own button handlers check it before
     * calling dismiss.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private BottomSheetBehavior<View> mDialogBehavior;
    /**
     * Parallel lists recreated on every create click: keys is filled from formFieldlist there,
     * values by validate, and the company id pair is appended to both at the end of validate.
     */
    private ArrayList<String> keys, values;
    /**
     * Filled by validate for the OTP request and the code dialogs. passVal is set by the password
     * branch and then compared by isValidConfPassword, so the password field must come before the
     * confirm field in formFieldlist for the comparison to see the typed password.
     */
    String mobileVal = "", passVal = "";
    /**
     * selectedStateId starts at "0", the id fetchStates gives its "Select" placeholder, so an
     * untouched state spinner reads as unselected in validate; the other ids start empty until a
     * spinner reports a position.
     */
    private String emailVal = "", nameVal = "", refCode = "", strLat = "", strLon = "", selectedCountryId = "", selectedStateId = "0", selectedCityId = "", selectedCurrencyId = "";
    String message;
    private TextView tv_userType_label;
    private JfSegmentControl sg_reg_type, sg_reg_type_zorba;
    /**
     * Position in SingletonClass countries used to look up the company id label, lengths and
     * pattern; the country spinner updates it, and createGstField and validate both read it.
     */
    int selectedCountryIndex = 0;
    private HashMap<String, TextView> textviewList = new HashMap<>();
    private HashMap<String, JfTBG> tbgList = new HashMap<>();
    /**
     * Stays empty unless the OneSignal device state reports a user id that is neither null nor the
     * text "false"; it is sent as one-signal-user-id.
     */
    private String pushNotificationPlayerId = "", localeCountry = "";
    String androidId = "";
    String companyCode = "";
    /**
     * One map holding two kinds of entries: view tags stored under keys like "Textfield3" or
     * "Dropdown5", and image helpers stored under "ProfilePic4", "VisitingCard6_front" and
     * "VisitingCard6_back". onActivityResult finds the helper by the activeImgTag key and checks
     * its type with instanceof.
     */
    private HashMap<String, Object> tags;
    /**
     * Key into tags for the image being picked; set when the user taps gallery or camera in the
     * sheet, and cleared after a crop succeeds or fails, so the crop result goes to the right
     * helper.
     */
    private String activeImgTag = "";
    /**
     * Floating label size for the form inputs; onCreate lowers it to 29 in landscape.
     */
    private int floatingLabelSize = 37;
    /**
     * Last code handed over by the SMS listener; otpAutoFill uses it only when it has exactly six
     * characters.
     */
    private String receivedOtp = "";

    /**
     * Sets the enabled state on the view and, when it is a ViewGroup, on every descendant by
     * recursion, so a compound widget such as the country picker is switched as a whole.
     */
    public void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }


    /**
     * HTML fragment appended to the labels of required Country, State, City and Currency fields;
     * Html.fromHtml turns it into a red star after the label text.
     */
    private String requiredStar = "<font color='#EE0000'>  *</font>";
    /**
     * Sets up the screen, reads device identifiers for the registration request and starts loading
     * the form definition. The form itself is built later in the getRegisterParams callback, so
     * the maps above are empty when this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated after the font scale adjustment is
        // applied.
        ViewUtil.init().adjustFontScale(this);
        setContentView(R.layout.activity_registration);
        if (ViewUtil.init().isLandScapeMode(this)) {
            floatingLabelSize = 29;
        }
        JfToolbar jfToolbar = new JfToolbar();
        jfToolbar.setUp(this, null, getString(R.string.register));
        jfToolbar.List_btn.setVisibility(View.GONE);

        tv_font_holder = findViewById(R.id.tv_font_holder);
        main_scrollview = findViewById(R.id.main_scrollview);
        main_scrollview.setBackgroundColor(JfColors.get("login_register_bg_color"));
        ll_btn = findViewById(R.id.ll_btn);
        ll_btn.setBackgroundColor(JfColors.get("login_register_bg_color"));
        net = new NetworkCommunication(this);
        // Sent later as device_id in the registration request.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (OneSignal.getDeviceState().getUserId() != null && !OneSignal.getDeviceState().getUserId().equalsIgnoreCase("false")) {
            pushNotificationPlayerId = OneSignal.getDeviceState().getUserId();
        }
        llRegister = findViewById(R.id.llRegister);

        iv_login_logo = findViewById(R.id.iv_login_logo);
        iv_login_logo.setVisibility(View.VISIBLE);
        // Starts the company id lookups at the country entry that the form's country spinner also
        // selects first, so createGstField and validate agree with the spinner before any user
        // change.
        selectedCountryIndex = SingletonClass.getinstance().indiaIndexInCountryList;
        // Asynchronous: the request returns at once and createForm runs only when the response
        // arrives.
        getRegisterParams();
        // Only loads cities when a state id other than the "0" placeholder is already set.
        if (selectedStateId != null && !selectedStateId.equalsIgnoreCase("0")) {
            fetchCities(selectedStateId);
        }
    }

    /**
     * Loads the states of one country into SingletonClass states and shows their names in the
     * state spinner. On success the list starts with a "Select" entry with id "0", so spinner
     * position n maps to states index n and to its id.
     */
    private void fetchStates(String country_id) {
        // This endpoint serves both states and cities; the table parameter chooses which, and id
        // is the parent country or state id.
        String url = net.Server + net.Folder + "UserRegistration/get_loc_data";
        HashMap<String, String> params = new HashMap<>();
        params.put("table", "states");
        params.put("company_code", Constants.getCompanyCode());
        params.put("id", country_id);

        JfServer.request(this, url, params, false, "RegistrationActivity", "fetchState", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray objects = new JSONArray(response);
                    // An empty array leaves the previous states list and spinner as they were, so
                    // a country with no states keeps showing the last country's states.
                    if (objects.length() > 0) {
                        SingletonClass.getinstance().states = new ArrayList<>();
                        for (int i = 0; i < objects.length(); i++) {
                            // The placeholder is inserted just before the first real state. For a
                            // response of two states with ids 5 and 7, the list becomes Select/0,
                            // first/5, second/7, and picking spinner position 2 sets
                            // selectedStateId to "7".
                            if (i == 0) {
                                LocationHelper.State state = new LocationHelper.State();
                                state.id = "0";
                                state.name = "Select";
                                SingletonClass.getinstance().states.add(state);
                                JSONObject object = objects.getJSONObject(i);
                                state = new LocationHelper.State();
                                state.id = object.getString("id");
                                state.name = object.getString("name");
                                SingletonClass.getinstance().states.add(state);
                            } else {
                                JSONObject object = objects.getJSONObject(i);
                                LocationHelper.State state = new LocationHelper.State();
                                state.id = object.getString("id");
                                state.name = object.getString("name");
                                SingletonClass.getinstance().states.add(state);
                            }

                        }
                        // Spinner labels are built from the same list, in the same order, so
                        // positions and list indexes match.
                        spList = new ArrayList<>();
                        for (int index = 0; index < SingletonClass.getinstance().states.size(); index++) {
                            spList.add("" + SingletonClass.getinstance().states.get(index).name);
                        }
                        dataAdapter = new ArrayAdapter<>(RegistrationActivity.this, android.R.layout.simple_spinner_item, spList);
                        // Drop down layout style - list view with radio button
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // The form may have no State field, in which case the list is still stored
                        // but not shown.
                        if (etShippingState != null) {
                            etShippingState.setAdapter(dataAdapter);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored here, which leaves the state spinner as it was.
            @Override
            public void onError(VolleyError e) {
            }
        });
    }

    /**
     * Loads the cities of one state into SingletonClass cities and shows them in the city spinner,
     * using the same placeholder scheme as fetchStates. For three returned cities the list is
     * Select/0 followed by the three, and spinner position 3 gives the third city's id.
     */
    private void fetchCities(String state_id) {
        String url = net.Server + net.Folder + "UserRegistration/get_loc_data";
        HashMap<String, String> params = new HashMap<>();
        params.put("table", "cities");
        params.put("company_code", Constants.getCompanyCode());
        params.put("id", state_id);

        JfServer.request(this, url, params, false, "RegistrationActivity", "fetchCity", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray objects = new JSONArray(response);
                    // As with states, an empty response keeps the previous city list.
                    if (objects.length() > 0) {
                        SingletonClass.getinstance().cities = new ArrayList<>();
                        // The placeholder is added before the loop, so index 0 is always "Select"
                        // with id "0" whenever the list is rebuilt.
                        LocationHelper.City city = new LocationHelper.City();
                        city.id = "0";
                        city.name = "Select";
                        SingletonClass.getinstance().cities.add(city);
                        for (int i = 0; i < objects.length(); i++) {
                            JSONObject object = objects.getJSONObject(i);
                            city = new LocationHelper.City();
                            city.id = object.getString("id");
                            city.name = object.getString("name");
                            SingletonClass.getinstance().cities.add(city);
                        }
                        spList = new ArrayList<>();
                        for (int index = 0; index < SingletonClass.getinstance().cities.size(); index++) {
                            spList.add("" + SingletonClass.getinstance().cities.get(index).name);
                        }
                        dataAdapter = new ArrayAdapter<>(RegistrationActivity.this, android.R.layout.simple_spinner_item, spList);
                        // Drop down layout style - list view with radio button
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Skipped when the form has no City field.
                        if (etShippingCity != null) {
                            etShippingCity.setAdapter(dataAdapter);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError e) {
            }
        });
    }


    /**
     * Requests the form definition for the company and turns each entry into a FormFields. Unified
     * project builds use the UserRegistration endpoint and others use Register; both must return a
     * JSON array of objects with the keys read below.
     */
    final void getRegisterParams() {
        String url = net.Server + net.Folder + "Register/get_parameters";
        if (Constants.is_unified_project) {
            url = net.Server + net.Folder + "UserRegistration/get_registration_form_params";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("company_code", Constants.getCompanyCode());
        JfServer.request(this, url, params, "RegistrationActivity", "Register/get_parameters", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray arr = new JSONArray(response);
                    // Clearing first means a repeated call replaces the list instead of appending
                    // a second copy of every field.
                    formFieldlist.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jo = arr.getJSONObject(i);
                        FormFields field = new FormFields();

                        field.fieldName = jo.getString("field_name");
                        field.shortName = jo.getString("short_code");
                        field.require = jo.getString("required");
                        field.controlType = jo.getString("control_type");

                        // Every entry must carry a control_value array, even an empty one; a
                        // missing or non-array value throws and aborts the whole parse with the
                        // error toast.
                        JSONArray ja = jo.getJSONArray("control_value");
                        controlValue = new ArrayList<>();
                        for (int j = 0; j < ja.length(); j++) {
                            String value = ja.getString(j);
                            controlValue.add(value);
                        }
                        field.controlValue = controlValue;
                        field.validationOptions = jo.getString("validation_options");
                        formFieldlist.add(field);
                    }

                    Log.e("formFieldlist", String.valueOf(formFieldlist.size()));
                    // The form is built only after every entry parses, so a partly read response
                    // never produces a partial form.
                    createForm();
                } catch (JSONException e) {
                    e.printStackTrace();
                    JfToast.makeText(RegistrationActivity.this, getString(R.string.some_error_tryafter_sometime), Toast.LENGTH_LONG);
                }

            }

            // Network failure shows the generic retry message and leaves the form area empty.
            @Override
            public void onError(VolleyError e) {
                JfToast.makeText(RegistrationActivity.this, getString(R.string.some_error_tryafter_sometime), Toast.LENGTH_LONG);
            }
        });
    }


    /**
     * Walks formFieldlist in order, checks each input by control type, and appends one entry to
     * values for each field whose short code was put into keys. At the first failing field it sets
     * an error or shows a toast, moves focus where it can, and returns false, so values is then
     * incomplete. It also fills mobileVal, passVal, emailVal, nameVal and refCode for the OTP
     * step. keys and values must be fresh lists, as the create click makes them.
     */
    private boolean validate() {
        // Becomes true only once a field outside the telephone/password group passes, or the CIN field is checked
        boolean isValid = false;
        for (int i = 0; i < formFieldlist.size(); i++) {
            // Telephone check: an empty input fails, a number PhoneUtil rejects for localeCountry
            // fails, and otherwise the national form returned by PhoneUtil is stored both as
            // mobileVal and as the submitted value.
            if (formFieldlist.get(i).controlType.equalsIgnoreCase("Telephone")) {
                String mobile = textFieldList.get(formFieldlist.get(i).shortName).getText().toString();
                if (mobile == null || mobile.equals("")) {
                    textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.please_enter) + " " + textFieldList.get(formFieldlist.get(i).shortName).getHint().toString());
                    textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                    return false;
                } else if (!PhoneUtil.isValidTelephoneNumber(mobile, localeCountry)) {
                    textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.enter_vaild_number));
                    textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                    return false;
                }
                mobileVal = PhoneUtil.getValidNationalNumber(mobile, localeCountry);
                values.add(PhoneUtil.getValidNationalNumber(mobile, localeCountry));
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("Password") && formFieldlist.get(i).shortName.equalsIgnoreCase("password")) {
                // settings must contain register_password_style; "mpin" switches to the four-digit
                // rule, and any other value uses the six-to-twenty character rule.
                if (SingletonClass.getinstance().settings.get("register_password_style").equalsIgnoreCase("mpin")) {
                    String pass = passwordFieldList.get(formFieldlist.get(i).shortName).getText().toString();
                    if (pass == null || pass.equals("")) {
                        passwordFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.enter_m_pin));
                        passwordFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    } else if (!isValidMPin(pass, passwordFieldList.get(formFieldlist.get(i).shortName))) {
                        passwordFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    }
                    passVal = pass;
                    values.add(pass);
                } else {
                    String pass = passwordFieldList.get(formFieldlist.get(i).shortName).getText().toString();
                    if (pass == null || pass.equals("")) {
                        passwordFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.please_enter) + " " + passwordFieldList.get(formFieldlist.get(i).shortName).getHint().toString());
                        passwordFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    } else if (!isValidPassword(pass, passwordFieldList.get(formFieldlist.get(i).shortName))) {
                        passwordFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    }
                    passVal = pass;
                    values.add(pass);
                }
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("Password") && formFieldlist.get(i).shortName.equalsIgnoreCase("confirm_password")) {
                String confPass = passwordFieldList.get(formFieldlist.get(i).shortName).getText().toString();
                if (SingletonClass.getinstance().settings.get("register_password_style").equalsIgnoreCase("mpin")) {
                    if (confPass == null || confPass.equals("")) {
                        passwordFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.enter_confirm_m_pin));
                        passwordFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    } else if (isValidConfPassword(confPass, passwordFieldList.get(formFieldlist.get(i).shortName))) {
                        passwordFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    }
                    // passVal is replaced by the confirm value, which at this point is equal to
                    // the password.
                    passVal = confPass;
                    values.add(confPass);
                } else {
                    if (confPass == null || confPass.equals("")) {
                        passwordFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.please_enter) + " " + passwordFieldList.get(formFieldlist.get(i).shortName).getHint().toString());
                        passwordFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    } else if (isValidConfPassword(confPass, passwordFieldList.get(formFieldlist.get(i).shortName))) {
                        passwordFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    }
                    passVal = confPass;
                    values.add(confPass);
                }
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("Textfield") && formFieldlist.get(i).require.equalsIgnoreCase("1")) {
                if (formFieldlist.get(i).validationOptions.equalsIgnoreCase("email")) {
                    String temp = textFieldList.get(formFieldlist.get(i).shortName).getText().toString().trim();
                    if (temp == null || temp.equals("")) {
                        textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.please_enter) + " " + textFieldList.get(formFieldlist.get(i).shortName).getHint().toString());
                        textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    }
                    if (Patterns.EMAIL_ADDRESS.matcher(temp).matches()) {
                        emailVal = temp;
                        values.add(temp);
                    } else {
                        textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.invaild_email));
                        textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    }
                } else if (formFieldlist.get(i).validationOptions.equalsIgnoreCase("gst_and_aadhar")) {
                    String temp = textFieldList.get(formFieldlist.get(i).shortName).getText().toString().trim().toUpperCase();
                    if (temp == null || temp.equals("") || temp.isEmpty()) {
                        textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.please_enter) + " " + formFieldlist.get(i).fieldName);
                        textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    }
                    // The input is trimmed and upper-cased first. It passes when it is fifteen
                    // characters shaped as two digits, five letters, four digits, a letter, a
                    // letter or digit, a literal Z and a letter or digit, or twelve digits whose
                    // first digit is 2 to 9.
                    if (temp.matches("\\d{2}[A-Z]{5}\\d{4}[A-Z]{1}[A-Z\\d]{1}[Z]{1}[A-Z\\d]{1}") || temp.matches("^[2-9]{1}[0-9]{3}[0-9]{4}[0-9]{4}$")) {
                        values.add(temp);
                    } else {
                        textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.invaild_gst_aadhar));
                        textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    }
                } else if (textFieldList.get(formFieldlist.get(i).shortName).getText().toString() == null || textFieldList.get(formFieldlist.get(i).shortName).getText().toString().isEmpty()) {
                    textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.please_enter) + " " + textFieldList.get(formFieldlist.get(i).shortName).getHint().toString());
                    textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                    return false;
                } else {
                    // The full_name entry is kept separately for the OTP request.
                    if (formFieldlist.get(i).shortName.equalsIgnoreCase("full_name")) {
                        nameVal = textFieldList.get(formFieldlist.get(i).shortName).getText().toString();
                    }
                    values.add(textFieldList.get(formFieldlist.get(i).shortName).getText().toString());
                    isValid = true;
                }
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("Textfield") && formFieldlist.get(i).require.equalsIgnoreCase("0")) {
                if (formFieldlist.get(i).validationOptions.equalsIgnoreCase("gst_and_aadhar")) {
                    String temp = textFieldList.get(formFieldlist.get(i).shortName).getText().toString().trim().toUpperCase();
                    if (temp == null || temp.equals("") || temp.isEmpty()) {
                        values.add(temp);
                    } else {
                        if (temp.matches("\\d{2}[A-Z]{5}\\d{4}[A-Z]{1}[A-Z\\d]{1}[Z]{1}[A-Z\\d]{1}") || temp.matches("^[2-9]{1}[0-9]{3}[0-9]{4}[0-9]{4}$")) {
                            values.add(temp);
                        } else {
                            textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.invaild) + formFieldlist.get(i).fieldName);
                            textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                            return false;
                        }
                    }


                } else if (formFieldlist.get(i).shortName.equalsIgnoreCase("ref_code")) {
                    String temp = refCode = textFieldList.get(formFieldlist.get(i).shortName).getText().toString();
                    values.add(temp);
                } else if (formFieldlist.get(i).shortName.equalsIgnoreCase("gen_referral_code")) {
                    String temp = refCode = textFieldList.get(formFieldlist.get(i).shortName).getText().toString();
                    values.add(temp);
                } else if (textFieldList.get(formFieldlist.get(i).shortName).getText().toString() == null || textFieldList.get(formFieldlist.get(i).shortName).getText().toString().isEmpty()) {
                    values.add("");
                } else {
                    values.add(textFieldList.get(formFieldlist.get(i).shortName).getText().toString());
                }
                isValid = true;
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("Country")) {
                if (formFieldlist.get(i).require.equalsIgnoreCase("1") && selectedCountryId.equals("0")) {
                    JfToast.makeText(this, getString(R.string.please_select) + formFieldlist.get(i).fieldName, Toast.LENGTH_LONG);
                    return false;
                }
                values.add(selectedCountryId);
                isValid = true;
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("State")) {
                if (formFieldlist.get(i).require.equalsIgnoreCase("1") && selectedStateId.equals("0")) {
                    JfToast.makeText(this, getString(R.string.please_select) + formFieldlist.get(i).fieldName, Toast.LENGTH_LONG);
                    return false;
                }
                values.add(selectedStateId);
                isValid = true;
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("City")) {
                if (formFieldlist.get(i).require.equalsIgnoreCase("1") && selectedCityId.equals("0")) {
                    JfToast.makeText(this, getString(R.string.please_select) + formFieldlist.get(i).fieldName, Toast.LENGTH_LONG);
                    return false;
                }
                values.add(selectedCityId);
                isValid = true;
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("Currency")) {
                values.add(selectedCurrencyId);
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("Dropdown")) {
                if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                    if (!formFieldlist.get(i).require.equalsIgnoreCase("1")) {
                        values.add(tbgList.get(formFieldlist.get(i).shortName).getSelectedItem());
                    } else {
                        // In button mode an empty selected item blocks a required field; a field
                        // with no button group in tbgList skips this check.
                        if (tbgList.get(formFieldlist.get(i).shortName) != null && tbgList.containsKey(formFieldlist.get(i).shortName) && tbgList.get(formFieldlist.get(i).shortName).getSelectedItem().equalsIgnoreCase("")) {
                            JfToast.makeText(this, getString(R.string.please_select) + formFieldlist.get(i).fieldName, Toast.LENGTH_LONG);
                            return false;
                        }
                        values.add(tbgList.get(formFieldlist.get(i).shortName).getSelectedItem());
                        isValid = true;
                    }
                } else {
                    values.add(dropDownList.get(formFieldlist.get(i).shortName).getSelectedItem().toString());
                }
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("TextArea")) {
                values.add(textFieldList.get(formFieldlist.get(i).shortName).getText().toString());
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("Datepicker")) {
                if (formFieldlist.get(i).require.equalsIgnoreCase("1")) {
                    if (textviewList.get(formFieldlist.get(i).shortName).getText().toString().equalsIgnoreCase("") || textviewList.get(formFieldlist.get(i).shortName).getText().toString().toLowerCase().contains("select")) {
                        JfToast.makeText(this, getString(R.string.please_select_your) + formFieldlist.get(i).fieldName, Toast.LENGTH_LONG);
                        return false;
                    } else {
                        values.add(textviewList.get(formFieldlist.get(i).shortName).getText().toString());
                    }
                } else {
                    if (textviewList.get(formFieldlist.get(i).shortName).getText().toString().equalsIgnoreCase("") || textviewList.get(formFieldlist.get(i).shortName).getText().toString().toLowerCase().contains("select")) {
                        values.add("");
                    } else {
                        values.add(textviewList.get(formFieldlist.get(i).shortName).getText().toString());
                    }
                }
            } else if (formFieldlist.get(i).validationOptions.equalsIgnoreCase("gst_and_aadhar")) {
                String temp = textFieldList.get(formFieldlist.get(i).shortName).getText().toString().trim().toUpperCase();
                if (temp == null || temp.equals("") || temp.isEmpty()) {
                    textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.please_enter) + " " + formFieldlist.get(i).fieldName);
                    textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                    return false;
                }
                if (temp.matches("\\d{2}[A-Z]{5}\\d{4}[A-Z]{1}[A-Z\\d]{1}[Z]{1}[A-Z\\d]{1}") || temp.matches("^[2-9]{1}[0-9]{3}[0-9]{4}[0-9]{4}$")) {
                    values.add(temp);
                } else {
                    textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.invaild_gst_aadhar));
                    textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                    return false;
                }
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("VisitingCard")) {
                VisitingCardHelper vch = visitingCardList.get(formFieldlist.get(i).shortName);
                // A required card passes when at least one side has an image; it fails only when
                // both front and back are empty.
                if (formFieldlist.get(i).require.equalsIgnoreCase("1") && vch.img_path_front == null && vch.img_path_back == null) {
                    JfToast.makeText(this, getString(R.string.please_select) + formFieldlist.get(i).fieldName + " image", Toast.LENGTH_LONG);
                    return false;
                }
                isValid = true;
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("ProfilePic")) {
                ImageHelper imageHelper = imageViewList.get(formFieldlist.get(i).shortName);
                if (formFieldlist.get(i).require.equalsIgnoreCase("1") && imageHelper.img_path == null) {
                    JfToast.makeText(this, getString(R.string.please_select) + formFieldlist.get(i).fieldName, Toast.LENGTH_LONG);
                    return false;
                }
                isValid = true;
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("CheckBox")) {
                CheckBox checkBox = checkboxList.get(formFieldlist.get(i).shortName);
                if (formFieldlist.get(i).require.equalsIgnoreCase("1") && !checkBox.isChecked()) {
                    checkBox.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.red_400)));
                    JfToast.makeText(this, getString(R.string.please_check_this) + formFieldlist.get(i).fieldName, Toast.LENGTH_LONG);
                    return false;
                }
                values.add(checkBox.isChecked() ? "1" : "0");
                isValid = true;
            }
        }

        // Company id check for the selected country, run only when that country has a label and
        // the form holds the "cinLable" input. The length fields must be empty or decimal integer
        // text, because Integer.parseInt throws on anything else.
        if (SingletonClass.getinstance().countries.size() > 0 && SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_label != null && SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_label.length() > 0) {
            if (textFieldList != null && textFieldList.containsKey("cinLable")) {
                String cin_lable = SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_label;
                int maxLength = 0, minLength = 0;
                if (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_max_length != null && SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_max_length.length() > 0) {
                    maxLength = Integer.parseInt(SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_max_length);
                }
                if (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_min_length != null && SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_min_length.length() > 0) {
                    minLength = Integer.parseInt(SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_min_length);
                }
                MaterialEditText textFieldInput = textFieldList.get("cinLable");
                // The input is mandatory when cin_required is "Yes" or "1" in any case. It must
                // then be non-empty, have at least minLength characters after trimming, and match
                // cin_regex when a pattern is given.
                if (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_required != null &&
                        (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_required.equalsIgnoreCase("Yes") ||
                                SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_required.equalsIgnoreCase("1"))) {
                    String cin_regx = SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_regex;
                    if (textFieldInput.getText().toString().trim().length() == 0) {
                        textFieldInput.setError("Please enter your " + cin_lable);
                        return false;
                    } else if (textFieldInput.getText().toString().trim().length() < minLength) {
                        // Only the minimum is tested here; the maximum is enforced while typing by
                        // the length filter that createGstField puts on the input, and the message
                        // quotes both bounds.
                        textFieldInput.setError("Minimum " + minLength + " or maximum " + maxLength + " characters required");
                        return false;
                    } else if (cin_regx != null && cin_regx.length() > 0 && !textFieldInput.getText().toString().trim().matches(cin_regx)) {
                        textFieldInput.setError("Invalid " + cin_lable);
                        return false;
                    }
                    // The gst_no pair is appended to keys and values together, after the loop, so
                    // index pairing in registration still holds.
                    keys.add("gst_no");
                    values.add(textFieldInput.getText().toString().trim());
                } else {
                    keys.add("gst_no");
                    values.add(textFieldInput.getText().toString().trim());
                }
                isValid = true;
            }
        }

        // False when a check failed, and also when no field outside the telephone and password
        // group passed. In either case the create click stops here.
        return isValid;
    }

    /**
     * Gathers every chosen image, uploads them, and calls registration when they have all reached
     * a final state; with no images it registers straight away. The loader shown here is hidden in
     * registration's success and error callbacks.
     */
    private void uploadFileAndRegister() {
        JfLoader.getInstance().showLoader(this);
        ArrayList<FileToUploadModel> fileToUploadList = new ArrayList<>();
        for (Map.Entry<String, ImageHelper> entry : imageViewList.entrySet()) {
            if (entry.getValue().img_path != null) {
                // The third argument is the upload mode read by uploadImage: 0 for a profile
                // picture, 1 for a card front and 2 for a card back.
                fileToUploadList.add(new FileToUploadModel(entry.getValue().img_path, entry.getValue(), 0));
            }
        }

        for (Map.Entry<String, VisitingCardHelper> entry : visitingCardList.entrySet()) {
            if (entry.getValue().img_path_front != null) {
                fileToUploadList.add(new FileToUploadModel(entry.getValue().img_path_front, entry.getValue(), 1));
            }
            if (entry.getValue().img_path_back != null) {
                fileToUploadList.add(new FileToUploadModel(entry.getValue().img_path_back, entry.getValue(), 2));
            }
        }

        // registration reads strLat, strLon and the push id when it runs, so coordinates that
        // arrive during the upload are included.
        if (fileToUploadList.size() > 0) {
            uploadImage(fileToUploadList, new OnMultiFileUploadListener() {
                @Override
                public void onFileUpload(int uploadedCount, int totalCount) {
                }

                @Override
                public void onAllFileUpload() {
                    registration(strLat, strLon, pushNotificationPlayerId);
                }
            });
        } else {
            registration(strLat, strLon, pushNotificationPlayerId);
        }


    }

    /**
     * Rebuilds the form area from formFieldlist, creating for each field a view of its control
     * type, storing it in the matching map and recording its tag. Afterwards it adds the company
     * id input and wires the create button, whose click runs the location, validate and OTP or
     * upload sequence.
     */
    private void createForm() {
        llRegister.removeAllViews();
        // tags is replaced on every build, so image keys from an older form no longer resolve in
        // onActivityResult.
        tags = new HashMap<>();
        for (int i = 0; i < formFieldlist.size(); i++) {
            FormFields field = formFieldlist.get(i);

            // Telephone row: a country code picker beside a number input. The picker's name code
            // feeds localeCountry for PhoneUtil, and its dial code feeds countryCode.
            if (field.controlType.equalsIgnoreCase("Telephone")) {
                LinearLayout newLayout = new LinearLayout(this);
                newLayout.setGravity(Gravity.CENTER_VERTICAL);
                newLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView tvCountryCode = new TextView(this);
                tvCountryCode.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tvCountryCode.setTextColor(JfColors.get("login_register_fg_color"));
                tvCountryCode.setPadding(0, 6, 0, 0);
                tvCountryCode.setTextSize(18);
                // This dial code label is never shown but is kept in step with the picker.
                tvCountryCode.setVisibility(View.GONE);
                LayoutInflater layoutInflater = getLayoutInflater();
                View customView = layoutInflater.inflate(R.layout.country_code_layout, null, false);
                ccp = customView.findViewById(R.id.ccp);
                ccp.setPadding(0, 6, 0, 0);
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                marginParams.topMargin = ViewUtil.init().getPixelsInDP(this, 4);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginParams);
                ccp.setLayoutParams(layoutParams);
                // India is the fallback; with auto detection on, the picker may select a different
                // country when one can be detected.
                ccp.setDefaultCountryUsingNameCode("IN");
                ccp.setAutoDetectedCountry(true);
                ccp.setContentColor(JfColors.get("login_register_fg_color"));
                // Read now so validate has a country even when the user never opens the picker.
                localeCountry = ccp.getSelectedCountryNameCode();
                enableDisableView(ccp, true);
                ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                    @Override
                    public void onCountrySelected() {
                        countryCode = "+" + ccp.getSelectedCountryCode();
                        localeCountry = ccp.getSelectedCountryNameCode();
                        for (int i = 0; i < formFieldlist.size(); i++) {
                            tvCountryCode.setText(countryCode);
                        }
                    }
                });
                ccp.setFlagSize(40);

                tvCountryCode.setText("+" + ccp.getSelectedCountryCode());
                countryCode = "+" + ccp.getSelectedCountryCode();


                MaterialEditText myEdittext = new MaterialEditText(this);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 8F);

                layoutParams2.setMargins(10, 0, 0, 0);
                myEdittext.setLayoutParams(layoutParams2);
                myEdittext.setTextSize(textSize);
                myEdittext.setPaddings(10, 0, 0, 15);
                myEdittext.setHint(field.fieldName);
                // Tag is short code plus field index, such as "mobile_no2" for a field with short
                // code mobile_no at index 2.
                myEdittext.setTag(field.shortName + i);

                myEdittext.setFloatingLabelText(field.fieldName);
                myEdittext.setFloatingLabel(1);

                myEdittext.setPrimaryColor(JfColors.get("login_register_fg_color"));
                myEdittext.setBaseColor(JfColors.get("login_register_fg_color"));
                myEdittext.setUnderlineColor(JfColors.get("login_register_fg_color"));
                myEdittext.setFloatingLabelTextColor(JfColors.get("login_register_fg_color"), 0.8f);
                myEdittext.setMetHintTextColor(JfColors.get("login_register_fg_color"), 0.8f);
                myEdittext.setMetTextColor(JfColors.get("login_register_fg_color"));
                myEdittext.setFloatingLabelTextSize(floatingLabelSize);
                myEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                myEdittext.setTypeface(tv_font_holder.getTypeface());
                myEdittext.setAccentTypeface(tv_font_holder.getTypeface());
                myEdittext.setSingleLine();
                //Put in Tag
                tags.put("Textfield" + i, myEdittext.getTag());
                textFieldList.put(field.shortName, myEdittext);

                newLayout.addView(ccp);

                newLayout.addView(tvCountryCode);
                newLayout.addView(myEdittext);
                llRegister.addView(newLayout);
            } else if (field.controlType.equalsIgnoreCase("Password")) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setWeightSum(10);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                MaterialEditText myEdittext = new MaterialEditText(this);
                myEdittext.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 8.5F));
                myEdittext.setTextSize(textSize);
                myEdittext.setPaddings(10, 0, 0, 15);
                myEdittext.setTag(field.shortName + i);

                myEdittext.setFloatingLabelText(field.fieldName);
                myEdittext.setFloatingLabel(1);
                myEdittext.setFloatingLabelTextSize(floatingLabelSize);
                myEdittext.setTypeface(tv_font_holder.getTypeface());
                myEdittext.setAccentTypeface(tv_font_holder.getTypeface());
                myEdittext.setPrimaryColor(JfColors.get("login_register_fg_color"));
                myEdittext.setBaseColor(JfColors.get("login_register_fg_color"));
                myEdittext.setUnderlineColor(JfColors.get("login_register_fg_color"));
                myEdittext.setFloatingLabelTextColor(JfColors.get("login_register_fg_color"), 0.8f);
                myEdittext.setMetHintTextColor(JfColors.get("login_register_fg_color"), 0.8f);
                myEdittext.setMetTextColor(JfColors.get("login_register_fg_color"));
                myEdittext.setSingleLine();
                //Put in Tag
                tags.put("Textfield" + i, myEdittext.getTag());
                // In mpin mode the hint comes from the string resources instead of the server
                // name, input is limited to four characters, and the keyboard is numeric with
                // masking.
                if (SingletonClass.getinstance().settings.get("register_password_style").equalsIgnoreCase("mpin")) {
                    if (field.shortName.contains("confirm")) {
                        myEdittext.setHint(getString(R.string.confirm_m_pin));
                    } else {
                        myEdittext.setHint(getString(R.string.m_pin));
                    }

                    myEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    myEdittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                } else {
                    myEdittext.setHint(field.fieldName);
                    myEdittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // setInputType with a password variation switches the view to a monospace face, so
                // the form font is set again after it.
                myEdittext.setTypeface(tv_font_holder.getTypeface());
                passwordFieldList.put(field.shortName, myEdittext);

                TextView textview = new TextView(this);

                textview.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5F));
                textview.setText(getString(R.string.show));
                textview.setAllCaps(true);
                textview.setTextAppearance(this, R.style.bold_label);
                textview.setGravity(Gravity.CENTER);
                textview.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
                textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is read from the label text, so the toggle relies on
                        // R.string.show reading "show" in some letter case. setAllCaps changes
                        // only how the text is drawn, not what getText returns.
                        if (textview.getText().toString().equalsIgnoreCase("show")) {
                            textview.setText(getString(R.string.hide));
                            if (SingletonClass.getinstance().settings.get("register_password_style").equalsIgnoreCase("mpin")) {
                                myEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                myEdittext.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                        } else {
                            textview.setText(getString(R.string.show));
                            if (SingletonClass.getinstance().settings.get("register_password_style").equalsIgnoreCase("mpin")) {
                                myEdittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                            } else {
                                myEdittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            }
                        }
                        // Reapplies the form font because the input type change just above can
                        // replace the typeface.
                        myEdittext.setTypeface(tv_font_holder.getTypeface());
                    }
                });

                linearLayout.addView(myEdittext);
                linearLayout.addView(textview);
                llRegister.addView(linearLayout);
            }
            else if (field.controlType.equalsIgnoreCase("Textfield")) {
                MaterialEditText myEdittext = new MaterialEditText(this);
                myEdittext.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                myEdittext.setTextSize(textSize);
                myEdittext.setPaddings(10, 0, 0, 15);
                myEdittext.setHint(field.fieldName);
                myEdittext.setTag(field.shortName + i);
                myEdittext.setFloatingLabelText(field.fieldName);
                myEdittext.setFloatingLabel(1);
                myEdittext.setFloatingLabelTextSize(floatingLabelSize);
                if (field.validationOptions.equalsIgnoreCase("number")) {
                    myEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    myEdittext.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                myEdittext.setTypeface(tv_font_holder.getTypeface());
                myEdittext.setAccentTypeface(tv_font_holder.getTypeface());
                myEdittext.setPrimaryColor(JfColors.get("login_register_fg_color"));
                myEdittext.setBaseColor(JfColors.get("login_register_fg_color"));
                myEdittext.setUnderlineColor(JfColors.get("login_register_fg_color"));
                myEdittext.setFloatingLabelTextColor(JfColors.get("login_register_fg_color"), 0.8f);
                myEdittext.setMetHintTextColor(JfColors.get("login_register_fg_color"), 0.8f);
                myEdittext.setMetTextColor(JfColors.get("login_register_fg_color"));
                myEdittext.setSingleLine();
                //Put in Tag
                tags.put("Textfield" + i, myEdittext.getTag());
                textFieldList.put(field.shortName, myEdittext);
                llRegister.addView(myEdittext);
            } else if (field.controlType.equalsIgnoreCase("Country")) {
                // With no countries loaded the field is skipped entirely, label included, and
                // selectedCountryId keeps its previous value.
                if (SingletonClass.getinstance().countries == null || SingletonClass.getinstance().countries.size() == 0) {
                    continue;
                }
                TextView textview = new TextView(this);
                LinearLayout.LayoutParams masterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (field.require.equalsIgnoreCase("1")) {
                    textview.setText(Html.fromHtml(field.fieldName + requiredStar));
                } else {
                    textview.setText(field.fieldName);
                }
                masterParams.setMargins(0, 20, 0, 0);
                textview.setTextSize(labelSize);
                textview.setTextAppearance(this, R.style.form_label);
                textview.setLayoutParams(masterParams);
                textview.setTextColor(JfColors.get("login_register_fg_color"));
                textview.setAlpha(0.8f);
                llRegister.addView(textview);
                etShippingCountry = new CustomSearchableSpinner(this);
                // Spinner Drop down elements
                spList = new ArrayList<>();
                if (SingletonClass.getinstance().countries != null) {
                    for (int index = 0; index < SingletonClass.getinstance().countries.size(); index++) {
                        spList.add("" + SingletonClass.getinstance().countries.get(index).name);
                    }
                }
                dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spList);
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.init().getPixelsInDP(this, 40));
                spinnerParams.setMargins(0, 10, 0, 0);
                etShippingCountry.setTitle(getString(R.string.select_country));
                etShippingCountry.setLayoutParams(spinnerParams);
                etShippingCountry.setBackground(DrawableUtil.init().createDropDownDrawable(this, JfColors.get("login_register_bg_color"), JfColors.get("login_register_fg_color"), JfColors.get("login_register_fg_color")));
                etShippingCountry.setAdapter(dataAdapter);
                etShippingCountry.setTag(field.shortName + i);
                tags.put("Dropdown" + i, etShippingCountry.getTag());
                // Presets the spinner and the id to the same entry and loads that country's states
                // at once, so the state list is ready before any user choice.
                etShippingCountry.setSelection(SingletonClass.getinstance().indiaIndexInCountryList);
                selectedCountryId = SingletonClass.getinstance().countries.get(SingletonClass.getinstance().indiaIndexInCountryList).id;
                fetchStates(selectedCountryId);
                etShippingCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                        // The first child is the collapsed row showing the current choice; it is
                        // recoloured because the stock row layout uses its own text colour.
                        if ((TextView) parent.getChildAt(0) != null) {
                            ((TextView) parent.getChildAt(0)).setTextColor(JfColors.get("login_register_fg_color"));
                        }
                        // A country change moves the company id lookups to the new entry, shows or
                        // hides that input, and reloads states.
                        selectedCountryIndex = position;
                        selectedCountryId = SingletonClass.getinstance().countries.get(position).id;
                        createGstField();
                        fetchStates(selectedCountryId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

                llRegister.addView(etShippingCountry);
            } else if (field.controlType.equalsIgnoreCase("State")) {
                TextView textview = new TextView(this);
                LinearLayout.LayoutParams masterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                masterParams.setMargins(0, 20, 0, 0);
                textview.setTextSize(labelSize);
                textview.setTextAppearance(this, R.style.form_label);
                if (field.require.equalsIgnoreCase("1")) {
                    textview.setText(Html.fromHtml(field.fieldName + requiredStar));
                } else {
                    textview.setText(field.fieldName);
                }
                textview.setLayoutParams(masterParams);
                textview.setTextColor(JfColors.get("login_register_fg_color"));
                textview.setAlpha(0.8f);
                llRegister.addView(textview);
                etShippingState = new CustomSearchableSpinner(this);
                // Until fetchStates replaces it, this adapter shows the server's control values,
                // while the listener below reads ids from SingletonClass states by position. The
                // two only line up once fetchStates has set its own adapter.
                ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, field.controlValue);
                LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.init().getPixelsInDP(this, 40));
                spinnerParams.setMargins(0, 10, 0, 0);
                etShippingState.setTitle(getString(R.string.select_state));
                etShippingState.setLayoutParams(spinnerParams);
                etShippingState.setBackground(DrawableUtil.init().createDropDownDrawable(this, JfColors.get("login_register_bg_color"), JfColors.get("login_register_fg_color"), JfColors.get("login_register_fg_color")));
                etShippingState.setAdapter(stateAdapter);
                etShippingState.setTag(field.shortName + i);
                tags.put("Dropdown" + i, etShippingState.getTag());
                etShippingState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                        if ((TextView) parent.getChildAt(0) != null) {
                            ((TextView) parent.getChildAt(0)).setTextColor(JfColors.get("login_register_fg_color"));
                        }
                        selectedStateId = SingletonClass.getinstance().states.get(position).id;
                        // Picking the "Select" placeholder sets the id to "0" but does not load
                        // cities.
                        if (!SingletonClass.getinstance().states.get(position).name.equalsIgnoreCase("select")) {
                            fetchCities(selectedStateId);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
                llRegister.addView(etShippingState);
            } else if (field.controlType.equalsIgnoreCase("City")) {
                TextView textview = new TextView(this);
                LinearLayout.LayoutParams masterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                masterParams.setMargins(0, 20, 0, 0);
                textview.setTextSize(labelSize);
                textview.setTextAppearance(this, R.style.form_label);
                if (field.require.equalsIgnoreCase("1")) {
                    textview.setText(Html.fromHtml(field.fieldName + requiredStar));
                } else {
                    textview.setText(field.fieldName);
                }
                textview.setLayoutParams(masterParams);
                textview.setTextColor(JfColors.get("login_register_fg_color"));
                textview.setAlpha(0.8f);
                llRegister.addView(textview);
                etShippingCity = new CustomSearchableSpinner(this);
                ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>());
                LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.init().getPixelsInDP(this, 40));
                spinnerParams.setMargins(0, 10, 0, 0);
                etShippingCity.setTitle(getString(R.string.select_city));
                etShippingCity.setLayoutParams(spinnerParams);
                etShippingCity.setBackground(DrawableUtil.init().createDropDownDrawable(this, JfColors.get("login_register_bg_color"), JfColors.get("login_register_fg_color"), JfColors.get("login_register_fg_color")));
                etShippingCity.setAdapter(cityAdapter);
                etShippingCity.setTag(field.shortName + i);
                tags.put("Dropdown" + i, etShippingCity.getTag());
                etShippingCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                        if ((TextView) parent.getChildAt(0) != null) {
                            ((TextView) parent.getChildAt(0)).setTextColor(JfColors.get("login_register_fg_color"));
                        }
                        // Position indexes SingletonClass cities, which fetchCities builds in the
                        // same order as the spinner labels.
                        selectedCityId = SingletonClass.getinstance().cities.get(position).id;

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
                llRegister.addView(etShippingCity);
            } else if (field.controlType.equalsIgnoreCase("Dropdown")) {
                if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                    TextView textview = new TextView(this);
                    textview.setText(field.fieldName);
                    textview.setTextColor(JfColors.get("login_register_fg_color"));
                    textview.setAlpha(0.8f);
                    llRegister.addView(textview);
                    // Initial choice: the first control value, overridden by default_select when
                    // set, and then by value when set. With control values Gold and Silver and
                    // default_select Silver, Silver starts selected.
                    String selected_item = "";

                    if (field.controlValue != null && field.controlValue.size() > 0) {
                        selected_item = field.controlValue.get(0);
                    }
                    if (field.default_select != null && !field.default_select.isEmpty()) {
                        selected_item = field.default_select;
                    }
                    if (field.value != null && !field.value.isEmpty()) {
                        selected_item = field.value;
                    }

                    // The item listener does nothing; validate reads the current choice from the
                    // group when the form is submitted.
                    JfTBG tbg = JfTBG.with(this).setRecyclerViewHeight(JfTBG.RECYCLER_VIEW_HEIGHT_WRAP_CONTENT).setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER).setOrientation(JfTBG.ORIENTATION_HORIZONTAL).setDataList(field.controlValue).setIsItemBase(true).setSelectedItem(selected_item).setColors(JfColors.get("button_unselected_bg_color"), JfColors.get("btn_primary_color"), JfColors.get("button_unselected_fg_color"), JfColors.get("btn_primary_foreground_color"), JfColors.get("button_unselected_border_color"), JfColors.get("btn_primary_color")).setSelectListener(new JfTBG.ItemListener() {
                        @Override
                        public void onItemClick(String item, int position) {
                        }
                    });
                    llRegister.addView(tbg.createView());
                    tbgList.put(field.shortName, tbg);
                } else {
                    TextView textview = new TextView(this);
                    LinearLayout.LayoutParams masterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    masterParams.setMargins(0, 20, 0, 0);
                    textview.setTextSize(labelSize);
                    textview.setTextAppearance(this, R.style.form_label);
                    textview.setText(field.fieldName);
                    textview.setLayoutParams(masterParams);
                    textview.setTextColor(JfColors.get("login_register_fg_color"));
                    textview.setAlpha(0.8f);
                    llRegister.addView(textview);
                    Spinner spinner = new Spinner(this);
                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, field.controlValue);
                    LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.init().getPixelsInDP(this, 40));
                    spinnerParams.setMargins(0, 10, 0, 0);
                    spinner.setLayoutParams(spinnerParams);
                    spinner.setBackground(DrawableUtil.init().createDropDownDrawable(this, JfColors.get("login_register_bg_color"), JfColors.get("login_register_fg_color"), JfColors.get("login_register_fg_color")));
                    spinner.setAdapter(spinnerAdapter);
                    spinner.setTag(field.shortName + i);
                    tags.put("Dropdown" + i, spinner.getTag());
                    dropDownList.put(field.shortName, spinner);
                    llRegister.addView(spinner);
                }
            } else if (field.controlType.equalsIgnoreCase("Currency")) {
                TextView textview = new TextView(this);
                LinearLayout.LayoutParams masterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                masterParams.setMargins(0, 20, 0, 0);
                textview.setTextSize(labelSize);
                textview.setTextAppearance(this, R.style.form_label);
                if (field.require.equalsIgnoreCase("1")) {
                    textview.setText(Html.fromHtml(field.fieldName + requiredStar));
                } else {
                    textview.setText(field.fieldName);
                }
                textview.setLayoutParams(masterParams);
                textview.setTextColor(JfColors.get("login_register_fg_color"));
                textview.setAlpha(0.8f);
                llRegister.addView(textview);
                etCurrency = new CustomSearchableSpinner(this);
                spList = new ArrayList<>();
                for (int index = 0; index < SingletonClass.getinstance().currencies.size(); index++) {
                    spList.add("" + SingletonClass.getinstance().currencies.get(index).currency);
                }
                ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spList);
                LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.init().getPixelsInDP(this, 40));
                spinnerParams.setMargins(0, 10, 0, 0);
                etCurrency.setTitle(getString(R.string.select_currency));
                etCurrency.setLayoutParams(spinnerParams);
                etCurrency.setBackground(DrawableUtil.init().createDropDownDrawable(this, JfColors.get("login_register_bg_color"), JfColors.get("login_register_fg_color"), JfColors.get("login_register_fg_color")));
                etCurrency.setAdapter(currencyAdapter);
                etCurrency.setTag(field.shortName + i);
                tags.put("Dropdown" + i, etCurrency.getTag());
                etCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                        if ((TextView) parent.getChildAt(0) != null) {
                            ((TextView) parent.getChildAt(0)).setTextColor(JfColors.get("login_register_fg_color"));
                        }
                        selectedCurrencyId = SingletonClass.getinstance().currencies.get(position).id;

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
                llRegister.addView(etCurrency);
            } else if (field.controlType.equalsIgnoreCase("TextArea")) {
                MaterialEditText myEdittext = new MaterialEditText(this);
                myEdittext.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
                myEdittext.setTextSize(textSize);
                myEdittext.setPaddings(10, 0, 0, 15);
                myEdittext.setHint(field.fieldName);
                myEdittext.setTag(field.shortName + i);
                myEdittext.setFloatingLabelText(field.fieldName);
                myEdittext.setFloatingLabel(1);
                myEdittext.setFloatingLabelTextSize(floatingLabelSize);
                myEdittext.setMetHintTextColor(JfColors.get("login_register_fg_color"), 0.8f);
                myEdittext.setMetTextColor(JfColors.get("login_register_fg_color"));
                myEdittext.setHideUnderline(true);
                myEdittext.setBackground(DrawableUtil.init().makeFullBorder(this, JfColors.get("matrix_fsv_textfield_border_color"), JfColors.get("matrix_fsv_textfield_bg_color"), ViewUtil.init().getPixelsInDP(this, 2), ViewUtil.init().getPixelsInDP(this, 1)));

                myEdittext.setTypeface(tv_font_holder.getTypeface());
                myEdittext.setAccentTypeface(tv_font_holder.getTypeface());
                myEdittext.setSingleLine();
                //Put in Tag
                tags.put("TextArea" + i, myEdittext.getTag());
                textFieldList.put(field.shortName, myEdittext);
                llRegister.addView(myEdittext);
            } else if (field.controlType.equalsIgnoreCase("Label")) {
                TextView textview = new TextView(this);
                LinearLayout.LayoutParams masterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                masterParams.setMargins(0, 20, 0, 0);
                textview.setLayoutParams(masterParams);
                textview.setText(field.fieldName + ": " + field.controlValue.get(0));
                textview.setTextSize(16);
                textview.setTextColor(JfColors.get("login_register_fg_color"));
                llRegister.addView(textview);
            } else if (field.controlType.equalsIgnoreCase("VisitingCard")) {
                int padding = ViewUtil.init().getPixelsInDP(this, 4);
                VisitingCardHelper vch = new VisitingCardHelper();
                TextView tvVisitingCard = new TextView(this);
                LinearLayout.LayoutParams masterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                masterParams.setMargins(0, ViewUtil.init().getPixelsInDP(this, 8), 0, 0);
                tvVisitingCard.setTextSize(labelSize);
                tvVisitingCard.setTextAppearance(this, R.style.form_label);
                tvVisitingCard.setText(field.fieldName);
                tvVisitingCard.setLayoutParams(masterParams);
                tvVisitingCard.setTextColor(JfColors.get("login_register_fg_color"));
                tvVisitingCard.setAlpha(0.8f);
                llRegister.addView(tvVisitingCard);
                LinearLayout ll_visiting_card = new LinearLayout(this);
                ll_visiting_card.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout ll_front = new LinearLayout(this);
                ll_front.setOrientation(LinearLayout.VERTICAL);
                ll_front.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

                ImageView img_visiting_card = new ImageView(this);
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.init().getPixelsInDP(this, 100));
                imgParams.setMargins(0, 20, 8, 0);
                img_visiting_card.setLayoutParams(imgParams);
                img_visiting_card.setPadding(padding, padding, padding, padding);
                img_visiting_card.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img_visiting_card.setBackgroundResource(R.drawable.upload_image_border);
                img_visiting_card.setImageResource(R.drawable.ic_visiting_card);
                // The index is copied into an effectively final local so the click handlers can
                // build the same tags keys stored at the end of this branch.
                int finalPos = i;
                img_visiting_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImagePickerBsDialog(field.fieldName + " Front", "VisitingCard" + finalPos + "_front");
                    }
                });
                ll_front.addView(img_visiting_card);

                TextView tv_remove_front = new TextView(this);
                LinearLayout.LayoutParams rmFrontImgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rmFrontImgParams.setMargins(0, ViewUtil.init().getPixelsInDP(this, 6), 0, ViewUtil.init().getPixelsInDP(this, 4));
                tv_remove_front.setText(getString(R.string.remove));
                tv_remove_front.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_remove_front.setLayoutParams(rmFrontImgParams);
                tv_remove_front.setTextColor(JfColors.get("login_register_fg_color"));
                tv_remove_front.setGravity(Gravity.CENTER);
                tv_remove_front.setVisibility(View.GONE);
                tv_remove_front.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing an image clears the URI, so uploadFileAndRegister skips that
                        // side and registration sends an empty name for it.
                        vch.img_path_front = null;
                        vch.img_front.setImageResource(R.drawable.ic_visiting_card);
                        tv_remove_front.setVisibility(View.GONE);
                    }
                });
                ll_front.addView(tv_remove_front);
                ll_visiting_card.addView(ll_front);

                LinearLayout ll_back = new LinearLayout(this);
                ll_back.setOrientation(LinearLayout.VERTICAL);
                ll_back.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                ImageView img_visiting_card_back = new ImageView(this);
                LinearLayout.LayoutParams backImgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.init().getPixelsInDP(this, 100), 1);
                backImgParams.setMargins(8, 20, 0, 0);
                img_visiting_card_back.setLayoutParams(backImgParams);
                img_visiting_card_back.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img_visiting_card_back.setBackgroundResource(R.drawable.upload_image_border);
                img_visiting_card_back.setImageResource(R.drawable.ic_visiting_card);
                img_visiting_card_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImagePickerBsDialog(field.fieldName + " Back", "VisitingCard" + finalPos + "_back");
                    }
                });
                ll_back.addView(img_visiting_card_back);

                TextView tv_remove_back = new TextView(this);
                LinearLayout.LayoutParams rmBackImgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rmBackImgParams.setMargins(0, ViewUtil.init().getPixelsInDP(this, 6), 0, ViewUtil.init().getPixelsInDP(this, 4));
                tv_remove_back.setText(getString(R.string.remove));
                tv_remove_back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_remove_back.setLayoutParams(rmBackImgParams);
                tv_remove_back.setTextColor(Color.RED);
                tv_remove_back.setGravity(Gravity.CENTER);
                tv_remove_back.setVisibility(View.GONE);
                tv_remove_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vch.img_path_back = null;
                        vch.img_back.setImageResource(R.drawable.ic_visiting_card);
                        tv_remove_back.setVisibility(View.GONE);
                    }
                });
                ll_back.addView(tv_remove_back);
                ll_visiting_card.addView(ll_back);

                llRegister.addView(ll_visiting_card);

                // The helper is given its views here; onActivityResult and the remove links work
                // only through these references.
                vch.img_front = img_visiting_card;
                vch.img_path_front = null;

                vch.tv_remove_front = tv_remove_front;
                vch.img_back = img_visiting_card_back;
                vch.img_path_back = null;
                vch.tv_remove_back = tv_remove_back;

                // The same helper is stored under both keys; onActivityResult uses the _front or
                // _back suffix of the key to decide which side to update.
                tags.put("VisitingCard" + i + "_front", vch);
                tags.put("VisitingCard" + i + "_back", vch);

                visitingCardList.put(field.shortName, vch);

            } else if (field.controlType.equalsIgnoreCase("ProfilePic")) {
                int padding = ViewUtil.init().getPixelsInDP(this, 8);
                ImageHelper ih = new ImageHelper();
                TextView tvProfileImage = new TextView(this);
                LinearLayout.LayoutParams masterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                masterParams.setMargins(0, ViewUtil.init().getPixelsInDP(this, 8), 0, 0);
                tvProfileImage.setTextSize(labelSize);
                tvProfileImage.setTextAppearance(this, R.style.form_label);
                tvProfileImage.setText(field.fieldName);
                tvProfileImage.setLayoutParams(masterParams);
                tvProfileImage.setTextColor(JfColors.get("login_register_fg_color"));
                tvProfileImage.setAlpha(0.8f);
                llRegister.addView(tvProfileImage);
                LinearLayout ll_profile_photo = new LinearLayout(this);
                ll_profile_photo.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams llPhotoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                ll_profile_photo.setLayoutParams(llPhotoParams);

                ImageView img_profile_photo = new ImageView(this);
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewUtil.init().getPixelsInDP(this, 150), ViewUtil.init().getPixelsInDP(this, 150));
                imgParams.setMargins(0, 20, 8, 0);
                img_profile_photo.setLayoutParams(imgParams);
                img_profile_photo.setPadding(padding, padding, padding, padding);
                img_profile_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img_profile_photo.setBackgroundResource(R.drawable.upload_image_border);
                img_profile_photo.setImageResource(R.drawable.ic_profile_photo_placeholder);
                int finalPos = i;
                img_profile_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImagePickerBsDialog(field.fieldName, "ProfilePic" + finalPos);
                    }
                });
                ll_profile_photo.addView(img_profile_photo);

                TextView tv_remove = new TextView(this);
                LinearLayout.LayoutParams rmImgParams = new LinearLayout.LayoutParams(ViewUtil.init().getPixelsInDP(this, 150), LinearLayout.LayoutParams.WRAP_CONTENT);
                rmImgParams.setMargins(0, ViewUtil.init().getPixelsInDP(this, 6), 0, ViewUtil.init().getPixelsInDP(this, 4));
                tv_remove.setText(getString(R.string.remove));
                tv_remove.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_remove.setLayoutParams(rmImgParams);
                tv_remove.setTextColor(JfColors.get("login_register_fg_color"));
                tv_remove.setGravity(Gravity.CENTER);
                tv_remove.setVisibility(View.GONE);
                tv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ih.img_path = null;
                        ih.img.setImageResource(R.drawable.ic_profile_photo_placeholder);
                        tv_remove.setVisibility(View.GONE);
                    }
                });
                ll_profile_photo.addView(tv_remove);

                llRegister.addView(ll_profile_photo);

                ih.img = img_profile_photo;
                ih.img_path = null;
                ih.tv_remove = tv_remove;

                tags.put("ProfilePic" + i, ih);

                imageViewList.put(field.shortName, ih);
            } else if (field.controlType.equalsIgnoreCase("Datepicker")) {
                TextView textview = new TextView(this);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParams.setMargins(0, 20, 0, 0);
                textview.setText(field.fieldName);
                textview.setTextSize(labelSize);
                textview.setLayoutParams(tvParams);
                textview.setTextColor(JfColors.get("login_register_fg_color"));
                textview.setAlpha(0.8f);
                llRegister.addView(textview);

                final TextView myTextView = new TextView(this);
                LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.init().getPixelsInDP(this, 40));
                dateParams.setMargins(0, 10, 0, 0);
                myTextView.setLayoutParams(dateParams);
                // The placeholder joins the select string and the field name; validate treats any
                // text containing "select" as no date chosen.
                myTextView.setText(getString(R.string.select) + field.fieldName);
                myTextView.setTextColor(JfColors.get("login_register_fg_color"));
                myTextView.setGravity(Gravity.CENTER_VERTICAL);
                myTextView.setTextSize(textSize);
                myTextView.setTag(field.shortName + i);
                myTextView.setSingleLine();
                myTextView.setBackground(DrawableUtil.init().makeFullBorder(this, JfColors.get("login_register_fg_color"), JfColors.get("login_register_bg_color"), 2, 2));
                myTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_date_range_24, 0);
                myTextView.setPadding(ViewUtil.init().getPixelsInDP(this, 8), ViewUtil.init().getPixelsInDP(this, 8), ViewUtil.init().getPixelsInDP(this, 8), ViewUtil.init().getPixelsInDP(this, 8));
                tags.put("Textfield" + i, myTextView.getTag());
                myTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(RegistrationActivity.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // The dialog's month is zero-based, so one is added, and no zero
                                // padding is applied: month index 2 and day 5 give "<year>-3-5".
                                myTextView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                myTextView.setTextColor(getResources().getColor(R.color.black));
                            }
                        }, year, month, day);

                        datePickerDialog.show();
                    }
                });
                textviewList.put(field.shortName, myTextView);
                llRegister.addView(myTextView);

            } else if (field.controlType.equalsIgnoreCase("CheckBox")) {
                CheckBox cb = new CheckBox(this);
                cb.setText(field.fieldName);
                cb.setChecked(false);
                cb.setGravity(Gravity.TOP);
                cb.setTextColor(JfColors.get("login_register_fg_color"));
                cb.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                cb.setPadding(20, 5, 5, 0);
                cb.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.textColorPrimary)));
                LinearLayout.LayoutParams cbparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                cbparams.setMargins(0, 30, 0, 20);
                cb.setLayoutParams(cbparams);
                checkboxList.put(field.shortName, cb);
                llRegister.addView(cb);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Undoes the red tint validate applies to an unchecked required box.
                        if (isChecked) {
                            cb.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.textColorPrimary)));
                        }
                    }
                });

            }

        }
        // Runs after the loop, so a newly created company id input is added at the bottom of the
        // form.
        createGstField();

        Button btn_create = findViewById(R.id.btn_create);
        btn_create.setText(getString(R.string.create_account));
        btn_create.setTextColor(JfColors.get("btn_primary_foreground_color"));
        btn_create.setBackgroundResource(R.drawable.button_background);
        btn_create.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // New lists on each click mean a failed attempt leaves no stale entries for the
                // next one.
                keys = new ArrayList<>();
                values = new ArrayList<>();

                for (int i = 0; i < formFieldlist.size(); i++) {
                    FormFields field = formFieldlist.get(i);
                    // Label, VisitingCard and ProfilePic fields add no key, matching validate,
                    // which adds no value for them.
                    if (!field.controlType.equalsIgnoreCase("Label") && !field.controlType.equalsIgnoreCase("VisitingCard") && !field.controlType.equalsIgnoreCase("ProfilePic")) {
                        keys.add(field.shortName);
                    }
                }


                // With both location permissions granted, the best last known fix is read now.
                // Otherwise a prompt is shown and the click goes on at once, so this attempt may
                // be sent without coordinates.
                if (ActivityCompat.checkSelfPermission(RegistrationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(RegistrationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Location location = getLastKnownLocation();
                    if (location != null) {
                        strLat = "" + location.getLatitude();
                        strLon = "" + location.getLongitude();
                    }
                } else {
                    requestLocationPermission();
                }


                // When settings ask for an OTP, codes are requested first and the dialogs call
                // uploadFileAndRegister after a match; otherwise uploading and registration start
                // right away.
                if (validate()) {
                    if (SingletonClass.getinstance().settings.get("app_otp_required").equalsIgnoreCase("Yes")) {
                        generateVerificationCode(mobileVal, emailVal, nameVal, countryCode.substring(1));
                    } else {
                        uploadFileAndRegister();
                    }
                }
            }
        });
    }

    /**
     * Shows, creates or hides the company id input for the selected country. When the country has
     * a label, an existing input is relabelled and shown, or a new one is built and added; when it
     * has none, any existing input is hidden.
     */
    private void createGstField() {
        if (SingletonClass.getinstance().countries.size() > 0 && SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_label != null && SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_label.length() > 0) {
            String cin_label = SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_label;
            int maxLength = 0, minLength = 0;
            if (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_max_length != null && SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_max_length.length() > 0) {
                maxLength = Integer.parseInt(SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_max_length);
            }
            if (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_min_length != null && SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_min_length.length() > 0) {
                minLength = Integer.parseInt(SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_min_length);
            }

            if (textFieldList != null && textFieldList.containsKey("cinLable")) {
                MaterialEditText cinEditText = textFieldList.get("cinLable");
                cinEditText.setHint(cin_label);
                cinEditText.setTag("cinLable");
                cinEditText.setVisibility(View.VISIBLE);
                cinEditText.setAllCaps(true);
                // A max length of 0 means no limit: an empty filter array replaces any filter left
                // by an earlier country. A max of "15" gives LengthFilter(15).
                cinEditText.setFilters(maxLength > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)} : new InputFilter[0]);

            } else {
                MaterialEditText cinEditText = new MaterialEditText(this);
                cinEditText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                cinEditText.setTextSize(textSize);
                cinEditText.setPaddings(10, 0, 0, 15);
                cinEditText.setHint(cin_label);
                cinEditText.setTag("cinLable");
                cinEditText.setFloatingLabelText(cin_label);
                cinEditText.setFloatingLabel(1);
                cinEditText.setFloatingLabelTextSize(floatingLabelSize);
                // Capital letters on the keyboard and in display, though the stored text keeps
                // whatever case was typed; validate trims it and the pattern check sees it as
                // typed.
                cinEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                cinEditText.setTypeface(tv_font_holder.getTypeface());
                cinEditText.setAllCaps(true);
                cinEditText.setAccentTypeface(tv_font_holder.getTypeface());
                cinEditText.setPrimaryColor(JfColors.get("login_register_fg_color"));
                cinEditText.setBaseColor(JfColors.get("login_register_fg_color"));
                cinEditText.setUnderlineColor(JfColors.get("login_register_fg_color"));
                cinEditText.setFloatingLabelTextColor(JfColors.get("login_register_fg_color"), 0.8f);
                cinEditText.setMetHintTextColor(JfColors.get("login_register_fg_color"), 0.8f);
                cinEditText.setMetTextColor(JfColors.get("login_register_fg_color"));
                cinEditText.setSingleLine();
                cinEditText.setFilters(maxLength > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)} : new InputFilter[0]);
                //Put in Tag
                tags.put("Textfield", cinEditText.getTag());
                textFieldList.put("cinLable", cinEditText);
                llRegister.addView(cinEditText);
            }
        } else {
            // A country with no label hides the input, and validate then skips the company id
            // check.
            if (textFieldList != null && textFieldList.containsKey("cinLable")) {
                MaterialEditText cinEditText = textFieldList.get("cinLable");
                cinEditText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes the soft keyboard for the window of the given view; any failure is ignored because
     * closing the keyboard is only cosmetic.
     */
    private void hideKeyboard(View v) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        } catch (Exception e) {
        }

    }

    /**
     * Posts the registration. keys and values are paired by index, so values must have at least as
     * many entries as keys or values.get throws. Device data, location, push id and uploaded image
     * names are added to the map. On success the server message is shown and the login screen
     * replaces this task.
     */
    private void registration(String latVal, String lonVal, String playerId) {
        String url = net.Server + net.Folder + "UserRegistration";
        HashMap<String, String> map = new HashMap<>();
        Log.wtf("Keys = ", "" + keys);
        Log.wtf("Values", "" + values.size());
        for (int i = 0; i < keys.size(); i++) {
            map.put(keys.get(i), values.get(i));
        }
        map.put("device_model", SingletonClass.getinstance().deviceModel);
        map.put("device_ip", LoginUtil.init().getIPAddress());
        map.put("login_from", "android_mobile");
        map.put("country_code", countryCode);
        // Empty when no push id was available in onCreate.
        map.put("one-signal-user-id", playerId);
        map.put("lat", latVal);
        map.put("long", lonVal);
        map.put("company_code", Constants.getCompanyCode());
        map.put("device_id", androidId);
        // Each visiting card adds two entries, short code plus _front and _back, holding the
        // uploaded file names, or empty strings for sides never uploaded or whose upload did not
        // complete.
        for (Map.Entry<String, VisitingCardHelper> entry : visitingCardList.entrySet()) {
            if (entry.getValue().front_image_name != null && !entry.getValue().front_image_name.isEmpty()) {
                map.put(entry.getKey() + "_front", entry.getValue().front_image_name);
            } else {
                map.put(entry.getKey() + "_front", "");
            }

            if (entry.getValue().back_image_name != null && !entry.getValue().back_image_name.isEmpty()) {
                map.put(entry.getKey() + "_back", entry.getValue().back_image_name);
            } else {
                map.put(entry.getKey() + "_back", "");
            }
        }
        // Profile pictures are sent under their own short code with the uploaded name, or empty
        // when none completed.
        for (Map.Entry<String, ImageHelper> entry : imageViewList.entrySet()) {
            if (entry.getValue().image_name != null && !entry.getValue().image_name.isEmpty()) {
                map.put(entry.getKey(), entry.getValue().image_name);
            } else {
                map.put(entry.getKey(), "");
            }
        }

        JfServer.request(this, url, map, false, "RegistrationActivity", "UserRegistration", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }
            @Override
            public void onSuccess(String response) {
                JfLoader.getInstance().hideLoader(RegistrationActivity.this);
                try {
                    JfLogger.logD("tj", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // An error key wins over a message key; the user stays on the form and can
                    // submit again.
                    if (jsonObject.has("error")) {
                        message = jsonObject.getString("error");
                        JfToast.makeText(RegistrationActivity.this, message, Toast.LENGTH_LONG);
                    } else {
                        message = jsonObject.getString("message");
                        JfToast.makeText(RegistrationActivity.this, message, Toast.LENGTH_LONG);
                        // RESULT_OK is set before startLoginActivity finishes this activity, so a
                        // caller waiting on a result sees success.
                        setResult(RESULT_OK);
                        startLoginActivity();
                    }

                } catch (JSONException e) {
                    JfToast.makeText(RegistrationActivity.this, getString(R.string.some_error_tryafter_sometime), Toast.LENGTH_LONG);
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError e) {
                // Errors only hide the loader; no message is shown.
                JfLoader.getInstance().hideLoader(RegistrationActivity.this);
            }

        });


    }

    /**
     * Asks the server to send verification codes and keeps the returned codes in SingletonClass
     * for the dialogs to compare against. When both codes come back, the mobile dialog opens first
     * and leads to the email dialog; with one, only that dialog opens.
     */
    private void generateVerificationCode(String mobileNumber, String emailId, String full_name, String country_code) {
        // Started before the request so that an SMS arriving quickly is still caught.
        startOtpListener();
        // Clearing both codes keeps a code from an earlier request from matching after a resend.
        SingletonClass.getinstance().mobile_key = "";
        SingletonClass.getinstance().email_key = "";
        String url = net.Server + net.Folder + "UserRegistration/generate_verification_keys";
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile_no", mobileNumber);
        map.put("email_id", emailId);
        map.put("full_name", full_name);
        map.put("country_code", country_code);
        map.put("company_code", Constants.getCompanyCode());
        map.put("device", "android_mobile");
        map.put("gen_referral_code", refCode);
        JfServer.request(this, url, map, 200000, 1, "RegistrationActivity", "UserRegistration/generate_verification_keys", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JfLogger.logD("xd", response);
                    if (jsonObject.has("mobile_key")) {
                        String mobile_key = jsonObject.getString("mobile_key");
                        SingletonClass.getinstance().mobile_key = mobile_key;
                    }
                    if (jsonObject.has("email_key")) {
                        String email_key = jsonObject.getString("email_key");
                        SingletonClass.getinstance().email_key = email_key;
                    }
                    // The codes are stored before the error check, but no dialog opens when an
                    // error is returned.
                    if (jsonObject.has("error")) {
                        String error = jsonObject.getString("error");
                        JfToast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG);
                    } else {
                        if (jsonObject.has("mobile_key") && jsonObject.has("email_key")) {
                            showVerifyMobile();
                        } else if (jsonObject.has("mobile_key")) {
                            showVerifyMobile();
                        } else if (jsonObject.has("email_key")) {
                            showVerifyEmail();
                        } else {
                            JfToast.makeText(RegistrationActivity.this, getString(R.string.some_problem_occurred), Toast.LENGTH_LONG);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    JfToast.makeText(getApplicationContext(), getString(R.string.some_error_tryafter_sometime), Toast.LENGTH_LONG);
                }
            }

            // Failures are ignored here, so no dialog appears and the user can tap create again.
            @Override
            public void onError(VolleyError e) {
            }
        });
    }

    //Alert Verify
    private void showVerifyMobile() {
        // Mobile code dialog: Verify stays disabled until six digits are entered, and a match
        // either opens the email dialog, when an email code exists, or starts upload and
        // registration. The dialog cannot be cancelled, so resend and no-code are the only other
        // exits.
        View AlertLayout = LayoutInflater.from(this).inflate(R.layout.alert_verify_mobile_email, null);
        LinearLayout ll_reg_otp = AlertLayout.findViewById(R.id.ll_reg_otp);
        ll_reg_otp.setBackgroundColor(JfColors.get("login_register_bg_color"));
        JfPinView pinView = AlertLayout.findViewById(R.id.pin_view);
        Button btn_verify = AlertLayout.findViewById(R.id.btn_verify);
        TextView message = AlertLayout.findViewById(R.id.message);
        btn_verify.setTextColor(JfColors.get("btn_primary_foreground_color"));
        btn_verify.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
        // Stored in fields so an SMS code arriving after the dialog opens can be filled in by
        // otpAutoFill.
        this.pinView = pinView;
        this.btn_verify = btn_verify;
        String sendingOtpNumber;
        // With "+91" the message names the mobile number; with any other prefix it names the email
        // address in that slot as well.
        if (countryCode.equalsIgnoreCase("+91")) {
            sendingOtpNumber = mobileVal;
        } else {
            sendingOtpNumber = emailVal;
        }
        message.setText(getString(R.string.enter_6_digitcode) + "\n "+ countryCode +"-"+sendingOtpNumber +" and on "+ emailVal);

        TextView tvResend = AlertLayout.findViewById(R.id.tvResend);
        TextView tvNoCode = AlertLayout.findViewById(R.id.tvNoCode);
        message.setTextColor(JfColors.get("login_register_fg_color"));
        tvResend.setTextColor(JfColors.get("btn_primary_color"));
        tvNoCode.setTextColor(JfColors.get("btn_primary_color"));
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(AlertLayout);
        btn_verify.setAlpha(0.6f);
        btn_verify.setEnabled(false);
        alert.setCancelable(false);
        // title of the alert dialog
        AlertLayout.findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
        AlertLayout.findViewById(R.id.close_btn).setVisibility(View.GONE);
        ((TextView) AlertLayout.findViewById(R.id.tv_title)).setTextColor(JfColors.get("nav_bar_foreground_color"));
        pinView.setTextColor(JfColors.get("matrix_fsv_textfield_fg_color"));
        pinView.setPinBackgroundColor(JfColors.get("matrix_fsv_textfield_fg_color"));
        pinView.setJfPinViewEventListener(new JfPinView.JfPinViewEventListener() {
            @Override
            public void onDataEntered(JfPinView pinview, boolean fromUser) {
                if (pinview.getValue().length() == 6) {
                    btn_verify.setAlpha(1f);
                    btn_verify.setEnabled(true);
                } else {
                    btn_verify.setAlpha(0.6f);
                    btn_verify.setEnabled(false);
                }
            }
        });
        // Called before show, so a code that arrived before the dialog existed is filled in at
        // once; later codes come through the SMS listener.
        otpAutoFill();
        AlertDialog dialog = alert.show();
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pinVal = pinView.getValue();
                hideKeyboard(v);
                if (!pinVal.isEmpty()) {
                    // The check is done on the device against the code the server returned;
                    // nothing is sent back to confirm it.
                    if (pinVal.equals(SingletonClass.getinstance().mobile_key)) {
                        if (SingletonClass.getinstance().email_key != null && !SingletonClass.getinstance().email_key.isEmpty()) {
                            dialog.dismiss();
                            showVerifyEmail();
                        } else {
                            dialog.dismiss();
                            uploadFileAndRegister();
                        }
                    } else {
                        JfToast.makeText(RegistrationActivity.this, getString(R.string.invalid_code), Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        tvNoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openCallDialog();
            }
        });

        // Resend closes this dialog and asks for new codes, which opens a fresh dialog when they
        // arrive.
        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                generateVerificationCode(mobileVal, emailVal, nameVal, countryCode.substring(1));
            }
        });
    }

    //Alert Verify
    private void showVerifyEmail() {
        // Email code dialog with the same six-digit gate as the mobile one; a match with the
        // stored email code starts upload and registration. It does not update the pinView and
        // btn_verify fields, so SMS auto-fill does not target it.
        View AlertLayout = LayoutInflater.from(this).inflate(R.layout.alert_verify_mobile_email, null);
        JfPinView pinView = AlertLayout.findViewById(R.id.pin_view);
        Button btn_verify = AlertLayout.findViewById(R.id.btn_verify);
        TextView message = AlertLayout.findViewById(R.id.message);
        message.setText("Please enter 6 digit code sent on \n " + emailVal);

        TextView tvResend = AlertLayout.findViewById(R.id.tvResend);
        TextView tvNoCode = AlertLayout.findViewById(R.id.tvNoCode);
        tvResend.setTextColor(JfColors.get("btn_primary_color"));
        tvNoCode.setTextColor(JfColors.get("btn_primary_color"));
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Verify Email Number");
        alert.setView(AlertLayout);
        alert.setCancelable(false);
        btn_verify.setAlpha(0.6f);
        btn_verify.setEnabled(false);
        pinView.setJfPinViewEventListener(new JfPinView.JfPinViewEventListener() {
            @Override
            public void onDataEntered(JfPinView pinview, boolean fromUser) {
                if (pinview.getValue().length() == 6) {
                    btn_verify.setAlpha(1f);
                    btn_verify.setEnabled(true);
                } else {
                    btn_verify.setAlpha(0.6f);
                    btn_verify.setEnabled(false);
                }
            }
        });
        AlertDialog dialog = alert.show();
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pinVal = pinView.getValue();
                if (!pinVal.isEmpty()) {
                    if (pinVal.equals(SingletonClass.getinstance().email_key)) {
                        if (SingletonClass.getinstance().email_key != null) {
                            dialog.dismiss();
                            uploadFileAndRegister();
                        }
                    } else {
                        JfToast.makeText(RegistrationActivity.this, getString(R.string.invalid_code), Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        tvNoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openCallDialog();
            }
        });

        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                generateVerificationCode(mobileVal, emailVal, nameVal, countryCode.substring(1));
            }
        });
    }

    private void openCallDialog() {
        // Offers to dial the number stored in settings under push_no for users who got no code.
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        final android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.call_dialog, null);
        mBuilder.setView(mView);
        final android.app.AlertDialog dialog = mBuilder.create();
        dialog.show();
        TextView tvTitle = mView.findViewById(R.id.alertTitle);
        tvTitle.setText(R.string.give_call);
        tvTitle.setBackgroundColor(JfColors.get("nav_bar_bg_color"));
        tvTitle.setTextColor(JfColors.get("nav_bar_foreground_color"));
        TextView tvMsg = mView.findViewById(R.id.alertMsg);
        tvMsg.setText(R.string.givecall_veriftynumber);
        Button btnCancel = mView.findViewById(R.id.btnDialogCancel);
        Button btnCall = mView.findViewById(R.id.btnDialogContinue);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + SingletonClass.getinstance().settings.get("push_no")));
                startActivity(callIntent);
            }
        });
    }

    // [START start_sms_retriever]
    private void startOtpListener() {
        // Starts the Play services SMS retriever; once it is running, a new OtpReceiver listener
        // is registered that stores an incoming code and tries to fill the open mobile dialog.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(this, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The old code is cleared only when the retriever starts, so a stale code cannot
                // auto-fill the new dialog.
                receivedOtp = "";
                new OtpReceiver().initOTPListener(new OtpReceiver.OTPReceiveListener() {
                    @Override
                    public void onOTPReceived(String otp) {
                        receivedOtp = otp;
                        otpAutoFill();
                    }

                    @Override
                    public void onOTPTimeOut() {

                    }
                });
            }
        });
        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }
    // [END start_sms_retriever]

    final void startMainActivity() {
        // Clears the task so Back cannot return to registration, then finishes this activity.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    final void startLoginActivity() {
        // Same task clearing as startMainActivity, used after a successful registration.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    /**
     * The answer arrives in onRequestPermissionsResult under REQUEST_LOCATION.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(
                this,
                PERMISSIONS_LOCATION,
                REQUEST_LOCATION
        );
    }

    /**
     * Returns the most accurate last known fix among the enabled providers, or null when none has
     * a fix or neither location permission is granted.
     */
    private Location getLastKnownLocation() {
        mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            // The permission check sits inside the loop because getLastKnownLocation needs one of
            // the two permissions.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // Accuracy is a radius in meters, so smaller wins: a 12 m GPS fix replaces a 40 m
            // network fix.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    /**
     * Accepts 6 to 20 characters; "abc12" has 5 and fails with the length message and focus.
     */
    private boolean isValidPassword(String pass, EditText edtPassword) {
        if (pass.length() > 5 && pass.length() <= 20) {
            return true;
        }
        edtPassword.setError(getString(R.string.mim6_max20_char));
        edtPassword.requestFocus();
        return false;
    }

    /**
     * Returns false when the confirmation equals passVal and true, after setting the mismatch
     * error, when it differs; callers treat true as failure.
     */
    private boolean isValidConfPassword(String confPass, EditText etConfPass) {
        if (confPass.equals(passVal)) {
            return false;
        }
        etConfPass.setError(getString(R.string.password_not_match));
        return true;
    }

    /**
     * Needs exactly four characters that isNumeric accepts; "1234" passes and "12a4" fails with
     * the four-digit message.
     */
    private boolean isValidMPin(String pass, EditText edtPassword) {
        if (pass.length() == 4 && isNumeric(pass)) {
            return true;
        }
        edtPassword.setError(getString(R.string.m_pin_4digit));
        edtPassword.requestFocus();
        return false;
    }

    /**
     * Accepts an optional minus sign, digits and an optional decimal part: "12.5" passes, while
     * "1e3" and "" fail.
     */
    public boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        return Pattern.compile("-?\\d+(\\.\\d+)?").matcher(str).matches();
    }

    /**
     * Shows the camera, gallery and cancel sheet for one image slot. The slot's tags key is
     * remembered only when camera or gallery is tapped, so onActivityResult can send the cropped
     * image back to that slot.
     */
    private void showImagePickerBsDialog(String title, String tag) {
        View sheetView = getLayoutInflater().inflate(R.layout.choose_image_from_bottomsheet, null);
        ((TextView) sheetView.findViewById(R.id.tv_title)).setText(getString(R.string.select) + title);
        TextView tvCamera = sheetView.findViewById(R.id.tvCamera);
        TextView tvGallery = sheetView.findViewById(R.id.tvGallery);
        TextView tvCancel = sheetView.findViewById(R.id.tvCancel);
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
                activeImgTag = tag;
                final ImagePickerConfig config = new ImagePickerConfig();
                config.setMode(ImagePickerMode.SINGLE);
                config.setShowCamera(false);
                config.setIncludeVideo(false);
                final Intent launcher = ImagePickerLauncherKt.createImagePickerIntent(RegistrationActivity.this, config);
                // Gallery picks come back with request code 553, which onActivityResult handles
                // like camera results.
                startActivityForResult(launcher, 553);
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
                activeImgTag = tag;
                // Without camera permission only the prompt is shown; after granting, the user
                // must tap Camera again, because the result handler does not reopen the camera.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(RegistrationActivity.this,
                            new String[]{android.Manifest.permission.CAMERA},
                            MY_CAMERA_PERMISSION_CODE);
                } else {
                    // Camera shots are saved in the public pictures folder and return with request
                    // code 2334.
                    ImagePicker.INSTANCE.cameraOnly().imageDirectory(String.valueOf(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES))).start(RegistrationActivity.this, 2334);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
            }
        });

        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(sheetView);
        mDialogBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        // In landscape the sheet opens with a 600 pixel peek height so more of it shows.
        if (ViewUtil.init().isLandScapeMode(this)) {
            mDialogBehavior.setPeekHeight(600);
        }
        ((View) sheetView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mBottomSheetDialog.show();
        // Clearing the field on dismiss lets the button handlers tell whether the sheet is still
        // open.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });

    }

    /**
     * Starts one upload per file and marks each as done or failed through its isUploaded flag.
     * After every state change it counts files with isUploaded of 0 or more as finished and, when
     * that count equals the list size, calls onAllFileUpload. A failed file counts as finished, so
     * registration still runs and sends an empty name for it.
     */
    private void uploadImage(ArrayList<FileToUploadModel> fileToUploadList, OnMultiFileUploadListener listener) {
        for (FileToUploadModel fm : fileToUploadList) {
            String uploadImgName = "";
            String uploadFilePath = "";
            // Names follow "profile_picture_" or "visiting_card_" plus a yyyy-MM-dd-HH:mm:ss
            // stamp, a random number and ".jpeg"; the random part keeps two files chosen in the
            // same second apart.
            String formateddate = DateUtil.getFormattedDate("yyyy-MM-dd-HH:mm:ss", Calendar.getInstance());
            // Modes 1 and 2, card front and back, share the visiting_card folder; any other mode
            // goes to profile_picture.
            if (fm.mode == 1) {
                uploadImgName = "visiting_card_" + formateddate + "_" + Common.init().genRandomNumber() + ".jpeg";
                uploadFilePath = SingletonClass.getinstance().BUCKET_NAME + "/visiting_card";
            } else if (fm.mode == 2) {
                uploadImgName = "visiting_card_" + formateddate + "_" + Common.init().genRandomNumber() + ".jpeg";
                uploadFilePath = SingletonClass.getinstance().BUCKET_NAME + "/visiting_card";
            } else {
                uploadImgName = "profile_picture_" + formateddate + "_" + Common.init().genRandomNumber() + ".jpeg";
                uploadFilePath = SingletonClass.getinstance().BUCKET_NAME + "/profile_picture";
            }
            String finalUploadImgName = uploadImgName;
            AwsFileUploader uploder = new AwsFileUploader(this, new AwsFileUploadCallBacks() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    fm.isUploaded = 0;
                }

                @Override
                public void onSuccess() {
                    fm.isUploaded = 1;
                }

                @Override
                public void onUploadStateChange(TransferState state) {
                    // Failure or cancel marks the file as finished but failed, so it still counts
                    // toward the total.
                    if (state == TransferState.FAILED || state == TransferState.CANCELED) {
                        fm.isUploaded = 0;
                    } else if (state == TransferState.COMPLETED) {
                        fm.isUploaded = 1;
                        // Only a completed upload writes the file name into the helper, which
                        // registration later reads; the mode decides whether it is the front or
                        // back name.
                        if (fm.modal instanceof VisitingCardHelper) {
                            if (fm.mode == 1) {
                                ((VisitingCardHelper) fm.modal).front_image_name = finalUploadImgName;
                            } else if (fm.mode == 2) {
                                ((VisitingCardHelper) fm.modal).back_image_name = finalUploadImgName;
                            }
                        }
                        if (fm.modal instanceof ImageHelper) {
                            ((ImageHelper) fm.modal).image_name = finalUploadImgName;
                        }
                    }

                    int uploadCount = 0;
                    for (FileToUploadModel fileModal : fileToUploadList) {
                        if (fileModal.isUploaded >= 0) {
                            uploadCount++;
                        }
                    }
                    if (listener != null) {
                        listener.onFileUpload(uploadCount, fileToUploadList.size());
                    }
                    if (uploadCount == fileToUploadList.size() && listener != null) {
                        JfLogger.logD("registration", "All images uploaded");
                        listener.onAllFileUpload();
                    }

                }

                @Override
                public void onProgressChange(int percentage, long bytesCurrent, long bytesTotal) {
                }
            });
            // The upload targets the folder path under the bucket with the generated name, from
            // the cropped image URI.
            uploder.setFileToUploadWithCompress(uploadFilePath, uploadImgName, fm.uri);
        }
    }

    /**
     * Fills the open mobile dialog with a six-character SMS code and enables Verify. It is called
     * both from the SMS listener and just before the dialog shows, so whichever happens last does
     * the filling.
     */
    private void otpAutoFill() {
        if (receivedOtp != null && receivedOtp.length() == 6 && pinView != null && btn_verify != null) {
            pinView.setValue(receivedOtp);
            btn_verify.setAlpha(1f);
            btn_verify.setEnabled(true);
        }
    }

    /**
     * Handles the location and camera permission answers; any other request code is passed to the
     * superclass only.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted location reads a fix for the next registration call; denied location clears any
        // earlier coordinates.
        if (requestCode == REQUEST_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Location location = getLastKnownLocation();
                if (location != null) {
                    strLat = "" + location.getLatitude();
                    strLon = "" + location.getLongitude();
                }
            } else {
                strLat = "";
                strLon = "";
            }
        } else if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            // Only a denial is reported; a grant does not open the camera.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                JfToast.makeText(RegistrationActivity.this, getString(R.string.camera_pemision_denied), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Picker results from gallery (553) or camera (2334) go to a crop screen; the crop result is
     * shown in the slot named by activeImgTag and stored on its helper; a crop error resets that
     * slot to its placeholder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == 553 || requestCode == 2334) && data != null && ImagePicker.INSTANCE.getImages(data) != null && ImagePicker.INSTANCE.getImages(data).size() > 0) {
            Image image = ImagePicker.INSTANCE.getImages(data).get(0);
            if (image != null) {
                Uri selectedImage = Uri.fromFile(new File(image.getPath()));
                // The crop output goes to the external cache, named from the slot key and epoch
                // seconds, such as "ProfilePic4_<seconds>.jpg" for a profile picture at index 4.
                Uri destinationUri = Uri.fromFile(new File(getExternalCacheDir(), this.activeImgTag + "_" + System.currentTimeMillis() / 1000 + ".jpg"));
                UCrop.Options uCropOptions = new UCrop.Options();

                uCropOptions.setFreeStyleCropEnabled(true);

                uCropOptions.setStatusBarColor(JfColors.get("android_status_bar_color"));
                uCropOptions.setToolbarColor(JfColors.get("nav_bar_bg_color"));
                uCropOptions.setToolbarWidgetColor(JfColors.get("nav_bar_foreground_color"));
                uCropOptions.setActiveControlsWidgetColor(JfColors.get("btn_primary_color"));
                // The crop opens at a 1:1 ratio with freestyle cropping on, so the user can still
                // change the frame.
                com.yalantis.ucrop.UCrop.of(selectedImage, destinationUri).withAspectRatio(1f, 1f).withOptions(uCropOptions).start(RegistrationActivity.this);
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The crop result is placed by type: an ImageHelper gets its single image, and a
            // VisitingCardHelper gets the side whose suffix ends the key, as in
            // "VisitingCard6_back".
            Uri resultUri = UCrop.getOutput(data);
            if (tags.get(this.activeImgTag) instanceof ImageHelper) {
                ImageHelper infoModal = (ImageHelper) tags.get(this.activeImgTag);
                infoModal.img_path = resultUri;
                infoModal.img.setImageURI(resultUri);
                infoModal.tv_remove.setVisibility(View.VISIBLE);
            } else if (tags.get(this.activeImgTag) instanceof VisitingCardHelper) {
                VisitingCardHelper visitingCardModal = (VisitingCardHelper) tags.get(this.activeImgTag);
                if (this.activeImgTag.toLowerCase().contains("_front")) {
                    visitingCardModal.img_path_front = resultUri;
                    visitingCardModal.img_front.setImageURI(resultUri);
                    visitingCardModal.tv_remove_front.setVisibility(View.VISIBLE);
                } else if (this.activeImgTag.toLowerCase().contains("_back")) {
                    visitingCardModal.img_path_back = resultUri;
                    visitingCardModal.img_back.setImageURI(resultUri);
                    visitingCardModal.tv_remove_back.setVisibility(View.VISIBLE);
                }
            }
            // Clearing the key keeps a later result from landing in this slot.
            this.activeImgTag = "";
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error clears whichever slot was active, dropping any image it held before.
            UCrop.getError(data).printStackTrace();
            if (tags.get(this.activeImgTag) instanceof ImageHelper) {
                ImageHelper imageInfoModal = (ImageHelper) tags.get(this.activeImgTag);
                imageInfoModal.img_path = null;
                imageInfoModal.img.setImageResource(R.drawable.ic_profile_photo_placeholder);
                imageInfoModal.tv_remove.setVisibility(View.GONE);
            } else if (tags.get(this.activeImgTag) instanceof VisitingCardHelper) {
                VisitingCardHelper visitingCardModal = (VisitingCardHelper) tags.get(this.activeImgTag);
                if (this.activeImgTag.toLowerCase().contains("_front")) {
                    visitingCardModal.img_path_front = null;
                    visitingCardModal.img_front.setImageResource(R.drawable.ic_visiting_card);
                    visitingCardModal.tv_remove_front.setVisibility(View.GONE);
                } else if (this.activeImgTag.toLowerCase().contains("_back")) {
                    visitingCardModal.img_path_back = null;
                    visitingCardModal.img_back.setImageResource(R.drawable.ic_visiting_card);
                    visitingCardModal.tv_remove_back.setVisibility(View.GONE);
                }
            }
            this.activeImgTag = "";
        }
    }

}
