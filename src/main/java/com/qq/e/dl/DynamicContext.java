package com.qq.e.dl;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.dl.util.ActivityTracker;

/**
 * Mutable holder for the collaborators of one render; every setter is a plain assignment with no
 * null checks.
 */
public class DynamicContext {
    private final Context context;
    private String label = decrypt_string.decrypt(new int[]{18463});
    private AdType listener;
    private ReportParams renderer;
    private ViewContext bindingHelper;
    private NodeProvider nodeProvider;
    private RootNode rootNode;
    private int level;
    private EventSink eventSink;
    private int state;

    public DynamicContext(Context context) {
        this.context = context;
        // Creating a context also initializes ActivityTracker with the given Android context.
        ActivityTracker.init(context);
    }

    public int getState() {
        return state;
    }

    public void setState(int i) {
        state = i;
    }

    public boolean isActive() {
        // Only states 1 and 2 count as active; every other value, including the initial 0, is
        // inactive.
        return state == 2 || state == 1;
    }

    public void setListener(AdType adType) {
        listener = adType;
    }

    public void setRenderer(ReportParams reportParams) {
        renderer = reportParams;
    }

    public void setBindingHelper(ViewContext viewContext) {
        bindingHelper = viewContext;
    }

    public void setNodeProvider(NodeProvider provider) {
        nodeProvider = provider;
    }

    public void setRootNode(RootNode node) {
        rootNode = node;
    }

    public void setEventSink(EventSink sink) {
        eventSink = sink;
    }

    public void setLabel(String str) {
        label = str;
    }

    public AdType getListener() {
        return listener;
    }

    public void setLevel(int i) {
        level = i;
    }

    public ReportParams getRenderer() {
        return renderer;
    }

    public Context getContext() {
        return context;
    }

    public String getLabel() {
        return label;
    }

    public ViewContext getBindingHelper() {
        return bindingHelper;
    }

    /**
     * getBindingHelper under the name the components use.
     */
    public ViewContext getData() {
        return bindingHelper;
    }

    public RootNode getRootNode() {
        return rootNode;
    }

    public NodeProvider getNodeProvider() {
        return nodeProvider;
    }

    public int getLevel() {
        return level;
    }

    public EventSink getEventSink() {
        return eventSink;
    }
}
