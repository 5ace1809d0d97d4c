package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

/** One render session of the virtual-view engine: its Android context, templates, image source and condition. */
public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final StringLoader stringLoader = new StringLoader();
    private final ImageLoader imageLoader = new ImageLoader();
    private final ContainerService containerService;
    private Object dynamicCondition;

    public VafContext(Context context) {
        this.context = context;
        this.containerService = new ContainerService(this);
    }

    /** The context views are built with. */
    public Context forViewConstruction() {
        return context;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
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

    /** The host's condition object that views built in this session consult (the host's own type). */
    @SuppressWarnings("unchecked")
    public <T> T getDynamicCondition() {
        return (T) dynamicCondition;
    }

    public void setDynamicCondition(Object condition) {
        this.dynamicCondition = condition;
    }
}
