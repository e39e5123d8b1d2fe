/*
 * Lays out a RecyclerView grid in which an optional first row and an optional last row take the
 * full width and every other position takes one cell. It can also block vertical scrolling, and it
 * mirrors the layout right to left when the app language is "ar".
 */
package com.solreria.arhab.tareg_al_harbi.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.solreria.arhab.tareg_al_harbi.utils.StarterApplication;

import java.util.List;

public class MyGridLayoutManager extends GridLayoutManager {
    private int spanCount;
    private List<?> items;
    private boolean hasHeader = false;
    private boolean hasFooter = false;
    private boolean scrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount, List<?> items) {
        super(context, spanCount);
        this.spanCount = spanCount;
        this.items = items;

        // The lookup field is initialized before this constructor body runs, so it is not null
        // here. The items list is kept by reference, so later changes to it change which position
        // counts as the footer.
        setSpanSizeLookup(spanSizeLookup);
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Turning scrolling off blocks vertical scrolling even when the base manager would allow
        // it.
        return scrollEnabled && super.canScrollVertically();
    }

    // Header and footer rows span the full width, items take one cell each
    public SpanSizeLookup spanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // With a header, every item shifts down one position. For 6 items with a header, a
            // footer and spanCount 3, positions 0 and 7 get 3 cells and positions 1 to 6 get 1
            // each.
            int itemCount;
            if (hasHeader) {
                itemCount = items.size() + 1;
            }
            else {
                itemCount = items.size();
            }

            if (position == 0  && hasHeader)
                return spanCount;

            else if (position == itemCount && hasFooter)
                return spanCount;

            else
                return 1;
        }
    };

    @Override
    protected boolean isLayoutRTL() {
        // StarterApplication.language must be set before layout runs, or this call throws.
        return StarterApplication.language.equalsIgnoreCase("ar");
    }
}
