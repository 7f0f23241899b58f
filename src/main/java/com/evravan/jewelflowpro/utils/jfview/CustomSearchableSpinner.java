/*
 * Replaces the spinner's dropdown with a dialog built on each click. The adapter's items are
 * copied as strings and shown in a list under a search field. Typing filters that list by
 * case-insensitive substring. Tapping a filtered row finds its position in the full copy and
 * selects that position. Without an adapter, the normal spinner click runs.
 */
package com.evravan.jewelflowpro.utils.jfview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;

/**
 * A spinner whose click opens a dialog under its title with a search box over the items: typing
 * narrows the list, a tap selects that item.
 */
public class CustomSearchableSpinner extends AppCompatSpinner {
    private String title;

    public CustomSearchableSpinner(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null)
            return super.performClick();
        // The items are a snapshot of the adapter at click time; changes to the adapter while the
        // dialog is open are not shown.
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            items.add(String.valueOf(adapter.getItem(i)));
        // The display adapter gets its own copy because ArrayAdapter.clear empties the list it was
        // given, which would otherwise wipe items.
        ArrayAdapter<String> shown = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>(items));
        EditText search = new EditText(getContext());
        ListView list = new ListView(getContext());
        list.setAdapter(shown);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(list);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(title).setView(content).show();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.clear();
                // An empty query matches every item, which brings back the full list.
                for (String item : items)
                    if (item.toLowerCase().contains(s.toString().toLowerCase()))
                        shown.add(item);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // indexOf returns the first equal string, so when labels repeat, the first of them is
            // selected.
            setSelection(items.indexOf(shown.getItem(position)));
            dialog.dismiss();
        });
        // Returning true marks the click as handled, so the default dropdown does not open.
        return true;
    }
}
