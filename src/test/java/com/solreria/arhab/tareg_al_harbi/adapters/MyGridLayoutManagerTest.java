/*
 * Checks three things on MyGridLayoutManager: the span sizes its spanSizeLookup gives with the
 * header and footer flags, its right-to-left choice from StarterApplication.language, and its
 * scroll switch.
 */
package com.solreria.arhab.tareg_al_harbi.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solreria.arhab.tareg_al_harbi.AppTestBase;
import com.solreria.arhab.tareg_al_harbi.utils.StarterApplication;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyGridLayoutManagerTest extends AppTestBase {

    @Test
    public void headerAndFooterSpanTheRowItemsOneCellRightToLeftInArabic() {
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        MyGridLayoutManager grid = new MyGridLayoutManager(app, 3, items);
        grid.setHasHeader(true);
        grid.setHasFooter(true);

        // With a header and 3 items in 3 columns, position 0 takes all 3 spans. The items sit at 1
        // to 3 with one span each, and the footer at 4 (items plus one) takes all 3.
        assertEquals(3, grid.spanSizeLookup.getSpanSize(0));
        assertEquals(1, grid.spanSizeLookup.getSpanSize(1));
        assertEquals(1, grid.spanSizeLookup.getSpanSize(3));
        assertEquals(3, grid.spanSizeLookup.getSpanSize(4));
        // The caller's list, not a copy: the footer follows it.
        items.add("d");
        // With "d" added, position 4 is now an item and the footer moves to 5.
        assertEquals(1, grid.spanSizeLookup.getSpanSize(4));
        assertEquals(3, grid.spanSizeLookup.getSpanSize(5));

        // The layout is right to left until the language is set to "en".
        assertTrue(grid.isLayoutRTL());
        StarterApplication.language = "en";
        assertFalse(grid.isLayoutRTL());

        assertTrue(grid.canScrollVertically());
        grid.setScrollEnabled(false);
        assertFalse(grid.canScrollVertically());
    }

    @Test
    public void withoutAHeaderTheFooterFollowsTheLastItem() {
        MyGridLayoutManager grid = new MyGridLayoutManager(app, 2, Arrays.asList("a", "b"));
        grid.setHasFooter(true);

        assertEquals(1, grid.spanSizeLookup.getSpanSize(0));
        // Without a header the items take 0 and 1, so the footer lands at 2, the list size, and
        // spans both columns.
        assertEquals(2, grid.spanSizeLookup.getSpanSize(2));
    }
}
