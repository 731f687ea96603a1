/*
 * Shows the third guide page with a two-stage entrance. onCreateView inflates and caches the
 * layout and binds the images. setAnimal slides the person and text in from the left using one
 * shared animation. When that animation ends, it drops the header image from the top. setAnimal is
 * public and, guarded by isFirst, runs at most once per instance.
 */
package com.obnotor.erp.ui.guide;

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

public class GuideThreeFrament extends Fragment {

    private View view;
    /**
     * Set to false once setAnimal has run, so later calls do nothing.
     */
    private boolean isFirst = true;
    private ImageView guide_three_biao, guide_three_person, guide_three_txt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.guide_three, null);
        }
        // Bound on every onCreateView call; the reused view returns the same widgets each time.
        guide_three_biao = (ImageView) view.findViewById(R.id.guide_three_biao);
        guide_three_person = (ImageView) view.findViewById(R.id.guide_three_person);
        guide_three_txt = (ImageView) view.findViewById(R.id.guide_three_txt);
        return view;
    }

    /**
     * Reads the image fields bound in onCreateView, so it must be called after the view has been
     * created.
     */
    public void setAnimal() {
        if (isFirst) {
            Animation guide_left_in = AnimationUtils.loadAnimation(getContext(), R.anim.guide_left_in);
            guide_left_in.setInterpolator(new LinearInterpolator());
            guide_three_person.setVisibility(View.VISIBLE);
            guide_three_person.startAnimation(guide_left_in);

            // Chains the second stage: the header image stays hidden until the slide-in finishes.
            guide_left_in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation guide_in_from_top = AnimationUtils.loadAnimation(getContext(), R.anim.guide_in_from_top);
                    guide_in_from_top.setInterpolator(new LinearInterpolator());
                    guide_three_biao.setVisibility(View.VISIBLE);
                    guide_three_biao.startAnimation(guide_in_from_top);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            guide_three_txt.setVisibility(View.VISIBLE);
            // Starts the same Animation the person uses, so the text moves in step with it.
            guide_three_txt.startAnimation(guide_left_in);


            isFirst = false;
        }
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
