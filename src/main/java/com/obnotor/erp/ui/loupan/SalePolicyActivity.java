/*
 * Shows a paged pull-to-refresh list of sale policies, with two tabs that change the requested
 * status and the row styling. Every load goes through loadDetail, which posts cutPage, pageSize
 * and status. A success reaches doSuccessLoadDetail through handler, which parses the reply,
 * replaces or appends list_info according to loadPropertyFlag, updates both tab counts and decides
 * whether pulling up stays enabled. ListViewAdapter draws list_info, expanding the row at
 * mExpandedMenuPos and styling rows by duodate. Callers must set loadPropertyFlag, and for a fresh
 * load call initDefaultData, before loadDetail.
 */
package com.obnotor.erp.ui.loupan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.SalePolicyInfo;
import com.obnotor.erp.popu.SalePolicyWindow;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.NoDoubleClickListener;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SalePolicyActivity extends BaseActivity {
    @Bind(R.id.topbar_left_bt)
    LinearLayout topbarLeftBt;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.title_icon)
    ImageView titleImage;
    @Bind(R.id.sale_list)
    PullToRefreshListView saleList;

    @Bind(R.id.zhixingcount_txt)
    TextView zhixingcount;
    @Bind(R.id.zhixng_layout)
    LinearLayout zhixingLayout;
    @Bind(R.id.zhixing_txt)
    TextView zhixingTxt;

    @Bind(R.id.overdue_txt)
    TextView overdueTxt;

    @Bind(R.id.overdueCont_txt)
    TextView overdueCount;
    @Bind(R.id.overdue_layout)
    LinearLayout overdueLayout;
    ViewStub noDataView;
    private Context context;
    /**
     * The next page to request. It starts at 1 and is incremented after each successful load, so a
     * pull-up asks for the page after the last one received.
     */
    private int cutPage;
    /**
     * Recomputed from the server's count after each load and compared with cutPage to decide
     * whether more pages exist.
     */
    private int totalPage;
    private int pageSize;
    private String data;
    private SalePolicyInfo salePolicyInfo;
    private boolean isAddTime = false;
    private String status = "1"; // 1有效3已失效

    private int loadPropertyFlag; // 加载标志1第一次加载2下拉刷新3上拉加载
    private List<String> status_list;
    private boolean isFirstLoad = true;
    private SalePolicyWindow policyWindow;
    private List<SalePolicyInfo.ListBean> list_info;
    private ListViewAdapter adapter;
    /**
     * The list click position of the expanded row, or -1 when no row is expanded. Clicking the
     * same row again sets it back to -1.
     */
    private int mExpandedMenuPos = -1;
    /**
     * Read only by getView to choose row colors and backgrounds; the two tab listeners keep it in
     * step with status.
     */
    private int duodate = 1; // 1有效,2失效
    boolean isZhiYe = false;
    /**
     * Created with the no-arg constructor during field initialization, so it delivers messages to
     * the looper of the thread that constructs the activity. Every message dismisses the progress
     * dialog and overwrites data, but only what 1 (a success) leads to parsing; other codes do
     * nothing further here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Bundle bundle = msg.getData();
            data = bundle.getString("data");
            switch (msg.what) {
                case 1:
                    doSuccessLoadDetail(data);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_loupan_sale;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @Bind field through the generated binder; the listeners and initData
        // dereference these fields, so they depend on this binding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // The empty-state stub is looked up by hand because it is not one of the bound fields;
        // doSuccessLoadDetail toggles its visibility.
        noDataView = (ViewStub) findViewById(R.id.no_data_view);
    }

    /**
     * Resets paging to the first page of ten. Every refresh path calls this before loadDetail,
     * while pull-up skips it so that paging continues.
     */
    private void initDefaultData() {
        cutPage = 1;
        totalPage = 0;
        pageSize = 10;

    }

    @Override
    protected void addListeners() {
        topbarLeftBt.setOnClickListener(backClickListener);
        zhixingLayout.setOnClickListener(zhixingClickListener);
        overdueLayout.setOnClickListener(overdueClickListener);
        saleList.setOnItemClickListener(itemClickListener);
        saleList.setOnRefreshListener(refreshListener);
        titleImage.setOnClickListener(tepishenqingClickListener);
    }

    @Override
    protected void initData() {
        // Starts with the first tab highlighted, matching the initial status "1" and duodate 1.
        zhixingTxt.setTextColor(getResources().getColor(R.color.blue));
        zhixingcount.setTextColor(getResources().getColor(R.color.blue));
        overdueTxt.setTextColor(Color.parseColor("#666666"));
        overdueCount.setTextColor(Color.parseColor("#666666"));
        context = getApplicationContext();
        topTitle.setText("销售政策");

        // The extra title icon, whose click opens ApplyApprovedActivity, is shown only when the
        // stored role is non-empty and equals the literal checked here. Otherwise it keeps its
        // layout visibility.
        if (StringUtils.isNotEmpty(SharedPreferencesUtil.getSetting(context, "role")) && SharedPreferencesUtil.getSetting(context, "role").equals("GuWen")) {
            titleImage.setVisibility(View.VISIBLE);
            titleImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_sqtp));
        }
        initList();
    }

    /**
     * Item listener handed to the status popup. It marks the chosen entry, closes the popup and
     * reloads from page one with flag 2, so the reply replaces the list.
     */
    private AdapterView.OnItemClickListener statusItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            policyWindow.setCheck(position);
            policyWindow.dismiss();

            loadPropertyFlag = 2;
            initDefaultData();
            loadDetail();

        }
    };
    /**
     * Switching to the first tab resets the highlight, status and duodate together, collapses any
     * expanded row and empties list_info. Resetting the adapter makes the list show empty until
     * the new page arrives, and flag 2 makes the reply replace the list.
     */
    private View.OnClickListener zhixingClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {


            zhixingTxt.setTextColor(getResources().getColor(R.color.blue));
            zhixingcount.setTextColor(getResources().getColor(R.color.blue));
            overdueTxt.setTextColor(Color.parseColor("#666666"));
            overdueCount.setTextColor(Color.parseColor("#666666"));
            duodate = 1;
            status = "1";
            mExpandedMenuPos = -1;
            list_info.clear();
            saleList.setAdapter(adapter);
            loadPropertyFlag = 2;
            initDefaultData();
            loadDetail();
        }
    };
    /**
     * Mirror of the first tab for status "3" and duodate 2, so rows are drawn in the second tab's
     * colors and backgrounds.
     */
    private View.OnClickListener overdueClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {

            zhixingTxt.setTextColor(Color.parseColor("#666666"));
            zhixingcount.setTextColor(Color.parseColor("#666666"));
            overdueTxt.setTextColor(getResources().getColor(R.color.blue));
            overdueCount.setTextColor(getResources().getColor(R.color.blue));
            duodate = 2;
            status = "3";
            mExpandedMenuPos = -1;
            list_info.clear();
            saleList.setAdapter(adapter);
            loadPropertyFlag = 2;
            initDefaultData();
            loadDetail();
        }
    };

    /**
     * Creates list_info and the adapter before the first request, because doSuccessLoadDetail
     * writes into list_info and calls adapter.notifyDataSetChanged. Flag 1 makes the reply replace
     * the list.
     */
    private void initList() {
        initDefaultData();
        list_info = new ArrayList<>();
        loadPropertyFlag = 1;
        adapter = new ListViewAdapter();
        saleList.setAdapter(adapter);
        loadDetail();
    }

    /**
     * Builds a single form field named data that holds a JSON object with uid, page, offset and,
     * when non-empty, status. It posts this to the sale policy list endpoint. The progress dialog
     * shown here is dismissed by handler.
     */
    private void loadDetail() {
        showProgressDialog();
        Map<String, String> paramsMap = new HashMap<String, String>();
        JSONObject jsonData = new JSONObject();
        jsonData.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));

        jsonData.put("page", cutPage);
        jsonData.put("offset", pageSize);
        if (StringUtils.isNotEmpty(status)) {
            jsonData.put("status", status);
        }

        paramsMap.put("data", jsonData.toString());
        // On success the raw result goes to handler as what 1. On failure a what -1 message
        // carrying code and message goes to baseHandler instead, so handler never sees failures.
        okHttp.doPost(Protocol.SALE_POLICY_LIST, paramsMap, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String result) {

                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                Message message = new Message();
                message.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", errorMsg);
                bundle.putString("code", code);
                message.setData(bundle);
                baseHandler.sendMessage(message);
            }
        });
    }

    /**
     * Toggles the expanded row. The raw list position is stored here, and getView subtracts one
     * before comparing. For example, a click reporting position 3 expands adapter row 2, and a
     * second click on that row resets the value to -1.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            Log.i("jbp", "position =" + position);
            Log.i("jbp", "mExpandedMenupos = " + mExpandedMenuPos);
            if (position == mExpandedMenuPos) {
                mExpandedMenuPos = -1;
            } else {

                mExpandedMenuPos = position;
            }


            // Redraws the visible rows so the previously expanded one collapses and the new one
            // expands.
            adapter.notifyDataSetChanged();
        }
    };
    private View.OnClickListener tepishenqingClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            Log.i("jbp", " is tepishenqingClickListener");
            startActivityLeft(new Intent(context, ApplyApprovedActivity.class));
        }
    };
    /**
     * Pull-down restarts from page one and replaces the list. Pull-up keeps cutPage, which the
     * last success has already advanced, and appends the next page.
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            loadPropertyFlag = 2;
            initDefaultData();
            loadDetail();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            loadPropertyFlag = 3;

            loadDetail();
        }


    };

    /**
     * Parses the reply into salePolicyInfo. A non-null list shows the list and hides the stub. A
     * null list hides the list and shows the stub, without touching list_info, the counts or
     * paging.
     */
    private void doSuccessLoadDetail(String data) {
        salePolicyInfo = JSON.parseObject(data, SalePolicyInfo.class);

        if (salePolicyInfo.getList() != null) {

            saleList.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            // Flags 1 and 2 replace the contents and 3 appends the new page; any other flag leaves
            // list_info unchanged.
            switch (loadPropertyFlag) {
                case 1:
                case 2:
                    list_info.clear();
                    list_info.addAll(salePolicyInfo.getList());
                    break;
                case 3:
                    list_info.addAll(salePolicyInfo.getList());
                    break;
            }

            // Both tab counts are refreshed from every reply, whichever tab is selected.
            overdueCount.setText("(" + salePolicyInfo.getLosecount() + ")");
            zhixingcount.setText("(" + salePolicyInfo.getReleasecount() + ")");
            adapter.notifyDataSetChanged();
            saleList.onRefreshComplete();


            int count = salePolicyInfo.getCount();
            cutPage++;
            // Rounds count / pageSize up. With pageSize 10, count 25 gives 25 % 10 = 5, so
            // totalPage = 2 + 1 = 3; count 20 gives 2, and count 0 gives 0.
            totalPage = count % pageSize == 0 ? count / pageSize : count / pageSize + 1;
            // cutPage has already been advanced, so it exceeds totalPage once the last page is
            // loaded, and then only pull-down stays enabled. With totalPage 3, the mode is BOTH
            // after page 1 (cutPage 2) and PULL_FROM_START after page 3 (cutPage 4). With count 0,
            // cutPage 2 > 0 disables pull-up at once.
            if (cutPage > totalPage) {
                saleList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            } else {
                saleList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            saleList.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
        // isFirstLoad means the popup is built only from the first reply that carries statusArr;
        // later replies leave it unchanged.
        if (salePolicyInfo.getStatusArr() != null && isFirstLoad) {

            initStatusPopu();
        }
    }

    /**
     * Collects each statusArr entry's name in order, so popup positions match statusArr indexes,
     * then creates the window wired to statusItemClickListener.
     */
    private void initStatusPopu() {
        status_list = new ArrayList<>();
        for (int i = 0; i < salePolicyInfo.getStatusArr().size(); i++) {
            status_list.add(salePolicyInfo.getStatusArr().get(i).getName());
        }
        policyWindow = new SalePolicyWindow(context, status_list, statusItemClickListener);
        isFirstLoad = false;
    }

    /**
     * Reads list_info and the activity fields directly, so changes to them appear only after
     * notifyDataSetChanged.
     */
    private class ListViewAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Returns 0 while list_info has not been created yet.
            return list_info == null ? 0 : list_info.size();
        }

        @Override
        public Object getItem(int position) {
            return list_info.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // Inflates the row and caches its child views in a holder the first time. Recycled
            // rows reuse the holder from the tag, so values set for an earlier position stay on a
            // reused row unless they are overwritten below.
            ViewHoudler holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sale_list, null);
                holder = new ViewHoudler();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.tepi = (ImageView) convertView.findViewById(R.id.tpsq);
                holder.discount = (TextView) convertView.findViewById(R.id.discount);
                holder.menu = convertView.findViewById(R.id.listview_menu_item_menu);
                holder.tpipilayout = (LinearLayout) convertView.findViewById(R.id.tepibg_layout);
                holder.desc = (TextView) convertView.findViewById(R.id.descs);
                holder.contenttv = (TextView) convertView.findViewById(R.id.contenttv);
                convertView.setTag(holder);
            } else {

                holder = (ViewHoudler) convertView.getTag();
            }
            Log.i("jbp", "data = " + list_info.get(position).getEnd_time_int());
            // the clicked position is offset by one from the adapter position
            if (position == mExpandedMenuPos - 1) {
                // The expanded row opens its menu only when it has a description. For type "1"
                // rows the arrow image switches to the up icon, and collapsed type "1" rows get
                // the down icon.
                if (StringUtils.isNotEmpty(list_info.get(position).getDescription())) {
                    holder.menu.setVisibility(View.VISIBLE);
                    holder.desc.setText(list_info.get(position).getDescription());
                    if (list_info.get(position).getType().equals("1")) {
                        holder.img.setBackgroundResource(R.drawable.icon_tepiup);
                    }

                }
            } else {
                if (list_info.get(position).getType().equals("1")) {
                    holder.img.setBackgroundResource(R.drawable.icon_tepidown);

                }
                holder.menu.setVisibility(View.GONE);
            }


            // Title and time colors depend on duodate: darker for the first tab and grey for the
            // second. An empty title shows a placeholder and leaves the colors as they were.
            if (StringUtils.isNotEmpty(list_info.get(position).getTitle())) {
                holder.title.setText(list_info.get(position).getTitle());
                if (duodate == 1) {
                    holder.title.setTextColor(Color.rgb(51, 51, 51));
                    holder.time.setTextColor(Color.rgb(102, 102, 102));
                } else {
                    holder.title.setTextColor(Color.rgb(153, 153, 153));
                    holder.time.setTextColor(Color.rgb(153, 153, 153));
                }
            } else {
                holder.title.setText("--");
            }

            // An empty time string shows a fixed placeholder text instead.
            if (StringUtils.isNotEmpty(list_info.get(position).getTimestr())) {
                holder.time.setText(list_info.get(position).getTimestr());
            } else {
                holder.time.setText("添加：--");
            }

            // Type "1" rows show the arrow image and hide the tepi icon. Other types show the tepi
            // icon and hide the arrow.
            if (list_info.get(position).getType().equals("1")) {

                holder.tepi.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
            } else {

                holder.tepi.setVisibility(View.VISIBLE);
                holder.tepi.setBackgroundResource(R.drawable.icon_tepi);
                holder.img.setVisibility(View.GONE);
            }

            // The discount block appears only when status is not "0" and a price exists. Otherwise
            // the texts are blanked, and background 0 clears the layout background so a reused row
            // shows no stale discount.
            if (!list_info.get(position).getStatus().equals("0") && StringUtils.isNotEmpty(list_info.get(position).getPrice())) {

                // With duodate 2 the row gets the iconshixiao background, and rows not of type "1"
                // swap to the icon_untepi image.
                if (duodate == 2) {
                    if (list_info.get(position).getType().equals("1")) {
                        holder.tepi.setVisibility(View.GONE);
                    } else {
                        holder.tepi.setBackgroundResource(R.drawable.icon_untepi);
                        holder.img.setVisibility(View.GONE);
                    }
                    holder.tpipilayout.setBackgroundResource(R.drawable.iconshixiao);
                } else {

                    holder.tpipilayout.setBackgroundResource(R.drawable.icon_tepibg);
                }


                // price_type picks the suffix appended to the price and the label text. "1" and
                // "2" each have their own suffix and label, and any other value falls to the third
                // pair. For example, price "200" with price_type "2" shows "200元/㎡".
                if (list_info.get(position).getPrice_type().equals("1")) {

                    holder.discount.setText(list_info.get(position).getPrice() + "元");
                    holder.contenttv.setText("总价优惠");

                } else if (list_info.get(position).getPrice_type().equals("2")) {
                    holder.discount.setText(list_info.get(position).getPrice() + "元/㎡");
                    holder.contenttv.setText("单价优惠");

                } else {
                    holder.discount.setText(list_info.get(position).getPrice() + "折");
                    holder.contenttv.setText("折扣优惠");
                }
            } else {
                holder.discount.setText("");
                holder.contenttv.setText("");
                holder.tpipilayout.setBackgroundResource(0);
            }


            return convertView;
        }
    }

    /**
     * Caches one row's child views; getView stores it as the row's tag and reads it back on reuse.
     */
    public static class ViewHoudler {
        private TextView title;
        private TextView time;
        private ImageView img;
        private ImageView tepi;
        private TextView discount;
        private View menu;
        private LinearLayout tpipilayout;
        private TextView desc;
        private TextView contenttv;
    }
}
