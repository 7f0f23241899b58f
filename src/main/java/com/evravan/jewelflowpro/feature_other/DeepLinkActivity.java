/*
 * Receives a deep link, reads its mode query parameter, routes to a screen for each supported mode
 * and then closes itself. For video-call, featured and category links it checks the required
 * parameters and stores the mode and payload through PrefManager. It then starts PushAlertActivity
 * when GlobalApplication.isAppRunning is set, or SplashActivity in a fresh task otherwise. A
 * reload link either restarts the main or login screen or, when the login flag is not "0", logs in
 * again with the stored credentials and waits for the callback. The finishIt field lets that one
 * asynchronous branch keep the activity alive after handle() returns.
 */
package com.evravan.jewelflowpro.feature_other;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.onesignal.OneSignal;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.GlobalApplication;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnLoginCompleteListener;
import com.evravan.jewelflowpro.feature_account.LoginActivity;
import com.evravan.jewelflowpro.feature_fsv.FullScreenActivity;
import com.evravan.jewelflowpro.feature_home.MainActivity;
import com.evravan.jewelflowpro.feature_push_notification.PushAlertActivity;
import com.evravan.jewelflowpro.feature_splash.SplashActivity;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.LoginUtil;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfLoader;
import com.evravan.jewelflowpro.utils.jflib.JfToast;

public class DeepLinkActivity extends AppCompatActivity {
    /**
     * Stays true on every path except the re-login branch, which clears it so handle() does not
     * finish the activity before the login callback runs; that callback then calls finish() itself
     * on success or on the listed error statuses.
     */
    private boolean finishIt = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Font scale is adjusted before the window is set up, and requestWindowFeature has to run
        // before any content is added; this activity sets no layout at all.
        ViewUtil.init().adjustFontScale(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initToolbar();
        handle();
    }


    /**
     * Styles the system bars only. From Android M, when Constants.status_bar_style is "light", the
     * light-status-bar flag is OR-ed into the existing visibility flags so the other flags are
     * kept. From Lollipop, the status bar is made transparent and the navigation bar black.
     */
    private void initToolbar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Constants.status_bar_style.equalsIgnoreCase("light")) {
                int flags = window.getDecorView().getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(flags);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    /**
     * Runs once from onCreate. Links with no data, or whose scheme is http in any letter case,
     * skip all routing, and a missing or unknown mode also falls through, so in those cases the
     * activity just finishes.
     */
    public void handle() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null && !intent.getData().getScheme().equalsIgnoreCase("http")) {
            Uri data = intent.getData();
            JfLogger.a("DeepLink", data.toString());
            String mode = data.getQueryParameter("mode");

            if (mode != null) {
                if (mode.equalsIgnoreCase("vc")) {
                    String roomCode = data.getQueryParameter("roomCode");
                    // Only the room code decides validity here, because mode is already known to
                    // be non-null and equal to vc. With a valid code, the mode is saved together
                    // with a fixed title and message and the room code.
                    if (roomCode != null && !roomCode.isEmpty() && mode != null && !mode.isEmpty()) {
                        PrefManager.savePushMode(this, mode);
                        PrefManager.saveVcPushData(DeepLinkActivity.this, "Video Call Started", "msg", roomCode);
                    } else {
                        JfToast.makeText(DeepLinkActivity.this, getString(R.string.invaild_deep_link), Toast.LENGTH_SHORT);
                    }
                    // The next screen is started whether or not the link was valid, so an invalid
                    // link shows the toast and still opens it. A running app gets
                    // PushAlertActivity on top of its current task; otherwise SplashActivity
                    // starts in a cleared task so the app boots from the beginning.
                    Intent intent1;
                    if (GlobalApplication.isAppRunning) {
                        intent1 = new Intent(DeepLinkActivity.this, PushAlertActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent1 = new Intent(DeepLinkActivity.this, SplashActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent1);
                }
                else if (mode.equalsIgnoreCase("reload")) {//Reload
                    if (GlobalApplication.isAppRunning) {
                        // A login flag of "0" means no new login is made: the task is cleared and
                        // MainActivity starts, or LoginActivity when the login_on_startup_online
                        // setting is yes in any letter case.
                        if (SingletonClass.getinstance().loginFlag.equalsIgnoreCase("0")) {
                            Intent intent1 = new Intent(DeepLinkActivity.this, MainActivity.class);
                            if (SingletonClass.getinstance().settings.get("login_on_startup_online").equalsIgnoreCase("yes")) {
                                intent1 = new Intent(DeepLinkActivity.this, LoginActivity.class);
                            }
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);

                        } else {
                            // From here the activity must outlive handle(), so finishIt is cleared
                            // and the loader is shown until the callback hides it.
                            finishIt = false;
                            JfLogger.a("DeepLink","LoginAgain");
                            JfLoader.getInstance().showLoader(DeepLinkActivity.this);
                            SharedPreferences preferences = PrefManager.getSp(DeepLinkActivity.this);
                            // Missing stored credentials become empty strings and are passed on
                            // unchanged.
                            String name= preferences.getString("name", "");
                            String pass = preferences.getString("pass", "");
                            String ip = LoginUtil.init().getIPAddress();
                            String notificationUserId = "";
                            // The OneSignal user id is sent only when it is non-null and not the
                            // text false; otherwise an empty id is sent.
                            if (OneSignal.getDeviceState().getUserId() != null && !OneSignal.getDeviceState().getUserId().equalsIgnoreCase("false"))
                                notificationUserId = OneSignal.getDeviceState().getUserId();
                            String deviceName = Build.MODEL;
                            String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                            LoginUtil.init().login(DeepLinkActivity.this, name, pass, "", "",
                                    notificationUserId, deviceName,
                                    ip, deviceID, "",
                                    "", new OnLoginCompleteListener() {
                                        @Override
                                        public void onComplete(String status, String message) {
                                            JfLoader.getInstance().hideLoader(DeepLinkActivity.this);
                                            // On SUCCESS the task is cleared and MainActivity
                                            // starts. The four listed error statuses show the
                                            // server message and close the activity; any other
                                            // status leaves it open with the loader hidden.
                                            if (status.equalsIgnoreCase("SUCCESS")) {
                                                Intent intent1 = new Intent(DeepLinkActivity.this, MainActivity.class);
                                                intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent1);
                                                finish();
                                            }
                                            if (status.equalsIgnoreCase("ACTION_EXPIRED") ||
                                                    status.equalsIgnoreCase("API_ERROR") ||
                                                    status.equalsIgnoreCase("API_CRASH") ||
                                                    status.equalsIgnoreCase("VOLLEY_ERROR")) {
                                                JfToast.makeText(DeepLinkActivity.this, message, Toast.LENGTH_LONG);
                                                finish();
                                            }
                                        }
                                    });

                        }
                    } else {
                        // When the app is not running, a reload restarts from SplashActivity in a
                        // cleared task.
                        Intent intent1 = new Intent(DeepLinkActivity.this, SplashActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    }

                } else if (mode.equalsIgnoreCase("FEATURED") || mode.equalsIgnoreCase("FEATURED_LOGIN")) {
                    String title = data.getQueryParameter("title");
                    String body = data.getQueryParameter("body");
                    String catId = data.getQueryParameter("id");
                    String catName = data.getQueryParameter("name");
                    String productCount = data.getQueryParameter("product_count");
                    String defaultSort = data.getQueryParameter("default_sort");
                    String whichMaster = data.getQueryParameter("which_master");
                    String basedOn = data.getQueryParameter("based_on");
                    // All eight parameters must be present and non-empty before the featured
                    // payload is saved. A single missing value drops the whole payload and shows
                    // the invalid-link toast, but the next screen below is still started.
                    if (catId != null && !catId.isEmpty() &&
                            title != null && !title.isEmpty() &&
                            body != null && !body.isEmpty() &&
                            whichMaster != null && !whichMaster.isEmpty() &&
                            productCount != null && !productCount.isEmpty() &&
                            catName != null && !catName.isEmpty() &&
                            defaultSort != null && !defaultSort.isEmpty() &&
                            basedOn != null && !basedOn.isEmpty()) {
                        PrefManager.savePushMode(DeepLinkActivity.this, mode);
                        PrefManager.saveFeaturedPushData(DeepLinkActivity.this, title, body, catId,
                                catName, productCount, defaultSort, whichMaster, basedOn);
                    } else {
                        JfToast.makeText(DeepLinkActivity.this, getString(R.string.invaild_deep_link), Toast.LENGTH_SHORT);

                    }
                    Intent intent1;
                    if (GlobalApplication.isAppRunning) {
                        intent1 = new Intent(DeepLinkActivity.this, PushAlertActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent1 = new Intent(DeepLinkActivity.this, SplashActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent1);

                } else if (mode.equalsIgnoreCase("MYC")) {
                    // Category links read cid and cat_name instead of id and name, and need seven
                    // parameters, with no based_on.
                    String title = data.getQueryParameter("title");
                    String body = data.getQueryParameter("body");
                    String catId = data.getQueryParameter("cid");
                    String catName = data.getQueryParameter("cat_name");
                    String productCount = data.getQueryParameter("product_count");
                    String defaultSort = data.getQueryParameter("default_sort");
                    String whichMaster = data.getQueryParameter("which_master");
                    if (catId != null && !catId.isEmpty() &&
                            title != null && !title.isEmpty() &&
                            body != null && !body.isEmpty() &&
                            whichMaster != null && !whichMaster.isEmpty() &&
                            productCount != null && !productCount.isEmpty() &&
                            catName != null && !catName.isEmpty() &&
                            defaultSort != null && !defaultSort.isEmpty()) {
                        PrefManager.savePushMode(DeepLinkActivity.this, mode);
                        PrefManager.saveMycPushData(DeepLinkActivity.this, title, body, catId,
                                catName, productCount, defaultSort, whichMaster);
                    } else {
                        JfToast.makeText(DeepLinkActivity.this, getString(R.string.invaild_deep_link), Toast.LENGTH_SHORT);

                    }
                    Intent intent1;
                    if (GlobalApplication.isAppRunning) {
                        intent1 = new Intent(DeepLinkActivity.this, PushAlertActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent1 = new Intent(DeepLinkActivity.this, SplashActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent1);
                } else if (mode.equalsIgnoreCase("product_share")) {
                    String productId = data.getQueryParameter("product_id");
                    String whichMaster = data.getQueryParameter("which_master");
                    // Product shares open FullScreenActivity directly, whatever isAppRunning says,
                    // as a one-item matrix at position 0 sorted by the default sort held in
                    // SingletonClass. product_id and which_master are passed even when absent, and
                    // a missing cat_name becomes an empty title.
                    Intent intent1 = new Intent(DeepLinkActivity.this, FullScreenActivity.class);
                    intent1.putExtra("title_text", data.getQueryParameter("cat_name") != null ? data.getQueryParameter("cat_name") : "");
                    intent1.putExtra("mode", "homescreen");
                    intent1.putExtra("cat_id", "");
                    intent1.putExtra("product_id", productId);
                    intent1.putExtra("matrix_count", 1);
                    intent1.putExtra("sort", SingletonClass.getinstance().defaultSort);
                    intent1.putExtra("matrix_position", 0);
                    intent1.putExtra("which_master", whichMaster);
                    startActivity(intent1);

                }
            }
        }
        // Every path except the re-login one finishes here, right after its startActivity, so on
        // those paths this activity does not remain in the back stack.
        if (finishIt)
            finish();
    }
}
