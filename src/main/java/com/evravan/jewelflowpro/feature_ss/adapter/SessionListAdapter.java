/*
 * Lists cart sessions by name and reports the tapped session with its position to a listener. The
 * adapter works on the list passed to its constructor, and updateList refills that same list in
 * place before redrawing every row. Clicks resolve the item from the list at tap time, so they
 * follow later updates.
 */
package com.evravan.jewelflowpro.feature_ss.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.CartSessionItem;

import java.util.ArrayList;

public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.MyViewHolder> {


    /**
     * This is the caller's list object; updateList clears and refills it, so the caller sees the
     * same contents.
     */
    ArrayList<CartSessionItem> fieldList;
    OnSessionListClickListener listener;



    public SessionListAdapter( ArrayList<CartSessionItem> fieldList, OnSessionListClickListener listener) {
        this.listener=listener;
        this.fieldList = fieldList;
    }
    public interface OnSessionListClickListener {
        void itemClicked(CartSessionItem cartSessionItem, int position);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle;


        public MyViewHolder(View view){
            super(view);
            textViewTitle=view.findViewById(R.id.text_view_title);
            // The item view was inflated without being attached to the parent, so getRootView
            // resolves to the item view itself and the whole row takes the tap.
            view.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                    int absoluteAdapterPosition = getAbsoluteAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to an item, for example
                    // during a full refresh, so the tap is dropped instead of indexing the list
                    // with -1.
                    if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return;
                    listener.itemClicked(getItemAt(absoluteAdapterPosition),absoluteAdapterPosition);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_session_list_item,parent,false);
        return new MyViewHolder(itemView);
    }
    public void updateList(ArrayList<CartSessionItem> list) {
        // Copying first matters when the argument is fieldList itself: clearing it would otherwise
        // empty the source before addAll and leave the list empty.
        ArrayList<CartSessionItem> items = new ArrayList<>(list);
        fieldList.clear();
        fieldList.addAll(items);
        // Every row is rebound because no finer change information is kept.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Only the session name is shown; other CartSessionItem fields are not bound.
        holder.textViewTitle.setText(fieldList.get(position).getSession_name());
    }

    @Override
    public int getItemCount() {
        return fieldList.size();
    }

    private CartSessionItem getItemAt(int position) {
        return fieldList.get(position);
    }
}
