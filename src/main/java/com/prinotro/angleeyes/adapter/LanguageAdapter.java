/*
 * Language rows are bound to radio buttons whose checked state comes from the adapter's selected
 * language each time a row is bound. A tap only reports to the listener; the caller then calls
 * setSelected, which redraws every row so the check moves.
 */
package com.prinotro.angleeyes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.note.Language;

import java.util.List;

/**
 * List of languages as radio rows (item_language); the selected language's row is checked. A tap
 * reports the position and the language.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    private List<Language> list;
    /**
     * Null until setSelected is called, and while it is null no row is checked.
     */
    private Language selected;
    /**
     * Must be set before a row can be tapped, because the click lambda calls it without a null
     * check.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, Language item);
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;

        public LanguageViewHolder(View v) {
            super(v);
            // item_language's only child is the row's radio button
            radioButton = (RadioButton) ((ViewGroup) v).getChildAt(0);
        }
    }

    public LanguageAdapter(List<Language> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Checks the row whose code matches the given language's.
     */
    public void setSelected(Language language) {
        this.selected = language;
        // Every row is rebound, so the old row is unchecked and the new one is checked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        final Language item = list.get(position);
        holder.radioButton.setText(item.getName());
        // Rows are matched by code, not by identity, so a different Language object with the same
        // code still checks the row.
        holder.radioButton.setChecked(selected != null && item.getCode().equals(selected.getCode()));
        // A RadioButton checks itself when tapped, so other rows only uncheck after the caller
        // calls setSelected.
        holder.radioButton.setOnClickListener(v -> onItemClickListener.onItemClick(position, item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
