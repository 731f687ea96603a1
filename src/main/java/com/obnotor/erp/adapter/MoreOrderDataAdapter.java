/*
 * Renders MoreOrderDataInfo.DataBean records as rows of adapter_more_order_data, each with a title
 * and four number cells. The isXx flag, fixed at construction, picks which field fills the first
 * cell. The row at position 5 swaps its divider view for an image. Rows are reused through a
 * ViewHoudler tag.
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
import com.obnotor.erp.bean.MoreOrderDataInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MoreOrderDataAdapter extends BaseAdapter {

    private List<MoreOrderDataInfo.DataBean> ll;
    private Context context;
    /**
     * True makes num1 show getJj; false makes it show getJx.
     */
    private boolean isXx;

    public MoreOrderDataAdapter(Context context, List<MoreOrderDataInfo.DataBean> ll, boolean isXx) {
        this.ll = ll;
        this.context = context;
        this.isXx = isXx;

    }

    @Override
    public int getCount() {
        return ll == null ? 0 : ll.size();
    }


    @Override
    public Object getItem(int i) {
        return ll.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoudler viewHoudler = null;
        // Views are looked up once per new row and kept in its tag for later binds.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_more_order_data, null);
            viewHoudler = new ViewHoudler();
            viewHoudler.year = (TextView) view.findViewById(R.id.year);
            viewHoudler.num1 = (TextView) view.findViewById(R.id.num1);
            viewHoudler.num2 = (TextView) view.findViewById(R.id.num2);
            viewHoudler.num3 = (TextView) view.findViewById(R.id.num3);
            viewHoudler.num4 = (TextView) view.findViewById(R.id.num4);
            viewHoudler.linian_img = (ImageView) view.findViewById(R.id.linian_img);
            // Plain view with id view, always shown or hidden opposite to linian_img.
            viewHoudler.view = view.findViewById(R.id.view);

            view.setTag(viewHoudler);
        } else {
            viewHoudler = (ViewHoudler) view.getTag();
        }

        // Fields are cleared first, so fields with empty values stay blank.
        viewHoudler.year.setText("");
        viewHoudler.num1.setText("");
        viewHoudler.num2.setText("");
        viewHoudler.num3.setText("");
        viewHoudler.num4.setText("");
        if (StringUtils.isNotEmpty(ll.get(i).getTitle())) {
            viewHoudler.year.setText(ll.get(i).getTitle());
        }

        // Example: a record with jj "12" and jx "30" shows 12 in num1 when isXx is true and 30
        // when it is false.
        if (isXx) {
            if (StringUtils.isNotEmpty(ll.get(i).getJj())) {
                viewHoudler.num1.setText(ll.get(i).getJj());
            }
        } else {
            if (StringUtils.isNotEmpty(ll.get(i).getJx())) {
                viewHoudler.num1.setText(ll.get(i).getJx());
            }
        }

        if (StringUtils.isNotEmpty(ll.get(i).getDg())) {
            viewHoudler.num2.setText(ll.get(i).getDg());
        }
        if (StringUtils.isNotEmpty(ll.get(i).getQy())) {
            viewHoudler.num3.setText(ll.get(i).getQy());
        }
        if (StringUtils.isNotEmpty(ll.get(i).getGd())) {
            viewHoudler.num4.setText(ll.get(i).getGd());
        }

        // Only position 5, the sixth row, shows linian_img and hides the view. Both visibilities
        // are set on every bind, so a recycled row never keeps the other state.
        if (i == 5) {
            viewHoudler.linian_img.setVisibility(View.VISIBLE);
            viewHoudler.view.setVisibility(View.GONE);
        } else {
            viewHoudler.linian_img.setVisibility(View.GONE);
            viewHoudler.view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public static class ViewHoudler {
        private TextView year;
        private TextView num1;
        private TextView num2;
        private TextView num3;
        private TextView num4;
        private ImageView linian_img;
        private View view;
    }
}
