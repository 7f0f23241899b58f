package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.bumptech.glide.request.RequestOptions;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnProductAddRemoveListener;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.adapter.FullScreenViewPagerAdapter;
import com.evravan.jewelflowpro.feature_other.ZoomImage;
import com.evravan.jewelflowpro.utils.DrawableUtil;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.GlideApp;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jfview.InkPageIndicatorForViewPager2;

import java.util.ArrayList;

public class FullScreenFragment extends Fragment{

    public View view;
    Activity activity;
    public int height, width;
    public ViewPager2 imageViewPager;
    private InkPageIndicatorForViewPager2 indicator;
    private RelativeLayout rl_product_image;
    public Products product;
    public ArrayList<Fragment> subProductFragmentList = new ArrayList<>();
    public String whichMaster = "";
    private FullScreenViewPagerAdapter productImageViewPagerAdapter;
    private LinearLayout ll_product_details_main, ll_recommended_products, ll_image_tone, ll_tone_list;
    private ImageView ivInCart, ivInWishList, ivDot;
    public OnProductAddRemoveListener onAddToCartAndWishList;
    private LinearLayout thumbnails;
    private HorizontalScrollView hs_thumb_view;
    public int selectedTone = 0;
    private LinearLayout ll_action_View;
    private ArrayList<ImageView> thumbViewList = new ArrayList<>();
    boolean isFromScan = false;

    /**
     * Moves ll_action_View to sit directly above ll_recommended_products. The index is read after
     * the removal, so it is correct whether or not the view was already in this parent.
     */
    private void setActionViewAfterSubProduct() {
        ll_product_details_main.removeView(ll_action_View);
        LinearLayout.LayoutParams layoutParamsNavView = (LinearLayout.LayoutParams) this.ll_action_View.getLayoutParams();
        // The negative 48dp top margin pulls the action row up over the content above it.
        layoutParamsNavView.setMargins(0, (-ViewUtil.init().getPixelsInDP(activity, 48)), 0, 0);
        this.ll_action_View.setLayoutParams(layoutParamsNavView);
        int index = ll_product_details_main.indexOfChild(ll_recommended_products);

        // Both branches insert at the same index. Only when recommended products exist does the
        // row get 8dp bottom padding and the recommendations get a 10dp bottom margin.
        if (product != null && product.recommended_products != null && product.recommended_products.size() != 0) {

            ll_product_details_main.addView(ll_action_View, index);
            ll_action_View.setPadding(0, 0, 0, ViewUtil.init().getPixelsInDP(activity, 8));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_recommended_products.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, ViewUtil.init().getPixelsInDP(activity, 10));
            ll_recommended_products.setLayoutParams(layoutParams);

        } else {
            ll_product_details_main.addView(ll_action_View, index);
        }
    }

    private Drawable make_secBtn() {
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        // Corner radius and stroke width are raw pixels, not dp, so they look thinner on denser
        // screens.
        border.setCornerRadius(8);
        border.setColor(JfColors.get("btn_primary_color"));
        border.setStroke(3, JfColors.get("nav_bar_foreground_color"));
        return border;
    }

    /**
     * Does nothing when products is null. It must run after view and activity are set, because
     * every lookup here goes through them.
     */
    private void load_product_image(Products products) {

        if (products != null) {
            if(isFromScan) rl_product_image.setVisibility(View.GONE);
            imageViewPager = (ViewPager2) this.view.findViewById(R.id.pager);
            indicator = (InkPageIndicatorForViewPager2) this.view.findViewById(R.id.indicator);
            ivInCart = (ImageView) this.view.findViewById(R.id.ivInCart);
            ivInWishList = (ImageView) this.view.findViewById(R.id.ivInWishList);
            ivDot = (ImageView) this.view.findViewById(R.id.ivDot);

            if (activity != null) {
                ivInCart.setImageDrawable(DrawableUtil.init().createCartWishListBadge(activity, R.drawable.ic_in_cart2, JfColors.get("icon_highlight_color")));
                ivInWishList.setImageDrawable(DrawableUtil.init().createCartWishListBadge(activity, R.drawable.ic_in_wishlist2, JfColors.get("icon_highlight_color")));

            }
            TextView tvStatus = (TextView) this.view.findViewById(R.id.tvStatus);
            // The mode is read from the shared singleton, not from this fragment's whichMaster
            // field.
            String whichMasterspf = SingletonClass.getinstance().whichMaster;

            // A null or empty status hides the label in both modes. The two branches differ only
            // in the 15/10 px padding applied in inventory_master mode.
            if (whichMasterspf.equalsIgnoreCase("inventory_master")) {
                if (products.status != null) {
                    if (products.status.isEmpty()) {
                        tvStatus.setVisibility(View.GONE);
                    } else {
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText(products.status);
                        int foreGroundColor = JfColors.getColorFromRgbStr(products.foreground_color);
                        int background_color = JfColors.getColorFromRgbStr(products.background_color);
                        tvStatus.setTextColor(foreGroundColor);

                        tvStatus.setBackgroundResource(R.drawable.button_background);
                        // The mutable background is tinted with SRC_IN, so the shape of
                        // button_background keeps the product's background colour.
                        tvStatus.getBackground().setColorFilter(background_color, PorterDuff.Mode.SRC_IN);
                        tvStatus.setPadding(15, 10, 15, 10);
                        tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }

                } else {
                    tvStatus.setVisibility(View.GONE);
                }

            } else {
                if (products.status != null) {
                    if (products.status.isEmpty()) {
                        tvStatus.setVisibility(View.GONE);
                    } else {
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText(products.status);
                        int foreGroundColor = JfColors.getColorFromRgbStr(products.foreground_color);
                        int background_color = JfColors.getColorFromRgbStr(products.background_color);
                        tvStatus.setTextColor(foreGroundColor);
                        tvStatus.setBackgroundResource(R.drawable.button_background);
                        tvStatus.getBackground().setColorFilter(background_color, PorterDuff.Mode.SRC_IN);


                        tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    }

                } else {
                    tvStatus.setVisibility(View.GONE);
                }

            }
            refreshInCartInWishList(products);

            // Each load replaces the listener, so cart and wishlist badge refreshes always go to
            // the latest product passed in.
            onAddToCartAndWishList = new OnProductAddRemoveListener() {
                @Override
                public void onAddToCartAndWishList(Products prod) {
                    refreshInCartInWishList(prod);
                }

                @Override
                public void onProductAddRemove(String code, int position, int code_type, String tab) {
                }
            };

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;

            RelativeLayout.LayoutParams params;
            if (ViewUtil.init().isLandScapeMode(activity)) {
                // Landscape uses a 2:1 pager, e.g. width 1920 gives a height of 960.
                params = new RelativeLayout.LayoutParams(width, width / 2);
                imageViewPager.setLayoutParams(params);
            } else {
                // In portrait the pager takes two thirds of the screen minus 30px, e.g. 2400 tall
                // gives 2400 - 800 - 30 = 1570.
                params = new RelativeLayout.LayoutParams(width, height - (height / 3) - 30);

                if (products.image_height_type.equalsIgnoreCase("horizontal")) {
                    // Horizontal images get a short pager, a quarter of the width plus 100dp, e.g.
                    // 1080 wide gives 270px + 100dp.
                    params = new RelativeLayout.LayoutParams(width, width / 4 + ViewUtil.init().getPixelsInDP(activity, 100));
                }


                imageViewPager.setLayoutParams(params);
            }

            // This is a copy, so appending sub product images never changes products.imgArr. Main
            // images come first, then each sub product's images in list order.
            ArrayList<String> img_list = new ArrayList<>(products.imgArr);
            if (products.subProductCount > 0) {
                for (int i = 0; i < products.subProductList.size(); i++) {
                    if (products.subProductList.get(i).imgArr != null) {
                        img_list.addAll(products.subProductList.get(i).imgArr);
                    }
                }
            }
            // With no images at all, the adapter shows the single default image instead of an
            // empty pager.
            if (img_list.size() > 0) {
                productImageViewPagerAdapter = new FullScreenViewPagerAdapter(activity, img_list);
            } else {
                productImageViewPagerAdapter = new FullScreenViewPagerAdapter(activity, R.drawable.default_img);
            }

            imageViewPager.setOffscreenPageLimit(1);
            // Image paths are switched to the product's own zoom and small paths when either
            // upload setting is "Yes".
            if (SingletonClass.getinstance().settings.get("allow_image_upload_from_app_im").equalsIgnoreCase("Yes") || SingletonClass.getinstance().settings.get("allow_image_upload_from_app_dm").equalsIgnoreCase("Yes")) {

                productImageViewPagerAdapter.changePath(products.zoom_image_path, products.small_image_path);
            }
            imageViewPager.setAdapter(productImageViewPagerAdapter);

            indicator.setViewPager2(imageViewPager);

            // This keeps the adapter and the thumbnail highlight in step with swipes. It reads the
            // adapter field at call time, so it still works after a tone change swaps the adapter.
            ViewPager2.OnPageChangeCallback ViewPagerChangeListener = new ViewPager2.OnPageChangeCallback() {

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    if (productImageViewPagerAdapter != null) {
                        productImageViewPagerAdapter.onPageChange(position);
                    }

                    selectThumb(position);
                }
            };

            // A new callback is registered on every load and none is removed here.
            imageViewPager.registerOnPageChangeCallback(ViewPagerChangeListener);
            // These lookups must come before reloadThumb, which uses all of them.
            hs_thumb_view = this.view.findViewById(R.id.hs_thumb_view);
            thumbnails = this.view.findViewById(R.id.thumbnails);
            ll_recommended_products = this.view.findViewById(R.id.ll_recommended_products);
            boolean thumbFSV = SingletonClass.getinstance().settings.get("thumbnail_in_fsv").equalsIgnoreCase("Yes");

            if (thumbFSV) {
                reloadThumb(img_list);
            }
            // When both conditions hold, the strip is built twice. reloadThumb clears old views
            // first, so no duplicates remain.
            if (isFromScan) {
                reloadThumb(img_list);
            }


        }

    }

    private void selectThumb(int position) {
        // Positions without a thumbnail are ignored, e.g. when the strip was never built or has a
        // single image.
        if (thumbViewList != null && thumbViewList.size() > position) {
            for (int i = 0; i < thumbViewList.size(); i++) {
                thumbViewList.get(i).setBackground(ContextCompat.getDrawable(activity, R.drawable.zoom_thumb_deselect));
            }
            thumbViewList.get(position).setBackground(ContextCompat.getDrawable(activity, R.drawable.zoom_thumb_select));
            // Scrolls by 80dp per position, e.g. position 3 scrolls to 240dp.
            hs_thumb_view.scrollTo(ViewUtil.init().getPixelsInDP(getContext(), 80) * position, 0);
        }
    }

    private void reloadThumb(ArrayList<String> imageList) {
        // The dot indicator is hidden whenever this runs, even if the strip stays hidden too.
        indicator.setVisibility(View.GONE);
        // Normally the strip needs at least two images. In scan mode a single image is enough.
        if ((imageList != null && imageList.size() > 1) || (imageList != null && imageList.size() > 0 && isFromScan)) {
            this.view.findViewById(R.id.row_thumb_top).setVisibility(View.VISIBLE);
            thumbnails.removeAllViews();
            thumbViewList.clear();
            hs_thumb_view.setVisibility(View.VISIBLE);
            hs_thumb_view.setBackgroundColor(JfColors.get("body_background"));
            thumbnails.setBackgroundColor(JfColors.get("body_background"));
            for (int i = 0; i < imageList.size(); i++) {
                String imgName = imageList.get(i);
                // Scan mode uses 120dp thumbnails stretched to fill with no padding. Otherwise
                // they are 80dp, centred inside, with 8px padding.
                int thumbW = isFromScan ? ViewUtil.init().getPixelsInDP(getContext(), 120) : ViewUtil.init().getPixelsInDP(getContext(), 80);
                int thumbH = isFromScan ? ViewUtil.init().getPixelsInDP(getContext(), 120) : ViewUtil.init().getPixelsInDP(getContext(), 80);
                LinearLayout.LayoutParams thumbParam = new LinearLayout.LayoutParams(thumbW, thumbH);
                ImageView thumbView = new ImageView(getContext());
                if (isFromScan)
                    thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                else
                    thumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                thumbParam.setMargins(0, 0, ViewUtil.init().getPixelsInDP(getContext(), 4), 0);
                thumbView.setLayoutParams(thumbParam);
                if (!isFromScan)
                    thumbView.setPadding(8, 8, 8, 8);
                // thumbViewList stays index-aligned with imageList and with the pager pages, so a
                // thumbnail's list index is its page index.
                thumbViewList.add(thumbView);
                // Only the first thumbnail starts highlighted, matching the pager's first page
                // after a new adapter is set.
                if (i == 0) {
                    thumbView.setBackground(ContextCompat.getDrawable(activity, R.drawable.zoom_thumb_select));

                }

                thumbView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up at click time, so the listener needs no captured
                        // position.
                        if (thumbViewList.indexOf(thumbView) >= 0) {
                            imageViewPager.setCurrentItem(thumbViewList.indexOf(thumbView));
                            for (int x = 0; x < thumbViewList.size(); x++) {
                                thumbViewList.get(x).setBackground(ContextCompat.getDrawable(activity, R.drawable.zoom_thumb_deselect));
                            }
                            thumbView.setBackground(ContextCompat.getDrawable(activity, R.drawable.zoom_thumb_select));

                            if (isFromScan) {
                                Intent intent = new Intent(getActivity(), ZoomImage.class);
                                // In scan mode a click also opens ZoomImage with the whole list,
                                // starting at the clicked image.
                                intent.putExtra("img_names", imageList);
                                intent.putExtra("position_vp", thumbViewList.indexOf(thumbView));
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                });
                thumbnails.addView(thumbView);

                String lowerCase = imgName.toLowerCase();

                // Video files get a play icon instead of an image preview
                if (lowerCase.contains(".mp4") || lowerCase.contains(".avi") || lowerCase.contains(".mkv") || lowerCase.contains(".mov") || lowerCase.contains(".wmv")) {
                    GlideApp.with(this).load(R.drawable.ic_play_icon).into(thumbView);
                } else {
                    // The singleton's small_image_path wins when it is non-empty. Otherwise
                    // IMG_SMALL_FOLDER is the base for the thumbnail URL.
                    if (SingletonClass.getinstance().small_image_path != null && !SingletonClass.getinstance().small_image_path.isEmpty()) {
                        GlideApp.with(this).load(SingletonClass.getinstance().small_image_path + imgName).apply(new RequestOptions().placeholder(R.drawable.default_img).error(R.drawable.default_img)).into(thumbView);
                    } else {
                        GlideApp.with(this).load(SingletonClass.getinstance().IMG_SMALL_FOLDER + imgName).apply(new RequestOptions().placeholder(R.drawable.default_img).error(R.drawable.default_img)).into(thumbView);
                    }
                }
            }
        } else {
            hs_thumb_view.setVisibility(View.GONE);
        }
    }

    private void load_product_tone_options(Products products) {
        // The tone picker is shown only when there are at least two tones.
        if (products != null && products.imageToneList != null && products.imageToneList.size() > 1) {
            ll_tone_list.setVisibility(View.VISIBLE);

            for (int i = 0; i < products.imageToneList.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtil.init().getPixelsInDP(getContext(), 40), ViewUtil.init().getPixelsInDP(getContext(), 40));
                int margin = ViewUtil.init().getPixelsInDP(getContext(), 4);
                layoutParams.setMargins(margin, margin, 0, margin);

                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // A per-iteration copy of i, so each click listener keeps its own tone index.
                int toneIndex = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateProductSelectedTon(toneIndex);
                    }
                });
                imageView.setBackgroundResource(R.drawable.full_border_grey_10_20dp);

                if (products.imageToneList.get(i).is_selected.equalsIgnoreCase("1")) {
                    // selectedTone ends as the last tone marked "1". If none is marked, it keeps
                    // its previous value.
                    selectedTone = i;
                    imageView.getBackground().setColorFilter(JfColors.get("nav_bar_foreground_color"), PorterDuff.Mode.SRC_IN);
                } else {
                    // A colour filter of 0 with SRC_IN clears the highlight tint.
                    imageView.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_IN);
                }
                GlideApp.with(this).load(products.imageToneList.get(i).tone_image).error(R.drawable.default_img).into(imageView);
                ll_image_tone.addView(imageView);

            }

        }
    }

    private void updateProductSelectedTon(int position) {
        // Tapping the tone that is already selected does nothing, so the pager and thumbnails are
        // not rebuilt.
        if (position == selectedTone) {
            return;
        }
        // Positions beyond imageToneList are ignored. Child views are matched to tones by index.
        if (product != null && product.imageToneList != null && product.imageToneList.size() > position) {

            for (int i = 0; i < ll_image_tone.getChildCount(); i++) {
                if (ll_image_tone.getChildAt(i) instanceof ImageView && ll_image_tone.getChildAt(i).getBackground() != null) {
                    if (position == i) {
                        selectedTone = i;
                        // Exactly one tone ends up with is_selected "1". All other tones within
                        // range are reset to "0" below.
                        product.imageToneList.get(position).is_selected = "1";
                        ll_image_tone.getChildAt(i).getBackground().setColorFilter(JfColors.get("nav_bar_foreground_color"), PorterDuff.Mode.SRC_IN);
                        if (imageViewPager != null && productImageViewPagerAdapter != null) {
                            ArrayList<String> img_list = new ArrayList<>(product.imageToneList.get(position).design_files);
                            if (product.subProductList != null) {
                                for (int x = 0; x < product.subProductList.size(); x++) {
                                    if (product.subProductList.get(x).imageToneList != null) {
                                        // Each sub product must have a tone at the same index, or
                                        // this lookup throws.
                                        img_list.addAll(product.subProductList.get(x).imageToneList.get(position).design_files);
                                    }
                                }
                            }

                            if (img_list.size() > 0) {
                                productImageViewPagerAdapter = new FullScreenViewPagerAdapter(activity, img_list);
                            } else {
                                productImageViewPagerAdapter = new FullScreenViewPagerAdapter(activity, R.drawable.default_img);
                            }
                            if (SingletonClass.getinstance().settings.get("allow_image_upload_from_app_im").equalsIgnoreCase("Yes") || SingletonClass.getinstance().settings.get("allow_image_upload_from_app_dm").equalsIgnoreCase("Yes")) {
                                productImageViewPagerAdapter.changePath(product.zoom_image_path, product.small_image_path);
                            }
                            imageViewPager.setAdapter(productImageViewPagerAdapter);
                            indicator.setViewPager2(imageViewPager);
                            // Each entry is cast to SubProductFragment, so this list must hold
                            // only that type or nulls.
                            for (Fragment fragment : subProductFragmentList) {
                                if (fragment != null) {
                                    ((SubProductFragment) fragment).updateToneSelection(product.imageToneList.get(position).value);
                                }
                            }
                            // The strip is rebuilt for the new tone's images whether or not
                            // thumbnails are enabled in settings.
                            reloadThumb(img_list);
                        }

                    } else {
                        if (i < product.imageToneList.size()) {
                            product.imageToneList.get(i).is_selected = "0";
                        }
                        ll_image_tone.getChildAt(i).getBackground().setColorFilter(0, PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }
    }

    /**
     * Replaces all of the product's images with the single imgName, changing product.imgArr
     * itself.
     */
    public void updateProductImage(String zoomImgPath, String smallImgPath, String imgName) {
        if (product != null && product.imgArr != null) {

            product.imgArr.clear();
            product.imgArr.add(imgName);

            productImageViewPagerAdapter = new FullScreenViewPagerAdapter(activity, product.imgArr);

            // Both upload settings give the same cdn-prefixed paths. The _im check runs first.
            if (SingletonClass.getinstance().settings.get("allow_image_upload_from_app_im").equalsIgnoreCase("Yes")) {
                productImageViewPagerAdapter.changePath(SingletonClass.getinstance().settings.get("cdn") + zoomImgPath, SingletonClass.getinstance().settings.get("cdn") + smallImgPath);
            } else if (SingletonClass.getinstance().settings.get("allow_image_upload_from_app_dm").equalsIgnoreCase("Yes")) {
                productImageViewPagerAdapter.changePath(SingletonClass.getinstance().settings.get("cdn") + zoomImgPath, SingletonClass.getinstance().settings.get("cdn") + smallImgPath);
            }
            // The thumbnail strip is not rebuilt here, so it may still show the previous images.
            imageViewPager.setAdapter(productImageViewPagerAdapter);
            indicator.setViewPager2(imageViewPager);
        }

    }
}
