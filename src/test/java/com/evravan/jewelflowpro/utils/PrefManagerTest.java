/*
 * Robolectric test of PrefManager.logoutUser after a remembered login. Logout finishes the calling
 * activity and clears the user from preferences and from SingletonClass: the user id becomes "0",
 * the name becomes empty and loginFlag becomes "0". It then opens LoginActivity, or MainActivity
 * once the server turns startup login off.
 */
package com.evravan.jewelflowpro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.feature_account.LoginActivity;
import com.evravan.jewelflowpro.feature_home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefManagerTest extends AppTestBase {

    @Test
    public void logoutClearsTheUserAndOpensLoginOrHome() throws Exception {
        rememberLogin("9820012345", "gold@123");
        Activity home = startApp();
        assertEquals("101", PrefManager.getUserId(home));

        PrefManager.logoutUser(home);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The stored user id is reset to "0", not removed.
        assertEquals("0", PrefManager.getUserId(app));
        assertEquals("", PrefManager.getLoginData(app, "name"));
        assertEquals("0", PrefManager.getLoginData(app, "0"));
        assertEquals("", SingletonClass.getinstance().userId);
        assertEquals("0", SingletonClass.getinstance().loginFlag);

        // With startup login off, the same logout sends the user to MainActivity instead.
        server.store.object("settings").put("login_on_startup_online", "no");
        Activity other = startApp();
        PrefManager.logoutUser(other);
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
