/*
 * Shows a list of history records, one row each, with the time, count, area and total price of a
 * PerformanceHistoryInfo.HistoryBean. The list view calls getCount for the number of rows and
 * getView for each visible row. getView reuses an inflated row through the ViewHoudler kept in the
 * view's tag and gives rows alternating backgrounds.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.PerformanceHistoryInfo;

import java.util.List;

public class XiaoShouDetailAdapter extends BaseAdapter{

    private List<PerformanceHistoryInfo.HistoryBean> list;
    private Context context;

    public XiaoShouDetailAdapter(Context context,List<PerformanceHistoryInfo.HistoryBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoudler houdler = null;
        if(view == null){
            // Views are looked up only when a row is first inflated; the holder stored as the tag
            // lets recycled rows skip findViewById.
            view= LayoutInflater.from(context).inflate(R.layout.adapter_xiaoshou_detail,null);
            houdler = new ViewHoudler();
            houdler.back_layout = (LinearLayout)view.findViewById(R.id.back_layout);
            houdler.time = (TextView)view.findViewById(R.id.time);
            houdler.num = (TextView)view.findViewById(R.id.num);
            houdler.area = (TextView)view.findViewById(R.id.area);
            houdler.money = (TextView)view.findViewById(R.id.money);
            view.setTag(houdler);
        }else{
            houdler = (ViewHoudler)view.getTag();
        }
        // Both branches set a background because a recycled row may still carry the other one:
        // positions 0, 2 and 4 get the first drawable, and 1 and 3 get the second.
        if(i % 2 == 0 ){
            houdler.back_layout.setBackgroundResource(R.drawable.border_gray_white_nocorners);
        }else{
            houdler.back_layout.setBackgroundResource(R.drawable.border_gray_gray_nocorners);
        }

        // Appending "" turns whatever each getter returns into text, so a null value would display
        // as "null".
        houdler.time.setText(list.get(i).getTime() + "");
        houdler.num.setText(list.get(i).getCount() + "");
        houdler.area.setText(list.get(i).getArea() + "");
        houdler.money.setText(list.get(i).getTotalprice() + "");
        return view;
    }

    public static class ViewHoudler{
        private TextView time,num,area,money;
        private LinearLayout back_layout;
    }

}
