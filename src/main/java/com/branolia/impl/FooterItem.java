package com.branolia.impl;

import android.text.SpannedString;

/**
 * A section row of the debugger lists: a title only.
 */
public class FooterItem extends ListItem {

    public FooterItem(String title) {
        super(ItemType.SECTION);
        this.title = new SpannedString(title);
    }
}
