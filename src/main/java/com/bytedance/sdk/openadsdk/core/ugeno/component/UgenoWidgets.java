package com.bytedance.sdk.openadsdk.core.ugeno.component;

import android.view.View;

import com.bytedance.adsdk.template.LottieTemplateView;
import com.bytedance.adsdk.ugeno.animation2.ComponentRegistry;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.ui.recycler.RecyclerWidget;
import com.bytedance.adsdk.ugeno.widget.drawabletext.DrawableTextView;
import com.bytedance.sdk.openadsdk.core.ugeno.component.composite.CompositeTextComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.component.defaults.DefaultTextComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.component.frame.FrameComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;

/**
 * Registers the SDK's own ugeno widget types with the engine, so templates can name them:
 * "Video", "Frame", "CompositeText", "DefaultText", and the engine's own "Lottie" (an animation whose
 * texts come from the data), "Recycler" (a list drawn from its item templates) and "DrawableText"
 * (a text with an image beside it). The renderers call register() before they
 * build a template; registering again replaces the same factories.
 */
public final class UgenoWidgets {
    private UgenoWidgets() {
    }

    @SuppressWarnings("unchecked")
    private static BaseWidget<View> widget(BaseWidget<?> w) {
        return (BaseWidget<View>) w;
    }

    public static void register() {
        ComponentRegistry.register("Video", context -> widget(new VideoComponent(context)));
        ComponentRegistry.register("Frame", context -> widget(new FrameComponent(context)));
        ComponentRegistry.register("CompositeText", context -> widget(new CompositeTextComponent(context)));
        ComponentRegistry.register("DefaultText", context -> widget(new DefaultTextComponent(context)));
        ComponentRegistry.register("Lottie", context -> widget(new LottieTemplateView(context)));
        ComponentRegistry.register("Recycler", context -> widget(new RecyclerWidget(context)));
        ComponentRegistry.register("DrawableText", context -> widget(new DrawableTextView(context)));
    }
}
