/*
 * Robolectric test that ScheduleVideoCall shows its title and hosts ScheduleVideoCallFromFragment
 * in frag_holder. It also checks that the banner image follows the vc_banner_android setting: the
 * banner is fetched from the cdn setting when the setting is present and hidden when it is absent.
 */
package com.evravan.jewelflowpro.feature_video_calling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.feature_video_calling.fragment.ScheduleVideoCallFromFragment;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ScheduleVideoCallTest extends AppTestBase {

    @Test
    public void opensWithTitleBannerFromTheCdnAndTheForm() {
        HashMap<String, String> settings = SingletonClass.getinstance().settings;
        // The banner address joins the cdn setting, the uploads/other_banner_image/android/ path
        // and the banner file name. The idleUntil below waits until the stub server has seen that
        // exact request.
        settings.put("cdn", server.serverUrl() + "cdn/");
        settings.put("vc_banner_android", "vc_banner.png");
        ScheduleVideoCall screen = Robolectric.buildActivity(ScheduleVideoCall.class).setup().get();
        assertEquals("Schedule Video Call", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.iv_banner.getVisibility());
        idleUntil(() -> !server.store.requestsTo("cdn/uploads/other_banner_image/android/vc_banner.png").isEmpty());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frag_holder) instanceof ScheduleVideoCallFromFragment);

        // Without the banner setting, a new screen hides the banner view.
        settings.remove("vc_banner_android");
        screen = Robolectric.buildActivity(ScheduleVideoCall.class).setup().get();
        assertEquals(View.GONE, screen.iv_banner.getVisibility());
    }
}
