package com.bytedance.adsdk.ugeno;

import com.bytedance.adsdk.ugeno.expression.ExpressionParser;
import com.bytedance.adsdk.ugeno.it.trigger.AnimationController;

/**
 * The template engine's shared services: image loading, expression parsing and (when the host
 * provides one) the shake/tilt animation controller.
 */
public final class WidgetFactory {
    private static final WidgetFactory INSTANCE = new WidgetFactory();

    private volatile ImageLoader imageLoader = new ImageLoader();
    private volatile ExpressionParser expressionParser = new ExpressionParser();
    private volatile AnimationController animationController;

    private WidgetFactory() {
    }

    public static WidgetFactory getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        if (imageLoader != null) this.imageLoader = imageLoader;
    }

    public ExpressionParser getExpressionParser() {
        return expressionParser;
    }

    public void setExpressionParser(ExpressionParser expressionParser) {
        if (expressionParser != null) this.expressionParser = expressionParser;
    }

    /** Null until the host sets one; widgets then skip their sensor-driven actions. */
    public AnimationController getAnimationController() {
        return animationController;
    }

    public void setAnimationController(AnimationController animationController) {
        this.animationController = animationController;
    }
}
