/*
 * Lists plain strings as setting rows under BaseRecyclerAdapter, each row a title with an arrow
 * image. setList replaces the backing list and redraws the rows. bindItemViewHolder sets the title
 * and sends row taps to onItemClickListener with the string and its position. The listener can
 * only tell rows apart by their text or index.
 */
package com.prinotro.angleeyes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;

import java.util.ArrayList;

public class SettingAdapter extends BaseRecyclerAdapter {
    private final String TAG = "SettingAdapter";
    private Context context;
    private ArrayList<String> list;

    static class SettingViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        TextView titleView;
        ImageView arrowView;

        public SettingViewHolder(View v){
            super(v);
            container = v.findViewById(R.id.itemSetting);
            titleView = v.findViewById(R.id.tvTitle);
            arrowView = v.findViewById(R.id.imgNext);
        }
    }

    public SettingAdapter(BaseActivity context){
        super(context);
        this.context = context;
        this.list = new ArrayList<>();
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position){
        SettingViewHolder settingViewHolder = (SettingViewHolder) holder;
        // If setList was given a list holding non-String elements, this assignment throws a
        // ClassCastException.
        final String item = list.get(position);

        settingViewHolder.titleView.setText(item);
        // onItemClickListener must be set before any row is tapped, because this call is not
        // null-checked.
        settingViewHolder.container.setOnClickListener(v -> onItemClickListener.onItemClick(item, position));

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_setting, parent, false);
        return new SettingViewHolder(view);
    }

    @Override
    protected int getDataCount(){
        return list.size();
    }

    @Override
    public int getItemType(int position){
        // Each position has its own view type, so holders are never shared between positions, and
        // -1 stays free for the footer.
        return position;
    }

    /**
     * Takes a raw ArrayList and keeps the caller's object as is, without copying it.
     */
    public void setList(ArrayList list){
        this.list = list;
        notifyDataSetChanged();
    }
}
