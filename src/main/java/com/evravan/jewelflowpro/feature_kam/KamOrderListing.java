/*
 * Shows a paged list of orders fetched from the server's kam_order_list endpoint, with status
 * tabs, a sort sheet, an order-number search box, swipe-to-refresh and a new-order button. Every
 * reload path (tab tap, search, clear, refresh, sort, resume) empties orderList, sets pageCount to
 * 0 and calls fetchData, which restarts paging and bumps a request counter so late replies from
 * older requests are dropped. fetchData parses each JSON reply into tabs, sort options and order
 * rows, then setAdapter binds or updates the list and advances pageCount. Scrolling near the end
 * asks for the next page until a reply arrives without an order_list key.
 */
package com.evravan.jewelflowpro.feature_kam;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnCustomOrderListItemClickListener;
import com.evravan.jewelflowpro.common.models.KamOrderDetail;
import com.evravan.jewelflowpro.common.models.KamOrderStatus;
import com.evravan.jewelflowpro.common.models.SortSettings;
import com.evravan.jewelflowpro.feature_home.MainActivity;
import com.evravan.jewelflowpro.feature_kam.adapter.KamOrderAdapter;
import com.evravan.jewelflowpro.feature_kam.adapter.KamOrderListSortAdapter;
import com.evravan.jewelflowpro.feature_other.ZoomImage;
import com.evravan.jewelflowpro.utils.DrawableUtil;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.dialogs.CallUsDialog;
import com.evravan.jewelflowpro.utils.helper_classes.PaginationScrollListener;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfLoader;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToolbar;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listeners below share the paging fields: pageCount is the next page to ask for, isLoading
 * holds back scroll loads, and isLastPageLoaded stops paging. Together with orderList and IDStatus
 * they are reset before every first-page request, as each reload path does.
 */
public class KamOrderListing extends AppCompatActivity {
    private NetworkCommunication net;
    /**
     * Rows shown by the list. The same instance is handed to KamOrderAdapter, so each page is
     * appended here in place, and reload paths clear it before asking for page 0.
     */
    private ArrayList<KamOrderDetail> orderList = new ArrayList<>();
    private JfToolbar jfToolbar;
    private KamOrderAdapter kamOrderAdapter;
    private LinearLayoutManager llm;

    private RecyclerView rv_past_custom_order;

    /**
     * Status id from the launching intent's id extra, or empty if absent. It is used as the status
     * whenever no status tabs have been received yet.
     */
    private String dashId = "";
    /**
     * Filter values from the launching intent, read only when it carries an order_no extra;
     * otherwise they stay null. fetchData sends them only while the shared isKamOrderFilter flag
     * is set.
     */
    private String orderNo,ref_no,filter_part1_from_date,filter_part1_to_date ;
    /**
     * Status id of the list now shown. It starts as dashId and is replaced by the tab the server
     * marks selected or the tab the user taps. It is passed to the tracking screen and used by
     * page, sort and resume requests.
     */
    private String IDStatus = "";
    private LinearLayout llNoData;
    private Button newOrder;
    private SwipeRefreshLayout sr_reload_list;

    private BottomSheetBehavior<View> sortBsBehavior;
    private BottomSheetDialog sortBsDialog;
    private ArrayList<SortSettings> sortSettingList = new ArrayList<>();
    /**
     * Value of the chosen sort option, sent as the sort parameter on every list request. It starts
     * as 0 and is replaced by SortSettings.value when an option is picked.
     */
    private String selectedSort = "0";
    /**
     * True from a request's start until its error callback or a current success reply finishes;
     * the scroll listener will not ask for another page meanwhile.
     */
    private boolean isLoading = false;
    /**
     * Set when a reply has no order_list key; cleared by fetchData for every page-0 request.
     */
    private boolean isLastPageLoaded = false;
    private TextView tvTitle,tvError;
    /**
     * Index of the next page to request, sent as text. It is reset to 0 before each reload and
     * incremented by setAdapter after a page that left rows in the list, unless the last page has
     * been reached. For example, page 0 with rows makes it 1, so the next scroll load asks for
     * page 1.
     */
    private int pageCount = 0;
    /**
     * Counts first-page requests; a reply whose captured id no longer matches this value is
     * ignored.
     */
    private int listRequestId = 0;
    /**
     * Text last submitted in the search box, sent as order_no; empty means no search.
     */
    String order_no ="";
    private ImageView ivClearSearch;
    private EditText etSearch;
    private RelativeLayout llSearch;
    private LinearLayout ll_new_order_action_btn;

    // Status tabs
    private LinearLayout llStatus;
    private RecyclerView recyclerViewStatus;
    private StatusAdapter statusAdapter;
    /**
     * Index into orderStatusList and statusList of the selected tab, set from the server's
     * is_selected flag or from a tab tap.
     */
    private int selectedStatusIndex = 0;

    /**
     * Parallel lists filled in the same loop, so index i in one matches index i in the other.
     * orderStatusList holds the ids used in requests; statusList holds the labels, counts and
     * badge colours the tab adapter shows.
     */
    private ArrayList<KamOrderStatus> orderStatusList  = new ArrayList<>();
    private ArrayList<StatusData> statusList  = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_order_listing);

        // The id extra serves as both the fallback dashId and the starting IDStatus.
        if (getIntent() != null && getIntent().hasExtra("id")) {
            dashId = IDStatus = getIntent().getStringExtra("id");
        }

        // The filter extras are read only when order_no is present.
        if (getIntent() != null && getIntent().hasExtra("order_no")) {
            orderNo = getIntent().getStringExtra("order_no");
            ref_no = getIntent().getStringExtra("ref_no");

            filter_part1_from_date = getIntent().getStringExtra("filter_order_from_date");
            filter_part1_to_date = getIntent().getStringExtra("filter_order_to_date");
        }

        // The toolbar title comes from the server-driven settings map rather than from string
        // resources.
        String toolbarTitle = SingletonClass.getinstance().settings.get("kam_module_title");


        jfToolbar = new JfToolbar();
        jfToolbar.setUp(KamOrderListing.this, null, toolbarTitle);

        // region Setting Overall Theme
        LinearLayout llKamListMain = findViewById(R.id.ll_kam_list_main);
        // Each view here is tinted from JfColors keys instead of theme resources.
        llKamListMain.setBackgroundColor(JfColors.get("kam_bg_color"));
        ll_new_order_action_btn = findViewById(R.id.ll_neworder_action_btn);
        ll_new_order_action_btn.setBackgroundColor(JfColors.get("fsv_bottom_toolbar_bg_color"));
        newOrder = findViewById(R.id.btn_neworder);
        recyclerViewStatus = findViewById(R.id.recycler_view_status);
        llNoData = findViewById(R.id.llNoData);
        llStatus = findViewById(R.id.llStatus);
        tvTitle = findViewById(R.id.tvTitle);
        llStatus.setBackgroundColor(JfColors.get("cart_group_by_bg_color"));
        tvTitle.setTextColor(JfColors.get("kam_cell_title_fg_color"));
        tvError = findViewById(R.id.tvError);
        tvError.setTextColor(JfColors.get("kam_cell_title_fg_color"));
        rv_past_custom_order = findViewById(R.id.rv_past_custom_order);
        llSearch = findViewById(R.id.llSearch);
        llSearch.setBackgroundColor(JfColors.get("all_order_cell_bg_color"));
        etSearch = findViewById(R.id.etSearch);
        Drawable background = DrawableUtil.init().makeFullBorder(this
                , JfColors.get("all_order_cell_hairline_color")
                , JfColors.get("all_order_cell_bg_color")
                , 4
                , 2);
        etSearch.setBackground(background);
        etSearch.setTextColor(JfColors.get("all_order_cell_title_fg_color"));
        etSearch.setHintTextColor(JfColors.get("all_order_cell_hairline_color"));
        ivClearSearch = findViewById(R.id.ivSearchClose);
        ivClearSearch.setColorFilter(JfColors.get("all_order_cell_title_fg_color"));
        // endregion Setting Overall Theme

        ViewUtil.init().isLandScapeMode(this);

        llm = new LinearLayoutManager(KamOrderListing.this);
        // The list's own size does not depend on its contents, so RecyclerView can skip relaying
        // out the list itself when rows are appended.
        rv_past_custom_order.setHasFixedSize(true);
        rv_past_custom_order.setLayoutManager(llm);

        // Asks for the next page as the user scrolls toward the end. The listener consults
        // isLastPage and isLoading, and loadMoreItems repeats the same check before calling
        // fetchData.
        rv_past_custom_order.addOnScrollListener(new PaginationScrollListener(llm, 2) {
            @Override
            protected void loadMoreItems() {
                // Next-page requests use the current IDStatus and search text and show the loader.
                // A nonzero pageCount leaves the paging flags and listRequestId untouched in
                // fetchData.
                if (!isLastPageLoaded && !isLoading) {
                    fetchData(
                            IDStatus,
                            true,
                            pageCount + "",
                            SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                            order_no);
                }
            }
            @Override
            public boolean isLastPage() {
                return isLastPageLoaded;
            }
            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        // net supplies the server and folder prefixes for both endpoints, so it must exist before
        // the first fetchData call below.
        net = new NetworkCommunication(this);

        // The new-order bar is shown only when the user type differs from the karigar role id held
        // in settings; karigar users get no button.
        if (!SingletonClass.getinstance().userType.equalsIgnoreCase(SingletonClass.getinstance().settings.get("user_role_id_for_karigar"))) {
            ll_new_order_action_btn.setVisibility(View.VISIBLE);
            newOrder.setTextColor(JfColors.get("btn_primary_foreground_color"));
            newOrder.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
            newOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The value N in userIsExpired opens the order form. Any other value shows an
                    // expiry alert with no cancel button, whose primary button fetches contact
                    // numbers.
                    if (SingletonClass.getinstance().userIsExpired.equalsIgnoreCase("N")) {
                        Intent i = new Intent(KamOrderListing.this, kamOrder.class);
                        startActivity(i);
                    } else {
                        JfAlerts.with(KamOrderListing.this)
                                .setTitle(false, "")
                                .setMessage(true, "You subscription to JewelKAM has expired. Please contact our sales representative for further assistance")
                                .setPrimaryButton(true, KamOrderListing.this.getString(R.string.call_us))
                                .setShowCancelBtn(false)
                                .setTheme(JfColors.get("btn_primary_color"), JfColors.get("btn_primary_foreground_color"),
                                        JfColors.get("btn_primary_color"), JfColors.get("btn_primary_foreground_color"))
                                .setAlertType(4)
                                .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                    @Override
                                    public void onPrimaryButtonClick() {
                                        // Loads the call-us contacts and opens their dialog once
                                        // they arrive.
                                        fetchCallUs();
                                    }

                                    @Override
                                    public void onSecondaryButtonClick() {

                                    }
                                })
                                .show();
                    }
                }
            });
        } else {
            ll_new_order_action_btn.setVisibility(View.GONE);
        }

        // Initial load asks for page 0 of the intent's status with the loader shown. The page size
        // comes from the Jewelkam_order_listing_row_size setting, and the search text is still
        // empty.
        fetchData(
                dashId,
                true,
                pageCount + "",
                SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                order_no);

        // The search bar starts visible only if orderList already holds rows; otherwise it stays
        // hidden until a reply with order_list shows it.
        if (orderList != null && orderList.size() > 0)
            llSearch.setVisibility(View.VISIBLE);
        else
            llSearch.setVisibility(View.GONE);

        sr_reload_list = findViewById(R.id.sr_reload_list);
        // Pull-to-refresh reloads page 0 for the selected tab's status, or for dashId before any
        // tabs exist, without the full-screen loader. The swipe spinner is stopped in both
        // fetchData callbacks.
        sr_reload_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                orderList.clear();
                pageCount = 0;
                if (orderStatusList != null && orderStatusList.size() != 0) {
                    // IDStatus is re-read from the selected tab, so later page and sort requests
                    // use the same status as this reload.
                    IDStatus = orderStatusList.get(selectedStatusIndex).getId();

                    fetchData(
                            orderStatusList.get(selectedStatusIndex).getId(),
                            false,
                            pageCount + "",
                            SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                            order_no);
                } else {
                    IDStatus = dashId;

                    fetchData(
                            dashId,
                            false,
                            pageCount + "",
                            SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                            order_no);
                }
            }
        });


        // Search runs on the keyboard's search action and reloads page 0 of the current status,
        // filtered by the typed order number.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled; returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The clear icon is revealed so the search can be undone.
                    ivClearSearch.setVisibility(View.VISIBLE);

                    orderList.clear();
                    pageCount = 0;
                    // The submitted text is kept in the field order_no, so page loads, refreshes
                    // and sorts keep searching for it.
                    order_no = v.getText().toString();
                    if (orderStatusList != null && orderStatusList.size() != 0) {
                        IDStatus = orderStatusList.get(selectedStatusIndex).getId();

                        fetchData(
                                orderStatusList.get(selectedStatusIndex).getId(),
                                false,
                                pageCount + "",
                                SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                                order_no);
                    } else {
                        IDStatus = dashId;

                        fetchData(
                                dashId,
                                false,
                                pageCount + "",
                                SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                                order_no);
                    }
                    // Dropping focus ends editing after the query is sent, and returning true
                    // marks the action as handled.
                    etSearch.clearFocus();
                    return true;
                }
                return false;
            }
        });

        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties both the box and order_no, then reloads page 0 of the current
                // status with no search text. When isKamOrderFilter is set, fetchData then falls
                // back to the filter's order number.
                etSearch.setText("");
                order_no = "";
                orderList.clear();
                pageCount = 0;

                if (orderStatusList != null && orderStatusList.size() != 0) {
                    IDStatus = orderStatusList.get(selectedStatusIndex).getId();
                    fetchData(
                            orderStatusList.get(selectedStatusIndex).getId(),
                            false,
                            pageCount + "",
                            SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                            order_no);
                } else {
                    IDStatus = dashId;
                    fetchData(
                            dashId,
                            false,
                            pageCount + "",
                            SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                            order_no);
                }
            }
        });
    }

    /**
     * Posts company_code and user_id to the CallUs endpoint. On success it opens CallUsDialog with
     * one entry per element of the JSON array reply. A reply that is not an array, or an element
     * lacking location or contact_no, ends in the caught JSONException and no dialog is shown;
     * request errors are ignored.
     */
    private void fetchCallUs() {
        String url;
        url = net.Server + net.Folder + "CallUs";
        HashMap<String, String> params = new HashMap<>();
        params.put("company_code", Constants.getCompanyCode());
        params.put("user_id", SingletonClass.getinstance().userId);
        JfServer.request(KamOrderListing.this, url, params, "ProductViewActivity", "CallUs", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    List<Map<String, String>> dataList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each map holds the location, and the contact_no value under the key
                        // contact.
                        Map<String, String> map = new HashMap<>(2);
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        map.put("location", jsonObject.getString("location"));
                        map.put("contact", jsonObject.getString("contact_no"));
                        dataList.add(map);
                    }

                    new CallUsDialog(KamOrderListing.this, dataList, JfColors.get("nav_bar_foreground_color"),
                            JfColors.get("nav_bar_bg_color"));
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
     * Sends one page request for the given status and search text and merges the reply into the
     * tabs, the sort options and orderList. pageCount arrives as text, so "0" marks a first page;
     * rows is the page size; isShowProgress decides whether the full-screen loader is shown and
     * hidden. Only the status_group, sort and order_list parts present in a reply are replaced,
     * and order rows are only appended, so callers must clear orderList before page 0.
     */
    private void fetchData(String status, boolean isShowProgress, String pageCount, String rows, String order_no) {

        // A request for the first page starts paging again, so later pages load after it.
        // Callers empty orderList before a first-page request, so the adapter is told here.
        if (pageCount.equals("0")) {
            isLastPageLoaded = false;
            listRequestId++;
            if (kamOrderAdapter != null)
                kamOrderAdapter.notifyDataSetChanged();
        }
        // Captured per call, so the reply callback can tell whether a newer first-page request has
        // started since. Later-page requests keep the same id and stay valid.
        final int requestId = listRequestId;
        String url;
        // The sub-folder between the server folder and kam_order_list comes from the
        // append_kam_path_folder setting.
        url = net.Server + net.Folder + SingletonClass.getinstance().settings.get("append_kam_path_folder") + "/kam_order_list";
        HashMap<String, String> params = new HashMap<>();
        params.put("client_master_id", PrefManager.getLoginData(KamOrderListing.this, "client_id"));
        params.put("status", status);
        params.put("user_id", SingletonClass.getinstance().userId);
        params.put("sort", selectedSort);

        // is_karigar is yes when the user type matches the karigar role id in settings and no
        // otherwise. This is the same test that hides the new-order button.
        if (SingletonClass.getinstance().userType.equalsIgnoreCase(SingletonClass.getinstance().settings.get("user_role_id_for_karigar")))
            params.put("is_karigar", "yes");
        else
            params.put("is_karigar", "no");

        // type=due_date is added only while the shared kamDueDateClick flag is set; otherwise the
        // key is left out.
        if (SingletonClass.getinstance().kamDueDateClick)
            params.put("type", "due_date");

        // While the filter flag is set, the filter screen's choices and the intent's filter extras
        // are sent. Each id collection is sent as its string form without brackets, so a value
        // printing as [3, 7] goes out as 3, 7.
        if (SingletonClass.getinstance().isKamOrderFilter) {
            //if order_no is selected in past filter
            params.put("order_no", orderNo);

            params.put("filter_client_master_id", String.valueOf(SingletonClass.getinstance().kamSelectedClientsIds).trim().replace("[", "").replace("]", ""));

            params.put("vendor_id", String.valueOf(SingletonClass.getinstance().kamSelectedVendorsIds).trim().replace("[", "").replace("]", ""));

            params.put("ref_no", ref_no);
            params.put("category_id", String.valueOf(SingletonClass.getinstance().kamSelectedCategoryIds).trim().replace("[", "").replace("]", ""));
            // date_range is always sent empty; the range travels in the two date fields below.
            params.put("date_range", "");
            params.put("filter_order_from_date",filter_part1_from_date);
            params.put("filter_order_to_date",filter_part1_to_date);
        }

        // The paging parameters are sent with every request, filtered or not.
        params.put("page", pageCount);
        params.put("page_size", rows);
        // The search-box text replaces the filter's order number only when something is typed.
        if (!SingletonClass.getinstance().isKamOrderFilter || !order_no.isEmpty())
            params.put("order_no", order_no);

        JfServer.request(KamOrderListing.this, url, params, 200000, 2, false, "kam order list", "Kam/kam_order_list", new JfServer.onJfSResponse() {

            @Override
            public void onRequestStart() {
                // The load is marked in flight as soon as the request starts, so scroll loads wait
                // for its reply.
                isLoading = true;
                if (isShowProgress) {
                    JfLoader.getInstance().showLoader(KamOrderListing.this);
                }
            }

            @Override
            public void onSuccess(String response) {
                // A reply to a request older than the latest first-page request is dropped, so it
                // cannot append rows from an old status, search or sort to the list a newer reload
                // is filling. Only its loader is hidden; isLoading and the refresh spinner are
                // left to the current request.
                if (requestId != listRequestId) {
                    if (isShowProgress)
                        JfLoader.getInstance().hideLoader(KamOrderListing.this);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // When present, status_group rebuilds both tab lists from scratch. The entry
                    // with is_selected 1 becomes the current status and tab, and if several
                    // entries are marked, the last one wins.
                    if (jsonObject.has("status_group")) {

                        orderStatusList.clear();
                        statusList.clear();

                        for (int i = 0; i < jsonObject.getJSONArray("status_group").length(); i++) {
                            JSONObject jsonObjectStatus = jsonObject.getJSONArray("status_group").getJSONObject(i);
                            KamOrderStatus orderStatus = new KamOrderStatus();
                            StatusData statusData;
                            orderStatus.setId(jsonObjectStatus.getString("id"));
                            orderStatus.setOrder_status(jsonObjectStatus.getString("order_status"));
                            orderStatus.setIsSelected(jsonObjectStatus.getString("is_selected"));

                            // Entries without order_count get a zero count and empty badge
                            // colours. Entries that have it must also carry both badge colour
                            // keys, or getString throws and the whole reply falls to the catch
                            // block.
                            if (jsonObjectStatus.has("order_count"))
                                statusData = new StatusData(
                                        jsonObjectStatus.getString("order_status"),
                                        jsonObjectStatus.getString("order_count"), false
                                        , jsonObjectStatus.getString("order_status_badge_bg_color")
                                        , jsonObjectStatus.getString("order_status_badge_fg_color"));
                            else
                                statusData = new StatusData(
                                        jsonObjectStatus.getString("order_status"),
                                        "0", false, "", "");

                            statusData.setSelected(jsonObjectStatus.getString("is_selected").equalsIgnoreCase("1"));

                            if (jsonObjectStatus.getString("is_selected").equalsIgnoreCase("1")) {
                                IDStatus =jsonObjectStatus.getString("id");
                                selectedStatusIndex = i;
                            }


                            orderStatusList.add(orderStatus);
                            statusList.add(statusData);
                        }


                        // An empty group clears both lists but skips setStatusTabs, so the
                        // visibility of llStatus is left unchanged.
                        if (statusList.size() > 0) {
                            setStatusTabs();
                        }
                    }

                    // Sort options are replaced whenever the reply carries sort.
                    // openSortBottomSheet lists them, or shows a toast while none have arrived.
                    if (jsonObject.has("sort")) {
                        JSONArray sort = jsonObject.getJSONArray("sort");
                        sortSettingList.clear();
                        for (int i = 0; i < sort.length(); i++) {
                            JSONObject jsonObjectSort = sort.getJSONObject(i);
                            SortSettings sortSettings = new SortSettings();
                            sortSettings.sort = jsonObjectSort.getString("sort");
                            sortSettings.short_code = jsonObjectSort.getString("short_code");
                            sortSettings.label = jsonObjectSort.getString("label");
                            sortSettings.type = jsonObjectSort.getString("type");
                            sortSettings.value = jsonObjectSort.getString("value");
                            sortSettingList.add(sortSettings);
                        }
                    }

                    // An order_list key means this page has rows to add and the search bar is
                    // shown; a reply without it is taken as the end of paging.
                    if (jsonObject.has("order_list")) {
                        llSearch.setVisibility(View.VISIBLE);

                        // Keys read with getString and no has check are required: a missing one
                        // throws, and rows already added from this reply stay in orderList.
                        // Optional keys default to an empty string, or to 0 for the two weight
                        // variation percentages.
                        for (int i = 0; i < jsonObject.getJSONArray("order_list").length(); i++) {
                            Log.d("orderList size start = ", String.valueOf(orderList.size()));
                            JSONObject jsonObject1 = jsonObject.getJSONArray("order_list").getJSONObject(i);
                            KamOrderDetail kamOrderDetail = new KamOrderDetail();
                            kamOrderDetail.setId(jsonObject1.getString("id"));
                            kamOrderDetail.setOrder_no_prefix(jsonObject1.getString("order_no_prefix"));
                            kamOrderDetail.setOrder_no(jsonObject1.getString("order_no"));
                            kamOrderDetail.setOrder_no_suffix(jsonObject1.getString("order_no_suffix"));
                            kamOrderDetail.setCat_id(jsonObject1.getString("cat_id"));
                            kamOrderDetail.setCat_name(jsonObject1.has("cat_name") ? jsonObject1.getString("cat_name") : "");
                            kamOrderDetail.setOrder_date(jsonObject1.getString("order_date"));
                            kamOrderDetail.setClient_due_date(jsonObject1.getString("client_due_date"));
                            if (jsonObject1.has("client_due_date_days_left"))
                                kamOrderDetail.setClient_due_date_days_left(jsonObject1.getString("client_due_date_days_left"));
                            kamOrderDetail.setKarigar_due_date(jsonObject1.getString("karigar_due_date"));

                            if (jsonObject1.has("vendor_company_name"))
                                kamOrderDetail.setKarigarName(jsonObject1.getString("vendor_company_name"));

                            if (jsonObject1.has("vendor_id"))
                                kamOrderDetail.setVendorId(jsonObject1.getString("vendor_id"));

                            kamOrderDetail.setClient_master_id(jsonObject1.getString("client_master_id"));
                            kamOrderDetail.setOrder_status_id(jsonObject1.getString("order_status_id"));
                            kamOrderDetail.setKarigar_status_id(jsonObject1.getString("karigar_status_id"));
                            kamOrderDetail.setReference_no(jsonObject1.getString("reference_no"));
                            kamOrderDetail.setQuantity(jsonObject1.getString("quantity"));
                            kamOrderDetail.setUnit_of_measurement(jsonObject1.getString("unit_of_measurement"));
                            kamOrderDetail.setNarration(jsonObject1.getString("narration"));
                            kamOrderDetail.setFrom_wt(jsonObject1.getString("from_wt"));
                            kamOrderDetail.setTo_wt(jsonObject1.getString("to_wt"));
                            kamOrderDetail.setDevice_type(jsonObject1.getString("device_type"));
                            kamOrderDetail.setIs_in_Order_Default_status(jsonObject1.getString("is_in_Order_Default_status"));
                            kamOrderDetail.setIs_in_karigar_Default_status(jsonObject1.getString("is_in_karigar_Default_status"));
                            kamOrderDetail.setOrder_status_name(jsonObject1.getString("order_status_name"));
                            kamOrderDetail.setKarigar_status_name(jsonObject1.getString("karigar_status_name"));
                            kamOrderDetail.setShow_share_button(jsonObject1.getString("show_share_button"));
                            kamOrderDetail.setShow_default_order(jsonObject1.getString("show_default_order"));

                            kamOrderDetail.setUser_name(jsonObject1.has("user_name") ? jsonObject1.getString("user_name") : "");
                            kamOrderDetail.setCompany_name(jsonObject1.has("company_name") ? jsonObject1.getString("company_name") : "");
                            kamOrderDetail.setPlace_by_whom(jsonObject1.has("place_by_whom") ? jsonObject1.getString("place_by_whom") : "");

                            kamOrderDetail.setKarigar_completion_date(jsonObject1.has("karigar_completion_date") ? jsonObject1.getString("karigar_completion_date") : "");
                            kamOrderDetail.setWt_variation_percent_lower(jsonObject1.has("wt_variation_percent_lower") ? jsonObject1.getString("wt_variation_percent_lower") : "0");
                            kamOrderDetail.setWt_variation_percent_upper(jsonObject1.has("wt_variation_percent_upper") ? jsonObject1.getString("wt_variation_percent_upper") : "0");

                            kamOrderDetail.setRetailer_company_name(jsonObject1.has("retailer_company_name") ? jsonObject1.getString("retailer_company_name") : "");
                            kamOrderDetail.setDistributor_company_name(jsonObject1.has("distributor_company_name") ? jsonObject1.getString("distributor_company_name") : "");

                            if (jsonObject1.has("order_status_badge_bg_color"))
                                kamOrderDetail.setStatusBgColor(jsonObject1.getString("order_status_badge_bg_color"));
                            if (jsonObject1.has("order_status_badge_fg_color"))
                                kamOrderDetail.setStatusFgColor(jsonObject1.getString("order_status_badge_fg_color"));

                            // images, selected_value and status_log must be arrays on every order.
                            for (int j = 0; j < jsonObject1.getJSONArray("images").length(); j++) {
                                kamOrderDetail.images.add(jsonObject1.getJSONArray("images").getString(j));
                            }

                            for (int j = 0; j < jsonObject1.getJSONArray("selected_value").length(); j++) {
                                JSONObject jsonObjectSelValue = jsonObject1.getJSONArray("selected_value").getJSONObject(j);
                                KamOrderDetail.selectedValues selectedValues = new KamOrderDetail.selectedValues();
                                selectedValues.setField_id(jsonObjectSelValue.getString("field_id"));
                                selectedValues.setField_name(jsonObjectSelValue.getString("field_name"));
                                selectedValues.setField_value(jsonObjectSelValue.getString("field_value"));
                                selectedValues.setShort_code(jsonObjectSelValue.getString("short_code"));
                                kamOrderDetail.selectedValuesList.add(selectedValues);
                            }

                            for (int j = 0; j < jsonObject1.getJSONArray("status_log").length(); j++) {
                                JSONObject jsonObjectLogList = jsonObject1.getJSONArray("status_log").getJSONObject(j);
                                KamOrderDetail.statusLog statusLog = new KamOrderDetail.statusLog();
                                statusLog.setCreated_date(jsonObjectLogList.getString("created_date"));
                                statusLog.setOrder_status(jsonObjectLogList.getString("order_status"));
                                statusLog.setStatus_id(jsonObjectLogList.getString("status_id"));
                                statusLog.setType(jsonObjectLogList.getString("type"));
                                kamOrderDetail.logList.add(statusLog);
                            }

                            // client_details may come back as a plain string instead of an object
                            if (jsonObject1.has("client_details")
                                    && !(jsonObject1.get("client_details") instanceof String)) {
                                // Only a non-empty client_details object fills the client fields;
                                // a string or an empty object leaves them as the model created
                                // them.
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("client_details");
                                if (jsonObject2.length() > 0) {
                                    kamOrderDetail.getClientDetails().setId(jsonObject2.getString("id"));
                                    kamOrderDetail.getClientDetails().setCompanyName(jsonObject2.getString("company_name"));
                                    kamOrderDetail.getClientDetails().setMobileNo(jsonObject2.getString("mobile_no"));
                                    kamOrderDetail.getClientDetails().setCountryCode(jsonObject2.getString("mobile_country_code"));
                                    kamOrderDetail.getClientDetails().setEmailId(jsonObject2.getString("official_email_id"));
                                }
                            }
                            // When present, vendor_details must be an object carrying all seven of
                            // these fields.
                            if (jsonObject1.has("vendor_details")) {
                                JSONObject jsonObjectVendorDetails = jsonObject1.getJSONObject("vendor_details");
                                kamOrderDetail.getVendorDetails().setId(jsonObjectVendorDetails.getString("id"));
                                kamOrderDetail.getVendorDetails().setVendorCode(jsonObjectVendorDetails.getString("vendor_code"));
                                kamOrderDetail.getVendorDetails().setVendorCompanyName(jsonObjectVendorDetails.getString("vendor_company_name"));
                                kamOrderDetail.getVendorDetails().setVendorName(jsonObjectVendorDetails.getString("vendor_name"));
                                kamOrderDetail.getVendorDetails().setCountryCode(jsonObjectVendorDetails.getString("country_code"));
                                kamOrderDetail.getVendorDetails().setVendorMobileNo(jsonObjectVendorDetails.getString("vendor_mobile_no"));
                                kamOrderDetail.getVendorDetails().setVendorEmailId(jsonObjectVendorDetails.getString("vendor_email_id"));
                            }
                            orderList.add(kamOrderDetail);

                            Log.d("orderList size end = ", String.valueOf(orderList.size()));
                        }
                    } else {
                        // A reply without order_list ends paging. The no-data panel appears only
                        // when nothing has been loaded at all, so reaching the end after earlier
                        // pages keeps those pages on screen.
                        isLastPageLoaded = true;
                        if (orderList.size() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                            llSearch.setVisibility(View.GONE);
                        }
                    }

                    // The server's error text goes into tvError. It hides the list only when
                    // orderList is empty, so an error on a later page leaves the loaded rows
                    // visible.
                    if (jsonObject.has("error")) {
                        tvError.setText(jsonObject.getString("error"));
                        if (orderList.size() == 0) {
                            rv_past_custom_order.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                            llSearch.setVisibility(View.GONE);
                        }
                    } else {
                        rv_past_custom_order.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // Any parse failure hides the list and shows the no-data panel. The steps
                    // below still run, so rows added before the failure can reach the adapter, and
                    // the loader and spinner are still cleared.
                    e.printStackTrace();
                    rv_past_custom_order.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                // setAdapter runs only when rows exist, so pageCount does not advance after a
                // reply that left the list empty.
                if (orderList.size() > 0) {
                    setAdapter();
                }
                isLoading = false;
                sr_reload_list.setRefreshing(false);
                if (isShowProgress) {
                    JfLoader.getInstance().hideLoader(KamOrderListing.this);
                }
            }

            // After a failed request the shared filter flag is switched off, so later list
            // requests go out without filter parameters. The list is also swapped for the no-data
            // panel, even if earlier pages had loaded.
            @Override
            public void onError(VolleyError error) {
                if (isShowProgress) {
                    JfLoader.getInstance().hideLoader(KamOrderListing.this);
                }

                SingletonClass.getinstance().isKamOrderFilter = false;
                rv_past_custom_order.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                isLoading = false;
                sr_reload_list.setRefreshing(false);
            }
        });
    }

    /**
     * Binds a new StatusAdapter over statusList each time status_group arrives and scrolls the
     * selected tab into view. A tap on a different tab resets the paging and list state and loads
     * page 0 of that tab's status with the loader.
     */
    private void setStatusTabs() {
        llStatus.setVisibility(View.VISIBLE);
        statusAdapter = new StatusAdapter(this, statusList);
        recyclerViewStatus.setAdapter(statusAdapter);
        recyclerViewStatus.scrollToPosition(selectedStatusIndex);

        statusAdapter.setStatusClickListener(new StatusAdapter.StatusClickListener() {
            @Override
            public void itemClicked(int newIndex, int currentIndex) {
                // Tapping the tab that is already selected does nothing.
                if (newIndex != currentIndex) {
                    pageCount = 0;
                    orderList.clear();
                    selectedStatusIndex = newIndex;
                    IDStatus = orderStatusList.get(newIndex).getId();
                    // Both the new and the previous positions are redrawn, so the selection moves
                    // without rebinding the whole strip.
                    statusAdapter.notifyItemChanged(newIndex);
                    statusAdapter.notifyItemChanged(currentIndex);
                    recyclerViewStatus.scrollToPosition(selectedStatusIndex);

                    // isLoading is cleared so scroll loads are not held back by the request this
                    // one supersedes; fetchData also resets isLastPageLoaded for page 0.
                    isLastPageLoaded = false;
                    isLoading = false;

                    fetchData(
                            orderStatusList.get(newIndex).getId(),
                            true,
                            pageCount + "",
                            SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                            order_no);
                }
            }
        });
    }

    /**
     * Creates KamOrderAdapter over orderList on the first reply with rows. After that it only
     * tells the adapter, through updateData with the last-page flag, that rows were appended. In
     * both cases pageCount moves on by one unless the last page has been reached. Example: page 0
     * returns rows, so pageCount becomes 1; a later reply without order_list sets
     * isLastPageLoaded, and pageCount stays put.
     */
    private void setAdapter() {

        // The adapter is built once and keeps the same orderList, so reloads that clear the list
        // reuse it; fetchData notifies it of the clear on page 0.
        if (kamOrderAdapter == null) {
            rv_past_custom_order.setVisibility(View.VISIBLE);
            if (!isLastPageLoaded)
                pageCount++;

            llNoData.setVisibility(View.GONE);
            kamOrderAdapter = new KamOrderAdapter(
                    KamOrderListing.this,
                    orderList, new OnCustomOrderListItemClickListener() {
                @Override
                public void onCustomOrderListItemPhotoClicked(KamOrderDetail kamOrderDetail) {
                    // Photo taps open the zoom screen at the first image, and only when the order
                    // has images.
                    if (kamOrderDetail.images != null && kamOrderDetail.images.size() > 0) {
                        Intent i = new Intent(getApplicationContext(), ZoomImage.class);
                        i.putExtra("img_names", kamOrderDetail.images);
                        i.putExtra("mode", "kamOrder");
                        i.putExtra("position_vp", 0);
                        startActivity(i);
                    }
                }

                @Override
                public void onCustomOrderListItemClicked(KamOrderDetail kamOrderDetail) {
                    // Opening an order passes the whole row and the current IDStatus to the
                    // tracking screen.
                    Intent intent = new Intent(KamOrderListing.this, KamOrderTrackingActivity.class);
                    intent.putExtra("order", kamOrderDetail);
                    intent.putExtra("statusID", IDStatus);
                    startActivity(intent);
                }
            });

            rv_past_custom_order.setAdapter(kamOrderAdapter);
            if (orderList.size() != 0) {
                kamOrderAdapter.updateData(isLastPageLoaded);
            }
        } else {
            if (orderList.size() != 0) {
                kamOrderAdapter.updateData(isLastPageLoaded);
                if (!isLastPageLoaded)
                    pageCount++;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding the filter and sort actions that onOptionsItemSelected
        // handles.
        getMenuInflater().inflate(R.menu.menu_bulk_order, menu);
        menu.findItem(R.id.action_filter);
        menu.findItem(R.id.action_sort);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Filter opens KamFilterActivity, and sort opens the sheet built from the last reply's
        // sort options. Every item still goes on to the default handling.
        if (item.getItemId() == R.id.action_filter) {
            Intent intent = new Intent(KamOrderListing.this, KamFilterActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.action_sort) {
            openSortBottomSheet();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh bottom sheet each time it opens, listing sortSettingList, with selectedSort
     * passed to the adapter.
     */
    private void openSortBottomSheet() {
        if (sortSettingList != null && sortSettingList.size() > 0) {
            View dialogLayout = getLayoutInflater().inflate(R.layout.selection_bottomsheet, null);
            LinearLayout linearLayout = dialogLayout.findViewById(R.id.bottomSheet);
            linearLayout.setBackgroundColor(JfColors.get("sort_popup_bg_color"));
            TextView tvTitle = dialogLayout.findViewById(R.id.tvTitle);
            tvTitle.setTextColor(JfColors.get("highlight_color"));

            RecyclerView recyclerView = dialogLayout.findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new KamOrderListSortAdapter(sortSettingList, selectedSort, new KamOrderListSortAdapter.ItemListener() {
                @Override
                public void onItemClick(SortSettings sortSettings) {
                    // Picking an option stores its value, reloads page 0 of the current status
                    // with the loader, then dismisses the sheet.
                    selectedSort = sortSettings.value;
                    orderList.clear();
                    pageCount = 0;
                    fetchData(
                            IDStatus,
                            true,
                            pageCount + "",
                            SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                            order_no);
                    sortBsDialog.dismiss();
                }
            }));

            ImageView ivClose = dialogLayout.findViewById(R.id.ivClose);
            ivClose.setColorFilter(JfColors.get("sort_fg_color"));
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortBsDialog.dismiss();
                }
            });

            sortBsDialog = new BottomSheetDialog(KamOrderListing.this);
            sortBsDialog.setContentView(dialogLayout);
            // The behaviour comes from the sheet's container, the parent the layout gets from
            // setContentView, so it can only be read after that call. It is made non-hideable so
            // that dragging does not hide the sheet.
            sortBsBehavior = BottomSheetBehavior.from((View) dialogLayout.getParent());
            sortBsBehavior.setHideable(false);

            // In landscape the collapsed sheet peeks at 600 pixels.
            if (ViewUtil.init().isLandScapeMode(KamOrderListing.this))
                sortBsBehavior.setPeekHeight(600);

            ((View) dialogLayout.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

            sortBsDialog.show();
            sortBsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The reference is dropped on dismiss; each opening creates a new dialog
                    // anyway.
                    sortBsDialog = null;
                }
            });
        } else {
            Toast.makeText(KamOrderListing.this, "Sort data not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the list on return when another screen has set one of two shared flags.
     * reload_kam_order_list_after_create takes precedence, clears both flags and reloads without
     * the loader. reload_kam_order_list alone clears only itself and reloads IDStatus with the
     * loader, or dashId without it when no tabs exist.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (SingletonClass.getinstance().reload_kam_order_list_after_create) {

            orderList.clear();
            SingletonClass.getinstance().reload_kam_order_list_after_create = false;
            SingletonClass.getinstance().reload_kam_order_list = false;
            pageCount = 0;
            if (orderStatusList != null && orderStatusList.size() != 0) {
                IDStatus = orderStatusList.get(selectedStatusIndex).getId();

                fetchData(
                        orderStatusList.get(selectedStatusIndex).getId(),
                        false,
                        pageCount + "",
                        SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                        order_no);
            } else {
                IDStatus = dashId;

                fetchData(
                        dashId,
                        false,
                        pageCount + "",
                        SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                        order_no);
            }
        } else if (SingletonClass.getinstance().reload_kam_order_list) {
            SingletonClass.getinstance().reload_kam_order_list = false;
            orderList.clear();
            pageCount = 0;
            if (orderStatusList != null && orderStatusList.size() != 0) {
                fetchData(
                        IDStatus,
                        true,
                        pageCount + "",
                        SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                        order_no);
            } else {
                fetchData(
                        dashId,
                        false,
                        pageCount + "",
                        SingletonClass.getinstance().settings.get("Jewelkam_order_listing_row_size"),
                        order_no);
            }
        }
    }

    /**
     * The default back handling runs first. For user type 14 the filter choices are then cleared.
     * When settings mark only_kam as 1 and login_on_startup_online as yes, the filter is also
     * cleared and MainActivity is opened with clear-top and single-top, so an existing instance is
     * brought forward instead of stacking a new one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (SingletonClass.getinstance().userType.equalsIgnoreCase("14")) {
            new KamFilterActivity().clearfilter();
        }
        if (SingletonClass.getinstance().settings.containsKey("only_kam")) {
            if (SingletonClass.getinstance().settings.get("only_kam").equalsIgnoreCase("1") &&
                    SingletonClass.getinstance().settings.get("login_on_startup_online").equalsIgnoreCase("yes")) {
                new KamFilterActivity().clearfilter();
                Intent intent = new Intent(KamOrderListing.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

}
