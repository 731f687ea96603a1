/*
 * Shows a paged list of customers fetched by POST, in one of two list widgets chosen by the stored
 * role, with filter tabs, pull-to-refresh, swipe edit/delete and navigation to detail pages.
 * initData picks the adapter and calls loadDetail; the network callback posts a Message to
 * handler, which calls doSuccessLoadDetail to parse the JSON, build the tabs on the first
 * response, fill the shared list_info and update paging. cutPage, pageSize, type and
 * loadPropertyFlag are shared state read by loadDetail and doSuccessLoadDetail. Every caller sets
 * loadPropertyFlag (and, except for pull-up, resets paging through initDefaultData) before calling
 * loadDetail.
 */
package com.obnotor.erp.ui.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.IntentionCustomerGuWenListAdapter;
import com.obnotor.erp.adapter.IntentionCustomerListAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.IntentionCustomerListInfo;
import com.obnotor.erp.popu.DeletePopuWindow;
import com.obnotor.erp.swipemenulistview.MySwipeMenuListView;
import com.obnotor.erp.swipemenulistview.SwipeMenu;
import com.obnotor.erp.swipemenulistview.SwipeMenuCreator;
import com.obnotor.erp.swipemenulistview.SwipeMenuItem;
import com.obnotor.erp.swipemenulistview.SwipeMenuListView;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.listener.IntentionCustomerGuWenListener;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 意向客户列表
 */
public class IntentionCustomerListActivity extends BaseActivity {
    // 返回按钮
    private LinearLayout topbar_left_bt;
    // listView
    private ListView intention_list;
    // 选项卡
    private RadioGroup radio_group;
    // 顾问列表
    private MySwipeMenuListView intention_list_guwen;
    // 顾问滑动菜单适配器
    private IntentionCustomerGuWenListAdapter adapter_guwen;
    // 总监适配器
    private IntentionCustomerListAdapter adapter_zongjian;
    // 当前页
    private int cutPage;
    // 总页数
    private int totalPage;
    // 分页的数量
    private int pageSize;
    // 是否是顾问
    private boolean isGuWen = true;
    // 及增
    private TextView num_jizeng;
    // 运端
    private TextView num_yunduan;
    // 团队UID
    private String teamUid;
    // 上下文对象
    private Context context;
    // 是否是第一次加载菜单
    private boolean isFirst = true;
    // 选项卡集合
    private List<Integer> type_list = new ArrayList<>();
    // 返回的对象
    private IntentionCustomerListInfo customerInfo;
    // 客户集合
    private List<IntentionCustomerListInfo.IntentionCustomerListBean> list_info;
    // 下拉刷新和上拉加载
    private PullToRefreshScrollView pull_to_refresh_scrollview;
    // 类型
    private int type;
    // 无数据的view
    private View no_data_view;
    // 运端的布局
    private LinearLayout yunduan_layout;
    // 删除的对话框
    private DeletePopuWindow deletePopuWindow;
    // 删除的Item的位置
    private int myPosition;
    // 当前的操作
    private int loadPropertyFlag;

    // 拨打电话的处理类
    private IntentionCustomerGuWenListener guWenListener = new IntentionCustomerGuWenListener() {
        @Override
        public void callPhone(String phone) {
            System.out.println("call >>" + phone);
            // A blank or null number is ignored; ACTION_DIAL opens the dialer with the number
            // filled in but does not place the call itself.
            if (StringUtils.isNotEmpty(phone)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }
    };

    @Override
    protected void initViews() {
        // Both list widgets are bound here although only one receives an adapter; initData picks
        // which one by role.
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        intention_list = (ListView) findViewById(R.id.intention_list);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        num_jizeng = (TextView) findViewById(R.id.num_jizeng);
        num_yunduan = (TextView) findViewById(R.id.num_yunduan);
        intention_list_guwen = (MySwipeMenuListView) findViewById(R.id.intention_list_guwen);
        no_data_view = findViewById(R.id.no_data_view);
        pull_to_refresh_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scrollview);
        yunduan_layout = (LinearLayout) findViewById(R.id.yunduan_layout);
    }

    /**
     * 初始化默认数据
     */
    private void initDefaultData() {
        // cutPage is the page number sent as "page" and is incremented after each successful
        // response, so it always points at the next page to fetch; totalPage stays 0 until a
        // response supplies a count.
        cutPage = 1;
        totalPage = 0;
        pageSize = 10;
    }

    @Override
    protected void initData() {
        // The application context is used for the adapters, preferences, toasts and the intents
        // built by the click listeners.
        context = getApplicationContext();
        // teamUid may be absent; loadDetail and deleteCustomer then send the stored user_id as uid
        // instead.
        teamUid = getIntent().getStringExtra("teamUid");
        String role = SharedPreferencesUtil.getSetting(context, "role");
        initDefaultData();
        list_info = new ArrayList<>();
        // Only a role equal to "GuWen" gets the swipe list with edit/delete menu and the dial
        // listener; a missing, empty or any other role falls to the plain ListView, which is made
        // visible here.
        if (StringUtils.isNotEmpty(role)) {
            if (role.equals("GuWen")) {
                adapter_guwen = new IntentionCustomerGuWenListAdapter(context, list_info);
                adapter_guwen.setGuWenListener(guWenListener);
                intention_list_guwen.setAdapter(adapter_guwen);
                //为listview设置滑动菜单创建器
                intention_list_guwen.setMenuCreator(creator);
                isGuWen = true;
            } else {
                intention_list.setVisibility(View.VISIBLE);
                adapter_zongjian = new IntentionCustomerListAdapter(context, list_info);
                intention_list.setAdapter(adapter_zongjian);
                isGuWen = false;
            }
        } else {
            intention_list.setVisibility(View.VISIBLE);
            adapter_zongjian = new IntentionCustomerListAdapter(context, list_info);
            intention_list.setAdapter(adapter_zongjian);
            isGuWen = false;
        }
        // Flag 1 marks the first load, the only case in which doSuccessLoadDetail builds the tab
        // buttons.
        loadPropertyFlag=1;
        loadDetail();
    }

    /**
     * SwipeMenuCreator是为listview添加侧滑菜单的类
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        /**
         * 创建侧滑菜单，包含编辑和删除两项
         * @param menu 侧滑菜单
          */
        @Override
        public void create(SwipeMenu menu) {
            //创建一个侧滑菜单项
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            //设置每个item的背景
            deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
            //设置每个item的标题
            deleteItem.setTitle("删除");
            //设置每个item的标题大小
            deleteItem.setTitleSize(16);
            //设置每个item标题的颜色
            deleteItem.setTitleColor(Color.WHITE);
            //设置item的宽度，单位是像素
            deleteItem.setWidth(dp2px(60));


            //创建第二个item
            SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
            //设置每个item的背景
            editItem.setBackground(new ColorDrawable(Color.rgb(180, 181, 182)));
            //设置每个item的标题
            editItem.setTitle("编辑");
            //设置每个item的标题大小
            editItem.setTitleSize(16);
            //设置每个item标题的颜色
            editItem.setTitleColor(Color.WHITE);
            //设置item的宽度，单位是像素
            editItem.setWidth(dp2px(60));

            // The add order fixes the menu indexes: edit is 0 and delete is 1, which is what
            // menuItemClickListener switches on, even though the delete item is built first.
            menu.addMenuItem(editItem);
            menu.addMenuItem(deleteItem);


        }

    };


    /**
     * 加载详情
     */
    private void loadDetail() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        String userId = SharedPreferencesUtil.getSetting(context, "user_id");
        // With a teamUid the request names that uid and adds isPerson 1; otherwise it names the
        // user's own id and omits isPerson.
        if (StringUtils.isNotEmpty(teamUid)) {
            object.put("uid", teamUid);
            object.put("isPerson", 1);
        } else {
            object.put("uid", userId);
        }
        object.put("page", cutPage);
        object.put("pagesize", pageSize);
        // type stays 0 until a tab is picked, so the first request carries no filter; afterwards
        // it holds the checked RadioButton id, which addRadioButton set to the menu entry's type.
        if (type != 0) {
            object.put("type", type);
        }
        map.put("data", object.toString());
        // Both callbacks only post Messages: success goes to this activity's handler with what 1
        // and the raw body, failure goes to baseHandler with what -1, the code and the message, so
        // view updates happen in the handlers on the thread that created them.
        okHttp.doPost(Protocol.INTENTION_CUTOMER_LIST, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String result) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String errorMessage) {
                Message message = new Message();
                message.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", errorMessage);
                bundle.putString("code", code);
                message.setData(bundle);
                baseHandler.sendMessage(message);
            }
        });
    }

    /**
     * 成功加载详情
     *
     * @param data json字符串
     */
    private void doSuccessLoadDetail(String data) {
        customerInfo = JSON.parseObject(data, IntentionCustomerListInfo.class);
        // Tabs are built only when the flag is 1; refreshes and tab switches use 2 or 3, so
        // radio_group is not filled a second time with duplicate buttons.
        if (customerInfo.getMenu() != null && loadPropertyFlag == 1) {
            addRadioButton(customerInfo.getMenu());
        }
        // Each counter is overwritten only when the response has a non-empty value, so an empty
        // field keeps the previously shown text.
        if (StringUtils.isNotEmpty(customerInfo.getJizeng())) {
            num_jizeng.setText(customerInfo.getJizeng());
        }
        if (StringUtils.isNotEmpty(customerInfo.getYunduan())) {
            num_yunduan.setText(customerInfo.getYunduan());
        }

        // Both branches run the same steps and differ only in the list widget and adapter they
        // update.
        if (isGuWen) {
            if (customerInfo.getList() != null) {
                intention_list_guwen.setVisibility(View.VISIBLE);
                no_data_view.setVisibility(View.GONE);
                // Flags 1 and 2 replace the contents and flag 3 appends a page; list_info is the
                // list object both adapters were built on, so notifyDataSetChanged shows the
                // change.
                switch (loadPropertyFlag) {
                    // 首次加载和刷新
                    case 1:
                    case 2:
                        list_info.clear();
                        list_info.addAll(customerInfo.getList());
                        break;
                    // 加载更多
                    case 3:
                        list_info.addAll(customerInfo.getList());
                        break;
                }
                adapter_guwen.notifyDataSetChanged();
                pull_to_refresh_scrollview.onRefreshComplete();
                // 设置页数
                int count = Integer.parseInt(customerInfo.getCount());
                cutPage++;
                totalPage = count % pageSize == 0 ? count / pageSize : count / pageSize + 1;
                if (cutPage > totalPage) {
                    pull_to_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pull_to_refresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
                }
                setListHeight(intention_list_guwen);
            } else {
                intention_list_guwen.setVisibility(View.GONE);
                no_data_view.setVisibility(View.VISIBLE);
                pull_to_refresh_scrollview.onRefreshComplete();
            }

        } else {
            if (customerInfo.getList() != null) {
                intention_list.setVisibility(View.VISIBLE);
                no_data_view.setVisibility(View.GONE);
                switch (loadPropertyFlag) {
                    // 首次加载和刷新
                    case 1:
                    case 2:
                        list_info.clear();
                        list_info.addAll(customerInfo.getList());
                        break;
                    // 加载更多
                    case 3:
                        list_info.addAll(customerInfo.getList());
                        break;
                }
                adapter_zongjian.notifyDataSetChanged();
                pull_to_refresh_scrollview.onRefreshComplete();
                // 设置页数
                int count = Integer.parseInt(customerInfo.getCount());
                cutPage++;
                totalPage = count % pageSize == 0 ? count / pageSize : count / pageSize + 1;
                if (cutPage > totalPage) {
                    pull_to_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pull_to_refresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
                }
                setListHeight(intention_list);
            } else {
                intention_list.setVisibility(View.GONE);
                no_data_view.setVisibility(View.VISIBLE);
                pull_to_refresh_scrollview.onRefreshComplete();
            }
        }
        // The radio_group.check call in addRadioButton runs while isFirst is still true, so
        // checkedChangeListener ignores it and only later tab changes start a reload.
        isFirst = false;
    }

    /**
     * 添加RadioButton
     *
     * @param menu menu菜单
     */
    private void addRadioButton(List<IntentionCustomerListInfo.IntentionCustomerListMenuBean> menu) {
        // Each menu entry becomes a RadioButton whose id is the entry's type, and type_list
        // records those types so checkedChangeListener can find and recolor every button; the
        // first entry gets the first-position background, the last the last-position one, and
        // others the middle one.
        for (int i = 0; i < menu.size(); i++) {
            type_list.add(menu.get(i).getType());
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button, null);
            if (i == 0)
                rb.setBackgroundResource(R.drawable.radio_intention);// 设置背景
            else if (i == menu.size() - 1) {
                rb.setBackgroundResource(R.drawable.radio_intention3);// 设置背景
            } else
                rb.setBackgroundResource(R.drawable.radio_intention_no);// 设置背景
            rb.setButtonDrawable(null);
            int height = (int) getResources().getDimension(R.dimen.dimen_30_dip);
            int width = (int) getResources().getDimension(R.dimen.dimen_14_dip);
            int margin = (int) getResources().getDimension(R.dimen.dimen_1_dip);
            rb.setTextSize(14);
            // The first button starts with white text to match its being checked by default below.
            if (i == 0)
                rb.setTextColor(getResources().getColor(R.color.white));
            else
                rb.setTextColor(Color.parseColor("#277de2"));
            rb.setText(menu.get(i).getName());// 设置文字
            rb.setGravity(Gravity.CENTER);
            // Using the type as view id makes the id passed to onCheckedChanged equal to the type
            // that loadDetail sends.
            rb.setId(menu.get(i).getType());

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    height, 1.0f);
            radio_group.addView(rb, params);
            if (i == 0)
                radio_group.check(rb.getId());// 设置默认选中
            // A divider is added after every button except the last, so n entries produce n - 1
            // dividers and a single entry produces none.
            if (i != menu.size() - 1) {
                View view = new View(this);
                view.setBackgroundResource(R.color.blue);
                radio_group.addView(view, margin, height);
            }
        }

    }


    /**
     * activity背景透明度设置
     *
     * @param activity activity
     * @param bgAlpha  透明度
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Sets the window's alpha and adds FLAG_DIM_BEHIND; the delete popup's dismiss listener
        // calls this with 1f to restore full opacity.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 删除客户
     *
     * @param customerId 客户id
     */
    private void deleteCustomer(String customerId) {
        // Uses the same uid and isPerson rule as loadDetail plus the customer id as cid; success
        // posts what 2 to handler and failure goes to baseHandler as -1.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        String userId = SharedPreferencesUtil.getSetting(context, "user_id");
        if (StringUtils.isNotEmpty(teamUid)) {
            object.put("uid", teamUid);
            object.put("isPerson", 1);
        } else {
            object.put("uid", userId);
        }
        object.put("cid", customerId);
        map.put("data", object.toString());
        okHttp.doPost(Protocol.DELETE_CUSTOMER, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String result) {
                Message message = new Message();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String errorMessage) {
                Message message = new Message();
                message.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", errorMessage);
                bundle.putString("code", code);
                message.setData(bundle);
                baseHandler.sendMessage(message);
            }
        });
    }

    /**
     * 网络请求的接受器
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog shown by either request is dismissed on every message this
            // handler receives, before the result is handled.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String data = msg.getData().getString("data");
            switch (msg.what) {
                // 加载
                case 1:
                    doSuccessLoadDetail(data);
                    break;
                // 删除
                case 2:
                    CommonUtil.sendToast(context, "删除成功");
                    // After a delete the list is fetched again from page 1 with flag 2, so it is
                    // replaced rather than appended and the removed customer disappears.
                    loadPropertyFlag=2;
                    initDefaultData();
                    loadDetail();
                    break;
            }
        }
    };

    /**
     * 返回按钮的处理类
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            back();
        }
    };

    /**
     * 选项卡按钮的处理类
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Recolors every tab: the checked one gets white text and the rest the fixed text
            // color; findViewById works because each button's id is its type.
            if (!isFirst) {
                for (int m = 0; m < type_list.size(); m++) {
                    RadioButton rb = (RadioButton) findViewById(type_list.get(m));
                    if (i == type_list.get(m))
                        rb.setTextColor(Color.WHITE);
                    else
                        rb.setTextColor(Color.parseColor("#277de2"));
                }
                // Switching tabs stores the new type filter, resets to page 1 and replaces the
                // list contents.
                type=i;
                loadPropertyFlag=2;
                initDefaultData();
                loadDetail();
            }
        }
    };

    /**
     * 侧滑菜单点击的处理类
     */
    SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        // 点击
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // index follows the order in which creator added the items: 0 edit, 1 delete.
            switch (index) {
                // 编辑
                case 0:
                    Intent intent = new Intent(context, CustomerDetailActivity.class);
                    intent.putExtra("clientid", list_info.get(position).getId());
                    startActivityLeft(intent);
                    break;
                // 删除
                case 1:
                    // The position is stored so deleteClickListener can look up the customer id
                    // once the user confirms.
                    myPosition = position;
                    deletePopuWindow = new DeletePopuWindow(IntentionCustomerListActivity.this, deleteClickListener);
                    int width = getPingMuWidth();
                    // 设置弹出窗体的宽
                    deletePopuWindow.setWidth(width * 2 / 3);
                    deletePopuWindow.showAtLocation(topbar_left_bt, Gravity.CENTER, 0, 0);
                    // 弹窗消失时恢复背景透明度
                    deletePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backgroundAlpha(IntentionCustomerListActivity.this, 1f);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 删除对话框按钮的处理类
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_btn:
                    deletePopuWindow.dismiss();
                    break;
                case R.id.post_btn:
                    // Confirm sends the delete for the stored position's id and closes the popup;
                    // the list reload happens later in handler case 2.
                    deleteCustomer(list_info.get(myPosition).getId());
                    deletePopuWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * 下拉刷新和上拉加载的处理类
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        // 下拉
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down resets paging and replaces the list with page 1.
            loadPropertyFlag=2;
            initDefaultData();
            loadDetail();
        }
        // 上拉
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up does not reset cutPage, which doSuccessLoadDetail already advanced to the
            // next unloaded page, and flag 3 appends the result.
            loadPropertyFlag=3;
            loadDetail();
        }
    };

    /**
     * 跳转到客户详情
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            Intent intent = new Intent(context, CustomerDetailActivity.class);
            // For types 2 and 3 the id passed depends on role: non-"GuWen" users pass the entry's
            // uid with type 1, "GuWen" users its id with type 0; for other types the id is used
            // when non-empty, otherwise the uid with type 1.
            if (type == 2 || type == 3) {
                if (!isGuWen) {
                    intent.putExtra("clientid", list_info.get(position).getUid());
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("clientid", list_info.get(position).getId());
                    intent.putExtra("type", 0);
                }
            } else {
                if (StringUtils.isNotEmpty(list_info.get(position).getId())) {
                    intent.putExtra("clientid", list_info.get(position).getId());
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("clientid", list_info.get(position).getUid());
                    intent.putExtra("type", 1);
                }
            }
            // Request code 1 is passed, and onActivityResult reloads the list when the detail page
            // returns result code 1.
            startActivityLeft(intent, 1);
        }
    };

    /**
     * 跳转到运端页面
     */
    private View.OnClickListener yunduanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, YunDuanActivity.class);
            startActivityLeft(intent);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 triggers a reload from page 1; the request code is not checked, so any
        // launched activity returning 1 refreshes the list.
        if (resultCode == 1) {
            loadPropertyFlag=2;
            initDefaultData();
            loadDetail();
        }
    }

    @Override
    protected void addListeners() {
        // Both lists share one item listener because it reads list_info, which backs whichever
        // list is shown.
        topbar_left_bt.setOnClickListener(backClickListener);
        radio_group.setOnCheckedChangeListener(checkedChangeListener);
        intention_list_guwen.setOnMenuItemClickListener(menuItemClickListener);
        pull_to_refresh_scrollview.setOnRefreshListener(refreshListener);
        intention_list_guwen.setOnItemClickListener(itemClickListener);
        intention_list.setOnItemClickListener(itemClickListener);
        yunduan_layout.setOnClickListener(yunduanClickListener);
    }

    @Override
    protected int getContentLayoutId() {
        // Supplies the layout whose views initViews binds.
        return R.layout.activity_cloud_intention_customer_list;
    }

}
