/*
 * Shows the second guide page. The person and text slide in from the left, and when that ends, the
 * plane image flies along a curved path. The layout is inflated once and cached. setAnimal starts
 * the sequence, and anim moves the plane frame by frame along a quadratic Bezier curve. The
 * curve's points are offsets given in dp and converted to pixels with dip2px.
 */
package com.obnotor.erp.ui.guide;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.obnotor.erp.R;
import com.obnotor.erp.ui.RPoint;

public class GuideTwoFrament extends Fragment {

    private View view;
    private ImageView guide_two_feiji, guide_two_person, guide_two_txt;
    /**
     * Last position computed by anim, in pixels; both are reset to 0 at the start of each run.
     */
    float x = 0;
    float y = 0;
    /**
     * Cleared after the first setAnimal run, so the sequence plays at most once per instance.
     */
    private boolean isFirst = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.guide_two, null);
        }

        guide_two_feiji = (ImageView) view.findViewById(R.id.guide_two_feiji);
        guide_two_person = (ImageView) view.findViewById(R.id.guide_two_person);
        guide_two_txt = (ImageView) view.findViewById(R.id.guide_two_txt);
        return view;
    }

    /**
     * Uses the image fields bound in onCreateView, so it must be called after the view has been
     * created.
     */
    public void setAnimal() {
        if (isFirst) {
            Animation guide_left_in = AnimationUtils.loadAnimation(getContext(), R.anim.guide_left_in);
            guide_left_in.setInterpolator(new LinearInterpolator());
            guide_two_person.setVisibility(View.VISIBLE);
            guide_two_person.startAnimation(guide_left_in);
            guide_two_txt.setVisibility(View.VISIBLE);
            guide_two_txt.startAnimation(guide_left_in);
            guide_left_in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    guide_two_feiji.setVisibility(View.VISIBLE);
                    // The flight starts only after the slide-in ends, and it takes the plane's
                    // position at that moment as its start point.
                    anim(guide_two_feiji);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            isFirst = false;
        }
    }

    private void anim(View view) {
        x = 0;
        y = 0;
        RPoint p0 = new RPoint();
        // getX/getY are pixels relative to the parent and include any translation, so the curve
        // starts where the view is drawn now.
        p0.mX = (float) view.getX();
        p0.mY = (float) view.getY();

        RPoint p1 = new RPoint();
        // Control point 30dp right and 250dp up, which pulls the path into an arc above the
        // straight line from start to end; at density 2 this is 60px right and 500px up.
        p1.mX = (float) (view.getX() + dip2px(getContext(), 30));
        p1.mY = (float) (view.getY() - dip2px(getContext(), 250));

        RPoint p2 = new RPoint();
        // End point 155dp right and 10dp down; at density 2 that is 310px and 20px.
        p2.mX = view.getX() + dip2px(getContext(), 155);
        p2.mY = view.getY() + dip2px(getContext(), 10);

        // moves the view along a quadratic Bezier curve through p0, p1, p2
        ObjectAnimator animator = new ObjectAnimator();
        // The animated value runs from 0 to 1 over 500 ms and serves as the Bezier parameter t;
        // the view moves only through the update listener.
        animator.setFloatValues(0, 1);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // B(t) = (1-t)²P0 + 2t(1-t)P1 + t²P2. At density 2, from start (x0, y0) with t =
                // 0.5: x = x0 + 0.5·60 + 0.25·310 = x0 + 107.5, and y = y0 − 0.5·500 + 0.25·20 =
                // y0 − 245.
                x = (1 - fraction) * (1 - fraction) * p0.mX + 2 * fraction * (1 - fraction) * p1.mX + fraction * fraction * p2.mX;
                y = (1 - fraction) * (1 - fraction) * p0.mY + 2 * fraction * (1 - fraction) * p1.mY + fraction * fraction * p2.mY;
                view.setX(x);
                view.setY(y);
            }
        });
        animator.setTarget(1);
        animator.start();
    }

    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before
     * truncating, which rounds to nearest. For example, 10dp at density 1.75 is 17.5, plus 0.5
     * gives 18.0, so the result is 18. Truncation goes toward zero, so this rounding holds for
     * non-negative inputs like those used here.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached view from its old container lets the next onCreateView add it to a
        // container again.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
