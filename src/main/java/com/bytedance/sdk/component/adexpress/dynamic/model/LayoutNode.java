package com.bytedance.sdk.component.adexpress.dynamic.model;

import java.util.List;

/**
 * A laid-out box of the dynamic view tree: position and size in dp, the template node it places,
 * and its children row by row.
 */
public class LayoutNode {
    public float x;
    public float y;
    public float width;
    public float height;
    public String tag;
    public float remaining;
    public LayoutNode2 element;
    public List<List<LayoutNode>> childRows;
    public LayoutNode parent;
    public List<LayoutNode2> row;
    /** 65536 marks a failed layout. */
    public float size;
}
