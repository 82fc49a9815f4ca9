/*
 * Holds the per-render state that a dynamic template shares with its components: the Android
 * context, a label, binding data, node provider, root node, event sink, controllers, theme color,
 * sample rate and engine config. Callers fill it through setters and components read it back.
 * Apart from the constructor and getMediaController, each method only stores or returns a field.
 * Each getter returns null or 0 until its setter runs, except getContext, getLabel and
 * getMediaController.
 */
package com.qq.e.dl;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.dl.util.ActivityTracker;

import org.json.JSONObject;

public class DynamicContext {
    private final Context context;
    private String label = decrypt_string.decrypt(new int[]{18463});
    private AdType listener;
    private ReportParams renderer;
    /**
     * Backs both getBindingHelper and getData, so a value set through setBindingHelper is seen
     * through either getter.
     */
    private ViewContext bindingHelper;
    private NodeProvider nodeProvider;
    private RootNode rootNode;
    private int level;
    private EventSink eventSink;
    /**
     * A plain int with no range check; isActive treats 1 and 2 as active and every other value,
     * including the default 0, as inactive.
     */
    private int state;
    private Controller playbackController;
    private Controller frameTracker;
    private String color;
    private int sampleRate;
    private JSONObject config;

    public DynamicContext(Context context) {
        this.context = context;
        // Runs on every construction, so ActivityTracker.init is called once for each context
        // object built.
        ActivityTracker.init(context);
    }

    public int getState() {
        return state;
    }

    public void setState(int i) {
        state = i;
    }

    public boolean isActive() {
        // After setState(1) or setState(2) this gives true; after setState(3), or on a fresh
        // instance whose state is 0, it gives false.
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

    /** The controller of the template's shake components. */
    public void setPlaybackController(Controller controller) {
        playbackController = controller;
    }

    public Controller getPlaybackController() {
        return playbackController;
    }

    /** The controller of the template's tilt/twist components. */
    public void setFrameTracker(Controller tracker) {
        frameTracker = tracker;
    }

    public Controller getFrameTracker() {
        return frameTracker;
    }

    /** The ad's theme color, when it has one. */
    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    /** Percent of renders whose events are sampled for reports. */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /** The engine config of this render, or null. */
    public void setConfig(JSONObject config) {
        this.config = config;
    }

    /**
     * Returns null until setConfig is called.
     */
    public JSONObject getConfig() {
        return config;
    }

    /**
     * Created lazily by getMediaController and then reused, so all callers of one context share
     * one MediaController.
     */
    private com.qq.e.comm.plugin.dl.media.MediaController mediaController;

    /** The controller of the template's media views. */
    public com.qq.e.comm.plugin.dl.media.MediaController getMediaController() {
        if (mediaController == null) {
            mediaController = new com.qq.e.comm.plugin.dl.media.MediaController();
        }
        return mediaController;
    }
}
