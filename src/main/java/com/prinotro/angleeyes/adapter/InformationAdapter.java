/*
 * Lists InformationItem entries as rows with an image, a title and content, on top of
 * BaseRecyclerAdapter. setList swaps in a new list and redraws the rows. bindItemViewHolder fills
 * each row and sends taps on the row container to the base class's onItemClickListener, with the
 * item and its position.
 */
package com.prinotro.angleeyes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.glidemodule.FragmentGlide;
import com.prinotro.angleeyes.note.InformationItem;

import java.util.ArrayList;

public class InformationAdapter extends BaseRecyclerAdapter {
    private final String TAG = "InfomationAdapter";
    private Context context;
    private ArrayList<InformationItem> list;

    /**
     * Looks up its four views once when the holder is created, so binding only sets their
     * contents.
     */
    static class InformationViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        ImageView imageView;
        TextView titleView;
        TextView contentView;

        public InformationViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.itemInformation);
            imageView = v.findViewById(R.id.img);
            titleView = v.findViewById(R.id.tvTitle);
            contentView = v.findViewById(R.id.tvContent);
        }
    }

    public InformationAdapter(BaseActivity context) {
        super(context);
        this.context = context;
        this.list = new ArrayList<>();
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        InformationViewHolder informationViewHolder = (InformationViewHolder) holder;
        // position is a data index here, because footer slots never reach this method.
        final InformationItem item = list.get(position);

        // The item's image ID is given to Glide as the placeholder of the request into imageView.
        // The base class's activity is used as the Glide context.
        FragmentGlide.with(super.context).load("").apply(new RequestOptions()
                .placeholder(item.getImage())).into(informationViewHolder.imageView);

        informationViewHolder.titleView.setText(item.getTitle());
        informationViewHolder.contentView.setText(item.getContent());
        // onItemClickListener must be set before any row is tapped, because this lambda calls it
        // without a null check. position is the value captured when the row was bound.
        informationViewHolder.container.setOnClickListener(v -> onItemClickListener.onItemClick(item, position));

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_information, parent, false);
        return new InformationViewHolder(view);
    }

    @Override
    protected int getDataCount() {
        return list.size();
    }

    @Override
    public int getItemType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position. Positions are never -1, so they cannot clash with the footer type.
        return position;
    }

    /**
     * Keeps the caller's list object without copying it. Later edits by the caller show up after
     * the next notify.
     */
    public void setList(ArrayList list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
