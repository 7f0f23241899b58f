package com.evravan.jewelflowpro.feature_other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.feature_account.LoginActivity;
import com.evravan.jewelflowpro.feature_fsv.FullScreenActivity;
import com.evravan.jewelflowpro.feature_home.MainActivity;
import com.evravan.jewelflowpro.feature_push_notification.PushAlertActivity;
import com.evravan.jewelflowpro.feature_splash.SplashActivity;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest extends AppTestBase {

    /**
     * The query is appended unescaped, so callers write it already URL-encoded, for example `+`
     * for a space.
     */
    private static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("jewelflowpro://open?" + query));
    }

    private DeepLinkActivity openLink(String query) {
        return Robolectric.buildActivity(DeepLinkActivity.class, link(query)).setup().get();
    }

    /** The screen the link opens. */
    private String open(String query) {
        return nextStarted(openLink(query)).getComponent().getClassName();
    }

    @Test
    public void videoCallLinkSavesTheRoomAndOpensThePushAlertOrTheStart() throws Exception {
        // The manifest must route this URI to DeepLinkActivity.
        assertEquals(DeepLinkActivity.class.getName(), app.getPackageManager().resolveActivity(link("mode=vc&roomCode=R42"), 0).activityInfo.name);
        // Before `startApp`, the link restarts the app at the splash screen with CLEAR_TASK, and
        // the room code is saved anyway.
        Intent cold = nextStarted(openLink("mode=vc&roomCode=R42"));
        assertEquals(SplashActivity.class.getName(), cold.getComponent().getClassName());
        assertTrue((cold.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("R42", PrefManager.getRoomCode(app));

        startApp();
        assertEquals(PushAlertActivity.class.getName(), open("mode=vc&roomCode=R43"));
        assertEquals("vc", PrefManager.getPushMode(app));
        assertEquals("R43", PrefManager.getRoomCode(app));

        // A vc link without `roomCode` still opens the push alert, but it shows "Invalid deep
        // link" and keeps the earlier room code R43.
        assertEquals(PushAlertActivity.class.getName(), open("mode=vc"));
        assertEquals("Invalid deep link", ShadowToast.getTextOfLatestToast());
        assertEquals("R43", PrefManager.getRoomCode(app));
    }

    @Test
    public void reloadSignsInAgainOrOpensTheStartScreen() throws Exception {
        // Without a remembered login, reload goes to the splash screen.
        assertEquals(SplashActivity.class.getName(), open("mode=reload"));
        rememberLogin("9820012345", "gold@123");
        startApp();
        assertEquals(MainActivity.class.getName(), open("mode=reload"));
        // The count of 2 includes the Login request made by the reload itself.
        assertEquals(2, server.store.requestsTo("Login").size());

        // Changing the saved password makes the reload's login fail; the activity finishes with
        // the server's message.
        PrefManager.saveLoginData(app, "pass", "changed-password");
        DeepLinkActivity refused = openLink("mode=reload");
        idleUntil(refused::isFinishing);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());

        // With `loginFlag` "0", reload sends the user to the login screen.
        SingletonClass.getinstance().loginFlag = "0";
        assertEquals(LoginActivity.class.getName(), open("mode=reload"));
    }

    @Test
    public void featuredAndCatalogueLinksSaveTheirPayloadAndOpenThePushAlert() throws Exception {
        startApp();
        assertEquals(PushAlertActivity.class.getName(), open("mode=FEATURED&title=New&body=Rings+in&id=7&name=Rings"
                + "&product_count=12&default_sort=newest&which_master=design_master&based_on=category"));
        assertEquals("FEATURED", PrefManager.getPushMode(app));
        assertEquals("7", PrefManager.getCatalogueId(app));
        assertEquals("category", PrefManager.getPushFeaturedBasedOn(app));

        // A MYC link uses `cid` and `cat_name`. It has no `based_on`, so the saved value becomes
        // "" and replaces the earlier "category".
        assertEquals(PushAlertActivity.class.getName(), open("mode=MYC&title=Mine&body=See&cid=9&cat_name=Bridal"
                + "&product_count=3&default_sort=price&which_master=inventory_master_online"));
        assertEquals("MYC", PrefManager.getPushMode(app));
        assertEquals("Bridal", PrefManager.getPushName(app));
        assertEquals("inventory_master_online", PrefManager.getPushWhichMaster(app));
        assertEquals("", PrefManager.getPushFeaturedBasedOn(app));
    }

    @Test
    public void productShareOpensTheProductFullScreen() throws Exception {
        startApp();
        // The FullScreen intent holds a single product (`matrix_count` 1, position 0). Its sort is
        // "newest" although the link gave no sort.
        Intent next = nextStarted(openLink("mode=product_share&product_id=5001&which_master=design_master&cat_name=Rings"));
        assertEquals(FullScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Rings", next.getStringExtra("title_text"));
        assertEquals("homescreen", next.getStringExtra("mode"));
        assertEquals("5001", next.getStringExtra("product_id"));
        assertEquals(1, next.getIntExtra("matrix_count", 0));
        assertEquals(0, next.getIntExtra("matrix_position", -1));
        assertEquals("newest", next.getStringExtra("sort"));
        assertEquals("design_master", next.getStringExtra("which_master"));
    }
}
