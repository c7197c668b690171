/*
 * Lists Investment records as rows under BaseRecyclerAdapter, one row per record. Each row shows
 * the name, transaction code, creation date and status. setList replaces the backing list and
 * clear empties it in place, and each is followed by notifyDataSetChanged so the RecyclerView
 * redraws. Row taps go to the base class's onItemClickListener with the record and its position.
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
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.response.Investment;

import java.util.ArrayList;

public class InvestmentListAdapter extends BaseRecyclerAdapter {
    private final String TAG = "InvestmentListAdapter";
    private Context context;
    private ArrayList<Investment> list;

    /**
     * Views are looked up once per holder. item_investment_list must contain these ids, with
     * itemInformation being a LinearLayout, or the assignment fails with a ClassCastException.
     */
    static class InvestmentListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView imageView;
        TextView titleView;
        TextView pricingView;
        TextView dateView;
        TextView statusView;

        public InvestmentListViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.itemInformation);
            imageView = v.findViewById(R.id.img);
            titleView = v.findViewById(R.id.tvTitle);
            pricingView = v.findViewById(R.id.tvPricing);
            dateView = v.findViewById(R.id.tvDate);
            statusView = v.findViewById(R.id.tvStatus);
        }
    }

    public InvestmentListAdapter(BaseActivity context) {
        super(context);
        this.context = context;
        this.list = new ArrayList<>();
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        InvestmentListViewHolder investmentListViewHolder = (InvestmentListViewHolder) holder;
        final Investment item = list.get(position);

        investmentListViewHolder.titleView.setText(item.getInvestmentName());
        investmentListViewHolder.pricingView.setText(item.getTransactionCode());
        investmentListViewHolder.dateView.setText(CommonUtils.isoToDmy(item.getCreatedAt()));
        investmentListViewHolder.statusView.setText(item.getStatus());
        // onItemClickListener must be set before a row is tapped, because the lambda calls it
        // without a null check.
        investmentListViewHolder.container.setOnClickListener(v -> onItemClickListener.onItemClick(item, position));

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_investment_list, parent, false);
        return new InvestmentListViewHolder(view);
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
     * Empties the current list object in place. After setList, that object is the caller's own
     * list, so the caller sees it emptied too.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();

    }

    /**
     * Stores the caller's list by reference. The elements must be Investment objects, or the
     * assignment in bindItemViewHolder throws.
     */
    public void setList(ArrayList list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
