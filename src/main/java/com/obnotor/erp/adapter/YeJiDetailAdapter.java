/*
 * Lists sales records from PerformanceInfo.ListBean, one row per record. Each row shows the
 * address, admin name, property type, area, room layout, total price, customer name, phone and
 * modification time. getView recycles rows through the ViewHoudler in the view's tag and rewrites
 * each field, showing "--" when a value is empty. The stored "role" setting decides whether
 * name_layout is shown.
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
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.bean.PerformanceInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class YeJiDetailAdapter extends BaseAdapter {

    private List<PerformanceInfo.ListBean> list;
    private Context context;

    public YeJiDetailAdapter(Context context, List<PerformanceInfo.ListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; the other methods index the list directly and expect a
        // valid position.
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
        // Views are looked up only when a row is inflated from adapter_xiaoshou_list; recycled
        // rows reuse the holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_xiaoshou_list, null);
            houdler = new ViewHoudler();
            houdler.adress = (TextView) view.findViewById(R.id.adress);
            houdler.my_name = (TextView) view.findViewById(R.id.my_name);
            houdler.huxing = (TextView) view.findViewById(R.id.huxing);
            houdler.area = (TextView) view.findViewById(R.id.area);
            houdler.total_price = (TextView) view.findViewById(R.id.total_price);
            houdler.customer_name = (TextView) view.findViewById(R.id.customer_name);
            houdler.customer_phone = (TextView) view.findViewById(R.id.customer_phone);
            houdler.add_time = (TextView) view.findViewById(R.id.add_time);
            houdler.shitingwei = (TextView) view.findViewById(R.id.shitingwei);
            houdler.name_layout = (LinearLayout) view.findViewById(R.id.name_layout);
            view.setTag(houdler);
        } else {
            houdler = (ViewHoudler) view.getTag();
        }

        // The address is built only when building, unit and room are all non-empty. For example,
        // building "3", unit "2" and room "501" give "3栋-2-501". If any one part is missing, the
        // whole field shows "--".
        if (StringUtils.isNotEmpty(list.get(i).getUnit()) && StringUtils.isNotEmpty(list.get(i).getBuildingName())
                && StringUtils.isNotEmpty(list.get(i).getRoomNumber())) {
            houdler.adress.setText(list.get(i).getBuildingName() + "栋-" + list.get(i).getUnit() + "-" + list.get(i).getRoomNumber());
        } else {
            houdler.adress.setText("--");
        }


        // Each single-value field below shows the bean's string when it is non-empty and "--"
        // otherwise, since isNotEmpty is false for both null and "".
        if (StringUtils.isNotEmpty(list.get(i).getAdmin_name())) {
            houdler.my_name.setText(list.get(i).getAdmin_name());
        } else {
            houdler.my_name.setText("--");
        }
        if (StringUtils.isNotEmpty(list.get(i).getPropertyType())) {
            houdler.huxing.setText(list.get(i).getPropertyType());
        } else {
            houdler.huxing.setText("--");
        }

        if (StringUtils.isNotEmpty(list.get(i).getArea())) {
            houdler.area.setText(list.get(i).getArea());
        } else {
            houdler.area.setText("--");
        }

        // The room layout follows the same all-or-nothing rule: "3", "2" and "1" give "3/2/1",
        // while any one empty part gives "--".
        if (StringUtils.isNotEmpty(list.get(i).getShi()) && StringUtils.isNotEmpty(list.get(i).getTing())
                && StringUtils.isNotEmpty(list.get(i).getWei())) {
            houdler.shitingwei.setText(list.get(i).getShi() + "/" + list.get(i).getTing() + "/" + list.get(i).getWei());
        } else {
            houdler.shitingwei.setText("--");
        }

        // "元" is appended to the price string, so "120" becomes "120元".
        if (StringUtils.isNotEmpty(list.get(i).getTotalprice())) {
            houdler.total_price.setText(list.get(i).getTotalprice() + "元");
        } else {
            houdler.total_price.setText("--");
        }

        if (StringUtils.isNotEmpty(list.get(i).getUsername())) {
            houdler.customer_name.setText(list.get(i).getUsername());
        } else {
            houdler.customer_name.setText("--");
        }

        if (StringUtils.isNotEmpty(list.get(i).getPhone())) {
            houdler.customer_phone.setText(list.get(i).getPhone());
        } else {
            houdler.customer_phone.setText("--");
        }

        if (StringUtils.isNotEmpty(list.get(i).getModifytime())) {
            houdler.add_time.setText(list.get(i).getModifytime());
        } else {
            houdler.add_time.setText("--");
        }

        // The role is read from saved settings on every getView call, which means once per row
        // bound.
        String role = SharedPreferencesUtil.getSetting(context, "role");
        // A value of "GuWen" hides name_layout, and any other non-empty role shows it. With no
        // stored role, the visibility stays as the inflated or recycled row already has it.
        if (StringUtils.isNotEmpty(role)) {
            if (role.equals("GuWen")) {
                houdler.name_layout.setVisibility(View.GONE);
            } else {
                houdler.name_layout.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    public static class ViewHoudler {
        private TextView adress, my_name, huxing, area, total_price, customer_name, customer_phone, add_time, shitingwei;
        private LinearLayout name_layout;
    }

}
