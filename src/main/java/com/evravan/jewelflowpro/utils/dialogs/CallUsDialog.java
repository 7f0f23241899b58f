/*
 * Builds and shows a dialog listing contact rows and dials the tapped one. Each row becomes one
 * two-line entry, and list positions match the indices of rows, so the click handler reads the
 * number from rows directly.
 */
package com.evravan.jewelflowpro.utils.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evravan.jewelflowpro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The company's contact numbers, one row per location ("location" and "contact"); tapping a row
 * opens the dialer with that number. It shows itself.
 */
public class CallUsDialog {

    public CallUsDialog(Activity activity, List<Map<String, String>> rows, int fgColor, int bgColor) {
        List<String> lines = new ArrayList<>();
        // A row without "location" or "contact" shows the word null, because string concatenation
        // turns a missing value into that text.
        for (Map<String, String> row : rows)
            lines.add(row.get("location") + "\n" + row.get("contact"));
        ListView list = new ListView(activity);
        list.setBackgroundColor(bgColor);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, lines) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The colour is set on every call because recycled rows come back through here
                // too.
                view.setTextColor(fgColor);
                return view;
            }
        });
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        list.setOnItemClickListener((parent, view, position, id) ->
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + rows.get(position).get("contact")))));
        new AlertDialog.Builder(activity).setTitle(R.string.call_us).setView(list)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
