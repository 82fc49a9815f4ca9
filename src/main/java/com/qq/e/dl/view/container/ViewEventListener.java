package com.qq.e.dl.view.container;

import android.view.View;

import com.qq.e.dl.ViewContext;

/**
 * Hears the events of a top-level template view; holds the view and the image context of its
 * template.
 */
public class ViewEventListener {
    private final View view;
    private final ViewContext viewContext;

    public ViewEventListener(View view, ViewContext viewContext) {
        this.view = view;
        this.viewContext = viewContext;
    }
}
