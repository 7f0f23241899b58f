/*
 * Builds the screen for scheduling a video call. It sets up the toolbar and sizes a banner to the
 * usable screen width. The banner image is loaded only when the shared settings hold a
 * vc_banner_android entry, and the banner is hidden otherwise. It also sets the card margins and
 * applies the configured colours to the bottom bar and the submit button. The form itself is
 * supplied by ScheduleVideoCallFromFragment, which is placed into frag_holder at the end of
 * onCreate.
 */
package com.evravan.jewelflowpro.feature_video_calling;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.feature_video_calling.fragment.ScheduleVideoCallFromFragment;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.GlideApp;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfToolbar;

public class ScheduleVideoCall extends AppCompatActivity {
    public ImageView iv_banner;
    public LinearLayout ll_btn;
    public Button schedule_submit_btn;
    private CardView cv_main;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so it comes before the layout is inflated.
        ViewUtil.init().adjustFontScale(this);
        setContentView(R.layout.activity_schedule_video_call);
        setupToolbar();

        RelativeLayout rl_bg = findViewById(R.id.rl_bg);
        iv_banner = (ImageView) findViewById(R.id.iv_banner);
        iv_banner.setImageResource(R.drawable.video_call_banner);
        iv_banner.setScaleType(ImageView.ScaleType.FIT_XY);

       // In landscape the width is reduced by ViewUtil's pixel value for 300; in portrait the full
       // display width is used.
       int screenWidth = (ViewUtil.init().isLandScapeMode(this))
                ? (getResources().getDisplayMetrics().widthPixels) - ViewUtil.init().getPixelsInDP(this, 300)
                : getResources().getDisplayMetrics().widthPixels;

       // The fixed ratio keeps the banner's shape: a width of 1080 px gives 1080/1.656 = 652.17,
       // which the int cast truncates to 652 px.
       int calculatedHeight = (int)(screenWidth/1.656);

       LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, calculatedHeight);
       iv_banner.setPadding(0,0,0,0);
       iv_banner.setLayoutParams(layoutParams);


        if (SingletonClass.getinstance().settings.containsKey("vc_banner_android")) {
            // Clearing the background leaves only the image loaded by Glide visible in the banner.
            iv_banner.setBackgroundResource(0);

            // No separator is added after the trimmed cdn value, so the setting must already end
            // with one for the path to join correctly.
            String imageUrl = SingletonClass.getinstance().settings.get("cdn").trim() +
                    "uploads/other_banner_image/android/" +
                    SingletonClass.getinstance().settings.get("vc_banner_android");

            GlideApp.with(this).load(imageUrl).into(iv_banner);
            iv_banner.setVisibility(View.VISIBLE);
        } else {
            // GONE also gives up the banner's space, so the height computed above has no effect in
            // this case.
            iv_banner.setVisibility(View.GONE);
        }


        cv_main = (CardView) findViewById(R.id.cv_main);
        // 16 dp margins on the sides and bottom and 6 dp at the top, each converted to pixels
        // through ViewUtil.
        LinearLayout.LayoutParams store_list_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin16 = ViewUtil.init().getPixelsInDP(this, 16);
        store_list_lp.setMargins(margin16, ViewUtil.init().getPixelsInDP(this, 6), margin16, margin16);
        cv_main.setLayoutParams(store_list_lp);


        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
        ll_btn.setBackgroundColor(JfColors.get("fsv_bottom_toolbar_bg_color"));

        //submit button
        schedule_submit_btn = (Button) findViewById(R.id.btn_submit);
        // SRC_IN keeps the background's shape and replaces its colour with the configured primary
        // colour.
        schedule_submit_btn.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
        schedule_submit_btn.setTextColor(JfColors.get("btn_primary_foreground_color"));

        schedule_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // replace swaps out any fragment already in frag_holder, and commit schedules the
        // transaction rather than running it at once.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frag_holder, new ScheduleVideoCallFromFragment());
        fragmentTransaction.commit();

    }



    private void setupToolbar() {
        JfToolbar jfToolbar = new JfToolbar();
        // The title comes from the schedule_video_call string resource.
        jfToolbar.setUp(this, null, getString(R.string.schedule_video_call));
    }




}
