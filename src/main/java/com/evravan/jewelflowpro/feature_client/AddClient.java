/*
 * Builds and submits a server-driven form that registers either a client or a retailer. onCreate
 * reads the mode and client_id extras, and getFormFields fetches the field list for that mode,
 * parses it into FormFields and hands it to createForm. createForm builds one widget per field
 * into view_holder and records each widget in a map keyed by the field's short code. The country,
 * state and city spinners form a chain: picking a country calls fetchStates, picking a state calls
 * fetchCities, and each spinner position indexes the matching SingletonClass list. On submit,
 * validate walks the field list in order to fill values parallel to keys. The "Add Client" mode
 * posts these directly through addclientNew; the other modes request a code through
 * generateVerificationCode, check it in showVerifyMobile and then post through add_client.
 */
package com.evravan.jewelflowpro.feature_client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.hbb20.CountryCodePicker;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.FinalizedMinMaxDropDownHolder;
import com.evravan.jewelflowpro.common.models.FinalizedMinMaxHolder;
import com.evravan.jewelflowpro.common.models.FormFields;
import com.evravan.jewelflowpro.common.models.LocationHelper;
import com.evravan.jewelflowpro.utils.DrawableUtil;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.PhoneUtil;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToast;
import com.evravan.jewelflowpro.utils.jflib.JfToolbar;
import com.evravan.jewelflowpro.utils.jfview.CustomSearchableSpinner;
import com.evravan.jewelflowpro.utils.jfview.JfPinView;
import com.evravan.jewelflowpro.utils.jfview.JfTBG;
import com.evravan.jewelflowpro.utils.jfview.widget.materialedittext.MaterialEditText;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single screen holds the whole form. All per-field widget maps below are filled once by
 * createForm and read back by validate, so a field that createForm skips or never registers has no
 * entry when validate looks it up.
 */
public class AddClient extends AppCompatActivity {
    /**
     * Only the Telephone branch of createForm assigns this field. If the server sends several
     * Telephone fields, the field ends up holding the picker from the last one.
     */
    private CountryCodePicker ccp;

    /**
     * The three location spinners stay null until createForm reaches a field of type Country,
     * State or City. clearCities checks etShippingCity for null because a form may arrive without
     * a City field.
     */
    private CustomSearchableSpinner etShippingCountry;
    private CustomSearchableSpinner etShippingState;
    private CustomSearchableSpinner etShippingCity;
    /**
     * These adapters are replaced wholesale whenever fetchStates or fetchCities returns. Each is
     * built over the name list of its SingletonClass list, so adapter position and list index
     * always match.
     */
    private ArrayAdapter<String> dataAdapter, statedataadapter, citydataadapter;
    private ArrayList<String> spcountryList, spstateList, spcityList;
    /**
     * This holds the dialling code read from the country code picker. It is sent as country_code
     * by addclientNew, generateVerificationCode and add_client. Because only the Telephone branch
     * sets it, it stays null when the form has no Telephone field.
     */
    private String countryCode;
    private NetworkCommunication net;
    final String astrick_icon = "&#42;";
    private LinearLayout ll_btn, view_holder;
    private LinearLayout llParent;
    private HashMap<String, Object> tags;
    /**
     * An id of "0" belongs to the "Select" placeholder rows that fetchStates and fetchCities
     * prepend. validate treats "0" or an empty id as "nothing chosen". Because selectedStateId
     * starts at "0", the fetchCities call in onCreate is skipped on a fresh launch.
     */
    private String selectedCountryId = "", selectedStateId = "0", selectedCityId = "";
    /**
     * The server's field order is kept here. The submit handler copies each shortName into keys in
     * this order, and validate appends one value per field in the same order, which is what lets
     * keys.get(i) and values.get(i) be paired when the parameters are sent.
     */
    private ArrayList<FormFields> formFieldlist = new ArrayList<>();
    /**
     * Telephone and Textfield editors are keyed by short code. createGstField also stores the
     * country-specific id editor here under the fixed key "cinLable", which validate and
     * createGstField look up by that exact spelling.
     */
    private HashMap<String, MaterialEditText> textFieldList = new HashMap<>();
    /**
     * RangeTextfield entries hold a pair of min and max editors. validate joins the two texts with
     * a hyphen.
     */
    private HashMap<String, FinalizedMinMaxHolder> textFieldRangList = new HashMap<>();
    /**
     * RangeDropdown entries hold a pair of min and max spinners. Position 0 of each is a From or
     * To placeholder.
     */
    private HashMap<String, FinalizedMinMaxDropDownHolder> textFieldDropDownRangList = new HashMap<>();
    /**
     * Dropdown fields are stored here only when they are rendered as a plain Spinner. The
     * button-group style goes into tbgList instead, and validate checks tbgList first.
     */
    private HashMap<String, Spinner> dropDownList = new HashMap<>();
    /**
     * This map holds the button-group widgets of both the Dropdown style and the
     * MultiselectDropdown type. Dependency toggling in the button-style Dropdown listener only
     * shows or hides fields that have an entry here.
     */
    private HashMap<String, JfTBG> tbgList = new HashMap<>();
    /**
     * Labels are kept so dependent fields can hide and show their caption together with their
     * input. The id label from createGstField is keyed by its label text, not by a short code.
     */
    private HashMap<String, TextView> labelList = new HashMap<>();
    /**
     * TextArea editors are stored here. validate sends their text unchecked, even when it is
     * empty.
     */
    private HashMap<String, MaterialEditText> textAreaList = new HashMap<>();
    /**
     * A new list is created for every parsed field, so each FormFields keeps its own control
     * values instead of sharing one list.
     */
    private ArrayList<String> controlValue;
    private int navigationBg, navigationFg;
    private String countryNameCode = "";
    private String selectedDistributorId = "";
    private String mode = "";
    /**
     * These are the sizes handed to the MaterialEditText floating-label setter and the plain text
     * sizes. Some branches pass literal sizes instead of these fields.
     */
    private int floatingLabelSize = 37;
    private int textSize = 16;
    private int labelSize = 14;
    /**
     * This HTML fragment is appended to a required field's caption and rendered through
     * Html.fromHtml, so required fields show a trailing star.
     */
    private String requiredStar = "<font color='#EE0000'>  *</font>";
    private int label_color;
    /**
     * keys and values are parallel lists, recreated on every submit click. Both are consumed index
     * by index by addclientNew and add_client, and looked up by key name in
     * generateVerificationCode.
     */
    private ArrayList<String> keys, values;
    /**
     * This index into SingletonClass countries drives createGstField and the id check at the end
     * of validate. It starts at the cached default-country index and follows the Country spinner's
     * selection.
     */
    int selectedCountryIndex=0;

    /**
     * Font scaling is applied before setContentView so the layout inflates at the adjusted scale.
     * After that, the background colours come from JfColors theme keys.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.init().adjustFontScale(AddClient.this);
        setContentView(R.layout.activity_add_client);
        net = new NetworkCommunication(this);

        view_holder = findViewById(R.id.view_holder);
        llParent = findViewById(R.id.llParent);


        ll_btn = findViewById(R.id.ll_btn);
        ll_btn.setBackgroundColor(JfColors.get("fsv_bottom_toolbar_bg_color"));
        view_holder.setBackgroundColor(JfColors.get("login_register_bg_color"));
        llParent.setBackgroundColor(JfColors.get("login_register_bg_color"));

        // Both extras are optional. With no "mode" extra, mode stays "" and getFormFields falls
        // through to the plain retailer URL. client_id is only sent later as distributor_id for
        // logged-in users whose client_type is "4".
        if (getIntent() != null && getIntent().hasExtra("client_id")) {
            selectedDistributorId = getIntent().getStringExtra("client_id");
        }
        if (getIntent() != null && getIntent().hasExtra("mode")) {
            mode = getIntent().getStringExtra("mode");
        }
        new JfToolbar().setUp(this, null, mode);

        asteriskHtml = "<html>&#42;\n" + "<font color='green'>";
        // This only starts the request. The form widgets, including the Country spinner, are built
        // later by createForm from the success callback, so nothing below can rely on them
        // existing yet.
        getFormFields();
        // The default-country index is stored as the current selection so createGstField and
        // validate read that country's id settings until the user picks another.
        selectedCountryIndex=SingletonClass.getinstance().indiaIndexInCountryList;
        if (selectedStateId != null && !selectedStateId.equalsIgnoreCase("0")) {
            fetchCities(selectedStateId);
        }

    }


    /**
     * The mode string picks one of three endpoints: the client parameters endpoint, a retailer
     * endpoint under the folder named by the append_kam_path_folder setting, or the standard
     * retailer endpoint. The request carries no parameters.
     */
    private void getFormFields() {
        String url;
        if (mode.equals("Add Client")) {
            url = net.Server + net.Folder + "Finalize/add_client_get_parameters";

        } else if (mode.equals("Add Retailer JewelKam")) {
            url = net.Server + net.Folder + SingletonClass.getinstance().settings.get("append_kam_path_folder") + "/add_retailer_get_parameters";

        } else {
            url = net.Server + net.Folder + "Finalize/add_retailer_get_parameters";

        }

        HashMap<String, String> params = new HashMap<>();

        JfServer.request(this,
                url,
                params,
                "Add retailer",
                "add retailer / client",
                new JfServer.onJfSResponse() {
                    @Override
                    public void onRequestStart() {

                    }


                    @Override
                    public void onSuccess(String response) {

                        try {
                            // The response must be a JSON array of field objects. field_name,
                            // short_code, required, control_type, validation_options and
                            // control_value are read with getString or getJSONArray, so a missing
                            // key throws. That stops parsing midway, leaves any already-parsed
                            // fields in formFieldlist, skips createForm and shows the error toast.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject data = jsonArray.getJSONObject(i);
                                FormFields formFields = new FormFields();

                                formFields.fieldName = data.getString("field_name");
                                formFields.shortName = data.getString("short_code");
                                formFields.require = data.getString("required");
                                formFields.controlType = data.getString("control_type");
                                formFields.validationOptions = data.getString("validation_options");

                                // The optional keys are copied only when present. Otherwise they
                                // keep whatever default FormFields gives them, so later code that
                                // reads them must cope with that default.
                                if (data.has("has_child_param")) {
                                    formFields.has_child_param = data.getString("has_child_param");
                                }
                                if (data.has("condition_shortcode")) {
                                    formFields.condition_shortcode = data.getString("condition_shortcode");
                                }
                                if (data.has("condition_option")) {
                                    formFields.condition_option = data.getString("condition_option");
                                }
                                if (data.has("default_select")) {
                                    formFields.default_select = data.getString("default_select");
                                }
                                controlValue = new ArrayList<>();

                                // Every control_value entry is read as a string, so numeric
                                // entries become their text form. Dropdown and range widgets list
                                // these values as their choices, Textfield takes the first as a
                                // locked preset, and Label displays the first.
                                JSONArray child = data.getJSONArray("control_value");
                                for (int j = 0; j < child.length(); j++) {

                                    String control = child.getString(j);
                                    controlValue.add(control);
                                }
                                formFields.controlValue = controlValue;

                                // Initialising this list for every field means the dependency
                                // loops can iterate dependant_shortcodes without a null check,
                                // even when the key is absent.
                                formFields.dependant_shortcodes = new ArrayList<>();

                                if (data.has("dependant_shortcodes")) {
                                    JSONArray dependant_shortcodes = data.getJSONArray("dependant_shortcodes");
                                    for (int k = 0; k < dependant_shortcodes.length(); k++) {

                                        String code = dependant_shortcodes.getString(k);
                                        formFields.dependant_shortcodes.add(code);
                                    }
                                }


                                formFieldlist.add(formFields);


                            }

                            // The form is built only after every field parses, so createForm
                            // always sees the complete list. Condition lookups depend on parent
                            // fields appearing earlier in it.
                            createForm();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            JfToast.makeText(AddClient.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
                        }


                    }

                    @Override
                    public void onError(VolleyError error) {
                        JfToast.makeText(AddClient.this, getString(R.string.server_problem), Toast.LENGTH_SHORT);
                    }
                });
    }


    /**
     * The request posts table=states, the company code and the chosen country id to the shared
     * location endpoint. The reply replaces SingletonClass states and the State spinner's adapter.
     */
    private void fetchStates(String selectedCountryId) {
        String url = net.Server + net.Folder + "UserRegistration/get_loc_data";
        HashMap<String, String> params = new HashMap<>();
        params.put("table", "states");
        params.put("company_code", Constants.getCompanyCode());
        params.put("id", selectedCountryId);

        JfServer.request(this,
                url,
                params,
                false,
                "addClient",
                "getState",
                new JfServer.onJfSResponse() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            // A non-empty reply becomes a list with a "Select" placeholder of id
                            // "0" at index 0, followed by every server row in order. For example,
                            // a reply of [A, B] gives states [Select, A, B], so server row k sits
                            // at spinner position k+1.
                            if (jsonArray.length() > 0) {
                                SingletonClass.getinstance().states = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    if (i == 0) {


                                        LocationHelper.State selectState = new LocationHelper.State();
                                        selectState.id = "0";

                                        selectState.name = getString(R.string.select);

                                        SingletonClass.getinstance().states.add(selectState);

                                        JSONObject stateJson = jsonArray.getJSONObject(i);
                                        LocationHelper.State state = new LocationHelper.State();
                                        state.id = stateJson.getString("id");
                                        state.name = stateJson.getString("name");
                                        SingletonClass.getinstance().states.add(state);
                                    } else {

                                        JSONObject stateJson = jsonArray.getJSONObject(i);

                                        LocationHelper.State state = new LocationHelper.State();
                                        state.id = stateJson.getString("id");
                                        state.name = stateJson.getString("name");
                                        SingletonClass.getinstance().states.add(state);
                                    }

                                }
                                // The display names are copied from the freshly built states list
                                // in the same order, so the State listener can use the spinner
                                // position directly as an index into SingletonClass states.
                                spstateList = new ArrayList<>();
                                for (int i = 0; i < SingletonClass.getinstance().states.size(); i++) {
                                    spstateList.add("" + SingletonClass.getinstance().states.get(i).name);
                                }
                                statedataadapter = new ArrayAdapter<>(AddClient.this, android.R.layout.simple_spinner_item, spstateList);
                                statedataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                etShippingState.setAdapter(statedataadapter);
                            } else {
                                SingletonClass.getinstance().states = new ArrayList<>();
                                spstateList = new ArrayList<>();
                                statedataadapter = new ArrayAdapter<>(AddClient.this, android.R.layout.simple_spinner_item, spstateList);
                                etShippingState.setAdapter(statedataadapter);
                                selectedStateId = "0";
                                clearCities();
                            }


                        } catch (JSONException e) {
                            // A malformed reply is only logged. The State spinner keeps whatever
                            // adapter it had.
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(VolleyError error) {
                        JfToast.makeText(AddClient.this, getString(R.string.server_problem), Toast.LENGTH_SHORT);

                    }
                });
    }

    /**
     * This mirrors fetchStates with table=cities and the state id. A non-empty reply rebuilds
     * SingletonClass cities with a "Select" placeholder first, and an empty reply clears the city
     * selection.
     */
    private void fetchCities(String selectedStateId) {
        String url = net.Server + net.Folder + "UserRegistration/get_loc_data";
        HashMap<String, String> params = new HashMap<>();
        params.put("table", "cities");
        params.put("company_code", Constants.getCompanyCode());
        params.put("id", selectedStateId);


        JfServer.request(this,
                url,
                params,
                false,
                "addClient",
                "city",
                new JfServer.onJfSResponse() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() > 0) {

                                SingletonClass.getinstance().cities = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {


                                    JSONObject cityJson = jsonArray.getJSONObject(i);
                                    LocationHelper.City city = new LocationHelper.City();

                                    // At index 0 the preallocated object becomes the placeholder
                                    // and a second object carries the first server row. Later rows
                                    // reuse the preallocated object, so the list ends up one
                                    // longer than the reply.
                                    if (i == 0) {


                                        city.id = "0";
                                        city.name = getString(R.string.select);
                                        SingletonClass.getinstance().cities.add(city);

                                        LocationHelper.City entity = new LocationHelper.City();
                                        entity.id = cityJson.getString("id");
                                        entity.name = cityJson.getString("name");
                                        SingletonClass.getinstance().cities.add(entity);

                                    } else {


                                        city.id = cityJson.getString("id");
                                        city.name = cityJson.getString("name");


                                        SingletonClass.getinstance().cities.add(city);
                                    }


                                }
                                // The names are copied in list order, so the City listener's
                                // position maps straight to SingletonClass cities and
                                // selectedCityId.
                                spcityList = new ArrayList<>();
                                for (int i = 0; i < SingletonClass.getinstance().cities.size(); i++) {
                                    spcityList.add("" + SingletonClass.getinstance().cities.get(i).name);
                                }

                                citydataadapter = new ArrayAdapter<>(AddClient.this, android.R.layout.simple_spinner_item, spcityList);
                                citydataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                etShippingCity.setAdapter(citydataadapter);

                            } else {
                                clearCities();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(VolleyError error) {
                        JfToast.makeText(AddClient.this, getString(R.string.server_problem), Toast.LENGTH_SHORT);


                    }
                });
    }


    /**
     * Resetting selectedCityId to "" makes validate treat the city as unchosen. The shared cities
     * list is emptied alongside so stale entries cannot be indexed by the City listener.
     */
    private void clearCities() {
        SingletonClass.getinstance().cities = new ArrayList<>();
        spcityList = new ArrayList<>();
        selectedCityId = "";
        // The form may have no City field, in which case the spinner is still null. Only the data
        // is cleared then.
        if (etShippingCity != null) {
            citydataadapter = new ArrayAdapter<>(AddClient.this, android.R.layout.simple_spinner_item, spcityList);
            etShippingCity.setAdapter(citydataadapter);
        }
    }

    /**
     * This is assigned in onCreate. No method shown here reads it.
     */
    String asteriskHtml;

    /**
     * createForm runs once per successful field fetch. It walks formFieldlist in order, compares
     * each control type ignoring case, builds and adds that field's widgets to view_holder, and
     * registers the input in the map that validate reads. A control type that matches no branch
     * adds nothing. Most widgets are tagged with shortName plus the loop index.
     */
    private void createForm() {
        // tags is recreated here. In the shown code only createGstField writes to it.
        tags = new HashMap<>();

        for (int i = 0; i < formFieldlist.size(); i++) {
            FormFields field = formFieldlist.get(i);

            // A Telephone row puts the country code picker, a hidden dial-code label and a
            // number-only editor side by side. The editor has weight 8 and zero width so it fills
            // the rest of the row.
            if (field.controlType.equalsIgnoreCase("Telephone")) {

                // ==================== Telephone with country code ======================================
                // initialize CCP
                LinearLayout telephoneWithCountryCodeLayout = new LinearLayout(AddClient.this);
                telephoneWithCountryCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
                telephoneWithCountryCodeLayout.setOrientation(LinearLayout.HORIZONTAL);

                final TextView tvCoutryCodeLable = new TextView(AddClient.this);
                tvCoutryCodeLable.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tvCoutryCodeLable.setTextColor(Color.BLACK);
                tvCoutryCodeLable.setPadding(0, 10, 0, 0);
                tvCoutryCodeLable.setTextSize(18);
                tvCoutryCodeLable.setVisibility(View.GONE);
                // the country code picker comes from its own layout
                View interfaceObject = getLayoutInflater().inflate(R.layout.country_code_layout, null, false);

                // The picker is taken from its own inflated layout and then added to the telephone
                // row further down.
                ccp = interfaceObject.findViewById(R.id.ccp);
                ccp.setPadding(0,6,0,0);

                // set top margin for this view in the linear layout
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = ViewUtil.init().getPixelsInDP(this, 4);
                ccp.setLayoutParams(layoutParams);
                // Every country change refreshes countryCode and countryNameCode. validate passes
                // countryNameCode to PhoneUtil, and all three submitting requests send
                // countryCode, so a new pick changes how the number is checked and formatted.
                ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                    @Override
                    public void onCountrySelected() {
                        countryCode = ccp.getSelectedCountryCode();
                        countryNameCode = ccp.getSelectedCountryNameCode();
                        for (int i = 0; i < formFieldlist.size(); i++) {
                            tvCoutryCodeLable.setText(countryCode);
                        }
                    }
                });
                ccp.setFlagSize(40);
                // The default country is set by its name code first, and then the library's
                // auto-detection is enabled, which may replace that default with a detected
                // country.
                ccp.setDefaultCountryUsingNameCode("IN");
                ccp.setAutoDetectedCountry(true);

                ccp.setContentColor(JfColors.get("login_register_fg_color"));

                // The current values are read once here, because the listener only fires on a
                // change. Without this, an untouched picker would leave countryCode null.
                countryNameCode = ccp.getSelectedCountryNameCode();
                tvCoutryCodeLable.setText("+" + ccp.getSelectedCountryCode());
                countryCode = ccp.getSelectedCountryCode();
                //Create and add EditText to each row
                MaterialEditText etTelephoneField = new MaterialEditText(AddClient.this);

                LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 8);
                lp0.setMargins(10, 0, 0, 0);
                etTelephoneField.setLayoutParams(lp0);
                // The tag combines shortName and the loop index. For example, short code
                // "mobile_no" at position 3 gets the tag "mobile_no3".
                etTelephoneField.setTag(field.shortName + i);
                etTelephoneField.setHint(field.fieldName);
                etTelephoneField.setFloatingLabelText(field.fieldName);
                etTelephoneField.setFloatingLabel(1);

                etTelephoneField.setFloatingLabelTextSize(floatingLabelSize);
                etTelephoneField.setInputType(InputType.TYPE_CLASS_NUMBER);
                etTelephoneField.setSingleLine();

                etTelephoneField.setPrimaryColor(JfColors.get("login_register_fg_color"));
                etTelephoneField.setBaseColor(JfColors.get("login_register_fg_color"));
                etTelephoneField.setUnderlineColor(JfColors.get("login_register_fg_color"));
                float textAlpha = 0.80f;
                etTelephoneField.setFloatingLabelTextColor(JfColors.get("login_register_fg_color"), textAlpha);
                etTelephoneField.setMetHintTextColor(JfColors.get("login_register_fg_color"), textAlpha);
                etTelephoneField.setMetTextColor(JfColors.get("login_register_fg_color"));


                // The editor is stored under the bare short code so validate can find it without
                // the index suffix.
                textFieldList.put(field.shortName, etTelephoneField);
                telephoneWithCountryCodeLayout.addView(ccp);
                telephoneWithCountryCodeLayout.addView(tvCoutryCodeLable);
                telephoneWithCountryCodeLayout.addView(etTelephoneField);

                view_holder.addView(telephoneWithCountryCodeLayout);
                // =========================== End ========================================================

            } else if (field.controlType.equalsIgnoreCase("Textfield")) {


//Create a new label
                final TextView label = new TextView(this);
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                labelParams.setMargins(0, 10, 0, 0);

                label.setLayoutParams(labelParams);

                // Only a required value of exactly "1", ignoring case, adds the red star. Any
                // other value shows the plain field name.
                if (field.require.equalsIgnoreCase("1")) {
                    label.setText(Html.fromHtml(field.fieldName + requiredStar));
                } else {
                    label.setText(field.fieldName);
                }
                label.setTextSize(labelSize);
                label.setTextColor(JfColors.get("login_register_fg_color"));
                label.setAlpha(0.8f);

                view_holder.addView(label);
                labelList.put(field.shortName, label);


//Create and add EditText to each row
                MaterialEditText editText = new MaterialEditText(this);
                LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp0.setMargins(0, 10, 0, 0);
                editText.setLayoutParams(lp0);
                editText.setTextSize(16);
                editText.setFloatingLabelText(field.fieldName);
                editText.setFloatingLabelTextSize(floatingLabelSize);
                editText.setPaddings(10, 0, 0, 0);
                editText.setFloatingLabel(0);

                editText.setPrimaryColor(JfColors.get("login_register_fg_color"));
                editText.setBaseColor(JfColors.get("login_register_fg_color"));
                editText.setUnderlineColor(JfColors.get("login_register_fg_color"));
                editText.setFloatingLabelTextColor(JfColors.get("login_register_fg_color"), 0.80f);
                editText.setMetHintTextColor(JfColors.get("login_register_fg_color"), 0.80f);
                editText.setMetTextColor(JfColors.get("login_register_fg_color"));

                editText.setSingleLine();

                // The validation options "number" and "mobile_number" switch to a numeric
                // keyboard. Other options, including "email", use plain text input. The actual
                // checks happen in validate.
                if (field.validationOptions != null && (field.validationOptions.equalsIgnoreCase("number") || field.validationOptions.equalsIgnoreCase("mobile_number"))) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                editText.setTag(field.shortName + i);

                // A non-empty control_value turns the field into a fixed value. The first entry is
                // shown and the editor is disabled, yet validate still reads and submits its text
                // like any other Textfield.
                if (field.controlValue.size() > 0) {
                    editText.setText(field.controlValue.get(0));
                    editText.setFocusable(false);
                    editText.setEnabled(false);
                }

                textFieldList.put(field.shortName, editText);
                view_holder.addView(editText);


            } else if (field.controlType.equalsIgnoreCase("Country")) {
                // Without a cached country list the whole Country field is skipped, so no label or
                // spinner appears. etShippingCountry stays null and no states are fetched.
                if (SingletonClass.getinstance().countries == null || SingletonClass.getinstance().countries.size() == 0)
                    continue;

// 1 ---------------------------------------------Country -------------------------------------
                final TextView country_txt = new TextView(this);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(0, 10, 0, 0);
                if (field.require.equalsIgnoreCase("1")) {
                    country_txt.setText(Html.fromHtml(field.fieldName + requiredStar));
                } else {
                    country_txt.setText(field.fieldName);
                }

                country_txt.setTextSize(labelSize);
                country_txt.setLayoutParams(lp2);

                country_txt.setTextColor(JfColors.get("login_register_fg_color"));
                country_txt.setAlpha(0.8f);
                view_holder.addView(country_txt);

//Create and add Spinner to each row
                etShippingCountry = new CustomSearchableSpinner(this);

                // The names are copied in SingletonClass countries order, so a spinner position is
                // also a countries index. The listener relies on this to read the id and to set
                // selectedCountryIndex.
                spcountryList = new ArrayList<>();


                if (SingletonClass.getinstance().countries != null) {
                    for (int u = 0; u < SingletonClass.getinstance().countries.size(); u++) {
                        spcountryList.add("" + SingletonClass.getinstance().countries.get(u).name);

                    }
                }

                dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spcountryList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp4.setMargins(0, 10, 0, 0);
                etShippingCountry.setTitle(getString(R.string.select_country));
                etShippingCountry.setLayoutParams(lp4);
                etShippingCountry.setBackground(DrawableUtil.init().createDropDownDrawable(AddClient.this, JfColors.get("login_register_bg_color"), JfColors.get("login_register_fg_color"), JfColors.get("login_register_fg_color") ));

                etShippingCountry.setAdapter(dataAdapter);

                etShippingCountry.setTag(field.shortName + i);
                //Select India by default;
                etShippingCountry.setSelection(SingletonClass.getinstance().indiaIndexInCountryList);
                // The default country is applied in code before the listener is attached. Its
                // states are fetched right away so the State spinner fills without any user
                // action.
                selectedCountryId = SingletonClass.getinstance().countries.get(SingletonClass.getinstance().indiaIndexInCountryList).id;
                fetchStates(SingletonClass.getinstance().countries.get(SingletonClass.getinstance().indiaIndexInCountryList).id);

                // This listener keeps three things in step with the chosen country:
                // selectedCountryId, selectedCountryIndex and the country-specific id field. It
                // then reloads states for the new country.
                etShippingCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Child 0 of the spinner is the view showing the current pick. It is
                        // recoloured to the theme foreground and can be null before the first
                        // layout, hence the check.
                        TextView p = (TextView) parent.getChildAt(0);
                        if (p != null)
                            ((TextView) parent.getChildAt(0)).setTextColor(JfColors.get("login_register_fg_color"));
                        selectedCountryId = SingletonClass.getinstance().countries.get(position).id;
                        selectedCountryIndex=position;
                        // createGstField runs before fetchStates so the id field is shown, hidden
                        // or re-limited for the new country immediately, without waiting on the
                        // network.
                        createGstField();


                        fetchStates(selectedCountryId);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                view_holder.addView(etShippingCountry);


            } else if (field.controlType.equalsIgnoreCase("State")) {

// 1 ---------------------------------------------state -------------------------------------
                final TextView state_txt = new TextView(this);
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp3.setMargins(0, 20, 0, 0);
                state_txt.setTextSize(labelSize);
                if (field.require.equalsIgnoreCase("1")) {
                    state_txt.setText(Html.fromHtml(field.fieldName + requiredStar));
                } else {
                    state_txt.setText(field.fieldName);
                }

                state_txt.setLayoutParams(lp3);

                state_txt.setTextColor(JfColors.get("login_register_fg_color"));
                state_txt.setAlpha(0.8f);
                view_holder.addView(state_txt);

//Create and add Spinner to each row
                etShippingState = new CustomSearchableSpinner(this);
                // The State spinner starts with the field's own control values and is swapped to
                // the server list once fetchStates returns.
                ArrayAdapter<String> etShippingState_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, field.controlValue);

                LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp5.setMargins(0, 10, 0, 0);
                etShippingState.setTitle(getString(R.string.select_state));

                etShippingState.setLayoutParams(lp5);
                etShippingState.setBackground(DrawableUtil.init().createDropDownDrawable(AddClient.this,  JfColors.get("login_register_bg_color"), JfColors.get("login_register_fg_color"), JfColors.get("login_register_fg_color") ));

                etShippingState.setAdapter(etShippingState_adapter);

                etShippingState.setTag(field.shortName + i);
                etShippingState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position is read against SingletonClass states, which only matches
                        // the spinner after fetchStates has replaced the initial control-value
                        // adapter.
                        selectedStateId = SingletonClass.getinstance().states.get(position).id;

                        // A state named "select", ignoring case, triggers no city fetch. Any other
                        // state loads its cities, and fetchCities rebuilds the City spinner.
                        if (!SingletonClass.getinstance().states.get(position).name.equalsIgnoreCase("select"))
                            fetchCities(selectedStateId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                view_holder.addView(etShippingState);

            } else if (field.controlType.equalsIgnoreCase("City")) {

// 1 ---------------------------------------------city -------------------------------------
                final TextView city_txt = new TextView(this);
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp3.setMargins(0, 20, 0, 0);
                if (field.require.equalsIgnoreCase("1")) {
                    city_txt.setText(Html.fromHtml(field.fieldName + requiredStar));
                } else {
                    city_txt.setText(field.fieldName);
                }
                city_txt.setTextSize(labelSize);
                city_txt.setLayoutParams(lp3);
                city_txt.setTextColor(JfColors.get("login_register_fg_color"));
                city_txt.setAlpha(0.8f);
                view_holder.addView(city_txt);
//Create and add Spinner to each row
                etShippingCity = new CustomSearchableSpinner(this);
                // The City spinner starts empty and is only filled when fetchCities returns for a
                // chosen state.
                ArrayAdapter<String> etShippingCity_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>());

                LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp8.setMargins(0, 10, 0, 10);
                etShippingCity.setTitle(getString(R.string.select_city));
                etShippingCity.setLayoutParams(lp8);
                etShippingCity.setBackground(DrawableUtil.init().createDropDownDrawable(AddClient.this,  JfColors.get("login_register_bg_color"), JfColors.get("login_register_fg_color"), JfColors.get("login_register_fg_color") ));

                etShippingCity.setAdapter(etShippingCity_adapter);
                etShippingCity.setTag(field.shortName + i);

                etShippingCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position maps straight into SingletonClass cities because
                        // fetchCities builds the adapter from that list. The placeholder at
                        // position 0 yields id "0", which validate rejects for a required city.
                        selectedCityId = SingletonClass.getinstance().cities.get(position).id;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                view_holder.addView(etShippingCity);

            } else if (field.controlType.equalsIgnoreCase("Dropdown")) {

                // The settings value catalogue_selection_based_on picks the look. "button" or
                // "buttonflow", ignoring case, renders a JfTBG button group stored in tbgList. Any
                // other value renders a Spinner stored in dropDownList. validate reads whichever
                // map holds the field.
                if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {

// 1. ------------------------ Dropdown text label as button ------------------------------------------
                    final TextView label = new TextView(this);
                    //Create a new label
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    labelParams.setMargins(0, 20, 0, 0);

                    label.setText(field.fieldName);
                    label.setTextSize(labelSize);
                    label.setLayoutParams(labelParams);
                    label.setTextColor(JfColors.get("login_register_fg_color"));
                    label.setAlpha(0.8f);

                    view_holder.addView(label);
                    labelList.put(field.shortName, label);

// 2. ---------------------------- dropdown based on the button click ----------------------------
                    String strSelection = "";

                    // The initial pick is the first control value, and a non-empty default_select
                    // overrides it. For example, values [Gold, Silver] with default_select
                    // "Silver" start on Silver.
                    if (field.controlValue != null && field.controlValue.size() > 0) {
                        strSelection = field.controlValue.get(0);
                    }
                    if (field.default_select != null && !field.default_select.isEmpty()) {
                        strSelection = field.default_select;
                    }


                    JfTBG jfTBG = JfTBG.with(this).setRecyclerViewHeight(JfTBG.RECYCLER_VIEW_HEIGHT_WRAP_CONTENT).setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER).setOrientation(JfTBG.ORIENTATION_HORIZONTAL).setDataList(field.controlValue).setIsItemBase(true).setSelectedItem(strSelection).setColors(JfColors.get("button_unselected_bg_color"), JfColors.get("btn_primary_color"), JfColors.get("button_unselected_fg_color"), JfColors.get("btn_primary_foreground_color"), JfColors.get("button_unselected_border_color"), JfColors.get("btn_primary_color")).setSelectListener(new JfTBG.ItemListener() {

                        @Override
                        public void onItemClick(String item, int position) {

                            // When this field has has_child_param "1", each pick toggles its
                            // dependent fields. For every field whose short code contains a
                            // dependant code, the one equal to that code plus "_" plus the picked
                            // item, ignoring case, is shown, made active and required. The others
                            // are hidden, made inactive and optional. For example, with dependant
                            // code "metal" and item "Gold", "metal_Gold" is shown and
                            // "metal_Silver" is hidden.
                            if (field.has_child_param.equals("1")) {

                                for (FormFields f : formFieldlist) {


                                    for (String dep : field.dependant_shortcodes) {

                                        if (f.shortName.contains(dep)) {

                                            if ((dep + "_" + item).equalsIgnoreCase(f.shortName)) {

                                                // Only fields already registered as button groups
                                                // are toggled. A dependent rendered in another
                                                // style, or one not yet built, is left as it is.
                                                if (tbgList.containsKey(f.shortName)) {
                                                    if (labelList.containsKey(f.shortName)) {
                                                        labelList.get(f.shortName).setVisibility(View.VISIBLE);
                                                    }
                                                    tbgList.get(f.shortName).getRvInstance().setVisibility(View.VISIBLE);
                                                    f.isActive = true;
                                                    f.require = "1";

                                                }


                                            } else {

                                                if (tbgList.containsKey(f.shortName)) {
                                                    if (labelList.containsKey(f.shortName)) {
                                                        labelList.get(f.shortName).setVisibility(View.GONE);
                                                    }
                                                    tbgList.get(f.shortName).getRvInstance().setVisibility(View.GONE);
                                                    f.isActive = false;
                                                    f.require = "0";
                                                }

                                            }

                                        }
                                    }
                                }
                            }


                        }
                    });
                    // The group is registered before its own condition is checked. A later child
                    // can only find this field if it appears after it in the server order.
                    tbgList.put(field.shortName, jfTBG);
                    view_holder.addView(jfTBG.createView());

                    // When a field names a parent short code and an option, it starts hidden,
                    // inactive and optional unless the parent's current button selection equals
                    // that option, ignoring case. The parent's listener later shows it when the
                    // option is picked.
                    if (field.condition_shortcode != null && !field.condition_shortcode.isEmpty() && field.condition_option != null && !field.condition_option.isEmpty()) {
                        if (tbgList.containsKey(field.condition_shortcode)) {
                            if (!tbgList.get(field.condition_shortcode).getSelectedItem().equalsIgnoreCase(field.condition_option)) {
                                label.setVisibility(View.GONE);
                                jfTBG.getRvInstance().setVisibility(View.GONE);
                                field.isActive = false;
                                field.require = "0";

                            }
                        }
                    }


                } else {
// Dropdown text label as simple way ----------------------------------------------------
                    final TextView label = new TextView(this);
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    labelParams.setMargins(0, 20, 0, 0);
                    //Create a new label

                    label.setText(field.fieldName);
                    label.setTextSize(labelSize);
                    label.setLayoutParams(labelParams);
                    label.setTextColor(JfColors.get("login_register_fg_color"));
                    label.setAlpha(0.8f);

                    view_holder.addView(label);
                    labelList.put(field.shortName, label);

                    // default_select is looked up by exact match in the control values. A value
                    // that is not found returns -1 and falls back to position 0, the first value.
                    int default_select_position = 0;
                    if (field.default_select != null && !field.default_select.isEmpty()) {
                        default_select_position = field.controlValue.indexOf(field.default_select);
                    }

                    if (default_select_position < 0) {
                        default_select_position = 0;
                    }

                    final Spinner spinner = new Spinner(this);
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, field.controlValue);

                    LinearLayout.LayoutParams yrParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.init().getPixelsInDP(AddClient.this, 40));
                    yrParams.setMargins(0, 10, 0, 0);
                    spinner.setLayoutParams(yrParams);
                    spinner.setAdapter(spinnerArrayAdapter);
                    spinner.setSelection(default_select_position);
                    spinner.setBackground(DrawableUtil.init().createDropDownDrawable(AddClient.this, JfColors.get("login_register_bg_color"), JfColors.get("login_register_fg_color"), JfColors.get("login_register_fg_color") ));

                    spinner.setTag(field.shortName + i);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // The picked text comes from the field's control values by position,
                            // because the adapter is built over that same list.
                            String select = field.controlValue.get(position);


                            // This applies the same show and hide rule as the button-group style,
                            // but to Spinner dependents held in dropDownList. Showing a dependent
                            // sets require to "1" and hiding it sets "0".
                            if (field.has_child_param.equals("1")) {


                                for (FormFields f : formFieldlist) {


                                    for (String dep : field.dependant_shortcodes) {

                                        if (f.shortName.contains(dep)) {

                                            if ((dep + "_" + select).equalsIgnoreCase(f.shortName)) {

                                                if (dropDownList.containsKey(f.shortName)) {

                                                    if (labelList.containsKey(f.shortName)) {
                                                        labelList.get(f.shortName).setVisibility(View.VISIBLE);
                                                    }
                                                    dropDownList.get(f.shortName).setVisibility(View.VISIBLE);
                                                    f.isActive = true;
                                                    f.require = "1";

                                                }


                                            } else {

                                                if (dropDownList.containsKey(f.shortName)) {
                                                    if (labelList.containsKey(f.shortName)) {
                                                        labelList.get(f.shortName).setVisibility(View.GONE);
                                                    }
                                                    dropDownList.get(f.shortName).setVisibility(View.GONE);
                                                    f.isActive = false;
                                                    f.require = "0";
                                                }

                                            }

                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // The initial visibility check compares the parent spinner's selected item
                    // with condition_option using equals, which is case-sensitive, whereas the
                    // button-group style ignores case. The parent must already be in dropDownList,
                    // which means it came earlier in the field order.
                    if (field.condition_shortcode != null && !field.condition_shortcode.isEmpty() && field.condition_option != null && !field.condition_option.isEmpty()) {
                        if (dropDownList.containsKey(field.condition_shortcode)) {
                            if (!dropDownList.get(field.condition_shortcode).getSelectedItem().equals(field.condition_option)) {
                                label.setVisibility(View.GONE);
                                spinner.setVisibility(View.GONE);
                                field.isActive = false;
                                field.require = "0";

                            }
                        }
                    }
                    // Registration happens after the condition check, which only looks at the
                    // parent's entry, so a field never finds itself as its own parent.
                    dropDownList.put(field.shortName, spinner);
                    view_holder.addView(spinner);
                }

            } else if (field.controlType.equalsIgnoreCase("TextArea")) {

                //Create and add EditText to each row
                MaterialEditText editText = new MaterialEditText(this);
                // A TextArea has a fixed height of 200 pixels, a drawn full border in place of the
                // underline, and a hint doubling as a floating label. validate reads it without
                // any required check.
                LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200);
                editText.setLayoutParams(lp0);
                editText.setHint(field.fieldName);
                editText.setTag(field.shortName + i);


                editText.setFloatingLabel(1);
                editText.setFloatingLabelText(field.fieldName);

                editText.setMetHintTextColor(JfColors.get("login_register_fg_color"), 0.80f);
                editText.setMetTextColor(JfColors.get("login_register_fg_color"));

                editText.setHideUnderline(true);



                GradientDrawable drawableView = DrawableUtil.init().makeFullBorder(AddClient.this, JfColors.get("matrix_fsv_textfield_border_color"), JfColors.get("matrix_fsv_textfield_bg_color"), ViewUtil.init().getPixelsInDP(AddClient.this, 2), ViewUtil.init().getPixelsInDP(AddClient.this, 1));
                editText.setBackground(drawableView);

                editText.setSingleLine();


                textAreaList.put(field.shortName, editText);

                view_holder.addView(editText);

            } else if (field.controlType.equalsIgnoreCase("Label")) {

                final TextView label = new TextView(this);
                //Create a new label
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                label.setLayoutParams(labelParams);
                // A Label shows its first control value as static text. A field with an empty
                // control_value list would throw here, and validate submits the same first value.
                label.setText(field.controlValue.get(0));
                label.setTextSize(14);
                label.setTextColor(JfColors.get("login_register_fg_color"));
                view_holder.addView(label);

            } else if (field.controlType.equalsIgnoreCase("MultiselectDropdown")) {
                final TextView label = new TextView(this);
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                labelParams.setMargins(0, 20, 0, 0);
                label.setText(field.fieldName);
                label.setLayoutParams(labelParams);
                label.setTextColor(JfColors.get("login_register_fg_color"));
                label.setAlpha(0.8f);
                view_holder.addView(label);

                // The multi-select group starts with no selection. validate submits whatever
                // getSelectedItem returns for it.
                ArrayList<String> selectedItems = new ArrayList<>();

                JfTBG jfTBG = JfTBG.with(this)
                        .setRecyclerViewHeight(48)
                        .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                        .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                        .setDataList(field.controlValue)
                        .setSelectedItemList(selectedItems)
                        .setColors(Color.WHITE,
                                JfColors.get("btn_primary_color"),
                                JfColors.get("btn_primary_color"),
                                JfColors.get("btn_primary_foreground_color"),
                                JfColors.get("btn_primary_color"),
                                JfColors.get("btn_primary_color")
                        )
                        .setMultiSelect(true);


                // The group is stored in tbgList, the same map the button-style Dropdown uses, so
                // short codes must be unique across both types.
                tbgList.put(field.shortName, jfTBG);
                view_holder.addView(jfTBG.createView());
            } else if (field.controlType.equalsIgnoreCase("RangeTextfield")) {  // Range Textfield



 // 1 -------------------------------------- From to (min-max) label ------------------------


                final TextView label = new TextView(this);
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                labelParams.setMargins(0, 20, 0, 0);
                //Create a new label

                label.setText(field.fieldName);
                label.setLayoutParams(labelParams);
                label.setTextColor(JfColors.get("login_register_fg_color"));
                label.setAlpha(0.8f);
                view_holder.addView(label);



// 2 -------------------------------------- inner linear layout ------------

                LinearLayout linearLayout = new LinearLayout(AddClient.this);
                // A RangeTextfield lays out a min editor, a "-" separator and a max editor in one
                // row. Both editors have zero width and weight 1, so they split the row evenly.
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp10.setMargins(0, 10, 0, 15);
                lp10.gravity = Gravity.CENTER_VERTICAL;


                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                linearLayout.setLayoutParams(lp10);

// 3 -------------------------------------- Min edit text ------------
                MaterialEditText minEt = new MaterialEditText(AddClient.this);
                LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                minEt.setLayoutParams(lp12);

                minEt.setTextSize(textSize);
                minEt.setHint(getString(R.string.from));
                minEt.setFloatingLabelText(getString(R.string.from));
                minEt.setPaddings(10, 0, 0, 0);
                minEt.setFloatingLabel(1);

                minEt.setPrimaryColor(JfColors.get("login_register_fg_color"));
                minEt.setBaseColor(JfColors.get("login_register_fg_color"));
                minEt.setUnderlineColor(JfColors.get("login_register_fg_color"));
                minEt.setFloatingLabelTextColor(JfColors.get("login_register_fg_color"), 0.80f);
                minEt.setMetHintTextColor(JfColors.get("login_register_fg_color"), 0.80f);
                minEt.setMetTextColor(JfColors.get("login_register_fg_color"));

                minEt.setFloatingLabelTextSize(42);
                minEt.setFloatingLabelFraction(0.0f);
                minEt.setSingleLine();
                // Number input with the decimal flag lets a range bound such as 12.5 be typed, but
                // not a minus sign.
                minEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // The _min and _max suffixes keep the two editors' tags distinct. For example,
                // "weight" at position 4 gives "weight4_min" and "weight4_max".
                minEt.setTag(field.shortName + i + "_min");

                linearLayout.addView(minEt);


// 4 -------------------------------------- separator between min and max ------------------------


                final TextView label2 = new TextView(AddClient.this);
                LinearLayout.LayoutParams labelParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                labelParams2.setMargins(ViewUtil.init().getPixelsInDP(this, 8), 0, ViewUtil.init().getPixelsInDP(this, 8), 0);

                label2.setText("-");
                label2.setLayoutParams(labelParams2);
                label2.setTextColor(getResources().getColor(R.color.grey_60));

                linearLayout.addView(label2);

// 5. -------------------------------------- Max edit text ------------
                MaterialEditText maxEt = new MaterialEditText(AddClient.this);
                LinearLayout.LayoutParams lp13 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                maxEt.setLayoutParams(lp13);

                maxEt.setTextSize(textSize);
                maxEt.setHint(getString(R.string.to));
                maxEt.setFloatingLabelText(getString(R.string.to));
                maxEt.setPaddings(10, 0, 0, 0);
                maxEt.setFloatingLabel(1);

                maxEt.setPrimaryColor(JfColors.get("login_register_fg_color"));
                maxEt.setBaseColor(JfColors.get("login_register_fg_color"));
                maxEt.setUnderlineColor(JfColors.get("login_register_fg_color"));
                maxEt.setFloatingLabelTextColor(JfColors.get("login_register_fg_color"), 0.80f);
                maxEt.setMetHintTextColor(JfColors.get("login_register_fg_color"), 0.80f);
                maxEt.setMetTextColor(JfColors.get("login_register_fg_color"));

                maxEt.setFloatingLabelTextSize(42);
                maxEt.setFloatingLabelFraction(0.0f);
                maxEt.setSingleLine();
                maxEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                maxEt.setTag(field.shortName + i + "_max");

                linearLayout.addView(maxEt);

                view_holder.addView(linearLayout);

                // Only the pair is stored. validate joins min and max with "-" without checking
                // order or emptiness, so "10" and "20" become "10-20" and two empty editors become
                // "-".
                textFieldRangList.put(field.shortName, new FinalizedMinMaxHolder(minEt, maxEt));



            } else if (field.controlType.equalsIgnoreCase("RangeDropdown")) {  // Range Typed Dropdown

// 1. ---------------------------------------From To (min-max) ----------------------------
                final TextView mintxt = new TextView(this);
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp3.setMargins(0, 20, 0, 0);
                mintxt.setText(field.fieldName);
                mintxt.setLayoutParams(lp3);
                mintxt.setTextColor(JfColors.get("login_register_fg_color"));
                mintxt.setAlpha(0.8f);
                view_holder.addView(mintxt);

// 2 -------------------------------------- inner linear layout ------------

                LinearLayout linearLayout = new LinearLayout(AddClient.this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp10.setMargins(0, 10, 0, 15);
                lp10.gravity = Gravity.CENTER_VERTICAL;


                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                linearLayout.setLayoutParams(lp10);

// 3 -------------------------------------- Min spinner ------------

                Spinner minSpinner = new Spinner(AddClient.this);
                // Each range spinner lists the From or To string first and then the control
                // values. That shifts every real value to position i+1, which is why validate
                // treats position 0 as empty.
                ArrayList<String> minstringArrayList = new ArrayList<>();
                minstringArrayList.add(getString(R.string.from));
                minstringArrayList.addAll(field.controlValue);
                ArrayAdapter<String> minAdapter = new ArrayAdapter<>(AddClient.this, android.R.layout.simple_spinner_dropdown_item, minstringArrayList);
                LinearLayout.LayoutParams lp22 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.init().getPixelsInDP(AddClient.this, 40), 1.0f);
                lp22.setMargins(0, 10, 0, 4);
                minSpinner.setLayoutParams(lp22);
                minSpinner.setAdapter(minAdapter);
                minSpinner.setBackground(DrawableUtil.init().createDropDownDrawable(AddClient.this, JfColors.get("login_register_bg_color"), JfColors.get("login_register_fg_color"), JfColors.get("login_register_fg_color") ));

                minSpinner.setTag(field.shortName + i + "_min");
                linearLayout.addView(minSpinner);


// 4 -------------------------------------- separator between min and max ------------------------


                final TextView label2 = new TextView(AddClient.this);
                LinearLayout.LayoutParams labelParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                labelParams2.setMargins(ViewUtil.init().getPixelsInDP(this, 4), 0, ViewUtil.init().getPixelsInDP(this, 4), 0);

                // The separator here is a blank space rather than the hyphen used by the text
                // range.
                label2.setText(" ");
                label2.setLayoutParams(labelParams2);
                label2.setTextColor(getResources().getColor(R.color.grey_60));

                linearLayout.addView(label2);

// 5. -------------------------------------- Max spinner ------------
                Spinner maxSpinner = new Spinner(AddClient.this);
                ArrayList<String> maxstringArrayList = new ArrayList<>();
                maxstringArrayList.add(getString(R.string.to));
                maxstringArrayList.addAll(field.controlValue);
                ArrayAdapter<String> maxAdapter = new ArrayAdapter<>(AddClient.this, android.R.layout.simple_spinner_dropdown_item, maxstringArrayList);
                LinearLayout.LayoutParams lp14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.init().getPixelsInDP(AddClient.this, 40), 1.0f);
                lp14.setMargins(0, 10, 0, 4);
                maxSpinner.setLayoutParams(lp14);
                maxSpinner.setAdapter(maxAdapter);
                maxSpinner.setBackground(DrawableUtil.init().createDropDownDrawable(AddClient.this, JfColors.get("login_register_bg_color"), JfColors.get("login_register_fg_color"), JfColors.get("login_register_fg_color") ));

                maxSpinner.setTag(field.shortName + i + "_max");
                linearLayout.addView(maxSpinner);

//              6. Add linear layout to the view holder

                view_holder.addView(linearLayout);


                // validate turns the pair into "min-max", with an empty side when that spinner is
                // still on its placeholder. For example, min left on From and max on "5" gives
                // "-5".
                textFieldDropDownRangList.put(field.shortName, new FinalizedMinMaxDropDownHolder(minSpinner, maxSpinner));

            }
        }

        // This appends the country-specific id field after all server fields, for the country at
        // selectedCountryIndex. It runs before the Country listener can fire, so the first call
        // creates the field and later calls only show, hide or re-limit it.
        createGstField();
        // Set up submit button and its click listener

        Button btn_submit = findViewById(R.id.btn_submit);
        // The button text is the add-client string in every mode. The submit path still branches
        // on mode further down.
        btn_submit.setText(R.string.add_client);
        btn_submit.setTextColor(JfColors.get("btn_primary_foreground_color"));

        // The background is set from the drawable and then recoloured through its
        // GradientDrawable, so the cast depends on that resource being a shape drawable.
        btn_submit.setBackgroundResource(R.drawable.button_background);

        ((GradientDrawable) btn_submit.getBackground()).setColor(JfColors.get("btn_primary_color"));

        btn_submit.setBackgroundResource(R.drawable.button_background);


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keys is rebuilt from every field's short code in list order on each click.
                // validate then fills values in the same order and may append the
                // custom_field_GST_No pair to both lists.
                keys = new ArrayList<>();
                values = new ArrayList<>();
                for (int i = 0; i < formFieldlist.size(); i++) {
                    FormFields fields = formFieldlist.get(i);
                    keys.add(fields.shortName);
                }
                // Nothing is sent unless every check passes. In "Add Client" mode the values are
                // posted directly; every other mode first sends and verifies a code.
                if (validate()) {

                    if (mode.equals("Add Client")) {
                        addclientNew();
                    } else {
                        generateVerificationCode();
                    }


                }

            }
        });
    }

    /**
     * The client is saved through the client endpoint. The user id, company code and dialling code
     * are sent, plus every key and value pair that validate produced.
     */
    private void addclientNew() {
        String url = net.Server + net.Folder + "Finalize/add_client_save_parameter";

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SingletonClass.getinstance().userId);
        params.put("company_code", Constants.getCompanyCode());
        params.put("country_code", countryCode);


        JfLogger.logD("Keys = ", keys.toString());
        JfLogger.logD("Values", values.toString());
        // Pairs are matched by index, so this relies on validate having added exactly one value
        // per key. A form key equal to user_id, company_code or country_code overwrites the base
        // parameter.
        for (int i = 0; i < keys.size(); i++) {
            params.put(keys.get(i), values.get(i));
        }

        JfServer.request(this, url,
                params,
                "add client",
                "add_client_save_parameter",
                new JfServer.onJfSResponse() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject data = new JSONObject(response);
                            // Only ack "1" together with a data object closes the screen. The new
                            // client's company name, user name and user id are handed back as the
                            // activity result under the extras company_name, usernane and
                            // client_user_id. An ack of "1" without data leaves the screen open
                            // with no message.
                            if (data.getString("ack").equals("1")) {
                                if (data.has("data")) {
                                    JSONObject datails = data.getJSONObject("data");
                                    Intent it = new Intent();
                                    it.putExtra("company_name", datails.getString("company_name"));
                                    it.putExtra("usernane", datails.getString("user_name"));
                                    it.putExtra("client_user_id", datails.getString("user_id"));
                                    setResult(RESULT_OK, it);
                                    finish();
                                }
                            } else {
                                // Any other ack shows the server's error text. A reply without an
                                // error key throws JSONException and shows the generic failure
                                // toast instead.
                                String msg = data.getString("error");
                                JfToast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            JfToast.makeText(AddClient.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        error.printStackTrace();
                        JfToast.makeText(AddClient.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
                    }
                });

    }

    /**
     * validate checks the fields in list order. At the first failure it shows an error, focuses
     * the editor where there is one, and returns false, leaving values partly filled until the
     * next click rebuilds it. On success values holds one entry per field in keys order, and the
     * id check at the end may add one more pair.
     */
    private boolean validate() {

        for (int i = 0; i < formFieldlist.size(); i++) {

            // A Telephone field is always required. The number must pass PhoneUtil's check for the
            // selected country's name code, and the national-number form PhoneUtil returns is
            // submitted rather than the raw text.
            if (formFieldlist.get(i).controlType.equalsIgnoreCase("Telephone")) {
                String phoneNumber = textFieldList.get(formFieldlist.get(i).shortName).getText().toString();
                if (phoneNumber == null || phoneNumber.equals("")) {
                    textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.please_enter) + " " + formFieldlist.get(i).fieldName);
                    textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                    return false;
                } else {


                    if (!PhoneUtil.isValidTelephoneNumber(phoneNumber, countryNameCode)) {
                        textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.enter_vaild_number));
                        textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    } else {
                        values.add(PhoneUtil.getValidNationalNumber(phoneNumber, countryNameCode));
                    }
                }

            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("Textfield") && formFieldlist.get(i).require.equalsIgnoreCase("1")) {

                // Required Textfields are checked in this order: email validation, then the
                // gst_number short code, then a plain non-empty check. Email text is trimmed
                // before the empty check and the Patterns.EMAIL_ADDRESS match.
                if (formFieldlist.get(i).validationOptions.equalsIgnoreCase("email")) {

                    String email = textFieldList.get(formFieldlist.get(i).shortName).getText().toString().trim();

                    if (email == null || email.equals("")) {
                        textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.please_enter) + " " + formFieldlist.get(i).fieldName);
                        textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    } else {


                        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.invaild_email));
                            textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                            return false;
                        } else {

                            values.add(email);
                        }
                    }

                } else if (formFieldlist.get(i).shortName.equalsIgnoreCase("gst_number")) {
                    // The GST value is trimmed and upper-cased before matching, so lower-case
                    // input is accepted and submitted upper-case.
                    String gst = textFieldList.get(formFieldlist.get(i).shortName).getText().toString().trim().toUpperCase();
                    if (gst == null || gst.equals("") || gst.isEmpty()) {
                        textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.please_enter) + " " + formFieldlist.get(i).fieldName);
                        textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    } else {

                        // The pattern needs 15 characters: two digits, five letters, four digits,
                        // one letter, one letter or digit, a literal Z, and one more letter or
                        // digit. For example, "27ABCDE1234F1Z5" passes, while a Y in the
                        // fourteenth place fails.
                        if (!gst.matches("\\d{2}[A-Z]{5}\\d{4}[A-Z]{1}[A-Z\\d]{1}[Z]{1}[A-Z\\d]{1}")) {
                            textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.invaild_gst_number));
                            textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                            return false;
                        } else {
                            values.add(gst);
                        }


                    }
                } else {
                    // Other required Textfields need any non-empty text, checked without trimming,
                    // so a value of only spaces passes and is submitted as typed.
                    if (textFieldList.get(formFieldlist.get(i).shortName).getText().toString() == null || textFieldList.get(formFieldlist.get(i).shortName).getText().toString().isEmpty()) {
                        textFieldList.get(formFieldlist.get(i).shortName).setError(getString(R.string.please_enter) + " " + formFieldlist.get(i).fieldName);
                        textFieldList.get(formFieldlist.get(i).shortName).requestFocus();
                        return false;
                    } else {

                        values.add(textFieldList.get(formFieldlist.get(i).shortName).getText().toString());

                    }


                }
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("Textfield") && formFieldlist.get(i).require.equalsIgnoreCase("0")) {
                // An optional Textfield sends its untrimmed text, or "" when empty. This branch
                // only handles a required value of exactly "0", ignoring case.
                if (textFieldList.get(formFieldlist.get(i).shortName).getText().toString() == null || textFieldList.get(formFieldlist.get(i).shortName).getText().toString().isEmpty()) {
                    values.add("");

                } else {

                    values.add(textFieldList.get(formFieldlist.get(i).shortName).getText().toString());

                }
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("Country")) {
                // A location id fails only when the field is required and the id is empty or the
                // placeholder "0". An optional field submits whatever id it holds, including "" or
                // "0".
                if ((selectedCountryId.isEmpty() || selectedCountryId.equalsIgnoreCase("0")) && formFieldlist.get(i).require.equalsIgnoreCase("1")) {
                    JfToast.makeText(AddClient.this, getString(R.string.select_country), Toast.LENGTH_LONG);
                    return false;
                } else {
                    values.add(selectedCountryId);
                }


            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("State")) {

                if ((selectedStateId.isEmpty() || selectedStateId.equalsIgnoreCase("0")) && formFieldlist.get(i).require.equalsIgnoreCase("1")) {
                    JfToast.makeText(AddClient.this, getString(R.string.select_state), Toast.LENGTH_LONG);
                    return false;
                } else {
                    values.add(selectedStateId);
                }
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("City")) {

                if ((selectedCityId.isEmpty() || selectedCityId.equalsIgnoreCase("0")) && formFieldlist.get(i).require.equalsIgnoreCase("1")) {
                    JfToast.makeText(AddClient.this, getString(R.string.select_city), Toast.LENGTH_LONG);
                    return false;
                } else {
                    values.add(selectedCityId);
                }

            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("Dropdown")) {

                // A button-style Dropdown is read from tbgList and a Spinner Dropdown from
                // dropDownList. Dependents that were hidden still submit their current selection,
                // since isActive is not checked here.
                if (tbgList.containsKey(formFieldlist.get(i).shortName)) {
                    values.add(tbgList.get(formFieldlist.get(i).shortName).getSelectedItem());
                } else {
                    values.add(dropDownList.get(formFieldlist.get(i).shortName).getSelectedItem().toString());
                }

            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("TextArea")) {
                // TextArea text goes out unchecked and untrimmed, even when empty.
                values.add(textAreaList.get(formFieldlist.get(i).shortName).getText().toString());
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("Label")) {
                values.add(formFieldlist.get(i).controlValue.get(0));
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("MultiselectDropdown")) {
                values.add(tbgList.get(formFieldlist.get(i).shortName).getSelectedItem());
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("RangeTextfield")) {
                FinalizedMinMaxHolder range = textFieldRangList.get(formFieldlist.get(i).shortName);
                // Both range editors are joined with a hyphen. For example, "5.5" and "9" give
                // "5.5-9".
                values.add(range.min.getText().toString() + "-" + range.max.getText().toString());
            } else if (formFieldlist.get(i).controlType.equalsIgnoreCase("RangeDropdown")) {
                FinalizedMinMaxDropDownHolder range = textFieldDropDownRangList.get(formFieldlist.get(i).shortName);
                // Position 0 of each spinner is the From or To placeholder and becomes an empty
                // side. For example, min "2" with max still on To gives "2-".
                values.add((range.min.getSelectedItemPosition() > 0 ? range.min.getSelectedItem().toString() : "") + "-" + (range.max.getSelectedItemPosition() > 0 ? range.max.getSelectedItem().toString() : ""));
            }
        }

        // After the per-field loop, the selected country's cin_label decides whether an extra id
        // value is checked and sent. The check reads the same countries entry that createGstField
        // used to build or show the editor.
        if ((SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_label!=null) && (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_label.length() > 0)) {

            if ((textFieldList != null) && textFieldList.containsKey("cinLable")) {

                String cin_label = SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_label;
                int max_length = 0;
                int min_length = 0;
                // The length limits are parsed only when present and non-empty, and stay 0
                // otherwise. A non-numeric value throws NumberFormatException out of validate.
                if ((SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_max_length != null) && (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_max_length.length() > 0)) {
                    max_length = Integer.parseInt(SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_max_length);


                }
                if ((SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_min_length != null) && (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_min_length.length() > 0)) {

                    min_length = Integer.parseInt(SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_min_length);
                }

                MaterialEditText cinEditText = textFieldList.get("cinLable");

                // cin_required counts as set when it equals "Yes" or "1", ignoring case. The
                // maximum is not re-checked here because createGstField already limits typing with
                // a LengthFilter.
                if (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_required != null && (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_required.equalsIgnoreCase("Yes") || SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_required.equalsIgnoreCase("1"))) {

                    if (cinEditText.getText().toString().trim().length() == 0) {
                        cinEditText.setError("Please enter your " + cin_label);
                        return false;

                    } else if (cinEditText.getText().toString().trim().length() < min_length) {
                        // Only the minimum is enforced. For example, with min 15 and max 15, a
                        // 14-character entry is rejected, while 16 characters cannot be typed at
                        // all.
                        cinEditText.setError("Minimum " + min_length + " or maximum " + max_length + " characters required");


                        return false;

                    } else {

                        // The pair is appended to both lists together so that keys and values stay
                        // the same length for the index-based loops in addclientNew and
                        // add_client.
                        keys.add("custom_field_GST_No");
                        values.add(cinEditText.getText().toString().trim());

                    }

                } else {

                    // An optional id is still sent, even when empty, whenever the editor exists
                    // for a country that has a label.
                    keys.add("custom_field_GST_No");
                    values.add(cinEditText.getText().toString().trim());

                }
            }

        }


        // Reaching this point means every field produced a value. The caller then picks the submit
        // path by mode.
        return true;
    }

    /**
     * This is called on submit in non-client modes and again from Resend. It takes the id and
     * mobile values validate produced and posts them to the send-code endpoint, choosing the KAM
     * folder route or the standard route by mode.
     */
    private void generateVerificationCode() {
        String gstNumber = "";
        // The values are found by key name. The mobile number is only picked up when a field's
        // short code is exactly mobile_no, and otherwise "" is sent.
        if (keys.contains("custom_field_GST_No")) {
            gstNumber = values.get(keys.indexOf("custom_field_GST_No"));
        }

        String mobileNumber = "";
        if (keys.contains("mobile_no")) {
            mobileNumber = values.get(keys.indexOf("mobile_no"));
        }

        // The number is kept in a final local so the callback can show it in the verification
        // dialog.
        final String finalMobileno = mobileNumber;


        String url = "";
        if (mode.equals("Add Retailer JewelKam")) {


            url = net.Server + net.Folder + SingletonClass.getinstance().settings.get("append_kam_path_folder") + "/add_retailer_check_sendOTP";
        } else
            url = net.Server + net.Folder + "Finalize/add_retailer_check_sendOTP";

        HashMap<String, String> params = new HashMap<>();

        params.put("gst_number", gstNumber);
        params.put("mobile_no", mobileNumber);
        params.put("country_code", countryCode);
        // distributor_id is added only when the logged-in client_type is "4" and the screen is in
        // KAM retailer mode. It carries the client_id extra from onCreate.
        if (PrefManager.getLoginData(AddClient.this, "client_type").equalsIgnoreCase("4") && mode.equalsIgnoreCase("Add Retailer JewelKam")) {

            params.put("distributor_id", selectedDistributorId);
        }


        JfServer.request(this,
                url,
                params,
                "Add retailer",
                "generate otp",
                new JfServer.onJfSResponse() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            // A successful reply must carry mobile_key, client_id and mode. A
                            // missing one throws, and the catch shows the generic toast.
                            if (object.has("ack") && object.getString("ack").equalsIgnoreCase("1")) {

                                // This local mode is the server's mode value, which shadows the
                                // screen's mode field. It is passed on to add_client, where it
                                // decides the distributor and retailer ids.
                                String mode, client_id, mobile_key;
                                mobile_key = object.getString("mobile_key");
                                client_id = object.getString("client_id");
                                mode = object.getString("mode");
                                // An empty key is treated as a failure rather than opening a
                                // dialog with nothing to match.
                                if (mobile_key != null && !mobile_key.isEmpty()) {
                                    showVerifyMobile(finalMobileno, mobile_key, client_id, mode);
                                    return;
                                } else {
                                    JfToast.makeText(AddClient.this, getString(R.string.someting_went_wrong), Toast.LENGTH_LONG);
                                    return;
                                }

                            } else if (object.has("error")) {
                                // When ack is not "1" and there is no error key, nothing is shown
                                // to the user.
                                String message = object.getString("error");
                                JfToast.makeText(AddClient.this, message, Toast.LENGTH_LONG);
                            }

                        } catch (Exception err) {
                            err.printStackTrace();
                            JfToast.makeText(AddClient.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {
                        JfToast.makeText(AddClient.this, getString(R.string.server_problem), Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * The dialog shows the target number and a pin entry. When the entered code equals the key
     * from the server reply, add_client sends the registration. Resend closes this dialog and
     * calls generateVerificationCode again, which opens a new one.
     */
    private void showVerifyMobile(String finalMobileno, String key, String client_id, String mode) {
        LayoutInflater inflater = LayoutInflater.from(AddClient.this);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.alert_verify_mobile_email, null);
        JfPinView pinView = dialogView.findViewById(R.id.pin_view);
        Button btn_verify = dialogView.findViewById(R.id.btn_verify);
        TextView textView = dialogView.findViewById(R.id.message);

        // The prompt is the six-digit instruction string followed by the number that validate
        // produced.
        String msg = getString(R.string.enter_6_digitcode) + " \n " + finalMobileno;
        textView.setText(msg);
        TextView tvResend = dialogView.findViewById(R.id.tvResend);

        TextView tvNoCode = dialogView.findViewById(R.id.tvNoCode);
        // The no-code link is hidden, so Resend is the only way to get another code.
        tvNoCode.setVisibility(View.GONE);

        tvResend.setTextColor(JfColors.get("btn_primary_color"));
        tvNoCode.setTextColor(JfColors.get("btn_primary_color"));


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AddClient.this);
        dialogBuilder.setTitle("Verify Mobile Number");
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        // Verify starts disabled and half-faded, and the pin listener below enables it.
        btn_verify.setAlpha(0.6f);
        btn_verify.setEnabled(false);

        pinView.setJfPinViewEventListener(new JfPinView.JfPinViewEventListener() {

            @Override
            public void onDataEntered(JfPinView jfPinView, boolean fromUser) {

                // Verify is enabled only when exactly six characters are entered. Deleting any
                // digit disables it again.
                if (jfPinView.getValue().length() == 6) {

                    btn_verify.setAlpha(1.0f);
                    btn_verify.setEnabled(true);

                } else {
                    btn_verify.setAlpha(0.6f);
                    btn_verify.setEnabled(false);

                }

            }
        });


        final AlertDialog alertDialog = dialogBuilder.show();

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String enteredCode = pinView.getValue();

                // The code is compared with the key from the server reply, ignoring case. A match
                // sends the registration and then closes the dialog, and a mismatch keeps the
                // dialog open with an error toast.
                if (!enteredCode.isEmpty() && enteredCode.equalsIgnoreCase(key)) {

                    add_client(client_id, mode);
                    alertDialog.dismiss();
                } else {
                    JfToast.makeText(AddClient.this, getString(R.string.invalid_code), Toast.LENGTH_LONG);

                }
            }

        });

        final AlertDialog dialog = alertDialog;
        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old dialog is dismissed first, because generateVerificationCode opens a
                // fresh dialog on success.
                dialog.dismiss();
                generateVerificationCode();
            }
        });
    }

    /**
     * The screen's mode field (this.mode) picks the endpoint, while the mode parameter is the
     * server's value from the send-code reply. The request carries the user, company, dialling
     * code and server mode, the distributor and retailer ids, and every validated key and value
     * pair.
     */
    private void add_client(String client_id, String mode) {

        String url;

        if (this.mode.equals("Add Retailer JewelKam"))
            url = net.Server + net.Folder + SingletonClass.getinstance().settings.get("append_kam_path_folder") + "/add_retailer";
        else
            url = net.Server + net.Folder + "Finalize/add_retailer";
        HashMap<String, String> params = new HashMap<>();

        params.put("user_id", SingletonClass.getinstance().userId);
        params.put("company_code", Constants.getCompanyCode());
        params.put("country_code", countryCode);

        params.put("mode", mode);
        // A client_type of "4" uses the distributor from the intent extra. "new_retailer" sends an
        // empty retailer_id, "associate_retailer" sends the client_id from the reply, and any
        // other server mode adds neither id.
        if (PrefManager.getLoginData(AddClient.this, "client_type").equalsIgnoreCase("4")) {
            if (mode.equalsIgnoreCase("new_retailer")) {
                params.put("distributor_id", selectedDistributorId);
                params.put("retailer_id", "");

            } else if (mode.equalsIgnoreCase("associate_retailer")) {
                params.put("distributor_id", selectedDistributorId);
                params.put("retailer_id", client_id);
            }
        } else {
            // Every other login type is its own distributor, taken from the stored client_id, and
            // sends the reply's client_id as retailer_id.
            params.put("distributor_id", PrefManager.getLoginData(AddClient.this, "client_id"));
            params.put("retailer_id", client_id);
        }
        JfLogger.logD("Keys = ", keys.toString());
        JfLogger.logD("Values", values.toString());
        // Form values are added last and matched by index. A form key named mode, distributor_id
        // or retailer_id would overwrite the value set above.
        for (int i = 0; i < keys.size(); i++) {
            params.put(keys.get(i), values.get(i));
        }

        JfServer.request(this,
                url,
                params,
                "add retailer",
                "add_retailer",
                new JfServer.onJfSResponse() {
                    @Override
                    public void onRequestStart() {


                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject data = new JSONObject(response);
                            // Both outcomes show the server's msg. Only ack "1" sets the shared
                            // retailer_added flag and closes the screen, without setting an
                            // activity result.
                            if (data.getString("ack").equals("1")) {
                                String msg = data.getString("msg");
                                JfToast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
                                SingletonClass.getinstance().retailer_added = true;
                                AddClient.this.finish();
                            } else {
                                String msg = data.getString("msg");
                                JfToast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            JfToast.makeText(AddClient.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {
                        error.printStackTrace();
                        JfToast.makeText(AddClient.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
                    }
                });
    }



    /**
     * createGstField keeps the country-specific id editor in line with the country at
     * selectedCountryIndex. A country with a cin_label gets the editor created or re-shown with
     * its length limit, and a country without one hides an existing editor. It runs once at the
     * end of createForm and again on every Country pick.
     */
    private void createGstField() {
        // A missing country list or an out-of-range index exits quietly, so nothing is shown or
        // hidden in that case.
        if (SingletonClass.getinstance().countries == null || selectedCountryIndex >= SingletonClass.getinstance().countries.size())
            return;

         // A non-empty cin_label is what turns the field on. Its min and max lengths and required
         // flag are optional strings that default to 0, 0 and "".
         if ((SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_label!=null) && (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_label.length() > 0)) {

              String cin_label = SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_label;
                int max_length = 0;
                int min_length = 0;
                String cin_required = "";


            // The maximum is parsed only when present. A non-numeric value throws
            // NumberFormatException from this call and from the Country listener that calls it.
            if ((SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_max_length != null) && (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_max_length.length() > 0)) {
                  max_length = Integer.parseInt(SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_max_length);

              }
              if ((SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_min_length != null) && (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_min_length.length() > 0)) {

                  min_length = Integer.parseInt(SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_min_length);
              }
            if ((SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_required != null) && (SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_required.length() > 0)) {

                cin_required = SingletonClass.getinstance().countries.get(selectedCountryIndex).cin_required;
            }

              // An editor already registered under "cinLable" is reused and only shown again with
              // a fresh filter, so its label keeps the text and star from the country it was first
              // built for.
              if ((textFieldList != null) && textFieldList.containsKey("cinLable")) {

                  MaterialEditText cinEditText = textFieldList.get("cinLable");
                  cinEditText.setTag("cinLable");
                  cinEditText.setVisibility(View.VISIBLE);
                  // A positive maximum installs a LengthFilter, and 0 installs an empty filter
                  // array, which removes any earlier limit. For example, max 15 truncates typing
                  // at 15 characters, and a country with no maximum allows any length.
                  cinEditText.setFilters(max_length > 0 ? new InputFilter[]{new InputFilter.LengthFilter(max_length)} : new InputFilter[0]);


              } else {
                  // On first creation a caption is added, starred when cin_required is "1" or
                  // "yes" ignoring case, followed by a single-line text editor. Both go to the
                  // bottom of view_holder.
                  final TextView label_et = new TextView(this);
                  LinearLayout.LayoutParams labelParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                  labelParams2.setMargins(0, 10, 0, 0);
                  label_et.setLayoutParams(labelParams2);
                  if (cin_required.equalsIgnoreCase("1") || cin_required.equalsIgnoreCase("yes")) {

                      label_et.setText(Html.fromHtml(cin_label + requiredStar));
                  } else {
                      label_et.setText(cin_label);
                  }
                  label_et.setTextSize(labelSize);
                  label_et.setTextColor(JfColors.get("login_register_fg_color"));
                  label_et.setAlpha(0.8f);
                  view_holder.addView(label_et);
                  // The caption is keyed by the label text rather than a short code, so it is not
                  // reached by the dependency toggling, which looks labels up by short code.
                  labelList.put(cin_label, label_et);

                  MaterialEditText cinEditText = new MaterialEditText(this);
                  LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                  cinEditText.setLayoutParams(lp10);
                  cinEditText.setTextSize(textSize);
                  cinEditText.setPaddings(10, 0, 0, 15);
                  // The fixed tag "cinLable" matches the map key below, and validate looks the
                  // editor up under that same key.
                  cinEditText.setTag("cinLable");
                  cinEditText.setFloatingLabelText(cin_label);
                  cinEditText.setFloatingLabel(1);
                  cinEditText.setFloatingLabelTextSize(floatingLabelSize);
                  cinEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                  cinEditText.setPrimaryColor(JfColors.get("login_register_fg_color"));
                  cinEditText.setBaseColor(JfColors.get("login_register_fg_color"));
                  cinEditText.setUnderlineColor(JfColors.get("login_register_fg_color"));
                  cinEditText.setFloatingLabelTextColor(JfColors.get("login_register_fg_color"), 0.80f);
                  cinEditText.setMetHintTextColor(JfColors.get("login_register_fg_color"), 0.80f);
                  cinEditText.setMetTextColor(JfColors.get("login_register_fg_color"));

                  cinEditText.setSingleLine();
                  cinEditText.setFilters(max_length > 0 ? new InputFilter[]{new InputFilter.LengthFilter(max_length)} : new InputFilter[0]);


                  tags.put("Textfield", cinEditText.getTag());
                  // Registering under "cinLable" is what makes later calls take the reuse branch,
                  // and it lets validate find the editor by key.
                  textFieldList.put("cinLable", cinEditText);
                  view_holder.addView(cinEditText);


              }
          }
          else {
              // A country without a cin_label hides the editor. Its caption is not hidden, and
              // validate skips this editor because it checks only when the current country has a
              // label.
              if(textFieldList!=null && textFieldList.containsKey("cinLable")) {
                  textFieldList.get("cinLable").setVisibility(View.GONE);
              }
          }




    }

}
