/*
 * Lists IntentionCustomerListBean entries in the adapter_intention_guwen_list layout, showing
 * phone, booking time, add time, type and number, with a call button on each row. Rows are
 * recycled through a ViewHoudler tag. A tap on the call button passes that row's mobile number to
 * the IntentionCustomerGuWenListener set through setGuWenListener.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.IntentionCustomerListInfo;
import com.obnotor.erp.widget.listener.IntentionCustomerGuWenListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class IntentionCustomerGuWenListAdapter extends BaseAdapter {
    private Context context;
    private List<IntentionCustomerListInfo.IntentionCustomerListBean> ll;

    public IntentionCustomerGuWenListAdapter(Context context, List<IntentionCustomerListInfo.IntentionCustomerListBean> ll) {
        this.ll = ll;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ll == null ? 0 : ll.size();
    }

    @Override
    public Object getItem(int position) {
        return ll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * getView reads this when each row is bound, not when the button is tapped.
     */
    private IntentionCustomerGuWenListener guWenListener;
    public void setGuWenListener(IntentionCustomerGuWenListener guWenListener){
        this.guWenListener = guWenListener;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHoudler houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_intention_guwen_list, null);
            houdler = new ViewHoudler();
            houdler.phone_num = (TextView) convertView.findViewById(R.id.phone_num);
            houdler.book_time = (TextView) convertView.findViewById(R.id.book_time);
            houdler.add_time = (TextView) convertView.findViewById(R.id.add_time);
            houdler.type = (TextView) convertView.findViewById(R.id.type);
            houdler.num = (TextView) convertView.findViewById(R.id.num);
            houdler.call_phone = (ImageView) convertView.findViewById(R.id.call_phone);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler) convertView.getTag();
        }
        // Every text field is written on each bind, and null or "" clears it. A recycled row
        // therefore never shows the previous entry's text.
        if(StringUtils.isNotEmpty(ll.get(position).getMobile_phone())){
            houdler.phone_num.setText(ll.get(position).getMobile_phone());
        }else{
            houdler.phone_num.setText("");
        }
        if(StringUtils.isNotEmpty(ll.get(position).getBooktime())){
            houdler.book_time.setText(ll.get(position).getBooktime());
        }else{
            houdler.book_time.setText("");
        }
        if(StringUtils.isNotEmpty(ll.get(position).getAdd_time())){
            houdler.add_time.setText(ll.get(position).getAdd_time());
        }else{
            houdler.add_time.setText("");
        }
        if(StringUtils.isNotEmpty(ll.get(position).getType())){
            houdler.type.setText(ll.get(position).getType());
        }else{
            houdler.type.setText("");
        }

        // num is joined with "" so setText gets a String and not an int resource id. This field
        // has no empty check.
        houdler.num.setText(ll.get(position).getNum()+"");
        // A click handler is attached only if a listener was set before this bind. A listener set
        // later reaches a row only once that row is bound again.
        if(guWenListener!=null){
            houdler.call_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final and the list is read at tap time. The number
                    // sent is whatever the list holds at that index when the button is tapped.
                    guWenListener.callPhone(ll.get(position).getMobile_phone());
                }
            });
        }

        return convertView;
    }
    public static class ViewHoudler {
        private TextView phone_num;
        private TextView book_time;
        private TextView add_time;
        private TextView type;
        private TextView num;
        private ImageView call_phone;
    }




}
