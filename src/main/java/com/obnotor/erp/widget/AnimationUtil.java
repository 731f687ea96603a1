package com.obnotor.erp.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animations of the project screens.
 */
public class AnimationUtil {

    /**
     * Opens a text view to the given height, or closes it back to its height at the start, over
     * duration milliseconds.
     */
    public static Animation textViewAnimation(final View target, final boolean open, long duration, final int openHeight) {
        final int startHeight = target.getHeight();
        final int endHeight = open ? openHeight : target.getMinimumHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float time, Transformation t) {
                ViewGroup.LayoutParams params = target.getLayoutParams();
                params.height = (int) (startHeight + (endHeight - startHeight) * time);
                target.setLayoutParams(params);
            }
        };
        animation.setDuration(duration);
        return animation;
    }
}
