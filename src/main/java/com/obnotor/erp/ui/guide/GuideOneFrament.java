/*
 * Shows the first guide page and plays its entrance as soon as the view is created. The layout is
 * inflated once and cached. setAnimal drops the header image from the top while the person and
 * text slide in from the left, and all three start together.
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

public class GuideOneFrament extends Fragment {

    private View view;
    /**
     * Cleared after the first run, so a recreated view keeps its final, visible state instead of
     * replaying the entrance.
     */
    private boolean isFirst = true;
    private ImageView guide_one_biao, guide_one_person, guide_one_txt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflated only on the first call; a null root leaves attaching the view to the
            // fragment manager.
            view = inflater.inflate(R.layout.guide_one, null);
        }
        guide_one_biao = (ImageView) view.findViewById(R.id.guide_one_biao);
        guide_one_person = (ImageView) view.findViewById(R.id.guide_one_person);
        guide_one_txt = (ImageView) view.findViewById(R.id.guide_one_txt);
        // Called directly here, so the entrance needs no outside trigger and starts when the page
        // is first built.
        setAnimal();
        return view;
    }

    private void setAnimal() {
        if (isFirst) {
            Animation translate_guide_in_from_top = AnimationUtils.loadAnimation(getContext(), R.anim.guide_in_from_top);
            translate_guide_in_from_top.setInterpolator(new LinearInterpolator());
            guide_one_biao.setVisibility(View.VISIBLE);
            guide_one_biao.startAnimation(translate_guide_in_from_top);

            Animation translate_guide_left_in = AnimationUtils.loadAnimation(getContext(), R.anim.guide_left_in);
            translate_guide_left_in.setInterpolator(new LinearInterpolator());
            guide_one_person.setVisibility(View.VISIBLE);
            guide_one_person.startAnimation(translate_guide_left_in);

            guide_one_txt.setVisibility(View.VISIBLE);
            // Reuses the person's Animation instance, so the text moves in step with it.
            guide_one_txt.startAnimation(translate_guide_left_in);
            isFirst = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached view lets the next onCreateView add it to a container again.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
