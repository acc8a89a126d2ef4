/*
 * Adapter that shows each ChatModel's content as one item_chat row; setData swaps in the whole
 * list and redraws every row.
 */
package com.dl.dreamlover.dl_main.dl_mime;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_main.dl_model.ChatModel;

import java.util.ArrayList;
import java.util.List;

public class DL_ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChatModel> data = new ArrayList<>();

    public void setData(List<ChatModel> data) {
        // Keeps the caller's list itself, so later changes to it appear only after another notify
        // call.
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses an anonymous subclass because ViewHolder is abstract; onBindViewHolder assumes the
        // root view of item_chat is a TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
