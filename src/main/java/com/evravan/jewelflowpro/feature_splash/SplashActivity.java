/*
 * Startup screen that finds the API server, loads shared catalogue data into SingletonClass, may
 * refresh a downloaded rate database, checks for a Play update, gathers location and then signs
 * the user in before opening the home or login screen. The work is a chain of asynchronous
 * callbacks: onCreate picks an entry path (session validation, remote config, or the stored
 * server), and each request's success handler starts the next step. An error or an empty reply
 * usually ends the chain, with at most a toast. Most branch decisions read string flags from
 * SingletonClass.settings, so fetchSetting must have filled it before any step after
 * checkAndDownLoadRateDb runs. The login_called flag limits each activity instance to one login
 * attempt, even though location callbacks, permission results and onResume can all reach
 * callLogin.
 */
package com.evravan.jewelflowpro.feature_splash;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.VolleyError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.onesignal.OneSignal;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.GlobalApplication;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnFileDownloadedListener;
import com.evravan.jewelflowpro.common.interfaces.OnLoginCompleteListener;
import com.evravan.jewelflowpro.common.models.Currency;
import com.evravan.jewelflowpro.common.models.LocationHelper;
import com.evravan.jewelflowpro.feature_account.LoginActivity;
import com.evravan.jewelflowpro.feature_home.MainActivity;
import com.evravan.jewelflowpro.utils.Common;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.LoginUtil;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.DiamondDataBaseHelper;
import com.evravan.jewelflowpro.utils.helper_classes.UnZipFile;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToast;
import com.evravan.jewelflowpro.utils.jflib.fileDownloader.FileDownloader;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    private ProgressBar progressbar;
    private LinearLayout splashLayout;
    private ImageView ivSplashLogo;
    private VideoView videoView;
    private SharedPreferences pref;
    private NetworkCommunication net;
    /**
     * Remote config key chosen in loadUrlFromFireBase by demo mode; startWithConfiguredUrl reads
     * the server URL under this same key, so it must be set before any fetch completes.
     */
    String keyPassed = "";
    /**
     * Delay in milliseconds before checkAppUpdate decides; at 0 the decision is still posted to
     * the main queue rather than run inline.
     */
    private int SPLASH_DELAY = 0;
    /**
     * Set once login has started; callLogin and the location callback check it, so repeated fixes,
     * permission results or resumes never start a second login.
     */
    private boolean login_called = false;
    /**
     * Saved credentials and saved login flag, read from preferences in callLogin just before login
     * compares loginFlag with "1".
     */
    private String mobileNo = "", password = "", loginFlag;
    private AppUpdateManager appUpdateManager;
    /**
     * Request code for the immediate Play update flow; onActivityResult uses it to recognise that
     * flow's outcome.
     */
    private static final int APP_UPDATE_REQUEST_CODE = 1640;
    private Task<AppUpdateInfo> appUpdateInfoTask;


    /**
     * Request code for the permission dialog; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_LOCATION = 10;
    /**
     * kam_companycode is read in onCreate and may replace Constants.company_code; callLogin may
     * read both values again before passing them to login.
     */
    private String kam_loginType = "", kam_companycode = "";
    /**
     * All five are requested in one dialog, so storage and camera are asked for alongside
     * location; only the first entry's result decides the next step.
     */
    private final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Location updates are requested every 5000 ms, and FASTEST_INTERVAL lets fixes arrive as
     * often as every 2000 ms when other sources provide them.
     */
    private static final long INTERVAL = 1000 * 5;
    private static final long FASTEST_INTERVAL = 1000 * 2;
    /**
     * Created afresh on each updateLocationApp run after the old callback is removed; onDestroy
     * removes the last one.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private Location mCurrentLocation;
    /**
     * Values sent with login; strLat and strLon stay empty when login runs without a location fix.
     */
    private String model = "", ipAddress = "", strLat = "", strLon = "", pushNotificationPlayerId = "", androidId = "";

    /**
     * Keeps location dialogs from stacking; set when the dialog shows, and cleared by its button
     * or when a provider is found enabled.
     */
    private boolean isLocationDialogOpen  = false;
    /**
     * Never reset once set, so every resume after any pause, including one caused by the
     * permission dialog itself, can restart location updates.
     */
    private boolean isOnPauseCalled  = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that lands on top of an already running task closes at once, so no second
        // startup chain or login begins.
        if (GlobalApplication.isAppRunning && !isTaskRoot()) {
            finish();
            return;
        }
        ViewUtil.init().adjustFontScale(this);
        ViewUtil.init().setActivityOrientation(this);
        // FLAG_SECURE blocks screenshots and screen recording of this window; it is applied before
        // the content view whenever the app setting asks for it.
        if (Common.init().isScreenShortBlocked()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_splash);
        Window window = this.getWindow();
        // set FLAG_TRANSLUCENT_STATUS flag:
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // On Marshmallow and later the status bar takes the splash background colour; on older
        // releases it is black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Constants.SPLASH_BG);
        } else {
            window.setStatusBarColor(Color.BLACK);
        }

        window.setNavigationBarColor(Color.BLACK);

        // The Android ID and push player id are captured here for the login request; the player id
        // stays empty while OneSignal has no user id or reports the string "false".
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (OneSignal.getDeviceState().getUserId() != null && !OneSignal.getDeviceState().getUserId().equalsIgnoreCase("false"))
            pushNotificationPlayerId = OneSignal.getDeviceState().getUserId();

        splashLayout = findViewById(R.id.splashlayout);
        splashLayout.setBackgroundColor(Constants.SPLASH_BG);
        progressbar = findViewById(R.id.progress);
        ivSplashLogo = findViewById(R.id.ivSplashLogo);
        videoView = findViewById(R.id.videoView);

        // Only the logo and spinner show during startup; the video view stays hidden.
        progressbar.setVisibility(View.VISIBLE);
        ivSplashLogo.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);

        // Tints the indeterminate spinner a near-black grey.
        progressbar.getIndeterminateDrawable().setColorFilter(Color.rgb(13, 13, 13), android.graphics.PorterDuff.Mode.SRC_IN);

        pref = PrefManager.getSp(SplashActivity.this);
        // A stored KAM company code, unless empty or equal to its own key name, replaces
        // Constants.company_code before any request below is built.
        kam_companycode = pref.getString("kam_companycode", "");

        if (!kam_companycode.equals("") && !kam_companycode.equals("kam_companycode"))
            Constants.company_code = kam_companycode;

        // Three entry paths: with a saved session the server is validated first; otherwise the URL
        // comes from remote config when it is configured, or the stored server is used directly
        // and only the master settings are fetched, with no currency or country lists.
        if (PrefManager.getSessionMode(SplashActivity.this).equals("Yes")) {
            net = new NetworkCommunication(getApplicationContext());
            fetchValidateServer();
        } else {
            if (Constants.isFireBaseConfigured) {
                loadUrlFromFireBase();
            } else {
                net = new NetworkCommunication(this);
                fetchMaster();
            }
        }

        //Force set language by user choice
        String lang = String.valueOf(PrefManager.getLoginData(SplashActivity.this, "language"));
        Log.d("language", lang);
        if (lang.equalsIgnoreCase("hi"))
            Common.init().setLanguageLocal(SplashActivity.this, "hi");
        else
            Common.init().setLanguageLocal(SplashActivity.this, "en");
    }

    /**
     * Sets remote config to fetch without caching and registers the built-in URL as the default
     * for the chosen key. It then fetches, and every outcome ends in startWithConfiguredUrl,
     * whether or not the fetch succeeds.
     */
    private void loadUrlFromFireBase() {
        Log.d("Splash_firebase", "Waiting for Config File");
        FirebaseApp.initializeApp(this);
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // A minimum fetch interval of 0 makes every fetch reach the server instead of reusing a
        // cached result; this second call replaces the default settings applied just above.
        configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The default is what getString returns until a fetched value is activated, so startup
        // still has a server URL when every fetch fails.
        Map<String, Object> defaultConfigMap = new HashMap<>();

        if (Constants.demoMode) {
            keyPassed = "online_api_master_url_android_dev";
            defaultConfigMap.put("online_api_master_url_android_dev", "http://demo.api-host.example/@online_api/v3/");
        } else {
            keyPassed = "online_api_master_url_android_prod";
            defaultConfigMap.put("online_api_master_url_android_prod", "http://prod.api-host.example/@online_api/v3/");
        }
        mFirebaseRemoteConfig.setDefaultsAsync(defaultConfigMap);
        // The fetch runs 5 ms later on the current thread's looper rather than inline.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // fetchAndActivate makes newly fetched values active; the listeners are tied to
                // this activity, so they are removed if it stops before the fetch finishes.
                mFirebaseRemoteConfig.fetchAndActivate()
                        .addOnCompleteListener(SplashActivity.this, new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(@NonNull com.google.android.gms.tasks.Task<Boolean> task) {
                                if (task.isSuccessful()) {
                                    task.getResult();
                                    // If either fetch fails, the error is logged and startup goes on
                                    // with the built-in default URL.
                                    mFirebaseRemoteConfig.fetch(7)
                                            .addOnCompleteListener(SplashActivity.this, new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull com.google.android.gms.tasks.Task<Void> task) {
                                                    if (task.isSuccessful()) {
                                                        // Reads the active value, which fetch alone does not
                                                        // change; the result only goes to the log, because
                                                        // startWithConfiguredUrl reads the key again itself.
                                                        String url = FirebaseRemoteConfig.getInstance().getString(keyPassed);
                                                        Log.d("URL_FB_REMOTE", url + "\n VersionNo: 2023.100.1\n DemoMode: " + Constants.demoMode + "\n company: com.example.catalog");
                                                        startWithConfiguredUrl();
                                                    } else {
                                                        Log.d("ERROR123", ": " + task.getException());
                                                        startWithConfiguredUrl();
                                                    }
                                                }
                                            });
                                } else {
                                    Log.d("ERROR", ": " + task.getException());
                                    startWithConfiguredUrl();
                                }
                            }
                        });
            }
        }, 5);
    }

    /**
     * Stores the configured server and folder, rebuilds net from them and starts three requests at
     * once; an empty value starts nothing and leaves the splash screen up.
     */
    private void startWithConfiguredUrl() {
        String url = FirebaseRemoteConfig.getInstance().getString(keyPassed);
        if (url != null && !url.isEmpty()) {
            // The value is split at "@" into server and folder: "base/@api/v3/" gives arr[0]
            // "base/" and arr[1] "api/v3/".
            String arr[] = url.split("@");
            PrefManager.storeServerUrl(SplashActivity.this, arr[0], arr[1]);
            // Rebuilt after the URL is stored; net.Server and net.Folder are the prefix every
            // later request builds its URL from.
            net = new NetworkCommunication(getApplicationContext());
            // Currencies and countries load in the background and nothing waits for them; only
            // fetchMaster continues the chain, so either list may still be filling when the next
            // screen opens.
            fetchCurrency();
            fetchCountries();
            fetchMaster();
        }
    }

    /**
     * Loads the currency list into SingletonClass and sets the selected currency index; a network
     * error is ignored.
     */
    private void fetchCurrency() {
        String url = net.Server + net.Folder + "Currency";
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "countries");
        params.put("company_code", Constants.getCompanyCode());
        JfServer.requestOnCtx(getApplicationContext(), url, params, "SplashActivity", "Currency", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray responseArray = new JSONArray(response);
                    // An empty array leaves the existing list and index untouched.
                    if (responseArray.length() > 0) {
                        SingletonClass.getinstance().currencies = new ArrayList<>();
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject res = responseArray.getJSONObject(i);
                            Currency objCurrency = new Currency();
                            objCurrency.id = res.getString("id");
                            objCurrency.currency = res.getString("currency");
                            objCurrency.locale = res.getString("ios_locale");
                            objCurrency.rate = res.getString("rate");
                            objCurrency.isDefault = res.getString("default");
                            SingletonClass.getinstance().currencies.add(objCurrency);
                        }
                        SharedPreferences shared1 = getSharedPreferences("jewelflow_currency_data", MODE_PRIVATE);
                        if (SingletonClass.getinstance().currencies != null) {
                            // The default index is the first currency whose default flag is "1",
                            // or 0 if none has it; a saved "currency" choice overrides it. For
                            // flags "0","1","1" defIndex is 1, and a saved "2" makes the index 2.
                            int defIndex = 0;
                            for (int j = 0; j < SingletonClass.getinstance().currencies.size(); j++) {
                                if (SingletonClass.getinstance().currencies.get(j).isDefault.equalsIgnoreCase("1")) {
                                    defIndex = j;
                                    break;
                                }
                            }
                            String currencyIndex = shared1.getString("currency", "" + defIndex);
                            int defaultIn = Integer.parseInt(currencyIndex);
                            SingletonClass.getinstance().currencyIndexPosition = defaultIn;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Loads the country list into SingletonClass and records where India sits in it; a network
     * error is ignored.
     */
    private void fetchCountries() {
        String url = net.Server + net.Folder + "UserRegistration/get_loc_data";
        HashMap<String, String> params = new HashMap<>();
        params.put("table", "countries");
        params.put("id", "");
        params.put("company_code", Constants.getCompanyCode());
        JfServer.requestOnCtx(getApplicationContext(), url, params, "SplashActivity", "get_countries", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray responseArray = new JSONArray(response);
                    // Missing CIN fields become empty strings through optString, but a missing id
                    // or name throws and ends the loop, leaving only the countries added so far.
                    if (responseArray.length() > 0) {
                        SingletonClass.getinstance().countries = new ArrayList<>();
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject res = responseArray.getJSONObject(i);
                            LocationHelper.Country objCountry = new LocationHelper.Country();
                            objCountry.id = res.getString("id");
                            objCountry.name = res.getString("name");
                            objCountry.cin_label = res.optString("cin_label");
                            objCountry.cin_required = res.optString("cin_required");
                            objCountry.cin_max_length = res.optString("cin_max_length");
                            objCountry.cin_min_length = res.optString("cin_min_length");
                            objCountry.cin_regex = res.optString("cin_regex");
                            SingletonClass.getinstance().countries.add(objCountry);
                            // Matched case-insensitively; if several entries match, the last index
                            // wins, and the stored index keeps its old value when none matches.
                            if (objCountry.name.equalsIgnoreCase("India")){
                                SingletonClass.getinstance().indiaIndexInCountryList = i;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Checks the server behind a saved session: an "ack" of "1" continues with the stored URL,
     * while any other ack or a network error clears the session mode and falls back to remote
     * config.
     */
    private void fetchValidateServer() {
        String url = net.Server + net.Folder + "ValidateServerStatus";
        HashMap<String, String> params = new HashMap<>();
        JfServer.request(SplashActivity.this, url, params, false, "SplashActivity", "ValidateServerStatus", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.getString("ack").equalsIgnoreCase("1")) {
                        net = new NetworkCommunication(getApplicationContext());
                        fetchCurrency();
                        fetchCountries();
                        fetchMaster();
                    } else {
                        PrefManager.saveSessionData(SplashActivity.this, false, "No", "");
                        loadUrlFromFireBase();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks "ack" ends startup here, with no fallback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                PrefManager.saveSessionData(SplashActivity.this, false, "No", "");
                loadUrlFromFireBase();
            }
        });
    }

    /**
     * Builds the master type lists and moves on to fetchSetting; an empty array or bad JSON ends
     * the chain silently, and a network error ends it with a toast.
     */
    private void fetchMaster() {
        String url = net.Server + net.Folder + "Setting/master_setting";
        HashMap<String, String> params = new HashMap<>();
        params.put("company_code", Constants.getCompanyCode());
        JfServer.request(SplashActivity.this, url, params, false, "SplashActivity", "Setting/master_setting", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray mainArray = new JSONArray(response);
                    if (mainArray.length() > 0) {
                        // All four lists are replaced together and filled in step, so index i in
                        // the code lists matches index i in the name lists, and the Bk lists hold
                        // a second copy of the same values.
                        SingletonClass.getinstance().masterTypeArray = new ArrayList<>();
                        SingletonClass.getinstance().masterTypeArrayBk = new ArrayList<>();
                        SingletonClass.getinstance().masterTypeNameArray = new ArrayList<>();
                        SingletonClass.getinstance().masterTypeNameArrayBk = new ArrayList<>();
                        for (int i = 0; i < mainArray.length(); i++) {
                            JSONObject mainObj = mainArray.getJSONObject(i);
                            String shortCode = mainObj.getString("short_code");
                            SingletonClass.getinstance().masterTypeArray.add(shortCode);
                            SingletonClass.getinstance().masterTypeArrayBk.add(shortCode);
                            // The name is custom_label when present; otherwise
                            // "inventory_master_online" is named Inventory and every other code
                            // Design. Codes "a" (no label) and "inventory_master_online" therefore
                            // give the names Design and Inventory.
                            if (mainObj.has("custom_label")) {
                                SingletonClass.getinstance().masterTypeNameArray.add(mainObj.getString("custom_label"));
                                SingletonClass.getinstance().masterTypeNameArrayBk.add(mainObj.getString("custom_label"));
                            } else {
                                if (shortCode.equalsIgnoreCase("inventory_master_online")) {
                                    SingletonClass.getinstance().masterTypeNameArray.add("Inventory");
                                    SingletonClass.getinstance().masterTypeNameArrayBk.add("Inventory");
                                } else {
                                    SingletonClass.getinstance().masterTypeNameArray.add("Design");
                                    SingletonClass.getinstance().masterTypeNameArrayBk.add("Design");
                                }
                            }
                        }
                        // Runs only after every list is complete, then hands on to the settings
                        // request.
                        Common.init().setUpWhichMaster(SplashActivity.this);
                        fetchSetting();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Only a toast is shown; nothing retries, so the splash screen stays up.
                JfToast.makeText(SplashActivity.this, getString(R.string.server_problem), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Merges the first settings object into SingletonClass.settings, derives storage and CDN paths
     * from it, then hands on to checkAndDownLoadRateDb; a network error only shows a toast.
     */
    private void fetchSetting() {
        String url = net.Server + net.Folder + "Setting";
        HashMap<String, String> params = new HashMap<>();
        params.put("company_code", Constants.getCompanyCode());
        JfServer.request(SplashActivity.this, url, params, false, "SplashActivity", "Setting", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray mainArray = new JSONArray(response);
                    // Only the first array element is read; an empty array throws JSONException
                    // and stops the chain.
                    JSONObject res = mainArray.getJSONObject(0);
                    // Every value is stored as a string: ""+value turns numbers and booleans into
                    // text and JSON null into "null", and each key overwrites any earlier entry.
                    for (int i = 0; i < res.length(); i++) {
                        String json_key = res.names().getString(i);
                        String json_value = "" + res.get(res.names().getString(i));
                        SingletonClass.getinstance().settings.put(json_key, json_value);
                    }
                    //Amazon Specification
                    if (SingletonClass.getinstance().settings.containsKey("screenshot_bucket_name")) {
                        // The shared bucket name gets a per-company subfolder named by the
                        // lower-cased company code, while any other bucket name is used as given;
                        // with company code ABC the result is the shared name plus "/abc".
                        if (!SingletonClass.getinstance().settings.get("screenshot_bucket_name").equalsIgnoreCase("cdn.assets-bucket.example")) {
                            SingletonClass.getinstance().BUCKET_NAME = SingletonClass.getinstance().settings.get("screenshot_bucket_name");
                        } else {
                            SingletonClass.getinstance().BUCKET_NAME = "" + SingletonClass.getinstance().settings.get("screenshot_bucket_name") + "/" + Constants.company_code.toLowerCase();
                        }
                    }
                    if (SingletonClass.getinstance().settings.containsKey("identity_pool_id")) {
                        SingletonClass.getinstance().AMAZON_POOL_ID = SingletonClass.getinstance().settings.get("identity_pool_id");
                    }
                    // Overwrites whatever the server sent for is_new_account.
                    SingletonClass.getinstance().settings.put("is_new_account", "Yes");
                    // Each folder is the trimmed cdn value plus a fixed path, so settings must
                    // contain "cdn"; a cdn of "base/ " gives a thumb folder of
                    // "base/uploads/design_uploads/thumb_image/".
                    SingletonClass.getinstance().IMG_BRANDING_FOLDER = "" + SingletonClass.getinstance().settings.get("cdn").trim() + "uploads/branding_image/android/";
                    SingletonClass.getinstance().VIDEO_BRANDING_FOLDER = "" + SingletonClass.getinstance().settings.get("cdn").trim() + "uploads/branding_video/android/";
                    SingletonClass.getinstance().HOME_SCREEN_POPUP_FOLDER = "" + SingletonClass.getinstance().settings.get("cdn").trim() + "uploads/home_screen_popups_uploads/";
                    SingletonClass.getinstance().IMG_FEATURED_BRANDING_FOLDER = "" + SingletonClass.getinstance().settings.get("cdn").trim() + "uploads/branding_image/featured/";
                    SingletonClass.getinstance().IMG_SMALL_FOLDER = "" + SingletonClass.getinstance().settings.get("cdn").trim() + "uploads/design_uploads/small_image/";
                    SingletonClass.getinstance().IMG_THUMB_FOLDER = "" + SingletonClass.getinstance().settings.get("cdn").trim() + "uploads/design_uploads/thumb_image/";
                    SingletonClass.getinstance().IMG_LARGE_FOLDER = "" + SingletonClass.getinstance().settings.get("cdn").trim() + "uploads/design_uploads/large_image/";
                    SingletonClass.getinstance().IMG_ZOOM_FOLDER = "" + SingletonClass.getinstance().settings.get("cdn").trim() + "uploads/design_uploads/zoom_image/";
                    SingletonClass.getinstance().defaultSort = SingletonClass.getinstance().settings.get("default_sort");
                    Constants.status_bar_style = SingletonClass.getinstance().settings.get("app_statusbar_color_mode");
                    Log.d("gencol_sett_one_api", "" + SingletonClass.getinstance().settings.get("general_setting_and_color_setting_one_api"));
                    if (SingletonClass.getinstance().settings.containsKey("general_setting_and_color_setting_one_api")) {
                        SingletonClass.getinstance().settings.get("general_setting_and_color_setting_one_api").equalsIgnoreCase("No");
                    }
                    // Reached only when parsing succeeded; a JSONException before this point stops
                    // startup.
                    checkAndDownLoadRateDb();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                JfToast.makeText(SplashActivity.this, getString(R.string.server_problem), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Fetches colour settings using the Base64 form of a fixed company string and merges them into
     * settings the same way fetchSetting does, then continues with checkAndDownLoadRateDb; a
     * network error is ignored.
     */
    private void ColorSetting() {
        String url = net.Server + net.Folder + "Color_setting";
        HashMap<String, String> params = new HashMap<>();
        params.put("company_code", getCompanyCode("JEWELKAM"));
        JfServer.request(SplashActivity.this, url, params, false, "SplashActivity", "Color_setting", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray responseArray = new JSONArray(response);
                    JSONObject res = responseArray.getJSONObject(0);
                    for (int i = 0; i < res.length(); i++) {
                        String json_key = res.names().getString(i);
                        String json_value = "" + res.get(res.names().getString(i));
                        SingletonClass.getinstance().settings.put(json_key, json_value);
                    }
                    checkAndDownLoadRateDb();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Posts the update decision to the main looper after SPLASH_DELAY. Settings must contain
     * version_specific_force_update: "Yes" asks the server whether this build must update, and any
     * other value goes straight to the Play check.
     */
    private void checkAppUpdate() {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (SingletonClass.getinstance().settings.get("version_specific_force_update").equalsIgnoreCase("Yes")) {
                        checkVersionViseUpdate();
                    } else {
                        updateApp();
                    }

                }
            }, SPLASH_DELAY);
    }

    /**
     * Asks the server whether this build must update. A "force_update" of "1" starts the Play
     * update flow. Any other value goes to login, and an error stops the chain with a message.
     */
    private void checkVersionViseUpdate() {
        String urlStr = net.Server + net.Folder + "CheckAppVersionUpdate";
        HashMap<String, String> params = new HashMap<>();
        params.put("company_code", Constants.getCompanyCode());
        params.put("app_type", "android");
        // The version number is sent as the fixed value "5".
        params.put("version_no", "5");
        JfServer.request(SplashActivity.this, urlStr, params, false, "SplashActivity", "CheckAppVersionUpdate", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject res = new JSONObject(response);
                    // Only "1" leads to the Play check; a reply without force_update throws, and
                    // startup stops in the catch below.
                    if (res.getString("force_update").equalsIgnoreCase("1")) {
                        updateApp();
                    } else {
                        startLoginProcess();
                        Log.d("yslog", "startLoginProcess call1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                JfToast.makeText(SplashActivity.this, getString(R.string.server_problem), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Asks Play whether an update exists: an allowed immediate update is started; otherwise, and
     * on failure, login proceeds.
     */
    private void updateApp() {
        appUpdateManager = AppUpdateManagerFactory.create(SplashActivity.this);
        // Returns an intent object that you use to check for an update.
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new com.google.android.play.core.tasks.OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                Log.d("force_app_update", "onSuccess : " + appUpdateInfo.updateAvailability());
                Log.d("force_app_update", "onSuccess : " + appUpdateInfo.availableVersionCode());
                Log.d("force_app_update", "onSuccess : " + appUpdateInfo.packageName());
                Log.d("force_app_update", "onSuccess : " + appUpdateInfo.updatePriority());

                // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS is accepted too, so an immediate update
                // that was interrupted earlier is resumed.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        || appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // If an in-app update is already running, resume the update.
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        Log.d("force_app_update", "UPDATE_AVAILABLE :" + appUpdateInfo.availableVersionCode());
                        try {

                            // Request the update.
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, SplashActivity.this, APP_UPDATE_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                            // If the flow cannot start, the error is only logged and login is not
                            // started.
                            e.printStackTrace();
                            Log.d("force_app_update", e.getLocalizedMessage());
                        }
                    } else {
                        // An update exists but the immediate type is not allowed, so this is
                        // handled the same as having no update.
                        Log.d("force_app_update", "APP_IS_UPTO_DATE : " + appUpdateInfo.availableVersionCode());
                        startLoginProcess();
                        Log.d("yslog", "startLoginProcess call2");
                    }
                } else {
                    Log.d("force_app_update", "APP_IS_UPTO_DATE : " + appUpdateInfo.availableVersionCode());
                    startLoginProcess();
                    Log.d("yslog", "startLoginProcess call2");
                }
            }
        });

        appUpdateInfoTask.addOnFailureListener(new com.google.android.play.core.tasks.OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                Log.d("force_app_update", "onError : " + e.getLocalizedMessage());
                startLoginProcess();
                Log.d("yslog", "startLoginProcess call3");
            }
        });
    }

    /**
     * Collects saved credentials, device details and session values into fields and
     * SingletonClass, then starts login if it has not started yet.
     */
    private void callLogin() {
        Log.d("yslog", "login called");
        pref = PrefManager.getSp(SplashActivity.this);
        mobileNo = pref.getString("name", "");
        password = pref.getString("pass", "");
        // The login flag is stored under the key "0" and defaults to "0", which login treats as
        // not logged in.
        loginFlag = pref.getString("0", "0");
        model = Build.MODEL;
        SingletonClass.getinstance().deviceModel = "" + model;
        ipAddress = LoginUtil.init().getIPAddress();
        SingletonClass.getinstance().session_name = pref.getString("sessionname", "");
        SingletonClass.getinstance().session_id = pref.getString("session", "0");
        SingletonClass.getinstance().randomId = pref.getString("randomid", "");

        // The KAM values are read again only when only_kam is "1" and online startup login is
        // "yes"; otherwise kam_loginType stays empty and kam_companycode keeps the value read in
        // onCreate.
        if (SingletonClass.getinstance().settings.containsKey("only_kam") && SingletonClass.getinstance().settings.get("only_kam").equalsIgnoreCase("1")) {
            if (SingletonClass.getinstance().settings.get("login_on_startup_online").equalsIgnoreCase("yes")) {
                kam_loginType = pref.getString("kam_typelogin", "");
                kam_companycode = pref.getString("kam_companycode", "");
            }
        }
        // login_called is set right after login starts, so later calls from location, permission
        // or resume callbacks do nothing.
        if (!login_called) {
            login(mobileNo, password, strLat, strLon, pushNotificationPlayerId, model, ipAddress, androidId, kam_loginType, kam_companycode);
            login_called = true;
        }
    }

    /**
     * Needs both fine and coarse location granted to continue here; without them it requests
     * permissions, and onRequestPermissionsResult takes over. Settings must contain
     * location_prompt_enable.
     */
    private void startLoginProcess(){
        Log.d("yslog", "startLoginProcess called");

        int locationPermission = ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        int locationPermissionCoarse = ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (locationPermission == PackageManager.PERMISSION_GRANTED && locationPermissionCoarse == PackageManager.PERMISSION_GRANTED) {
            // With the prompt enabled, login waits for a first fix from updateLocationApp; if
            // location services are off, it waits until the user enables them and returns.
            if (SingletonClass.getinstance().settings.get("location_prompt_enable").equalsIgnoreCase("Yes")) {
                updateLocationApp();
            } else if (!login_called) {
                callLogin();
            }
        } else
            requestLocationPermission();
        Log.d("yslog", "callLogin call1");
    }

    /**
     * When settings name a rate database file, this downloads it, unzips it, replaces the local
     * database and then checks for updates. Without a file name, check_for_app_update chooses
     * between the update check and going straight to login.
     */
    private void checkAndDownLoadRateDb() {

        String fileNameKey="rate_db_download_filename";

        if (SingletonClass.getinstance().settings.containsKey(fileNameKey) && !SingletonClass.getinstance().settings.get(fileNameKey).isEmpty()){
            String fileName=SingletonClass.getinstance().settings.get(fileNameKey);
            // The file comes from the company's dump folder under the server folder, for example
            // .../public/mysqldump/ABC/rates.zip for company ABC and file rates.zip.
            String serverUrl=net.Server + net.Folder + "public/mysqldump/" +Constants.company_code+"/"+fileName;
            new FileDownloader(SplashActivity.this, serverUrl, fileName, new OnFileDownloadedListener() {
                        @Override
                        public void onFileDownloaded(@NonNull File file) {
                            String baseName = fileName;
                            // Strips only the last extension, and only when the dot is not the
                            // first character: "rates.db.zip" gives "rates.db", while ".zip" stays
                            // as it is.
                            if (baseName.indexOf(".") > 0) {
                                baseName = baseName.substring(0, baseName.lastIndexOf("."));
                            }

                           // The timestamp creates a new extraction folder on every run, so an
                           // earlier extraction is never written over.
                           File unzipFolder = new File(getExternalCacheDir() + "/ext_"  + baseName+"_"+System.currentTimeMillis());
                            if (!unzipFolder.exists()) {
                                unzipFolder.mkdir();
                            }

                            // An unzip or replace failure is only logged; startup continues to the
                            // update check either way.
                            try {
                                File unzippedFile = UnZipFile.unzip(file, unzipFolder);
                                DiamondDataBaseHelper.replaceDb(unzippedFile);
                                JfLogger.logD("FILE_DOWNLOAD","unZip & replace Done");
                            } catch (IOException e) {
                                e.printStackTrace();
                                JfLogger.logD("FILE_DOWNLOAD_error",e.getLocalizedMessage());
                            }

                            // This path always goes to the update check, whatever
                            // check_for_app_update says.
                            checkAppUpdate();

                        }
                    });

        }
     else {
            // Settings must contain check_for_app_update: "Yes" runs the update check first, and
            // anything else goes to login.
            if (SingletonClass.getinstance().settings.get("check_for_app_update").equalsIgnoreCase("Yes")) {
                checkAppUpdate();
            } else {
                startLoginProcess();
            }

        }

    }

    /**
     * When a location provider is on, starts high-accuracy updates, replaces any earlier request
     * and logs in with the first fix; with location services off it shows the enable dialog and
     * starts nothing.
     */
    private void updateLocationApp() {
        if (checkLocationOnAndTackAction()) {
            LocationRequest mLocationRequest = LocationRequest.create();
            mLocationRequest.setInterval(INTERVAL);
            mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // onResume can call this many times, so the previous callback is removed first;
            // otherwise several callbacks would run at once.
            if (fusedLocationClient != null && locationCallback != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            }
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }

                    if (!login_called) {
                        // Only the first location in the batch is used; after login starts, later
                        // fixes are ignored by the guard, but updates keep arriving until
                        // onDestroy.
                        mCurrentLocation = locationResult.getLocations().get(0);
                        strLat = "" + mCurrentLocation.getLatitude();
                        strLon = "" + mCurrentLocation.getLongitude();
                        callLogin();
                        Log.d("yslog", "callLogin call2");
                    }
                }
            };
            // A null looper delivers callbacks on the calling thread's looper.
            fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, null);
        }

    }

    /**
     * Returns true when either the GPS or the network provider is enabled; a provider that throws
     * while being checked counts as disabled.
     */
    private boolean checkLocationOnAndTackAction() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean gps_enabled1 = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            gps_enabled1 = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // With both providers off, shows one dialog that cannot be cancelled and whose only button
        // opens location settings; the flag stops later calls from stacking dialogs, and onResume
        // retries after the user comes back.
        if (!gps_enabled && !gps_enabled1) {
            if (!isLocationDialogOpen) {
                isLocationDialogOpen = true;
                String title = SingletonClass.getinstance().settings.get("location_prompt_title");
                String msg = SingletonClass.getinstance().settings.get("location_prompt_msg");
                new AlertDialog.Builder(SplashActivity.this)
                        .setCancelable(false)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                isLocationDialogOpen  = false;
                            }
                        }).show();
            }
            return false;
        } else
            isLocationDialogOpen  = false;
        return true;
    }

    /**
     * When the login flag is "1", sends the saved credentials and chooses the next screen by the
     * result tag; otherwise chooses by settings alone.
     */
    private void login(final String mobile, final String pass, String lat, String lon, String playerId, final String deviceModel, String ip, String androidId, final String kam_login_type, String kam_company_code) {
        if (loginFlag.equals("1")) {
            LoginUtil.init().login(SplashActivity.this, mobile, pass, lat, lon, playerId, deviceModel, ip, androidId, kam_login_type, kam_company_code, new OnLoginCompleteListener() {
                @Override
                public void onComplete(String tag, String error_message) {
                    // SUCCESS, ACTION_EXPIRED and API_ERROR all count as a usable session here;
                    // when the stored client_type equals distributor_client_type,
                    // show_big_total_wt_in_fsv is turned off.
                    if (tag.equalsIgnoreCase("SUCCESS") || tag.equalsIgnoreCase("ACTION_EXPIRED") || tag.equalsIgnoreCase("API_ERROR")) {
                        if (SingletonClass.getinstance().settings.get("distributor_client_type").equalsIgnoreCase(PrefManager.getLoginData(SplashActivity.this, "client_type")))
                            SingletonClass.getinstance().settings.put("show_big_total_wt_in_fsv", "No");

                        // API_ERROR with online startup login set to "yes" skips the home screen,
                        // so the block below can open LoginActivity instead.
                        if (tag.equalsIgnoreCase("API_ERROR") && SingletonClass.getinstance().settings.get("login_on_startup_online").equalsIgnoreCase("yes")) {
                            // redirected to the login screen below
                        } else {
                            Intent i = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(i);
                            if (!error_message.isEmpty())
                                JfToast.makeText(SplashActivity.this, error_message, Toast.LENGTH_LONG);
                            finish();
                        }
                    }
                    // Trace: API_ERROR with online login "yes" opens LoginActivity; with "no", the
                    // block above already opened MainActivity and the else-if here excludes
                    // API_ERROR, so only one screen starts. API_CRASH and VOLLEY_ERROR open
                    // LoginActivity or MainActivity by the same setting, and any other tag opens
                    // nothing.
                    if (tag.equalsIgnoreCase("API_ERROR") || tag.equalsIgnoreCase("API_CRASH") || tag.equalsIgnoreCase("VOLLEY_ERROR")) {
                        if (SingletonClass.getinstance().settings.get("login_on_startup_online").equalsIgnoreCase("yes")) {
                            Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                            // The clear-task flags leave LoginActivity as the only activity in a
                            // new task.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        } else if (!tag.equalsIgnoreCase("API_ERROR")) {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                }
            });
        } else {
            // Not logged in: online startup login "yes" opens LoginActivity in a fresh task;
            // otherwise MainActivity opens.
            if (SingletonClass.getinstance().settings.get("login_on_startup_online").equalsIgnoreCase("yes")) {
                Intent a = new Intent(SplashActivity.this, LoginActivity.class);
                a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(a);
                finish();
            } else if (SingletonClass.getinstance().settings.containsKey("only_kam") && SingletonClass.getinstance().settings.get("only_kam").equalsIgnoreCase("1") && SingletonClass.getinstance().settings.get("login_on_startup_online").equalsIgnoreCase("yes")) {
                Intent b = new Intent(SplashActivity.this, LoginActivity.class);
                b.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(b);
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    }

    private void requestLocationPermission() {
        // Request permission. It's possible this can be auto answered if device policy
        // sets the permission in a given state or the user denied the permission
        // previously and checked "Never ask again".
        ActivityCompat.requestPermissions(SplashActivity.this, PERMISSIONS_LOCATION, REQUEST_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (requestCode == REQUEST_LOCATION) {

            // Only the first result, fine location, is checked; the coarse, storage and camera
            // results do not change the path.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted. Start
                if (SingletonClass.getinstance().settings.get("location_prompt_enable").equalsIgnoreCase("Yes")) {
                    updateLocationApp();
                } else {
                    // Goes to callLogin directly, without checking permissions again.
                    callLogin();
                }
                Log.d("yslog", "callLogin call3");
            } else {
                // Denied with the prompt enabled: a dialog opens location settings and login
                // waits; onResume retries location only once both location permissions are
                // granted.
                if (SingletonClass.getinstance().settings.get("location_prompt_enable").equalsIgnoreCase("Yes")) {
                    String title = SingletonClass.getinstance().settings.get("location_prompt_title");
                    String msg = SingletonClass.getinstance().settings.get("location_prompt_msg");

                    new AlertDialog.Builder(SplashActivity.this)
                            .setCancelable(false)
                            .setTitle(title)
                            .setMessage(msg)
                            .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                    isLocationDialogOpen  = false;
                                }
                            }).show();
                } else {
                    // Denied with the prompt disabled: login goes ahead without coordinates, so
                    // strLat and strLon are sent empty.
                    callLogin();
                    Log.d("yslog", "callLogin call4");
                }

            }
        }

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates requested in updateLocationApp, so they end with the activity.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == APP_UPDATE_REQUEST_CODE) {
            // A cancelled immediate update (RESULT_CANCELED) or a failed one (RESULT_FIRST_USER,
            // which Play Core uses for a failed in-app update) closes the activity and ends the
            // process, so a required update cannot be skipped.
            if (resultCode == RESULT_CANCELED || resultCode == RESULT_FIRST_USER) {
                finish();
                System.exit(1);
            }
        }
    }

    /**
     * The first onResume, during startup, is skipped because onPause has not run yet. Later
     * resumes, for example back from settings, retry location unless the dialog is open or
     * location permission is missing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Relies on updateLocationApp removing its earlier callback, since this can run on every
        // resume; fixes that arrive after login has started are ignored.
        if (!isLocationDialogOpen && isOnPauseCalled
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
           updateLocationApp();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause and never cleared.
        isOnPauseCalled = true;
    }

    /**
     * Base64-encodes the UTF-8 bytes; trim removes the line break that Base64.DEFAULT adds at the
     * end.
     */
    private String getCompanyCode(String org) {
        return Base64.encodeToString(org.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim();
    }
}
