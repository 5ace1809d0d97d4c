package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.DynamicViewListener;
import com.bytedance.sdk.component.adexpress.dynamic.controller.DynamicWidgetFactory;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderListener;
import com.bytedance.sdk.component.adexpress.render.RenderResult;
import com.bytedance.sdk.component.adexpress.theme.ThemeChangeListener;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view a dynamic template renders into: it builds the widget tree of a laid-out template and
 * reports the outcome to its render listener.
 */
public class DynamicRootView extends FrameLayout implements ThemeChangeListener {
    private final AdRequest renderRequest;
    private final DynamicViewListener viewListener;
    private final boolean openDynamicDraw;
    private ExpressRenderListener renderListener;
    private DynamicBaseWidget rootWidget;
    private int renderType;
    private String bgColor;
    private final Map<Integer, String> materialTexts = new HashMap<>();
    private final List<AnimationController> animations = new ArrayList<>();
    private boolean soundMute;

    public DynamicRootView(Context context, ThemeStatusBroadcastReceiver themeReceiver, boolean openDynamicDraw,
            AdRequest renderRequest, DynamicViewListener viewListener) {
        super(context);
        this.renderRequest = renderRequest;
        this.viewListener = viewListener;
        this.openDynamicDraw = openDynamicDraw;
        if (themeReceiver != null) {
            themeReceiver.addListener(this);
        }
    }

    public AdRequest getRenderRequest() {
        return renderRequest;
    }

    public boolean isOpenDynamicDraw() {
        return openDynamicDraw;
    }

    public void setRenderListener(ExpressRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public ExpressRenderListener getRenderListener() {
        return renderListener;
    }

    public DynamicViewListener getViewListener() {
        return viewListener;
    }

    public DynamicBaseWidget getRootWidget() {
        return rootWidget;
    }

    /** Builds the widgets of the laid-out tree and reports success, or fails with 118/128. */
    public void render(LayoutNode layout, int renderType) {
        this.renderType = renderType;
        DynamicBaseWidget widget = DynamicWidgetFactory.createWidget(getContext(), this, layout);
        if (widget == null || !widget.build()) {
            onRenderFail(renderType == 3 ? 128 : 118, "no widget for the root node");
            return;
        }
        rootWidget = widget;
        addView(widget);
        widget.startAnimations();
        RenderResult result = new RenderResult();
        result.setSuccess(true);
        result.setWidth(layout.getTop());
        result.setHeight(layout.getRight());
        DynamicVideoView videoView = findVideoView(widget);
        if (videoView != null) {
            result.setVideoContainer(videoView.getVideoContainer());
        }
        if (renderListener != null) {
            renderListener.onRenderResult(result);
        }
    }

    /** The template's video widget (the host plays its video in it), if it has one. */
    private DynamicVideoView findVideoView(DynamicBaseWidget widget) {
        if (widget instanceof DynamicVideoView) {
            return (DynamicVideoView) widget;
        }
        for (int i = 0; i < widget.getChildCount(); i++) {
            if (widget.getChildAt(i) instanceof DynamicBaseWidget) {
                DynamicVideoView found = findVideoView((DynamicBaseWidget) widget.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void onRenderFail(int code, String message) {
        RenderResult result = new RenderResult();
        result.setSuccess(false);
        result.setCode(code);
        result.setMessage(message);
        if (renderListener != null) {
            renderListener.onRenderResult(result);
        }
    }

    public int getRenderType() {
        return renderType;
    }

    /** The template's background colour (#RRGGBB or #AARRGGBB); other values leave it as it is. */
    public void setBgColor(String color) {
        this.bgColor = color;
        if (!TextUtils.isEmpty(color)) {
            try {
                setBackgroundColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    public String getBgColor() {
        return bgColor;
    }

    /** The material texts of the template, by index. */
    public void setBgMaterialCenterCalcColor(Map<Integer, String> texts) {
        materialTexts.clear();
        if (texts != null) {
            materialTexts.putAll(texts);
        }
    }

    public Map<Integer, String> getMaterialTexts() {
        return materialTexts;
    }

    void addAnimation(AnimationController animation) {
        animations.add(animation);
    }

    /** Stops the running animations (the ad left the screen). */
    public void pause() {
        for (AnimationController animation : animations) {
            animation.cancel();
        }
    }

    /** Starts the animations again. */
    public void resume() {
        for (AnimationController animation : animations) {
            animation.start();
        }
    }

    public void setSoundMute(boolean mute) {
        this.soundMute = mute;
        if (viewListener != null) {
            viewListener.setSoundMute(mute);
        }
    }

    public boolean isSoundMute() {
        return soundMute;
    }

    @Override
    public void onThemeChanged(boolean dark) {
        if (rootWidget != null) {
            refreshTree(rootWidget);
        }
    }

    private void refreshTree(DynamicBaseWidget widget) {
        for (int i = 0; i < widget.getChildCount(); i++) {
            if (widget.getChildAt(i) instanceof DynamicBaseWidget) {
                refreshTree((DynamicBaseWidget) widget.getChildAt(i));
            }
        }
        widget.refresh();
    }
}
