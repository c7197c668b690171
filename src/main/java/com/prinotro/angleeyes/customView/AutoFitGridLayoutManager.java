/*
 * A grid layout manager that chooses its span count from the space it has and a column width, and
 * recomputes it only when a change is flagged.
 */
package com.prinotro.angleeyes.customView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    private boolean columnWidthChanged;
    private int columnWidth;

    protected AutoFitGridLayoutManager() {
        super(null, 1);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (columnWidthChanged && columnWidth > 0) {
            int totalSpace;
            if (getOrientation() == VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }
            // Example: a width of 1080 px with 40 px of padding and 250 px columns gives 1040 /
            // 250 = 4 spans. Math.max keeps at least one span when a column is wider than the
            // space.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            // Cleared so later layout passes keep this span count until the flag is set again.
            columnWidthChanged = false;
        }
        super.onLayoutChildren(recycler, state);
    }


}
