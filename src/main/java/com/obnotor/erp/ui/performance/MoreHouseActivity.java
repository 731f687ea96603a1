/*
 * Shows a paged, filterable list of house records for the current user or for a team member,
 * fetched from the MORE_HOUSE endpoint. initData reads the intent extras and starts the first
 * load. loadJx builds a JSON request from the current page, filters and search text and posts it,
 * and the success callback passes the body through handler to doSucessJx. doSucessJx builds the
 * three filter popups on the first successful response only, then replaces or appends rows
 * according to loadPropertyFlag and advances cutPage. Pulling the list, picking a filter item or
 * searching each sets loadPropertyFlag and calls loadJx again, so the page, filter and flag fields
 * are state shared by all the listeners.
 */
package com.obnotor.erp.ui.performance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.YeJiDetailAdapter2;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.PerformanceInfo;
import com.obnotor.erp.popu.LouDongWindow;
import com.obnotor.erp.popu.WuYeWindow;
import com.obnotor.erp.popu.ZhiYeWindow;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.cloud.OrderDetailActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class MoreHouseActivity extends BaseActivity {

    private Context context;
    private LinearLayout topbar_left_bt;
    private PullToRefreshListView yeji_list;
    private View no_data_view;
    private TextView loudong_txt, wuye_txt, zhiye_txt;
    private LinearLayout loudong_layout, wuye_layout, zhiye_layout;
    private ImageView loudong_iv, wuye_iv, zhiye_iv;
    private View dissmiss_view;
    private ImageView search_img;
    private EditText search_edit;

    /**
     * Stays true until the first successful response has been parsed, so the filter popups and
     * their lists are built once and not duplicated on later pages or refreshes.
     */
    private boolean isFirstIn = true;
    /**
     * Holds the most recent parsed response; the filter click listeners do nothing while it is
     * still null, that is, before any successful load.
     */
    private PerformanceInfo performanceInfo;

    // 详情信息
    private List<PerformanceInfo.ListBean> detail_list;
    // 楼栋数据
    private LouDongWindow popu_loudong;
    /**
     * Holds the same items as the building popup, including the added "全部" entry at index 0, so a
     * popup position can be used directly as an index here.
     */
    private List<PerformanceInfo.BuildingsBean> build_list;
    // 物业性质数据
    private WuYeWindow popu_wuye;
    private List<PerformanceInfo.PropertyBean> property_list;
    // 置业顾问
    private ZhiYeWindow popu_zhiye;
    private List<PerformanceInfo.EditorBean> admin_list;

    private YeJiDetailAdapter2 detailAdapter;

    /**
     * cutPage is the next page number to request, not the page on screen: it starts at 1 and is
     * incremented after each successful response. type selects the visit_type code sent to the
     * server and defaults to 1.
     */
    private int cutPage, pageSize, type = 1, totalPage;
    /**
     * Selected building, property type and adviser ids; each is sent only when non-empty, so
     * choosing the "全部" entry sends its id "0" rather than dropping the filter.
     */
    private String bid, wid, editor;
    // 加载更多列表加载的标识
    private int loadPropertyFlag;
    // 是否查看团队数据
    private boolean isTeam = false;
    /**
     * When non-empty, requests are made for this user id instead of the stored user_id.
     */
    private String teamUid;

    /**
     * Must run before initData and addListeners, because both use the views found here.
     */
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        yeji_list = (PullToRefreshListView) findViewById(R.id.yeji_list);
        no_data_view = findViewById(R.id.no_data_view);
        loudong_txt = (TextView) findViewById(R.id.loudong_txt);
        wuye_txt = (TextView) findViewById(R.id.wuye_txt);
        zhiye_txt = (TextView) findViewById(R.id.zhiye_txt);
        loudong_layout = (LinearLayout) findViewById(R.id.loudong_layout);
        wuye_layout = (LinearLayout) findViewById(R.id.wuye_layout);
        zhiye_layout = (LinearLayout) findViewById(R.id.zhiye_layout);
        loudong_iv = (ImageView) findViewById(R.id.loudong_iv);
        wuye_iv = (ImageView) findViewById(R.id.wuye_iv);
        zhiye_iv = (ImageView) findViewById(R.id.zhiye_iv);
        dissmiss_view = findViewById(R.id.dissmiss_view);
        search_img = (ImageView) findViewById(R.id.search_img);
        search_edit = (EditText) findViewById(R.id.search_edit);
    }

    /**
     * Only success responses are posted here (what = 1); failures go to baseHandler, so this
     * handler is the only place that closes the progress dialog after a success.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String json = msg.getData().getString("data");
            // This local type is the message code and shadows the field of the same name.
            int type = msg.what;
            if (type == 1) {
                doSucessJx(json);
            }
        }
    };

    /**
     * Resets paging for a fresh list; cutPage must go back to 1 before a refresh or filter
     * request, or the server would return a later page that then replaces the list.
     */
    private void initDefaultData() {
        cutPage = 1;
        totalPage = 0;
        pageSize = 10;
    }

    @Override
    protected void initData() {
        context = getApplicationContext();

        // A team view hides the adviser filter regardless of role.
        isTeam = getIntent().getBooleanExtra("isTeam", false);
        teamUid = getIntent().getStringExtra("teamUid");
        type = getIntent().getIntExtra("type", 1);
        String role = SharedPreferencesUtil.getSetting(context, "role");
        if (isTeam) {
            zhiye_layout.setVisibility(View.GONE);
        } else {
            // For a non-team view the adviser filter is hidden only for the "GuWen" role; with an
            // empty role the visibility set in the layout is left unchanged.
            if (StringUtils.isNotEmpty(role)) {
                if (role.equals("GuWen")) {
                    zhiye_layout.setVisibility(View.GONE);
                } else {
                    zhiye_layout.setVisibility(View.VISIBLE);
                }
            }
        }

        initDefaultData();

        detail_list = new ArrayList<>();
        build_list = new ArrayList<>();
        property_list = new ArrayList<>();
        admin_list = new ArrayList<>();

        // The adapter holds detail_list itself, so later rows are changed by editing that list and
        // calling notifyDataSetChanged, never by replacing it.
        detailAdapter = new YeJiDetailAdapter2(context, detail_list);
        yeji_list.setAdapter(detailAdapter);
        // Flag 1 marks the first load, which clears and fills the list like a filter change.
        loadPropertyFlag = 1;
        loadJx(type);
    }

    /**
     * Builds the request from the fields at call time, so callers must set filters, search text
     * and paging before calling. The JSON goes in a single "data" form field.
     */
    private void loadJx(int type) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
        // A team member's id also sends isPerson=1; otherwise the stored user_id is used.
        if (StringUtils.isNotEmpty(teamUid)) {
            object.put("uid", teamUid);
            object.put("isPerson", 1);
        } else {
            object.put("uid", user_id);
        }
        // Maps the screen type to the server's visit_type: 1 gives 3, 2 gives 5, anything else
        // gives 12. The item click listener repeats this mapping for the detail screen.
        if (type == 1) {
            object.put("visit_type", 3);
        } else if (type == 2) {
            object.put("visit_type", 5);
        } else {
            object.put("visit_type", 12);
        }
        object.put("page", cutPage);
        object.put("pagesize", pageSize);
        if (StringUtils.isNotEmpty(bid))
            object.put("house_unit", bid);
        if (StringUtils.isNotEmpty(wid))
            object.put("house_used", wid);
        if (StringUtils.isNotEmpty(editor))
            object.put("adviser_id", editor);
        // The search text is read here, while the request is built, which is why the search action
        // can clear the box right after calling this method.
        if (StringUtils.isNotEmpty(search_edit.getText().toString()))
            object.put("username", search_edit.getText().toString());
        map.put("data", object.toString());
        // The callbacks only post a Message; all parsing and view changes happen in the handlers.
        okHttp.doPost(Protocol.MORE_HOUSE, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String s) {
                Message msg = new Message();
                msg.what = 1;
                Bundle b = new Bundle();
                b.putString("data", s);
                msg.setData(b);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String error_code, String msg) {
                Message message = new Message();
                message.what = -1;
                Bundle b = new Bundle();
                b.putString("message", msg);
                b.putString("code", error_code);
                message.setData(b);
                baseHandler.sendMessage(message);
            }
        });
    }

    //解析绩效返回信息
    private void doSucessJx(String josn) {
        // The whole response is parsed into one PerformanceInfo; filter lists and rows come from
        // the same object.
        performanceInfo = JSON.parseObject(josn, PerformanceInfo.class);
        if (isFirstIn) {
            // Each filter list gets a "全部" entry with id "0" inserted at index 0 before it is
            // copied and handed to its popup, so index 0 in the popup and in the copy is always
            // that entry.
            if (performanceInfo.getBuilds() != null) {
                PerformanceInfo.BuildingsBean buildingsBean = new PerformanceInfo.BuildingsBean();
                buildingsBean.setId("0");
                buildingsBean.setName("全部");
                performanceInfo.getBuilds().add(0, buildingsBean);
                build_list.addAll(performanceInfo.getBuilds());
                popu_loudong = new LouDongWindow(context, performanceInfo.getBuilds(), louDongItemClickListener);
            }
            if (performanceInfo.getProperty() != null) {
                PerformanceInfo.PropertyBean propertyBean = new PerformanceInfo.PropertyBean();
                propertyBean.setId("0");
                propertyBean.setName("全部");
                performanceInfo.getProperty().add(0, propertyBean);
                property_list.addAll(performanceInfo.getProperty());
                popu_wuye = new WuYeWindow(context, performanceInfo.getProperty(), wuYeItemClickListener);
            }
            if (performanceInfo.getAdmin() != null) {
                PerformanceInfo.EditorBean editorBean = new PerformanceInfo.EditorBean();
                editorBean.setId("0");
                editorBean.setName("全部");
                performanceInfo.getAdmin().add(0, editorBean);
                admin_list.addAll(performanceInfo.getAdmin());
                popu_zhiye = new ZhiYeWindow(context, performanceInfo.getAdmin(), zhiYeItemClickListener);
            }
            isFirstIn = false;
        }

        // A null list hides the list view and shows the empty view; an empty but non-null list
        // keeps the list view visible.
        if (performanceInfo.getList() != null) {
            yeji_list.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.GONE);

            // Flags 1 (first load) and 2 (filter, search or pull-down) replace the rows; flag 3
            // (pull-up) appends the new page to the rows already shown.
            switch (loadPropertyFlag) {
                case 1://首次加载
                case 2://筛选
                    detail_list.clear();
                    detail_list.addAll(performanceInfo.getList());
                    break;

                case 3://加载更多
                    detail_list.addAll(performanceInfo.getList());
                    break;
            }

            detailAdapter.notifyDataSetChanged();
            // Ends the pull indicator whichever way the refresh was started.
            yeji_list.onRefreshComplete();
            int count = performanceInfo.getCount();
            // cutPage now names the page a pull-up will request next.
            cutPage++;
            // Ceiling division of the total count by pageSize, e.g. count 23 with pageSize 10
            // gives 23 % 10 = 3, so 2 + 1 = 3 pages; count 20 gives exactly 2.
            totalPage = (count % pageSize == 0 ? count / pageSize : count / pageSize + 1);
            // With 3 pages, after the first load cutPage is 2, so pull-up stays on; after the
            // third load cutPage is 4 > 3 and only pull-down remains. A count of 0 gives 0 pages
            // and turns pull-up off at once.
            if (cutPage > totalPage) {
                yeji_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                yeji_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            yeji_list.setVisibility(View.GONE);
            no_data_view.setVisibility(View.VISIBLE);
            yeji_list.onRefreshComplete();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jixiao_more_house;
    }

    @Override
    public void rotateAnim(ImageView iv, float start, float end) {
        // 以控件自身中心为旋转轴心
        Animation rotateAnimation = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A new animation starts with fillAfter false, so this sets it to true and the arrow keeps
        // its end angle after the 200 ms turn.
        rotateAnimation.setFillAfter(!rotateAnimation.getFillAfter());
        //设置动画的时间长度，以毫秒为单位
        rotateAnimation.setDuration(200);
        //设置动画执行完毕后的重复模式。默认值是RESTART，表示在迭代过程中，动画从开始位置重复执行；也可以设置成REVERSE，表示每次迭代动画都反向执行
        rotateAnimation.setRepeatMode(RotateAnimation.REVERSE);
        //Animation接口的一个方法，可设置时间如何映射为动画进度
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Callers pair this with a background swap: 0 to 180 when a popup opens and 180 to 0 when
        // it closes.
        iv.startAnimation(rotateAnimation);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    //更多刷新
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            //设置刷新标记
            loadPropertyFlag = 2;
            //初始化数据
            initDefaultData();
            //开始请求服务器
            loadJx(type);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            //设置刷新标记
            loadPropertyFlag = 3;
            //开始请求服务器
            loadJx(type);
        }
    };
    //楼栋点击事件
    private View.OnClickListener louDongClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Needs both a parsed response and a popup; a response without buildings leaves
            // popu_loudong null and the click does nothing.
            if (performanceInfo != null) {
                if (popu_loudong != null) {
                    loudong_iv.setBackgroundResource(R.drawable.icon_shang);
                    loudong_txt.setTextColor(getResources().getColor(R.color.blue));
                    rotateAnim(loudong_iv, 0, 180);
                    // The overlay view is shown while the popup is open and hidden again in the
                    // dismiss callback.
                    dissmiss_view.setVisibility(View.VISIBLE);
                    // Drops down 1 px below the filter bar.
                    popu_loudong.showAsDropDown(loudong_layout, 0, 1);
                    // The dismiss listener resets the arrow, the text color and the overlay
                    // however the popup closes, including through the item click below.
                    popu_loudong.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            loudong_iv.setBackgroundResource(R.drawable.icon_xia);
                            loudong_txt.setTextColor(getResources().getColor(R.color.gray_txt));
                            rotateAnim(loudong_iv, 180, 0);
                            dissmiss_view.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    };
    //楼栋item点击事件
    private AdapterView.OnItemClickListener louDongItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes build_list directly, because the popup was built from a list with
            // the same entries in the same order.
            bid = build_list.get(position).getId();
            loudong_txt.setText(build_list.get(position).getName());
            // Marks the chosen row in the popup before closing it, and closing it runs the dismiss
            // listener set on open.
            popu_loudong.setCheck(position);
            popu_loudong.dismiss();
            //设置刷新标记
            loadPropertyFlag = 2;
            //初始化数据
            initDefaultData();
            //开始请求服务器
            loadJx(type);
        }
    };
    //物业点击事件
    private View.OnClickListener wuYeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (performanceInfo != null) {
                if (popu_wuye != null) {
                    wuye_iv.setBackgroundResource(R.drawable.icon_shang);
                    wuye_txt.setTextColor(getResources().getColor(R.color.blue));
                    rotateAnim(wuye_iv, 0, 180);
                    dissmiss_view.setVisibility(View.VISIBLE);
                    // All three popups are anchored to loudong_layout, so they open at the same
                    // place below the filter bar.
                    popu_wuye.showAsDropDown(loudong_layout, 0, 1);
                    popu_wuye.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            wuye_iv.setBackgroundResource(R.drawable.icon_xia);
                            wuye_txt.setTextColor(getResources().getColor(R.color.gray_txt));
                            rotateAnim(wuye_iv, 180, 0);
                            dissmiss_view.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    };
    //物业item点击事件
    private AdapterView.OnItemClickListener wuYeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same index mapping as the building filter, using property_list.
            wid = property_list.get(position).getId();
            wuye_txt.setText(property_list.get(position).getName());
            popu_wuye.setCheck(position);
            popu_wuye.dismiss();
            //设置刷新标记
            loadPropertyFlag = 2;
            //初始化数据
            initDefaultData();
            //开始请求服务器
            loadJx(type);
        }
    };
    //置业顾问 点击事件
    private View.OnClickListener zhiYeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing until a response has filled popu_zhiye; a response without an admin
            // list leaves it null.
            if (performanceInfo != null) {
                if (popu_zhiye != null) {
                    zhiye_iv.setBackgroundResource(R.drawable.icon_shang);
                    zhiye_txt.setTextColor(getResources().getColor(R.color.blue));
                    rotateAnim(zhiye_iv, 0, 180);
                    dissmiss_view.setVisibility(View.VISIBLE);
                    popu_zhiye.showAsDropDown(loudong_layout, 0, 1);
                    popu_zhiye.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            zhiye_iv.setBackgroundResource(R.drawable.icon_xia);
                            zhiye_txt.setTextColor(getResources().getColor(R.color.gray_txt));
                            rotateAnim(zhiye_iv, 180, 0);
                            dissmiss_view.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    };
    //置业顾问 item点击事件
    private AdapterView.OnItemClickListener zhiYeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same index mapping as the building filter, using admin_list.
            editor = admin_list.get(position).getId();
            zhiye_txt.setText(admin_list.get(position).getName());
            popu_zhiye.setCheck(position);
            popu_zhiye.dismiss();
            //设置刷新标记
            loadPropertyFlag = 2;
            //初始化数据
            initDefaultData();
            //开始请求服务器
            loadJx(type);
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The target screen gets the same visit_type mapping as loadJx, so the detail request
            // matches the list type.
            Intent intent = new Intent(new Intent(context, OrderDetailActivity.class));
            if (type == 1)
                intent.putExtra("visit_type", 3);
            else if (type == 2)
                intent.putExtra("visit_type", 5);
            else
                intent.putExtra("visit_type", 12);
            // The click position is one higher than the row index in detail_list, so position 1
            // opens detail_list index 0.
            intent.putExtra("house_id", detail_list.get(position - 1).getId());
            startActivityLeft(intent);
        }
    };

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        yeji_list.setOnRefreshListener(refreshListener);
        yeji_list.setOnItemClickListener(itemClickListener);
        loudong_layout.setOnClickListener(louDongClickListener);
        wuye_layout.setOnClickListener(wuYeClickListener);
        zhiye_layout.setOnClickListener(zhiYeClickListener);
        search_edit.setOnEditorActionListener(editorActionListener);
        search_img.setOnClickListener(searchClickListener);
    }

    /**
     * Handles only the search action key: returning true consumes it, and any other action returns
     * false so the default handling runs.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (StringUtils.isNotEmpty(search_edit.getText().toString())) {
                    // Starts a search only when the box is non-empty; otherwise a toast asks for a
                    // customer name or phone number.
                    hideKeyboard();
                    //设置刷新标记
                    loadPropertyFlag = 2;
                    //初始化数据
                    initDefaultData();
                    //开始请求服务器
                    loadJx(type);
                    // Cleared after loadJx has read the text, so this request still carries the
                    // name; later requests, such as pull-up pages, are sent without it.
                    search_edit.setText("");
                } else {
                    CommonUtil.sendToast(context, "请输入客户姓名或手机号");
                }

                return true;
            }
            return false;
        }
    };
    /**
     * Same search as the keyboard action, but the keyboard is left open and the text stays in the
     * box, so later pages keep the same name filter.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (StringUtils.isNotEmpty(search_edit.getText().toString())) {
                //设置刷新标记
                loadPropertyFlag = 2;
                //初始化数据
                initDefaultData();
                //开始请求服务器
                loadJx(type);
            } else {
                CommonUtil.sendToast(context, "请输入客户姓名或手机号");
            }
        }
    };
}
