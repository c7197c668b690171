/*
 * News rows are shown through the create, bind and count hooks of BaseRecyclerAdapter, with each
 * image loaded by Glide into the row. The adapter keeps whatever list setData gives it, and clear
 * empties that same object. Every position gets its own view type.
 */
package com.prinotro.angleeyes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.response.News;

import java.util.ArrayList;

/**
 * List of News rows showing image, title, source and date. A tap reports the News item and its
 * position.
 */
public class NewsAdapter2 extends BaseRecyclerAdapter {
    private final String TAG = "NewsAdapter2";
    /**
     * Shadows the context field of BaseRecyclerAdapter, which is why the bind method writes
     * super.context for Glide.
     */
    private Context context;
    private ArrayList<News> list;

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView imageView;
        TextView titleView;
        TextView sourceView;
        TextView dateView;

        public NewsViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.item);
            imageView = v.findViewById(R.id.img);
            titleView = v.findViewById(R.id.tvTitle);
            sourceView = v.findViewById(R.id.tvSource);
            dateView = v.findViewById(R.id.tvDate);
        }
    }

    public NewsAdapter2(BaseActivity context) {
        super(context);
        this.context = context;
        // Starts empty, so no rows appear until setData is called.
        this.list = new ArrayList<>();
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        final News item = list.get(position);

        newsViewHolder.titleView.setText(item.getTitle());
        newsViewHolder.sourceView.setText(item.getSource());
        newsViewHolder.dateView.setText(item.getDateTime());
        // Glide is bound to the base class's context, so loads stop with its lifecycle; targeting
        // the ImageView cancels the earlier load when a holder is rebound.
        Glide.with(super.context).load(item.getImgUrl()).into(newsViewHolder.imageView);

        // onItemClickListener must be set before rows can be tapped.
        newsViewHolder.container.setOnClickListener(v -> onItemClickListener.onItemClick(item, position));
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_news, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    protected int getDataCount() {
        return list.size();
    }

    @Override
    public int getItemType(int position) {
        // Each position has its own view type, so a holder is reused only for the same position
        // and other rows never share it.
        return position;
    }

    /**
     * Empties the current list in place, so the caller's list given to setData is emptied too.
     */
    public void clear() {
        list.clear();
        // A full refresh, so every row disappears at once.
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setData(ArrayList<News> list) {
        // Only the reference is stored, so items the caller adds later appear only after another
        // notify.
        this.list = list;
        notifyDataSetChanged();
    }
}
