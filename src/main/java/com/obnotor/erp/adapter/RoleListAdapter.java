/*
 * Shows each role's name in a list row, using the adapter_city_list layout and its city_name text
 * view. A null role list counts as zero rows. getItem returns the role bean at a position, while
 * getItemId is just the position. Rows are reused through a holder kept in the view's tag.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.RegisterInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/*
角色列表适配器
 */
public class RoleListAdapter extends BaseAdapter {

    private List<RegisterInfo.RolesBean> roles ;
    private Context context ;

    public RoleListAdapter(Context context, List<RegisterInfo.RolesBean> roles) {
        this.roles = roles;
        this.context = context ;
    }

    @Override
    public int getCount() {
        return roles == null?0:roles.size();
    }

    @Override
    public Object getItem(int i) {
        return roles.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoudler houdler ;
        if (view == null) {
            // Inflation happens only when no reused row is offered, and the holder caches the
            // row's single text view.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_city_list,null);
            houdler = new ViewHoudler();
            houdler.city_name = (TextView)view.findViewById(R.id.city_name);
            view.setTag(houdler);
        }else
        {
            houdler = (ViewHoudler)view.getTag();
        }
        // An empty name clears the text, so a recycled row does not show the previous
        // role.
        if(StringUtils.isNotEmpty(roles.get(i).getName()))
            houdler.city_name.setText(roles.get(i).getName());
        else
            houdler.city_name.setText("");
        return view;
    }

    public static class ViewHoudler {
        private TextView city_name =null;
    }
}
