/*
 * Lists QuizItem entries as news rows under BaseRecyclerAdapter, each with a subtitle, text, a
 * link string and an optional image. Rows use the item_investment layout. bindItemViewHolder loads
 * the image through Glide only when the item's image ID is non-zero, center-cropped with rounded
 * corners. setList swaps the list and redraws the rows, and row taps reach onItemClickListener
 * with the item and its position.
 */
package com.prinotro.angleeyes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.glidemodule.FragmentGlide;
import com.prinotro.angleeyes.note.QuizItem;

import java.util.ArrayList;

public class NewsAdapter extends BaseRecyclerAdapter {
    private final String TAG = "NewsAdapter";
    private Context context;
    private ArrayList<QuizItem> list;

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView imageView;
        TextView titleView;
        TextView contentView;
        TextView priceView;

        public NewsViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.item);
            imageView = v.findViewById(R.id.img);
            titleView = v.findViewById(R.id.tvTitle);
            contentView = v.findViewById(R.id.tvContent);
            priceView = v.findViewById(R.id.tvPrice);
        }
    }

    public NewsAdapter(BaseActivity context) {
        super(context);
        this.context = context;
        this.list = new ArrayList<>();
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        final QuizItem item = list.get(position);

        newsViewHolder.titleView.setText(item.getSubtitle());
        newsViewHolder.contentView.setText(item.getText());
        newsViewHolder.priceView.setText(item.getLink());
        // Only a non-zero image ID starts a Glide load. With zero, the ImageView is left as it is.
        if (item.getImgUrl() != 0) {
            com.bumptech.glide.request.BaseRequestOptions<RequestOptions> options = new RequestOptions();
            // centerCrop and a 6-pixel corner radius are both set on the same options object,
            // which is then applied to the load.
            options.centerCrop().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(6));
            FragmentGlide.with(super.context).load(item.getImgUrl()).apply(options).into(newsViewHolder.imageView);
        }

        // onItemClickListener has to be set before rows are tapped, because no null check guards
        // this call.
        newsViewHolder.container.setOnClickListener(v -> onItemClickListener.onItemClick(item, position));

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The item_investment layout must provide the item, img, tvTitle, tvContent and tvPrice
        // ids that NewsViewHolder looks up.
        View view = inflater.inflate(R.layout.item_investment, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    protected int getDataCount() {
        return list.size();
    }

    @Override
    public int getItemType(int position) {
        // One view type per position, so holders are only reused for the same position, and the
        // footer's -1 is never returned.
        return position;
    }

    /**
     * Keeps the given list by reference. Its elements must be QuizItem objects, or the assignment
     * in bindItemViewHolder throws.
     */
    public void setList(ArrayList list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
