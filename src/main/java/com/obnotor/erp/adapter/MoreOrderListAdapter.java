/*
 * Shows MoreIntentionInfo.ListBean records as rows of adapter_list_more_order, with three flags
 * fixed at construction shaping every row. isZhiYe chooses between a call_phone icon and the
 * zhiye_layout block. Type 1 shows the source cell and fills num1 with actionNum, while other
 * types hide source and use mph. isXx chooses which contact fields fill phone, name and content.
 * The call icon reports a record's showmobile to the IntentionCustomerGuWenListener, and getView
 * attaches that handler only when the listener is already set.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.MoreIntentionInfo;
import com.obnotor.erp.widget.listener.IntentionCustomerGuWenListener;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MoreOrderListAdapter extends BaseAdapter {

    private List<MoreIntentionInfo.ListBean> ll;
    private Context context;
    private boolean isZhiYe;
    /**
     * Compared only with 1; every other value takes the same path.
     */
    private int type;
    private boolean isXx;
    private IntentionCustomerGuWenListener guWenListener;

    public MoreOrderListAdapter(Context context, List<MoreIntentionInfo.ListBean> ll, boolean isZhiYe, int type, boolean isXx) {
        this.ll = ll;
        this.context = context;
        this.isZhiYe = isZhiYe;
        this.type = type;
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


    public void setGuWenListener(IntentionCustomerGuWenListener guWenListener) {
        this.guWenListener = guWenListener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHoudler viewHoudler = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_list_more_order, null);
            viewHoudler = new ViewHoudler();
            viewHoudler.num1 = (TextView) view.findViewById(R.id.num1);
            viewHoudler.zhiye_name = (TextView) view.findViewById(R.id.zhiye_name);
            viewHoudler.call_phone = (ImageView) view.findViewById(R.id.call_phone);
            viewHoudler.phone = (TextView) view.findViewById(R.id.phone);
            viewHoudler.cname = (TextView) view.findViewById(R.id.cname);
            viewHoudler.source = (TextView) view.findViewById(R.id.source);
            viewHoudler.time = (TextView) view.findViewById(R.id.time);
            viewHoudler.content = (TextView) view.findViewById(R.id.content);
            viewHoudler.zhiye_layout = (LinearLayout) view.findViewById(R.id.zhiye_layout);
            viewHoudler.price = (TextView) view.findViewById(R.id.price);
            view.setTag(viewHoudler);
        } else {
            viewHoudler = (ViewHoudler) view.getTag();
        }

        // Both branches set both visibilities, so a recycled row can't keep the other mode.
        // zhiye_layout becomes INVISIBLE rather than GONE, so it keeps its space while hidden.
        if (isZhiYe) {
            viewHoudler.call_phone.setVisibility(View.VISIBLE);
            viewHoudler.zhiye_layout.setVisibility(View.INVISIBLE);

            // The type check is the same in both branches: type 1 centers num1 and shows source,
            // and type 2, like any other value, hides source and left-aligns num1.
            if (type == 1) {
                viewHoudler.source.setVisibility(View.VISIBLE);
                viewHoudler.num1.setGravity(Gravity.CENTER);
            } else {
                viewHoudler.source.setVisibility(View.GONE);
                viewHoudler.num1.setGravity(Gravity.LEFT);
            }

        } else {
            viewHoudler.call_phone.setVisibility(View.GONE);
            viewHoudler.zhiye_layout.setVisibility(View.VISIBLE);

            if (type == 1) {
                viewHoudler.source.setVisibility(View.VISIBLE);
                viewHoudler.num1.setGravity(Gravity.CENTER);
            } else {
                viewHoudler.source.setVisibility(View.GONE);
                viewHoudler.num1.setGravity(Gravity.LEFT);
            }

        }

        // With isXx true the row reads mobile, name and content; otherwise it reads cmobile, cname
        // and communication_content. Either way a missing content shows "--", while the other
        // fields go blank.
        if (isXx) {
            if (StringUtils.isNotEmpty(ll.get(position).getMobile())) {
                viewHoudler.phone.setText(ll.get(position).getMobile());
            } else {
                viewHoudler.phone.setText("");
            }

            if (StringUtils.isNotEmpty(ll.get(position).getName())) {
                viewHoudler.cname.setText(ll.get(position).getName());
            } else {
                viewHoudler.cname.setText("");
            }

            if (StringUtils.isNotEmpty(ll.get(position).getContent())) {
                viewHoudler.content.setText(ll.get(position).getContent());
            } else {
                viewHoudler.content.setText("--");
            }
        } else {
            if (StringUtils.isNotEmpty(ll.get(position).getCmobile())) {
                viewHoudler.phone.setText(ll.get(position).getCmobile());
            } else {
                viewHoudler.phone.setText("");
            }

            if (StringUtils.isNotEmpty(ll.get(position).getCname())) {
                viewHoudler.cname.setText(ll.get(position).getCname());
            } else {
                viewHoudler.cname.setText("");
            }

            if (StringUtils.isNotEmpty(ll.get(position).getCommunication_content())) {
                viewHoudler.content.setText(ll.get(position).getCommunication_content());
            } else {
                viewHoudler.content.setText("--");
            }
        }


        // The handler is attached only when a listener exists at bind time, so rows bound before
        // setGuWenListener get it on their next bind. It passes showmobile, not the phone text
        // shown.
        if (guWenListener != null) {
            viewHoudler.call_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guWenListener.callPhone(ll.get(position).getShowmobile());
                }
            });
        }

        // Source, intention_gold, update time and admin name are written on every bind, blank when
        // empty, whatever the flags; source is visible only when type is 1.
        if (StringUtils.isNotEmpty(ll.get(position).getSource())) {
            viewHoudler.source.setText(ll.get(position).getSource());
        } else {
            viewHoudler.source.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getIntention_gold())) {
            viewHoudler.price.setText(ll.get(position).getIntention_gold());
        } else {
            viewHoudler.price.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getUpdateTime())) {
            viewHoudler.time.setText(ll.get(position).getUpdateTime());
        } else {
            viewHoudler.time.setText("");
        }

        if (StringUtils.isNotEmpty(ll.get(position).getAdminName())) {
            viewHoudler.zhiye_name.setText(ll.get(position).getAdminName());
        } else {
            viewHoudler.zhiye_name.setText("");
        }


        // Example: type 1 with actionNum "3" shows 3 in num1; any other type with mph "A12" shows
        // A12.
        if (type == 1) {
            if (StringUtils.isNotEmpty(ll.get(position).getActionNum())) {
                viewHoudler.num1.setText(ll.get(position).getActionNum());
            } else {
                viewHoudler.num1.setText("");
            }
        } else {
            if (StringUtils.isNotEmpty(ll.get(position).getMph())) {
                viewHoudler.num1.setText(ll.get(position).getMph());
            } else {
                viewHoudler.num1.setText("");
            }
        }


        return view;
    }

    /**
     * Holds the ten views looked up once per inflated row.
     */
    public static class ViewHoudler {
        private ImageView call_phone;
        private TextView num1;
        private TextView zhiye_name;
        private TextView phone;
        private TextView cname;
        private TextView source;
        private TextView time;
        private TextView content;
        private LinearLayout zhiye_layout;
        private TextView price;
    }
}
