package com.vivo.mobilead.lottie.content.stroke;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.model.content.ShapeTrimPath;
import com.vivo.mobilead.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A trim of the paths around it: start and end (percent of the length) and offset (degrees of a
 * full turn), animated; listeners hear every change.
 */
public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
    private final String name;
    private final ShapeTrimPath.Type type;
    private final BaseKeyframeAnimation<?, Float> start;
    private final BaseKeyframeAnimation<?, Float> end;
    private final BaseKeyframeAnimation<?, Float> offset;
    private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public TrimPathContent(BaseLayer layer, String name, ShapeTrimPath.Type type, BaseKeyframeAnimation<?, Float> start,
            BaseKeyframeAnimation<?, Float> end, BaseKeyframeAnimation<?, Float> offset) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        layer.addAnimation(start);
        layer.addAnimation(end);
        layer.addAnimation(offset);
        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public ShapeTrimPath.Type getType() {
        return type;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return start;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return end;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offset;
    }
}
