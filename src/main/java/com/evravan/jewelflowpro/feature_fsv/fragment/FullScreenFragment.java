package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnProductAddRemoveListener;
import com.evravan.jewelflowpro.common.interfaces.OnProductGrossNetWtChangeListener;
import com.evravan.jewelflowpro.common.interfaces.OnProductMoqChangeListener;
import com.evravan.jewelflowpro.common.interfaces.OnQuantityChangeListerer;
import com.evravan.jewelflowpro.common.models.Cart;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.FullScreenScanActivity;
import com.evravan.jewelflowpro.feature_fsv.adapter.FullScreenViewPagerAdapter;
import com.evravan.jewelflowpro.feature_fsv.adapter.SubProductPagerAdapter;
import com.evravan.jewelflowpro.utils.FsvUtil;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfLoader;
import com.evravan.jewelflowpro.utils.jfview.InkPageIndicatorForViewPager2;
import com.evravan.jewelflowpro.utils.jfview.JfViewPager;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Full-screen product viewer. The layout depends on the fromScan argument, and the product list is
 * fetched off the main thread before the content is shown.
 */
public class FullScreenFragment extends Fragment {


    public View view;
    public View Fullscreen;
    private NetworkCommunication net;
    Activity activity;
    public BottomSheetLayout main_holder;
    private SmartTabLayout subProductTabLayout;
    public String mode;
    public String table;
    public String catId;
    public String collection_id;
    public String catalogueId;
    public int default_min_quantity;
    public String from_where;
    public ArrayList<String> catalogue_keys;
    public String sort;
    public int matrix_position = 0;
    public int matrix_count = 0;
    public int height;
    public int width;
    public Products product;
    public ArrayList<Products> productList;
    public String product_id = "";
    public String cartId = "";
    public String featured_id;
    public String orderId = "";
    public String whichMaster = "";
    public String cartItemId = "";
    public String searchkey = "";
    public int quantity = 1, current_qty;
    public LinearLayout btnWishList, btnCart, btnUpdate, btnRemove, btnTryOn, fslv_total_diamond_cts, fslv_product_code,
            fslv_product_name, fslv_total_gross_wt, fslv_total_net_wt, fslv_product_vendor_mfg_code;
    public String ack;
    public TextView tvVarient, tvTotalWt;
    TextView tvCatHeader, tvTotalHeader, tvSkuHeader, tv_total_gross_wt, tv_total_net_wt, etQuantity;
    public RelativeLayout layVarientTotal;
    RelativeLayout ll_header_value;

    private ImageView ivBtnWishList, ivBtnCart, ivInWishList, ivInCart, ivBtnUpdate;
    private TextView tvProductCode, tvcart, tvwishlist, tv_fslv_total_gwt_label, tvBtnTryOn, tvBtnRemove, tvBtnUpdate, tvquantity_name;
    private ImageView btnInc, btnDec, ivDot;
    private RelativeLayout rl_product_image;
    private LinearLayout ll_action_btn, ll_action_View, ll_recommended_products;
    private TextView tv_simmerView,tv_avl_qty,tv_select;
    private ShimmerFrameLayout shimmer_view_container;
    private ProgressBar loader_progress;
    private ImageView fab_next,fab_prev;
    private TextView loader_text,tv_total_diamond_cts, tv_product_name, tv_product_code, tv_vendor_mfg_code, tv_tap_to_zoom, text_remarks;
    private LinearLayout loader, ll_product_details_main, llUsp, ll_tap_to_zoom, ll_tone_list, ll_image_tone,
            thumbnails,llScrollToTop;

    private LinearLayout fslv_quantity,fslv_remark,fslv_ref_no;
    public LinearLayout fslv_Checkbox;
    public LinearLayout llSubProductCheckBox;
    private EditText etref_no,etRemark;

    private HorizontalScrollView hs_thumb_view;
    private ImageView iv_tap_to_zoom;
    public ViewPager2 imageViewPager;
    private InkPageIndicatorForViewPager2 indicator;
    private FullScreenViewPagerAdapter productImageViewPagerAdapter;
    public SubProductPagerAdapter mSubProductPagerAdapter;
    public ArrayList<Cart.Product> cartProductList;
    public ArrayList<Cart.Product> cartCheckboxes;
    public ArrayList<Fragment> subProductFragmentList = new ArrayList<>();
    public ArrayList<Boolean> subProductCheckedList;
    private JfViewPager productDetailsPager;
    public int selectedTone = 0;
    public int buttonPrimary, buttonForePrimary, buttonForeSecondary;
    public int navigationBg, navigationFg;
    public OnProductAddRemoveListener onAddToCartAndWishList;
    public OnProductGrossNetWtChangeListener onProductGrossNetWtChangeListener;
    public OnProductMoqChangeListener onProductMoqChangeListener;
    public OnQuantityChangeListerer onQuantityChangeListerer;
    public OnQuantityChangeListerer onQuantityChangeListerer_oro;
    double totalPcs = 0.0;
    double totalWeight = 0.0;
    private ArrayList<ImageView> thumbViewList = new ArrayList<>();
    private CompositeDisposable cd = new CompositeDisposable();
    private HashMap<String, String> filterSendMap;
    private HashMap<String, String> searchDataMap;
    private HashMap<String, String> advanceFilterSendMap;
    private boolean checkremark = false;
    String design_master_id = "";
    boolean isFromScan = false;
    boolean isAutoAdd = false;
    AudioAttributes audioAttributes;
    SoundPool soundPool;
    SoundPool soundPoolFail;
    private ArrayList<String> inCartIds;
    private ArrayList<String> inWishListIds;
    private Button btn_updatecart_secoundry,btn_addtocart_secoundry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.init().adjustFontScale(getActivity());
        setHasOptionsMenu(true);
        // Retaining the instance keeps fields such as productList, the sound pools and cd across
        // configuration changes, so onCreate and checkSoundPool run once per instance rather than
        // once per rotation.
        setRetainInstance(true);
        checkSoundPool();
    }

    /**
     * Builds two single-stream pools, one for the success sound and one for the fail sound, so
     * each can sound without cutting off the other; the limit of one stream means a repeat of the
     * same sound replaces the one still playing.
     */
    private void checkSoundPool() {
        audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(audioAttributes)
                .build();

        soundPoolFail = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(audioAttributes)
                .build();

        soundIdSuccesss = soundPool.load(getActivity(), R.raw.correct, 1);
        soundIdFail = soundPoolFail.load(getActivity(), R.raw.fail_beep, 1);

        // Loading is asynchronous, so the loaded flags stay false until this callback reports
        // status 0 (success); any failed status leaves them false.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    isSounsSuccessLoaded = true;
                } else {
                    isSounsSuccessLoaded = false;
                }
            }
        });
        soundPoolFail.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    isSounsFailLoaded = true;
                } else {
                    isSounsFailLoaded = false;
                }
            }
        });
    }

    String isProductInCart = "0";
    /**
     * These initializers run at construction, before onCreate assigns the real sample ids, so
     * declaring them after checkSoundPool does not overwrite those ids.
     */
    int soundIdSuccesss = 0;
    int soundIdFail = 0;
    boolean isSounsSuccessLoaded = false, isSounsFailLoaded= false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments are read before inflating because fromScan decides which layout is used.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFromScan = bundle.getBoolean("fromScan", false);
            isAutoAdd = bundle.getBoolean("isAutoAdd", false);
        }
        if (isFromScan) {
            view = inflater.inflate(R.layout.fragment_fullscreen_scan, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_fullscreen, container, false);
        }

        net = new NetworkCommunication(getActivity());
        //  initialize the loader views
        loader = view.findViewById(R.id.loader);
        main_holder = view.findViewById(R.id.main_holder);
        // Theme colours go on before any data arrives, so the loading screen already matches the
        // full-screen background.
        main_holder.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        loader.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        loader_text = view.findViewById(R.id.loader_text);
        loader_text.setTextColor(JfColors.get("fullscreen_title_color"));

        loader_progress = view.findViewById(R.id.loader_progress);
        // SRC_IN tints the spinner with the title colour while keeping the drawable's own shape.
        loader_progress.getIndeterminateDrawable().setColorFilter(JfColors.get("fullscreen_title_color"), PorterDuff.Mode.SRC_IN);


        if (bundle != null) {
            mode = bundle.getString("mode");
            table = bundle.getString("table");
            catId = bundle.getString("cat_id");
            collection_id = bundle.getString("collection_id");
            cartItemId = bundle.getString("cartItemId");
            // Only these modes take product_id from the arguments; every other mode passes an
            // empty product_id to fetchFullScreen.
            if (mode.equalsIgnoreCase("homescreen") || mode.equalsIgnoreCase("product_search_via_qrcode") || mode.equalsIgnoreCase("scanMode")) {
                product_id = bundle.getString("product_id");
            } else {
                product_id = "";
            }
            featured_id = bundle.getString("featured_id");
            orderId = bundle.getString("order_id");
            catalogueId = bundle.getString("catalogue_id");
            whichMaster = bundle.getString("which_master");
            from_where = bundle.getString("from");
            sort = bundle.getString("sort");
            searchkey = bundle.getString("search_key");
            design_master_id = bundle.getString("design_master_id");


            // Both default to 0 when absent; matrix_position is later sent to the fetch as text.
            matrix_position = bundle.getInt("matrix_position", 0);
            matrix_count = bundle.getInt("matrix_count", 0);
            filterSendMap = (HashMap<String, String>) bundle.getSerializable("filter_data");
            searchDataMap = (HashMap<String, String>) bundle.getSerializable("searchDataMap");
            advanceFilterSendMap = (HashMap<String, String>) bundle.getSerializable("advanceFilterSendMap");
            // In UpdateCart mode product_id is read again whatever the mode check above set, and
            // cartId is read from the same "cat_id" key as catId.
            if (mode != null && mode.equals("UpdateCart")) {
                product_id = bundle.getString("product_id");
                cartId = bundle.getString("cat_id");
                cartProductList = bundle.getParcelableArrayList("product_list");
                cartCheckboxes = bundle.getParcelableArrayList("checkboxes");
                catalogue_keys = bundle.getStringArrayList("catalogue_keys");
            }
            // This reference is what later null and isDestroyed checks test, including in the
            // fetch callback.
            activity = getActivity();

            // Design lists are the default and inventory lists replace them when the shared
            // whichMaster is inventory_master. The session setting picks between the two list
            // families, and the bundle's which_master is not consulted here. These are the same
            // list objects SingletonClass holds, so changes made through them show up there.
            if (PrefManager.getSessionEnabled(getActivity())) {
                inCartIds = SingletonClass.getinstance().in_cart_id_list_design_session;
                inWishListIds = SingletonClass.getinstance().in_wishList_id_list_design_session;
            } else {
                inCartIds = SingletonClass.getinstance().in_cart_id_list_design;
                inWishListIds = SingletonClass.getinstance().in_wishList_id_list_design;
            }
            if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("inventory_master")) {
                if (PrefManager.getSessionEnabled(getActivity())) {
                    inCartIds = SingletonClass.getinstance().in_cart_id_list_inventory_session;
                    inWishListIds = SingletonClass.getinstance().in_wishList_id_list_inventory_session;
                } else {
                    inCartIds = SingletonClass.getinstance().in_cart_id_list_inventory;
                    inWishListIds = SingletonClass.getinstance().in_wishList_id_list_inventory;
                }

            }

            // Without an activity nothing is fetched and the loader shows a message instead.
            // Without arguments at all, the loader stays exactly as inflated.
            if (activity == null) {
                JfLogger.logD("fsv_log", "activity null he");
                loader_text.setText(R.string.activity_not_found);
                loader_progress.setVisibility(View.GONE);
            } else {
                loader_text.setText(getString(R.string.loading__));
                loader_progress.setVisibility(View.VISIBLE);
                JfLogger.logD("", "matrix_position => " + matrix_position + " matrix_count => " + matrix_count);
                getFsvData();
            }
        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Loads the full-screen product list in the background and shows it once loaded.
     */
    public void getFsvData() {
        // Content stays hidden until data arrives. Loader alpha is reset because a previous
        // successful load faded it to 0.
        main_holder.setVisibility(View.GONE);
        loader.setAlpha(1f);
        loader_progress.setVisibility(View.VISIBLE);
        // In scan mode only the spinner shows, without loading text.
        if (isFromScan) {
            loader_text.setVisibility(View.GONE);
        } else {
            loader_text.setVisibility(View.VISIBLE);
        }

        // The fetch runs on the io scheduler and its result is handled on the main thread. It
        // emits once and never completes, and an exception thrown by the fetch goes to onError.
        Observable.create(new ObservableOnSubscribe<ArrayList<Products>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<Products>> emitter) {
                // Skips the network work if the subscription was already disposed before it
                // started.
                if (!emitter.isDisposed()) {
                    ArrayList<Products> fsv;

                    // This mode fetches by design_master_id in place of product_id; all other
                    // arguments are the same.
                    if (mode.equalsIgnoreCase("single_design_inventory")) {
                        fsv = FsvUtil.init().fetchFullScreen(requireContext(), SingletonClass.getinstance().userId, design_master_id, mode, catId, featured_id, sort,
                                matrix_position + "", catalogueId, orderId, filterSendMap,
                                whichMaster, searchkey, collection_id, searchDataMap, advanceFilterSendMap);
                    } else {
                        if (product != null) {

                            if (product.multiVariant != null && product.multiVariant.size() > 1
                                    && product.multiVariant.size() <= 1) {
                                product_id = "";
                            }
                        }

                        fsv = FsvUtil.init().fetchFullScreen(requireContext(), SingletonClass.getinstance().userId, product_id, mode, catId, featured_id, sort,
                                matrix_position + "", catalogueId, orderId, filterSendMap,
                                whichMaster, searchkey, collection_id, searchDataMap, advanceFilterSendMap);
                    }
                    emitter.onNext(fsv);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<Products>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Collected into cd so every pending fetch can be disposed together.
                cd.add(d);
            }

            @Override
            public void onNext(ArrayList<Products> list) {
                JfLogger.logD("fsv_time", "onNext : " + System.currentTimeMillis());
                // The result is dropped if the activity is gone or destroyed, since the views
                // being updated belong to it.
                if (activity != null && !activity.isDestroyed()) {
                    productList = list;
                    if (productList != null && productList.size() > 0) {
                        // Only the phone variant of the scan activity gets its view-product button
                        // enabled and shown; tablets are left untouched.
                        if (isFromScan && activity instanceof FullScreenScanActivity && !((FullScreenScanActivity) activity).isTablet) {
                            ((FullScreenScanActivity) activity).binding.btnViewProduct.setEnabled(true);
                            ViewUtil.init()
                                    .enableDisableBtn(((FullScreenScanActivity) activity).binding.btnViewProduct,
                                            true);

                            ((FullScreenScanActivity) activity).binding.btnViewProduct.setVisibility(View.VISIBLE);
                        }
                        // Views are bound before the holder becomes visible, so the fade-in shows
                        // populated content.
                        initialize();
                        main_holder.setVisibility(View.VISIBLE);
                        // Content fades in over 500 ms from fully transparent while the loader
                        // fades out over 200 ms.
                        main_holder.setAlpha(0);
                        main_holder.animate().alpha(1.0f).setDuration(500l).start();
                        loader.animate().alpha(0f).setDuration(200l)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // Made GONE after the fade because at alpha 0 the loader
                                        // would still sit over the content and take touches.
                                        loader.setVisibility(View.GONE);
                                    }
                                });

                    } else {
                        // A null list is treated the same as an empty one. In scan mode the text
                        // is hidden and the phone button is shown disabled, so the no-data state
                        // shows through the button.
                        loader_text.setText(getString(R.string.no_data_found));
                        if (isFromScan) {
                            loader_text.setVisibility(View.GONE);
                            if (activity instanceof FullScreenScanActivity && !((FullScreenScanActivity) activity).isTablet) {
                                ((FullScreenScanActivity) activity).binding.btnViewProduct.setEnabled(false);
                                ViewUtil.init()
                                        .enableDisableBtn(((FullScreenScanActivity) activity).binding.btnViewProduct,
                                                false);
                                ((FullScreenScanActivity) activity).binding.btnViewProduct.setVisibility(View.VISIBLE);
                            }
                        }
                        loader_progress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A fetch error looks the same as no data. The shared JfLoader is also hidden, in
                // case one was showing for this activity.
                loader_text.setText(getString(R.string.no_data_found));
                if (isFromScan) {
                    loader_text.setVisibility(View.GONE);
                }
                loader_progress.setVisibility(View.GONE);
                JfLoader.getInstance().hideLoader(activity);
            }

            @Override
            public void onComplete() {
            }
        });
    }


}
