/*
 * Shows one product full screen. getFsvData loads the product list off the main thread through
 * FsvUtil, and only a non-empty result reaches initialize. initialize binds the views, applies
 * JfColors colours and SingletonClass settings, and builds the image pager, tone chips,
 * sub-product checkboxes and a SubProductPagerAdapter of SubProductFragments. The cart, wishlist
 * and update buttons turn each checked fragment's selections into one JSON object and post the
 * array through addToCart or updateCart. Their replies update the shared in-cart and in-wishlist
 * id lists and the badge counts. Handlers share fields such as product, table, mode and
 * subProductFragmentList, so they rely on initialize having run first.
 */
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
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.android.volley.VolleyError;
import com.bumptech.glide.request.RequestOptions;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.common.interfaces.OnProductVariantChanged;
import com.evravan.jewelflowpro.feature_account.LoginActivity;
import com.evravan.jewelflowpro.feature_cart_v2.ProductCartShortlistV2Activity;
import com.evravan.jewelflowpro.feature_fsv.FullScreenActivity;
import com.evravan.jewelflowpro.feature_fsv.ModelSizeQty;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpSizeQtyDialog;
import com.evravan.jewelflowpro.feature_home.adapter.HotProductAdapter;
import com.evravan.jewelflowpro.feature_matrix.ProductViewActivity;
import com.evravan.jewelflowpro.feature_mirrar.MirrarJewelleryTryOnActivity;
import com.evravan.jewelflowpro.feature_other.ZoomImage;
import com.evravan.jewelflowpro.feature_ss.CartSessionListActivity;
import com.evravan.jewelflowpro.utils.AlertUtil;
import com.evravan.jewelflowpro.utils.CartTotalUtil;
import com.evravan.jewelflowpro.utils.CartUtil;
import com.evravan.jewelflowpro.utils.DateUtil;
import com.evravan.jewelflowpro.utils.DrawableUtil;
import com.evravan.jewelflowpro.utils.LoginUtil;
import com.evravan.jewelflowpro.utils.helper_classes.EqualSpacingItemDecoration;
import com.evravan.jewelflowpro.utils.helper_classes.GlideApp;
import com.evravan.jewelflowpro.utils.helper_classes.KeyboardEventListener;
import com.evravan.jewelflowpro.utils.helper_classes.ProductQtyInputFilter;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfInputBottomSheet;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToast;
import com.evravan.jewelflowpro.utils.jfview.JfScrollView;
import com.evravan.jewelflowpro.utils.net.ConnectionDetector;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosted by FullScreenActivity or FullScreenScanActivity. The prev and next buttons, the toolbar
 * title change and restartActivity cast the host to FullScreenActivity, while the scan paths in
 * getFsvData, addToCart and updateCart cast it to FullScreenScanActivity, so each of those paths
 * needs the matching host class.
 */
public class FullScreenFragment extends Fragment {


    /**
     * Root view inflated in onCreateView from either the scan layout or the normal layout.
     * initialize and every helper look up their children through it, so none of them can run
     * before onCreateView has returned.
     */
    public View view;
    /**
     * Scrolling container found in initialize and given the full-screen background; in portrait
     * the scroll-to-top and keyboard handlers look up the same id as a NestedScrollView.
     */
    public View Fullscreen;
    private NetworkCommunication net;
    Activity activity;
    /**
     * Content holder; getFsvData hides it while loading and onNext fades it in once initialize has
     * filled it.
     */
    public BottomSheetLayout main_holder;
    private SmartTabLayout subProductTabLayout;
    /**
     * Screen mode from the arguments. It decides whether product_id is kept, which buttons show,
     * whether prev and next appear, and which timestamp goes into the cart JSON. Most checks call
     * methods on it directly, so the arguments must carry it. addToCart switches it to UpdateCart
     * after a scan add.
     */
    public String mode;
    /**
     * Target table name, set to temp_cart or temp_wishlist by each action just before its JSON is
     * built. addToCart's reply handler reads it again to decide which id list to update, so it
     * reflects the most recently started action.
     */
    public String table;
    public String catId;
    public String collection_id;
    public String catalogueId;
    public int default_min_quantity;
    public String from_where;
    public ArrayList<String> catalogue_keys;
    public String sort;
    /**
     * Index of this product in the listing and the listing's size; together they decide which of
     * prev and next show, and the index is passed back to the listing screen's static listener
     * after cart changes.
     */
    public int matrix_position = 0;
    public int matrix_count = 0;
    /**
     * Screen size in pixels, filled from the display metrics in load_product_image and used for
     * the image pager size and the cart button's base width.
     */
    public int height;
    public int width;
    /**
     * Product on screen, set to the first element of productList inside initialize; the click
     * handlers read it at click time, not when they are registered.
     */
    public Products product;
    public ArrayList<Products> productList;
    /**
     * Product to fetch. Kept from the arguments only for the homescreen, QR search, scan and
     * UpdateCart modes; the variant listener replaces it before reloading.
     */
    public String product_id = "";
    public String cartId = "";
    public String featured_id;
    public String orderId = "";
    public String whichMaster = "";
    public String cartItemId = "";
    public String searchkey = "";
    /**
     * quantity is the stepper's working value; current_qty tracks the last number parsed from the
     * quantity field and is what the quantity listeners receive.
     */
    public int quantity = 1, current_qty;
    public LinearLayout btnWishList, btnCart, btnUpdate, btnRemove, btnTryOn, fslv_total_diamond_cts, fslv_product_code,
            fslv_product_name, fslv_total_gross_wt, fslv_total_net_wt, fslv_product_vendor_mfg_code;
    /**
     * Last ack string from an add or update reply; addToCart treats "1" as success.
     */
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
    /**
     * Cart rows passed in UpdateCart mode. The first row whose in_cart is "1" pre-fills quantity,
     * remarks and reference number, and row 0's json decides which tone starts selected.
     */
    public ArrayList<Cart.Product> cartProductList;
    /**
     * Cart rows used in UpdateCart mode to decide which sub-product checkboxes start checked.
     */
    public ArrayList<Cart.Product> cartCheckboxes;
    /**
     * Filled by SubProductPagerAdapter, which receives this list; entry i is the fragment behind
     * checkbox i and flag i of subProductCheckedList, with entry 0 the main product.
     */
    public ArrayList<Fragment> subProductFragmentList = new ArrayList<>();
    /**
     * One flag per sub-product checkbox, in the same order as subProductFragmentList; only
     * fragments whose flag is true are sent to the server. Recreated on each initialize and handed
     * to the new adapter.
     */
    public ArrayList<Boolean> subProductCheckedList;
    private JfViewPager productDetailsPager;
    /**
     * Index in product.imageToneList of the highlighted tone chip; updateProductSelectedTon
     * returns at once when asked for this same index.
     */
    public int selectedTone = 0;
    public int buttonPrimary, buttonForePrimary, buttonForeSecondary;
    public int navigationBg, navigationFg;
    /**
     * Listeners handed out to other classes. The add/remove one refreshes the badges, the
     * gross/net and MOQ ones are created in initialize, and both quantity listeners are called
     * from the quantity watcher only when non-null and when their setting is Yes.
     */
    public OnProductAddRemoveListener onAddToCartAndWishList;
    public OnProductGrossNetWtChangeListener onProductGrossNetWtChangeListener;
    public OnProductMoqChangeListener onProductMoqChangeListener;
    public OnQuantityChangeListerer onQuantityChangeListerer;
    public OnQuantityChangeListerer onQuantityChangeListerer_oro;
    /**
     * Totals compared against the MOQ found for the selected gross weight when the cart button
     * runs in multi-stepper mode.
     */
    double totalPcs = 0.0;
    double totalWeight = 0.0;
    /**
     * Thumbnail views in image order, so list index equals image pager position; reloadThumb
     * clears and refills it together with the strip.
     */
    private ArrayList<ImageView> thumbViewList = new ArrayList<>();
    /**
     * Callback currently registered on imageViewPager, kept so the next load_product_image can
     * unregister it before registering its own.
     */
    private ViewPager2.OnPageChangeCallback imagePageChangeCallback;
    /**
     * Holds the fetch subscription so onDestroy can dispose it and no result is delivered to a
     * dead view.
     */
    private CompositeDisposable cd = new CompositeDisposable();
    /**
     * Filter and search maps from the arguments, passed unchanged to FsvUtil and to the inventory
     * listing intent.
     */
    private HashMap<String, String> filterSendMap;
    private HashMap<String, String> searchDataMap;
    private HashMap<String, String> advanceFilterSendMap;
    private boolean checkremark = false;
    /**
     * Design id used in place of product_id when mode is single_design_inventory.
     */
    String design_master_id = "";
    /**
     * isFromScan selects the scan layout and the scan-only behaviour; isAutoAdd makes initialize
     * press the cart button by itself.
     */
    boolean isFromScan = false;
    boolean isAutoAdd = false;
    /**
     * Both pools are built with these attributes, one for the success sound and one for the
     * failure sound.
     */
    AudioAttributes audioAttributes;
    SoundPool soundPool;
    SoundPool soundPoolFail;
    /**
     * The session or non-session, design or inventory id lists from SingletonClass. These are
     * references to the singleton's list objects, so ids added or removed through CartUtil on
     * those lists are seen here too.
     */
    private ArrayList<String> inCartIds;
    private ArrayList<String> inWishListIds;
    /**
     * Secondary add and update buttons; their handlers skip the size dialog, the MOQ check and the
     * duplicate alert that the primary cart button goes through.
     */
    private Button btn_updatecart_secoundry,btn_addtocart_secoundry;

    /**
     * Runs before onCreateView. setRetainInstance(true) keeps this instance, and so its fields,
     * across configuration changes, and checkSoundPool starts loading the two sounds; plays are
     * skipped until loading has finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.init().adjustFontScale(getActivity());
        setHasOptionsMenu(true);
        setRetainInstance(true);
        checkSoundPool();
    }

    /**
     * Builds the two pools and starts loading one sample into each. load returns a sample id at
     * once while decoding continues in the background, so the completion listeners set the loaded
     * flags that playSuccessFailBeep checks; a play asked for before its sample finished loading
     * is skipped.
     */
    private void checkSoundPool() {
        audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // One stream per pool means a new play on a pool can cut off that pool's previous sound,
        // while the success and failure sounds do not share a stream.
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

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // SoundPool reports status 0 for a successful load; any other status leaves the
                // flag false.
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
    int soundIdSuccesss = 0;
    int soundIdFail = 0;
    boolean isSounsSuccessLoaded = false, isSounsFailLoaded= false;

    /**
     * Picks the layout from the fromScan argument, colours the loader, copies the arguments into
     * fields, chooses the in-cart and in-wishlist lists and starts the fetch. Without arguments
     * nothing is loaded and the loader stays as inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            isFromScan = bundle.getBoolean("fromScan", false);
            isAutoAdd = bundle.getBoolean("isAutoAdd", false);
        }
        // Scan mode has its own layout; both layouts must contain every id looked up later, since
        // none of the lookups checks for null.
        if (isFromScan) {
            view = inflater.inflate(R.layout.fragment_fullscreen_scan, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_fullscreen, container, false);
        }

        // Supplies the Server and Folder parts of every request URL built in this class.
        net = new NetworkCommunication(getActivity());
        //  initialize the loader views
        loader = view.findViewById(R.id.loader);
        main_holder = view.findViewById(R.id.main_holder);
        main_holder.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        loader.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        loader_text = view.findViewById(R.id.loader_text);
        loader_text.setTextColor(JfColors.get("fullscreen_title_color"));

        loader_progress = view.findViewById(R.id.loader_progress);
        // The spinner is tinted with the title colour in SRC_IN mode, which keeps its shape and
        // replaces its colour.
        loader_progress.getIndeterminateDrawable().setColorFilter(JfColors.get("fullscreen_title_color"), PorterDuff.Mode.SRC_IN);


        if (bundle != null) {
            mode = bundle.getString("mode");
            table = bundle.getString("table");
            catId = bundle.getString("cat_id");
            collection_id = bundle.getString("collection_id");
            cartItemId = bundle.getString("cartItemId");
            // Only these three modes fetch by a given product id; every other mode clears it so
            // the fetch relies on category, catalogue, order or search keys. The arguments must
            // carry mode, because this line calls a method on it.
            if (mode.equalsIgnoreCase("homescreen") || mode.equalsIgnoreCase("product_search_via_qrcode") || mode.equalsIgnoreCase("scanMode")) {
                product_id = bundle.getString("product_id");
            } else {
                product_id = "";
            }
            // The remaining ids and keys are copied as given; absent keys give null and are passed
            // through to FsvUtil unchanged.
            featured_id = bundle.getString("featured_id");
            orderId = bundle.getString("order_id");
            catalogueId = bundle.getString("catalogue_id");
            whichMaster = bundle.getString("which_master");
            from_where = bundle.getString("from");
            sort = bundle.getString("sort");
            searchkey = bundle.getString("search_key");
            design_master_id = bundle.getString("design_master_id");


            // Defaults of 0 describe an empty listing, which hides both prev and next in
            // initialize.
            matrix_position = bundle.getInt("matrix_position", 0);
            matrix_count = bundle.getInt("matrix_count", 0);
            // Absent maps give null; the inventory intent built later adds the advance and search
            // maps only when non-null.
            filterSendMap = (HashMap<String, String>) bundle.getSerializable("filter_data");
            searchDataMap = (HashMap<String, String>) bundle.getSerializable("searchDataMap");
            advanceFilterSendMap = (HashMap<String, String>) bundle.getSerializable("advanceFilterSendMap");
            // UpdateCart also reads the product id, fills cartId from the same cat_id key as
            // catId, and takes the cart rows, checkbox rows and catalogue keys.
            if (mode != null && mode.equals("UpdateCart")) {
                product_id = bundle.getString("product_id");
                cartId = bundle.getString("cat_id");
                cartProductList = bundle.getParcelableArrayList("product_list");
                cartCheckboxes = bundle.getParcelableArrayList("checkboxes");
                catalogue_keys = bundle.getStringArrayList("catalogue_keys");
            }
            // Stored once; the callbacks below use this field rather than asking for the activity
            // again.
            activity = getActivity();

            // There are four id list pairs: design or inventory, each with or without a session.
            // The design pair is chosen first and replaced by the inventory pair when the app-wide
            // whichMaster, not the argument, is inventory_master.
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

            // Without a host activity nothing is fetched and the loader shows the not-found text
            // with no spinner.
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
        // Also called by the variant listener, so it resets the screen to the loading state each
        // time before fetching again. The loader text is hidden in scan mode, leaving only the
        // spinner.
        main_holder.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        loader.setAlpha(1f);
        loader_progress.setVisibility(View.VISIBLE);
        if (isFromScan) {
            loader_text.setVisibility(View.GONE);
        } else {
            loader_text.setVisibility(View.VISIBLE);
        }

        // The fetch is a blocking call, so it runs on an io thread and the result is delivered on
        // the main thread. The emitter sends one item and no completion; an exception thrown
        // inside subscribe, or a null list, goes to onError rather than onNext, as RxJava routes
        // both there.
        Observable.create(new ObservableOnSubscribe<ArrayList<Products>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<Products>> emitter) {
                // Skips the fetch when the subscriber has already been disposed, for example by
                // onDestroy.
                if (!emitter.isDisposed()) {
                    ArrayList<Products> fsv;

                    // single_design_inventory fetches by design_master_id; every other mode uses
                    // product_id. matrix_position is sent as text, so 3 becomes "3".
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
                // Registering the subscription lets onDestroy dispose it.
                cd.add(d);
            }

            @Override
            public void onNext(ArrayList<Products> list) {
                JfLogger.logD("fsv_time", "onNext : " + System.currentTimeMillis());
                // Results arriving after the host is destroyed are ignored, so initialize never
                // runs against a dead screen.
                if (activity != null && !activity.isDestroyed()) {
                    productList = list;
                    if (productList != null && productList.size() > 0) {
                        // On a phone scan screen the host's View Product button is enabled and
                        // shown once a product is found; on tablets it is left as it is.
                        if (isFromScan && activity instanceof FullScreenScanActivity && !((FullScreenScanActivity) activity).isTablet) {
                            ((FullScreenScanActivity) activity).binding.btnViewProduct.setEnabled(true);
                            ViewUtil.init()
                                    .enableDisableBtn(((FullScreenScanActivity) activity).binding.btnViewProduct,
                                            true);

                            ((FullScreenScanActivity) activity).binding.btnViewProduct.setVisibility(View.VISIBLE);
                        }
                        // initialize must run before the holder is shown. The holder fades in over
                        // 500 ms while the loader fades out over 200 ms, and the loader is set
                        // GONE at the end so it stops covering the content.
                        initialize();
                        main_holder.setVisibility(View.VISIBLE);
                        main_holder.setAlpha(0);
                        main_holder.animate().alpha(1.0f).setDuration(500l).start();
                        loader.animate().alpha(0f).setDuration(200l)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        loader.setVisibility(View.GONE);
                                    }
                                });

                    } else {
                        // Empty list: the holder stays hidden, the spinner stops and the text
                        // reads no data found. In scan mode the text is hidden instead and the
                        // phone's View Product button is shown disabled.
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

            // Fetch failures give the same no-data state and also hide the global JfLoader
            // overlay.
            @Override
            public void onError(Throwable e) {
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



    /**
     * Runs once per successful fetch and wires the whole screen. product is assigned partway
     * through, so the click handlers registered before that point read it only when clicked, while
     * the code after it expects a non-null product with a numeric min_order_quantity. Every
     * settings key read here is dereferenced directly, so the settings map must hold each of them.
     */
    private void initialize() {


        layVarientTotal = view.findViewById(R.id.layVarientTotal);
        ll_tap_to_zoom = view.findViewById(R.id.ll_tap_to_zoom);
        iv_tap_to_zoom = view.findViewById(R.id.iv_tap_to_zoom);
        tv_tap_to_zoom = view.findViewById(R.id.tv_tap_to_zoom);
        tvCatHeader = view.findViewById(R.id.tvCatHeader);
        tvSkuHeader = view.findViewById(R.id.tvSkuHeader);
        tvTotalHeader = view.findViewById(R.id.tvTotalHeader);

        // FSV Colors
        tvCatHeader.setTextColor(JfColors.get("fullscreen_label_color"));
        tvSkuHeader.setTextColor(JfColors.get("fullscreen_label_color"));
        tvTotalHeader.setTextColor(JfColors.get("fullscreen_label_color"));

        iv_tap_to_zoom.setColorFilter(JfColors.get("zoom_button_fg_color"));
        tv_tap_to_zoom.setTextColor(JfColors.get("zoom_button_fg_color"));
        ll_tap_to_zoom.setBackground(DrawableUtil.init().createPillBgDrawable(activity,
                JfColors.get("zoom_button_bg_color"),
                JfColors.get("zoom_button_border_color")));

        // The zoom hint keeps its layout visibility unless show_zoom_view is Yes.
        if (SingletonClass.getinstance().settings.get("show_zoom_view").equalsIgnoreCase("Yes")) {
            ll_tap_to_zoom.setVisibility(View.VISIBLE);
        }
        fab_prev = view.findViewById(R.id.fab_prev);
        fab_next = view.findViewById(R.id.fab_next);
        fab_prev.setColorFilter(JfColors.get("next_previous_fg_color"));
        fab_next.setColorFilter(JfColors.get("next_previous_fg_color"));
        fab_prev.getBackground().setColorFilter(JfColors.get("next_previous_bg_color", 0.8f), PorterDuff.Mode.SRC_IN);
        fab_next.getBackground().setColorFilter(JfColors.get("next_previous_bg_color", 0.8f), PorterDuff.Mode.SRC_IN);

        shimmer_view_container = view.findViewById(R.id.shimmer_view_container);
        tv_simmerView = view.findViewById(R.id.tv_simmerView);

        // The inventory switch shimmer shows only when the first product's JSONData carries
        // show_inventory_button_design equal to "1"; tapping it opens the inventory listing for
        // this design.
        if (productList != null && productList.size() > 0) {
            if (productList.get(0).JSONData != null)
                if (productList.get(0).JSONData.has("show_inventory_button_design"))
                    if (productList.get(0).JSONData.optString("show_inventory_button_design").equalsIgnoreCase("1")) {
                        shimmer_view_container.setVisibility(View.VISIBLE);
                        tv_simmerView.setText(SingletonClass.getinstance().settings.get("inventory_switch_in_design_mode_label"));
                        tv_simmerView.setBackgroundColor(JfColors.get("shimmer_view_bg_color"));
                        tv_simmerView.setTextColor(JfColors.get("shimmer_view_fg_color"));
                    }
            // Header texts come from the first product, e.g. a product named R-101 shows SKU:
            // R-101.
            tvCatHeader.setText("" + productList.get(0).category_name);
            tvSkuHeader.setText("SKU: " + productList.get(0).Product_name);

            // Prefixes the toolbar title once; the contains check stops a reload from doubling the
            // prefix. This path casts the host to FullScreenActivity.
            if (mode.equalsIgnoreCase("single_design_inventory") &&
                    !((FullScreenActivity) getActivity()).jfToolbar.toolbar_title.getText().toString().contains("READY STOCK OF")) {
                ((FullScreenActivity) getActivity()).jfToolbar.setTitleText("READY STOCK OF " + productList.get(0).Product_name);
            }
        }


        // Each position branch first removes the rules the other positions add, because these
        // layout params keep whatever rules the XML or an earlier pass set, and only then adds its
        // own rule. Any other setting value leaves the XML placement.
        if (SingletonClass.getinstance().settings.get("next_previous_button_position_in_fsv").equalsIgnoreCase("top")) {
            RelativeLayout.LayoutParams prev = (RelativeLayout.LayoutParams) fab_prev.getLayoutParams();
            RelativeLayout.LayoutParams next = (RelativeLayout.LayoutParams) fab_next.getLayoutParams();

            // Remove bottom alignment rule, add top alignment rule
            prev.removeRule(RelativeLayout.CENTER_VERTICAL);
            next.removeRule(RelativeLayout.CENTER_VERTICAL);
            prev.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            next.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            prev.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            next.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            fab_prev.setLayoutParams(prev);
            fab_next.setLayoutParams(next);
        } else if (SingletonClass.getinstance().settings.get("next_previous_button_position_in_fsv").equalsIgnoreCase("center")) {
            RelativeLayout.LayoutParams prev = (RelativeLayout.LayoutParams) fab_prev.getLayoutParams();
            RelativeLayout.LayoutParams next = (RelativeLayout.LayoutParams) fab_next.getLayoutParams();

            // Remove alignment rules
            prev.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            next.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            prev.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            next.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            prev.addRule(RelativeLayout.CENTER_VERTICAL);  // Add center vertical rule
            next.addRule(RelativeLayout.CENTER_VERTICAL);

            fab_prev.setLayoutParams(prev);
            fab_next.setLayoutParams(next);
        } else if (SingletonClass.getinstance().settings.get("next_previous_button_position_in_fsv").equalsIgnoreCase("bottom")) {
            RelativeLayout.LayoutParams prev = (RelativeLayout.LayoutParams) fab_prev.getLayoutParams();
            RelativeLayout.LayoutParams next = (RelativeLayout.LayoutParams) fab_next.getLayoutParams();

            // Remove center vertical rule, add bottom alignment rule
            prev.removeRule(RelativeLayout.CENTER_VERTICAL);
            next.removeRule(RelativeLayout.CENTER_VERTICAL);
            prev.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            next.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            prev.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            next.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            fab_prev.setLayoutParams(prev);
            fab_next.setLayoutParams(next);
        }



        // A resource id of 0 removes the button backgrounds, leaving only the tinted icons.
        if(SingletonClass.getinstance().settings.get("show_nextprev_transparent_in_fsv").equalsIgnoreCase("Yes")){
            fab_prev.setBackgroundResource(0);
            fab_next.setBackgroundResource(0);
        }
        // Prev and next follow the listing position. With matrix_count 5, position 0 shows only
        // next, position 4 only prev, and positions 1 to 3 both. A listing of one, homescreen mode
        // and UpdateCart mode hide both buttons.
        if (matrix_count > 1 && !mode.equals("homescreen") && !mode.equals("UpdateCart")) {
            if (matrix_position == 0) {
                // When product is at the first position
                fab_prev.setVisibility(View.GONE);
                fab_next.setVisibility(View.VISIBLE);
            } else if (matrix_position == matrix_count - 1) {
                // When product is at the last position
                fab_prev.setVisibility(View.VISIBLE);
                fab_next.setVisibility(View.GONE);
            } else {
                // When product is in between
                fab_prev.setVisibility(View.VISIBLE);
                fab_next.setVisibility(View.VISIBLE);
            }
        } else {
            fab_prev.setVisibility(View.GONE);
            fab_next.setVisibility(View.GONE);
        }

        // With the text labels turned off the buttons get plain chevron icons.
        if (SingletonClass.getinstance().settings.get("show_nextprevtext_in_fsvbutton").equalsIgnoreCase("No")) {
            fab_prev.setImageResource(R.drawable.ic_chevron_left_black_24dp);
            fab_next.setImageResource(R.drawable.ic_chevron_right_black_24dp);
        }


        // Paging is handled by the host, so both handlers need a FullScreenActivity host.
        fab_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FullScreenActivity) activity).previous_page();
            }
        });

        fab_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FullScreenActivity) activity).next_page();
            }
        });

        Fullscreen = view.findViewById(R.id.Fullscreen);
        Fullscreen.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        rl_product_image = (RelativeLayout) view.findViewById(R.id.rl_product_image);
        rl_product_image.setBackgroundColor(JfColors.get("body_background"));
        ll_tone_list = (LinearLayout) view.findViewById(R.id.ll_tone_list);
        ll_image_tone = (LinearLayout) view.findViewById(R.id.ll_image_tone);

        ll_product_details_main = (LinearLayout) view.findViewById(R.id.ll_product_details_main);
        ll_product_details_main.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        ll_header_value = (RelativeLayout) view.findViewById(R.id.ll_header_value);
        ll_header_value.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        ll_action_View = (LinearLayout) view.findViewById(R.id.ll_action_View);
        ll_action_View.setBackgroundColor(JfColors.get("fullscreen_bg_color"));

        ll_action_btn = (LinearLayout) view.findViewById(R.id.ll_action_btn);
        btnRemove = (LinearLayout) view.findViewById(R.id.btnRemove);
        btnCart = (LinearLayout) view.findViewById(R.id.btnCart);
        ivBtnCart = (ImageView) view.findViewById(R.id.ivBtnCart);
        // The same tinted drawable object is later given to ivBtnUpdate, so the cart and update
        // icons share its state and white tint.
        Drawable myDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_cart);
        myDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        ivBtnCart.setImageDrawable(myDrawable);
        btnWishList = (LinearLayout) view.findViewById(R.id.btnWishList);
        btnTryOn = (LinearLayout) view.findViewById(R.id.btnTryOn);
        ivBtnWishList = (ImageView) view.findViewById(R.id.ivBtnWishlist);
        Drawable heartDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_heart);
        heartDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        ivBtnWishList.setImageDrawable(heartDrawable);
        btnUpdate = (LinearLayout) view.findViewById(R.id.btnUpdate);
        ivBtnUpdate = (ImageView) view.findViewById(R.id.ivBtnUpdate);
        ivBtnUpdate.setImageDrawable(myDrawable);
        // Landscape scroll container; the portrait one is the Fullscreen view.
        JfScrollView fullscreen = view.findViewById(R.id.cs_tab_scroll);
        fullscreen.setBackgroundColor(JfColors.get("fullscreen_bg_color"));

        tvwishlist = (TextView) view.findViewById(R.id.tvBtnWishlist);
        tvBtnTryOn = (TextView) view.findViewById(R.id.tvBtnTryOn);
        tvBtnUpdate = (TextView) view.findViewById(R.id.tvBtnUpdate);
        tvBtnRemove = (TextView) view.findViewById(R.id.tvBtnRemove);
        tvcart = (TextView) view.findViewById(R.id.tvBtnCart);
        btn_addtocart_secoundry = (Button) view.findViewById(R.id.btn_addtocart_secoundry);
        btn_updatecart_secoundry = (Button) view.findViewById(R.id.btn_updatecart_secoundry);

        if (SingletonClass.getinstance().settings.get("show_price_header_in_fsv").equalsIgnoreCase("No")) {
            ll_header_value.setVisibility(View.GONE);
        }
        // With a Wishlist label the button text switches to the shortlist string resource.
        if(SingletonClass.getinstance().settings.get("shortlist_label").equalsIgnoreCase("Wishlist"))
            tvwishlist.setText(getString(R.string.ADD_TO_SHORTLIST_FRAG));

        // Opens the listing screen in single_design_inventory mode for this design, carrying
        // category, collection and filters. The sort extra is put twice; the second put replaces
        // the first, so a stored sort other than null or "null" wins over the default. It also
        // sets the whichMaster field to inventory_master.
        shimmer_view_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichMaster = "inventory_master";
                Intent intent = new Intent(getActivity(), ProductViewActivity.class);
                intent.putExtra("cat_id", catId);
                intent.putExtra("search_key", "");
                intent.putExtra("cat_name", "");
                intent.putExtra("matrix_count", "0");
                intent.putExtra("mode", "single_design_inventory");
                intent.putExtra("sort", SingletonClass.getinstance().defaultSort);
                intent.putExtra("image_type", "");
                intent.putExtra("which_master", whichMaster);
                intent.putExtra("designMasterId", product.designMasterId);
                intent.putExtra("collection_id", collection_id);
                if (sort != null && !sort.equals("null")) {
                    intent.putExtra("sort", sort);
                } else {
                    intent.putExtra("sort", SingletonClass.getinstance().defaultSort);
                }
                intent.putExtra("filter_data", filterSendMap);
                if (advanceFilterSendMap != null) {
                    intent.putExtra("advanceFilterSendMap", advanceFilterSendMap);
                }
                if (searchDataMap != null) {
                    intent.putExtra("searchDataMap", searchDataMap);
                }
                startActivity(intent);
            }
        });
        // Removes this design from the cart by posting the user id, designMasterId and company
        // code; the reply is read for error first, then msg with ack.
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = net.Server + net.Folder + "Cart/DeleteFromCartFullscreen";
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", SingletonClass.getinstance().userId);
                map.put("product_id", product.designMasterId);
                map.put("company_code", Constants.getCompanyCode());

                JfServer.request(getActivity(), url, map, "Fullscreen", "DeleteFromCartFullscreen", new JfServer.onJfSResponse() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            // An error key takes priority over msg; a reply with neither shows the
                            // generic server error toast.
                            if (object.has("error")) {
                                String error = object.getString("error");
                                JfToast.makeText(activity, error, Toast.LENGTH_LONG);
                            } else if (object.has("msg")) {
                                String ack = object.getString("ack");
                                String msg = object.getString("msg");
                                JfToast.makeText(activity, msg, Toast.LENGTH_LONG);
                                // Only ack "1" changes local state: totals come from cart_total
                                // when present, otherwise fetchCartProductsCount asks the server;
                                // then the product is marked not in cart and its id is removed
                                // from the matching list.
                                if (ack.equals("1")) {
                                    if (object.has("cart_total")) {
                                        CartTotalUtil.setCartTotalData(object.getJSONObject("cart_total"));
                                        ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.cartIcon, "" + SingletonClass.getinstance().cartCount, "fullScreen");
                                        ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.shortListIcon, "" + SingletonClass.getinstance().shortlistCount, "fullScreen");
                                    } else {
                                        fetchCartProductsCount(SingletonClass.getinstance().userId, FullScreenActivity.cartIcon);
                                    }
                                    product.inCart = "0";
                                    // Which list is edited follows the app-wide whichMaster and
                                    // the session preference. In session mode the per-session JSON
                                    // object, keyed by session id, gets its entry replaced with
                                    // the updated list, but only when that session key already
                                    // exists.
                                    if(SingletonClass.getinstance().whichMaster.equalsIgnoreCase("design_master")) {
                                        if (PrefManager.getSessionEnabled(getActivity())) {
                                            CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_design_session, product.designMasterId);

                                            JSONObject in_cart_id_list_design_session_object = SingletonClass.getinstance().in_cart_id_list_design_session_object;
                                            JSONArray temp_in_cart_id_listjson = new JSONArray(SingletonClass.getinstance().in_cart_id_list_design_session);
                                            try {
                                                if (in_cart_id_list_design_session_object.has(SingletonClass.getinstance().session_id)) {
                                                    in_cart_id_list_design_session_object.put(SingletonClass.getinstance().session_id, temp_in_cart_id_listjson);
                                                }
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            SingletonClass.getinstance().in_cart_id_list_design_session_object = in_cart_id_list_design_session_object;
                                            Log.d("cartjson", "" + in_cart_id_list_design_session_object + SingletonClass.getinstance().in_cart_id_list_design_session_object);
                                        } else
                                            CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_design, product.designMasterId);
                                    }else{
                                        if(PrefManager.getSessionEnabled(getContext())){
                                            CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory_session,product.designMasterId);

                                            JSONObject in_cart_id_list_inventory_session_object=SingletonClass.getinstance().in_cart_id_list_inventory_session_object;
                                            JSONArray temp_in_cart_id_listjson=new JSONArray(SingletonClass.getinstance().in_cart_id_list_inventory_session);
                                            try {
                                                if(in_cart_id_list_inventory_session_object.has(SingletonClass.getinstance().session_id)){
                                                    in_cart_id_list_inventory_session_object.put(SingletonClass.getinstance().session_id,temp_in_cart_id_listjson);
                                                }
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            SingletonClass.getinstance().in_cart_id_list_inventory_session_object =in_cart_id_list_inventory_session_object;
                                            Log.d("cartjson", "" +in_cart_id_list_inventory_session_object +SingletonClass.getinstance().in_cart_id_list_inventory_session_object);
                                        }else
                                            CartUtil.removeItemFromInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory, product.designMasterId);
                                    }


                                    // Tells the listing screen about the change through its static
                                    // listener, passing 2 where addToCart passes 1, together with
                                    // this product's listing position.
                                    if (ProductViewActivity.onProductAddToCartFromFullScreenListener != null) {
                                        ProductViewActivity.onProductAddToCartFromFullScreenListener.onProductAddRemove("cart", 2, matrix_position, "1");
                                    }
                                    refreshInCartInWishList(product);
                                }
                            } else {
                                JfToast.makeText(activity, getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public void onRequestStart() {

                    }
                });
            }


        });

        // Chooses between the size dialog, the MOQ-checked stepper path and a direct add, based on
        // the fragment on the visible sub-product page. Repeated sizes count once: checkedSize [6,
        // 6, 8] has two distinct sizes and opens the dialog, while [6, 6] adds directly.
        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubProductFragment currentFragment = (SubProductFragment) mSubProductPagerAdapter.getFragmentList().get(productDetailsPager.getCurrentItem());
                HashSet<String> uniqueStrings = new HashSet<>(currentFragment.checkedSize);
                String[] uniqueArray = uniqueStrings.toArray(new String[uniqueStrings.size()]);

                // Multi-size mode opens the dialog only for two or more distinct sizes.
                if (currentFragment.isMuliEnable != null && currentFragment.isMuliEnable.equalsIgnoreCase("Yes")) {
                    if (uniqueArray != null && uniqueArray.length > 1) {
                        showSizeQtyDialog();
                    } else {
                        conditionAddToCart();
                    }
                } else if (currentFragment.isMultiEnableStepper != null && currentFragment.isMultiEnableStepper.equalsIgnoreCase("Yes")) {

                    double multigrossWt = 0.0;
                    if (product.moq_data != null && product.moq_data.size() > 0) {
                        for (int i = 0; i < product.moq_data.size(); i++) {
                            double gross = Double.parseDouble(currentFragment.selectedGross);

                            if (Double.parseDouble(product.moq_data.get(i).weight_variant) == gross) {
                                multigrossWt = Double.parseDouble(product.moq_data.get(i).moq_value);
                                break;
                            }
                        }
                    }

                    // product_piece compares the piece total and product_weight the weight total
                    // against that MOQ; any other moq_type adds without a check.
                    if (product.moq_type.equalsIgnoreCase("product_piece")) {
                        if (totalPcs >= multigrossWt) {
                            conditionAddToCart();
                        } else {
                            Toast.makeText(getActivity(), "Total pcs should be greater then minimum order value", Toast.LENGTH_LONG).show();
                        }
                    } else if (product.moq_type.equalsIgnoreCase("product_weight")) {
                        if (totalWeight >= multigrossWt) {
                            conditionAddToCart();
                        } else {
                            Toast.makeText(getActivity(), "Your weight value should be greater than you moq value", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        conditionAddToCart();
                    }
                } else {
                    if (uniqueArray != null && uniqueArray.length > 1) {
                        showSizeQtyDialog();
                    } else {
                        conditionAddToCart();
                    }
                }
            }
        });

        // Adds to the cart with no size dialog, MOQ check or duplicate alert. Guests go to login.
        // Otherwise each checked item becomes one JSON object; with session-based carts and
        // session id "0" the session list opens instead and nothing is sent, so the user has to
        // add again after choosing a session.
        btn_addtocart_secoundry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SingletonClass.getinstance().loginFlag.equals("0")) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                } else {

                    // Set before the JSON is built because each object carries it and addToCart's
                    // reply handler reads it back.
                    table = "temp_cart";
                    JSONArray cartArray = new JSONArray();
                    // With sub-products only checked items are sent, walking fragments by index so
                    // fragment i pairs with flag i; each object carries fragment 0's id as parent.
                    if (product.subProductCount > 0) {
                        if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                            for (int i = 0; i < subProductFragmentList.size(); i++) {
                                SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(i);
                                if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                                    cartArray.put(generateJSONString(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, fragment.selectedSize, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark, fragment.random, fragment.changedAmount, fragment.customCatalogueList));
                                }
                            }

                            // Offline shows an alert and sends nothing. The click already runs on
                            // the main thread, where runOnUiThread runs the alert at once.
                            ConnectionDetector cd = new ConnectionDetector(activity);
                            cd.isConnectingToInternet();
                            if (!cd.isConnectingToInternet()) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                    }
                                });
                            } else {
                                if(SingletonClass.getinstance().settings.get("cart_operation_based_on_session").equalsIgnoreCase("Yes")){
                                    if(SingletonClass.getinstance().session_id.equals("0")){
                                        Intent intent=new Intent(getContext(), CartSessionListActivity.class);
                                        getContext().startActivity(intent);
                                    }else{
                                        addToCart(cartArray.toString());
                                    }
                                }else {
                                    addToCart(cartArray.toString());
                                }
                            }
                        } else {
                            // The error goes on the first checkbox, which belongs to the main
                            // product.
                            CheckBox checkbox = (CheckBox) llSubProductCheckBox.getChildAt(0);
                            checkbox.setError(getString(R.string.please_select_atleast_one_product));
                        }
                    } else {
                        // A product without sub-products sends fragment 0, the main product,
                        // regardless of its checkbox.
                        SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(0);
                        cartArray.put(generateJSONString(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, fragment.selectedSize, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark, fragment.random, fragment.changedAmount, fragment.customCatalogueList));

                        ConnectionDetector cd = new ConnectionDetector(activity);
                        cd.isConnectingToInternet();
                        if (!cd.isConnectingToInternet()) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                }
                            });
                        } else {
                            if(SingletonClass.getinstance().settings.get("cart_operation_based_on_session").equalsIgnoreCase("Yes")){
                                if(SingletonClass.getinstance().session_id.equals("0")){
                                    Intent intent=new Intent(getContext(), CartSessionListActivity.class);
                                    getContext().startActivity(intent);
                                }else{
                                    addToCart(cartArray.toString());
                                }
                            }else {
                                addToCart(cartArray.toString());
                            }
                        }
                    }
                }
            }
        });

        // Sends the current selections through updateCart. from_where picks the table: UPDATE CART
        // means temp_cart, UPDATE SHORTLIST or UPDATE FAVOURITE means temp_wishlist, and any other
        // value keeps the table from the last action. from_where must be set, since a method is
        // called on it.
        btn_updatecart_secoundry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from_where.equalsIgnoreCase("UPDATE CART")) {
                    table = "temp_cart";
                } else if (from_where.equalsIgnoreCase("UPDATE SHORTLIST") || from_where.equalsIgnoreCase("UPDATE FAVOURITE")) {
                    table = "temp_wishlist";
                }

                JSONArray cartArray = new JSONArray();
                if (product.subProductCount > 0) {
                    Log.i("CheckBOX", "fragementList.selectedSize(): " + subProductFragmentList.size() + "subProductCheckedList: " + subProductCheckedList.size());
                    if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                        for (int i = 0; i < subProductFragmentList.size(); i++) {
                            SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(i);
                            if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                                cartArray.put(generateJSONString(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, fragment.selectedSize, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark, fragment.random, fragment.changedAmount, fragment.customCatalogueList));
                            }
                        }

                        ConnectionDetector cd = new ConnectionDetector(activity);
                        cd.isConnectingToInternet();
                        if (!cd.isConnectingToInternet()) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                }
                            });
                        } else {
                            updateCart(cartArray.toString());
                        }
                    } else {
                        CheckBox checkbox = (CheckBox) llSubProductCheckBox.getChildAt(0);
                        checkbox.setError(getString(R.string.please_select_atleast_one_product));
                    }
                } else {
                    SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(0);
                    cartArray.put(generateJSONString(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, fragment.selectedSize, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark, fragment.random, fragment.changedAmount, fragment.customCatalogueList));

                    ConnectionDetector cd = new ConnectionDetector(activity);
                    cd.isConnectingToInternet();
                    if (!cd.isConnectingToInternet()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                            }
                        });
                    } else {
                        updateCart(cartArray.toString());
                    }
                }
            }
        });

        // Same update flow as the secondary update button, but it also raises the cart or
        // shortlist reload flag on ProductCartShortlistV2Activity to match the chosen table.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from_where.equalsIgnoreCase("UPDATE CART")) {
                    table = "temp_cart";
                    ProductCartShortlistV2Activity.reloadAdvanceCart = true;
                } else if (from_where.equalsIgnoreCase("UPDATE SHORTLIST") || from_where.equalsIgnoreCase("UPDATE FAVOURITE")) {
                    table = "temp_wishlist";
                    ProductCartShortlistV2Activity.reloadAdvanceShortList = true;
                }

                JSONArray cartArray = new JSONArray();
                if (product.subProductCount > 0) {
                    Log.i("CheckBOX", "fragementList.selectedSize(): " + subProductFragmentList.size() + "subProductCheckedList: " + subProductCheckedList.size());
                    if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                        for (int i = 0; i < subProductFragmentList.size(); i++) {
                            SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(i);
                            if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                                cartArray.put(generateJSONString(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, fragment.selectedSize, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark, fragment.random, fragment.changedAmount, fragment.customCatalogueList));
                            }
                        }

                        ConnectionDetector cd = new ConnectionDetector(activity);
                        cd.isConnectingToInternet();
                        if (!cd.isConnectingToInternet()) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                }
                            });
                        } else {
                            updateCart(cartArray.toString());
                        }
                    } else {
                        CheckBox checkbox = (CheckBox) llSubProductCheckBox.getChildAt(0);
                        checkbox.setError(getString(R.string.please_select_atleast_one_product));
                    }
                } else {
                    SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(0);
                    cartArray.put(generateJSONString(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, fragment.selectedSize, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark, fragment.random, fragment.changedAmount, fragment.customCatalogueList));

                    ConnectionDetector cd = new ConnectionDetector(activity);
                    cd.isConnectingToInternet();
                    if (!cd.isConnectingToInternet()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                            }
                        });
                    } else {
                        updateCart(cartArray.toString());
                    }
                }
            }
        });

        // Unlike the cart button, sizes are not de-duplicated here, so checkedSize [6, 6] has two
        // entries and opens the dialog.
        btnWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<String> checkedSize = ((SubProductFragment) mSubProductPagerAdapter.fragList.get(productDetailsPager.getCurrentItem())).checkedSize;
                if (checkedSize != null && checkedSize.size() > 1) {
                    showSizeQtyDialog();
                } else {
                    conditionAddToWishList();
                }

            }
        });

        // Builds the try-on request as a JSON string. The product's try-on type neck or ear
        // replaces the category with Necklaces or Earrings. For mfg_code R12 and type ear it gives
        // {"options": {"productData": {"Earrings": {"items": ["R12"],"type": "ear"}}}}.
        btnTryOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String categoryName = product.category_name;
                if(product.mirrar_type.equalsIgnoreCase("neck"))
                    categoryName = "Necklaces";
                else if(product.mirrar_type.equalsIgnoreCase("ear"))
                    categoryName = "Earrings";

                String str = "{\"options\": {\"productData\": {\""+ categoryName +"\": {\"items\": [\""+ product.mfg_code +"\"],\"type\": \""+ product.mirrar_type +"\"}}}}";
                Intent intent = new Intent(getActivity(), MirrarJewelleryTryOnActivity.class);
                intent.putExtra("mirrar_data", str);
                startActivity(intent);
            }
        });

        // From here on product is the first fetched item; the handlers registered above read this
        // field when clicked.
        if (productList != null && productList.size() > 0) {
            product = productList.get(0);
        }

        tvquantity_name = (TextView) view.findViewById(R.id.tvquantity_name);
        tvquantity_name.setTextColor(JfColors.get("fullscreen_label_color"));
        text_remarks = (TextView) view.findViewById(R.id.text_remarks);
        text_remarks.setTextColor(JfColors.get("fullscreen_label_color"));
        tv_select = (TextView) view.findViewById(R.id.tv_select);
        tv_select.setTextColor(JfColors.get("fullscreen_label_color"));

        etQuantity = (TextView) view.findViewById(R.id.etQuantity);
        tv_avl_qty = (TextView) view.findViewById(R.id.tv_avl_qty);
        tvVarient = view.findViewById(R.id.tvVarient);
        tvTotalWt = view.findViewById(R.id.tvTotalWt);
        tvVarient.setTextColor(JfColors.get("btn_secondary_foreground_color"));
        tvTotalWt.setTextColor(JfColors.get("btn_secondary_foreground_color"));
        InputFilter inputFilter;
        // With unique inventory designs, inventory master and quantity shown above the
        // sub-products, the field is capped at the stock count that getAvlCount finds for the
        // default gross weight, karat and size, and that count is shown. Otherwise only the
        // minimum order quantity bounds it. min_order_quantity must be numeric.
        if (SingletonClass.getinstance().settings.get("show_unique_inventory_designs").equalsIgnoreCase("Yes") && whichMaster.equalsIgnoreCase("inventory_master") && SingletonClass.getinstance().settings.get("qty_remarks_position_in_fsv").equalsIgnoreCase("above_subproduct")) {
            int sumQty = getAvlCount(product.default_gross_wt, product.default_karat_id, product.default_size_id);
            tv_avl_qty.setText("Available Qty : " + sumQty);
            inputFilter = new ProductQtyInputFilter(Integer.parseInt(product.min_order_quantity), sumQty, true);
            tv_avl_qty.setVisibility(View.VISIBLE);
        } else {
            inputFilter = new ProductQtyInputFilter(Integer.parseInt(product.min_order_quantity));
            tv_avl_qty.setVisibility(View.GONE);
        }
        etQuantity.setFilters(new InputFilter[]{inputFilter});
        etRemark = (EditText) view.findViewById(R.id.etremark);
        etref_no = (EditText) view.findViewById(R.id.etref_no);

        // Two separate but identical bordered backgrounds built from 2 dp and 1 dp sizes; the
        // quantity field gets its own object while the remark and reference fields share the
        // other.
        Drawable rad = DrawableUtil.init().makeFullBorder(activity, JfColors.get("matrix_fsv_textfield_border_color"), JfColors.get("matrix_fsv_textfield_bg_color"), ViewUtil.init().getPixelsInDP(activity, 2), ViewUtil.init().getPixelsInDP(activity, 1));
        Drawable rad_prime = DrawableUtil.init().makeFullBorder(activity, JfColors.get("matrix_fsv_textfield_border_color"), JfColors.get("matrix_fsv_textfield_bg_color"), ViewUtil.init().getPixelsInDP(activity, 2), ViewUtil.init().getPixelsInDP(activity, 1));

        etQuantity.setBackground(rad_prime);//tv edit text
        etRemark.setBackground(rad);//et edit text
        etref_no.setBackground(rad);//et edit text

        etQuantity.setTextColor(JfColors.get("matrix_fsv_textfield_fg_color"));
        etRemark.setTextColor(JfColors.get("matrix_fsv_textfield_fg_color"));
        etref_no.setTextColor(JfColors.get("matrix_fsv_textfield_fg_color"));

        // Stepper icons and their backgrounds take the stepper colours; a weight-based MOQ later
        // disables both buttons.
        btnDec = (ImageView) view.findViewById(R.id.img_dec);
        btnInc = (ImageView) view.findViewById(R.id.img_inc);
        btnDec.setColorFilter(JfColors.get("stepper_fg_color"));
        btnInc.setColorFilter(JfColors.get("stepper_fg_color"));
        btnDec.getBackground().setColorFilter(JfColors.get("stepper_border_color"), PorterDuff.Mode.SRC_IN);
        btnInc.getBackground().setColorFilter(JfColors.get("stepper_border_color"), PorterDuff.Mode.SRC_IN);
        fslv_product_name = (LinearLayout) view.findViewById(R.id.fslv_product_name);
        fslv_product_vendor_mfg_code = (LinearLayout) view.findViewById(R.id.fslv_product_vendor_mfg_code);
        fslv_product_code = (LinearLayout) view.findViewById(R.id.fslv_product_code);
        tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
        tv_product_code = (TextView) view.findViewById(R.id.tv_product_code);
        tv_vendor_mfg_code = (TextView) view.findViewById(R.id.tv_vendor_mfg_code);
        fslv_Checkbox = view.findViewById(R.id.fslv_Checkbox);
        llSubProductCheckBox = view.findViewById(R.id.llSubProductCheckBox);
        fslv_quantity = view.findViewById(R.id.fslv_quantity);
        fslv_remark = view.findViewById(R.id.fslv_remark);
        fslv_ref_no = view.findViewById(R.id.fslv_ref_no);
        fslv_total_gross_wt = view.findViewById(R.id.fslv_total_gross_wt);
        tv_total_gross_wt = view.findViewById(R.id.tv_total_gross_wt);
        fslv_total_net_wt = view.findViewById(R.id.fslv_total_net_wt);
        tv_total_net_wt = view.findViewById(R.id.tv_total_net_wt);
        fslv_total_diamond_cts = view.findViewById(R.id.fslv_total_diamond_cts);
        tv_total_diamond_cts = view.findViewById(R.id.tv_total_diamond_cts);
        // The outer quantity row is hidden when both show_qty_remarks_inventory and
        // show_quantity_stepper_in_fsv_dm are off. Otherwise inventory master follows
        // show_qty_stepper_in_inventory and design master follows show_quantity_stepper_in_fsv_dm;
        // for example, inventory master with only the design setting on still hides the row unless
        // the inventory setting is Yes.
        if (!SingletonClass.getinstance().settings.get("show_qty_remarks_inventory").equalsIgnoreCase("Yes") &&
                !SingletonClass.getinstance().settings.get("show_quantity_stepper_in_fsv_dm").equalsIgnoreCase("Yes")) {
            fslv_quantity.setVisibility(View.GONE);
        } else {
            if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("inventory_master")) {
                if (SingletonClass.getinstance().settings.get("show_qty_stepper_in_inventory").equalsIgnoreCase("Yes"))
                    fslv_quantity.setVisibility(View.VISIBLE);
                else
                    fslv_quantity.setVisibility(View.GONE);
            } else {
                if (SingletonClass.getinstance().settings.get("show_quantity_stepper_in_fsv_dm").equalsIgnoreCase("Yes"))
                    fslv_quantity.setVisibility(View.VISIBLE);
                else
                    fslv_quantity.setVisibility(View.GONE);
            }

        }

        // Remarks show when show_fsv_remarks is Yes, and for inventory master only when
        // show_remarks_in_inventory is also Yes.
        if (SingletonClass.getinstance().settings.get("show_fsv_remarks").equalsIgnoreCase("Yes")) {
            if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("inventory_master")) {
                if (SingletonClass.getinstance().settings.get("show_remarks_in_inventory").equalsIgnoreCase("Yes"))
                    fslv_remark.setVisibility(View.VISIBLE);
                else
                    fslv_remark.setVisibility(View.GONE);
            } else
                fslv_remark.setVisibility(View.VISIBLE);
        } else
            fslv_remark.setVisibility(View.GONE);

        // Opened from a past order, the normal add buttons show so the item can be added as new;
        // any other UpdateCart source shows only the update button.
        if (mode != null && mode.equals("UpdateCart")) {
            if (from_where.equalsIgnoreCase("PAST_ORDER")) {
                btnWishList.setVisibility(View.VISIBLE);
                btnCart.setVisibility(View.VISIBLE);
                btnUpdate.setVisibility(View.GONE);
            } else {
                btnWishList.setVisibility(View.GONE);
                btnCart.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.VISIBLE);
            }
            // Marks the tone whose value equals the tone stored in the first cart row's json and
            // switches product.imgArr to that tone's files, so the pager built later shows the
            // cart's tone; every other tone flag is cleared to "0" first. A json that fails to
            // parse is logged and skipped.
            if (product.imageToneList != null) {
                for (int i = 0; i < product.imageToneList.size(); i++) {
                    product.imageToneList.get(i).is_selected = "0";
                    if (cartProductList != null && cartProductList.get(0).json != null) {
                        try {
                            JSONObject jsonobj = new JSONObject(cartProductList.get(0).json);
                            if (jsonobj.has("tone") && product.imageToneList.get(i).value.equalsIgnoreCase(jsonobj.getString("tone"))) {
                                product.imageToneList.get(i).is_selected = "1";
                                product.imgArr = product.imageToneList.get(i).design_files;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Sizes the action buttons. Ratio "1" gives wishlist and cart weight 1 each; any other
            // ratio gives remove and wishlist weight 2 and cart weight 3, with margins varying by
            // whether the shortlist is enabled.
            if (SingletonClass.getinstance().settings.get("cart_shortlist_ratio").equalsIgnoreCase("1")){
                if (SingletonClass.getinstance().settings.get("enable_shortlist").equalsIgnoreCase("no")){

                    LinearLayout.LayoutParams paramsWishList = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 1.0f);
                    paramsWishList.leftMargin = ViewUtil.init().getPixelsInDP(activity,0);
                    paramsWishList.rightMargin = ViewUtil.init().getPixelsInDP(activity, 0);
                    btnWishList.setLayoutParams(paramsWishList);

                    LinearLayout.LayoutParams paramsCart = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 1.0f);
                    paramsCart.leftMargin = ViewUtil.init().getPixelsInDP(activity,8);
                    paramsCart.rightMargin = ViewUtil.init().getPixelsInDP(activity, 8);

                    btnCart.setLayoutParams(paramsCart);

                }else{
                    LinearLayout.LayoutParams paramsWishList = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 1.0f);
                    paramsWishList.leftMargin = ViewUtil.init().getPixelsInDP(activity,8);
                    paramsWishList.rightMargin = ViewUtil.init().getPixelsInDP(activity, 4);
                    btnWishList.setLayoutParams(paramsWishList);

                    LinearLayout.LayoutParams paramsCart = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 1.0f);
                    paramsCart.leftMargin = ViewUtil.init().getPixelsInDP(activity,4);
                    paramsCart.rightMargin = ViewUtil.init().getPixelsInDP(activity, 8);

                    btnCart.setLayoutParams(paramsCart);
                }

            }else{
                if (SingletonClass.getinstance().settings.get("enable_shortlist").equalsIgnoreCase("no")) {
                    LinearLayout.LayoutParams paramsRemove = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 2.0f);
                    paramsRemove.leftMargin = ViewUtil.init().getPixelsInDP(activity, 8);
                    paramsRemove.rightMargin = ViewUtil.init().getPixelsInDP(activity, 4);

                    LinearLayout.LayoutParams paramsWishList = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 2.0f);
                    paramsWishList.leftMargin = ViewUtil.init().getPixelsInDP(activity, 8);
                    paramsWishList.rightMargin = ViewUtil.init().getPixelsInDP(activity, 4);
                    btnWishList.setLayoutParams(paramsWishList);

                    LinearLayout.LayoutParams paramsCart = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 3.0f);
                    paramsCart.leftMargin = ViewUtil.init().getPixelsInDP(activity, 8);
                    paramsCart.rightMargin = ViewUtil.init().getPixelsInDP(activity, 8);

                    btnCart.setLayoutParams(paramsCart);
                    btnRemove.setLayoutParams(paramsRemove);
                } else {
                    LinearLayout.LayoutParams paramsRemove = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 2.0f);
                    paramsRemove.leftMargin = ViewUtil.init().getPixelsInDP(activity, 0);
                    paramsRemove.rightMargin = ViewUtil.init().getPixelsInDP(activity, 0);

                    LinearLayout.LayoutParams paramsWishList = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 2.0f);
                    paramsWishList.leftMargin = ViewUtil.init().getPixelsInDP(activity, 8);
                    paramsWishList.rightMargin = ViewUtil.init().getPixelsInDP(activity, 4);
                    btnWishList.setLayoutParams(paramsWishList);

                    // Here the cart's base width is 60 percent of the width field, e.g. 1080 px
                    // gives 648 px, and weight 3 then shares out any space left.
                    LinearLayout.LayoutParams paramsCart = new LinearLayout.LayoutParams((int) (width * .6), ViewUtil.init().getPixelsInDP(activity, 48), 3.0f);
                    paramsCart.leftMargin = ViewUtil.init().getPixelsInDP(activity, 4);
                    paramsCart.rightMargin = ViewUtil.init().getPixelsInDP(activity, 8);

                    btnCart.setLayoutParams(paramsCart);
                    btnRemove.setLayoutParams(paramsRemove);
                }
            }

            btnCart.setVisibility(View.VISIBLE);
            btnWishList.setVisibility(View.VISIBLE);
            btnUpdate.setVisibility(View.GONE);
        }

        // A product with try-on status "1" shows the try-on button at weight 1; in UpdateCart the
        // update button also gets weight 1, splitting the row evenly.
        if(product.mirrar_status.equalsIgnoreCase("1")){
            LinearLayout.LayoutParams paramsWishList = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 1.0f);
            paramsWishList.leftMargin = ViewUtil.init().getPixelsInDP(activity, 8);
            paramsWishList.rightMargin = ViewUtil.init().getPixelsInDP(activity, 4);

            btnTryOn.setLayoutParams(paramsWishList);
            btnTryOn.setVisibility(View.VISIBLE);

            if (mode != null && mode.equals("UpdateCart")){
                LinearLayout.LayoutParams paramsCart = new LinearLayout.LayoutParams(0, ViewUtil.init().getPixelsInDP(activity, 48), 1.0f);
                paramsCart.leftMargin = ViewUtil.init().getPixelsInDP(activity, 4);
                paramsCart.rightMargin = ViewUtil.init().getPixelsInDP(activity, 8);

                btnUpdate.setLayoutParams(paramsCart);
            }
        }

        // Runs after the visibility set above, so a disabled shortlist always hides the wishlist
        // button.
        if (SingletonClass.getinstance().settings.get("enable_shortlist").equalsIgnoreCase("no")){
            btnWishList.setVisibility(View.GONE);
        }

        // Reads the field, falling back to default_min_quantity when empty. With
        // allow_lessthan_moq Yes the floor is 1, otherwise the MOQ: for MOQ 3, 4 becomes 3 and 3
        // stays 3; with the setting on, 2 becomes 1 and 1 stays 1.
        btnDec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!etQuantity.getText().toString().isEmpty()) {
                    quantity = Integer.parseInt(etQuantity.getText().toString());
                } else {
                    quantity = default_min_quantity;
                }
                if (SingletonClass.getinstance().settings.get("allow_lessthan_moq").equalsIgnoreCase("Yes")) {
                    if (quantity >= 2) {
                        quantity = quantity - 1;
                    }
                } else {
                    if (quantity >= (default_min_quantity + 1)) {
                        quantity = quantity - 1;
                    }
                }
                etQuantity.setText("" + quantity);
            }
        });
        // Adds one with no upper bound in this handler; an empty field starts from
        // default_min_quantity, so with MOQ 3 the field becomes 4.
        btnInc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!etQuantity.getText().toString().isEmpty()) {
                    quantity = Integer.parseInt(etQuantity.getText().toString());
                } else {
                    quantity = default_min_quantity;
                }
                quantity = quantity + 1;
                etQuantity.setText("" + quantity);
            }
        });

        etQuantity.setEnabled(true);
        etQuantity.setFocusable(true);
        etQuantity.setFocusableInTouchMode(true);

        // Seeded with the MOQ; the watcher below keeps it in step with the field.
        current_qty = Integer.parseInt(product.min_order_quantity);
        // Tapping the field opens a numeric bottom sheet; the submitted text is written back and
        // parsed, and a non-numeric entry leaves current_qty as it was.
        etQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JfInputBottomSheet.with(activity)
                        .setInput(etQuantity.getText().toString())
                        .setKeyboardType(JfInputBottomSheet.KeyboardType.NUMBER)
                        .setListener(new JfInputBottomSheet.OnInputSubmitListener() {
                            @Override
                            public void onInputSubmit(String response) {
                                etQuantity.setText("" + response);
                                try {
                                    current_qty = Integer.parseInt(etQuantity.getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).openBs();
            }
        });
        // Every text change reparses the quantity. A parse failure, such as an empty field, is
        // caught and skips both listeners; otherwise the big-total listener runs when
        // show_big_total_wt_in_fsv is Yes and the oro listener when change_wt_based_on_qty is Yes.
        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    current_qty = Integer.parseInt(charSequence.toString());
                    if (SingletonClass.getinstance().settings.get("show_big_total_wt_in_fsv").equalsIgnoreCase("Yes")) {
                        if (onQuantityChangeListerer != null) {
                            onQuantityChangeListerer.OnQuantityChange(current_qty);
                        }
                    }
                    if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                        if (onQuantityChangeListerer_oro != null) {
                            onQuantityChangeListerer_oro.OnQuantityChange(current_qty);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Remove gets the filled, outlined rectangle from make_secBtn, while the cart background
        // keeps its own shape and is only tinted.
        btnRemove.setBackground(make_secBtn());
        tvBtnRemove.setTextColor(JfColors.get("btn_primary_foreground_color"));

        // Apply color to btnCart background
        btnCart.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
        tvcart.setTextColor(JfColors.get("btn_primary_foreground_color"));

        layVarientTotal.setBackgroundColor(JfColors.get("btn_secondary_color"));

        btnWishList.setBackground(DrawableUtil.init().makeFullBorder(getActivity(),JfColors.get("btn_secondary_border_color"),JfColors.get("btn_secondary_color"),4,ViewUtil.init().getPixelsInDP(getActivity(),2)));
        btnTryOn.getBackground().setColorFilter(JfColors.get("btn_secondary_color"), PorterDuff.Mode.SRC_IN);
        tvwishlist.setTextColor(JfColors.get("btn_secondary_foreground_color"));
        tvBtnTryOn.setTextColor(JfColors.get("btn_secondary_foreground_color"));

        btn_addtocart_secoundry.setTextColor(JfColors.get("btn_primary_foreground_color"));
        btn_addtocart_secoundry.setBackgroundColor(JfColors.get("nav_bar_foreground_color"));

        btn_updatecart_secoundry.setTextColor(JfColors.get("btn_primary_foreground_color"));
        btn_updatecart_secoundry.setBackgroundColor(JfColors.get("nav_bar_foreground_color"));

        btnUpdate.getBackground().setColorFilter(JfColors.get("update_btn_bg_color"), PorterDuff.Mode.SRC_IN);
        tvBtnUpdate.setTextColor(JfColors.get("update_btn_fg_color"));
        // Shortlist updates are labelled with the configured shortlist label in capitals, e.g.
        // UPDATE WISHLIST; other sources show from_where as is, e.g. UPDATE CART.
        if (from_where.equalsIgnoreCase("UPDATE SHORTLIST") || from_where.equalsIgnoreCase("UPDATE FAVOURITE")) {

            tvBtnUpdate.setText("UPDATE " + SingletonClass.getinstance().settings.get("shortlist_label").toUpperCase(Locale.ROOT));
        } else {
            tvBtnUpdate.setText(from_where);
        }
        productDetailsPager = (JfViewPager) view.findViewById(R.id.pagerProductDetails);
        productDetailsPager.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        subProductTabLayout = (SmartTabLayout) view.findViewById(R.id.subProductTabLayout);
        subProductTabLayout.setSelectedIndicatorColors(JfColors.get("fullscreen_title_color"));
        subProductTabLayout.setBackgroundColor(JfColors.get("fullscreen_tab_color"));
        // A fresh list on each run, filled by the checkbox loop below and passed to the new
        // adapter.
        subProductCheckedList = new ArrayList<>();

        // Label and stepper follow how the MOQ is measured: change_wt_based_on_qty forces Pcs, an
        // empty moq_type means a plain quantity, product_piece asks for pieces, and any other
        // value asks for a weight and disables both steppers.
        if (product != null) {
            if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                tvquantity_name.setText("Pcs:");
            } else {
                if (product.moq_type.equalsIgnoreCase("")) {
                    tvquantity_name.setText("Quantity:");
                } else if (product.moq_type.equalsIgnoreCase("product_piece")) {
                    tvquantity_name.setText("Enter Pcs:");
                } else {
                    //product_weight
                    tvquantity_name.setText("Enter Wt:");
                    btnDec.setEnabled(false);
                    btnDec.setAlpha(0.4f);
                    btnInc.setEnabled(false);
                    btnInc.setAlpha(0.4f);
                }
            }

            // A missing MOQ counts as 0, which lets the decrement reach 0 and makes the starting
            // quantity 1.
            if (product.min_order_quantity != null) {
                default_min_quantity = Integer.parseInt(product.min_order_quantity);
            } else {
                default_min_quantity = 0;
            }
            // Pre-fills from the first cart row whose in_cart is "1", or row 0 when none is; a
            // null quantity shows 1 and null remarks or reference show empty. An empty or null row
            // list leaves the fields untouched.
            if (mode != null && mode.equals("UpdateCart")) {
                int selectedPos = 0;
                if (cartProductList != null && cartProductList.size() > 0) {
                    for (int i = 0; i < cartProductList.size(); i++) {
                        if (cartProductList.get(i).in_cart.equalsIgnoreCase("1")) {
                            selectedPos = i;
                            break;
                        }
                    }
                    Cart.Product p = cartProductList.get(selectedPos);

                    if (p.quantity == null)
                        etQuantity.setText("1");
                    else
                        etQuantity.setText("" + p.quantity);
                    if (p.remarks == null)
                        etRemark.setText("");
                    else
                        etRemark.setText("" + p.remarks);
                    if (p.ref_no == null)
                        etref_no.setText("");
                    else
                        etref_no.setText("" + p.ref_no);
                }
            } else {
                // Outside UpdateCart the field starts at the MOQ, or at 1 when the MOQ is 0 or
                // less.
                if (default_min_quantity > 0)
                    etQuantity.setText("" + default_min_quantity);
                else
                    etQuantity.setText("" + 1);
            }

            // Checks the product's expiry values for this user before the images and tone chips
            // are loaded.
            LoginUtil.init().isUserNotExpiredWithAction(getActivity(), "main", product.user_expired, product.user_expired_popup_txt);
            load_product_image(product);
            load_product_tone_options(product);

            // Setting first moves the checkbox block to the top of the action area and adjusts its
            // padding.
            if (SingletonClass.getinstance().settings.get("fsv_checkbox_position").equalsIgnoreCase("first")) {
                if (ll_action_View != null) {
                    ll_action_View.removeView(fslv_Checkbox);
                    ll_action_View.addView(fslv_Checkbox, 0);
                    ll_action_View.setPadding(0, ViewUtil.init().getPixelsInDP(getContext(), 4), 0, ViewUtil.init().getPixelsInDP(getContext(), 8));
                }
            }
            if (SingletonClass.getinstance().settings.get("fsv_checkbox_visible").equalsIgnoreCase("Yes")) {
                fslv_Checkbox.setVisibility(View.VISIBLE);
            } else {
                fslv_Checkbox.setVisibility(View.GONE);
            }


            // One checkbox per item: index 0 is the main product and index i the sub-product at i
            // - 1. The tag holds the index as text for the change listener, and ids follow i *
            // 1000 + 1, giving 1, 1001 and 2001.
            llSubProductCheckBox.removeAllViews();
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled}
                    },
                    new int[]{JfColors.get("highlight_color")}
            );

            llSubProductCheckBox.setVisibility(View.VISIBLE);
            for (int i = 0; i < product.subProductCount + 1; i++) {
                CheckBox checkBox = new CheckBox(activity);
                checkBox.setId(i * 1000 + 1);
                checkBox.setTag("" + i);
                checkBox.setAllCaps(true);
                checkBox.setTextColor(JfColors.get("fullscreen_value_color"));
                String productId;
                if (i == 0) {
                    productId = product.designMasterId;
                } else {
                    productId = product.subProductList.get(i - 1).designMasterId;
                }
                // In UpdateCart a box starts checked when some checkbox row has the same product
                // id and an in_cart other than "0"; the loop stops at the first match. Every other
                // mode starts all boxes checked.
                if (mode.equals("UpdateCart")) {
                    for (int j = 0; j < cartCheckboxes.size(); j++) {
                        if (cartCheckboxes.get(j).product_id.equalsIgnoreCase(productId) && (!cartCheckboxes.get(j).in_cart.equalsIgnoreCase("0"))) {
                            checkBox.setChecked(true);
                            break;
                        } else
                            checkBox.setChecked(false);
                    }
                } else {
                    checkBox.setChecked(true);
                }
                checkBox.setButtonTintList(colorStateList);

                // Added in box order, so flag i belongs to box i and fragment i.
                subProductCheckedList.add(checkBox.isChecked());
                if (i != 0) {
                    String catAlias = "";
                    // Unless show_short_code_in_category is no, a bracketed suffix is cut off
                    // together with the character before it: Ring (RG) has its bracket at index 5,
                    // so substring(0, 4) gives Ring.
                    if (!(SingletonClass.getinstance().settings.get("show_short_code_in_category").equalsIgnoreCase("no"))) {
                        if (!(product.subProductList.get(i - 1).cat_alias.contains("("))) {
                            catAlias = product.subProductList.get(i - 1).cat_alias;
                        } else {
                            catAlias = product.subProductList.get(i - 1).cat_alias.substring(0, product.subProductList.get(i - 1).cat_alias.indexOf('(') - 1);
                        }

                    } else {
                        catAlias = product.subProductList.get(i - 1).cat_alias;
                    }
                    // Label by sub_product_naming_format: subcat_search_item_code gives the alias
                    // with the search item code in brackets, productname_mfg_code the product name
                    // with a non-empty mfg code in brackets, subcat the alias alone, and any other
                    // value the alias with an mfg code appended.
                    if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat_search_item_code")) {
                        checkBox.setText(catAlias + " (" + product.subProductList.get(i - 1).search_item_code + ")");
                    } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("productname_mfg_code")) {
                        String subProdName = product.subProductList.get(i - 1).Product_name;
                        if (!product.subProductList.get(i - 1).mfg_code.isEmpty()) {
                            subProdName = subProdName + " (" + product.subProductList.get(i - 1).mfg_code + ")";
                        }
                        checkBox.setText(subProdName);
                    } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat")) {
                        String subProdName = catAlias;
                        if (subProdName.isEmpty()) {
                            subProdName = "";
                        }
                        checkBox.setText(subProdName);
                    } else {
                        if (!product.mfg_code.isEmpty()) {
                            catAlias = catAlias + " (" + product.subProductList.get(i - 1).mfg_code + ")";
                        }
                        checkBox.setText(catAlias);
                    }
                } else {
                    // The main product's label follows the same formats using its own fields.
                    String catAlias = "";
                    if (!(SingletonClass.getinstance().settings.get("show_short_code_in_category").equalsIgnoreCase("no"))) {
                        if (!(product.cat_alias.contains("("))) {
                            catAlias = product.cat_alias;
                        } else {
                            catAlias = product.cat_alias.substring(0, product.cat_alias.indexOf('(') - 1);
                        }

                    } else {
                        catAlias = product.cat_alias;
                    }
                    if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat_search_item_code")) {
                        checkBox.setText(catAlias + " (" + product.search_item_code + ")");
                    } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("productname_mfg_code")) {
                        String subProdName = product.Product_name;
                        if (!product.mfg_code.isEmpty()) {
                            subProdName = subProdName + " (" + product.mfg_code + ")";
                        }
                        checkBox.setText(subProdName);
                    } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat")) {
                        String subProdName = catAlias;
                        if (subProdName.isEmpty()) {
                            subProdName = "";
                        }
                        checkBox.setText(subProdName);
                    } else {
                        if (!product.mfg_code.isEmpty()) {
                            catAlias = catAlias + " (" + product.mfg_code + ")";
                        }
                        checkBox.setText(catAlias);
                    }
                }
                // Checking sets the flag at the box's index. Unchecking is allowed only while more
                // than one flag is true; otherwise the box is checked again, which fires this
                // listener with true. With flags [true, false, false], unchecking box 0 finds one
                // true flag, so box 0 stays checked.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            int postion = Integer.parseInt(compoundButton.getTag().toString());
                            subProductCheckedList.set(postion, b);
                        } else {
                            // Keep at least one sub-product checked
                            int count = 0;
                            for (int j = 0; j < subProductCheckedList.size(); j++) {
                                if (subProductCheckedList.get(j) == true) count++;
                            }
                            if (count > 1) {
                                int postion = Integer.parseInt(compoundButton.getTag().toString());
                                subProductCheckedList.set(postion, b);
                            } else {
                                compoundButton.setChecked(true);
                            }
                        }
                    }
                });
                llSubProductCheckBox.addView(checkBox);
            }

            // With inside_subproduct each sub-product fragment shows its own quantity and remarks,
            // so the outer rows and checkboxes are hidden and generateJSONString reads those
            // values from fragment 0.
            if (SingletonClass.getinstance().settings.get("qty_remarks_position_in_fsv").equalsIgnoreCase("inside_subproduct")) {
                fslv_quantity.setVisibility(View.GONE);
                fslv_remark.setVisibility(View.GONE);
                fslv_ref_no.setVisibility(View.GONE);
                fslv_Checkbox.setVisibility(View.GONE);
            }

            fslv_product_name.setVisibility(View.GONE);
            fslv_product_code.setVisibility(View.GONE);
        }
        // Sub-product fragments report weights through this listener; gross values are formatted
        // with gwt_decimal_count and net values with nwt_decimal_count.
        if (product != null) {
            // Writes a reported weight into the gross or net total label.
            onProductGrossNetWtChangeListener = new OnProductGrossNetWtChangeListener() {
                @Override
                public void onProductGrossNetWtChangeL(String type, String value) {
                    if (type.equalsIgnoreCase("gross"))
                        tv_total_gross_wt.setText(JfNumberFormatter.decimalFormat(value, SingletonClass.getinstance().settings.get("gwt_decimal_count")));
                    else
                        tv_total_net_wt.setText(JfNumberFormatter.decimalFormat(value, SingletonClass.getinstance().settings.get("nwt_decimal_count")));
                }
            };
            // A new MOQ replaces the input filter with one bounded only by the MOQ, dropping any
            // stock cap, and writes the MOQ into the field, which fires the watcher again. s must
            // be numeric, since the first parse is not guarded.
            onProductMoqChangeListener = new OnProductMoqChangeListener() {
                @Override
                public void onProductMoqChangeL(String s) {
                    default_min_quantity = Integer.parseInt(s);
                    ProductQtyInputFilter productqtyinputfilter = new ProductQtyInputFilter(Integer.parseInt(s));
                    etQuantity.setFilters(new InputFilter[]{
                            productqtyinputfilter
                    });
                    try {
                        current_qty = Integer.parseInt(s);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    etQuantity.setText((new StringBuilder()).append("").append(s).toString());
                }
            };
            // Reloads for another variant only when the id differs from the current product_id,
            // the product has more than one variant, and the id is not the first fetched product;
            // getFsvData then reruns initialize with the new id.
            OnProductVariantChanged onProductVariantChanged = new OnProductVariantChanged() {
                @Override
                public void productVariantChanged(String prodId, String variant) {

                    if (!product_id.equals(prodId) && product.multiVariant != null && product.multiVariant.size() > 1 &&
                            !prodId.equalsIgnoreCase(productList.get(0).designMasterId)) {
                        product_id = prodId;
                        getFsvData();
                    }
                }

                // An empty or blank total hides the header; any other value replaces its text and
                // plays the shaking animation.
                @Override
                public void productTotalChanged(String totalValue) {
                    if (totalValue == null || totalValue.trim().length() == 0) {
                        tvTotalHeader.setVisibility(View.GONE);
                    } else {
                        tvTotalHeader.setText("" + totalValue);
                        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.shaking);
                        tvTotalHeader.startAnimation(a);
                    }
                }
            };

            // The adapter receives the shared checkbox and fragment lists and fills
            // subProductFragmentList with one fragment per tab.
            mSubProductPagerAdapter = new SubProductPagerAdapter(
                    getChildFragmentManager(),
                    productDetailsPager,
                    product,
                    mode,
                    from_where,
                    whichMaster,
                    matrix_position,
                    product_id,
                    cartProductList,
                    subProductCheckedList,
                    subProductFragmentList,
                    catalogue_keys,
                    onProductVariantChanged
            );
            // The tabs are attached after the adapter is set, since they read their titles and
            // count from the pager.
            productDetailsPager.setAdapter(mSubProductPagerAdapter);
            subProductTabLayout.setViewPager(productDetailsPager);
            mSubProductPagerAdapter.notifyDataSetChanged();
            // Keeps every sub-product page alive, e.g. two sub-products give a limit of 3, so the
            // handlers can read each fragment's fields even when its tab is not shown.
            productDetailsPager.setOffscreenPageLimit(product.subProductCount + 1);
            productDetailsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pages differ in height, so the pager is remeasured for the newly selected
                    // fragment.
                    productDetailsPager.setCurrentItem(position);
                    updateViewPagerHeight();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            if (product.recommended_products != null && product.recommended_products.size() > 0) {
                create_recommended_products_list();
            }
            // Tabs run from 0 to subProductCount inclusive; missing tabs are skipped, and text
            // tabs also take the title colour.
            for (int i = 0; i <= product.subProductCount; i++) {
                if (subProductTabLayout.getTabAt(i) != null) {
                    subProductTabLayout.getTabAt(i).setBackgroundColor(JfColors.get("fullscreen_tab_color"));
                    if (subProductTabLayout.getTabAt(i) instanceof TextView) {
                        ((TextView) subProductTabLayout.getTabAt(i)).setTextColor(JfColors.get("fullscreen_title_color"));
                    }
                }

            }
        } else {
            JfLogger.logD("product status : ", "Product is null");
        }

        // below_subproduct moves the quantity and remark block below the sub-product pager, ahead
        // of the recommended products.
        if (SingletonClass.getinstance().settings.get("qty_remarks_position_in_fsv").equalsIgnoreCase("below_subproduct")) {
            setActionViewAfterSubProduct();
        }

        if (SingletonClass.getinstance().settings.get("show_subproduct_tab_fsv").equalsIgnoreCase("No")) {
            subProductTabLayout.setVisibility(View.GONE);
        }
        ll_action_btn.setBackgroundColor(JfColors.get("fsv_bottom_toolbar_bg_color"));
        ll_action_btn.setElevation(ViewUtil.init().getPixelsInDP(activity, 8));
        llScrollToTop = (LinearLayout) view.findViewById(R.id.llScrollToTop);
        ImageView scroll_up_arrow=(ImageView)view.findViewById(R.id.scroll_up_arrow);
        scroll_up_arrow.setColorFilter(JfColors.get("fullscreen_label_color"));

        TextView scroll_up_text=view.findViewById(R.id.scroll_up_text);
        scroll_up_text.setTextColor(JfColors.get("fullscreen_label_color"));
        // Scrolls back to the top; landscape uses the JfScrollView and portrait the
        // NestedScrollView. post queues the scroll behind the view's pending layout work.
        llScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtil.init().isLandScapeMode(getActivity())) {
                    JfScrollView fullscreen = view.findViewById(R.id.cs_tab_scroll);
                    fullscreen.post(new Runnable() {
                        public void run() {
                            fullscreen.smoothScrollTo(0, 0);
                        }
                    });
                } else {
                    NestedScrollView fullscreen = view.findViewById(R.id.Fullscreen);
                    fullscreen.post(new Runnable() {
                        public void run() {
                            fullscreen.smoothScrollTo(0, 0);
                        }
                    });
                }
            }
        });

        // Auto-add presses the cart button after 800 ms, so it goes through the same size dialog,
        // MOQ and duplicate checks as a tap.
        if (isAutoAdd) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnCart.performClick();
                }
            }, 800);
        }

        // Scan mode has no wishlist button, whatever the settings above chose.
        if (isFromScan) {
            btnWishList.setVisibility(View.GONE);
        }
    }

    /**
     * Primary add-to-cart path. Guests go to login. Each checked item, or fragment 0 alone,
     * becomes one JSON object; offline shows an alert. When the product is already in the cart and
     * alert_duplicate_entry_cart is yes, the fail beep plays and a dialog asks first: Continue
     * sends, cancel hides the loader.
     */
    private void conditionAddToCart() {
        if (SingletonClass.getinstance().loginFlag.equals("0")) {
            Intent intent = new Intent(activity, LoginActivity.class);

            startActivity(intent);
        } else {
            // Set before building so each object carries it and addToCart's reply handler sees it.
            table = "temp_cart";
            JSONArray outerarr = new JSONArray();

            JSONObject tempObject;
            // Only this multi-item branch checks for a cart session; the single-item branch below
            // posts directly.
            if (product.subProductCount > 0) {
                Log.i("CheckBOX", "fragementList.selectedSize(): " + subProductFragmentList.size() + "subProductCheckedList: " + subProductCheckedList.size());
                if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                    for (int i = 0; i < subProductFragmentList.size(); i++) {
                        SubProductFragment subProductFragment = (SubProductFragment) subProductFragmentList.get(i);
                        if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                            tempObject = generateJSONString(subProductFragment, SingletonClass.getinstance().userId, table,
                                    subProductFragment.productId,
                                    ((SubProductFragment) subProductFragmentList.get(0)).productId,
                                    subProductFragment.tvSelectedGrossWt.getText().toString(),
                                    subProductFragment.calculatedNetWt,
                                    subProductFragment.calculatedGrossWt,
                                    subProductFragment.selectedSize,
                                    subProductFragment.selectedPiece,
                                    subProductFragment.selectedKarat,
                                    subProductFragment.selectedTone,
                                    subProductFragment.selectedDiamond,
                                    subProductFragment.selectedDiamondClarity,
                                    subProductFragment.selectedDiamondColor,
                                    subProductFragment.selectedCertification,
                                    subProductFragment.selectedHallmark, subProductFragment.random,
                                    subProductFragment.changedAmount, subProductFragment.customCatalogueList);
                            outerarr.put(tempObject);
                        }
                    }

                    ConnectionDetector detector = new ConnectionDetector(activity);
                    detector.isConnectingToInternet();
                    if (!detector.isConnectingToInternet()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                            }
                        });
                    } else {
                        if (product.inCart.equalsIgnoreCase("1") && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                            playSuccessFailBeep(false);
                            String title = getString(R.string.Alert);
                            String message = getProductName() + getString(R.string.already_in_cart_want_again_add);
                            JfAlerts.with(getActivity())
                                    .setTitle(true, title)
                                    .setMessage(true, message)
                                    .setPrimaryButton(true, "Continue")
                                    .setShowCancelBtn(true)
                                    .setCancelable(false)
                                    .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                        @Override
                                        public void onPrimaryButtonClick() {
                                            addToCart(outerarr.toString());
                                        }

                                        @Override
                                        public void onSecondaryButtonClick() {
                                            JfLoader.getInstance().hideLoader(activity);
                                        }
                                    }).show();
                        } else {
                            //if shop setting value is Yes, a cart session is needed first
                            if (SingletonClass.getinstance().settings.get("cart_operation_based_on_session").equalsIgnoreCase("Yes")) {
                                // A session id of "0" means none is chosen, so the session list
                                // opens and nothing is sent; the user adds again after choosing.
                                if (SingletonClass.getinstance().session_id.equals("0")) {
                                    Intent cartIntent = new Intent(getContext(), CartSessionListActivity.class);
                                    getContext().startActivity(cartIntent);

                                } else {
                                    addToCart(outerarr.toString());
                                }

                            }//if shop setting value is No, direct to add to cart
                            else {
                                addToCart(outerarr.toString());
                            }

                        }
                    }
                } else {
                    ((CheckBox) llSubProductCheckBox.getChildAt(0)).setError(getString(R.string.please_select_atleast_one_product));
                }
            } else {
                // Single product: the data comes from fragment 0, while the stepper check uses the
                // fragment on the visible page.
                if (subProductFragmentList != null && subProductFragmentList.size() > 0) {
                    JfLogger.logD("fsv", "" + subProductFragmentList);
                    SubProductFragment subProductFragment = (SubProductFragment) subProductFragmentList.get(0);

                    SubProductFragment fragment = (SubProductFragment) mSubProductPagerAdapter.getFragmentList().get(productDetailsPager.getCurrentItem());

                    if (fragment.isMultiEnableStepper != null && fragment.isMultiEnableStepper.equalsIgnoreCase("Yes")) {
                        //getSelectedSizes
                        ArrayList<ModelSizeQty> arrSizeSelected = fragment.adpSizeQtyDialog.getItem();
                        // Joins sizes and quantities into parallel comma lists and drops the
                        // trailing comma: sizes 6 and 8 with quantities 2 and 1 give 6,8 and 2,1.
                        // At least one row is expected, as setLength(-1) on an empty builder
                        // throws.
                        StringBuilder sb = new StringBuilder();
                        StringBuilder sb1 = new StringBuilder();
                        for (int i = 0; i < arrSizeSelected.size(); i++) {
                            sb.append(arrSizeSelected.get(i).getSizeText());
                            sb.append(",");
                            sb1.append(arrSizeSelected.get(i).getQty());
                            sb1.append(",");
                        }

                        sb.setLength(sb.length() - 1);
                        sb1.setLength(sb1.length() - 1);

                        String selectedSizes = sb.toString();
                        String selectedQty = sb1.toString();

                        // The joined lists go in as the size and pieces arguments;
                        // generateJSONString then writes them to size, quantity and piece because
                        // the visible fragment is in stepper mode.
                        tempObject = generateJSONString(subProductFragment, SingletonClass.getinstance().userId, table,
                                subProductFragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId,
                                subProductFragment.tvSelectedGrossWt.getText().toString(),
                                subProductFragment.calculatedNetWt,
                                subProductFragment.calculatedGrossWt,
                                selectedSizes,
                                selectedQty,
                                subProductFragment.selectedKarat,
                                subProductFragment.selectedTone,
                                subProductFragment.selectedDiamond,
                                subProductFragment.selectedDiamondClarity,
                                subProductFragment.selectedDiamondColor,
                                subProductFragment.selectedCertification,
                                subProductFragment.selectedHallmark, subProductFragment.random,
                                subProductFragment.changedAmount, subProductFragment.customCatalogueList);
                    } else {
                        tempObject = generateJSONString(subProductFragment, SingletonClass.getinstance().userId, table,
                                subProductFragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId,
                                subProductFragment.tvSelectedGrossWt.getText().toString(),
                                subProductFragment.calculatedNetWt,
                                subProductFragment.calculatedGrossWt,
                                subProductFragment.selectedSize,
                                subProductFragment.selectedPiece,
                                subProductFragment.selectedKarat,
                                subProductFragment.selectedTone,
                                subProductFragment.selectedDiamond,
                                subProductFragment.selectedDiamondClarity,
                                subProductFragment.selectedDiamondColor,
                                subProductFragment.selectedCertification,
                                subProductFragment.selectedHallmark, subProductFragment.random,
                                subProductFragment.changedAmount, subProductFragment.customCatalogueList);
                    }

                    outerarr.put(tempObject);

                    ConnectionDetector detector = new ConnectionDetector(activity);
                    detector.isConnectingToInternet();
                    if (!detector.isConnectingToInternet()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                            }
                        });
                    } else {
                        if (product.inCart.equalsIgnoreCase("1") && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                            playSuccessFailBeep(false);
                            String title = getString(R.string.Alert);
                            String message = getProductName() + getString(R.string.already_in_cart_want_again_add);
                            JfAlerts.with(getActivity())
                                    .setTitle(true, title)
                                    .setMessage(true, message)
                                    .setPrimaryButton(true, getString(R.string.continue_text))
                                    .setShowCancelBtn(true)
                                    .setCancelable(false)
                                    .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                        @Override
                                        public void onPrimaryButtonClick() {
                                            addToCart(outerarr.toString());
                                        }

                                        @Override
                                        public void onSecondaryButtonClick() {
                                            JfLoader.getInstance().hideLoader(activity);
                                        }
                                    }).show();
                        } else {
                            addToCart(outerarr.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Wishlist counterpart of conditionAddToCart using temp_wishlist; it also posts through
     * addToCart, whose reply handler uses table to update the wishlist lists. Duplicates are
     * judged from inWishListIds rather than product.inCart, play no beep, and cancelling does
     * nothing.
     */
    private void conditionAddToWishList() {
        if (SingletonClass.getinstance().loginFlag.equals("0")) {
            Intent intent = new Intent(activity, LoginActivity.class);

            startActivity(intent);
        } else {
            table = "temp_wishlist";
            JSONArray outerarr = new JSONArray();
            JSONObject tempObject;
            if (product.subProductCount > 0) {
                Log.i("CheckBOX", "fragementList.selectedSize(): " + subProductFragmentList.size() + "subProductCheckedList: " + subProductCheckedList.size());
                if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                    for (int i = 0; i < subProductFragmentList.size(); i++) {
                        SubProductFragment subProductFragment = (SubProductFragment) subProductFragmentList.get(i);
                        if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                            tempObject = generateJSONString(subProductFragment, SingletonClass.getinstance().userId, table,
                                    subProductFragment.productId,
                                    ((SubProductFragment) subProductFragmentList.get(0)).productId,
                                    subProductFragment.tvSelectedGrossWt.getText().toString(),
                                    subProductFragment.calculatedNetWt,
                                    subProductFragment.calculatedGrossWt,
                                    subProductFragment.selectedSize,
                                    subProductFragment.selectedPiece,
                                    subProductFragment.selectedKarat,
                                    subProductFragment.selectedTone,
                                    subProductFragment.selectedDiamond,
                                    subProductFragment.selectedDiamondClarity,
                                    subProductFragment.selectedDiamondColor,
                                    subProductFragment.selectedCertification,
                                    subProductFragment.selectedHallmark, subProductFragment.random,
                                    subProductFragment.changedAmount, subProductFragment.customCatalogueList);
                            outerarr.put(tempObject);
                        }
                    }

                    ConnectionDetector detector = new ConnectionDetector(activity);
                    detector.isConnectingToInternet();
                    if (!detector.isConnectingToInternet()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                            }
                        });
                    } else {
                        // The duplicate alert applies when this design is in the chosen wishlist
                        // ids and alert_duplicate_entry_cart is yes.
                        if ((inWishListIds != null && inWishListIds.contains(product.designMasterId)) && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                            if (SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                                String title = getString(R.string.Alert);
                                String message = getProductName() + getString(R.string.already_in_cart_want_again_add);
                                JfAlerts.with(getActivity())
                                        .setTitle(true, title)
                                        .setMessage(true, message)
                                        .setPrimaryButton(true, getString(R.string.continue_text))
                                        .setShowCancelBtn(true)
                                        .setCancelable(false)
                                        .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                            @Override
                                            public void onPrimaryButtonClick() {
                                                addToCart(outerarr.toString());
                                            }

                                            @Override
                                            public void onSecondaryButtonClick() {
                                            }
                                        }).show();
                            }
                        } else if (SingletonClass.getinstance().settings.get("cart_operation_based_on_session").equalsIgnoreCase("Yes")) {
                            if (SingletonClass.getinstance().session_id.equals("0")) {
                                Intent cartIntent = new Intent(getContext(), CartSessionListActivity.class);
                                getContext().startActivity(cartIntent);

                            } else {
                                addToCart(outerarr.toString());
                            }

                        }//if shop setting value is No, direct to add to cart
                        else {
                            addToCart(outerarr.toString());
                        }
                    }
                } else {
                    ((CheckBox) llSubProductCheckBox.getChildAt(0)).setError(getString(R.string.please_select_atleast_one_product));
                }
            } else {
                // A product without sub-products sends fragment 0 and skips the session check.
                SubProductFragment subProductFragment = (SubProductFragment) subProductFragmentList.get(0);
                tempObject = generateJSONString(subProductFragment, SingletonClass.getinstance().userId, table,
                        subProductFragment.productId,
                        ((SubProductFragment) subProductFragmentList.get(0)).productId,
                        subProductFragment.tvSelectedGrossWt.getText().toString(),
                        subProductFragment.calculatedNetWt,
                        subProductFragment.calculatedGrossWt,
                        subProductFragment.selectedSize,
                        subProductFragment.selectedPiece,
                        subProductFragment.selectedKarat,
                        subProductFragment.selectedTone,
                        subProductFragment.selectedDiamond,
                        subProductFragment.selectedDiamondClarity,
                        subProductFragment.selectedDiamondColor,
                        subProductFragment.selectedCertification,
                        subProductFragment.selectedHallmark, subProductFragment.random,
                        subProductFragment.changedAmount, subProductFragment.customCatalogueList);

                outerarr.put(tempObject);

                ConnectionDetector detector = new ConnectionDetector(activity);
                detector.isConnectingToInternet();
                if (!detector.isConnectingToInternet()) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                        }
                    });
                } else {
                    if ((inWishListIds != null && inWishListIds.contains(product.designMasterId)) && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                        if (SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                            String title = getString(R.string.Alert);
                            String message = getProductName() + getString(R.string.already_in_cart_want_again_add);
                            JfAlerts.with(getActivity())
                                    .setTitle(true, title)
                                    .setMessage(true, message)
                                    .setPrimaryButton(true, getString(R.string.continue_text))
                                    .setShowCancelBtn(true)
                                    .setCancelable(false)
                                    .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                        @Override
                                        public void onPrimaryButtonClick() {
                                            addToCart(outerarr.toString());
                                        }

                                        @Override
                                        public void onSecondaryButtonClick() {
                                        }
                                    }).show();
                        }
                    } else {
                        addToCart(outerarr.toString());
                    }
                }
            }
        }
    }


    /**
     * Full-screen dialog for a quantity per size. Each checked size of the visible fragment starts
     * at default_min_quantity, and repeated sizes collapse into one map key, so [6, 8, 6] with MOQ
     * 2 gives keys 6 and 8, each with 2. Its cart and wishlist buttons build JSON through
     * generateJSONStringAddToCart from the adapter's map.
     */
    private void showSizeQtyDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialogTheme);

        // set window size
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // set layout
        dialog.setContentView(R.layout.dialog_size_qty_add_to_cart);

        //initialize views
        LinearLayout btnWishList = (LinearLayout) dialog.findViewById(R.id.btnWishList),
                btnCart = (LinearLayout) dialog.findViewById(R.id.btnCart),
                llCenter = (LinearLayout) dialog.findViewById(R.id.layCenter),
                llBtn = (LinearLayout) dialog.findViewById(R.id.ll_btn);
        RelativeLayout llHeader = dialog.findViewById(R.id.ll_header);
        llBtn.setBackgroundColor(JfColors.get("fsv_bottom_toolbar_bg_color"));
        llBtn.setElevation(ViewUtil.init().getPixelsInDP(activity, 8));
        TextView tvBtnWishlist = (TextView) dialog.findViewById(R.id.tvBtnWishlist),
                tvBtnCart = (TextView) dialog.findViewById(R.id.tvBtnCart),
                title = (TextView) dialog.findViewById(R.id.title);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        ivClose.setColorFilter(JfColors.get("btn_primary_foreground_color"), PorterDuff.Mode.SRC_IN);
        RecyclerView rcy_size_dialog = (RecyclerView) dialog.findViewById(R.id.rcySize);

        //set layout manager
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcy_size_dialog.setLayoutManager(llManager);

        //get value from view-pager fragment
        ArrayList<String> checkedSize = ((SubProductFragment) mSubProductPagerAdapter.fragList.get(productDetailsPager.getCurrentItem())).checkedSize;
        title.setText("" + ((SubProductFragment) mSubProductPagerAdapter.fragList.get(productDetailsPager.getCurrentItem())).product.mfg_code);

        //set data
        HashMap<String, String> sizeQtyMap = new HashMap<String, String>();
        for (String size : checkedSize) {
            sizeQtyMap.put(size, "" + default_min_quantity);
        }
        final AdpSizeQtyDialog adpSizeQtyDialog = new AdpSizeQtyDialog(getActivity(), sizeQtyMap, default_min_quantity);
        rcy_size_dialog.setAdapter(adpSizeQtyDialog);

        //set color
        btnWishList.setBackground(DrawableUtil.init().makeFullBorder(getActivity(), JfColors.get("btn_secondary_border_color"), JfColors.get("btn_secondary_color"), 4, ViewUtil.init().getPixelsInDP(getActivity(), 2)));
        btnCart.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
        tvBtnWishlist.setTextColor(JfColors.get("btn_secondary_foreground_color"));
        tvBtnCart.setTextColor(JfColors.get("btn_primary_foreground_color"));
        title.setTextColor(JfColors.get("btn_primary_foreground_color"));
        llCenter.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
        llHeader.setBackgroundColor(JfColors.get("btn_primary_color"));

        //set dialog full screen
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map is read before dismissing; the same size map goes into every checked
                // sub-product's JSON.
                final HashMap<String, String> dialogSizeQuantityList = adpSizeQtyDialog.getItem();
                dialog.dismiss();
                if (SingletonClass.getinstance().loginFlag.equals("0")) {
                    //open login screen

                    Intent login = new Intent(activity, LoginActivity.class);
                    startActivity(login);
                } else {
                    table = "temp_cart";
                    JSONArray arr = new JSONArray();
                    if (product.subProductCount > 0) {

                        Log.i("CheckBOX", "fragementList.selectedSize(): " + subProductFragmentList.size() + "subProductCheckedList: " + subProductCheckedList.size());
                        if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                            for (int i = 0; i < subProductFragmentList.size(); i++) {
                                SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(i);
                                if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                                    arr.put(generateJSONStringAddToCart(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, dialogSizeQuantityList, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark,fragment.random,fragment.changedAmount,fragment.customCatalogueList));
                                }
                            }

                            ConnectionDetector detector = new ConnectionDetector(activity);
                            detector.isConnectingToInternet();
                            if (!detector.isConnectingToInternet()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                    }
                                });
                            } else {
                                // Same duplicate rule as conditionAddToCart: fail beep and a
                                // confirmation when the product is already in the cart, and cancel
                                // hides the loader.
                                if (product.inCart.equalsIgnoreCase("1") && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                                    playSuccessFailBeep(false);
                                    JfAlerts.with(getActivity())
                                            .setTitle(true, getString(R.string.Alert))
                                            .setMessage(true, getProductName() + getString(R.string.already_in_cart_want_again_add))
                                            .setPrimaryButton(true, "Continue")
                                            .setShowCancelBtn(true)
                                            .setCancelable(false)
                                            .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                                @Override
                                                public void onPrimaryButtonClick() {
                                                    addToCart(arr.toString());
                                                }

                                                @Override
                                                public void onSecondaryButtonClick() {
                                                    JfLoader.getInstance().hideLoader(activity);
                                                }
                                            })
                                            .show();
                                } else {
                                    addToCart(arr.toString());
                                }
                            }
                        } else {
                            CheckBox checkBox = (CheckBox) llSubProductCheckBox.getChildAt(0);
                            checkBox.setError(getString(R.string.please_select_atleast_one_product));
                        }
                    } else {
                        if (subProductFragmentList != null && subProductFragmentList.size() > 0) {
                            JfLogger.logD("fsv", "" + subProductFragmentList);
                            SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(0);
                            arr.put(generateJSONStringAddToCart(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, dialogSizeQuantityList, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark,fragment.random,fragment.changedAmount,fragment.customCatalogueList));

                            ConnectionDetector detector = new ConnectionDetector(activity);
                            detector.isConnectingToInternet();
                            if (!detector.isConnectingToInternet()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                    }
                                });
                            } else {
                                if (product.inCart.equalsIgnoreCase("1") && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                                    playSuccessFailBeep(false);
                                    JfAlerts.with(getActivity())
                                            .setTitle(true, getString(R.string.Alert))
                                            .setMessage(true, getProductName() + getString(R.string.already_in_cart_want_again_add))
                                            .setPrimaryButton(true, getString(R.string.continue_text))
                                            .setShowCancelBtn(true)
                                            .setCancelable(false)
                                            .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                                @Override
                                                public void onPrimaryButtonClick() {
                                                    addToCart(arr.toString());
                                                }

                                                @Override
                                                public void onSecondaryButtonClick() {
                                                    JfLoader.getInstance().hideLoader(activity);
                                                }
                                            })
                                            .show();
                                } else {
                                    addToCart(arr.toString());
                                }
                            }
                        }
                    }
                }
            }
        });

        // Wishlist button of the dialog: the same flow with temp_wishlist, duplicates judged from
        // inWishListIds with no beep, and no session check.
        btnWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final HashMap<String, String> dialogSizeQuantityList = adpSizeQtyDialog.getItem();
                dialog.dismiss();
                if (SingletonClass.getinstance().loginFlag.equals("0")) {
                    //open login screen
                    Intent login = new Intent(activity, LoginActivity.class);
                    startActivity(login);
                } else {
                    table = "temp_wishlist";
                    JSONArray arr = new JSONArray();
                    if (product.subProductCount > 0) {

                        Log.i("CheckBOX", "fragementList.selectedSize(): " + subProductFragmentList.size() + "subProductCheckedList: " + subProductCheckedList.size());
                        if (subProductCheckedList != null && subProductCheckedList.size() > 0) {
                            for (int i = 0; i < subProductFragmentList.size(); i++) {
                                SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(i);
                                if (subProductCheckedList != null && subProductCheckedList.get(i)) {
                                    arr.put(generateJSONStringAddToCart(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, dialogSizeQuantityList, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark,fragment.random,fragment.changedAmount,fragment.customCatalogueList));
                                }
                            }

                            ConnectionDetector detector = new ConnectionDetector(activity);
                            detector.isConnectingToInternet();
                            if (!detector.isConnectingToInternet()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                    }
                                });
                            } else {
                                // A null wishlist id list counts as not in the wishlist.
                                boolean inWishList = false;
                                if (inWishListIds != null)
                                    inWishList = inWishListIds.contains(product.designMasterId);
                                if (inWishList && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                                    JfAlerts.with(getActivity())
                                            .setTitle(true, getString(R.string.Alert))
                                            .setMessage(true, getProductName() + getString(R.string.already_in_cart_want_again_add))
                                            .setPrimaryButton(true, getString(R.string.continue_text))
                                            .setShowCancelBtn(true)
                                            .setCancelable(false)
                                            .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                                @Override
                                                public void onPrimaryButtonClick() {
                                                    addToCart(arr.toString());
                                                }

                                                @Override
                                                public void onSecondaryButtonClick() {
                                                }
                                            })
                                            .show();
                                } else {
                                    addToCart(arr.toString());
                                }
                            }
                        } else {
                            CheckBox checkBox = (CheckBox) llSubProductCheckBox.getChildAt(0);
                            checkBox.setError(getString(R.string.please_select_atleast_one_product));
                        }
                    } else {
                        SubProductFragment fragment = (SubProductFragment) subProductFragmentList.get(0);
                        arr.put(generateJSONStringAddToCart(fragment, SingletonClass.getinstance().userId, table, fragment.productId, ((SubProductFragment) subProductFragmentList.get(0)).productId, fragment.tvSelectedGrossWt.getText().toString(), fragment.calculatedNetWt, fragment.calculatedGrossWt, dialogSizeQuantityList, fragment.selectedPiece, fragment.selectedKarat, fragment.selectedTone, fragment.selectedDiamond, fragment.selectedDiamondClarity, fragment.selectedDiamondColor, fragment.selectedCertification, fragment.selectedHallmark,fragment.random,fragment.changedAmount,fragment.customCatalogueList));
                        ConnectionDetector detector = new ConnectionDetector(activity);
                        detector.isConnectingToInternet();
                        if (!detector.isConnectingToInternet()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertUtil.init().showAlertDialog(activity, getString(R.string.internet_connection), getString(R.string.internetConn_message));
                                }
                            });
                        } else {
                            boolean inWishList = false;
                            if (inWishListIds != null)
                                inWishList = inWishListIds.contains(product.designMasterId);
                            if (inWishList && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                                JfAlerts.with(getActivity())
                                        .setTitle(true, getString(R.string.Alert))
                                        .setMessage(true, getProductName() + getString(R.string.already_in_cart_want_again_add))
                                        .setPrimaryButton(true, getString(R.string.continue_text))
                                        .setShowCancelBtn(true)
                                        .setCancelable(false)
                                        .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                            @Override
                                            public void onPrimaryButtonClick() {
                                                addToCart(arr.toString());
                                            }

                                            @Override
                                            public void onSecondaryButtonClick() {
                                            }
                                        })
                                        .show();
                            } else {
                                addToCart(arr.toString());
                            }
                        }
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Moves the action block just above the recommended products and pulls it 48 dp upward with a
     * negative top margin. ll_recommended_products is looked up in load_product_image, which
     * initialize calls earlier; if it is not a child, indexOfChild gives -1 and addView with -1
     * appends at the end.
     */
    private void setActionViewAfterSubProduct() {
        ll_product_details_main.removeView(ll_action_View);
        LinearLayout.LayoutParams layoutParamsNavView = (LinearLayout.LayoutParams) this.ll_action_View.getLayoutParams();
        layoutParamsNavView.setMargins(0, (-ViewUtil.init().getPixelsInDP(activity, 48)), 0, 0);
        this.ll_action_View.setLayoutParams(layoutParamsNavView);
        int index = ll_product_details_main.indexOfChild(ll_recommended_products);

        // With recommendations present the block also gets 8 dp of bottom padding and the
        // recommendations a 10 dp bottom margin.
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

    /**
     * Rectangle filled with the primary button colour, with 8 px corners and a 3 px outline in the
     * nav bar foreground colour.
     */
    private Drawable make_secBtn() {
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setCornerRadius(8);
        border.setColor(JfColors.get("btn_primary_color"));
        border.setStroke(3, JfColors.get("nav_bar_foreground_color"));
        return border;
    }

    /**
     * Sets up the status label, in-cart and in-wishlist marks, pager size, image list, page
     * callback and thumbnails for the given product. A null product changes nothing.
     */
    private void load_product_image(Products products) {

        if (products != null) {
            if(isFromScan) rl_product_image.setVisibility(View.GONE);
            // The pager, indicator and mark views are found here, so selectThumb, reloadThumb and
            // the tone code rely on this method having run.
            imageViewPager = (ViewPager2) this.view.findViewById(R.id.pager);
            indicator = (InkPageIndicatorForViewPager2) this.view.findViewById(R.id.indicator);
            ivInCart = (ImageView) this.view.findViewById(R.id.ivInCart);
            ivInWishList = (ImageView) this.view.findViewById(R.id.ivInWishList);
            ivDot = (ImageView) this.view.findViewById(R.id.ivDot);

            if (activity != null) {
                // Badge drawables are tinted with the highlight colour; skipped without an
                // activity.
                ivInCart.setImageDrawable(DrawableUtil.init().createCartWishListBadge(activity, R.drawable.ic_in_cart2, JfColors.get("icon_highlight_color")));
                ivInWishList.setImageDrawable(DrawableUtil.init().createCartWishListBadge(activity, R.drawable.ic_in_wishlist2, JfColors.get("icon_highlight_color")));

            }
            TextView tvStatus = (TextView) this.view.findViewById(R.id.tvStatus);
            String whichMasterspf = SingletonClass.getinstance().whichMaster;

            // Both branches show a coloured status label when status is non-empty and hide it
            // otherwise; the colours come from the product's RGB strings, and only the inventory
            // branch adds padding.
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
            // Shows or hides the marks for this design and redraws the toolbar counts.
            refreshInCartInWishList(products);

            // Listener handed out so an add or remove elsewhere refreshes the marks for the
            // product it reports.
            onAddToCartAndWishList = new OnProductAddRemoveListener() {
                @Override
                public void onAddToCartAndWishList(Products prod) {
                    refreshInCartInWishList(prod);
                }

                @Override
                public void onProductAddRemove(String code, int position, int code_type, String tab) {
                }
            };

            // Pager height by orientation. Landscape uses half the width, e.g. 2400 px wide gives
            // 1200 px. Portrait uses the height minus a third minus 30 px, e.g. 2400 gives 1570;
            // horizontal images use a quarter of the width plus 100 dp, e.g. 1080 px wide gives
            // 270 px plus 100 dp.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;

            RelativeLayout.LayoutParams params;
            if (ViewUtil.init().isLandScapeMode(activity)) {
                params = new RelativeLayout.LayoutParams(width, width / 2);
                imageViewPager.setLayoutParams(params);
            } else {
                params = new RelativeLayout.LayoutParams(width, height - (height / 3) - 30);

                if (products.image_height_type.equalsIgnoreCase("horizontal")) {
                    params = new RelativeLayout.LayoutParams(width, width / 4 + ViewUtil.init().getPixelsInDP(activity, 100));
                }


                imageViewPager.setLayoutParams(params);
            }

            // A copy of the main images followed by every sub-product's images, so product.imgArr
            // is not altered; no images at all gives a pager showing the default drawable.
            ArrayList<String> img_list = new ArrayList<>(products.imgArr);
            if (products.subProductCount > 0) {
                for (int i = 0; i < products.subProductList.size(); i++) {
                    if (products.subProductList.get(i).imgArr != null) {
                        img_list.addAll(products.subProductList.get(i).imgArr);
                    }
                }
            }
            if (img_list.size() > 0) {
                productImageViewPagerAdapter = new FullScreenViewPagerAdapter(activity, img_list);
            } else {
                productImageViewPagerAdapter = new FullScreenViewPagerAdapter(activity, R.drawable.default_img);
            }

            imageViewPager.setOffscreenPageLimit(1);
            // When app uploads are allowed the adapter reads from the product's own zoom and small
            // image paths.
            if (SingletonClass.getinstance().settings.get("allow_image_upload_from_app_im").equalsIgnoreCase("Yes") || SingletonClass.getinstance().settings.get("allow_image_upload_from_app_dm").equalsIgnoreCase("Yes")) {

                productImageViewPagerAdapter.changePath(products.zoom_image_path, products.small_image_path);
            }
            imageViewPager.setAdapter(productImageViewPagerAdapter);

            // The dot indicator follows the pager; reloadThumb hides it when it runs.
            indicator.setViewPager2(imageViewPager);

            // On each page change the adapter is told the new position and the matching thumbnail
            // is highlighted.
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

            // The callback from the previous load is removed before the new one is registered.
            if (imagePageChangeCallback != null) {
                imageViewPager.unregisterOnPageChangeCallback(imagePageChangeCallback);
            }
            imagePageChangeCallback = ViewPagerChangeListener;
            imageViewPager.registerOnPageChangeCallback(ViewPagerChangeListener);
            hs_thumb_view = this.view.findViewById(R.id.hs_thumb_view);
            thumbnails = this.view.findViewById(R.id.thumbnails);
            ll_recommended_products = this.view.findViewById(R.id.ll_recommended_products);
            // reloadThumb runs when thumbnail_in_fsv is Yes and in scan mode.
            boolean thumbFSV = SingletonClass.getinstance().settings.get("thumbnail_in_fsv").equalsIgnoreCase("Yes");

            if (thumbFSV) {
                reloadThumb(img_list);
            }
            if (isFromScan) {
                reloadThumb(img_list);
            }


        }

    }

    /**
     * Highlights the thumbnail at the pager position and scrolls the strip 80 dp per position,
     * e.g. position 3 scrolls to 240 dp. Positions beyond the list, as when no thumbnails were
     * built, change nothing.
     */
    private void selectThumb(int position) {
        if (thumbViewList != null && thumbViewList.size() > position) {
            for (int i = 0; i < thumbViewList.size(); i++) {
                thumbViewList.get(i).setBackground(ContextCompat.getDrawable(activity, R.drawable.zoom_thumb_deselect));
            }
            thumbViewList.get(position).setBackground(ContextCompat.getDrawable(activity, R.drawable.zoom_thumb_select));
            hs_thumb_view.scrollTo(ViewUtil.init().getPixelsInDP(getContext(), 80) * position, 0);
        }
    }

    /**
     * Rebuilds the strip and hides the dot indicator. Normal mode needs two or more images and
     * scan mode one or more; fewer hides the strip. Views and thumbViewList are cleared together
     * so a list index keeps matching a pager position.
     */
    private void reloadThumb(ArrayList<String> imageList) {
        indicator.setVisibility(View.GONE);
        if ((imageList != null && imageList.size() > 1) || (imageList != null && imageList.size() > 0 && isFromScan)) {
            this.view.findViewById(R.id.row_thumb_top).setVisibility(View.VISIBLE);
            thumbnails.removeAllViews();
            thumbViewList.clear();
            hs_thumb_view.setVisibility(View.VISIBLE);
            hs_thumb_view.setBackgroundColor(JfColors.get("body_background"));
            thumbnails.setBackgroundColor(JfColors.get("body_background"));
            for (int i = 0; i < imageList.size(); i++) {
                String imgName = imageList.get(i);
                // Scan thumbnails are 120 dp squares stretched to fill; normal ones are 80 dp,
                // centred and padded.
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
                thumbViewList.add(thumbView);
                // The first thumbnail starts selected, matching the pager's first page.
                if (i == 0) {
                    thumbView.setBackground(ContextCompat.getDrawable(activity, R.drawable.zoom_thumb_select));

                }

                thumbView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's index is looked up at click time; in scan mode the click also
                        // opens the zoom screen with the whole list at that index.
                        if (thumbViewList.indexOf(thumbView) >= 0) {
                            imageViewPager.setCurrentItem(thumbViewList.indexOf(thumbView));
                            for (int x = 0; x < thumbViewList.size(); x++) {
                                thumbViewList.get(x).setBackground(ContextCompat.getDrawable(activity, R.drawable.zoom_thumb_deselect));
                            }
                            thumbView.setBackground(ContextCompat.getDrawable(activity, R.drawable.zoom_thumb_select));

                            if (isFromScan) {
                                Intent intent = new Intent(getActivity(), ZoomImage.class);
                                intent.putExtra("img_names", imageList);
                                intent.putExtra("position_vp", thumbViewList.indexOf(thumbView));
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                });
                thumbnails.addView(thumbView);

                // Video detection is by substring of the lowercased name, so clip.MP4 matches
                // .mp4.
                String lowerCase = imgName.toLowerCase();

                // Video files get a play icon instead of an image preview
                if (lowerCase.contains(".mp4") || lowerCase.contains(".avi") || lowerCase.contains(".mkv") || lowerCase.contains(".mov") || lowerCase.contains(".wmv")) {
                    GlideApp.with(this).load(R.drawable.ic_play_icon).into(thumbView);
                } else {
                    // Prefers the singleton's small image path and falls back to IMG_SMALL_FOLDER
                    // when it is null or empty; load failures show the default image.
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

    /**
     * Builds one 40 dp chip per tone, only when there are at least two tones; each click passes
     * its index to updateProductSelectedTon. The tone marked "1" becomes selectedTone and is
     * tinted; the others get colour 0 in SRC_IN mode, which clears their background.
     */
    private void load_product_tone_options(Products products) {
        ll_image_tone.removeAllViews();
        if (products != null && products.imageToneList != null && products.imageToneList.size() > 1) {
            ll_tone_list.setVisibility(View.VISIBLE);

            for (int i = 0; i < products.imageToneList.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtil.init().getPixelsInDP(getContext(), 40), ViewUtil.init().getPixelsInDP(getContext(), 40));
                int margin = ViewUtil.init().getPixelsInDP(getContext(), 4);
                layoutParams.setMargins(margin, margin, 0, margin);

                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Copied into an effectively final local so each listener keeps its own
                // iteration's index.
                int toneIndex = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateProductSelectedTon(toneIndex);
                    }
                });
                imageView.setBackgroundResource(R.drawable.full_border_grey_10_20dp);

                if (products.imageToneList.get(i).is_selected.equalsIgnoreCase("1")) {
                    selectedTone = i;
                    imageView.getBackground().setColorFilter(JfColors.get("nav_bar_foreground_color"), PorterDuff.Mode.SRC_IN);
                } else {
                    imageView.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_IN);
                }
                // Tone images load through Glide, with the default image on error.
                GlideApp.with(this).load(products.imageToneList.get(i).tone_image).error(R.drawable.default_img).into(imageView);
                ll_image_tone.addView(imageView);

            }

        }
    }

    /**
     * Switches the shown tone. For the chosen index the image list becomes that tone's files
     * followed by each sub-product's files at the same tone index, the pager and thumbnails are
     * rebuilt, and every sub-product fragment receives the tone value. Sub-products with a tone
     * list must have an entry at that index.
     */
    private void updateProductSelectedTon(int position) {
        if (position == selectedTone) {
            return;
        }
        // Positions outside the product's tone list change nothing.
        if (product != null && product.imageToneList != null && product.imageToneList.size() > position) {

            for (int i = 0; i < ll_image_tone.getChildCount(); i++) {
                if (ll_image_tone.getChildAt(i) instanceof ImageView && ll_image_tone.getChildAt(i).getBackground() != null) {
                    if (position == i) {
                        selectedTone = i;
                        product.imageToneList.get(position).is_selected = "1";
                        ll_image_tone.getChildAt(i).getBackground().setColorFilter(JfColors.get("nav_bar_foreground_color"), PorterDuff.Mode.SRC_IN);
                        if (imageViewPager != null && productImageViewPagerAdapter != null) {
                            ArrayList<String> img_list = new ArrayList<>(product.imageToneList.get(position).design_files);
                            if (product.subProductList != null) {
                                for (int x = 0; x < product.subProductList.size(); x++) {
                                    if (product.subProductList.get(x).imageToneList != null) {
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
                            // Each non-null sub-product fragment receives the tone's value, not
                            // its index.
                            for (Fragment fragment : subProductFragmentList) {
                                if (fragment != null) {
                                    ((SubProductFragment) fragment).updateToneSelection(product.imageToneList.get(position).value);
                                }
                            }
                            reloadThumb(img_list);
                        }

                    } else {
                        // Flags are cleared only for chips that have a matching tone entry; the
                        // tint is cleared for every other chip.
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
     * Replaces the product's images with the one uploaded image. With either upload setting on,
     * both paths get the cdn setting as prefix, e.g. a zoom path x/y.jpg becomes the cdn value
     * followed by x/y.jpg.
     */
    public void updateProductImage(String zoomImgPath, String smallImgPath, String imgName) {
        if (product != null && product.imgArr != null) {

            product.imgArr.clear();
            product.imgArr.add(imgName);

            productImageViewPagerAdapter = new FullScreenViewPagerAdapter(activity, product.imgArr);

            if (SingletonClass.getinstance().settings.get("allow_image_upload_from_app_im").equalsIgnoreCase("Yes")) {
                productImageViewPagerAdapter.changePath(SingletonClass.getinstance().settings.get("cdn") + zoomImgPath, SingletonClass.getinstance().settings.get("cdn") + smallImgPath);
            } else if (SingletonClass.getinstance().settings.get("allow_image_upload_from_app_dm").equalsIgnoreCase("Yes")) {
                productImageViewPagerAdapter.changePath(SingletonClass.getinstance().settings.get("cdn") + zoomImgPath, SingletonClass.getinstance().settings.get("cdn") + smallImgPath);
            }
            imageViewPager.setAdapter(productImageViewPagerAdapter);
            indicator.setViewPager2(imageViewPager);
        }

    }
    /**
     * One section per recommendation group with a non-empty product list: a heading, added only
     * when show_title is Yes, then a horizontal RecyclerView using HotProductAdapter in fsv mode.
     * Empty groups add nothing.
     */
    private void create_recommended_products_list() {
        ll_recommended_products.removeAllViews();
        if ((product.recommended_products!=null && !product.recommended_products.isEmpty())) {
            ll_recommended_products.setVisibility(View.VISIBLE);
            for (int r = 0; r < product.recommended_products.size(); r++) {
                View view = getLayoutInflater().inflate(R.layout.fsv_heading, null, false);
                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText(product.recommended_products.get(r).name.toUpperCase());
                title.setTextColor(JfColors.get("fullscreen_title_color"));
                if (product.recommended_products.get(r).productList.size() != 0) {
                    LinearLayout.LayoutParams rvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout ll_inner = new LinearLayout(getActivity());
                    ll_inner.setLayoutParams(rvParams);
                    ll_inner.setOrientation(LinearLayout.HORIZONTAL);

                    RecyclerView rv_recommended = new RecyclerView(getActivity());
                    rv_recommended.addItemDecoration(new EqualSpacingItemDecoration(8, 0));
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rv_recommended.setLayoutManager(layoutManager);
                    rv_recommended.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                    rv_recommended.setClipToPadding(false);
                    rv_recommended.setHasFixedSize(true);
                    rv_recommended.setNestedScrollingEnabled(false);
                    HotProductAdapter hotProductAdapter = new HotProductAdapter(getActivity(), product.recommended_products.get(r).productList, product.recommended_products.get(r).imageType, "fsv");
                    rv_recommended.setAdapter(hotProductAdapter);
                    ViewCompat.setNestedScrollingEnabled(rv_recommended, false);
                    if(product.recommended_products.get(r).show_title.equalsIgnoreCase("Yes")){
                        ll_recommended_products.addView(view);
                    }

                    ll_inner.addView(rv_recommended);
                    ll_recommended_products.addView(ll_inner);
                }

            }
        }
    }

    /**
     * Builds the USP section: the heading at child 0, then one card per entry tagged card_ plus
     * its index, with its image loaded from the cdn setting followed by uploads/usp_uploads/.
     * Tapping a card passes its tag to changeUspCardState.
     */
    private void createUsp() {
        llUsp.removeAllViews();
        if (SingletonClass.getinstance().uspList != null && SingletonClass.getinstance().uspList.size() > 0) {
            View view = getLayoutInflater().inflate(R.layout.fsv_heading, null, false);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(SingletonClass.getinstance().settings.get("USP_HEADING").toUpperCase());
            title.setTextColor(JfColors.get("fullscreen_title_color"));
            llUsp.addView(title);
            for (int i = 0; i < SingletonClass.getinstance().uspList.size(); i++) {
                View cardView = getLayoutInflater().inflate(R.layout.usp_card_item, null, false);
                cardView.setTag("card_" + i);

                ImageView usp_image = cardView.findViewById(R.id.iv_usp_image);
                GlideApp.with(activity).load(SingletonClass.getinstance().settings.get("cdn")+"uploads/usp_uploads/" + SingletonClass.getinstance().uspList.get(i).getUsp_img()).into(usp_image);
                TextView txtUspHeading = cardView.findViewById(R.id.tv_usp_heading);
                txtUspHeading.setText(SingletonClass.getinstance().uspList.get(i).getTitle());
                txtUspHeading.setTextColor(activity.getResources().getColor(R.color.grey_90));
                TextView txtUspdesr = cardView.findViewById(R.id.tv_desc);
                txtUspdesr.setText(SingletonClass.getinstance().uspList.get(i).getDescription());

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeUspCardState(v.getTag().toString());

                    }
                });

                llUsp.addView(cardView);


            }
            llUsp.setVisibility(View.VISIBLE);
        }
    }

    // Expands the tapped USP card and collapses all others; index 0 is the heading
    private void changeUspCardState(String cardTag) {
        // A matching tag whose description is hidden opens that card and turns its arrow to -90
        // degrees; every other card, including a tapped card that was already open, closes with
        // the arrow at 90. Tapping card_2 twice therefore opens it, then closes it.
        if (llUsp != null) {
            for (int i = 1; i < llUsp.getChildCount(); i++) {
                if (cardTag.equalsIgnoreCase(llUsp.getChildAt(i).getTag().toString()) && llUsp.getChildAt(i).findViewById(R.id.tv_desc).getVisibility() == View.GONE) {
                    TextView txtDesc = (TextView) llUsp.getChildAt(i).findViewById(R.id.tv_desc);
                    ImageView imgArrow = (ImageView) llUsp.getChildAt(i).findViewById(R.id.iv_tic);
                    txtDesc.setVisibility(View.VISIBLE);
                    imgArrow.setRotation(-90f);
                } else {
                    TextView txtDesc = (TextView) llUsp.getChildAt(i).findViewById(R.id.tv_desc);
                    ImageView imgArrow = (ImageView) llUsp.getChildAt(i).findViewById(R.id.iv_tic);
                    txtDesc.setVisibility(View.GONE);
                    imgArrow.setRotation(90f);
                }
            }
        }
    }


    /**
     * Asks the server for the cart, shortlist and weight totals of temp_cart in the current
     * session, stores them in SingletonClass and redraws both badges. A missing shortlist_count
     * reads as 0 and total_weight as 0.00; a missing count throws a caught JSONException. A
     * request error zeroes both counts without redrawing.
     */
    private void fetchCartProductsCount(String user_id, LayerDrawable menuIcon) {
        String url = net.Server + net.Folder + "Cart/CartCount";
        HashMap<String, String> params = new HashMap<>();
        params.put("table", "temp_cart");
        params.put("company_code", Constants.getCompanyCode());
        if (SingletonClass.getinstance().loginFlag.equals("0")) {
            params.put("user_id", user_id);
        } else {
            params.put("user_id", user_id);
        }
        params.put("session_id", SingletonClass.getinstance().session_id);
        JfServer.request(getActivity(), url, params, false, "Fullscreen", "CartCount", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    SingletonClass.getinstance().cartCount = Integer.parseInt(jsonObject.getString("count"));
                    SingletonClass.getinstance().shortlistCount = Integer.parseInt(jsonObject.has("shortlist_count") ? jsonObject.getString("shortlist_count") : "0");
                    SingletonClass.getinstance().totalWt = jsonObject.has("total_weight") ? jsonObject.getString("total_weight") : "0.00";
                    ViewUtil.init().setFsvCartBadgeCount(activity, menuIcon, SingletonClass.getinstance().cartCount + "", "fullScreen");
                    ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.shortListIcon, SingletonClass.getinstance().shortlistCount + "", "fullScreen");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                SingletonClass.getinstance().cartCount = 0;
                SingletonClass.getinstance().shortlistCount = 0;

            }
        });
    }

    /**
     * Posts the JSON array string built by the callers under Add_Cart, for both cart and wishlist.
     * A reply with msg shows it and plays the success beep; ack 1 then records the add in the list
     * picked by table, whichMaster and the session preference, notifies the listing, and refreshes
     * marks and totals. Error or unknown replies show a toast.
     */
    final void addToCart(String productId) {
        String url = net.Server + net.Folder + "Cart/AddtoCart";
        HashMap<String, String> params = new HashMap<>();
        params.put("Add_Cart", productId);
        params.put("company_code", Constants.getCompanyCode());
        JfServer.request(getActivity(), url, params, "Fullscreen", "AddtoCart", new JfServer.onJfSResponse() {

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("msg")) {
                        ack = jsonObject.getString("ack");
                        String msg = jsonObject.getString("msg");
                        JfToast.makeText(activity, msg, Toast.LENGTH_LONG);
                        // The success beep plays for any reply carrying msg, before ack is
                        // checked.
                        playSuccessFailBeep(true);

                        if (ack.equalsIgnoreCase("1")) {
                            // table is read at reply time, so it names the table of the most
                            // recently started action.
                            if (table.equalsIgnoreCase("temp_cart")) {
                                product.inCart = "1";
                                if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("design_master")) {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_design_session, product.designMasterId);
                                        // In session mode the per-session JSON object gets the
                                        // updated id list under the current session id, only when
                                        // that key already exists.
                                        JSONObject jsonObject1 = SingletonClass.getinstance().in_cart_id_list_design_session_object;
                                        JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_cart_id_list_design_session);
                                        try {
                                            if (jsonObject1.has(SingletonClass.getinstance().session_id)) {
                                                jsonObject1.put(SingletonClass.getinstance().session_id, jsonArray);
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_cart_id_list_design_session_object = jsonObject1;
                                        Log.d("cartjson","" +jsonObject1 +SingletonClass.getinstance().in_cart_id_list_design_session_object);
                                    } else {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_design, product.designMasterId);
                                    }
                                } else {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory_session, product.designMasterId);
                                        JSONObject jsonObject1 = SingletonClass.getinstance().in_cart_id_list_inventory_session_object;
                                        JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_cart_id_list_inventory_session);
                                        try {
                                            if (jsonObject1.has(SingletonClass.getinstance().session_id)) {
                                                jsonObject1.put(SingletonClass.getinstance().session_id, jsonArray);
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_cart_id_list_inventory_session_object = jsonObject1;
                                        Log.d("cartjson","" +jsonObject1 +SingletonClass.getinstance().in_cart_id_list_inventory_session_object);
                                    } else {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory, product.designMasterId);
                                    }

                                }
                                // Cart adds pass the quantity text to the listing listener;
                                // wishlist adds pass 1.
                                if (ProductViewActivity.onProductAddToCartFromFullScreenListener != null)
                                    ProductViewActivity.onProductAddToCartFromFullScreenListener.onProductAddRemove("cart", 1, matrix_position, etQuantity.getText().toString());

                            } else {
                                // Wishlist adds mark inWishList and update the wishlist id lists
                                // the same way.
                                product.inWishList = "1";
                                if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("design_master")) {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_design_session, product.designMasterId);
                                        JSONObject jsonObject1 = SingletonClass.getinstance().in_wishList_id_list_design_session_object;
                                        JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_wishList_id_list_design_session);
                                        try {
                                            if (jsonObject1.has(SingletonClass.getinstance().session_id)) {
                                                jsonObject1.put(SingletonClass.getinstance().session_id, jsonArray);
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_wishList_id_list_design_session_object = jsonObject1;
                                        Log.d("cartjson","" +jsonObject1 +SingletonClass.getinstance().in_wishList_id_list_design_session_object);
                                    } else {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_design, product.designMasterId);
                                    }
                                } else {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_inventory_session, product.designMasterId);
                                        JSONObject jsonObject1 = SingletonClass.getinstance().in_wishList_id_list_inventory_session_object;
                                        JSONArray jsonArray = new JSONArray(SingletonClass.getinstance().in_wishList_id_list_inventory_session);
                                        try {
                                            if (jsonObject1.has(SingletonClass.getinstance().session_id)) {
                                                jsonObject1.put(SingletonClass.getinstance().session_id, jsonArray);
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_wishList_id_list_inventory_session_object = jsonObject1;
                                        Log.d("cartjson","" +jsonObject1 +SingletonClass.getinstance().in_wishList_id_list_inventory_session_object);
                                    } else {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_inventory, product.designMasterId);
                                    }
                                }
                                if (ProductViewActivity.onProductAddToCartFromFullScreenListener != null)
                                    ProductViewActivity.onProductAddToCartFromFullScreenListener.onProductAddRemove("wishlist", 1, matrix_position, "1");
                            }
                            refreshInCartInWishList(product);
                            if (jsonObject.has("cart_total")) {
                                CartTotalUtil.setCartTotalData(jsonObject.getJSONObject("cart_total"));
                                ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.cartIcon, SingletonClass.getinstance().cartCount + "", "fullScreen");
                                ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.shortListIcon, SingletonClass.getinstance().shortlistCount + "", "fullScreen");
                            } else {
                                fetchCartProductsCount(SingletonClass.getinstance().userId, FullScreenActivity.cartIcon);
                            }

                            // After a scan add the host refreshes its totals, the cart button
                            // gives way to update, and mode becomes UpdateCart, so the next
                            // generateJSONString reuses the timestamp saved in
                            // SingletonClass.random instead of creating one.
                            if (isFromScan) {
                                ((FullScreenScanActivity) getActivity()).fetchTotalCart(SingletonClass.getinstance().userId, false);
                                btnCart.setVisibility(View.GONE);
                                btnUpdate.setVisibility(View.VISIBLE);
                                mode = "UpdateCart";
                            }

                        }
                    } else if (jsonObject.has("error")) {
                        String errormsg = jsonObject.getString("error");
                        JfToast.makeText(activity, errormsg, Toast.LENGTH_LONG);
                    } else {
                        JfToast.makeText(activity, getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG);
                    }
                    // Any reply may carry user_expired, which is checked after the rest is
                    // handled.
                    if (jsonObject.has("user_expired"))
                        LoginUtil.init().isUserNotExpiredWithAction(getActivity(), "main", jsonObject.getString("user_expired"), "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * The success and the fail sound are each gated on their own loaded flag. The play arguments
     * mean full left and right volume, priority 1, loop 0 (play once), and rate 1 (normal speed).
     */
    private void playSuccessFailBeep(boolean isSuccess) {
        if (isSuccess) {
            if (isSounsSuccessLoaded) {
                if (soundPool != null) {
                    soundPool.play(soundIdSuccesss, 1f, 1f, 1, 0, 1);
                }
            }
        } else {
            if (isSounsFailLoaded) {
                if (soundPoolFail != null) {
                    soundPoolFail.play(soundIdFail, 1f, 1f, 1, 0, 1);
                }
            }
        }
    }

    /**
     * Releases both pools and nulls them, so later plays find them null and stay silent.
     */
    private void releaseSoundPool() {

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (soundPoolFail != null) {
            soundPoolFail.release();
            soundPoolFail = null;
        }
    }

    /**
     * Posts the JSON array under Update_Cart. ack is read first, so a reply without it throws a
     * caught JSONException and shows nothing. A msg reply updates totals from cart_total or
     * refetches the counts, and in scan mode refreshes the host's totals.
     */
    private void updateCart(String Update_Cart) {
        String url = net.Server + net.Folder + "Cart/UpdateCart";
        HashMap<String, String> params = new HashMap<>();
        params.put("Update_Cart", Update_Cart);
        params.put("company_code", Constants.getCompanyCode());
        JfServer.request(getActivity(), url, params, "Fullscreen", "UpdateCart", new JfServer.onJfSResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    ack = jo.getString("ack");
                    if (jo.has("msg")) {
                        String msg = jo.getString("msg");
                        JfToast.makeText(activity, msg, Toast.LENGTH_LONG);
                        if (jo.has("cart_total")) {
                            CartTotalUtil.setCartTotalData(jo.getJSONObject("cart_total"));
                            ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.cartIcon, "" + SingletonClass.getinstance().cartCount, "fullScreen");
                            ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.shortListIcon, "" + SingletonClass.getinstance().shortlistCount, "fullScreen");
                        } else {
                            fetchCartProductsCount(SingletonClass.getinstance().userId, FullScreenActivity.cartIcon);
                        }
                        if (isFromScan) {
                            ((FullScreenScanActivity) getActivity()).fetchTotalCart(SingletonClass.getinstance().userId, false);
                        }
                    } else if (jo.has("error")) {
                        String error = jo.getString("error");
                        JfToast.makeText(activity, error, Toast.LENGTH_LONG);
                    } else {
                        JfToast.makeText(activity, getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onRequestStart() {
            }
        });
    }

    /**
     * Two solid layers: the border colour is inset 4 px from the bottom and drawn over the main
     * colour, so the result is the border colour with a 4 px strip of the main colour along the
     * bottom.
     */
    public Drawable make_border(int mainColor, int borderColor) {

        Drawable[] layers = new Drawable[2];

        layers[0] = new ColorDrawable(mainColor);
        layers[1] = new ColorDrawable(borderColor);

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 0, 0, 0, 4);

        return layerDrawable;
    }

    /**
     * Redraws the badge counts, then shows the in-cart and in-wishlist marks when the design id is
     * in the current lists. For inventory master the lists are chosen again from the singleton;
     * otherwise the ones picked in onCreateView stay. A null cart list hides both the mark and the
     * remove button.
     */
    private void refreshInCartInWishList(Products product) {
        resetBadgeCount();
        ArrayList<String> inCartIdsOld;
        ArrayList<String> inWishListIdsOld;

        if (PrefManager.getSessionEnabled(getContext())) {
            inCartIdsOld = SingletonClass.getinstance().in_cart_id_list_design_session;
            inWishListIdsOld = SingletonClass.getinstance().in_wishList_id_list_design_session;
        } else {
            inCartIdsOld = SingletonClass.getinstance().in_cart_id_list_design;
            inWishListIdsOld = SingletonClass.getinstance().in_wishList_id_list_design;
        }
        if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("inventory_master")) {
            if (PrefManager.getSessionEnabled(getContext())) {
                inCartIds = SingletonClass.getinstance().in_cart_id_list_inventory_session;
                inWishListIds = SingletonClass.getinstance().in_wishList_id_list_inventory_session;
            } else {
                inCartIds = SingletonClass.getinstance().in_cart_id_list_inventory;
                inWishListIds = SingletonClass.getinstance().in_wishList_id_list_inventory;
            }
        }

        if (inCartIds == null) {
            ivInCart.setVisibility(View.GONE);
            btnRemove.setVisibility(View.GONE);
        } else {
            if (inCartIds.contains(product.designMasterId)) {
                ivInCart.setVisibility(View.VISIBLE);
            } else {
                ivInCart.setVisibility(View.GONE);
            }
        }
        if (inWishListIds == null) {
            ivInWishList.setVisibility(View.GONE);
        } else {
            if (inWishListIds.contains(product.designMasterId)) {
                ivInWishList.setVisibility(View.VISIBLE);
            } else {
                ivInWishList.setVisibility(View.GONE);
            }
        }

        if (SingletonClass.getinstance().show_wastage.equalsIgnoreCase("1")) {
            ivDot.setVisibility(View.GONE);
        } else {
            ivDot.setVisibility(View.GONE);
        }
    }

    private void resetBadgeCount() {
        // Draws the stored cart and shortlist counts on the host's static toolbar icons without
        // any request.
        ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.cartIcon, "" + SingletonClass.getinstance().cartCount, "fullScreen");
        ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.shortListIcon, "" + SingletonClass.getinstance().shortlistCount, "fullScreen");

    }

    /**
     * Prefix for the already-in-cart message: the search item code, or the name with a non-empty
     * mfg code in brackets, e.g. Ring (R12); other formats give This.
     */
    private String getProductName() {
        String productName = "This";
        if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat_search_item_code")) {
            productName = product.search_item_code;
        } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("productname_mfg_code")) {
            productName = product.Product_name;
            if (!product.mfg_code.isEmpty()) {
                productName += " (" + product.mfg_code + ")";
            }
        }
        return productName;
    }

    /**
     * Builds one cart JSON object for the size dialog, where productSize maps size to quantity:
     * size and quantity get the keys and values joined by commas in the map's iteration order,
     * e.g. sizes 6,8 with quantities 2,1. Otherwise it follows generateJSONString, except remarks
     * are empty and there is no stepper override or company code.
     */
    private JSONObject generateJSONStringAddToCart(SubProductFragment subProductFragment, String userId, String caller, String productId, String parentId, String default_gross_wt, String netWt, String selectedGrossWgt, HashMap<String, String> productSize, String qty, String karat, String tone,
                                                   String catalogue_id, String color_clarity_id, String color, String certification, String hallmark, String old_timestamp, String price, ArrayList<Products.CustomCatalogue> customcatalogue) {
        JSONObject json = new JSONObject();
        try {
            // Guests send no user id or user type.
            if (!SingletonClass.getinstance().loginFlag.equals("0")) {
                json.put("user_id", userId);
                json.put("type_of_user", "normal_user");
            }
            // Only salespeople send the session id; everyone else sends an empty one.
            if (SingletonClass.getinstance().userType.equalsIgnoreCase("salesperson")) {
                json.put("session_id", SingletonClass.getinstance().session_id);
            } else {
                json.put("session_id", "");
            }
            json.put("table", caller);
            json.put("product_id", productId);
            json.put("parent_id", parentId);
            // Every mode sends whichMaster as design_inventory, except the order and past-order
            // modes, which send design_master.
            if (mode.equals("filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    json.put("design_inventory", "design_master");
                } else {
                    json.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("my_catalogue") || mode.equals("catalogue_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    json.put("design_inventory", "design_master");
                } else {
                    json.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("UpdateCart")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    json.put("design_inventory", "design_master");
                } else {
                    json.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("all") || mode.equals("all_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    json.put("design_inventory", "design_master");
                } else {
                    json.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("order") || mode.equals("order_filter") || mode.equals("all_past_orders") || mode.equals("past_orders") || mode.equals("all_past_orders_filter")) {
                json.put("design_inventory", "design_master");
            } else if (mode.equalsIgnoreCase("featuredBased") || mode.equalsIgnoreCase("featuredBased_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    json.put("design_inventory", "design_master");
                } else {
                    json.put("design_inventory", "inventory_master");
                }
            } else {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    json.put("design_inventory", "design_master");
                } else {
                    json.put("design_inventory", "inventory_master");
                }
            }
            // With change_wt_based_on_qty the gross weight comes from the fragment's oro text
            // view, or selectedGross without one; otherwise the calculated gross weight is used,
            // or the displayed selected gross weight when that is empty.
            if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                if (subProductFragment.tvgrosswt_oro == null) {
                    json.put("gross_wt", subProductFragment.selectedGross);
                } else {
                    json.put("gross_wt", subProductFragment.tvgrosswt_oro.getText().toString());
                }
            } else {
                if (selectedGrossWgt.isEmpty()) {
                    json.put("gross_wt", default_gross_wt);
                } else {
                    json.put("gross_wt", selectedGrossWgt);
                }
            }
            JfLogger.logD("fsv_gross", "grossWt: " + default_gross_wt + ", selectedGrossWt: " + selectedGrossWgt);
            if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                if (subProductFragment.tv_netwt_oro == null) {
                    json.put("net_wt", netWt);
                } else {
                    json.put("net_wt", subProductFragment.tv_netwt_oro.getText().toString());
                }
            } else {
                json.put("net_wt", netWt);
            }
            // selected_gross_wt carries the displayed weight text passed in as default_gross_wt.
            json.put("selected_gross_wt", default_gross_wt);
            Set<String> keys = productSize.keySet();
            String productQty = TextUtils.join(",", productSize.values());
            json.put("size", TextUtils.join(",", keys));
            // piece takes the joined quantities when qty is non-empty, otherwise the product's
            // default piece id.
            if (qty != null && !qty.isEmpty()) {
                json.put("piece", productQty);
            } else {
                json.put("piece", product.default_piece_id);
            }
            // The fragment's default karat is written first and replaced by the selected karat
            // when one is given.
            if (subProductFragment.product != null && subProductFragment.product.default_karat_id != null && !subProductFragment.product.default_karat_id.isEmpty()) {
                json.put("karat", subProductFragment.product.default_karat_id);
            }
            if (karat != null && !karat.isEmpty()) {
                json.put("karat", karat);
            }
            json.put("tone", tone);
            json.put("certification", certification);
            json.put("hallmarking", hallmark);
            // Custom catalogue selections go in under their own short codes as keys.
            if (customcatalogue != null) {
                for (int i = 0; i < customcatalogue.size(); i++) {
                    json.put(customcatalogue.get(i).shortCode, customcatalogue.get(i).selectedCustomCatalgueValue);
                }
            }
            // individual_color_clarity sends colour and clarity separately and joined with a
            // space, e.g. X and Y give X Y; diamond_group sends the group id alone; any other
            // setting sends all three empty.
            if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")) {
                json.put("diamond_catalogue_id", color + " " + color_clarity_id);
                json.put("diamond_clarity_id", color_clarity_id);
                json.put("diamond_color_id", color);
            } else if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("diamond_group")) {
                json.put("diamond_catalogue_id", catalogue_id);
                json.put("diamond_clarity_id", "");
                json.put("diamond_color_id", "");
            } else {
                json.put("diamond_catalogue_id", "");
                json.put("diamond_clarity_id", "");
                json.put("diamond_color_id", "");
            }
            json.put("price", price);
            json.put("quantity", productQty);
            json.put("remarks", "");

            // New items get the current time as dd-MM-yyyy HH:mm:ss; UpdateCart keeps the passed
            // timestamp, except past-order re-adds, which get the current time.
            if (mode == null || !mode.equalsIgnoreCase("UpdateCart")) {
                String now = DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", Calendar.getInstance());
                json.put("random", now);
            } else {
                json.put("random", old_timestamp);
                if (from_where.equalsIgnoreCase("PAST_ORDER")) {
                    String now = DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", Calendar.getInstance());
                    json.put("random", now);
                }
            }
            json.put("device", "android-mobile");
            // A weight-based MOQ turns the entered weight into whole pieces, rounding up: 25
            // entered with a default gross weight of 10 gives ceil(2.5) = 3 for both quantity and
            // piece.
            if (product.moq_type.equalsIgnoreCase("product_weight")) {
                int total_quantity = (int) Math.ceil(Float.parseFloat(etQuantity.getText().toString()) / Float.parseFloat(subProductFragment.product.default_gross_wt));
                json.put("quantity", total_quantity);
                json.put("piece", total_quantity);
            }
            JSONArray materials = new JSONArray();
            // Each changed material becomes one object. A missing weight is taken from the same
            // index of the first grouped material list when that list is long enough. Values are
            // turned into text, so a null weight, cts or pieces becomes the text null, null ids
            // become empty strings and null other charges 0.00.
            if (subProductFragment.product.changeMaterialList != null) {
                for (int i = 0; i < subProductFragment.product.changeMaterialList.size(); i++) {
                    if (subProductFragment.product.changeMaterialList.get(i).weight == null) {
                        if (product.groupedMaterialList.size() >= subProductFragment.product.changeMaterialList.size() && product.groupedMaterialList.get(0).size() >= i + 1) {
                            subProductFragment.product.changeMaterialList.get(i).weight = product.groupedMaterialList.get(0).get(i).weight;
                        }
                    }
                    if (i < 0) {
                        subProductFragment.product.changeMaterialList.get(i).shape_id = product.groupedMaterialList.get(0).get(i).shape_id;
                    }
                    JSONObject materialObj = new JSONObject();
                    materialObj.put("material_table_id", "" + subProductFragment.product.changeMaterialList.get(i).id);
                    materialObj.put("material_id", "" + subProductFragment.product.changeMaterialList.get(i).material_master_id);
                    materialObj.put("weight", "" + subProductFragment.product.changeMaterialList.get(i).weight);
                    materialObj.put("cts", "" + subProductFragment.product.changeMaterialList.get(i).cts);
                    materialObj.put("pieces", "" + subProductFragment.product.changeMaterialList.get(i).pieces);
                    materialObj.put("shape_id", subProductFragment.product.changeMaterialList.get(i).shape_id == null ? "" : subProductFragment.product.changeMaterialList.get(i).shape_id);
                    materialObj.put("cut_id", subProductFragment.product.changeMaterialList.get(i).cut_id == null ? "" : subProductFragment.product.changeMaterialList.get(i).cut_id);
                    materialObj.put("color_id", subProductFragment.product.changeMaterialList.get(i).exColor_id == null ? "" : subProductFragment.product.changeMaterialList.get(i).exColor_id);
                    materialObj.put("clarity_id", subProductFragment.product.changeMaterialList.get(i).exClarity_id == null ? "" : subProductFragment.product.changeMaterialList.get(i).exClarity_id);
                    materialObj.put("sieve_size_id", subProductFragment.product.changeMaterialList.get(i).seive_size_name == null ? "" : subProductFragment.product.changeMaterialList.get(i).seive_size_name);
                    materialObj.put("other_charges", subProductFragment.product.changeMaterialList.get(i).other_charges == null ? "0.00" : subProductFragment.product.changeMaterialList.get(i).other_charges);
                    Log.e("OtherCharges123", "" + subProductFragment.product.changeMaterialList.get(i).other_charges);
                    materials.put(materialObj);
                }
            }
            json.put("materials", materials);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JfLogger.logD("add_to_cat_params", json.toString());
        return json;
    }

    /**
     * Builds one cart JSON object from a sub-product fragment's selections plus this fragment's
     * fields. Callers pass the fragment, user, table, item id and fragment 0's id as parent, the
     * displayed and calculated weights, size, pieces, karat, tone, diamond choices, certification,
     * hallmark, the stored timestamp, price and custom catalogue values.
     */
    private JSONObject generateJSONString(SubProductFragment subProductFrag, String user_id, String tableName, String body_product_id, String parent_id, String gross_wt, String net_wt,
                                          String selectedGrossWt_from_Scaner, String dia_size, String pieces, String karat_id, String tone,
                                          String diamond_group, String clarity, String color,
                                          String certification, String hallmarking, String random, String price,
                                          ArrayList<Products.CustomCatalogue> customCatalogueList) {

        JSONObject param = new JSONObject();
        try {
            // User, session and design_inventory follow the same rules as
            // generateJSONStringAddToCart.
            if (!SingletonClass.getinstance().loginFlag.equals("0")) {
                param.put("user_id", user_id);
                param.put("type_of_user", "normal_user");
            }
            if (SingletonClass.getinstance().userType.equalsIgnoreCase("salesperson")) {
                param.put("session_id", SingletonClass.getinstance().session_id);
            } else {
                param.put("session_id", "");
            }
            param.put("table", tableName);
            param.put("product_id", body_product_id);
            param.put("parent_id", parent_id);
            if (mode.equals("filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    param.put("design_inventory", "design_master");
                } else {
                    param.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("my_catalogue") || mode.equals("catalogue_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    param.put("design_inventory", "design_master");
                } else {
                    param.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("UpdateCart")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    param.put("design_inventory", "design_master");
                } else {
                    param.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("all") || mode.equals("all_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    param.put("design_inventory", "design_master");
                } else {
                    param.put("design_inventory", "inventory_master");
                }
            } else if (mode.equals("order") || mode.equals("order_filter") || mode.equals("all_past_orders") || mode.equals("past_orders") || mode.equals("all_past_orders_filter")) {
                param.put("design_inventory", "design_master");
            } else {
                if (mode.equalsIgnoreCase("featuredBased") || mode.equalsIgnoreCase("featuredBased_filter")) {
                    if (whichMaster.equalsIgnoreCase("design_master")) {
                        param.put("design_inventory", "design_master");
                    } else {
                        param.put("design_inventory", "inventory_master");
                    }
                } else {
                    if (whichMaster.equalsIgnoreCase("design_master")) {
                        param.put("design_inventory", "design_master");
                    } else {
                        param.put("design_inventory", "inventory_master");
                    }
                }
            }
            // Gross and net weight are chosen as in generateJSONStringAddToCart; selected_gross_wt
            // gets the displayed gross_wt text.
            if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                if (subProductFrag.tvgrosswt_oro == null) {
                    param.put("gross_wt", subProductFrag.selectedGross);
                } else {
                    param.put("gross_wt", subProductFrag.tvgrosswt_oro.getText().toString());
                }
            } else {
                if (selectedGrossWt_from_Scaner.isEmpty())
                    param.put("gross_wt", gross_wt);
                else
                    param.put("gross_wt", selectedGrossWt_from_Scaner);
            }

            JfLogger.logD("fsv_gross", "grossWt: " + gross_wt + ", selectedGrossWt: " + selectedGrossWt_from_Scaner);

            if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                if (subProductFrag.tv_netwt_oro == null) {
                    param.put("net_wt", net_wt);
                } else {
                    param.put("net_wt", subProductFrag.tv_netwt_oro.getText().toString());
                }
            } else {
                param.put("net_wt", net_wt);
            }

            param.put("selected_gross_wt", gross_wt);
            // Double quotes are stripped from the size, so a quoted 6 becomes 6; the stepper
            // override below writes the size back unstripped.
            param.put("size", dia_size.replaceAll("\"", ""));
            // Empty pieces fall back to the product's default piece id.
            if (pieces != null && !pieces.isEmpty()) {
                param.put("piece", pieces);
            } else {
                param.put("piece", product.default_piece_id);
            }

            // Karat: the fragment's default first, replaced by karat_id when one is given.
            if (subProductFrag.product != null)
                if (subProductFrag.product.default_karat_id != null && !subProductFrag.product.default_karat_id.isEmpty()) {
                    param.put("karat", subProductFrag.product.default_karat_id);
                }
            if (karat_id != null && !karat_id.isEmpty()) {
                param.put("karat", karat_id);
            }
            param.put("tone", tone);
            param.put("certification", certification);
            param.put("hallmarking", hallmarking);

            if (customCatalogueList != null) {
                for (int i = 0; i < customCatalogueList.size(); i++) {
                    param.put(customCatalogueList.get(i).shortCode, customCatalogueList.get(i).selectedCustomCatalgueValue);
                }
            }

            // Diamond fields follow the same three settings as generateJSONStringAddToCart.
            if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")) {
                param.put("diamond_catalogue_id", color + " " + clarity);
                param.put("diamond_clarity_id", clarity);
                param.put("diamond_color_id", color);
            } else if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("diamond_group")) {
                param.put("diamond_catalogue_id", diamond_group);
                param.put("diamond_clarity_id", "");
                param.put("diamond_color_id", "");
            } else {
                param.put("diamond_catalogue_id", "");
                param.put("diamond_clarity_id", "");
                param.put("diamond_color_id", "");
            }

            param.put("price", price);

            // With inside_subproduct, quantity and remarks come from fragment 0's own fields,
            // overwriting the outer values written first; other positions use the outer fields.
            if (SingletonClass.getinstance().settings.get("qty_remarks_position_in_fsv").equalsIgnoreCase("inside_subproduct")) {
                param.put("quantity", etQuantity.getText().toString());
                param.put("remarks", etRemark.getText().toString());
                if (subProductFragmentList != null) {
                    if (subProductCheckedList.size() > 0) {
                        if (subProductFragmentList.get(0) != null) {
                            param.put("quantity", ((SubProductFragment) subProductFragmentList.get(0)).subProduct_etQuantity.getText().toString());
                            param.put("remarks", ((SubProductFragment) subProductFragmentList.get(0)).subProduct_etremark.getText().toString());
                        }
                    }
                }
            } else {
                param.put("quantity", etQuantity.getText().toString());
                param.put("remarks", etRemark.getText().toString());
            }

            // Timestamp rules: new items get the current time, which scan mode also saves to
            // SingletonClass.random. UpdateCart keeps the passed timestamp, replaced by the
            // current time for past orders and by the saved scan timestamp in scan mode.
            if (mode != null) {
                if (mode.equalsIgnoreCase("UpdateCart")) {
                    param.put("random", random);
                    if (from_where.equalsIgnoreCase("PAST_ORDER")) {
                        param.put("random", DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", Calendar.getInstance()));
                    }
                    if (isFromScan) {
                        param.put("random", SingletonClass.getinstance().random);
                    }
                } else {
                    param.put("random", DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", Calendar.getInstance()));
                    if (isFromScan) {
                        SingletonClass.getinstance().random = param.getString("random");
                    }
                }
            } else {
                param.put("random", DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", Calendar.getInstance()));
                if (isFromScan) {
                    SingletonClass.getinstance().random = param.getString("random");
                }
            }
            param.put("device", "android-mobile");

            //for product weight
            if (product.moq_type.equalsIgnoreCase("product_weight")) {
                // Same round-up as the other builder: entered weight divided by the default gross
                // weight, rounded up, for both quantity and piece.
                int quantity = (int) (Math.ceil(Float.parseFloat(etQuantity.getText().toString()) / Float.parseFloat(subProductFrag.product.default_gross_wt)));
                param.put("quantity", quantity);
                param.put("piece", quantity);
            }
            // Stepper mode is decided by the fragment on the visible page, not the one passed in;
            // it overrides size, quantity and piece with the raw comma lists and adds the company
            // code.
            boolean isFlag_For_Multi_Stepper_Change = false;
            SubProductFragment spf = (SubProductFragment) mSubProductPagerAdapter.getFragmentList().get(productDetailsPager.getCurrentItem());
            if (spf.isMultiEnableStepper != null) {
                if (spf.isMultiEnableStepper.equalsIgnoreCase("Yes")) {
                    isFlag_For_Multi_Stepper_Change = true;
                } else {
                    isFlag_For_Multi_Stepper_Change = false;
                }
            }

            if (isFlag_For_Multi_Stepper_Change) {
                param.put("size", dia_size);
                param.put("quantity", pieces);
                param.put("piece", pieces);
                param.put("company_code", Constants.getCompanyCode());
            }

            JSONArray changeMaterialParams = new JSONArray();
            // Materials follow the same rules as in generateJSONStringAddToCart.
            if (subProductFrag.product.changeMaterialList != null) {
                for (int i = 0; i < subProductFrag.product.changeMaterialList.size(); i++) {

                    if (subProductFrag.product.changeMaterialList.get(i).weight == null) {
                        if (product.groupedMaterialList.size() >= subProductFrag.product.changeMaterialList.size()) {
                            if (product.groupedMaterialList.get(0).size() >= i + 1) {
                                subProductFrag.product.changeMaterialList.get(i).weight = product.groupedMaterialList.get(0).get(i).weight;
                            }
                        }
                    }

                    if (i < 0) {
                        subProductFrag.product.changeMaterialList.get(i).shape_id = product.groupedMaterialList.get(0).get(i).shape_id;
                    }

                    JSONObject obj = new JSONObject();
                    obj.put("material_table_id", "" + subProductFrag.product.changeMaterialList.get(i).id);
                    obj.put("material_id", "" + subProductFrag.product.changeMaterialList.get(i).material_master_id);
                    obj.put("weight", "" + subProductFrag.product.changeMaterialList.get(i).weight);
                    obj.put("cts", "" + subProductFrag.product.changeMaterialList.get(i).cts);
                    obj.put("pieces", "" + subProductFrag.product.changeMaterialList.get(i).pieces);
                    obj.put("shape_id", subProductFrag.product.changeMaterialList.get(i).shape_id == null ? "" : subProductFrag.product.changeMaterialList.get(i).shape_id);
                    obj.put("cut_id", subProductFrag.product.changeMaterialList.get(i).cut_id == null ? "" : subProductFrag.product.changeMaterialList.get(i).cut_id);
                    obj.put("color_id", subProductFrag.product.changeMaterialList.get(i).exColor_id == null ? "" : subProductFrag.product.changeMaterialList.get(i).exColor_id);
                    obj.put("clarity_id", subProductFrag.product.changeMaterialList.get(i).exClarity_id == null ? "" : subProductFrag.product.changeMaterialList.get(i).exClarity_id);
                    obj.put("sieve_size_id", subProductFrag.product.changeMaterialList.get(i).seive_size_name == null ? "" : subProductFrag.product.changeMaterialList.get(i).seive_size_name);
                    obj.put("other_charges", subProductFrag.product.changeMaterialList.get(i).other_charges == null ? "0.00" : subProductFrag.product.changeMaterialList.get(i).other_charges);
                    Log.e("OtherCharges123", "" + subProductFrag.product.changeMaterialList.get(i).other_charges);
                    changeMaterialParams.put(obj);
                }
            }
            param.put("materials", changeMaterialParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JfLogger.logD("add_to_cat_params", param.toString());
        return param;
    }

    /**
     * Refreshes the marks, resumes the image adapter at the current page, and registers a keyboard
     * listener that scrolls the remark row into view when the keyboard opens.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (product != null)
            try {
                refreshInCartInWishList(product);
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (imageViewPager != null && productImageViewPagerAdapter != null) {
            productImageViewPagerAdapter.onResume(imageViewPager.getCurrentItem());
        }

        new KeyboardEventListener((AppCompatActivity) getActivity(), new KeyboardEventListener.OnKeyboardVisibilityChangeListener() {
            @Override
            public void onKeyboardVisibilityChange(boolean keyboardVisible) {
                if (keyboardVisible && FullScreenFragment.this.view != null) {
                    final View finalElement;
                    // The scroll target is the outer remark row in both orientations.
                    finalElement = fslv_remark;
                    if (subProductFragmentList != null && subProductCheckedList != null && subProductCheckedList.size() > 0) {
                        subProductFragmentList.get(0);
                    }
                    if (ViewUtil.init().isLandScapeMode(getActivity())) {
                        final JfScrollView fullscreen = view.findViewById(R.id.cs_tab_scroll);
                        fullscreen.post(new Runnable() {
                            @Override
                            public void run() {
                                if (finalElement != null) {

                                    int[] location = new int[2];
                                    finalElement.getLocationInWindow(location);// coordinates within the window
                                    int positionOnScreen = location[1];
                                    int middleScreenHeight = fullscreen.getHeight();

                                    // Both branches work out scrollY + (row top - container
                                    // height), then add the row height and 20 px. With scrollY
                                    // 300, container 1200 and row top 1500: 300 + 300 + 100 + 20 =
                                    // 720 for a 100 px row; with row top 900: 300 - 300 + 120 =
                                    // 120.
                                    int value = 0;
                                    int currentScrollPosition = fullscreen.getScrollY();//for scroll location from top
                                    if (positionOnScreen >= middleScreenHeight) {
                                        value = currentScrollPosition + Math.abs(positionOnScreen - middleScreenHeight);
                                    } else {
                                        value = currentScrollPosition - Math.abs(positionOnScreen - middleScreenHeight);
                                    }
                                    value = value + finalElement.getHeight() + 20;
                                    fullscreen.scrollTo(0, value);
                                }
                            }
                        });
                    } else {
                        final NestedScrollView fullscreen = view.findViewById(R.id.Fullscreen);
                        fullscreen.post(new Runnable() {
                            @Override
                            public void run() {
                                if (finalElement != null) {

                                    int[] location = new int[2];
                                    finalElement.getLocationInWindow(location);// coordinates within the window
                                    int positionOnScreen = location[1];
                                    int middleScreenHeight = fullscreen.getHeight();

                                    // Same calculation as the landscape branch, against the
                                    // NestedScrollView.
                                    int value = 0;
                                    int currentScrollPosition = fullscreen.getScrollY();//for scroll location from top
                                    if (positionOnScreen >= middleScreenHeight) {
                                        value = currentScrollPosition + Math.abs(positionOnScreen - middleScreenHeight);
                                    } else {
                                        value = currentScrollPosition - Math.abs(positionOnScreen - middleScreenHeight);
                                    }
                                    value = value + finalElement.getHeight() + 20;
                                    fullscreen.scrollTo(0, value);
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Pauses any playing media in the image adapter.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (imageViewPager != null && productImageViewPagerAdapter != null)
            productImageViewPagerAdapter.onPause();
    }

    /**
     * Releases the adapter's players, disposes the fetch subscription and frees both sound pools
     * before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        JfLogger.logD("fsv_time", "Distory : " + System.currentTimeMillis());
        if (imageViewPager != null && productImageViewPagerAdapter != null) {
            productImageViewPagerAdapter.releaseAllPlayer();
        }
        cd.dispose();
        releaseSoundPool();
        super.onDestroy();
    }

    /**
     * Reads available stock from JSONData.selection_multiple_inventory, following three nested
     * keys in argument order; initialize passes the default gross weight, karat id and size id.
     * Any missing level throws a caught JSONException and gives 0; a design master screen or an
     * absent block also gives 0.
     */
    private int getAvlCount(String shape, String dia_size, String dia_color) {
        int count = 0;
        if (product.JSONData != null && product.JSONData.has("selection_multiple_inventory") && (whichMaster.equalsIgnoreCase("inventory_master"))) {
            try {
                count = Integer.parseInt(product.JSONData.getJSONObject("selection_multiple_inventory")
                        .getJSONObject(shape).getJSONObject(dia_size).getJSONObject(dia_color).getString("available_quantity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Remeasures the sub-product pager to the visible fragment's view; the page listener calls it
     * on each page change.
     */
    public void updateViewPagerHeight() {
        SubProductFragment fragment = (SubProductFragment) mSubProductPagerAdapter.getFragmentList().get(productDetailsPager.getCurrentItem());
        productDetailsPager.measureCurrentView(fragment.getView());
    }

    /**
     * Relaunches FullScreenActivity with the host's current arguments plus selectedGross and
     * isRestart true. Featured modes also send featured_id and product_search_online sends
     * search_key, both forcing cat_id to 0; a null or "null" sort falls back to the default sort.
     * The host must be a FullScreenActivity.
     */
    public void restartActivity(String selectedGross) {
        Intent mIntent = new Intent(getContext(), FullScreenActivity.class);
        mIntent.putExtra("title_text", ((FullScreenActivity) getActivity()).title_text);
        mIntent.putExtra("mode", ((FullScreenActivity) getActivity()).mode);
        mIntent.putExtra("cat_id", ((FullScreenActivity) getActivity()).catId);
        mIntent.putExtra("collection_id", ((FullScreenActivity) getActivity()).collection_id);
        if (((FullScreenActivity) getActivity()).mode.equalsIgnoreCase("featuredBased") || ((FullScreenActivity) getActivity()).mode.equalsIgnoreCase("featuredBased_filter")) {
            mIntent.putExtra("featured_id", ((FullScreenActivity) getActivity()).featured_id);
            mIntent.putExtra("cat_id", "0");
        }
        if (((FullScreenActivity) getActivity()).mode.equals("product_search_online")) {
            mIntent.putExtra("search_key", ((FullScreenActivity) getActivity()).searchkey);
            mIntent.putExtra("cat_id", "0");
        }
        mIntent.putExtra("product_id", ((FullScreenActivity) getActivity()).productId);
        if (((FullScreenActivity) getActivity()).getIntent().hasExtra("design_master_id")) {
            if (((FullScreenActivity) getActivity()).getIntent().getStringExtra("design_master_id") != null) {
                mIntent.putExtra("design_master_id", ((FullScreenActivity) getActivity()).getIntent().getStringExtra("design_master_id"));
            }
        }
        mIntent.putExtra("matrix_count", ((FullScreenActivity) getActivity()).matrix_count);
        if (((FullScreenActivity) getActivity()).sort != null && !((FullScreenActivity) getActivity()).sort.equals("" + "null"))
            mIntent.putExtra("sort", ((FullScreenActivity) getActivity()).sort);
        else
            mIntent.putExtra("sort", SingletonClass.getinstance().defaultSort);
        mIntent.putExtra("catalogue_id", ((FullScreenActivity) getActivity()).catalogueId);
        mIntent.putExtra("order_id", ((FullScreenActivity) getActivity()).orderId);
        mIntent.putExtra("matrix_position", ((FullScreenActivity) getActivity()).matrix_position);
        mIntent.putExtra("filter_data", ((FullScreenActivity) getActivity()).filterSendMap);
        mIntent.putExtra("which_master", ((FullScreenActivity) getActivity()).whichMaster);
        mIntent.putExtra("searchDataMap", ((FullScreenActivity) getActivity()).searchDataMap);
        mIntent.putExtra("advanceFilterSendMap", ((FullScreenActivity) getActivity()).advanceFilterSendMap);
        mIntent.putExtra("selectedGross", selectedGross);
        mIntent.putExtra("isRestart", true);
        startActivity(mIntent);
    }


}
