/*
 * Base for the list adapters. Subclasses supply the data count, view types, holder creation and
 * binding, and this class adds an optional footer row after the data. getItemCount adds one slot
 * for footerView when there is data, and getItemViewType marks that last slot with type -1.
 * onCreateViewHolder turns -1 into a FooterViewHolder around footerView, and onBindViewHolder
 * skips binding for it. Row taps go to the shared onItemClickListener, which the subclasses call
 * from their bound views.
 */
package com.prinotro.angleeyes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.base.BaseActivity;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected BaseActivity context;
    protected LayoutInflater inflater;
    protected OnItemClickListener onItemClickListener;
    protected View footerView = null;
    private boolean isHasNext = true;

    protected abstract int getDataCount(); //getItemCount

    /**
     * The value -1 is reserved for the footer. onCreateViewHolder treats it as the footer, so
     * subclasses must return any other value here.
     */
    protected abstract int getItemType(int position); //getItemViewType

    //abstract 메서드들
    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public BaseRecyclerAdapter(BaseActivity _context) {
        context = _context;
        inflater = LayoutInflater.from(_context);
    }

    public interface OnItemClickListener {
        void onItemClick(Object item, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount(){
        int footer = footerView != null ? 1 : 0;
        // For example, 5 data rows plus a footer gives 6 slots. 0 rows gives 0, so an empty list
        // shows no footer either.
        return getDataCount() > 0 ? getDataCount() + footer : getDataCount();
    }

    @Override
    public int getItemViewType(int position){
        // The footer always takes the last slot. With 5 rows and a footer, position 5 returns -1,
        // and positions 0 to 4 go to getItemType.
        if(position == getItemCount() - 1 && footerView != null) {
            return -1;
        } else {
            return getItemType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        // Footer holders carry no data, so bindItemViewHolder only sees positions of real data
        // rows.
        if(!(holder instanceof FooterViewHolder)){
            bindItemViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        if(viewType == -1){
            return new FooterViewHolder(footerView);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder{

        public FooterViewHolder(View v){
            super(v);
        }
    }

}
