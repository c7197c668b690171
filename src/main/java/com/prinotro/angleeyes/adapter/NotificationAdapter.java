/*
 * Received notifications are shown through the hooks of BaseRecyclerAdapter as three text fields
 * per row. The adapter shares its list with the caller in both directions: setData keeps the
 * caller's list and getData returns that same list. Every position has its own view type.
 */
package com.prinotro.angleeyes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.note.NotificationData;

import java.util.ArrayList;
import java.util.List;

/**
 * List of received notifications showing title, message and time of receipt. A tap reports the
 * NotificationData and its position.
 */
public class NotificationAdapter extends BaseRecyclerAdapter {
    private final String TAG = "NotificationAdapter";
    private Context context;
    private ArrayList<NotificationData> list;

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView titleView;
        TextView messageView;
        TextView timeView;

        public NotificationViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.itemNotification);
            titleView = v.findViewById(R.id.tvTitle);
            messageView = v.findViewById(R.id.tvMessage);
            timeView = v.findViewById(R.id.tvTime);
        }
    }

    public NotificationAdapter(BaseActivity context) {
        super(context);
        this.context = context;
        // Starts empty, so the list shows nothing until setData is called.
        this.list = new ArrayList<>();
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
        final NotificationData item = list.get(position);

        notificationViewHolder.titleView.setText(item.getTitle());
        notificationViewHolder.messageView.setText(item.getMessage());
        // The time is shown exactly as stored in NotificationData, with no formatting here.
        notificationViewHolder.timeView.setText(item.getTime());
        // onItemClickListener must be set before rows can be tapped.
        notificationViewHolder.container.setOnClickListener(v -> onItemClickListener.onItemClick(item, position));
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    protected int getDataCount() {
        return list.size();
    }

    @Override
    public int getItemType(int position) {
        // Each position has its own view type, so holders are never recycled across positions.
        return position;
    }

    public List<NotificationData> getData() {
        // Returns the live list, not a copy, so changes made through it reach the screen only
        // after a notify.
        return list;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setData(ArrayList<NotificationData> list) {
        this.list = list;
        // A full refresh of every row after the reference is swapped.
        notifyDataSetChanged();
    }
}
