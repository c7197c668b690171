/*
 * Lists AuthState entries as voice-command rows, each with a title, an edit button and a play
 * button. Besides the base class's row click, each row sends its edit and play taps to a separate
 * VoiceCommandListener, with the same item and position. getList returns the backing list itself,
 * and setList replaces it and redraws the rows.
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
import com.prinotro.angleeyes.note.AuthState;

import java.util.ArrayList;

public class VoiceCommandAdapter extends BaseRecyclerAdapter {
    private final String TAG = "VoiceCommandAdapter";
    private Context context;
    private ArrayList<AuthState> list;
    /**
     * Can be assigned directly or through setListener. It must be set before an edit or play
     * button is tapped, because the button handlers call it without a null check.
     */
    public VoiceCommandListener listener;

    static class VoiceCommandViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView titleView;
        ImageView editButton;

        ImageView playButton;

        public VoiceCommandViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.itemVoiceCommand);
            titleView = v.findViewById(R.id.tvTitle);
            editButton = v.findViewById(R.id.imgEditRecord);
            playButton = v.findViewById(R.id.imgPlay);
        }
    }

    public VoiceCommandAdapter(BaseActivity context) {
        super(context);
        this.context = context;
        this.list = new ArrayList<>();
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoiceCommandViewHolder voiceCommandViewHolder = (VoiceCommandViewHolder) holder;
        final AuthState item = list.get(position);

        voiceCommandViewHolder.titleView.setText(item.name);
        voiceCommandViewHolder.container.setOnClickListener(v -> onItemClickListener.onItemClick(item, position));

        // The edit and play buttons report to listener, not onItemClickListener, so the two
        // listeners are set separately.
        voiceCommandViewHolder.editButton.setOnClickListener(view -> {
            listener.onEditClick(item, position);
        });

        voiceCommandViewHolder.playButton.setOnClickListener(view -> {
            listener.onPlayClick(item, position);
        });

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_voice_command, parent, false);
        return new VoiceCommandViewHolder(view);
    }

    @Override
    protected int getDataCount() {
        return list.size();
    }

    @Override
    public int getItemType(int position) {
        return position;
    }

    /**
     * Returns the live list, not a copy. A caller that edits it changes what the rows show once a
     * notify method runs.
     */
    public ArrayList<AuthState> getList() {
        return list;
    }

    public void setList(ArrayList list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(VoiceCommandListener listener) {
        this.listener = listener;
    }

    /**
     * item is typed as Object, though this adapter always passes an AuthState.
     */
    public interface VoiceCommandListener {
        void onPlayClick(Object item, int pos);
        void onEditClick(Object item, int pos);
    }

}
