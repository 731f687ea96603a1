/*
 * Shows a server-paginated list of intention customers, filtered either by sales channel (sale)
 * or, when the isXx extra is set, by one of three type codes (xxType). It can also be sorted
 * (order), narrowed by follow state (choose), narrowed by admin, or searched by name or phone.
 * Every filter change resets paging with initDefaultData and calls loadList, which posts the
 * current filter fields as JSON. Network callbacks post a Message to handler. For a list response,
 * doSucessList replaces or appends rows according to loadPropertyFlag, then advances cutPage and
 * sets the pull mode. Swipe actions follow, unfollow or delete a row, and their success responses
 * reload the list from page 1.
 */
package com.obnotor.erp.ui.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.MoreIntentionAdapter;
import com.obnotor.erp.adapter.ScreenPopuWindow;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.MoreIntentionInfo;
import com.obnotor.erp.bean.TypeBean;
import com.obnotor.erp.dialog.IntentionDialog;
import com.obnotor.erp.dialog.YXBTypeDialog;
import com.obnotor.erp.popu.IntentionPopuWindow;
import com.obnotor.erp.popu.SortPopuWindow;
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
 * @Description 更多意向客户
 */
public class MoreIntentionActivity extends BaseActivity {
    private LinearLayout topbar_left_bt;

    private MySwipeMenuListView customer_list;
    private View no_data_view;
    private IntentionDialog intentionDialog;

    private Context context;
    private String teamUid;

    private TextView zhiye_txt;
    private ImageView add_customer;
    private ImageView zhiye_img;

    private RelativeLayout top;
    private ImageView search_img;
    private EditText search_edit;

    private TextView top1;
    private TextView top2;
    private TextView top3;
    private TextView top4;

    private TextView top5;
    private TextView top6;
    private TextView top7;

    private LinearLayout top1_layout;
    private LinearLayout top2_layout;
    private LinearLayout top3_layout;
    private LinearLayout top4_layout;
    private LinearLayout top5_layout;
    private LinearLayout top6_layout;
    private LinearLayout top7_layout;
    private LinearLayout top8_layout;

    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;

    private LinearLayout ch_layout;
    private LinearLayout ch_layout2;

    /**
     * Rows requested per page and sent as "offset"; initDefaultData sets it to 10 before every
     * fresh load.
     */
    private int pageSize;
    /**
     * Page number sent with the next request; it starts at 1 and doSucessList increments it after
     * each list response, so a pull-up asks for the following page.
     */
    private int cutPage;
    /**
     * Number of pages the server reports, derived from its total count and pageSize; it decides
     * whether pulling up for more stays enabled.
     */
    private int totalPage;

    private PullToRefreshScrollView pull_refresh_scrollview;

    /**
     * Rows backing the adapter; the same list instance is cleared or appended in place so the
     * adapter keeps seeing it.
     */
    private List<MoreIntentionInfo.ListBean> list_info;
    private MoreIntentionAdapter adapter;
    /**
     * In doSucessList, values 1 and 2 both replace the rows and 3 appends them; only the pull-up
     * listener sets 3.
     */
    private int loadPropertyFlag;// 1 初始化 2刷新数据 3加载更多

    /**
     * Admin id chosen in intentionDialog and sent as "admin" once non-empty; choosing the
     * prepended entry sends "0", not an absent value.
     */
    private String admin;
    private int sale = 1;// 1 售楼处 2 行销 3 分销 4 云平台
    private int listviewPosition = 0;

    private LinearLayout sort_ly;// 排序视图区域
    private LinearLayout screen_ly;// 筛选视图区域
    private TextView sort_name_tv;
    private TextView screen_name_tv;
    private TextView month_tv;
    private TypeBean selectType;

    private SortPopuWindow sortPopuWindow;
    private ScreenPopuWindow screenPopuWindow;
    private IntentionPopuWindow intentionPopuWindow;
    private List<String> sortList;
    private List<String> screenList;
    /**
     * Last row picked in the sort popup and the filter popup. Being static, they are shared by
     * every instance of this activity and outlive it.
     */
    public static int checkPosition;
    public static int screenCheckPosition;

    private SwipeMenuItem editItem;
    private SwipeMenuItem deleteItem;

    private YXBTypeDialog filterDialog;
    /**
     * Last parsed list response; the row click reads its showflag and the admin dialog reads its
     * admin list. Rows only exist after it has been set.
     */
    private MoreIntentionInfo intentionInfo;

    // 1,更新时间，2：预约时间，3：动作数量，4：关注度
    private int order = 1;
    // 1,所有客户 2，普通客户 3,关注客户
    private int choose = 1;
    /**
     * Read from the launching intent; it switches the list, follow and delete endpoints, the id
     * sent for a row, and which type list the month dialog offers.
     */
    private boolean isXx = false;
    /**
     * In isXx mode this holds 35, 36 or 37, the ids the fifth to seventh tabs and initModel2 use,
     * and it is sent as "type".
     */
    private int xxType;

    /**
     * Entries for the month dialog, cleared and refilled by initModel1 or initModel2 each time the
     * dialog opens, so they never pile up.
     */
    private List<TypeBean> typeList = new ArrayList<>();

    /**
     * Receives results posted by the OkHttp callbacks and handles them on the thread that created
     * this activity, where the views can be touched.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for any message, so follow and delete results also close a dialog left
            // open by loadList.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Bundle bundle = msg.getData();
            String data = bundle.getString("data");
            // 1 is a list response; 2 (follow) and 3 (delete) both reload from page 1. Failures go
            // to baseHandler instead, so they never arrive here.
            switch (msg.what) {
                case 1:
                    doSucessList(data);
                    break;
                case 2:
                    doSucessfollow(data);
                    break;
                case 3:
                    doSucessfollow(data);
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            back();
        }
    };
    /**
     * Admin picked from intentionDialog; the position indexes the admin list of the latest
     * response, whose index 0 is the prepended entry with id "0".
     */
    private AdapterView.OnItemClickListener zhiyeItemCLickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            intentionDialog.dismiss();
            // The admin filter is kept for every later request until another admin is chosen.
            admin = intentionInfo.getAdmin().get(position).getId();
            loadPropertyFlag = 2;
            initDefaultData();
            loadList();
        }
    };
    /**
     * Keyboard search action: an empty box only shows a toast, and a non-empty one restarts the
     * list from page 1 with its text sent as "mobile".
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (StringUtils.isNotEmpty(search_edit.getText().toString())) {
                    hideKeyboard();
                    loadPropertyFlag = 2;
                    initDefaultData();
                    loadList();
                    // The search text is kept, so later pages and reloads still filter by it until
                    // the box is emptied.
                } else {
                    CommonUtil.sendToast(context, "请输入客户姓名或手机号");
                }
                // Returning true consumes the search action; any other action returns false and
                // keeps its default behaviour.
                return true;
            }
            return false;
        }
    };
    /**
     * Search icon: same rule as the keyboard action, a non-empty box restarts paging and reloads,
     * and an empty one shows a toast.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (StringUtils.isNotEmpty(search_edit.getText().toString())) {
                loadPropertyFlag = 2;
                initDefaultData();
                loadList();
            } else {
                CommonUtil.sendToast(context, "请输入客户姓名或手机号");
            }
        }
    };
    /**
     * Opens the customer detail for the tapped row; the position indexes list_info directly.
     */
    private AdapterView.OnItemClickListener yixiangItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(context, CustomerDetailActivity.class);
            intent.putExtra("showflag", intentionInfo.getShowflag());
            // In isXx mode both the clientid and fuid extras carry the row's id; otherwise both
            // carry its fuId, the same id choice userFollow and userDetele make.
            if (isXx) {
                intent.putExtra("clientid", list_info.get(position).getId());
                intent.putExtra("fuid", list_info.get(position).getId());
                intent.putExtra("isXx", isXx);
            } else {
                intent.putExtra("clientid", list_info.get(position).getFuId());
                intent.putExtra("fuid", list_info.get(position).getFuId());
            }
            intent.putExtra("isIntention", true);
            // teamUid is forwarded only when this screen was opened for a team member, matching
            // the uid loadList sends.
            if (StringUtils.isNotEmpty(teamUid)) {
                intent.putExtra("teamUid", teamUid);
            }
            // Request code 1; onActivityResult reloads on result code 1 or 2 whatever the request
            // code.
            startActivityLeft(intent, 1);
        }

    };

    /**
     * Handed to the adapter to react to a row's phone action; an empty number is ignored.
     */
    private IntentionCustomerGuWenListener guWenListener = new IntentionCustomerGuWenListener() {

        @Override
        public void callPhone(String phone) {
            System.out.println("call >>" + phone);
            if (StringUtils.isNotEmpty(phone)) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }
    };

    /**
     * Shown only for the GuWen and XingXiao roles; request code 2, and a result code of 1 or 2
     * reloads the list.
     */
    private View.OnClickListener addCustomerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent itent = new Intent(context, AddCustomerActivity.class);
            startActivityLeft(itent, 2);
        }
    };
    /**
     * intentionDialog stays null until a response carries an admin list, so taps before that do
     * nothing.
     */
    private View.OnClickListener zhiyeClickLIstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (intentionDialog != null) {
                intentionDialog.show();
            }
        }
    };
    /**
     * Channel tabs 1 to 4 set sale to 1 to 4. Each makes its label bold and its underline view
     * visible, and restarts paging only when the channel actually changes.
     */
    private View.OnClickListener topOneClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tapping the tab that is already selected does nothing, so no duplicate request is
            // sent.
            if (sale != 1) {
                top1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                top2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                top3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                top4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
                sale = 1;
                loadPropertyFlag = 2;
                initDefaultData();
                loadList();
            }
        }
    };
    private View.OnClickListener topTwoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (sale != 2) {
                sale = 2;
                top1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                top2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                top3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                top4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
                loadPropertyFlag = 2;
                initDefaultData();
                loadList();
            }
        }
    };
    private View.OnClickListener topThreeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (sale != 3) {
                sale = 3;
                top1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                top2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                top3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                top4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.INVISIBLE);
                loadPropertyFlag = 2;
                initDefaultData();
                loadList();
            }
        }
    };
    private View.OnClickListener topFourClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (sale != 4) {
                sale = 4;
                top1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                top2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                top3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                top4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.VISIBLE);
                loadPropertyFlag = 2;
                initDefaultData();
                loadList();
            }
        }
    };
    /**
     * Opens KeHuChiActivity without a request code, so returning from it does not reload this
     * list.
     */
    private View.OnClickListener topEightClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, KeHuChiActivity.class);
            startActivityLeft(intent);
        }
    };
    /**
     * Type tabs 5 to 7 set xxType to 35, 36 or 37 and reload from page 1 only on a change;
     * loadList sends xxType only in isXx mode.
     */
    private View.OnClickListener topFiveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (xxType != 35) {
                top5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                top6.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                top7.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view5.setVisibility(View.VISIBLE);
                view6.setVisibility(View.INVISIBLE);
                view7.setVisibility(View.INVISIBLE);
                xxType = 35;
                loadPropertyFlag = 2;
                initDefaultData();
                loadList();
            }
        }
    };
    private View.OnClickListener topSixClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (xxType != 36) {
                top5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                top6.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                top7.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view5.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.VISIBLE);
                view7.setVisibility(View.INVISIBLE);
                xxType = 36;
                loadPropertyFlag = 2;
                initDefaultData();
                loadList();
            }
        }
    };
    private View.OnClickListener topSevenClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (xxType != 37) {
                top5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                top6.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                top7.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view5.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.INVISIBLE);
                view7.setVisibility(View.VISIBLE);
                xxType = 37;
                loadPropertyFlag = 2;
                initDefaultData();
                loadList();
            }
        }
    };


    /**
     * Pull down restarts from page 1 and replaces the rows. Pull up skips initDefaultData, so it
     * requests the cutPage already advanced by the last response and appends.
     */
    private PullToRefreshBase.OnRefreshListener2 loadActivityListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadPropertyFlag = 2;
            initDefaultData();
            loadList();
        }

        // Reachable only while the mode is BOTH, which doSucessList sets only when cutPage is not
        // past totalPage.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadPropertyFlag = 3;
            loadList();
        }
    };

    /**
     * Builds a new sort popup on each tap, full width and dropped below sort_ly, with
     * quyuItemClickListener handling the pick.
     */
    private View.OnClickListener sortClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            sortPopuWindow = new SortPopuWindow(context, quyuItemClickListener,
                    sortList, true);
            sortPopuWindow.setWidth(LayoutParams.MATCH_PARENT);
            sortPopuWindow.showAsDropDown(sort_ly);
            sortPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    };
    /**
     * Applies a sort choice: the row index plus one gives the order code, paging resets, and the
     * list reloads.
     */
    private AdapterView.OnItemClickListener quyuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // 1,更新时间，2：预约时间，3：动作数量，4：关注度
            order = 0;
            initDefaultData();
            sortPopuWindow.dismiss();
            checkPosition = position;
            // Rows follow sortList, so position 0 gives order 1, and position 2 ("动作数量") gives
            // order 3.
            order = position + 1;
            sort_name_tv.setText(sortList.get(position));
            loadPropertyFlag = 2;
            loadList();
        }
    };
    /**
     * Builds a new filter popup on each tap with the three screenList entries;
     * shaixuanItemClickListener handles the pick.
     */
    private View.OnClickListener screenClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            screenPopuWindow = new ScreenPopuWindow(context, shaixuanItemClickListener, screenList, true);
            screenPopuWindow.setWidth(LayoutParams.MATCH_PARENT);
            screenPopuWindow.showAsDropDown(sort_ly);
            screenPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    };
    /**
     * Applies a follow-state filter: choose becomes the row index plus one, and the list reloads
     * from page 1.
     */
    private AdapterView.OnItemClickListener shaixuanItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            choose = 0;
            initDefaultData();
            screenPopuWindow.dismiss();
            screenCheckPosition = position;
            screen_name_tv.setText(screenList.get(position));
            loadPropertyFlag = 2;
            // Position 0 gives choose 1 (all customers) and position 2 gives 3, the codes listed
            // next to the choose field.
            choose = position + 1;
            loadList();
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_more_intention;
    }

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        customer_list = (MySwipeMenuListView) findViewById(R.id.customer_list);
        no_data_view = findViewById(R.id.no_data_view);
        zhiye_txt = (TextView) findViewById(R.id.zhiye_txt);
        add_customer = (ImageView) findViewById(R.id.add_customer);
        zhiye_img = (ImageView) findViewById(R.id.zhiye_img);
        top = (RelativeLayout) findViewById(R.id.top);
        search_img = (ImageView) findViewById(R.id.search_img);
        search_edit = (EditText) findViewById(R.id.search_edit);
        top1 = (TextView) findViewById(R.id.top1);
        top2 = (TextView) findViewById(R.id.top2);
        top3 = (TextView) findViewById(R.id.top3);
        top4 = (TextView) findViewById(R.id.top4);
        top5 = (TextView) findViewById(R.id.top5);
        top6 = (TextView) findViewById(R.id.top6);
        top7 = (TextView) findViewById(R.id.top7);
        top1_layout = (LinearLayout) findViewById(R.id.top1_layout);
        top2_layout = (LinearLayout) findViewById(R.id.top2_layout);
        top3_layout = (LinearLayout) findViewById(R.id.top3_layout);
        top4_layout = (LinearLayout) findViewById(R.id.top4_layout);
        top5_layout = (LinearLayout) findViewById(R.id.top5_layout);
        top6_layout = (LinearLayout) findViewById(R.id.top6_layout);
        top7_layout = (LinearLayout) findViewById(R.id.top7_layout);
        top8_layout = (LinearLayout) findViewById(R.id.top8_layout);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        view6 = findViewById(R.id.view6);
        view7 = findViewById(R.id.view7);

        ch_layout = (LinearLayout) findViewById(R.id.ch_layout);
        ch_layout2 = (LinearLayout) findViewById(R.id.ch_layout2);
        pull_refresh_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        sort_ly = (LinearLayout) findViewById(R.id.sort_ly);
        screen_ly = (LinearLayout) findViewById(R.id.screen_ly);
        sort_name_tv = (TextView) findViewById(R.id.sort_name_tv);
        screen_name_tv = (TextView) findViewById(R.id.screen_name_tv);
        month_tv = (TextView) findViewById(R.id.month_tv);

        // Month selector: rebuilds typeList for the current mode, then shows a new YXBTypeDialog a
        // third of the top bar wide.
        findViewById(R.id.month_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isXx mode offers the three type entries (ids 35, 36, 37); otherwise the four
                // channels plus the customer pool entry.
                if (isXx) {
                    initModel2();
                } else {
                    initModel1();
                }

                filterDialog = new YXBTypeDialog(MoreIntentionActivity.this, "", new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        filterDialog.dismiss();
                        // The customer pool entry is recognised by its name, not its id, and opens
                        // KeHuChiActivity instead of filtering.
                        if (typeList.get(position).getName().equals("客户池")) {
                            Intent intent = new Intent(context, KeHuChiActivity.class);
                            startActivityLeft(intent);
                        } else {
                            selectType = typeList.get(position);
                            month_tv.setText(selectType.getName());
                            // The chosen entry's id becomes xxType in isXx mode and sale otherwise,
                            // and the list restarts from page 1.
                            if (isXx) {
                                xxType = selectType.getId();
                            } else {
                                sale = selectType.getId();
                            }
                            loadPropertyFlag = 2;
                            initDefaultData();
                            loadList();
                        }
                    }
                }, typeList, top.getWidth() / 3);
                filterDialog.show();
            }
        });

    }

    /**
     * Ids 1 to 4 match the sale codes in the sale field comment; the fifth entry (id 5) is never
     * sent as sale because its name is intercepted first.
     */
    private void initModel1() {
        typeList.clear();
        TypeBean type1 = new TypeBean();
        type1.setId(1);
        type1.setName("售楼处");
        typeList.add(type1);

        TypeBean type2 = new TypeBean();
        type2.setId(2);
        type2.setName("行销");
        typeList.add(type2);

        TypeBean type3 = new TypeBean();
        type3.setId(3);
        type3.setName("分销商");
        typeList.add(type3);

        TypeBean type4 = new TypeBean();
        type4.setId(4);
        type4.setName("云平台");
        typeList.add(type4);

        // Only this entry's name is checked in the dialog's click handler.
        TypeBean type5 = new TypeBean();
        type5.setId(5);
        type5.setName("客户池");
        typeList.add(type5);
    }

    /**
     * The ids match the xxType values the fifth to seventh tabs set.
     */
    private void initModel2() {
        typeList.clear();
        TypeBean type1 = new TypeBean();
        type1.setId(35);
        type1.setName("看房团");
        typeList.add(type1);

        TypeBean type2 = new TypeBean();
        type2.setId(36);
        type2.setName("巡展");
        typeList.add(type2);

        TypeBean type3 = new TypeBean();
        type3.setId(37);
        type3.setName("拓客");
        typeList.add(type3);

    }

    /**
     * Resets paging before a fresh load; every path that replaces the rows calls it, and only
     * pull-up skips it.
     */
    private void initDefaultData() {
        cutPage = 1;
        totalPage = 0;
        pageSize = 10;
    }

    /**
     * Reads the launch extras and role, fills the sort and filter labels, wires the adapter and
     * swipe menu, picks the default channel or type, and sends the first request.
     */
    @Override
    protected void initData() {
        loadPropertyFlag = 1;// 初始化
        context = getApplicationContext();
        sortList = new ArrayList<String>();
        screenList = new ArrayList<String>();
        teamUid = getIntent().getStringExtra("teamUid");
        // isXx defaults to false when the extra is absent, which selects the channel-based list.
        isXx = getIntent().getBooleanExtra("isXx", false);
        Log.i("jbp", "teamuid = " + teamUid);
        list_info = new ArrayList<MoreIntentionInfo.ListBean>();
        boolean isGuWenRole = false;
        // When the stored role is empty, neither zhiye_img nor add_customer visibility is changed
        // here.
        String role = SharedPreferencesUtil.getSetting(context, "role");
        if (StringUtils.isNotEmpty(role)) {
            if (role.equals("GuWen") || role.equals("XingXiao")) {
                isGuWenRole = true;
                zhiye_img.setVisibility(View.GONE);
                add_customer.setVisibility(View.VISIBLE);
            } else {
                zhiye_img.setVisibility(View.VISIBLE);
                add_customer.setVisibility(View.GONE);
            }
        }

        sortList.add("更新时间(默认)");
        sortList.add("预约时间");
        sortList.add("动作数量");
        sortList.add("关注度");

        screenList.add("所有客户(默认)");
        screenList.add("普通客户");
        screenList.add("关注客户");

        // isGuWenRole and isXx are passed to the adapter once; later changes to either do not
        // reach it.
        adapter = new MoreIntentionAdapter(context, list_info, isGuWenRole, isXx);
        adapter.setGuWenListener(guWenListener);
        customer_list.setAdapter(adapter);
        createMenu();
        // isXx mode starts on type 35 and keeps loadPropertyFlag at 1. Otherwise the channel
        // defaults to 4 from the intent and the flag becomes 2; both flags replace the rows.
        if (isXx) {
            sale = getIntent().getIntExtra("sale", 1);
            xxType = 35;
            month_tv.setText("看房团");
        } else {
            month_tv.setText("云平台");
            sale = getIntent().getIntExtra("sale", 4);
            loadPropertyFlag = 2;
        }
        // A start on channel 3 also bolds the third tab and shows its underline, since the
        // layout's default tab styling is not touched in the other cases.
        if (sale == 3) {
            sale = 3;
            top1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            top2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            top3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            top4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view1.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.INVISIBLE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.INVISIBLE);
            loadPropertyFlag = 2;
            initDefaultData();
            loadList();
        } else {

            // Both branches end in the same reset and load, so exactly one request is sent at
            // start.
            initDefaultData();
            loadList();
        }
    }

    /**
     * The response body is not read; a follow, unfollow or delete that succeeds only triggers a
     * reload from page 1.
     */
    private void doSucessfollow(String data) {
        loadPropertyFlag = 2;
        initDefaultData();
        loadList();
    }

    /**
     * Deletes the row's customer. In isXx mode the "cid" sent is the row id, otherwise its fuId;
     * the JSON goes under the form key "data".
     */
    private void userDetele(final String fuId, String uid, String id) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        if (isXx) {
            object.put("cid", id);
        } else {
            object.put("cid", fuId);
        }
        map.put("data", object.toString());
        String httpUrl = Protocol.Delete_CLIENT;
        okHttp.doPost(httpUrl, map, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(String response) {
                // Message 3 lands in handler, which reloads the list from page 1.
                Message msg = new Message();
                msg.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("data", response);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            // A failed delete is reported through baseHandler and the list is not reloaded.
            @Override
            public void onFailure(String code, String msg) {
                Message msgFail = new Message();
                msgFail.what = -1;
                Bundle bundle2 = new Bundle();
                bundle2.putString("message", msg);
                bundle2.putString("code", code);
                msgFail.setData(bundle2);
                baseHandler.sendMessage(msgFail);
            }
        });
    }

    /**
     * Sets follow state: type "1" follows and "0" unfollows, as chosen from the row's follow field
     * in addListeners.
     */
    private void userFollow(String uid, final String fuId, final String id, String type) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        object.put("type", type);
        String url = null;
        // Endpoint and id key change together: "id" goes to ISXX_FOLLOW_USER in isXx mode, "fuId"
        // to FOLLOW_USER otherwise.
        if (isXx) {
            object.put("id", id);
            url = Protocol.ISXX_FOLLOW_USER;
        } else {
            object.put("fuId", fuId);
            url = Protocol.FOLLOW_USER;
        }

        map.put("data", object.toString());
        okHttp.doPost(url, map, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(String response) {
                Message msg = new Message();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("data", response);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                Message msgFail = new Message();
                msgFail.what = -1;
                Bundle bundle2 = new Bundle();
                bundle2.putString("message", msg);
                bundle2.putString("code", code);
                msgFail.setData(bundle2);
                baseHandler.sendMessage(msgFail);
            }
        });
    }

    /**
     * Sends one page request built from every filter field; success posts message 1 to handler.
     */
    private void loadList() {
        // Shown on every list request and dismissed by handler when any reply message arrives
        // there.
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        JSONObject object = new JSONObject();
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        String url = null;
        // With a teamUid the request is for that member and adds isPerson 1; otherwise it uses the
        // signed-in user's stored id.
        if (StringUtils.isNotEmpty(teamUid)) {
            object.put("uid", teamUid);
            object.put("isPerson", 1);
        } else {
            object.put("uid", uid);
        }
        object.put("page", cutPage);
        object.put("offset", pageSize);
        if (StringUtils.isNotEmpty(admin)) {
            object.put("admin", admin);
        }
        // The search box is read on every load, so paging and reloads keep filtering by whatever
        // text remains in it.
        if (StringUtils.isNotEmpty(search_edit.getText().toString())) {
            object.put("mobile", search_edit.getText().toString());
        }
        // isXx sends xxType as "type" to XX_MORE_INTENTION. Otherwise it sends sale plus a fixed
        // type of 1 to MORE_INTENTION_LIST, so sale is ignored in isXx mode.
        if (isXx) {
            object.put("type", xxType);
            url = Protocol.XX_MORE_INTENTION;
        } else {
            object.put("sale", sale);
            object.put("type", 1);
            url = Protocol.MORE_INTENTION_LIST;
        }
        // order and choose are always sent, with their defaults of 1 until a popup row is picked.
        object.put("order", order);
        object.put("choose", choose);
        map.put("data", object.toString());
        okHttp.doPost(url, map, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(String response) {
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", response);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            // Failures are posted to baseHandler as message -1 carrying "message" and "code"; the
            // rows and paging state are left as they were.
            @Override
            public void onFailure(String code, String msg) {
                Message msgFail = new Message();
                msgFail.what = -1;
                Bundle bundle2 = new Bundle();
                bundle2.putString("message", msg);
                bundle2.putString("code", code);
                msgFail.setData(bundle2);
                baseHandler.sendMessage(msgFail);
            }
        });
    }

    private void doFailedList(String message) {
        CommonUtil.sendToast(context, message);
    }

    /**
     * Parses a list response, refreshes the tab counts and the admin dialog, merges the rows by
     * loadPropertyFlag, then advances paging.
     */
    private void doSucessList(String data) {
        intentionInfo = JSON.parseObject(data, MoreIntentionInfo.class);
        // Channel counts are updated from every response, whichever channel or type is selected.
        top1.setText("售楼处(" + intentionInfo.getSlc_count() + ")");
        top2.setText("行销(" + intentionInfo.getXx_count() + ")");
        top3.setText("分销商(" + intentionInfo.getFx_count() + ")");
        top4.setText("云平台(" + intentionInfo.getYpt_count() + ")");
        // A new admin list is parsed from each response, so prepending the "全部" entry with id "0"
        // never duplicates it.
        if (intentionInfo.getAdmin() != null) {
            MoreIntentionInfo.AdminBean adminBean = new MoreIntentionInfo.AdminBean();
            adminBean.setId("0");
            adminBean.setName("全部");
            intentionInfo.getAdmin().add(0, adminBean);
            intentionDialog = new IntentionDialog(this, "", zhiyeItemCLickListener,
                    intentionInfo.getAdmin(), top.getWidth() / 3);
        }
        // The empty view is used only when the response has no list field; an empty list still
        // shows the list view with no rows.
        if (intentionInfo.getList() != null) {
            customer_list.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.GONE);
            switch (loadPropertyFlag) {
                case 1:
                    list_info.clear();
                    list_info.addAll(intentionInfo.getList());
                    break;
                case 2:
                    list_info.clear();
                    list_info.addAll(intentionInfo.getList());
                    break;
                // Appending is the pull-up case; with a flag of 1 or 2 the old rows are dropped
                // first.
                case 3:
                    list_info.addAll(intentionInfo.getList());
                    break;
            }
            // Resetting the menu creator and adapter each time rebuilds the rows and their swipe
            // menus from list_info.
            createMenu();
            customer_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Ends the pull indicator whether this was an initial load, a refresh or a pull-up.
            pull_refresh_scrollview.onRefreshComplete();
            // cutPage already points at the next page once incremented, which the following
            // comparison relies on.
            int count = intentionInfo.getCount();
            cutPage++;
            // Ceiling division: a count of 23 with pageSize 10 gives 2 + 1 = 3 pages, and a count
            // of 20 gives exactly 2.
            totalPage = (count % pageSize == 0 ? count / pageSize : count / pageSize + 1);
            // With 23 rows, page 1 leaves cutPage at 2 (not past 3), so BOTH keeps pull-up on;
            // after page 3 cutPage is 4, so only pull-down remains. A count of 0 gives 0 pages and
            // disables pull-up at once.
            if (cutPage > totalPage) {
                pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            // Paging fields and pull mode are left untouched here; only the views switch and the
            // indicator stops.
            customer_list.setVisibility(View.GONE);
            no_data_view.setVisibility(View.VISIBLE);
            pull_refresh_scrollview.onRefreshComplete();
        }
    }

    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Result code 1 or 2 restarts the list from page 1, whichever screen returned; any other code
     * leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            loadPropertyFlag = 2;
            initDefaultData();
            loadList();
        } else if (resultCode == 2) {
            loadPropertyFlag = 2;
            initDefaultData();
            loadList();
        }
    }

    /**
     * Wires every view to its listener; this must come after initViews has looked up the views, or
     * the calls would hit null fields.
     */
    @Override
    protected void addListeners() {
        sort_ly.setOnClickListener(sortClickListener);
        screen_ly.setOnClickListener(screenClickListener);
        topbar_left_bt.setOnClickListener(backClickListener);
        pull_refresh_scrollview.setOnRefreshListener(loadActivityListener);
        search_edit.setOnEditorActionListener(editorActionListener);
        search_img.setOnClickListener(searchClickListener);
        customer_list.setOnItemClickListener(yixiangItemClickListener);
        add_customer.setOnClickListener(addCustomerClickListener);
        zhiye_img.setOnClickListener(zhiyeClickLIstener);
        top1_layout.setOnClickListener(topOneClickListener);
        top2_layout.setOnClickListener(topTwoClickListener);
        top3_layout.setOnClickListener(topThreeClickListener);
        top4_layout.setOnClickListener(topFourClickListener);
        top5_layout.setOnClickListener(topFiveClickListener);
        top6_layout.setOnClickListener(topSixClickListener);
        top7_layout.setOnClickListener(topSevenClickListener);
        top8_layout.setOnClickListener(topEightClickListener);
        // Swipe actions on a row; index is the item's position in the menu, as built by
        // createMenu1 and createMenu2.
        customer_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The follow and delete requests carry the signed-in user's stored id, even when
                // the list was loaded for a teamUid.
                String mUid = SharedPreferencesUtil.getSetting(context, "user_id");
                String fuid = list_info.get(position).getFuId();
                String id = list_info.get(position).getId();
                String follow = list_info.get(position).getFollow();
                // Index 0 is the first item added (follow or unfollow) and 1 is the delete item,
                // since both menu builders add them in that order.
                switch (index) {
                    case 0:
                        // A follow value of "0" means not followed, so type "1" is sent; any other
                        // value sends "0" to unfollow.
                        if (follow.equals("0")) {
                            userFollow(mUid, fuid, id, "1");
                            CommonUtil.sendToast(context, "关注成功");
                        } else {
                            userFollow(mUid, fuid, id, "0");
                            CommonUtil.sendToast(context, "取消关注成功");
                        }
                        break;
                    // After a successful delete, handler message 3 reloads page 1, so the removed
                    // row disappears.
                    case 1:
                        userDetele(fuid, mUid, id);
                        CommonUtil.sendToast(context, "删除成功");
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Installs a creator that builds each row's swipe menu from its view type: type 0 gets
     * createMenu1, type 1 gets createMenu2, and any other type gets no items.
     */
    private void createMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The view type comes from the list's adapter, which decides which label a row's
                // first swipe item shows.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;
                    case 1:
                        createMenu2(menu);
                        break;
                    default:
                        break;
                }
            }
        };
        customer_list.setMenuCreator(creator);
    }

    /**
     * Menu for view type 0: a blue "标为关注" item and a grey delete item, each 80 units wide via
     * dp2px.
     */
    private void createMenu1(SwipeMenu menu) {
        SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
        menu.removeMenuItem(item1);
        // set item background
        item1.setBackground(new ColorDrawable(Color.rgb(190, 190, 190)));
        // set item title
        item1.setTitle("删除");
        // set item title fontsize
        item1.setTitleSize(16);
        // set item title font color
        item1.setTitleColor(Color.WHITE);
        // set item width
        item1.setWidth(dp2px(80));

        SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
        menu.removeMenuItem(item2);
        // set item background
        item2.setBackground(new ColorDrawable(Color.rgb(30, 114, 255)));
        // set item title
        item2.setTitle("标为关注");
        // set item title fontsize
        item2.setTitleSize(16);
        // set item title font color
        item2.setTitleColor(Color.WHITE);
        // set item width
        item2.setWidth(dp2px(80));
        // add to menu

        menu.addMenuItem(item2);
        // Added second, so delete sits at index 1, which addListeners handles as delete.
        menu.addMenuItem(item1);
    }

    /**
     * Menu for view type 1: same layout as createMenu1, but its first item reads "取消关注" on light
     * grey.
     */
    private void createMenu2(SwipeMenu menu) {
        SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
        menu.removeMenuItem(item1);
        // set item background
        item1.setBackground(new ColorDrawable(Color.rgb(190, 190, 190)));
        // set item title
        item1.setTitle("删除");
        // set item title fontsize
        item1.setTitleSize(16);
        // set item title font color
        item1.setTitleColor(Color.WHITE);
        // set item width
        item1.setWidth(dp2px(80));

        SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
        menu.removeMenuItem(item2);
        // set item background
        item2.setBackground(new ColorDrawable(Color.rgb(
                0xD3, 0xD3, 0xD3)));
        // set item title
        item2.setTitle("取消关注");
        // set item title fontsize
        item2.setTitleSize(16);
        // set item title font color
        item2.setTitleColor(Color.WHITE);
        // set item width
        item2.setWidth(dp2px(80));
        // add to menu

        menu.addMenuItem(item2);
        // Added second here as well, keeping the delete item at index 1 for both view types.
        menu.addMenuItem(item1);
    }

}
