package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;
import com.vivo.advv.vaf.virtualview.event.EventManager;

/**
 * Everything one set of virtual views shares: the context, view manager, container service,
 * image loader, event manager and the ad's dynamic condition.
 */
public class VafContext {
    private final Context context;
    private final ViewManager viewManager;
    private final ContainerService containerService;
    private final ImageLoader imageLoader = new ImageLoader();
    private final EventManager eventManager = new EventManager();
    private IDynamicCondition dynamicCondition;

    public VafContext(Context context) {
        this.context = context;
        this.viewManager = new ViewManager(this);
        this.containerService = new ContainerService(this);
    }

    public Context forViewConstruction() {
        return context;
    }

    public Context getContext() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public ContainerService getContainerService() {
        return containerService;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoaderAdapter(ImageLoader.IImageLoaderAdapter adapter) {
        imageLoader.setImageLoaderAdapter(adapter);
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public IDynamicCondition getDynamicCondition() {
        return dynamicCondition;
    }

    public void setDynamicCondition(IDynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }
}
