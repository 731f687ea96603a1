/*
 * Stand-in for Android-PickerView's options picker (the library is not served here): a small
 * working replacement. Shown, it lays its layout over the decor view: the app's picker layout,
 * whose wheels options1 to options3 it fills (or three wheels of its own without one); the second
 * and third wheels follow the choice in the one before. returnData hands the chosen positions to
 * the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final LinearLayout root;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        View layout = null;
        if (builder.layoutRes != 0) {
            layout = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
            root.addView(layout);
            if (builder.customListener != null) {
                builder.customListener.customLayout(layout);
            }
        }
        LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            int id = builder.context.getResources().getIdentifier("options" + (i + 1), "id", builder.context.getPackageName());
            wheels[i] = layout == null || id == 0 ? null : (NumberPicker) layout.findViewById(id);
            if (wheels[i] == null) {
                wheels[i] = new WheelView(builder.context);
                row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                    fill(level + 1);
                }
            });
        }
        if (row.getChildCount() > 0) {
            root.addView(row);
        }
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(0);
        wheels[0].setValue(Math.min(builder.selected[0], Math.max(0, options1.size() - 1)));
        // fill(1) puts the second and third wheels back on their first item, so the second
        // position given to setSelectOptions is never applied here, unlike Android-PickerView,
        // which selects it too.
        fill(1);
    }

    private List<?> items(int level) {
        if (level == 0) {
            return options1;
        }
        if (level == 1) {
            return options2 == null || options2.size() <= wheels[0].getValue() ? null : options2.get(wheels[0].getValue());
        }
        if (options3 == null || options3.size() <= wheels[0].getValue()) {
            return null;
        }
        List<List<T>> second = options3.get(wheels[0].getValue());
        return second.size() <= wheels[1].getValue() ? null : second.get(wheels[1].getValue());
    }

    private void fill(int level) {
        for (int i = level; i < wheels.length; i++) {
            List<?> items = items(i);
            NumberPicker wheel = wheels[i];
            wheel.setDisplayedValues(null);
            // A wheel without a list stays on screen showing the single number 0, unlike
            // Android-PickerView, which hides a wheel whose list is null; setPicker(options1)
            // alone still shows three wheels here.
            if (items == null || items.isEmpty()) {
                wheel.setMinValue(0);
                wheel.setMaxValue(0);
                continue;
            }
            String[] names = new String[items.size()];
            for (int j = 0; j < names.length; j++) {
                names[j] = String.valueOf(items.get(j));
            }
            wheel.setMinValue(0);
            wheel.setMaxValue(names.length - 1);
            wheel.setDisplayedValues(names);
            wheel.setValue(0);
        }
    }

    private ViewGroup decor() {
        if (builder.decorView != null) {
            return builder.decorView;
        }
        return (ViewGroup) ((Activity) builder.context).getWindow().getDecorView();
    }

    public void show() {
        if (root.getParent() == null) {
            decor().addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** Hands the chosen positions of the wheels to the listener. */
    public void returnData() {
        builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), root);
    }
}
