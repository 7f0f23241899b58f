/*
 * Reads a listing's context from the starting intent into fields and sets up the toolbar with
 * badge icons for the cart and shortlist counts. It then builds a pager of matrix_count
 * FullScreenFragment pages. Every page gets the same fields in its arguments, differing only in
 * its own matrix_position, and the fragments may also read the public fields. Swiping is off, so
 * pages move only through code such as next_page and previous_page, and each change is copied into
 * matrix_position and the singleton's Matrix_position. The table, product list, checkboxes and
 * catalogue keys are read only in "UpdateCart" mode.
 */
package com.evravan.jewelflowpro.feature_fsv;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Cart;
import com.evravan.jewelflowpro.feature_fsv.fragment.FullScreenFragment;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.BadgeDrawable;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfToolbar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The full-screen product view: one FullScreenFragment a page for the products of a listing
 * (matrix_count of them), opened at matrix_position, under the toolbar with the cart and shortlist
 * icons and their counts. The fragments read the listing's fields from here.
 */
public class FullScreenActivity extends AppCompatActivity {
    /**
     * Static, so both outlive this instance and each onCreate replaces them; each holds the tinted
     * icon at layer 0 and a badge at layer 1.
     */
    public static LayerDrawable cartIcon, shortListIcon;
    public JfToolbar jfToolbar;
    public String title_text, mode, catId, collection_id, featured_id, searchkey, productId, sort, catalogueId, orderId, whichMaster;
    /**
     * matrix_count sets the number of pages and defaults to 0, which leaves the pager empty.
     */
    public int matrix_count, matrix_position;
    public HashMap<String, String> filterSendMap, searchDataMap, advanceFilterSendMap;
    /**
     * table stays "" and from_where stays "UPDATE CART" unless the intent sets them.
     */
    private String table = "", cartItemId, from_where = "UPDATE CART", designMasterId;
    private ArrayList<Cart.Product> cartProductList, checkboxes;
    private ArrayList<String> catalogue_keys;
    private ViewPager2 mViewPager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        Intent in = getIntent();
        title_text = in.getStringExtra("title_text");
        mode = in.getStringExtra("mode");
        catId = in.getStringExtra("cat_id");
        collection_id = in.getStringExtra("collection_id");
        productId = in.getStringExtra("product_id");
        featured_id = in.getStringExtra("featured_id");
        searchkey = in.getStringExtra("search_key");
        catalogueId = in.getStringExtra("catalogue_id");
        orderId = in.getStringExtra("order_id");
        cartItemId = in.getStringExtra("cartItemId");
        matrix_count = in.getIntExtra("matrix_count", 0);
        matrix_position = in.getIntExtra("matrix_position", 0);
        whichMaster = in.getStringExtra("which_master");
        sort = in.getStringExtra("sort");
        designMasterId = in.getStringExtra("design_master_id");
        // Absent extras give null, which passes to the pages unchanged; these casts are unchecked.
        filterSendMap = (HashMap<String, String>) in.getSerializableExtra("filter_data");
        searchDataMap = (HashMap<String, String>) in.getSerializableExtra("searchDataMap");
        advanceFilterSendMap = (HashMap<String, String>) in.getSerializableExtra("advanceFilterSendMap");
        if (in.getStringExtra("from") != null)
            from_where = in.getStringExtra("from");
        // In any other mode these fields keep their defaults and reach the pages as an empty table
        // and null lists.
        if ("UpdateCart".equals(mode)) {
            table = in.getStringExtra("table");
            cartProductList = in.getParcelableArrayListExtra("product_list");
            checkboxes = in.getParcelableArrayListExtra("checkboxes");
            catalogue_keys = in.getStringArrayListExtra("catalogue_keys");
        }

        jfToolbar = new JfToolbar().setUp(this, null, title_text);
        cartIcon = badgeIcon(R.drawable.ic_cart, R.id.ivCartIcon);
        shortListIcon = badgeIcon(R.drawable.ic_heart, R.id.ivShortlistIcon);
        // The counts come from the singleton as strings, so they show what it held when this
        // screen opened.
        ViewUtil.init().setFsvCartBadgeCount(this, cartIcon, "" + SingletonClass.getinstance().cartCount, "fullScreen");
        ViewUtil.init().setFsvCartBadgeCount(this, shortListIcon, "" + SingletonClass.getinstance().shortlistCount, "fullScreen");

        mViewPager = findViewById(R.id.pages);
        mViewPager.setAdapter(new FsvPagerAdapter());
        // The adapter must already be set; ViewPager2 clamps the index into 0..matrix_count-1, and
        // false jumps without animation.
        mViewPager.setCurrentItem(matrix_position, false);
        // Users can't swipe, so only code moves the pager.
        mViewPager.setUserInputEnabled(false);
        // Registered after the first jump, so that jump is not reported here; matrix_position
        // already holds it from the intent.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps both the field and the app-wide singleton on the page now shown.
                matrix_position = position;
                SingletonClass.getinstance().Matrix_position = position;
            }
        });
    }

    /** The icon with a count badge over it, shown in the toolbar's image view of that id. */
    private LayerDrawable badgeIcon(int iconRes, int viewId) {
        // mutate gives this icon its own state, so the tint doesn't reach other uses of the same
        // drawable resource.
        Drawable icon = ContextCompat.getDrawable(this, iconRes).mutate();
        icon.setTint(JfColors.get("nav_bar_foreground_color"));
        LayerDrawable layers = new LayerDrawable(new Drawable[]{icon, new BadgeDrawable()});
        // Layer 1 is the badge; the id lets it be found as R.id.ic_badge rather than by index.
        layers.setId(1, R.id.ic_badge);
        ((ImageView) findViewById(viewId)).setImageDrawable(layers);
        return layers;
    }

    public void next_page() {
        // ViewPager2 clamps the index, so on the last page this stays put; previous_page likewise
        // stops at page 0.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    public void previous_page() {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    }

    /** One FullScreenFragment for each product of the listing, built from the fields above. */
    class FsvPagerAdapter extends FragmentStateAdapter {

        /**
         * An inner class, so createFragment reads the activity's fields at the moment each page is
         * created.
         */
        FsvPagerAdapter() {
            super(FullScreenActivity.this);
        }

        @Override
        public Fragment createFragment(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("mode", mode);
            bundle.putString("table", table);
            bundle.putString("cat_id", catId);
            bundle.putString("collection_id", collection_id);
            bundle.putString("cartItemId", cartItemId);
            bundle.putString("product_id", productId);
            bundle.putString("featured_id", featured_id);
            bundle.putString("order_id", orderId);
            bundle.putString("catalogue_id", catalogueId);
            bundle.putString("which_master", whichMaster);
            bundle.putString("from", from_where);
            bundle.putString("sort", sort);
            bundle.putString("search_key", searchkey);
            // The only value that differs per page is the page's own index; matrix_count gives
            // each page the total.
            bundle.putInt("matrix_position", position);
            bundle.putInt("matrix_count", matrix_count);
            // Outside "UpdateCart" mode these lists are null and are stored as null.
            bundle.putParcelableArrayList("product_list", cartProductList);
            bundle.putParcelableArrayList("checkboxes", checkboxes);
            bundle.putStringArrayList("catalogue_keys", catalogue_keys);
            bundle.putSerializable("filter_data", filterSendMap);
            bundle.putSerializable("searchDataMap", searchDataMap);
            bundle.putSerializable("advanceFilterSendMap", advanceFilterSendMap);
            bundle.putString("design_master_id", designMasterId);
            FullScreenFragment fragment = new FullScreenFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return matrix_count;
        }
    }
}
