/*
 * Turns a string list into a row of rounded TextView buttons inside a RecyclerView, configured
 * through chained setters and built by createView. Selection is held in selectedItem in single
 * mode or in the selectedItems list in multi mode. The adapter reads it through isSelected on
 * every bind, so taps and the update methods only change that state and then redraw every row.
 * Height, orientation and the custom field are read only inside createView, so they need to be set
 * before it; the update methods act on the view it built.
 */
package com.evravan.jewelflowpro.utils.jfview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Toggle-button group: a row of buttons over a list of items, one selected (or, in multi-select
 * mode, any number), drawn in the unselected or selected colours. Built fluently, then createView.
 */
public class JfTBG {
    /**
     * Equal to ViewGroup.LayoutParams.WRAP_CONTENT, which createView passes through unchanged; any
     * other height is treated as dp and converted.
     */
    public static final int RECYCLER_VIEW_HEIGHT_WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int LINEAR_LAYOUT_MANAGER = 0;
    /**
     * Passed straight to the LinearLayoutManager in createView.
     */
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;

    /**
     * Gets the tapped item with its adapter position, or the custom field's text with position -1.
     */
    public interface ItemListener {
        void onItemClick(String item, int position);
    }

    /** Told the selected items after each tap in multi-select mode; isReset is true when nothing stays selected. */
    public interface MultiSelectItemListener {
        void onMultiSelectItemClick(ArrayList<String> list, int position, boolean isReset);
    }

    private final Context context;
    private int height = RECYCLER_VIEW_HEIGHT_WRAP_CONTENT, orientation = ORIENTATION_HORIZONTAL;
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * All four default to false: single-select, one shared minimum width, no scrolling on tap.
     */
    private boolean isItemBase, multiSelect, autoScrolling, buttonFlowStyle;
    private int gap = 8;
    /**
     * Stays non-null because the setters map null to "", so the equals call in isSelected always
     * has a value to compare with.
     */
    private String selectedItem = "";
    /**
     * Read only in multi-select mode; switching modes never copies values between this list and
     * selectedItem.
     */
    private ArrayList<String> selectedItems = new ArrayList<>();
    private int unselectedBg, selectedBg, unselectedFg, selectedFg, unselectedBorder, selectedBorder;
    private ItemListener listener;
    private MultiSelectItemListener multiSelectListener;
    /**
     * unSelectable defaults to true, so by default a tap can clear the last selected item in
     * multi-select mode.
     */
    private boolean unSelectable = true, showCustomField;
    private String customFieldHint = "";
    /**
     * Null until createView builds the field, which only happens when showCustomField is true.
     */
    private EditText customField;
    /**
     * Null until createView runs, so refresh and getRvInstance do nothing useful before then.
     */
    private RecyclerView rv;

    /**
     * Instances come only from with(), so every configuration starts from the field defaults.
     */
    private JfTBG(Context context) {
        this.context = context;
    }

    public static JfTBG with(Context context) {
        return new JfTBG(context);
    }

    /** RECYCLER_VIEW_HEIGHT_WRAP_CONTENT, or a height in dp. */
    public JfTBG setRecyclerViewHeight(int height) {
        // Kept raw here; the dp conversion happens in createView.
        this.height = height;
        return this;
    }

    /** LINEAR_LAYOUT_MANAGER, the one layout the group has. */
    public JfTBG setLayout_manager(int layoutManager) {
        return this;
    }

    public JfTBG setOrientation(int orientation) {
        // Takes effect only when createView builds the layout manager; changing it afterwards does
        // nothing.
        this.orientation = orientation;
        return this;
    }

    public JfTBG setDataList(ArrayList<String> dataList) {
        // Null becomes an empty list so getItemCount and indexOf never see null. The caller's list
        // itself is kept, so its later changes show after the next refresh.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        return this;
    }

    /** true: each button is as wide as its item; false: buttons share one minimum width. */
    public JfTBG setIsItemBase(boolean isItemBase) {
        // Read in onCreateViewHolder: when false, every button gets a 64dp minimum width.
        this.isItemBase = isItemBase;
        return this;
    }

    public JfTBG setSelectedItem(String selectedItem) {
        // Does not redraw, unlike updateSelectedItemWithINFSupport, so it is meant for setup
        // before createView.
        this.selectedItem = selectedItem == null ? "" : selectedItem;
        return this;
    }

    /** The list that holds the selected items in multi-select mode; it is kept and changed. */
    public JfTBG setSelectedItemList(ArrayList<String> selectedItems) {
        this.selectedItems = selectedItems;
        return this;
    }

    /**
     * Each pair is chosen per button in onBindViewHolder according to whether that button's item
     * is selected.
     */
    public JfTBG setColors(int unselectedBg, int selectedBg, int unselectedFg, int selectedFg, int unselectedBorder, int selectedBorder) {
        this.unselectedBg = unselectedBg;
        this.selectedBg = selectedBg;
        this.unselectedFg = unselectedFg;
        this.selectedFg = selectedFg;
        this.unselectedBorder = unselectedBorder;
        this.selectedBorder = selectedBorder;
        return this;
    }

    public JfTBG setSelectListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }

    /** Selects the item at index; an index outside the list selects nothing. */
    public JfTBG setSelectedIndex(int index) {
        // Reads the current dataList, so it must follow setDataList. With ["18K","22K"], index 1
        // selects "22K" and index 5 selects nothing.
        selectedItem = index >= 0 && index < dataList.size() ? dataList.get(index) : "";
        return this;
    }

    /** The space between the buttons, in dp. */
    public JfTBG setGapInItem(int gap) {
        this.gap = gap;
        return this;
    }

    /** true: a tapped button is scrolled fully into view. */
    public JfTBG setHasAutoScrolling(boolean autoScrolling) {
        this.autoScrolling = autoScrolling;
        return this;
    }

    /** The button-flow look of the group's buttons (kept: the group draws one look). */
    public JfTBG setHasEffectOfButtonFlowStyle(boolean buttonFlowStyle) {
        this.buttonFlowStyle = buttonFlowStyle;
        return this;
    }

    /** The index of the selected item, -1 when none. */
    public int getSelectedIndex() {
        // Uses equals and always reads selectedItem, even in multi-select mode; a custom or
        // unmatched value gives -1.
        return dataList.indexOf(selectedItem);
    }

    /** false: tapping the only selected item in multi-select mode leaves it selected. */
    public JfTBG setUnSelectable(boolean unSelectable) {
        // Checked on a tap in multi-select mode: removal is allowed when this is true or when more
        // than one item is selected.
        this.unSelectable = unSelectable;
        return this;
    }

    /** Adds a text field after the buttons for a value that is not in the list; Done reports its text at position -1. */
    public JfTBG setShowCustomField(boolean show, String hint, int lines) {
        // The hint is only stored here; createView applies it when it builds the field.
        this.showCustomField = show;
        this.customFieldHint = hint;
        return this;
    }

    public JfTBG setMultiSelectListener(MultiSelectItemListener multiSelectListener) {
        this.multiSelectListener = multiSelectListener;
        return this;
    }

    public void setCustomFieldTextValue(String value) {
        // Clears the list selection so no button looks chosen while a typed value is in use. The
        // text is set only once createView has built the field.
        selectedItem = "";
        if (customField != null)
            customField.setText(value);
        refresh();
    }

    public void updateSelectedIndex(int index) {
        // An index outside the list is ignored without redrawing.
        if (index < 0 || index >= dataList.size())
            return;
        // Single mode replaces the selection. Multi mode only adds, and skips an item already
        // present, so calling it twice never duplicates an entry.
        if (!multiSelect)
            selectedItem = dataList.get(index);
        else if (!selectedItems.contains(dataList.get(index)))
            selectedItems.add(dataList.get(index));
        refresh();
    }

    /** Selects item by value, numbers compared by value ("4.25" is "4.250"). */
    public void updateSelectedItemWithINFSupport(String item) {
        // Swaps item for the list's own spelling so that isSelected's exact equals matches. For
        // example, with ["4.250","5"], "4.25" parses equal to 4.250 and becomes "4.250", and
        // "gold" would match "Gold". If several entries match, the last one wins; if none matches,
        // item is kept as given and no button shows selected.
        for (String listed : dataList)
            if (listed.equalsIgnoreCase(item) || sameNumber(listed, item))
                item = listed;
        // A null item matches nothing in the loop, because equalsIgnoreCase returns false and
        // sameNumber catches the null, so it ends up stored as "".
        selectedItem = item == null ? "" : item;
        refresh();
    }

    public void updateItemList(ArrayList<String> dataList) {
        // Selection is left alone, so a selected value that is still in the new list stays
        // highlighted.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        refresh();
    }

    /**
     * Compares numerically, so "4.25" and "4.250" are both 4.25 and count as the same. Text that
     * is not a number, or null, makes parseDouble throw, and that counts as not equal.
     */
    private static boolean sameNumber(String a, String b) {
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    private void refresh() {
        // A no-op until createView has set an adapter.
        if (rv != null && rv.getAdapter() != null)
            rv.getAdapter().notifyDataSetChanged();
    }

    public JfTBG setMultiSelect(boolean multiSelect) {
        // Chooses which store isSelected, taps and getSelectedItem use.
        this.multiSelect = multiSelect;
        return this;
    }

    public RecyclerView getRvInstance() {
        return rv;
    }

    /** The selected item ("" when none); in multi-select mode the selected items joined by ",". */
    public String getSelectedItem() {
        // For example, a list of "18K" and "22K" gives "18K,22K"; an empty list gives "".
        return multiSelect ? TextUtils.join(",", selectedItems) : selectedItem;
    }

    public View createView() {
        // Each call builds a new RecyclerView and replaces rv, so refresh and auto-scrolling reach
        // only the latest one.
        rv = new RecyclerView(context);
        // Example: a height of 48 at density 2 becomes 96 px, while WRAP_CONTENT is passed through
        // as is.
        rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height == RECYCLER_VIEW_HEIGHT_WRAP_CONTENT ? height : dp(height)));
        rv.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        rv.setAdapter(new Adapter());
        // Without the custom field the RecyclerView itself is returned; otherwise it is stacked
        // above the field in a vertical LinearLayout.
        if (!showCustomField)
            return rv;
        LinearLayout holder = new LinearLayout(context);
        holder.setOrientation(LinearLayout.VERTICAL);
        holder.addView(rv);
        customField = new EditText(context);
        customField.setHint(customFieldHint);
        customField.setSingleLine(true);
        customField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Fires on the keyboard's Done action, which setImeOptions requests for this single-line
        // field.
        customField.setOnEditorActionListener((v, actionId, event) -> {
            // The typed value is not a list item, so the list is cleared of any selection. The
            // value goes to the single-select listener even in multi-select mode.
            selectedItem = "";
            refresh();
            if (listener != null)
                listener.onItemClick(v.getText().toString(), -1);
            // Returning false leaves the event unconsumed, so the framework's own Done handling
            // still runs.
            return false;
        });
        holder.addView(customField);
        return holder;
    }

    private int dp(int value) {
        // Converts dp to whole pixels: at density 2, dp(8) is 16 and dp(16) is 32.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }

    private boolean isSelected(String item) {
        // Single mode uses a case-sensitive equals; multi mode checks whether the list contains
        // the item.
        return multiSelect ? selectedItems.contains(item) : item.equals(selectedItem);
    }

    /**
     * An inner class, so binding and taps read and change the outer group's state directly.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every button starts plain; its colours, text and selected flag are set in
            // onBindViewHolder because they depend on the selection.
            TextView button = new TextView(context);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Half the gap goes on each side, so neighbours end up a full gap apart. With gap 8 at
            // density 2, that is 8 px per side and 16 px between buttons, plus 4dp above and
            // below.
            params.setMargins(dp(gap) / 2, dp(4), dp(gap) / 2, dp(4));
            button.setLayoutParams(params);
            button.setGravity(Gravity.CENTER);
            button.setPadding(dp(14), dp(8), dp(14), dp(8));
            // Fixed when the holder is created, so changing isItemBase later affects only holders
            // made afterwards.
            if (!isItemBase)
                button.setMinWidth(dp(64));
            // ViewHolder is abstract, so an empty anonymous subclass wraps the button.
            return new RecyclerView.ViewHolder(button) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView button = (TextView) holder.itemView;
            String item = dataList.get(position);
            boolean selected = isSelected(item);
            // A new drawable is made for each bind because fill and stroke both depend on the
            // selection; the 16dp radius rounds the corners.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(16));
            background.setColor(selected ? selectedBg : unselectedBg);
            background.setStroke(dp(1), selected ? selectedBorder : unselectedBorder);
            button.setBackground(background);
            button.setTextColor(selected ? selectedFg : unselectedFg);
            button.setText(item);
            button.setSelected(selected);
            // Replaced on every bind. It looks up the item by the holder's current position, not
            // by the bound position.
            button.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                // NO_POSITION means the holder is no longer tied to a row, for example while it is
                // being removed, so the tap is ignored.
                if (pos == RecyclerView.NO_POSITION)
                    return;
                String clicked = dataList.get(pos);
                // Example in multi mode with ["A"] selected and unSelectable false: tapping A
                // leaves it selected because the size is 1, while tapping B gives ["A","B"].
                if (!multiSelect)
                    selectedItem = clicked;
                else if (selectedItems.contains(clicked)) {
                    if (unSelectable || selectedItems.size() > 1)
                        selectedItems.remove(clicked);
                } else
                    selectedItems.add(clicked);
                // Every row is redrawn because in single mode one tap changes two buttons, the old
                // choice and the new one.
                notifyDataSetChanged();
                if (autoScrolling)
                    rv.smoothScrollToPosition(pos);
                // The multi-select listener gets the group's own live list. In multi mode without
                // that listener, the plain ItemListener is told the tapped item instead.
                if (multiSelect && multiSelectListener != null)
                    multiSelectListener.onMultiSelectItemClick(selectedItems, pos, selectedItems.isEmpty());
                else if (listener != null)
                    listener.onItemClick(clicked, pos);
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows dataList, so an empty list shows no buttons.
            return dataList.size();
        }
    }
}
