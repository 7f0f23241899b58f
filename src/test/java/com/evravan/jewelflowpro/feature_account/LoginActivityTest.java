/*
 * Runs the login screen against the test server. A good password leads to the main screen, stores
 * the user id and the remembered-login flag, and lets the next launcher start sign in again
 * without the form. A wrong password shows the server's message and keeps the screen. Empty fields
 * are caught before any request is sent, and the register button opens the registration form.
 */
package com.evravan.jewelflowpro.feature_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.feature_home.MainActivity;
import com.evravan.jewelflowpro.feature_splash.SplashActivity;
import com.evravan.jewelflowpro.stubserver.StubServer;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

    /** The launcher with nothing remembered opens the login screen (login_on_startup_online is yes). */
    private LoginActivity open() throws Exception {
        // The cast holds only because nothing is remembered yet, so startApp lands on the login
        // screen.
        return (LoginActivity) startApp();
    }

    private void submit(LoginActivity login, String mobile, String pass) {
        ((EditText) login.findViewById(R.id.etMobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText(pass);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void seedUserSignsInAndIsRememberedForTheNextStart() throws Exception {
        LoginActivity login = open();
        submit(login, "9820012345", "gold@123");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The first recorded Login request; its form parameters are checked against what was
        // typed.
        StubServer.Request sent = server.store.requestsTo("Login").get(0);
        assertEquals("9820012345", sent.get("mobile_no"));
        assertEquals("gold@123", sent.get("password"));
        assertEquals("101", SingletonClass.getinstance().userId);
        assertEquals("101", PrefManager.getUserId(app));
        // The same "0" = "1" entry that rememberLogin writes, so the next start signs in by
        // itself.
        assertEquals("1", PrefManager.getLoginData(app, "0"));

        // Cleared in memory, so the later userId check proves the second start set it again from
        // the server's answer.
        SingletonClass.getinstance().userId = "";
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Two requests: one from the form and one from the automatic sign-in at start.
        assertEquals(2, server.store.requestsTo("Login").size());
        assertEquals("101", SingletonClass.getinstance().userId);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndAnEmptyFieldSendsNothing() throws Exception {
        LoginActivity login = open();
        submit(login, "9820012345", "wrong");
        // The answer arrives asynchronously, so the test waits for the toast instead of checking
        // it at once.
        idleUntil(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SingletonClass.getinstance().userId);

        // An empty password is caught locally: its toast is there at once, without idling.
        submit(login, "9820012345", "");
        assertEquals(login.getString(R.string.enter_mobile_password), ShadowToast.getTextOfLatestToast());
        submit(login, "", "gold@123");
        // One second is enough for any request to arrive, yet the count stays at the single
        // wrong-password attempt.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, server.store.requestsTo("Login").size());
    }

    @Test
    public void registerOpensTheRegistrationForm() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.btnRegister).performClick();
        assertEquals(RegistrationActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
