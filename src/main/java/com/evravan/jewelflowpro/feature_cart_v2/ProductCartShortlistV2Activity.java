/*
 * Hosts the version-2 cart and shortlist screen. onCreate themes the window, toolbar and tabs from
 * JfColors, then setupViewPager fills a ViewPager2 with one or two CartShortlistV2Fragment pages
 * and links them to the TabLayout. The openWhat intent extra selects single mode, with only a CART
 * page or only a shortlist page; without it, the enable_shortlist setting chooses between one page
 * and two. The static reloadAdvanceCart and reloadAdvanceShortList flags are consumed on page
 * selection and in onResume: the flag is cleared and onReload is called on that page's fragment,
 * while menu and menu_shortlist are switched to match the page.
 */
package com.evravan.jewelflowpro.feature_cart_v2;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnReloadListener;
import com.evravan.jewelflowpro.feature_cart_v2.adapter.CartV2ViewPagerAdapter;
import com.evravan.jewelflowpro.feature_cart_v2.fragment.CartShortlistV2Fragment;
import com.evravan.jewelflowpro.utils.Common;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfBottomBar;
import com.evravan.jewelflowpro.utils.jflib.JfColors;

public class ProductCartShortlistV2Activity extends AppCompatActivity {

    public LinearLayout customToolbar;
    public JfBottomBar bottomBar;
    public TabLayout tabLayout;
    private ViewPager2 cartPager;
    private CartV2ViewPagerAdapter cartViewPagerAdapter;

    public LinearLayout menu, menuSS, menu_shortlist;
    private ImageView iv_back_btn;

    /**
     * Nothing in this class sets these flags to true. When one is true, the next onResume or
     * selection of the matching page clears it and reloads that fragment. They are static, so they
     * are shared across instances.
     */
    public static boolean reloadAdvanceCart = false;
    public static boolean reloadAdvanceShortList = false;
    /**
     * True whenever the intent carries openWhat, even if its value is null. reloadFragment then
     * always targets position 0.
     */
    private boolean singleMode = false;
    /**
     * Holds the openWhat value. CART, in any case, picks the cart page; any other non-null value
     * picks the shortlist page.
     */
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtil.init().adjustFontScale(this);
        setContentView(R.layout.activity_product_cart_style1);
        ViewUtil.init().setActivityOrientation(this);

        // FLAG_SECURE is applied only when the app's screenshot-block setting is on.
        if (SingletonClass.getinstance() != null && Common.init().isScreenShortBlocked()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The light-status-bar flag is OR-ed into the current visibility bits, so flags already
        // set are kept. It is applied only from API 23.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Constants.status_bar_style.equalsIgnoreCase("light")) {
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        }
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Below API 23 the configured status bar color is not used, and the bar is set to black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(JfColors.get("android_status_bar_color"));
        } else {
            window.setStatusBarColor(Color.BLACK);
        }
        window.setNavigationBarColor(Color.BLACK);

        // The extra's presence alone turns on single mode. If its value is null, mode stays null
        // and setupViewPager falls back to the multi-page logic.
        if (getIntent() != null && getIntent().hasExtra("openWhat")) {
            singleMode = true;
            mode = getIntent().getStringExtra("openWhat");
        }

        iv_back_btn = (ImageView) findViewById(R.id.iv_back_btn);
        iv_back_btn.setColorFilter(JfColors.get("nav_bar_foreground_color"), PorterDuff.Mode.SRC_ATOP);
        iv_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        customToolbar = (LinearLayout) findViewById(R.id.customToolbar);
        customToolbar.setBackgroundColor(JfColors.get("nav_bar_bg_color"));

        menu = (LinearLayout) findViewById(R.id.menu);
        menuSS = (LinearLayout) findViewById(R.id.menuSS);
        menu_shortlist = (LinearLayout) findViewById(R.id.menu_shortlist);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setBackgroundColor(JfColors.get("nav_bar_bg_color"));
        tabLayout.setSelectedTabIndicatorColor(JfColors.get("nav_bar_foreground_color"));
        // Unselected tabs use the foreground color at alpha 130 out of 255, about half opacity.
        // The selected tab uses the same color fully opaque.
        tabLayout.setTabTextColors(ColorUtils.setAlphaComponent(JfColors.get("nav_bar_foreground_color"), 130), JfColors.get("nav_bar_foreground_color"));

        cartPager = (ViewPager2) findViewById(R.id.cartPager);
        // Swiping is off, so the page changes only through tab taps or code.
        cartPager.setUserInputEnabled(false);
        setupViewPager(cartPager);

        openCartMsgPopUp();

    }


    public void openCartMsgPopUp() {
        // The popup appears only when cart_popup_msg is present and non-empty. Without that, the
        // setting is skipped.
        if (SingletonClass.getinstance().settings.get("cart_popup_msg") != null && !SingletonClass.getinstance().settings.get("cart_popup_msg").equalsIgnoreCase("")) {
            JfAlerts.with(this)
                    .setTitle(true, getString(R.string.alert_simple))
                    .setMessage(true, SingletonClass.getinstance().settings.get("cart_popup_msg"))
                    .setPrimaryButton(true, getString(R.string.dismiss))
                    .setShowCancelBtn(false)
                    .setAlertType(4)
                    .show();
        }
    }

    private void setupViewPager(ViewPager2 viewPager) {

        cartViewPagerAdapter = new CartV2ViewPagerAdapter(this);

        String shortlist = getString(R.string.SHOARTLIST);

        // Only the tab title changes here; the fragment is still created with the "SHORTLIST"
        // argument.
        if (SingletonClass.getinstance().settings.get("shortlist_label").equalsIgnoreCase("Wishlist")) {
            shortlist = getString(R.string.WISHLIST);
        }

        // In single mode the adapter holds exactly one page at position 0, and the menu views are
        // set once here to match it.
        if (singleMode && mode != null) {
            if (mode.equalsIgnoreCase("CART")) {
                menu.setVisibility(View.VISIBLE);
                menu_shortlist.setVisibility(View.GONE);
                cartViewPagerAdapter.addFragment(CartShortlistV2Fragment.newInstance("CART"), getString(R.string.CART));
            } else {
                menu.setVisibility(View.GONE);
                menu_shortlist.setVisibility(View.VISIBLE);
                cartViewPagerAdapter.addFragment(CartShortlistV2Fragment.newInstance("SHORTLIST"), shortlist);
            }
        } else {

            // Only the value "no", in any case, leaves the cart page alone. Any other value adds
            // the shortlist page at position 1.
            if (SingletonClass.getinstance().settings.get("enable_shortlist").equalsIgnoreCase("no")) {
                cartViewPagerAdapter.addFragment(CartShortlistV2Fragment.newInstance("CART"), getString(R.string.CART));
            } else {
                cartViewPagerAdapter.addFragment(CartShortlistV2Fragment.newInstance("CART"), getString(R.string.CART));
                cartViewPagerAdapter.addFragment(CartShortlistV2Fragment.newInstance("SHORTLIST"), shortlist);
                // A limit of 2 keeps both pages built and attached, rather than creating the
                // shortlist page only when it is shown.
                viewPager.setOffscreenPageLimit(2);
            }
        }

        viewPager.setAdapter(cartViewPagerAdapter);
        // The flags are reset once the pages exist. A request raised before this point does not
        // trigger a reload on the next page selection or onResume.
        reloadAdvanceCart = false;
        reloadAdvanceShortList = false;

        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                tab.setText(cartViewPagerAdapter.getTitleByPosition(position));

                // Let each tab take only the width of its content
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                // The cast treats TabLayout's first child as its tab strip. The view for this
                // position may not exist yet while the mediator configures the tab, so a null view
                // is skipped.
                LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(position);
                if (tabView != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    tabView.setLayoutParams(layoutParams);
                }
            }
        });
        // attach reads the adapter to build the tabs, so it must come after setAdapter above.
        tabLayoutMediator.attach();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // The cast assumes every page fragment implements OnReloadListener. A null
                // fragment simply skips the reload.
                OnReloadListener fragment = (OnReloadListener) cartViewPagerAdapter.getFragmentByPosition(position);

                // Position 0 is the cart page, except in single shortlist mode where it is the
                // only page and is a shortlist. Position 1 exists only in two-page mode and is
                // always the shortlist.
                if (position == 0) {
                    if (singleMode && mode != null) {
                        if (mode.equalsIgnoreCase("CART")) {
                            menu.setVisibility(View.VISIBLE);
                            menu_shortlist.setVisibility(View.GONE);
                            if (fragment != null && reloadAdvanceCart) {
                                reloadAdvanceCart = false;
                                fragment.onReload();
                            }

                        } else {
                            menu.setVisibility(View.GONE);
                            menu_shortlist.setVisibility(View.VISIBLE);
                            if (fragment != null && reloadAdvanceShortList) {
                                reloadAdvanceShortList = false;
                                fragment.onReload();
                            }
                        }
                    } else {
                        menu.setVisibility(View.VISIBLE);
                        menu_shortlist.setVisibility(View.GONE);
                        if (fragment != null && reloadAdvanceCart) {
                            reloadAdvanceCart = false;
                            fragment.onReload();
                        }

                    }
                } else {
                    menu.setVisibility(View.GONE);
                    menu_shortlist.setVisibility(View.VISIBLE);
                    if (fragment != null && reloadAdvanceShortList) {
                        reloadAdvanceShortList = false;
                        fragment.onReload();
                    }

                }
            }
        });
    }

    public void reloadFragment(int pos) {

        if (cartViewPagerAdapter != null) {
            // In single mode the position is forced to 0. For example, reloadFragment(1) from
            // onResume reloads the lone page, even when that page is the cart.
            OnReloadListener fragment = (OnReloadListener) cartViewPagerAdapter.getFragmentByPosition(singleMode ? 0 : pos);
            if (fragment != null) {
                fragment.onReload();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new JfBottomBar is built and set up on every resume, with the tab bar colors read from
        // JfColors.
        bottomBar = new JfBottomBar(this);
        bottomBar.setupBottomBar("cart", JfColors.get("tab_bar_bg_color"), JfColors.get("tab_bar_foreground_color"), false);

        // Pending flags are consumed here, for requests raised while the activity was away. Each
        // flag is cleared before its reload, and the cart is handled before the shortlist.
        if (reloadAdvanceCart) {
            reloadAdvanceCart = false;
            reloadFragment(0);
        }
        if (reloadAdvanceShortList) {
            reloadAdvanceShortList = false;
            reloadFragment(1);
        }

        // default_pref_updated is only reset here; nothing else in this method reacts to it.
        if (SingletonClass.getinstance().default_pref_updated) {
            SingletonClass.getinstance().default_pref_updated = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
