/*
 * Feeds a list with project progress entries, one row per ProjectDynamic showing a date and an
 * introduction. The constructor stores the given list as is, not a copy. getView inflates a row
 * only when no recycled view is passed in, and otherwise reuses the ViewHoudler kept in that
 * view's tag.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.ProjectDynamicInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ProjectDynamicAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectDynamicInfo.ProjectDynamic> dynamics;

    public ProjectDynamicAdapter(Context context, List<ProjectDynamicInfo.ProjectDynamic> dynamics) {
        this.dynamics = dynamics;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown and nothing is read from it.
        return dynamics == null ? 0 : dynamics.size();
    }

    @Override
    public Object getItem(int i) {
        return dynamics.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a given id points to a different entry once the list
        // changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHoudler houdler;
        // Inflation and child lookups happen once per row view; a recycled view gets its holder
        // back from the tag set below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_xiangmu_dynamic, null);
            houdler = new ViewHoudler();
            houdler.time_txt = (TextView) view.findViewById(R.id.time_txt);
            houdler.content_txt = (TextView) view.findViewById(R.id.content_txt);
            houdler.view1=view.findViewById(R.id.view1);
            view.setTag(houdler);
        } else {
            houdler = (ViewHoudler) view.getTag();
        }
        // Position 0 hides view1 and every later position shows it. Both branches are needed
        // because a recycled view may still carry the visibility set for another position.
        if(i==0){
            houdler.view1.setVisibility(View.INVISIBLE);
        }else {
            houdler.view1.setVisibility(View.VISIBLE);
        }

        // Date and introduction are written only when non-empty; StringUtils treats both null and
        // "" as empty.
        if (StringUtils.isNotEmpty(dynamics.get(i).getJd_date())) {
            houdler.time_txt.setText(dynamics.get(i).getJd_date());
        }
        if (StringUtils.isNotEmpty(dynamics.get(i).getJd_introduction())) {
            houdler.content_txt.setText(dynamics.get(i).getJd_introduction());
        }
        return view;
    }
    /**
     * Caches a row's child views so binding skips findViewById; it lives in the row view's tag.
     */
    public static class ViewHoudler {
        private TextView time_txt;
        private TextView content_txt;
        private View view1;
    }

}
