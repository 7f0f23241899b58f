/*
 * Supplies the pages of a ViewPager showing a product and its sub-products, one SubProductFragment
 * each: page 0 is the product itself and page n is subProductList entry n-1. In UpdateCart mode
 * each page is seeded from the cart line at the same index, otherwise from product_id and
 * gross_wt. Each fragment handed out is recorded in fragList, a caller-supplied list the
 * constructor empties. recreateFragment sets isRecreate and a new gross weight, and because
 * getItemPosition reports every page as gone, the pager then requests its pages again, which reuse
 * the recorded fragments with updated arguments.
 */
package com.evravan.jewelflowpro.feature_fsv.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evravan.jewelflowpro.common.interfaces.OnProductVariantChanged;
import com.evravan.jewelflowpro.common.models.Cart;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.fragment.SubProductFragment;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jfview.JfViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class SubProductPagerAdapter extends FragmentStatePagerAdapter {
    private Products product;
    private String product_id;
    private String mode;
    private String from_where;
    private String which_master;
    private int matrix_position;
    private ArrayList<String> catalogue_keys;
    /**
     * Passed to fragments only in UpdateCart mode; other modes pass null in its place.
     */
    private ArrayList<Boolean> subProductCheckedList;
    private OnProductVariantChanged callback;
    /**
     * In UpdateCart mode it must hold at least getCount() entries, since page n reads entry n,
     * page 0 included.
     */
    private ArrayList<Cart.Product> cartProductList;
    public ArrayList<Fragment> fragList;
    FragmentManager fragmentManager;
    ViewPager viewPager;

    public SubProductPagerAdapter(final FragmentManager fm, ViewPager viewPager, Products product, String mode, String from_where, String which_master, int matrix_position, String product_id, ArrayList<Cart.Product> cartProductList, ArrayList<Boolean> subProductCheckedList, ArrayList<Fragment> fragList, ArrayList<String> catalogue_keys, OnProductVariantChanged callback) {
        // Only the visible page is moved to the resumed state; neighbouring pages the pager keeps
        // stay merely started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.product = product;
        this.product_id = product_id;
        this.mode = mode;
        this.from_where = from_where;
        this.which_master = which_master;
        this.matrix_position = matrix_position;
        this.cartProductList = cartProductList;
        this.subProductCheckedList = subProductCheckedList;
        this.catalogue_keys = catalogue_keys;
        this.callback = callback;
        this.fragList = fragList;
        this.fragmentManager = fm;
        this.viewPager = viewPager;

        // The caller's list is emptied so it collects only fragments created through this adapter.
        if (fragList != null) {
            fragList.clear();
        }
    }

    @Override
    public int getCount() {
        // One page for the product plus one per sub-product; with no product there is still one
        // page, for which getItem returns null.
        if (product != null) {
            return product.subProductCount + 1;
        } else {
            return 1;
        }
    }

    /**
     * Page last measured; starting at -1 makes the first primary page always get measured.
     */
    private int mCurrentPosition = -1;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // The position is stored only once the fragment has a view, so a page whose view is not
        // yet created is measured on a later call instead of being skipped.
        if (position != mCurrentPosition) {

            Fragment fragment = (Fragment) object;
            // The cast requires the container to be a JfViewPager, which is sized from the current
            // page's view.
            JfViewPager pager = (JfViewPager) container;
            if (fragment != null && fragment.getView() != null) {
                mCurrentPosition = position;
                pager.measureCurrentView(fragment.getView());
            }
        }
    }

    /**
     * Only ever set to true in this class, so after the first recreateFragment call every later
     * getItem outside UpdateCart mode reuses fragList entries.
     */
    boolean isRecreate = false;
    String gross_wt = "";

    @Override
    public Fragment getItem(int pos) {
        Fragment fragment = null;
        if (product != null) {
            if (pos == 0) {
                if (mode.equalsIgnoreCase("UpdateCart")) {
                    // Page 0 passes the whole product and the cart line at index 0; the final
                    // false marks the fragment as fresh.
                    fragment = SubProductFragment.newInstance(mode, from_where, which_master, matrix_position, product, pos, getCount(), cartProductList.get(pos).product_id, cartProductList.get(pos).grossWt, cartProductList.get(pos).netWt, cartProductList.get(pos).karat, cartProductList.get(pos).diamond, cartProductList.get(pos).sizee, cartProductList.get(pos).piece, cartProductList.get(pos).quantity, cartProductList.get(pos).remarks, cartProductList.get(pos).tone, cartProductList.get(pos).certi, cartProductList.get(pos).hallmark, subProductCheckedList, cartProductList, catalogue_keys, callback, false);
                } else {
                    if (isRecreate) {
                        // Reuses the fragment recorded at this index, which needs fragList to
                        // already hold more than pos entries; only its arguments are changed.
                        fragment = fragList.get(pos);

                        Bundle bundle = fragment.getArguments();
                        bundle.putBoolean("isRecreate", true);
                        bundle.putString("gross_wt", gross_wt);
                        fragment.setArguments(bundle);
                    } else {
                        // Fresh pages share the adapter's product_id and gross_wt, with every
                        // cart-specific field null.
                        fragment = SubProductFragment.newInstance(mode, from_where, which_master, matrix_position, product, pos, getCount(), product_id, gross_wt, null, null, null, null, null, null, null, null, null, null, null, cartProductList, catalogue_keys, callback,isRecreate);
                    }
                }
            } else {
                if (mode.equalsIgnoreCase("UpdateCart")) {
                    // Sub-product pages are offset by one in subProductList but read
                    // cartProductList at the same index as the page.
                    fragment = SubProductFragment.newInstance(mode, from_where, which_master, matrix_position, product.subProductList.get(pos - 1), pos, getCount(), cartProductList.get(pos).product_id, cartProductList.get(pos).grossWt, cartProductList.get(pos).netWt, cartProductList.get(pos).karat, cartProductList.get(pos).diamond, cartProductList.get(pos).sizee, cartProductList.get(pos).piece, cartProductList.get(pos).quantity, cartProductList.get(pos).remarks, cartProductList.get(pos).tone, cartProductList.get(pos).certi, cartProductList.get(pos).hallmark, subProductCheckedList, cartProductList, catalogue_keys, callback, false);
                } else {
                    if (isRecreate) {
                        fragment = fragList.get(pos);

                        Bundle bundle = fragment.getArguments();
                        bundle.putBoolean("isRecreate", true);
                        bundle.putString("gross_wt", gross_wt);
                        fragment.setArguments(bundle);
                    } else {
                        fragment = SubProductFragment.newInstance(mode, from_where, which_master, matrix_position, product.subProductList.get(pos - 1), pos, getCount(), product_id, gross_wt, null, null, null, null, null, null, null, null, null, null, null, cartProductList, catalogue_keys, callback,isRecreate);
                    }
                }
            }
        }


            // The contains check keeps a reused fragment from being added twice, so fragList holds
            // each fragment once, in the order first handed out.
            if (fragList != null && !fragList.contains(fragment))
                fragList.add(fragment);

        return fragment;
    }

    private void removeduplicate() {
        // Set to store the unique
        // values after removing duplicates
        HashSet<String> set = new HashSet<String>();
        Iterator<Fragment> itr = fragList.iterator();
        // Traverse the list
        while (itr.hasNext()) {
            SubProductFragment subProductFragment = ((SubProductFragment) itr.next());
            // Check if set contains the element
            // already or not If it contains the
            // element already remove then from the list
            // Otherwise add it to the set
            String item = subProductFragment.productId;
            if (set.contains(item) && subProductFragment.getArguments().get("isRecreate") != null && !subProductFragment.getArguments().getBoolean("isRecreate"))
                itr.remove();
            else {
                set.add(item);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as removed makes the pager drop and request each page again on
        // notifyDataSetChanged, which is what lets recreateFragment take effect.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (product != null) {
            // With the static setting every tab shows the same configured text; otherwise page 0
            // uses the product's cat_alias and page n that of sub-product n-1.
            if (SingletonClass.getinstance().settings.get("subproduct_title_type").equalsIgnoreCase("static")) {

                if (position == 0) {
                    return (SingletonClass.getinstance().settings.get("subproduct_title_type_static"));
                }
                return (SingletonClass.getinstance().settings.get("subproduct_title_type_static"));
            } else {
                if (position == 0) {
                    return product.cat_alias;
                }
                return product.subProductList.get(position - 1).cat_alias;
            }
        }

        return "";
    }

    public void recreateFragment(int selectedSubCat_pos, String gross_wt) {
        // Stores the new gross weight and switches getItem to reuse mode before asking the pager
        // to rebuild its pages.
        isRecreate = true;
        this.gross_wt = gross_wt;
        notifyDataSetChanged();
    }

    public ArrayList<Fragment> getFragmentList(){
        return fragList;
    }
}
