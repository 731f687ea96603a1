package com.obnotor.erp.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obnotor.erp.adapter.FloorTypeAdapter;
import com.obnotor.erp.api.MoreNewsInfo;

import java.util.List;

/**
 * The category drop-down of the project news list; the chosen category is drawn highlighted.
 */
public class FloorTypeWindow extends PopupWindow {
    private final FloorTypeAdapter adapter;

    public FloorTypeWindow(Context context, AdapterView.OnItemClickListener listener, List<MoreNewsInfo.CateBean> cates) {
        super(context);
        ListView list = new ListView(context);
        adapter = new FloorTypeAdapter(context, cates);
        list.setAdapter(adapter);
        list.setOnItemClickListener(listener);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void setCheck(int index) {
        adapter.setCheck(index);
        adapter.notifyDataSetChanged();
    }
}
