/*
 * Menu tiles are filled from an ArrayList of NameCount through the create, bind and count hooks of
 * BaseRecyclerAdapter. All tiles share one view type, and the list is replaced as a whole through
 * setList.
 */
package com.prinotro.angleeyes.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.note.NameCount;

import java.util.ArrayList;

/**
 * Grid of menu tiles: each NameCount shows its count as a drawable id and its name as the label. A
 * tap reports the NameCount and its position.
 */
public class MenuAdapter extends BaseRecyclerAdapter {
    private ArrayList<NameCount> list;

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView iconView;
        TextView titleView;

        public MenuViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.itemMenu);
            iconView = v.findViewById(R.id.imgMenu);
            titleView = v.findViewById(R.id.tvTitle);
        }
    }

    public MenuAdapter(BaseActivity context) {
        super(context);
        // Starts empty, so the grid shows no tiles until setList is called.
        this.list = new ArrayList<>();
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        final NameCount item = list.get(position);

        // count is passed to setImageResource as a drawable resource id, so each NameCount must
        // hold an R.drawable value, not a number of items.
        menuViewHolder.iconView.setImageResource(item.count);
        menuViewHolder.titleView.setText(item.name);
        // onItemClickListener comes from BaseRecyclerAdapter and must be set before a tile is
        // tapped; it receives the NameCount first and then the position.
        menuViewHolder.container.setOnClickListener(v -> onItemClickListener.onItemClick(item, position));
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater held by BaseRecyclerAdapter; attachToRoot is false so that
        // RecyclerView adds the tile itself.
        View view = inflater.inflate(R.layout.item_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    protected int getDataCount() {
        return list.size();
    }

    @Override
    public int getItemType(int position) {
        // Every tile has the same view type, so holders are recycled freely across all positions.
        return 0;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setList(ArrayList<NameCount> list) {
        this.list = list;
        // A full refresh; because the list is shared with the caller, any later change to it shows
        // only after another notify.
        notifyDataSetChanged();
    }
}
