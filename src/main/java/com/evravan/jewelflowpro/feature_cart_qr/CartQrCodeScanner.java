/*
 * Reads QR codes from the camera, or codes typed into a text field, and either opens a full-screen
 * product view for a single code or builds a list of codes that are posted together to a cart
 * endpoint. Camera results go through the debounced barcodeResult callback, which picks one
 * tab-separated field and routes it to openFullScreenView or to loadList and addCodeInList. The
 * toolbar's Done button joins code_list with commas and sends it through addToCart. The
 * design/inventory tabs set order_form, which both outgoing paths read. The mode extra must be
 * resolved before initToolbar runs, because the toolbar reads it without a null check.
 */
package com.evravan.jewelflowpro.feature_cart_qr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.CustomMenuItemClickListener;
import com.evravan.jewelflowpro.common.interfaces.OnCodeClickListener;
import com.evravan.jewelflowpro.databinding.ActivityCartQrcodeScannerBinding;
import com.evravan.jewelflowpro.feature_cart_qr.adapter.RvCodeListAdapter;
import com.evravan.jewelflowpro.feature_cart_v2.ProductCartShortlistV2Activity;
import com.evravan.jewelflowpro.feature_fsv.FullScreenActivity;
import com.evravan.jewelflowpro.utils.Common;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToast;
import com.evravan.jewelflowpro.utils.jfview.widget.materialedittext.MaterialEditText;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartQrCodeScanner extends AppCompatActivity {
    private DecoratedBarcodeView barcodeView;
    private BeepManager beepManager;
    /**
     * lastText and lastTimestamp hold the last accepted scan for debouncing. lastText starts null,
     * so the first scan is always accepted.
     */
    private String lastText;
    private long lastTimestamp = 0;
    private long currentTimestamp = 0;
    private RecyclerView rv_code_list;
    private RvCodeListAdapter adapter;
    private LinearLayout ll_code_list, ll_design_inventory_tabs_scan;
    private TextView tv_codelist;
    private NetworkCommunication net;
    private Button nav_inventory_btn, nav_design_btn;
    /**
     * order_form starts as "inventory_master", which matches the inventory tab being drawn as
     * active in onCreate.
     */
    private String mode, order_form = "inventory_master";
    private MaterialEditText et_search;
    /**
     * Codes are held newest first. This same list object is handed to the adapter in
     * addCodeInList, so additions show up once notifyDataSetChanged runs.
     */
    private ArrayList<String> code_list = new ArrayList<>();
    ActivityCartQrcodeScannerBinding binding;

    //callback to receive the scanning barcode result
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // The timestamp is taken before filtering so it can be compared with the last accepted
            // scan.
            currentTimestamp = System.currentTimeMillis();
            if (result.getText() != null) {
                // A scan is accepted when its text differs from the last accepted one, or when
                // 4000 ms have passed. For example, the same code at 0 ms and 2500 ms is ignored,
                // but it is accepted again at 4100 ms. Ignored scans never move lastTimestamp, so
                // repeated scans of one code cannot stretch the window.
                if (!result.getText().equals(lastText) || currentTimestamp - lastTimestamp >= 4000) {
                    // Prevent duplicate scans
                    beepManager.playBeepSoundAndVibrate();
                    int codepos = 0;
                    try {
                        // Reads which tab-separated field holds the code. Any failure while
                        // reading or parsing the setting, including a missing value, falls back to
                        // field 0.
                        codepos = Integer.parseInt(SingletonClass.getinstance().settings.get("offline_scan_object_index"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        codepos = 0;
                    }

                    String[] split_result = result.getText().split("\t");
                    // Picks the configured field, or the first field when there are too few. For
                    // example, "A12\tRing\t5g" with index 1 gives "Ring", while index 5 gives
                    // "A12".
                    String code = split_result[split_result.length > codepos ? codepos : 0];
                    barcodeView.setStatusText(code);
                    // In product-search mode each scan opens the product directly; otherwise the
                    // code is added to the list.
                    if (mode != null && mode.equalsIgnoreCase("product_search_via_qrcode")) {
                        openFullScreenView(code);
                    } else {
                        loadList(code);
                    }

                    // The accepted text and time are stored only after handling, and they form the
                    // baseline for the next duplicate check.
                    lastTimestamp = System.currentTimeMillis();
                    lastText = result.getText();
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * Duplicates are rejected only when the configured scan column is "barcode_no"; with any other
     * column the same code can be listed more than once.
     */
    private void loadList(String code) {
        if (SingletonClass.getinstance().settings.get("offline_scan_table_columnname").equalsIgnoreCase("barcode_no")) {
            if (code_list.contains(code)) {
                // The camera is paused while the alert is shown so continuous decoding does not
                // keep firing, and the dismiss listener resumes it.
                barcodeView.pause();
                JfAlerts.with(this)
                        .setTitle(true, getString(R.string.barcode_scanned))
                        .setMessage(true, getString(R.string.barcode_no) + code + getString(R.string.alreadyscaned_cannotscantwice))
                        .setPrimaryButton(true, getString(R.string.OK))
                        .setCancelable(false)
                        .setAlertType(4)
                        .setOnDismissListener(new JfAlerts.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                barcodeView.resume();
                            }
                        })
                        .show();
            } else {
                addCodeInList(code);
            }
        } else {
            addCodeInList(code);
        }
    }

    /**
     * Inserts at index 0 so the newest code appears at the top. The adapter is created on the
     * first insert and bound to code_list; later inserts only notify it.
     */
    private void addCodeInList(String code) {
        code_list.add(0, code);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new RvCodeListAdapter(code_list, new OnCodeClickListener() {
                @Override
                public void OnCodeClicked(int pos, String codename) {
                    // Tapping a listed code just shows it in a toast.
                    JfToast.makeText(CartQrCodeScanner.this, codename, Toast.LENGTH_SHORT);
                }
            }, JfColors.get("nav_bar_bg_color"), JfColors.get("nav_bar_foreground_color"));
            rv_code_list.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Font scaling is applied before the layout is inflated so the views pick it up.
        ViewUtil.init().adjustFontScale(this);
        binding = ActivityCartQrcodeScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewUtil.init().setActivityOrientation(this);
        if (getIntent().getStringExtra("mode") != null) {
            mode = getIntent().getStringExtra("mode");
        }
        // mode is forced to a non-null value here because later checks such as the toolbar menu
        // call equalsIgnoreCase on it directly.
        if (mode == null)
            mode = "";
        if (Common.init().isScreenShortBlocked()) {
            // FLAG_SECURE blocks screenshots and screen recording of this screen when the app
            // setting asks for it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        initToolbar();
        net = new NetworkCommunication(this);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.qr_scanner);
        rv_code_list = (RecyclerView) findViewById(R.id.rv_code_list);

        //Restrict the allowed barcode format
        Collection<BarcodeFormat> formats = Collections.singletonList(BarcodeFormat.QR_CODE);
        // Only QR codes are decoded; other barcode formats are ignored by the decoder.
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        // Continuous decoding delivers a result for every frame that contains a code, which is why
        // the callback debounces.
        barcodeView.decodeContinuous(callback);
        beepManager = new BeepManager(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_code_list.setLayoutManager(linearLayoutManager);
        rv_code_list.setHasFixedSize(true);

        // Drag flags are 0 and only left swipes are enabled, so rows can be swiped away but not
        // reordered.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(
                0, ItemTouchHelper.LEFT) {
            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                if (viewHolder != null) {
                    // Each drawing hook below works on the tv_code view rather than the whole row,
                    // so only that view slides during a swipe.
                    View foregroundView = ((RvCodeListAdapter.ViewHolder) viewHolder).tv_code;
                    getDefaultUIUtil().onSelected(foregroundView);
                }
            }

            @Override
            public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View foregroundView = ((RvCodeListAdapter.ViewHolder) viewHolder).tv_code;
                getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                View foregroundView = ((RvCodeListAdapter.ViewHolder) viewHolder).tv_code;
                getDefaultUIUtil().clearView(foregroundView);
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View foregroundView = ((RvCodeListAdapter.ViewHolder) viewHolder).tv_code;
                getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                // Removes the swiped row by its current adapter position. The adapter handles the
                // removal.
                if (adapter != null)
                    adapter.removeItem(viewHolder.getBindingAdapterPosition());
            }

            @Override
            public int convertToAbsoluteDirection(int flags, int layoutDirection) {
                return super.convertToAbsoluteDirection(flags, layoutDirection);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(rv_code_list);
        ll_code_list = (LinearLayout) findViewById(R.id.ll_code_list);
        // In product-search mode codes are never collected, so the list area is hidden.
        if (mode.equalsIgnoreCase("product_search_via_qrcode")) {
            ll_code_list.setVisibility(View.GONE);
        }
        ll_design_inventory_tabs_scan = (LinearLayout) findViewById(R.id.ll_design_inventory_tabs_scan);
        nav_inventory_btn = (Button) findViewById(R.id.nav_inventory_btn);
        nav_design_btn = (Button) findViewById(R.id.nav_design_btn);
        ll_design_inventory_tabs_scan.setVisibility(View.VISIBLE);
        // The segment container uses the inactive colour while the selected tab gets its own
        // rounded active background, starting with the inventory tab.
        ll_design_inventory_tabs_scan.setBackground(makeFullBackground(JfColors.get("menu_segment_inactive_bg")));
        nav_inventory_btn.setText(R.string.inventory);
        nav_inventory_btn.setTextColor(JfColors.get("menu_segment_active_fg"));
        nav_inventory_btn.setBackground(make_tab_background(JfColors.get("menu_segment_active_bg")));
        nav_design_btn.setText(R.string.designs);
        nav_design_btn.setTextColor(JfColors.get("menu_segment_inactive_fg"));
        nav_design_btn.setBackgroundColor(Color.TRANSPARENT);
        // Each tab click swaps the active and inactive styling and sets order_form, which later
        // feeds openFullScreenView and addToCart.
        nav_inventory_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nav_inventory_btn.setTextColor(JfColors.get("menu_segment_active_fg"));
                nav_inventory_btn.setBackground(make_tab_background(JfColors.get("menu_segment_active_bg")));
                nav_design_btn.setBackground(null);
                nav_design_btn.setTextColor(JfColors.get("menu_segment_inactive_fg"));
                nav_design_btn.setBackgroundColor(Color.TRANSPARENT);
                order_form = "inventory_master";
            }
        });
        nav_design_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nav_design_btn.setTextColor(JfColors.get("menu_segment_active_fg"));
                nav_design_btn.setBackground(make_tab_background(JfColors.get("menu_segment_active_bg")));
                nav_inventory_btn.setBackground(null);
                nav_inventory_btn.setTextColor(JfColors.get("menu_segment_inactive_fg"));
                nav_inventory_btn.setBackgroundColor(Color.TRANSPARENT);
                order_form = "design_master";
            }
        });
        et_search = (MaterialEditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key on the keyboard treats non-empty typed text like a scan, but
                // without the debounce or the tab-field split. The field is cleared and the action
                // consumed in every case.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!et_search.getText().toString().isEmpty()) {
                        if (mode != null && mode.equalsIgnoreCase("product_search_via_qrcode")) {
                            openFullScreenView(et_search.getText().toString());
                        } else {
                            loadList(et_search.getText().toString());
                        }
                    }
                    et_search.clearFocus();
                    et_search.setText("");
                    return true;
                }
                return false;
            }
        });
        // Checked means camera input: the text field and keyboard are hidden. Unchecked shows the
        // text field with focus and a keyboard. The scanner view is only hidden, not paused.
        binding.switchCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Use Camera to scan
                    binding.etSearch.setVisibility(View.GONE);

                    closeKeyboard(binding.getRoot());
                    binding.qrScanner.setVisibility(View.VISIBLE);
                } else {
                    //Use text input to scan
                    binding.etSearch.setVisibility(View.VISIBLE);
                    binding.etSearch.requestFocus();
                    showKeyboard();

                    binding.qrScanner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens the full-screen viewer for a single product: one item at position 0, with the code
     * used as both the product id and the title.
     */
    private void openFullScreenView(String code) {
        Intent fullscreen_intent = new Intent(this, FullScreenActivity.class);
        fullscreen_intent.putExtra("mode", "product_search_via_qrcode");
        fullscreen_intent.putExtra("cat_id", "");
        fullscreen_intent.putExtra("product_id", code);
        fullscreen_intent.putExtra("matrix_count", 1);
        fullscreen_intent.putExtra("sort", SingletonClass.getinstance().defaultSort);
        fullscreen_intent.putExtra("matrix_position", 0);
        fullscreen_intent.putExtra("which_master", order_form);
        fullscreen_intent.putExtra("title_text", code);
        // The selected master is also stored on the shared singleton, so it is set in two places
        // before launching.
        SingletonClass.getinstance().whichMaster = order_form;
        startActivity(fullscreen_intent);
        // The collected list is cleared after the viewer is launched.
        code_list.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview and decoding run only while the activity is in the foreground,
        // resumed here and paused in onPause.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    /**
     * Builds a filled rounded rectangle for the active tab. The corner radius of 15 is in raw
     * pixels, not dp.
     */
    public Drawable make_tab_background(int Color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color);
        shape.setCornerRadius(15);
        return shape;
    }

    public Drawable makeFullBackground(int ColorBG) {
        GradientDrawable shape = new GradientDrawable();
        // A stroke width of 0 draws no visible border, so the shape is just a filled rounded
        // rectangle.
        shape.setStroke(0, ColorBG);
        shape.setCornerRadius(15);
        shape.setColor(ColorBG);
        return shape;
    }

    private void initToolbar() {
        RelativeLayout toolbar = findViewById(R.id.toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, a "light" status bar style sets the flag that makes status bar
            // icons dark.
            if (Constants.status_bar_style.equalsIgnoreCase("light")) {
                int flags = toolbar.getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                toolbar.setSystemUiVisibility(flags);
            }
        }

        Window window = getWindow();
        // This flag is needed for the window to draw the status bar colour set just below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            window.setStatusBarColor(JfColors.get("android_status_bar_color"));
        else
            window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);

        TextView tv_toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        if (mode != null && mode.equalsIgnoreCase("product_search_via_qrcode"))
            tv_toolbar_title.setText("Scan Product QRCode");
        else
            tv_toolbar_title.setText(getString(R.string.scan));
        toolbar.setBackgroundColor(JfColors.get("nav_bar_bg_color"));
        tv_toolbar_title.setTextColor(JfColors.get("nav_bar_foreground_color"));
        ImageButton img_back_btn = (ImageButton) findViewById(R.id.img_back_btn);
        img_back_btn.setColorFilter(JfColors.get("nav_bar_foreground_color"));
        img_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayout ll_menu = (LinearLayout) findViewById(R.id.menu);
        // The Done button is added only in list mode. With an empty list it shows a toast;
        // otherwise it joins the codes newest first, so ["B2","B1"] becomes "B2,B1".
        if (!mode.equalsIgnoreCase("product_search_via_qrcode")) {
            ll_menu.addView(createTextBtn(null, "Done", new CustomMenuItemClickListener() {
                @Override
                public void CustomMenuItemClicked() {
                    if (code_list.size() == 0) {
                        JfToast.makeText(CartQrCodeScanner.this, getString(R.string.pleaseadd_one_barcode), Toast.LENGTH_SHORT);
                    } else {
                        addToCart(TextUtils.join(",", code_list));
                    }
                }
            }));
        }
    }

    /**
     * Styles and returns a toolbar text button, reusing the given TextView or creating one when
     * null. It is 35dp high, with a right margin of 8dp in landscape or 6dp in portrait.
     */
    private TextView createTextBtn(TextView tv, String title, CustomMenuItemClickListener listener) {
        if (tv == null)
            tv = new TextView(this);
        tv.setText(title);
        tv.setTextColor(JfColors.get("nav_secondary_bar_button_fg"));
        tv.setPadding(getPixelsInDP(8), 0, getPixelsInDP(8), 0);
        tv.setGravity(Gravity.CENTER);
        tv.setTextAppearance(this, R.style.bold_label);
        // setTextSize comes after setTextAppearance so the 16sp size wins over any size the style
        // sets.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                getPixelsInDP(35));
        if (ViewUtil.init().isLandScapeMode(CartQrCodeScanner.this))
            layoutParams.rightMargin = getPixelsInDP(8);
        else
            layoutParams.rightMargin = getPixelsInDP(6);

        tv.setLayoutParams(layoutParams);
        tv.setBackground(make_border(JfColors.get("nav_secondary_bar_button_border"), JfColors.get("nav_secondary_bar_button_bg")));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.CustomMenuItemClicked();
            }
        });
        // The button is tagged with the cart string resource.
        tv.setTag(getString(R.string.cart));
        return tv;
    }

    /**
     * Converts dp to pixels with the display density, and the cast truncates. For example, 8dp at
     * density 2.0 gives 16px, and 35dp at density 1.5 gives 52.5, cast to 52.
     */
    private int getPixelsInDP(int sizeDP) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDP, getResources().getDisplayMetrics());
    }

    /**
     * The border is 2 pixels wide, with corners rounded to 4dp.
     */
    private Drawable make_border(int borderColor, int bgcolor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(bgcolor);
        shape.setStroke(2, borderColor);
        shape.setCornerRadius(getPixelsInDP(4));
        return shape;
    }

    public void addToCart(String codes) {
        // The endpoint is built from the server and folder held by NetworkCommunication.
        String cart_api_url = net.Server + net.Folder + "Cart/AddToCartScan";
        HashMap<String, String> addToCartParams = new HashMap<>();
        addToCartParams.put("company_code", Constants.getCompanyCode());
        addToCartParams.put("design_inventory", SingletonClass.getinstance().settings.get("offline_scan_table"));
        addToCartParams.put("table", "temp_cart");
        addToCartParams.put("mode", "only_main_product");
        addToCartParams.put("user_id", SingletonClass.getinstance().userId);
        addToCartParams.put("type_of_user", "normal_user");
        // The codes are sent under whatever column name the settings name, such as
        // barcode_no=B2,B1, so the server knows which column to match.
        addToCartParams.put(SingletonClass.getinstance().settings.get("offline_scan_table_columnname"), codes);
        addToCartParams.put("order_from", order_form);


        JfServer.request(this, cart_api_url, addToCartParams,
                "QrCodeScan", "AddToCartScan",
                new JfServer.onJfSResponse() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject response_obj = new JSONObject(response);
                            // The message shown is, in order of priority: the server's error, then
                            // its msg, then a generic server-error text.
                            if (response_obj.has("error")) {
                                String error = response_obj.getString("error");
                                JfToast.makeText(CartQrCodeScanner.this, error, Toast.LENGTH_LONG);
                            } else if (response_obj.has("msg")) {
                                String msg = response_obj.getString("msg");
                                JfToast.makeText(CartQrCodeScanner.this, msg, Toast.LENGTH_LONG);
                            } else {
                                JfToast.makeText(CartQrCodeScanner.this, getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG);
                            }
                            // An ack of "1" closes this screen and, for cart style 1, flags the
                            // advanced cart to reload. finish() does not stop this method, so the
                            // in-cart lists below are still updated.
                            if (response_obj.getString("ack").equalsIgnoreCase("1")) {
                                CartQrCodeScanner.this.finish();
                                if (SingletonClass.getinstance().settings.get("cart_style").equalsIgnoreCase("1")) {
                                    ProductCartShortlistV2Activity.reloadAdvanceCart = true;
                                }
                            }
                            // When present, each in-cart id array replaces the matching shared
                            // list as a whole, keeping design and inventory ids apart.
                            if (response_obj.has("in_cart_id_dm")){
                                SingletonClass.getinstance().in_cart_id_list_design.clear();
                                JSONArray in_cart_id_dm=response_obj.getJSONArray("in_cart_id_dm");
                                for (int i=0;i<in_cart_id_dm.length();i++){
                                    SingletonClass.getinstance().in_cart_id_list_design.add(in_cart_id_dm.getString(i));
                                }
                            }
                            if (response_obj.has("in_cart_id_im")){
                                SingletonClass.getinstance().in_cart_id_list_inventory.clear();
                                JSONArray in_cart_id_im=response_obj.getJSONArray("in_cart_id_im");
                                for (int i=0;i<in_cart_id_im.length();i++){
                                    SingletonClass.getinstance().in_cart_id_list_inventory.add(in_cart_id_im.getString(i));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError err) {
                    }
                });
    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED so it appears even though focus was set in code.
     */
    private void showKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void closeKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the root view's window token, which works whichever view
        // currently holds focus.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
