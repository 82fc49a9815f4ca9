/*
 * Feeds the mediation debugger list with a single section whose rows are the list handed in,
 * topped by a TEXT header item with a decoded explanatory title. The adapter keeps the list it is
 * given and returns that same list, so later changes to it appear once the adapter is notified.
 */
package com.branolia.impl;

import android.content.Context;

import com.common.decrypt_string;

import java.util.List;

class Adapter extends SectionedAdapter {
    final MediationDebuggerListActivity2 outer;
    final List items2;

    Adapter(final MediationDebuggerListActivity2 outer, Context context, List items) {
        super(context);
        this.outer = outer;
        this.items2 = items;
    }

    @Override
    protected ListItem createHeaderItem() {
        return new ListItem.Builder(ListItem.ItemType.TEXT).setTitle(decrypt_string.decrypt(new int[]{49526, 55, 86, 6, 26, 3, 5, 86, 31, 24, 86, 16, 4, 25, 24, 2, 86, 25, 16, 86, 19, 23, 21, 30, 86, 5, 19, 17, 27, 19, 24, 2, 86, 31, 24, 18, 31, 21, 23, 2, 19, 5, 86, 31, 24, 21, 26, 3, 5, 31, 25, 24, 86, 23, 24, 18, 86, 23, 86, 27, 31, 24, 3, 5, 86, 31, 24, 18, 31, 21, 23, 2, 19, 5, 86, 19, 14, 21, 26, 3, 5, 31, 25, 24, 88, 86, 34, 30, 19, 86, 21, 25, 27, 27, 23, 86, 31, 24, 86, 21, 25, 27, 27, 23, 91, 5, 19, 6, 23, 4, 23, 2, 19, 18, 86, 0, 23, 26, 3, 19, 5, 86, 16, 3, 24, 21, 2, 31, 25, 24, 5, 86, 23, 5, 86, 23, 24, 86, 123742, 86, 94, 25, 4, 95, 86, 25, 6, 19, 4, 23, 2, 25, 4, 90, 86, 23, 24, 18, 86, 23, 86, 24, 19, 1, 86, 4, 25, 1, 86, 16, 3, 24, 21, 2, 31, 25, 24, 5, 86, 23, 5, 86, 23, 24, 86, 123729, 86, 94, 23, 24, 18, 95, 86, 25, 6, 19, 4, 23, 2, 25, 4, 88})).build();
    }

    @Override
    protected int getSectionCount() {
        // The count is fixed at one section, so the sectionIndex arguments below are ignored and
        // every index gets the same rows.
        return 1;
    }

    @Override
    protected List getSectionItems(final int sectionIndex) {
        return this.items2;
    }

    @Override
    protected int getSectionItemCount(final int sectionIndex) {
        return this.items2.size();
    }

    @Override
    protected ListItem getSectionHeader(int sectionIndex) {
        // Each call builds a new FooterItem with a decoded label, whatever the index.
        return new FooterItem(decrypt_string.decrypt(new int[]{43959, 228, 242, 240, 250, 242, 249, 227, 151, 227, 246, 229, 240, 242, 227, 254, 249, 240}));
    }
}
