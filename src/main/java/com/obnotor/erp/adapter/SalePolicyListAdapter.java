/*
 * Lists policy strings in adapter_floor_type rows and highlights one selected row. setCheck stores
 * the selected position, and getView colours that row's text blue and all other rows grey.
 * setCheck does not refresh the list itself, so callers must call notifyDataSetChanged before the
 * new colour appears.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/*
购房优惠
 */
public class SalePolicyListAdapter extends BaseAdapter {

    private List<String> policies ;
    private Context context ;
    /**
     * Defaults to 0, so the first row stays highlighted until setCheck is called.
     */
    private int checkIndex ;

    public SalePolicyListAdapter(Context context, List<String> policies) {
        this.policies = policies;
        this.context = context ;
    }

    @Override
    public int getCount() {
        return policies == null?0:policies.size();
    }

    @Override
    public Object getItem(int i) {
        return policies.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setCheck(int position)
    {
        checkIndex = position ;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoudler houdler;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_floor_type,null);
            houdler = new ViewHoudler();
            houdler.content = (TextView)view.findViewById(R.id.city);
            view.setTag(houdler);
        }else
        {
            houdler = (ViewHoudler)view.getTag();
        }

        // An empty string clears the text so a reused row does not keep an earlier policy.
        if(StringUtils.isNotEmpty(policies.get(i)))
            houdler.content.setText(policies.get(i));
        else
            houdler.content.setText("");

        // Both branches set a colour, so a reused row never keeps the highlight of the item it
        // showed before.
        if(checkIndex == i)
        {
            houdler.content.setTextColor(Color.parseColor("#0D76EC"));
        }
        else
        {
            houdler.content.setTextColor(Color.parseColor("#888888"));
        }

        return view;
    }

    public static class ViewHoudler {
        private TextView content ;
    }
}
