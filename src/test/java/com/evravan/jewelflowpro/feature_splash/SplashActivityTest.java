/*
 * Robolectric tests that start SplashActivity against the base class's stub server and check which
 * screen it opens next. They also check what it loads into the SingletonClass singleton and into
 * PrefManager, and how a failed startup request reaches the user. Tests change the server store
 * between launches so that the next launch takes a different path. Because singleton and
 * preference state carry over between launches, each launch starts from whatever the previous one
 * left behind.
 */
package com.evravan.jewelflowpro.feature_splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_account.LoginActivity;
import com.evravan.jewelflowpro.feature_home.MainActivity;
import com.evravan.jewelflowpro.stubserver.StubServer;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.helper_classes.DiamondDataBaseHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

    /**
     * Runs a new SplashActivity through setup (create, start, resume) and returns the Intent it
     * starts next, as found by the base class's nextStarted. A second call in the same test is a
     * separate splash run against the store as it stands then.
     */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return nextStarted(splash);
    }

    @Test
    public void firstStartLoadsMastersAndSettingsThenOpensLoginOrHome() throws Exception {
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        SingletonClass s = SingletonClass.getinstance();
        // Index 1 of the master type names must come from the master data the stub server serves.
        assertEquals("Ready Stock", s.masterTypeNameArray.get(1));
        assertEquals("http://127.0.0.1/cdn/uploads/design_uploads/thumb_image/", s.IMG_THUMB_FOLDER);
        assertEquals(2, s.currencies.size());
        // The splash saves the stub server's own URL as the server address in preferences.
        assertEquals(server.serverUrl(), PrefManager.getFirebaseServerUrl(app));

        // With startup login off in the server settings and no remembered login, the second launch
        // skips LoginActivity and opens MainActivity.
        server.store.object("settings").put("login_on_startup_online", "no");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void rememberedLoginSignsInAndOpensHome() throws Exception {
        // Seeds one temp cart line for user 101 in session "0", so that signing in must load
        // product 5001 into in_cart_id_list_design.
        server.store.cartLines("101", "temp_cart", "0").add(new JSONObject().put("product_id", "5001").put("which_master", "design_master"));
        rememberLogin("9820012345", "gold@123");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", SingletonClass.getinstance().userId);
        assertEquals("Asha Mehta", SingletonClass.getinstance().userFullName);
        assertEquals("101", PrefManager.getUserId(app));
        assertTrue(SingletonClass.getinstance().in_cart_id_list_design.contains("5001"));
    }

    @Test
    public void refusedRememberedLoginOpensLoginScreen() throws Exception {
        // The remembered password is not the one the stub accepts, so the login is refused and
        // userId stays empty.
        rememberLogin("9820012345", "changed-password");
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SingletonClass.getinstance().userId);
    }

    @Test
    public void rememberedLoginThatFailsOnTheNetworkOpensHomeWhenStartupLoginIsOff() throws Exception {
        server.store.object("settings").put("login_on_startup_online", "no");
        // Every Login call gets a 503. The asserts show the splash tries once, leaves userId empty
        // and still opens home, because startup login is off.
        server.on("Login", r -> new StubServer.Response(503, "text/plain", "Service Unavailable".getBytes()));
        rememberLogin("9820012345", "gold@123");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, server.store.requestsTo("Login").size());
        assertEquals("", SingletonClass.getinstance().userId);
    }

    @Test
    public void aStartupRequestThatFailsTellsTheUser() {
        server.on("Setting/master_setting", r -> new StubServer.Response(503, "text/plain", "Service Unavailable".getBytes()));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // idleUntil keeps running the app until the failure toast text appears.
        idleUntil(() -> "Server problem, please try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void storedSessionValidatesItsServerOrFallsBackToRemoteConfig() throws Exception {
        PrefManager.saveSessionData(app, true, "Yes", server.serverUrl());
        launch();
        assertEquals("Yes", PrefManager.getSessionMode(app));
        // The first launch keeps session mode Yes and checks the stored server with exactly one
        // ValidateServerStatus call.
        assertEquals(1, server.store.requestsTo("ValidateServerStatus").size());

        // Once the server reports maintenance, validation fails: the splash opens LoginActivity
        // and drops the session mode to No.
        server.store.object("server").put("status", "maintenance");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("No", PrefManager.getSessionMode(app));
    }

    @Test
    public void rateDatabaseIsDownloadedUnzippedAndRead() throws Exception {
        // Builds a one-row rate database for the server store to hold under WINJEWELLERY/rates_v9,
        // while the settings name rates_v9.zip as the file to download.
        File db = new File(app.getCacheDir(), "made_rates.sqlite");
        SQLiteDatabase made = SQLiteDatabase.openOrCreateDatabase(db, null);
        made.execSQL("CREATE TABLE clarity_master (id INTEGER, clarity TEXT)");
        made.execSQL("CREATE TABLE set_rate_diamond (color_id INTEGER, clarity_id INTEGER, seive_size_id INTEGER, shape_id INTEGER, cut_id INTEGER, rate REAL)");
        made.execSQL("INSERT INTO clarity_master VALUES (7, 'VVS1')");
        made.execSQL("INSERT INTO set_rate_diamond VALUES (3, 7, 11, 1, 2, 52000)");
        made.close();
        server.store.files.put("WINJEWELLERY/rates_v9", db);
        server.store.object("settings").put("rate_db_download_filename", "rates_v9.zip");

        launch();
        // Switches lookups to sieve mode after launch. The arguments 3, 11, 1 and 2 match the
        // single set_rate_diamond row's color, sieve, shape and cut ids, so that row's clarity 7
        // (VVS1) is the only result.
        SingletonClass.getinstance().settings.put("diamond_rate_based_on", "sieve");
        ArrayList<Products.Diamond> clarities = new DiamondDataBaseHelper(app).getClarity("3", "0.1", "0.2", "11", "1", "2");
        assertEquals(1, clarities.size());
        assertEquals("VVS1", clarities.get(0).clarity_name);
    }
}
