/*
 * Shows the signed-in user's orders as a paged list, filtered by status tab and by an order-number
 * search. A count request runs first, and only a positive count leads to the first list page.
 * Later pages are requested by the scroll listener when the last row becomes visible. Each page is
 * parsed into OrderHelper rows and appended to orderList, which backs the adapter. The status tabs
 * are rebuilt from any status_group in a response. Tab clicks, the search action, the clear button
 * and a reload flag read in onResume all reset paging to page 0 and start a new fetch.
 */
package com.evravan.jewelflowpro.feature_order;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.KamOrderStatus;
import com.evravan.jewelflowpro.common.models.OrderHelper;
import com.evravan.jewelflowpro.feature_order.adapter.MyOrdersNewAdapter;
import com.evravan.jewelflowpro.utils.AlertUtil;
import com.evravan.jewelflowpro.utils.DrawableUtil;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.EqualSpacingItemDecoration;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToolbar;
import com.evravan.jewelflowpro.utils.jfview.JfTBG;
import com.evravan.jewelflowpro.utils.net.ConnectionDetector;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllorderNewActivity extends AppCompatActivity {

    /**
     * Zero-based page number sent as "page". A page-0 response replaces orderList instead of
     * appending to it, and only page-0 failures switch the screen to the empty view.
     */
    public int currentPage = 0;
    /**
     * Rows requested per page. A page that adds fewer rows than this is taken as the last page.
     */
    int pageSize = 20;
    private EditText etSearch;
    private ImageView ivClearSearch;
    private RelativeLayout llSearch;
    private RecyclerView recycle;
    private MyOrdersNewAdapter orderListAdapter;
    private GridLayoutManager glm;

    private ArrayList<OrderHelper> orderList = new ArrayList<>();
    private ArrayList<OrderHelper> filteredList = new ArrayList<>();
    private NetworkCommunication net;
    /**
     * Adapter row count after the last successful page. The scroll listener compares it with
     * totalNumberOfOrder to decide whether more pages exist.
     */
    public int numberOFProductsFetched;
    public LinearLayout llNoData;
    /**
     * Id of the selected status tab, starting at "0". It is sent as date_tab_index in the count
     * request and as status_id in the list request.
     */
    private String whichTab = "0";
    private String mode = "all_order";
    /**
     * True while a list request is in flight. It is set before the request and in onRequestStart,
     * and cleared at the end of success or error handling, so the scroll listener cannot ask for
     * the next page twice.
     */
    private boolean isFetchIngPageData = false;

    private LinearLayout ll_group_by;
    private ImageView oops_img;
    private JfTBG tbg_allorder_by;
    private ArrayList<String> orderStatusNameList = new ArrayList<String>();
    /**
     * Tab index applied when the tab bar is first built; taken from the status entry whose
     * is_selected is "1".
     */
    private int selectedStatusIndex = 0;
    private ArrayList<KamOrderStatus> orderStatusList = new ArrayList<>();
    /**
     * Order count from the count endpoint. It is lowered to the fetched row count when a short
     * page arrives, which stops further paging.
     */
    private int totalNumberOfOrder;
    /**
     * Order-number filter sent as order_no. An empty string means no filter; later pages reuse it
     * so they keep the same filter.
     */
    private String querySearch = "";
    /**
     * Bumped on every tab change. Each list request captures the current value, and a response
     * whose value no longer matches is dropped, so rows for a previous tab never mix into the new
     * tab's list.
     */
    private int listGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.init().adjustFontScale(this);
        setContentView(R.layout.activity_allorder_new);

        if (getIntent() != null) {
            if (getIntent().hasExtra("mode")) {
                mode = getIntent().getStringExtra("mode");
            }
        }


        String pageTitle = getString(R.string.allorders);
        JfToolbar jtb = new JfToolbar();
        jtb.setUp(this, null, pageTitle);

        ((LinearLayout) findViewById(R.id.ll_all_order_main)).setBackgroundColor(JfColors.get("cart_group_by_label_color"));

        ll_group_by = (LinearLayout) findViewById(R.id.llStatus_allorder);
        ll_group_by.setBackgroundColor(JfColors.get("cart_group_by_bg_color"));
        ((TextView) findViewById(R.id.tv_groupby)).setTextColor(JfColors.get("cart_group_by_label_color"));

        llSearch = (RelativeLayout) findViewById(R.id.llSearch);
        llSearch.setBackgroundColor(JfColors.get("all_order_cell_bg_color"));
        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setBackground(DrawableUtil.init().makeFullBorder(this, JfColors.get("all_order_cell_hairline_color"), JfColors.get("all_order_cell_bg_color"), 4, 2));
        etSearch.setTextColor(JfColors.get("all_order_cell_title_fg_color"));
        etSearch.setHintTextColor(JfColors.get("all_order_cell_hairline_color"));
        ivClearSearch = (ImageView) findViewById(R.id.ivSearchClose);
        ivClearSearch.setColorFilter(JfColors.get("all_order_cell_title_fg_color"));

        // orderList is still the fresh empty list here, so the search bar starts hidden until the
        // first non-empty page shows it.
        if (orderList != null && orderList.size() > 0) {
            llSearch.setVisibility(View.VISIBLE);
        } else {
            llSearch.setVisibility(View.GONE);
        }

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search key pressed: clear the rows and notify the adapter right away so old
                // results vanish while the query runs. The list request is sent directly without a
                // new count, so totalNumberOfOrder keeps its value from the last count.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ivClearSearch.setVisibility(View.VISIBLE);
                    orderList.clear();
                    if (orderListAdapter != null) {
                        orderListAdapter.notifyDataSetChanged();
                    }
                    currentPage = 0;


                    querySearch = v.getText().toString();
                    fetchOrdersNewList(SingletonClass.getinstance().userId, whichTab, querySearch);
                    etSearch.clearFocus();

                    return true;
                } else {
                    return false;
                }
            }
        });

        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the search re-runs the count for the current tab with an empty query.
                // The page-0 list response that follows replaces the filtered rows.
                etSearch.setText("");
                querySearch = etSearch.getText().toString();
                currentPage = 0;
                fetchCount(SingletonClass.getinstance().userId, whichTab);
            }
        });

        llNoData = (LinearLayout) findViewById(R.id.llNoData);
        TextView tvError = (TextView) findViewById(R.id.tvError);
        llNoData.setBackgroundColor(JfColors.get("all_order_bg_color"));
        tvError.setTextColor(JfColors.get("all_order_cell_title_fg_color"));

        oops_img = (ImageView) findViewById(R.id.oops_img);

        recycle = (RecyclerView) findViewById(R.id.recycle_orders);
        recycle.addItemDecoration(new EqualSpacingItemDecoration(4, 0));
        recycle.setHasFixedSize(true);

        // Three columns in landscape and one in portrait. The scroll logic below only relies on
        // the last visible position, so it works for both.
        if (ViewUtil.init().isLandScapeMode(this)) {
            glm = new GridLayoutManager(this, 3);
        } else {
            glm = new GridLayoutManager(this, 1);
        }
        glm.setOrientation(RecyclerView.VERTICAL);
        recycle.setLayoutManager(glm);
        recycle.setBackgroundColor(JfColors.get("all_order_bg_color"));


        net = new NetworkCommunication(this);

        ConnectionDetector conn = new ConnectionDetector(this);
        conn.isConnectingToInternet();
        // When offline, only the alert is shown and no request is made, so the list stays empty.
        if (!conn.isConnectingToInternet()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    AlertUtil.init().showAlertDialog(AllorderNewActivity.this, "Internet Connection",
                            "You don't have internet connection");
                }
            });
        } else {
            // When online, start on tab "0": the count comes first, and its success fetches page
            // 0.
            whichTab = "0";
            fetchCount(SingletonClass.getinstance().userId,  whichTab);
        }

        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Despite the local name, this is the adapter's total row count, not the number of
                // rows on screen.
                int visibleItemCount = glm.getItemCount();

                // Example: with 20 rows loaded and row index 19 visible, lastItemPosition is 20.
                // Since 20 >= 20, the bottom has been reached.
                int lastItemPosition = glm.findLastVisibleItemPosition() + 1;
                boolean loadMore = lastItemPosition >= visibleItemCount;
                // Load the next page only if the count says rows remain, the list is non-empty,
                // the bottom is reached, and no request is pending. The flag is set before the
                // call so further scroll events are ignored until the response arrives.
                if (totalNumberOfOrder > numberOFProductsFetched && visibleItemCount > 0 && loadMore && !isFetchIngPageData) {
                    isFetchIngPageData = true;
                    currentPage++;

                    fetchOrdersNewList(SingletonClass.getinstance().userId, whichTab, querySearch);

                }
            }
        });

    }

    /**
     * Asks the server how many orders match the given tab id, sent as date_tab_index. A positive
     * count loads page 0 of the list with the current search text. A zero count, unparsable JSON
     * or a network error hides the search bar and list and shows the empty view.
     */
    private void fetchCount(String userId, String userType) {
        String url = net.Server + net.Folder + "Orders/get_order_count";

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("date_tab_index", userType);
        params.put("company_code", Constants.getCompanyCode());

        JfServer.request(this, url, params, "AllOrder", "get_order_count", new JfServer.onJfSResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String count = jsonObject.getString("count");

                    totalNumberOfOrder = Integer.parseInt(count);
                    if (totalNumberOfOrder > 0) {
                        fetchOrdersNewList(SingletonClass.getinstance().userId, userType,querySearch);
                    } else {
                        llSearch.setVisibility(View.GONE);
                        recycle.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    llSearch.setVisibility(View.GONE);
                    recycle.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                llSearch.setVisibility(View.GONE);
                recycle.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    /**
     * Requests one page of orders at currentPage for the status id in userType and the order
     * number in orderNo. Each response rebuilds the status tabs, appends parsed rows, refreshes
     * the adapter and updates paging totals. Callers set currentPage beforehand, because the
     * request, the clearing of rows and the error handling all read the field rather than a
     * parameter.
     */
    public void fetchOrdersNewList(String userId, String userType, String orderNo) {
        String url = net.Server + net.Folder + "Orders/order_list";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        // The tab is sent as status_id here; date_tab_index is left blank.
        params.put("date_tab_index", "");
        params.put("page", String.valueOf(currentPage));
        params.put("page_size", String.valueOf(pageSize));
        params.put("company_code", Constants.getCompanyCode());
        params.put("status_id", userType);
        params.put("order_no", orderNo);
        final int generation = listGeneration;

        JfServer.request(this, url, params, "AllOrder", "Orders/order_list", new JfServer.onJfSResponse() {

            @Override
            public void onRequestStart() {
                isFetchIngPageData = true;
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // Stale response from before a tab change: ignore it so it cannot touch the
                    // new tab's rows.
                    if (generation != listGeneration) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);

                    // Page 0 starts a fresh list. Clearing here, after the response arrives, keeps
                    // the old rows visible while the request runs.
                    if(currentPage==0) {
                        orderList.clear();
                    }
                    // Row count before this page, used below to measure how many rows the page
                    // added.
                    int sizeBefore = orderList.size();
                    // When status_group is present, the tab names and ids are rebuilt in server
                    // order. If several entries are marked "1", the last one wins; if none are,
                    // the previous index is kept.
                    if (jsonObject.has("status_group")) {
                        orderStatusList.clear();
                        orderStatusNameList.clear();
                        for (int i = 0; i < jsonObject.getJSONArray("status_group").length(); i++) {
                            JSONObject data = jsonObject.getJSONArray("status_group").getJSONObject(i);
                            KamOrderStatus orderStatus = new KamOrderStatus();
                            orderStatus.setId(data.getString("id"));
                            orderStatus.setOrder_status(data.getString("order_status"));
                            orderStatus.setIsSelected(data.getString("is_selected"));
                            if (data.getString("is_selected").equalsIgnoreCase("1")) {
                                selectedStatusIndex = i;
                            }
                            orderStatusNameList.add(data.getString("order_status"));
                            orderStatusList.add(orderStatus);
                        }

                        if (orderStatusList.size() > 0) {
                            setStatusTabs();
                        }

                    }

                    // Keys read with getString are required. A missing one throws JSONException,
                    // which ends parsing of this page in the outer catch, skipping the adapter
                    // refresh.
                    if (jsonObject.has("order_list")) {
                        for (int i = 0; i < jsonObject.getJSONArray("order_list").length(); i++) {
                            JSONObject jOrderList = jsonObject.getJSONArray("order_list").getJSONObject(i);
                            OrderHelper ol = new OrderHelper();

                            ol.id = jOrderList.getString("id");
                            ol.voucher_no = jOrderList.getString("voucher_no");
                            ol.random_string = jOrderList.getString("random_string");
                            ol.order_date = jOrderList.getString("order_date");
                            ol.order_url = jOrderList.optString("order_url");
                            ol.voucher_no = jOrderList.getString("voucher_no");
                            ol.product_count = jOrderList.getString("product_count");
                            ol.client_id = jOrderList.getString("client_id");
                            ol.status_id = jOrderList.getString("order_status_master_id");
                            ol.status_name = jOrderList.getString("status_name");
                            // Optional fields get defaults: "No" for can_cancel_order and an empty
                            // string for order_url through optString. distributor, retailer and
                            // voucher_type keep OrderHelper's own value when absent.
                            ol.can_cancel_order = jOrderList.has("can_cancel_order") ? jOrderList.getString("can_cancel_order") : "No";

                            ol.voucher_no = jOrderList.getString("voucher_no");
                            ol.random_string = jOrderList.getString("random_string");
                            if (jOrderList.has("status_bg_color")) {
                                ol.status_bg_color = jOrderList.getString("status_bg_color");
                            } else {
                                ol.status_bg_color = "";
                            }
                            if (jOrderList.has("status_fg_color")) {
                                ol.status_fg_color = jOrderList.getString("status_fg_color");
                            } else {
                                ol.status_fg_color = "";
                            }

                            if (jOrderList.has("client_name")) {
                                ol.client_name = jOrderList.getString("client_name");
                            } else {
                                ol.client_name = "";
                            }

                            if (jOrderList.has("session_name")) {
                                ol.session_name = jOrderList.getString("session_name");
                            } else {
                                ol.session_name = "";
                            }

                            if (jOrderList.has("distributor")) {
                                ol.distributor = jOrderList.getString("distributor");
                            }

                            if (jOrderList.has("retailer")) {
                                ol.retailer = jOrderList.getString("retailer");
                            }

                            if (jOrderList.has("voucher_type")) {
                                ol.voucher_type = jOrderList.getString("voucher_type");
                            }

                            if (jOrderList.has("cri_number")) {
                                ol.cri_number = jOrderList.getString("cri_number");
                            } else {
                                ol.cri_number = "";
                            }

                            if (jOrderList.has("person_name")) {
                                ol.person_name = jOrderList.getString("person_name");
                            } else {
                                ol.person_name = "";
                            }

                            // finalize_fields_data is required. Each entry needs key and value,
                            // while its visibility, retailer and distributor fields are optional.
                            JSONArray fieldList = jOrderList.getJSONArray("finalize_fields_data");
                            ol.finalizeDataList = new ArrayList<>();
                            for (int j = 0; j < fieldList.length(); j++) {
                                JSONObject data = fieldList.getJSONObject(j);
                                OrderHelper.FinalizeData fd = new OrderHelper.FinalizeData();

                                if (data.has("visible_allorder_list")) {
                                    fd.visible_allorder_list = data.getString("visible_allorder_list");
                                }
                                fd.key = data.getString("key");
                                fd.value = data.getString("value");

                                if (data.has("retailer")) {
                                    fd.retailer = data.getString("retailer");
                                }
                                if (data.has("distributor")) {
                                    fd.distributor = data.getString("distributor");
                                }

                                ol.finalizeDataList.add(fd);
                            }

                            ol.labels = new ArrayList<>();
                            ol.values = new ArrayList<>();


                            // total may be an object holding parallel label and values arrays read
                            // by the same index; only that form fills labels and values. Any other
                            // shape leaves both lists empty and only prints which shape was found.
                            if (jOrderList.has("total")) {
                                try {
                                    JSONObject totalObject = jOrderList.getJSONObject("total");
                                    if (totalObject.has("label") && totalObject.has("values")) {
                                        for (int l = 0; l < totalObject.getJSONArray("label").length(); l++) {
                                            ol.labels.add(totalObject.getJSONArray("label").get(l).toString());
                                            ol.values.add(totalObject.getJSONArray("values").get(l).toString());

                                        }
                                    }
                                    // The JSON string represents an object.
                                    System.out.println("The JSON string represents an object.");
                                } catch (JSONException e) {
                                    try {
                                        jOrderList.getJSONArray("total");
                                        // The JSON string represents an array.
                                        System.out.println("The JSON string represents an array.");
                                    } catch (JSONException e1) {
                                        // The JSON string is neither an object nor an array.
                                        System.out.println("The JSON string is neither an object nor an array.");
                                    }
                                }
                            }


                            orderList.add(ol);
                        }
                    }


                    // The adapter is created on the first successful page and then reused. Later
                    // pages only notify it, because it was built around orderList.
                    if (orderListAdapter == null) {
                        orderListAdapter = new MyOrdersNewAdapter(AllorderNewActivity.this, orderList);
                        recycle.setAdapter(orderListAdapter);
                    } else {
                        orderListAdapter.notifyDataSetChanged();
                    }
                    numberOFProductsFetched = orderListAdapter.getItemCount();
                    // A page shorter than pageSize is the last one, so paging stops here.
                    if (orderList.size() - sizeBefore < pageSize) {
                        totalNumberOfOrder = numberOFProductsFetched;
                    }

                    if (orderList != null && orderList.size() > 0) {
                        llSearch.setVisibility(View.VISIBLE);
                        recycle.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    } else {
                        // An empty result on a later page leaves the rows already shown in place;
                        // only an empty first page switches to the empty view.
                        if (currentPage == 0) {
                            llSearch.setVisibility(View.GONE);
                            recycle.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (currentPage == 0) {
                        llSearch.setVisibility(View.GONE);
                        recycle.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
                // Cleared after both a parsed page and a parse failure, so paging can continue
                // after a bad page.
                isFetchIngPageData = false;
            }

            @Override
            public void onError(VolleyError error) {
                if (currentPage == 0) {
                    llSearch.setVisibility(View.GONE);
                    recycle.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                isFetchIngPageData = false;
            }
        });
    }


    /**
     * Shows the status row and fills it with the tab bar. An existing bar only gets the new names,
     * and its selection is left as it was. The first call builds the bar with selectedStatusIndex
     * and attaches the click handler.
     */
    private void setStatusTabs() {
        ll_group_by.setVisibility(View.VISIBLE);
        if (tbg_allorder_by != null) {
            tbg_allorder_by.updateItemList(orderStatusNameList);
        } else {
            // Removes the view at index 1 of the row, if present, so the new bar takes that place
            // after the first child.
            if (ll_group_by.getChildCount() >= 2) {
                ll_group_by.removeViewAt(1);
            }
            tbg_allorder_by = JfTBG.with(this)
                    .setRecyclerViewHeight(50)
                    .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                    .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                    .setDataList(orderStatusNameList)
                    .setIsItemBase(false)
                    .setSelectedIndex(selectedStatusIndex)
                    .setGapInItem(12)
                    .setHasAutoScrolling(false)
                    .setHasEffectOfButtonFlowStyle(false)
                    /* set colors for button */
                    .setColors(
                            JfColors.get("button_unselected_bg_color"), // background color
                            JfColors.get("btn_primary_color"), // background color (when selected)
                            JfColors.get("button_unselected_fg_color"), // text color
                            JfColors.get("btn_primary_foreground_color"), // text color(when selected)
                            JfColors.get("button_unselected_border_color"), // border color
                            JfColors.get("btn_primary_color") // border color (when selected)
                    );
            // Tab click: clear the search, go back to page 0, bump listGeneration so in-flight
            // responses for the old tab are dropped, and then fetch the count for the clicked
            // status id. The index maps into orderStatusList, which is kept in the same order as
            // the names list.
            tbg_allorder_by.setSelectListener(new JfTBG.ItemListener() {
                @Override
                public void onItemClick(String name, int index) {
                    etSearch.setText("");
                    querySearch = "";
                    selectedStatusIndex = index;
                    currentPage = 0;
                    listGeneration++;
                    whichTab = orderStatusList.get(index).getId();
                    fetchCount(SingletonClass.getinstance().userId,  whichTab);
                }
            });

            ll_group_by.addView(tbg_allorder_by.createView());
        }

    }

    /**
     * Stacks color2 over color1 and insets color2 from the bottom, so a strip of color1 shows at
     * the bottom: 8 px in landscape, 15 px in portrait (setLayerInset takes pixels).
     */
    public Drawable make_border(int color1, int color2) {
        Drawable[] layers = new Drawable[2];
        layers[0] = new ColorDrawable(color1);
        layers[1] = new ColorDrawable(color2);
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        if (ViewUtil.init().isLandScapeMode(this)) {
            layerDrawable.setLayerInset(1, 0, 0, 0, 8);
        } else {
            layerDrawable.setLayerInset(1, 0, 0, 0, 15);
        }
        return layerDrawable;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Another screen can set this shared flag to ask for a refresh when this activity comes
        // back into view.
        if (SingletonClass.getinstance().RELOAD_ALL_ORDER_LIST) {
            // The flag is reset before fetching so that each request triggers only one reload.
            SingletonClass.getinstance().RELOAD_ALL_ORDER_LIST = false;
            etSearch.setText("");
            querySearch = "";
            etSearch.clearFocus();
            currentPage = 0;
            String selectedId = whichTab;
            // Prefer the tab bar's current selection, mapped to its status id, and fall back to
            // whichTab when no tabs have been built.
            if(tbg_allorder_by!=null && orderStatusList.size()>0) {
                int index = tbg_allorder_by.getSelectedIndex();
                selectedId = orderStatusList.get(index).getId();
            }
            fetchCount(SingletonClass.getinstance().userId,selectedId);

        }
    }
}
