/*
 * Lists the user's cart sessions fetched from the server and lets the user search, add, rename,
 * delete, select or reset the active session. fetchSessionList fills cartSessionItems, the list
 * the adapter shows, and copies it into allSessionItems, which filter searches. The active session
 * is held in three places, and every handler that changes it updates all of them: SingletonClass
 * session_id, SingletonClass session_name, and the "session" and "sessionname" keys of the
 * "jewelflow" SharedPreferences. Add and delete keep four per-session JSON maps on SingletonClass
 * in line with the server, and selection copies the chosen session's entries out of those maps
 * into the singleton's lists. After the server answers with "ack" equal to "1", add and edit
 * refetch the list and delete patches it in place.
 */
package com.evravan.jewelflowpro.feature_ss;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.CartSessionItem;
import com.evravan.jewelflowpro.databinding.ActivityCartSessionListBinding;
import com.evravan.jewelflowpro.feature_ss.adapter.SessionListAdapter;
import com.evravan.jewelflowpro.utils.DrawableUtil;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfLoader;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToast;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartSessionListActivity extends AppCompatActivity {

    /**
     * View binding for the layout, created in onCreate before any view is touched so that every
     * handler below can use it.
     */
    ActivityCartSessionListBinding binding;
    /**
     * Created only when a fetch returns at least one session, and replaced on each such fetch; it
     * stays null until then, which filter checks.
     */
    private SessionListAdapter adapter;

    /**
     * Re-obtained from getSharedPreferences("jewelflow") each time the active session is written;
     * nothing reads it between writes.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Holds the add or rename dialog last opened by showCancelReasonDialog. addSession and
     * editSession dismiss it through this field once the server acknowledges, so a failed request
     * leaves it open for another try.
     */
    AlertDialog box;
    /**
     * Built in onCreate before the first fetch; its Server and Folder fields prefix every endpoint
     * URL used here.
     */
    NetworkCommunication net;

    /**
     * The bottom sheet currently open from createChooser, or null once it is dismissed; the option
     * handlers test it before dismissing.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Behavior of the sheet's container, used only to set a peek height in landscape.
     */
    private BottomSheetBehavior<View> mDialogBehavior;

    /**
     * The list the adapter was created with, and the one deleteSession indexes by position.
     */
    private ArrayList<CartSessionItem> cartSessionItems = new ArrayList<>();
    /**
     * Unfiltered copy of the last fetch; filter always searches this list, and delete removes the
     * item from both lists.
     */
    private ArrayList<CartSessionItem> allSessionItems = new ArrayList<>();


    /**
     * Wires the screen in a fixed order: the binding is inflated and set as content before
     * initToolbar, because initToolbar finds its views with findViewById on that content, and net
     * is created before the first fetchSessionList builds its URL from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.init().adjustFontScale(this);
        binding = ActivityCartSessionListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewUtil.init().setActivityOrientation(this);
        initToolbar();
        net = new NetworkCommunication(this);
        ViewUtil.init().isLandScapeMode(this);

        // A one-span vertical GridLayoutManager lays the sessions out as a single-column list.
        GridLayoutManager gridLM = new GridLayoutManager(this, 1);
        gridLM.setOrientation(RecyclerView.VERTICAL);
        binding.recycleSessionList.setLayoutManager(gridLM);

        // Reset gets a bordered secondary style built from theme colours, while add keeps its own
        // background shape and only has it tinted, SRC_IN replacing the colour but keeping the
        // shape's alpha.
        binding.btnResetSession.setBackground(DrawableUtil.init().makeFullBorder(this,
                JfColors.get("btn_secondary_border_color"),
                JfColors.get("btn_secondary_color"), 4,
                ViewUtil.init().getPixelsInDP(this, 2)));
        binding.btnAddSession.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
        binding.btnResetSession.setTextColor(JfColors.get("btn_secondary_foreground_color"));
        binding.btnAddSession.setTextColor(JfColors.get("btn_primary_foreground_color"));

        // Add opens the name dialog with an empty id and name; the "add" mode makes its Done
        // button call addSession.
        binding.btnAddSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelReasonDialog("", "", "add");
            }
        });


        // Reset clears the active session to id "0" and an empty name in both the singleton and
        // the preferences, the same pair deleteSession writes when the active session is deleted,
        // then closes the screen without contacting the server.
        binding.btnResetSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonClass.getinstance().session_id = "0";
                SingletonClass.getinstance().session_name = "";

                pref =getSharedPreferences("jewelflow", Context.MODE_PRIVATE);
                editor =pref.edit();
                if(editor!=null) {
                    editor.putString("session", "0");
                    editor.putString("sessionname", "");
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    editor.apply();
                }
                finish();
            }
        });

        // Filtering runs on every edit of the search field, after the text has changed.
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text matches every session, so the full list is restored.
                filter(s.toString());

            }
        });

        binding.ivSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires afterTextChanged with empty text, which restores the full list;
                // the refetch below then reloads it from the server.
                binding.etSearch.getText().clear();
                fetchSessionList();
            }
        });

        // First load; the loader is shown while it runs.
        fetchSessionList();

    }


    /**
     * Colours the status bar, the navigation bar and the included toolbar from theme keys, and
     * makes the toolbar's back button act like the system back button.
     */
    private void initToolbar() {
        RelativeLayout toolbar = findViewById(R.id.toolbar);

        // The dark status-bar icon flag exists from API 23, so it is set only there, and only when
        // the configured style is "light", compared ignoring case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Constants.status_bar_style.equalsIgnoreCase("light")) {
                toolbar.setSystemUiVisibility(toolbar.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        //StatusBar
        Window window = getWindow();
        // Without this flag the window does not draw the colours set by setStatusBarColor and
        // setNavigationBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // From API 23 the status bar takes the themed colour; below it the bar is black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(JfColors.get("android_status_bar_color"));
        } else {
            window.setStatusBarColor(Color.BLACK);
        }
        window.setNavigationBarColor(Color.BLACK);

        // The title and the back button are both recoloured with the navigation-bar foreground
        // colour.
        TextView tvToolbarTitle = findViewById(R.id.toolbar_title);

        toolbar.setBackgroundColor(JfColors.get("nav_bar_bg_color"));
        tvToolbarTitle.setTextColor(JfColors.get("nav_bar_foreground_color"));

        ImageButton imageButton = findViewById(R.id.img_back_btn);
        imageButton.setColorFilter(JfColors.get("nav_bar_foreground_color"));
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Matches session names by case-insensitive substring against the full allSessionItems, which
     * is never narrowed (the adapter shows and narrows cartSessionItems). Each call therefore filters from the complete list; for example, "GOLD"
     * matches "Rose gold set".
     */
    void filter(String text){
        // temp is rebuilt on each call; with text "" every name contains it, so temp then holds
        // the whole list.
        List<CartSessionItem> temp = new ArrayList();
        for (CartSessionItem item : allSessionItems) {
            if (item.getSession_name().toLowerCase().contains(text.toLowerCase())) {
                temp.add(item);
            }

        }
        // adapter only exists once a non-empty list has been loaded
        if (adapter != null) {
            // updateList hands the filtered list to the adapter, and setAdapter switches between
            // the list and the no-data view by its size; for example, a search for "zz" with no
            // match gives size 0 and shows the no-data view.
            adapter.updateList((ArrayList<CartSessionItem>) temp);
            setAdapter((ArrayList<CartSessionItem>) temp);
        }
    }

    /**
     * Loads all sessions for the user and company, and rebuilds the list and the adapter from the
     * "final_result" array. Each entry must carry "id" and "session_name": a missing one throws
     * and lands in the catch.
     */
    private void fetchSessionList() {
        // The endpoint URL is net.Server, then net.Folder, then the path; add, edit and delete
        // build theirs the same way.
        String rest_url = net.Server + net.Folder + "Cart/get_session_list";
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SingletonClass.getinstance().userId);
        params.put("company_code", Constants.getCompanyCode());
        params.put("string_random_internal", "");
        // sb_jewelpos_mode is sent only when the session feature is enabled in PrefManager, and
        // add, edit and delete apply the same rule.
        if (PrefManager.getSessionEnabled(this))params.put("sb_jewelpos_mode", PrefManager.getSessionMode(this));

        JfServer.request(this, rest_url, params, false, "CartSessionList", "get_session_list", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
                // The loader shown at request start is hidden first thing in both onSuccess and
                // onError.
                JfLoader.getInstance().showLoader(CartSessionListActivity.this);
            }

            @Override
            public void onSuccess(String response) {
                JfLoader.getInstance().hideLoader(CartSessionListActivity.this);
                try {
                    // Cleared before parsing, so a refetch does not append to the previous
                    // results.
                    cartSessionItems.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray entries = jsonObject.getJSONArray("final_result");
                    if (entries.length() > 0) {
                        // For example,
                        // {"final_result":[{"id":"5","session_name":"Wedding"},{"id":"7","session_name":"Bridal"}]}
                        // yields two items in server order.
                        for (int i = 0; i < entries.length(); i++) {
                            JSONObject obj = entries.getJSONObject(i);
                            CartSessionItem cartSessionItem = new CartSessionItem();
                            cartSessionItem.id = obj.getString("id");
                            cartSessionItem.session_name = obj.getString("session_name");
                            cartSessionItems.add(cartSessionItem);
                        }
                        // allSessionItems becomes a new list holding the same item objects, so
                        // later clears of cartSessionItems leave the searchable list intact.
                        allSessionItems = new ArrayList<>(cartSessionItems);
                        // A new adapter is built on every non-empty fetch, and a click on an item
                        // opens the option sheet for that item and its position.
                        adapter = new SessionListAdapter(cartSessionItems, new SessionListAdapter.OnSessionListClickListener() {
                            @Override
                            public void itemClicked(CartSessionItem cartSessionItem, int pos) {
                                createChooser(cartSessionItem, pos);
                            }
                        });
                        // Attaching the adapter makes the RecyclerView show the new list;
                        // setAdapter then only picks which view is visible.
                        binding.recycleSessionList.setAdapter(adapter);
                        setAdapter(cartSessionItems);
                    } else if (cartSessionItems != null && cartSessionItems.size() == 0) {
                        allSessionItems.clear();
                        if (adapter != null) {
                            adapter.updateList(cartSessionItems);
                        }
                        binding.recycleSessionList.setVisibility(View.GONE);
                        binding.llNoData.setVisibility(View.VISIBLE);
                    } else {
                        binding.recycleSessionList.setVisibility(View.VISIBLE);
                        binding.llNoData.setVisibility(View.GONE);
                    }

                    // An "error" key does not stop the list from loading: its text goes into
                    // tvError, and the list or no-data view is chosen again from the parsed item
                    // count.
                    if (jsonObject.has("error")) {
                        binding.tvError.setText(jsonObject.getString("error"));
                        if (cartSessionItems != null && cartSessionItems.size() == 0) {
                            binding.recycleSessionList.setVisibility(View.GONE);
                            binding.llNoData.setVisibility(View.VISIBLE);
                        } else {
                            binding.recycleSessionList.setVisibility(View.VISIBLE);
                            binding.llNoData.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response, or one without "final_result", leaves both the list
                    // and the no-data view visible.
                    binding.recycleSessionList.setVisibility(View.VISIBLE);
                    binding.llNoData.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                JfLoader.getInstance().hideLoader(CartSessionListActivity.this);
                // A network failure gives the same visibility as a parse failure: both views are
                // shown.
                binding.recycleSessionList.setVisibility(View.VISIBLE);
                binding.llNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only toggles visibility: an empty list shows llNoData, and any other list shows the
     * RecyclerView.
     */
    private void setAdapter(ArrayList<CartSessionItem> cart_session_list) {
        if (cart_session_list.size() == 0) {
            binding.recycleSessionList.setVisibility(View.GONE);
            binding.llNoData.setVisibility(View.VISIBLE);
        } else {
            binding.recycleSessionList.setVisibility(View.VISIBLE);
            binding.llNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a bottom sheet of actions for one session: delete after confirmation, rename, select
     * as active, or close. pos is the item's index in cartSessionItems at click time and is passed
     * on to deleteSession.
     */
    private void createChooser(final CartSessionItem cartSessionItem, final int pos) {

        final View view = getLayoutInflater().inflate(R.layout.choose_from_bottomsheet_session, null);

        LinearLayout catalogLayout = view.findViewById(R.id.catlog_layout);


        TextView tv_delete = view.findViewById(R.id.text_view_delete);
        TextView tv_edit = view.findViewById(R.id.text_view_edit);
        TextView tv_selection = view.findViewById(R.id.text_view_selection);

        TextView tv_cancel = view.findViewById(R.id.text_view_cancel);


        // The confirmation is shown only while the sheet reference is still set; Yes calls
        // deleteSession with the item's id, position and name, and No does nothing.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();

                    JfAlerts.with(CartSessionListActivity.this)
                            .setTitle(false, "Delete Session")
                            .setMessage(true, "Are you sure you want to delete this Session?")
                            .setPrimaryButton(true, "Yes")
                            .setSecondaryButton(true, "No")
                            .setShowCancelBtn(false)
                            .setTheme(JfColors.get("btn_primary_color"),
                                    JfColors.get("btn_primary_foreground_color"),
                                    JfColors.get("btn_primary_color"),
                                    JfColors.get("btn_primary_foreground_color"))
                            .setAlertType(4)
                            .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                @Override
                                public void onPrimaryButtonClick() {
                                    deleteSession(cartSessionItem.getId(), pos, cartSessionItem.getSession_name());
                                }

                                @Override
                                public void onSecondaryButtonClick() {

                                }
                            }).show();
                }
            }
        });
        // Rename closes the sheet and opens the name dialog in "edit" mode, prefilled with the
        // current name.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
                showCancelReasonDialog(cartSessionItem.getId(), cartSessionItem.session_name, "edit");

            }
        });
        // Selecting makes this session active in the singleton and the preferences, then rebuilds
        // the four in-cart and wishlist id lists on SingletonClass for it.
        tv_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }

                // The id and name come from the clicked item and are the same values written to
                // the "session" and "sessionname" preference keys.
                SingletonClass.getinstance().session_id = cartSessionItem.getId();
                SingletonClass.getinstance().session_name = cartSessionItem.getSession_name();
                pref =getSharedPreferences("jewelflow", Context.MODE_PRIVATE);
                editor =pref.edit();
                if(editor!=null) {
                    editor.putString("session",cartSessionItem.getId());
                    editor.putString("sessionname", cartSessionItem.getSession_name());
                    editor.apply();
                }
                // finish only asks the activity to close, so everything below still runs within
                // this click.
                finish();
                // Each block clears one singleton list and refills it with the string form of
                // every element of the JSON array stored under the session id; if the id has no
                // key, the list stays empty. For example, key "5" holding ["12","40"] gives a list
                // of "12" and "40".
                JSONObject in_cart_id_list_design_session_object = SingletonClass.getinstance().in_cart_id_list_design_session_object;
                SingletonClass.getinstance().in_cart_id_list_design_session.clear();
                if (in_cart_id_list_design_session_object.has(SingletonClass.getinstance().session_id)) {
                    try {
                        JSONArray jsonArray =in_cart_id_list_design_session_object.getJSONArray(SingletonClass.getinstance().session_id.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SingletonClass.getinstance().in_cart_id_list_design_session.add(jsonArray.get(i).toString());
                        }
                    } catch (JSONException e) {
                        // getJSONArray throws when the value under the key is not an array, and
                        // this turns that into an unchecked exception thrown from the click
                        // handler.
                        throw new RuntimeException(e);
                    }
                }
                // Same rebuild, for the inventory cart list.
                JSONObject in_cart_id_list_inventory_session_object = SingletonClass.getinstance().in_cart_id_list_inventory_session_object;
                SingletonClass.getinstance().in_cart_id_list_inventory_session.clear();

                if (in_cart_id_list_inventory_session_object.has(SingletonClass.getinstance().session_id)) {
                    try {
                        JSONArray jsonArray =in_cart_id_list_inventory_session_object.getJSONArray(SingletonClass.getinstance().session_id.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SingletonClass.getinstance().in_cart_id_list_inventory_session.add(jsonArray.get(i).toString());
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Same rebuild, for the design wishlist.
                JSONObject in_wishList_id_list_design_session_object = SingletonClass.getinstance().in_wishList_id_list_design_session_object;
                SingletonClass.getinstance().in_wishList_id_list_design_session.clear();
                if (in_wishList_id_list_design_session_object.has(SingletonClass.getinstance().session_id)) {
                    try {
                        JSONArray jsonArray =in_wishList_id_list_design_session_object.getJSONArray(SingletonClass.getinstance().session_id.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SingletonClass.getinstance().in_wishList_id_list_design_session.add(jsonArray.get(i).toString());
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Same rebuild, for the inventory wishlist.
                JSONObject in_wishList_id_list_inventory_session_object = SingletonClass.getinstance().in_wishList_id_list_inventory_session_object;
                SingletonClass.getinstance().in_wishList_id_list_inventory_session.clear();
                if (in_wishList_id_list_inventory_session_object.has(SingletonClass.getinstance().session_id)) {
                    try {
                        JSONArray jsonArray =in_wishList_id_list_inventory_session_object.getJSONArray(SingletonClass.getinstance().session_id.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SingletonClass.getinstance().in_wishList_id_list_inventory_session.add(jsonArray.get(i).toString());
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

            }
        });
        // Cancel, and the close icon below, only dismiss the sheet.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
            }
        });

        ImageView ivClose;
        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setColorFilter(JfColors.get("sort_fg_color"));
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
            }
        });
        // The dialog is created after the listeners are attached to the inflated view.
        // setContentView must run before BottomSheetBehavior.from, because from needs the parent
        // container that setContentView supplies.
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);


        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());

        boolean isLandScapeMode = ViewUtil.init().isLandScapeMode(CartSessionListActivity.this);
        if (isLandScapeMode) {
            // In landscape the collapsed sheet shows 600 pixels of content.
            mDialogBehavior.setPeekHeight(600);
        }
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        mBottomSheetDialog.show();

        // The listener clears the field on every dismissal, whether by an option, the close icon
        // or the system, which is why the option handlers test it for null.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                mBottomSheetDialog = null;
            }
        });
    }


    /**
     * Shows one dialog for both naming flows. Mode "edit" prefills the name and retitles the
     * dialog and its button; any other mode is treated as adding. sess_id and name are used only
     * by edit. The dialog stays open until the close icon, Cancel or a server acknowledgement
     * dismisses it.
     */
    private void showCancelReasonDialog( String sess_id, String name,String mode) {


        View view1 = getLayoutInflater().inflate(R.layout.add_session_dialog, null, false);
        final AlertDialog.Builder alertadd = new AlertDialog.Builder(this).setView(view1);

        alertadd.create();

        // show returns the displayed dialog, which is kept in box so the request callbacks can
        // dismiss it.
        box = alertadd.show();
        boolean isLandScapeMode = ViewUtil.init().isLandScapeMode(this);
        if (isLandScapeMode) {
            // In landscape the dialog is fixed at 500dp wide instead of the default width.
            box.getWindow().setLayout(ViewUtil.init().getPixelsInDP(this, 500), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The keyboard is requested open with the dialog, and the window pans rather than resizes
        // to keep the field visible.
        box.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        TextView tvTitle = view1.findViewById(R.id.title);
        ImageView ivClose = view1.findViewById(R.id.ivClose);
        Button btnCancel = view1.findViewById(R.id.btn_cancel);
        Button btnDone = view1.findViewById(R.id.btn_done);
        EditText  et_remark = view1.findViewById(R.id.et_remark);

        if(mode.equals("edit")){
            et_remark.setText(name);
            tvTitle.setText("Update Session Name");
            btnDone.setText( "Update");
        }
        else{
            tvTitle.setText("Enter Session Name");
        }
        // Any focus change posts a request to show the keyboard once the field is ready. The
        // listener is set before requestFocus below, so the first focus triggers it.
        et_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                et_remark.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et_remark, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });

        et_remark.requestFocus();
        tvTitle.setTextColor(JfColors.get("nav_bar_foreground_color"));
        tvTitle.setBackgroundColor(JfColors.get("nav_bar_bg_color"));
        ivClose.setBackgroundColor(JfColors.get("nav_bar_bg_color"));
        ivClose.setColorFilter(JfColors.get("nav_bar_foreground_color"), PorterDuff.Mode.SRC_IN);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.dismiss();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so "  Gold  " is sent as "Gold" and an all-blank input
                // counts as empty.
                String strReason = et_remark.getText().toString().trim();

                // Empty input shows a toast and leaves the dialog open.
                if (strReason.length() == 0) {
                    JfToast.makeText(CartSessionListActivity.this, "Enter Session", Toast.LENGTH_LONG);
                } else {
                    // The mode given when the dialog opened decides the request; for example, Done
                    // in a dialog opened by the add button calls addSession with the trimmed text.
                    if(mode.equals("edit")){
                        editSession(strReason,sess_id,name);
                    }
                    else{
                        addSession(strReason);
                    }


                }
            }
        });


    }

    /**
     * Creates a session by posting to add_update_session with an empty mode. On ack "1" the dialog
     * closes, the returned "sess_id" gets an empty JSON array in each of the four per-session maps
     * on SingletonClass, and the list is refetched. Otherwise the server's "error" text, or a
     * generic message, is shown and the dialog stays open.
     */
    private void addSession(String sessionName) {
        String rest_url = net.Server + net.Folder + "Cart/add_update_session";
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SingletonClass.getinstance().userId);
        params.put("company_code", Constants.getCompanyCode());
        if (PrefManager.getSessionEnabled(this))params.put("sb_jewelpos_mode", PrefManager.getSessionMode(this));
        params.put("mode", "");
        params.put("session_name", sessionName);

        JfServer.request(this, rest_url, params, "CartSessionList", "add_update_session", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when "ack" is missing, and the catch below turns that into
                    // the generic message.
                    if (jsonObject.getString("ack").equals("1")) {
                        box.dismiss();
                        JSONObject in_cart_id_list_design_session_object = SingletonClass.getinstance().in_cart_id_list_design_session_object;
                        // Putting an empty array under the new id gives each map a key for the new
                        // session.
                        JSONArray aa = new JSONArray(new ArrayList<String>());
                        in_cart_id_list_design_session_object.put(jsonObject.getString("sess_id"),aa);
                        Log.d("addjson", SingletonClass.getinstance().in_cart_id_list_design_session_object+"");
                        JSONObject in_cart_id_list_inventory_session_object = SingletonClass.getinstance().in_cart_id_list_inventory_session_object;
                        JSONArray bb = new JSONArray(new ArrayList<String>());
                        in_cart_id_list_inventory_session_object.put(jsonObject.getString("sess_id"),bb);
                        Log.d("addjson", SingletonClass.getinstance().in_cart_id_list_design_session_object+"");
                        JSONObject in_wishList_id_list_design_session_object = SingletonClass.getinstance().in_wishList_id_list_design_session_object;
                        JSONArray cc = new JSONArray(new ArrayList<String>());
                        in_wishList_id_list_design_session_object.put(jsonObject.getString("sess_id"),cc);
                        Log.d("addjson", SingletonClass.getinstance().in_wishList_id_list_design_session_object+"");
                        JSONObject in_wishList_id_list_inventory_session_object = SingletonClass.getinstance().in_wishList_id_list_inventory_session_object;
                        JSONArray dd = new JSONArray(new ArrayList<String>());
                        in_wishList_id_list_inventory_session_object.put(jsonObject.getString("sess_id"),dd);
                        Log.d("addjson", SingletonClass.getinstance().in_wishList_id_list_inventory_session_object+"");

                      // The refetch makes the new session appear in both the shown list and the
                      // search copy.
                      fetchSessionList();
                    } else if (jsonObject.has("error")) {
                        String error = jsonObject.getString("error");
                        JfToast.makeText(CartSessionListActivity.this, error, Toast.LENGTH_SHORT);
                    } else {
                        JfToast.makeText(CartSessionListActivity.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JfToast.makeText(CartSessionListActivity.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(VolleyError error) {
                JfToast.makeText(CartSessionListActivity.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Renames sess_id to strReason through add_update_session with mode "edit". Success closes the
     * dialog and refetches the list; errors are shown as toasts and leave the dialog open.
     */
    private void editSession(String strReason, String sess_id,String sessionName) {
        String rest_url = net.Server + net.Folder + "Cart/add_update_session";
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SingletonClass.getinstance().userId);
        params.put("company_code", Constants.getCompanyCode());
        if (PrefManager.getSessionEnabled(this))params.put("sb_jewelpos_mode", PrefManager.getSessionMode(this));
        params.put("mode", "edit");
        params.put("session_name", strReason);
        params.put("sess_id", sess_id);

        JfServer.request(this, rest_url, params, "CartSessionList", "add_update_session", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only "1" counts as success; any other ack value falls through to the error
                    // branches.
                    if (jsonObject.getString("ack").equals("1")) {
                        box.dismiss();
                        // The refetch is started before the active-session check below.
                        fetchSessionList();
                        // The active session is matched by its id. On a match the singleton
                        // and preferences take the edited id and the new name, and the screen
                        // closes after the refetch has been started above.
                        if (sess_id.equals(SingletonClass.getinstance().session_id)){
                            {
                                SingletonClass.getinstance().session_id = sess_id;
                                SingletonClass.getinstance().session_name = strReason;
                                pref =getSharedPreferences("jewelflow", Context.MODE_PRIVATE);
                                editor =pref.edit();
                                if(editor!=null) {
                                    editor.putString("session",sess_id);
                                    editor.putString("sessionname", strReason);
                                    editor.apply();
                                }
                                finish();

                            }
                        }
                    } else if (jsonObject.has("error")) {
                        String error = jsonObject.getString("error");
                        JfToast.makeText(CartSessionListActivity.this, error, Toast.LENGTH_SHORT);
                    } else {
                        JfToast.makeText(CartSessionListActivity.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JfToast.makeText(CartSessionListActivity.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(VolleyError error) {
                JfToast.makeText(CartSessionListActivity.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Deletes session deleteId on the server. On ack "1" it removes the session from both lists,
     * the adapter and the four per-session maps without a refetch. pos must still be the session's
     * index in cartSessionItems.
     */
    private void deleteSession(String deleteId, int pos, String session_name) {
        String rest_url = net.Server + net.Folder + "Cart/delete_session";
        HashMap<String, String> request = new HashMap<>();
        request.put("company_code", Constants.getCompanyCode());
        request.put("user_id", SingletonClass.getinstance().userId);
        if (PrefManager.getSessionEnabled(this))request.put("sb_jewelpos_mode", PrefManager.getSessionMode(this));
        request.put("string_random_internal", "");
        request.put("sess_id", deleteId);

        JfServer.request(this, rest_url, request, false, "CartSessionList", "delete_session", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(String response) {
                JfLoader.getInstance().hideLoader(CartSessionListActivity.this);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response with no "ack" counts as a failure.
                    String ack = jsonObject.has("ack") ? jsonObject.getString("ack") : "0";
                    if (ack.equals("1")) {
                        String msg = jsonObject.getString("msg");
                        // The server's "msg" text is shown as a plain toast.
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                        // cartSessionItems.remove(pos) returns the removed item, which is then
                        // removed from allSessionItems, so the search list drops it too;
                        // notifyItemRemoved updates just that row.
                        allSessionItems.remove(cartSessionItems.remove(pos));
                        adapter.notifyItemRemoved(pos);

                       // Each per-session map loses its key for the deleted id, if present, so the
                       // singleton no longer holds lists for that session.
                       JSONObject in_cart_id_list_design_session_object = SingletonClass.getinstance().in_cart_id_list_design_session_object;
                        if (in_cart_id_list_design_session_object.has(deleteId)) {
                                in_cart_id_list_design_session_object.remove(deleteId);
                        }
                        Log.d("deletedremove", ""+SingletonClass.getinstance().in_cart_id_list_design_session_object);

                        JSONObject in_cart_id_list_inventory_session_object = SingletonClass.getinstance().in_cart_id_list_inventory_session_object;
                        if (in_cart_id_list_inventory_session_object.has(deleteId)) {
                            in_cart_id_list_inventory_session_object.remove(deleteId);
                        }
                        Log.d("deletedremove", ""+SingletonClass.getinstance().in_cart_id_list_inventory_session_object);

                        JSONObject in_wishList_id_list_design_session_object = SingletonClass.getinstance().in_wishList_id_list_design_session_object;
                        if (in_wishList_id_list_design_session_object.has(deleteId)) {
                            in_wishList_id_list_design_session_object.remove(deleteId);
                        }
                        Log.d("deletedremove", ""+SingletonClass.getinstance().in_wishList_id_list_design_session_object);

                        JSONObject in_wishList_id_list_inventory_session_object = SingletonClass.getinstance().in_wishList_id_list_inventory_session_object;
                        if (in_wishList_id_list_inventory_session_object.has(deleteId)) {
                            in_wishList_id_list_inventory_session_object.remove(deleteId);
                        }
                        Log.d("deletedremove", ""+SingletonClass.getinstance().in_wishList_id_list_inventory_session_object);



                        // The active session is matched by id. Deleting the active session
                        // resets the selection to "0" and "" and
                        // closes the screen.
                        if (deleteId.equals(SingletonClass.getinstance().session_id)){
                            {
                                SingletonClass.getinstance().session_id = "0";
                                SingletonClass.getinstance().session_name = "";
                                pref =getSharedPreferences("jewelflow", Context.MODE_PRIVATE);
                                editor =pref.edit();
                                if(editor!=null) {
                                    editor.putString("session","0");
                                    editor.putString("sessionname", "");
                                    editor.apply();
                                }
                                finish();

                            }
                        }

                        // Once the last session is removed the list view is hidden and the no-data
                        // view shown.
                        if(cartSessionItems.size()==0){
                            binding.recycleSessionList.setVisibility(View.GONE);
                            binding.llNoData.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // On failure the server's "error" text is shown in an alert with only an
                        // Ok button; if "error" is absent, getString throws and the catch shows a
                        // toast instead.
                        String error = jsonObject.getString("error");

                        JfAlerts.with(CartSessionListActivity.this)
                                .setTitle(false, "Delete Session")
                                .setMessage(true, error)
                                .setPrimaryButton(true, "Ok")
                                .setSecondaryButton(false, "No")
                                .setShowCancelBtn(false)
                                .setTheme(JfColors.get("btn_primary_color"),
                                        JfColors.get("btn_primary_foreground_color"),
                                        JfColors.get("btn_primary_color"),
                                        JfColors.get("btn_primary_foreground_color"))
                                .setAlertType(4)
                                .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                    @Override
                                    public void onPrimaryButtonClick() {
                                    }

                                    @Override
                                    public void onSecondaryButtonClick() {

                                    }
                                }).show();

                    }
                } catch (JSONException e) {
                    // Malformed JSON responses end here with a fixed message, and the list is left
                    // unchanged.
                    Toast.makeText(getApplicationContext(), "Some error occurred, Please try after some time", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On a network error the loader is hidden and nothing else changes.
                JfLoader.getInstance().hideLoader(CartSessionListActivity.this);
            }
        });
    }
}
