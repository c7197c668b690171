/*
 * Binds TermItem rows, each a coloured title over coloured content text, and keeps each row's open
 * or closed state in a SparseBooleanArray that outlives recycled views. Binding shows or hides the
 * content from that state. The title's click handler flips the state and fades the content in when
 * it opens.
 */
package com.prinotro.angleeyes.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.note.TermItem;

import java.util.List;

/**
 * Expandable term sections: a tap on a title opens its text with the item's interpolator, a
 * second tap closes it. All sections start closed.
 */
public class TermAdapter extends RecyclerView.Adapter<TermAdapter.TermViewHolder> {
    private final List<TermItem> data;
    /**
     * Keyed by adapter position, not by item, and a missing key reads as false. Inserting or
     * removing items does not shift these keys.
     */
    private final SparseBooleanArray expandState = new SparseBooleanArray();

    static class TermViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;

        public TermViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tvTermTitle);
            contentView = v.findViewById(R.id.tvTermContent);
        }
    }

    public TermAdapter(List<TermItem> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public TermViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_term, parent, false);
        return new TermViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TermViewHolder holder, int position) {
        final TermItem item = data.get(position);
        holder.titleView.setText(item.getTitle());
        holder.titleView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), item.getTitleColorId()));
        holder.contentView.setText(item.getContent());
        holder.contentView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), item.getContentColorId()));
        // Set on every bind because holders are reused; without it a recycled view would keep the
        // visibility of the row it showed before.
        holder.contentView.setVisibility(expandState.get(position) ? View.VISIBLE : View.GONE);
        holder.titleView.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from position, which can be stale
            // once the list has moved since this bind.
            boolean expand = !expandState.get(holder.getAdapterPosition());
            expandState.put(holder.getAdapterPosition(), expand);
            holder.contentView.setVisibility(expand ? View.VISIBLE : View.GONE);
            if (expand) {
                // Only opening animates: alpha restarts at 0 and rises to 1 over 300 ms, while
                // closing hides the text at once.
                holder.contentView.setAlpha(0f);
                holder.contentView.animate().alpha(1f).setDuration(300).setInterpolator(item.getInterpolator()).start();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
