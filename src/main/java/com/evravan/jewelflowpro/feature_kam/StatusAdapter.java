/*
 * Draws the KAM order status tabs and moves the selection on a tap. Selection lives in each
 * StatusData's selected flag: a tap finds the first selected entry through selectedIndex, clears
 * its flag, sets the tapped entry's flag and hands both indices to the StatusClickListener. The
 * adapter does not notify itself, so the listener must redraw the changed positions for the tab
 * colours to follow.
 */
package com.evravan.jewelflowpro.feature_kam;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.jflib.JfColors;

import java.util.ArrayList;

/**
 * The status tabs of the KAM order list, each with its order count in a badge. A tap selects the
 * tab and tells the listener the new and the previous index; the owner redraws both.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {

    public interface StatusClickListener {
        void itemClicked(int newIndex, int currentIndex);
    }

    private final Activity activity;
    private final ArrayList<StatusData> statusList;
    private StatusClickListener listener;

    public StatusAdapter(Activity activity, ArrayList<StatusData> statusList) {
        this.activity = activity;
        this.statusList = statusList;
    }

    public void setStatusClickListener(StatusClickListener listener) {
        this.listener = listener;
    }

    /**
     * Linear scan returning the first selected index, or -1 when no tab is selected.
     */
    private int selectedIndex() {
        for (int i = 0; i < statusList.size(); i++)
            if (statusList.get(i).selected)
                return i;
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_kam_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StatusData status = statusList.get(position);
        holder.name.setText(status.name);
        // Both colours are set on every bind, selected or not, because recycled views keep
        // whatever colours they had.
        holder.name.setBackgroundColor(JfColors.get(status.selected ? "btn_primary_color" : "button_unselected_bg_color"));
        holder.name.setTextColor(JfColors.get(status.selected ? "btn_primary_foreground_color" : "button_unselected_fg_color"));
        holder.count.setText(status.count);
        // With an empty badgeBgColor no badge colours are set; badgeFgColor is applied only
        // together with a background.
        if (!status.badgeBgColor.isEmpty()) {
            holder.count.setBackgroundColor(JfColors.getColorFromRgbStr(status.badgeBgColor));
            holder.count.setTextColor(JfColors.getColorFromRgbStr(status.badgeFgColor));
        }
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time rather than bind time, so it reflects selection changes made since
            // this row was bound.
            int current = selectedIndex();
            int index = holder.getBindingAdapterPosition();
            // NO_POSITION while the row is being removed or awaiting a layout pass; such a tap is
            // ignored.
            if (index == RecyclerView.NO_POSITION)
                return;
            if (current >= 0)
                statusList.get(current).setSelected(false);
            statusList.get(index).setSelected(true);
            // Also called when the tapped tab was already selected, then with newIndex equal to
            // currentIndex; currentIndex is -1 if no tab was selected.
            if (listener != null)
                listener.itemClicked(index, current);
        });
    }

    @Override
    public int getItemCount() {
        return statusList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, count;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvStatusName);
            count = itemView.findViewById(R.id.tvStatusCount);
        }
    }
}
