/*
 * Shows the last guide page and the button that ends the guide. onCreateView inflates the layout
 * once, caches it and binds the images. setAnimal then plays a three-stage entrance: the person
 * and text slide in, then four icons slide in, then the button pushes in. Pressing the button
 * saves the app version and a not-first-launch flag, then opens the login screen.
 */
package com.obnotor.erp.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.ui.login.LoginActivity;
import com.obnotor.erp.widget.NoDoubleClickListener;

public class GuideFourFrament extends Fragment {

    /**
     * Inflated root kept for the fragment's lifetime; onCreateView reuses it instead of inflating
     * again, and onDestroyView detaches it so it can be attached again.
     */
    private View view;
    /**
     * Cleared after the first setAnimal run, so the entrance sequence plays at most once per
     * fragment instance.
     */
    private boolean isFirst = true;
    private ImageView guide_four_1, guide_four_2, guide_four_3, guide_four_4, guide_four_person, guide_four_txt, guide_four_button;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root applies none of the container's layout params here; the
        // fragment manager adds the returned view to the container itself.
        if (view == null) {
            view = inflater.inflate(R.layout.guide_four, null);
        }
        // These lookups repeat on every onCreateView call; because the view is reused, they return
        // the same widgets each time.
        guide_four_1 = (ImageView) view.findViewById(R.id.guide_four_1);
        guide_four_2 = (ImageView) view.findViewById(R.id.guide_four_2);
        guide_four_3 = (ImageView) view.findViewById(R.id.guide_four_3);
        guide_four_4 = (ImageView) view.findViewById(R.id.guide_four_4);
        guide_four_person = (ImageView) view.findViewById(R.id.guide_four_person);
        guide_four_txt = (ImageView) view.findViewById(R.id.guide_four_txt);
        guide_four_button = (ImageView) view.findViewById(R.id.guide_four_button);
        // The tap finishes the guide in a fixed order: store the version code, open login, close
        // this activity, then clear the first-launch flag.
        guide_four_button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                SharedPreferencesUtil.setSetting(getContext(),"version_code", CommonUtil.getVersionCode2(getContext()));
                //跳转到登陆界面
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("isWelcome", true);
                startActivity(intent);
                // Finishing the host activity takes the guide off the back stack, so Back from
                // login does not return here; getContext() below still returns the context because
                // finish() does not detach the fragment at once.
                getActivity().finish();
                SharedPreferences isFirstAgain = getContext().getSharedPreferences("IsFirstLoad", Context.MODE_PRIVATE);
                //向SharedPreferences中写入一条数据
                SharedPreferences.Editor editorIsFirst = isFirstAgain.edit();
                // Writes isFirstIn=false to the private IsFirstLoad file to mark the guide as
                // seen; commit() writes synchronously rather than in the background.
                editorIsFirst.putBoolean("isFirstIn", false);
                editorIsFirst.commit();
            }
        });
        return view;
    }

    /**
     * Uses the image fields bound in onCreateView, so it must be called after the view exists.
     * Each stage starts from the previous stage's onAnimationEnd, so the timing comes from the
     * anim resources, not from delays here.
     */
    public void setAnimal() {
        if (isFirst) {
            // One Animation instance drives both the person and the text, so the two move in step.
            Animation translate_guide_left_in = AnimationUtils.loadAnimation(getContext(), R.anim.guide_left_in);
            translate_guide_left_in.setInterpolator(new LinearInterpolator());
            guide_four_person.setVisibility(View.VISIBLE);
            guide_four_person.startAnimation(translate_guide_left_in);

            guide_four_txt.setVisibility(View.VISIBLE);
            guide_four_txt.startAnimation(translate_guide_left_in);

            // Loaded up front so the first stage's end callback can start it on all four icons
            // together.
            Animation translation_guide_left_in2 = AnimationUtils.loadAnimation(getContext(), R.anim.guide_left_in2);
            translation_guide_left_in2.setInterpolator(new LinearInterpolator());
            translate_guide_left_in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each view is made visible just before its animation starts, so it stays
                    // hidden until its stage begins.
                    guide_four_1.setVisibility(View.VISIBLE);
                    guide_four_1.startAnimation(translation_guide_left_in2);

                    guide_four_2.setVisibility(View.VISIBLE);
                    guide_four_2.startAnimation(translation_guide_left_in2);

                    guide_four_3.setVisibility(View.VISIBLE);
                    guide_four_3.startAnimation(translation_guide_left_in2);

                    guide_four_4.setVisibility(View.VISIBLE);
                    guide_four_4.startAnimation(translation_guide_left_in2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            translation_guide_left_in2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Final stage: the button appears only after the icons' slide-in has ended.
                    Animation guide_push_in = AnimationUtils.loadAnimation(getContext(), R.anim.guide_push_in);
                    guide_four_button.setVisibility(View.VISIBLE);
                    guide_four_button.startAnimation(guide_push_in);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            isFirst = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached view from its old container lets the next onCreateView return it
        // without the "child already has a parent" error.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
