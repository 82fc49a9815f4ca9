package com.branolia.impl;

/**
 * Where a tapped debugger row sits: its section and its row inside the section.
 */
public class DebuggerListItem {
    private final int section;
    private final int row;

    public DebuggerListItem(int section, int row) {
        this.section = section;
        this.row = row;
    }

    public int getSection() {
        return section;
    }

    public int getRow() {
        return row;
    }
}
