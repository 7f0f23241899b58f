/*
 * Reads a mobile number and password, shows a toast and stops when either is empty, and otherwise
 * passes them with device details to LoginUtil.login. The callback decides the outcome: SUCCESS or
 * ACTION_EXPIRED opens MainActivity and closes this screen, and any other tag only shows the error
 * message. The register button opens RegistrationActivity on top, leaving this screen in the back
 * stack.
 */
package com.evravan.jewelflowpro.feature_account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnLoginCompleteListener;
import com.evravan.jewelflowpro.feature_home.MainActivity;
import com.evravan.jewelflowpro.utils.LoginUtil;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jflib.JfToast;
import com.onesignal.OneSignal;

/**
 * The sign-in screen: mobile number and password, signed in as SplashActivity's remembered login
 * does (LoginResponseHandler keeps the user and the login for the next start), and the way to
 * RegistrationActivity.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Looked up once in onCreate; both click handlers read them at the moment of the click.
     */
    private EditText etMobile, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login);
        etMobile = findViewById(R.id.etMobile);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the mobile number is trimmed; the password is sent exactly as typed, so a
                // password made only of spaces passes the empty check.
                String mobile = etMobile.getText().toString().trim(), pass = etPassword.getText().toString();
                if (mobile.isEmpty() || pass.isEmpty())
                    JfToast.makeText(LoginActivity.this, getString(R.string.enter_mobile_password), Toast.LENGTH_SHORT);
                else
                    login(mobile, pass);
            }
        });
        findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
            }
        });
    }

    /**
     * The arguments are SplashActivity's: no location fix here, the push player id unless it is
     * "false", and the KAM login type only when only_kam is "1" and login_on_startup_online "yes".
     */
    private void login(String mobile, String pass) {
        // A null player id, or one equal to the text "false" in any letter case, is sent as an
        // empty string.
        String playerId = OneSignal.getDeviceState().getUserId();
        if (playerId == null || playerId.equalsIgnoreCase("false"))
            playerId = "";
        // ANDROID_ID is sent together with the device model and IP address to identify this
        // device.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SharedPreferences pref = PrefManager.getSp(this);
        String kamLoginType = "";
        // Unless only_kam is "1" and login_on_startup_online is "yes", the KAM login type stays
        // empty; the stored KAM company code is still sent in every case.
        if (SingletonClass.getinstance().settings.containsKey("only_kam") && SingletonClass.getinstance().settings.get("only_kam").equalsIgnoreCase("1")
                && SingletonClass.getinstance().settings.get("login_on_startup_online").equalsIgnoreCase("yes"))
            kamLoginType = pref.getString("kam_typelogin", "");
        LoginUtil.init().login(LoginActivity.this, mobile, pass, "", "", playerId, Build.MODEL, LoginUtil.init().getIPAddress(), androidId, kamLoginType, pref.getString("kam_companycode", ""), new OnLoginCompleteListener() {
            @Override
            public void onComplete(String tag, String error_message) {
                // ACTION_EXPIRED is treated like SUCCESS, so the user still reaches MainActivity;
                // the message that comes with it, if not empty, is shown after that screen starts.
                if (tag.equalsIgnoreCase("SUCCESS") || tag.equalsIgnoreCase("ACTION_EXPIRED")) {
                    // A distributor client never sees the big total weight in the full screen view.
                    if (SingletonClass.getinstance().settings.get("distributor_client_type").equalsIgnoreCase(PrefManager.getLoginData(LoginActivity.this, "client_type")))
                        SingletonClass.getinstance().settings.put("show_big_total_wt_in_fsv", "No");
                    // MainActivity is started before finish, so this screen leaves the back stack
                    // and Back from the main screen does not return to sign-in.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    if (!error_message.isEmpty())
                        JfToast.makeText(LoginActivity.this, error_message, Toast.LENGTH_LONG);
                    finish();
                } else
                    JfToast.makeText(LoginActivity.this, error_message, Toast.LENGTH_LONG);
            }
        });
    }
}
