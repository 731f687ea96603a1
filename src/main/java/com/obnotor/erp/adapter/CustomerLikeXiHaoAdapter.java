/*
 * Shows the list entries by name as a single-choice menu. The row at selectItem is drawn with a
 * highlight background and red text, and every other row is drawn plain. Both branches set both
 * colours, so a recycled row never keeps the highlight of its former position.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.ChooseBanKuaiInfo;

import java.util.List;

public class CustomerLikeXiHaoAdapter extends BaseAdapter{
    private List<ChooseBanKuaiInfo.ChooseBanKuaiDistrict> list;
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectItem; a value
     * outside 0 to getCount()-1 highlights nothing.
     */
    private int selectItem = 0;

    public CustomerLikeXiHaoAdapter(Context context, List<ChooseBanKuaiInfo.ChooseBanKuaiDistrict> list){
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        return null==list?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index; getView reads it, so the new highlight shows once the rows are
     * redrawn, for example after notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler = null;
        if(null==convertView){
            // Inflated without a parent; later draws reuse this view and its holder from the tag.
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_customer_xihao,null);
            houdler=new ViewHoudler();
            houdler.city=convertView.findViewById(R.id.city);
            houdler.cityname=convertView.findViewById(R.id.cityname);
            convertView.setTag(houdler);
        }else{
            houdler=(ViewHoudler) convertView.getTag();
        }
        houdler.city.setText(list.get(position).getName());
        if(position == selectItem){
            houdler.cityname.setBackgroundColor(Color.parseColor("#EEEEEE"));
            houdler.city.setTextColor(Color.RED);
        }else{
            houdler.cityname.setBackgroundColor(Color.WHITE);
            houdler.city.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    public static class ViewHoudler{
        private TextView city;
        private LinearLayout cityname;

    }
}
