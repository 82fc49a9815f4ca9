package com.qq.e.dl.config;

/**
 * A parsed template under its id: the layout tree the engine builds views from.
 */
public class ViewDescriptor {
    public final String id;
    public final Layout2 root;

    public ViewDescriptor(String id, Layout2 root) {
        this.id = id;
        this.root = root;
    }
}
