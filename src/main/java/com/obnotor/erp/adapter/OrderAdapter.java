/*
 * Binds order records to ListView rows showing order number, a name or phone depending on the list
 * type, intention amount, last update, remarks, agent name, a pending marker and a red dot. The
 * isZhiYe flag from the constructor decides which red-point value lights the dot, and type,
 * changeable through setType, decides whether the second text shows the user's name or phone. Rows
 * are recycled through a ViewHoudler kept in each row's tag, and every field is written on each
 * bind so recycled rows show the current item.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.OrderInfo;
import com.obnotor.erp.widget.listener.IntentionCustomerGuWenListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OrderAdapter extends BaseAdapter{
    private List<OrderInfo.ListBean> orderBeans;
    private  Context context;
    /**
     * Fixed at construction, unlike type, which setType can change later.
     */
    private  boolean isZhiYe;
    private IntentionCustomerGuWenListener guWenListener;
    private  int type;
    public OrderAdapter(Context context, List<OrderInfo.ListBean> orderBeans, boolean isZhiYe, int type) {
        this.orderBeans = orderBeans;
        this.context = context;
        this.isZhiYe = isZhiYe;
        this.type = type;
    }

    @Override
    public int getCount() {
        return orderBeans==null?0:orderBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return orderBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the value; rows already on screen keep their text until getView binds them
     * again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setGuWenListener(IntentionCustomerGuWenListener guWenListener) {
        this.guWenListener = guWenListener;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoudler houdler = null;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order, null);
            houdler = new ViewHoudler();

            houdler.call_phone = convertView.findViewById(R.id.call_phone);
            houdler.zhiye_layout = convertView.findViewById(R.id.zhiye_layout);

            houdler.order_num = convertView.findViewById(R.id.order_num);
            houdler.phone = convertView.findViewById(R.id.phone);
            houdler.price = convertView.findViewById(R.id.price);
            houdler.time = convertView.findViewById(R.id.time);
            houdler.zhiye_name = convertView.findViewById(R.id.zhiye_name);
            houdler.content = convertView.findViewById(R.id.content);

            houdler.daishen_txt = convertView.findViewById(R.id.daishen_txt);
            houdler.yuandian = convertView.findViewById(R.id.yuandian);
            houdler.shenpi_txt = convertView.findViewById(R.id.shenpi_txt);

            convertView.setTag(houdler);
        }else{
            houdler = (ViewHoudler) convertView.getTag();
        }
        //线拨和非线拨显示分两种情况
        if(isZhiYe){//线拨的 电话功能不显示
            houdler.call_phone.setVisibility(View.GONE);
            houdler.zhiye_layout.setVisibility(View.VISIBLE);
        }else{
            houdler.call_phone.setVisibility(View.GONE);
            houdler.zhiye_layout.setVisibility(View.VISIBLE);
        }

        // The order number gets a fixed label prefix; the text is emptied when the id is missing.
        if(StringUtils.isNotEmpty(orderBeans.get(position).getOrder_id())){
            houdler.order_num.setText("订单号："+orderBeans.get(position).getOrder_id());
        }else{
            houdler.order_num.setText("");
        }

        // Types 1, 6 and 8 put the user's name into the phone view; every other type shows the mph
        // field there, so type 2 shows the phone even when a name exists.
        if(type==1||type==6||type==8){//真实姓名
            if(StringUtils.isNotEmpty(orderBeans.get(position).getUser_name())){
                houdler.phone.setText(orderBeans.get(position).getUser_name());
            }else{
                houdler.phone.setText("");
            }
        }else{//其余为电话
            if(StringUtils.isNotEmpty(orderBeans.get(position).getMph())){
                houdler.phone.setText(orderBeans.get(position).getMph());
            }else{
                houdler.phone.setText("");
            }
        }

        if(StringUtils.isNotEmpty(orderBeans.get(position).getIntention_gold())){
            houdler.price.setText(orderBeans.get(position).getIntention_gold());
        }else{
            houdler.price.setText("");
        }
        if(StringUtils.isNotEmpty(orderBeans.get(position).getLast_update())){
            houdler.time.setText(orderBeans.get(position).getLast_update());
        }else{
            houdler.time.setText("");
        }

        // A missing remark shows a fixed placeholder remark rather than empty text.
        if(StringUtils.isNotEmpty(orderBeans.get(position).getRemarks())){
            houdler.content.setText("备注："+orderBeans.get(position).getRemarks());
        }else{
            houdler.content.setText("备注：暂无");
        }

        if(StringUtils.isNotEmpty(orderBeans.get(position).getAname())){
            houdler.zhiye_name.setText(orderBeans.get(position).getAname());
        }else{
            houdler.zhiye_name.setText("");
        }

        // The pending marker shows whenever is_check has any non-empty value, so "0" shows it just
        // as "1" does.
        if(StringUtils.isNotEmpty(orderBeans.get(position).getIs_check())){
            houdler.daishen_txt.setVisibility(View.VISIBLE);
        }else{
            houdler.daishen_txt.setVisibility(View.GONE);
        }

        // Zero always hides the dot; otherwise an isZhiYe list shows it only for 1 and any other
        // list only for 2, so a value of 2 in an isZhiYe list stays hidden.
        if(orderBeans.get(position).getRedpoint() == 0){//不显示红点
            houdler.yuandian.setVisibility(View.GONE);
        }else{
            if(isZhiYe){//线拨的红点
                if(orderBeans.get(position).getRedpoint() == 1){
                    houdler.yuandian.setVisibility(View.VISIBLE);
                }else{
                    houdler.yuandian.setVisibility(View.GONE);
                }
            }else{//非线拨的红点
                if(orderBeans.get(position).getRedpoint() == 2){
                    houdler.yuandian.setVisibility(View.VISIBLE);
                }else{
                    houdler.yuandian.setVisibility(View.GONE);
                }
            }
        }

        if(orderBeans.get(position).getSpecial().equals("1")){
            houdler.shenpi_txt.setVisibility(View.GONE);
        }else{
            houdler.shenpi_txt.setVisibility(View.GONE);
        }


        // The handler is attached only if the listener is set before binding, and it dials the
        // user_mobile field of the item at the captured position.
        if(guWenListener!=null){
            houdler.call_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guWenListener.callPhone(orderBeans.get(position).getUser_mobile());
                }
            });
        }
        return convertView;
    }

    public static class ViewHoudler{
        private ImageView call_phone;
        private LinearLayout zhiye_layout;

        private TextView order_num;
        private TextView phone;
        private TextView price;
        private TextView time;
        private TextView zhiye_name;
        private TextView content;

        private TextView daishen_txt;
        private View yuandian;
        private TextView shenpi_txt;
    }
}
