package com.vivo.mobilead.lottie.stroke;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.model.content.ShapeTrimPath;
import com.vivo.mobilead.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A trim path: the start and end (percent of the length) and offset (degrees, 360 the whole
 * length) of the part of the paths that is drawn. Its listeners hear when any of them changes.
 */
public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
    private final ShapeTrimPath.Type type;
    private final BaseKeyframeAnimation<?, Float> start;
    private final BaseKeyframeAnimation<?, Float> end;
    private final BaseKeyframeAnimation<?, Float> offset;
    private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public TrimPathContent(BaseLayer layer, ShapeTrimPath.Type type, BaseKeyframeAnimation<?, Float> start,
                           BaseKeyframeAnimation<?, Float> end, BaseKeyframeAnimation<?, Float> offset) {
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        for (BaseKeyframeAnimation<?, Float> animation : new BaseKeyframeAnimation[]{start, end, offset}) {
            if (layer != null) {
                layer.addAnimation(animation);
            }
            animation.addUpdateListener(this);
        }
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    ShapeTrimPath.Type getType() {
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
