/*
 * Binds sale policy entries to adapter_sale_list rows, showing a title, the time added, a status
 * icon and a discount label built from price and price type. Only the row at mExpandedMenuPos
 * shows its menu view, and every other row hides it. Rows are reused through a holder in the view
 * tag, so each bind resets the icon and the discount before filling them in.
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
import com.obnotor.erp.bean.SalePolicyInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SaleListAdapter extends BaseAdapter {

    private List<SalePolicyInfo.ListBean> sales ;
    private Context context ;

    public SaleListAdapter(Context context, List<SalePolicyInfo.ListBean> sales) {
        this.sales = sales;
        this.context = context ;
    }

    @Override
    public int getCount() {
        return sales == null?0:sales.size();
    }

    @Override
    public Object getItem(int i) {
        return sales.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Position of the row whose menu is visible. It starts at 0, so the first row shows its menu,
     * and nothing in this class changes it.
     */
    private int mExpandedMenuPos = 0;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoudler houdler;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_sale_list,null);
            houdler = new ViewHoudler();
            houdler.title = (TextView)view.findViewById(R.id.title);
            houdler.time = (TextView)view.findViewById(R.id.time);
            houdler.img = (ImageView)view.findViewById(R.id.img);
            houdler.discount = (TextView)view.findViewById(R.id.discount);
            houdler.menu = view.findViewById(R.id.listview_menu_item_menu);
            view.setTag(houdler);
        }else
        {
            houdler = (ViewHoudler)view.getTag();
        }
        // Visibility is set on every bind, based on the current position.
        houdler.menu.setVisibility(i==mExpandedMenuPos?View.VISIBLE:View.GONE);

        // A missing title shows "--", and a missing time shows the "添加：--" placeholder.
        if(StringUtils.isNotEmpty(sales.get(i).getTitle()))
            houdler.title.setText(sales.get(i).getTitle());
        else
            houdler.title.setText("--");

        if(StringUtils.isNotEmpty(sales.get(i).getTimestr()))
            houdler.time.setText(sales.get(i).getTimestr());
        else
            houdler.time.setText("添加：--");

        // Reset before the status branch so a reused row never carries the icon or discount of the
        // item it showed before.
        houdler.img.setBackgroundResource(0);
        houdler.discount.setText("");
        // getStatus must not be null, since equals is called on it. Status "0" shows an icon and
        // no discount.
        if(sales.get(i).getStatus().equals("0"))
        {
            houdler.img.setBackgroundResource(R.drawable.icon_tepiup);
            houdler.img.setBackgroundResource(R.drawable.icon_tepi);
        }
        else
        {
            // Discount text is written only when the status isn't "0" and the price is non-empty.
            // Otherwise the view stays cleared.
            if(StringUtils.isNotEmpty(sales.get(i).getPrice()))
            {
                // getPrice_type must not be null either. With price "20", type "1" gives "¥20"
                // over 总价优惠, type "2" gives "20元/㎡" over 单价优惠, and any other type gives "20折" over
                // 折扣优惠.
                if(sales.get(i).getPrice_type().equals("1"))//1总价优惠
                {
                    houdler.discount.setText("¥"+sales.get(i).getPrice()+"\n总价优惠");
                }
                else if (sales.get(i).getPrice_type().equals("2"))//2单价优惠
                {
                    houdler.discount.setText(sales.get(i).getPrice()+"元/㎡"+"\n单价优惠");
                }
                else//折扣
                {
                    houdler.discount.setText(sales.get(i).getPrice()+"折"+"\n折扣优惠");
                }
            }

        }

        return view;
    }

    /**
     * Holds the row's child views. menu is a plain View because only its visibility is ever set.
     */
    public static class ViewHoudler {
        private TextView title , time, discount ;

        private View menu;
        private ImageView img;
    }
}
