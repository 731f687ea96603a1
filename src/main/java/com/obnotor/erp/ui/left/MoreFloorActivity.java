/*
 * Shows a paged news list from the MORE_FLOOR_ZIXUN endpoint: building news (type 1) or market
 * news (type 2), chosen by the isLouPan extra. It also shows an optional activity banner and a
 * category filter popup. initData sets the title and starts the first load. loadDetail posts uid,
 * type, optional catid, page and pagesize, and handler routes a successful reply to
 * doSuccessLoadDetail, which fills the list and recomputes paging. loadActivityFlag, cutPage and
 * totalPage are shared by every load trigger, and the response handler reads the flag to decide
 * whether to replace or append rows.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.MoreNewsAdapter;
import com.obnotor.erp.api.MoreNewsInfo;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.popu.FloorTypeWindow;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.marketing.MarketingActivity;
import com.obnotor.erp.ui.news.NewsDetailActivity;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.NoDoubleClickListener;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * @desc  更多楼盘-资讯、更多楼市-资讯
 */
public class MoreFloorActivity extends BaseActivity{

    /**
     * Application context taken in initData; used for the request, the adapter, the popup and
     * every outgoing Intent.
     */
    private Context context;
    private LinearLayout topbar_left_bt;
    private TextView top_title;
    private LinearLayout type_layout;
    private MyListView news_list;
    private View no_data_view,dissmiss_view;

    private ImageView type_iv,huodong_img;
    private TextView type_txt,huodong_title,huodong_place,huodong_time;

    /**
     * Last parsed response; the banner click reads its activity id from here, so it reflects the
     * most recent successful load.
     */
    private MoreNewsInfo newsInfo;
    private MoreNewsAdapter adapter;
    /**
     * Categories in popup order, with the 全部 entry at index 0. It is filled only once, so a popup
     * position can index it directly.
     */
    private List<MoreNewsInfo.CateBean> catList;
    /**
     * The same list object is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<MoreNewsInfo.ListBean> list_info;
    private FloorTypeWindow typeWindow;

    private LinearLayout huodong_layout;

    private PullToRefreshScrollView scrollView;

    /**
     * isPreview changes the title and is forwarded to both detail screens.
     */
    private boolean isLouPan, isPreview;//是否楼盘资讯
    /**
     * catId stays null until a category is picked in the popup, and only then is it sent as catid.
     */
    private String catId, workplace, avatar;//区域id
    /**
     * cutPage is the next page to request, starting at 1, and totalPage comes from the last
     * response count. loadActivityFlag is 1 for the first load or a category change, 2 for
     * pull-down and 3 for pull-up.
     */
    private int pageSize, totalPage, cutPage, loadActivityFlag;// 1:初始化数据 2:下拉 3:上拉
    /**
     * Guards the one-time building of the category list and popup on the first response that
     * carries categories.
     */
    private boolean isFirstIn = true;

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout)findViewById(R.id.topbar_left_bt);
        top_title = (TextView)findViewById(R.id.top_title);
        type_layout = (LinearLayout)findViewById(R.id.type_layout);
        news_list = (MyListView)findViewById(R.id.news_list);
        no_data_view = findViewById(R.id.no_data_view);
        type_iv = (ImageView)findViewById(R.id.type_iv);
        type_txt = (TextView)findViewById(R.id.type_txt);
        dissmiss_view = findViewById(R.id.dissmiss_view);
        huodong_layout = (LinearLayout)findViewById(R.id.huodong_layout);
        huodong_img = (ImageView)findViewById(R.id.huodong_img);
        huodong_title = (TextView)findViewById(R.id.huodong_title);
        huodong_place = (TextView)findViewById(R.id.huodong_place);
        huodong_time = (TextView)findViewById(R.id.huodong_time);

        scrollView = (PullToRefreshScrollView)findViewById(R.id.scrollView);

    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        // Missing boolean extras default to false, so an Intent with no extras opens market news
        // outside preview mode.
        isLouPan = getIntent().getBooleanExtra("isLouPan",false);
        workplace = getIntent().getStringExtra("workplace");
        avatar = getIntent().getStringExtra("avatar");
        isPreview = getIntent().getBooleanExtra("isPreview",false);

        if (isPreview){
            if (isLouPan)
                top_title.setText("楼盘资讯-预览");
            else
                top_title.setText("楼市资讯-预览");
        }else {
            if (isLouPan)
                top_title.setText("楼盘资讯");
            else
                top_title.setText("楼市资讯");
        }

        // Paging must be reset before the first loadDetail so the request asks for page 1 with 10
        // rows.
        initDefaultData();
        list_info = new ArrayList<>();
        catList = new ArrayList<>();
        adapter = new MoreNewsAdapter(list_info,context,this);
        news_list.setAdapter(adapter);
        // Flag 1 makes the first response replace the (empty) list rather than append to it.
        loadActivityFlag = 1 ;
        loadDetail();
    }

    /**
     * Resets to page 1 of size 10. It runs on first load, category change and pull-down, but not
     * on pull-up, which must keep cutPage to fetch the next page.
     */
    private void initDefaultData(){
        cutPage = 1;
        totalPage = 0;
        pageSize = 10 ;
    }

    private void loadDetail(){
        // On success, handler dismisses this dialog before parsing.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("uid", SharedPreferencesUtil.getSetting(
                context, "user_id"));
        // The endpoint takes type 1 for building news and 2 for market news.
        if (isLouPan)
            json.put("type",1);
        else
            json.put("type",2);
        // catid is left out while catId is null or empty. After picking 全部 it is the string "0"
        // and is sent like any other id.
        if (StringUtils.isNotEmpty(catId))
            json.put("catid",catId);
        json.put("page",cutPage);
        json.put("pagesize",pageSize);
        map.put("data", json.toString());
        // The raw reply string travels to handler as a Message with what=1 and the text under
        // "data", so parsing and all view updates happen in handleMessage.
        okHttp.doPost(Protocol.MORE_FLOOR_ZIXUN, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String string) {
                Message message = new Message();
                message.what = 1;
                Bundle dataBundle = new Bundle();
                dataBundle.putString("data", string);
                message.setData(dataBundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String error_code, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle b = new Bundle();
                b.putString("message", message);
                b.putString("code", error_code);
                msg.setData(b);
                baseHandler.sendMessage(msg);
                // A failed pull-down or pull-up ends the list's refresh as well.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onRefreshComplete();
                    }
                });
            }
        });
    }

    private void doSuccessLoadDetail(String data){
        // The response supplies the categories, the total count, the optional activity and the
        // page of rows.
        newsInfo = JSON.parseObject(data, MoreNewsInfo.class);

        //加载区域
        if (newsInfo.getCate()!=null){
            if (isFirstIn){
                MoreNewsInfo.CateBean allBean = new MoreNewsInfo.CateBean();
                allBean.setCatid("0");
                allBean.setCatname("全部");
                // Inserting at index 0 shifts the server categories by one, so popup position 0 is
                // 全部 and position n is server category n-1.
                newsInfo.getCate().add(0,allBean);
                catList.addAll(newsInfo.getCate());

                // The popup exists only from here on, which is why the category button does
                // nothing before the first response with categories.
                typeWindow = new FloorTypeWindow(context, quyuItemClickListener,newsInfo.getCate());
                isFirstIn = false;
            }
        }

        // A count of 0 shows the empty view, hides the activity banner and allows only pull-down, so
        // the user can try again.
        if (newsInfo.getCount()!=0){
            //加载活动信息
            if (newsInfo.getHuodong()!=null){
                huodong_layout.setVisibility(View.VISIBLE);
                imageLoader.displayImage(newsInfo.getHuodong().getImg(),huodong_img,imageOptions);
                huodong_title.setText(newsInfo.getHuodong().getTitle());
                huodong_place.setText(newsInfo.getHuodong().getPlace());
                huodong_time.setText("截止时间："+newsInfo.getHuodong().getEndtime());
            }else {
                huodong_layout.setVisibility(View.GONE);
            }

            //加载资讯列表
            if (newsInfo.getList()!=null){
                news_list.setVisibility(View.VISIBLE);
                no_data_view.setVisibility(View.GONE);
                // Flags 1 and 2 replace the rows with this page; flag 3 appends it after the rows
                // already shown.
                switch (loadActivityFlag) {
                    case 1:
                    case 2:
                        list_info.clear();
                        list_info.addAll(newsInfo.getList());
                        break;
                    case 3:
                        list_info.addAll(newsInfo.getList());
                        break;
                }
                adapter.notifyDataSetChanged();

                // Ends the pull animation for any load, including the initial one where none is
                // running.
                scrollView.onRefreshComplete();

                //计算分页
                int count = newsInfo.getCount();
                // Advancing after every successful page keeps cutPage pointing at the page the
                // next pull-up will request.
                cutPage++;
                // Rounds up. For example, count 23 with pageSize 10 gives 23/10 = 2 plus 1, so 3
                // pages; count 20 gives exactly 2.
                if (count % pageSize == 0) {
                    totalPage = count / pageSize;
                } else {
                    totalPage = count / pageSize + 1;
                }

                // 已经加载完所有页时是否还能上提加载
                if (cutPage > totalPage) {
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    scrollView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }else {
                news_list.setVisibility(View.GONE);
            }
        }else {
            news_list.setVisibility(View.GONE);
            huodong_layout.setVisibility(View.GONE);
            no_data_view.setVisibility(View.VISIBLE);
            scrollView.onRefreshComplete();
            scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void rotateAnim(ImageView view, float fromDegrees, float toDegrees) {
        Animation rotate = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setFillAfter(!rotate.getFillAfter());
        rotate.setDuration(200);
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }

    @Override
    protected void addListeners() {
        // Listeners are attached after the views are found. The row and banner handlers read state
        // filled by loads, not by this method.
        topbar_left_bt.setOnClickListener(backClickListener);
        type_layout.setOnClickListener(typeClickListener);
        scrollView.setOnRefreshListener(refreshListener);
        news_list.setOnItemClickListener(listItemClickListener);
        huodong_layout.setOnClickListener(activitySignListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_left_more_floor;
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every message, but only what==1 carries "data" and leads
            // to parsing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String data = msg.getData().getString("data");
            if (msg.what==1)
                doSuccessLoadDetail(data);
        }
    };

    private View.OnClickListener backClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            back();
        }
    };

    private View.OnClickListener typeClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Does nothing until a response has brought the categories and built the popup.
            if (typeWindow!=null){
                // Opening flips the arrow up with a 0 to 180 degree turn, turns the label blue and
                // shows the dimming overlay. onDismiss reverses each of these.
                type_iv.setBackgroundResource(R.drawable.icon_shang);
                type_txt.setTextColor(getResources().getColor(R.color.blue));
                rotateAnim(type_iv, 0, 180);
                dissmiss_view.setVisibility(View.VISIBLE);

                typeWindow.showAsDropDown(type_layout, 0, 1);
                // The dismiss listener is set again on each opening, replacing the earlier one
                // with identical behaviour.
                typeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        type_iv.setBackgroundResource(R.drawable.icon_xia);
                        type_txt.setTextColor(getResources().getColor(R.color.gray_txt));
                        rotateAnim(type_iv,180,0);
                        dissmiss_view.setVisibility(View.GONE);
                    }
                });
            }
        }
    };

    private AdapterView.OnItemClickListener quyuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes catList, which matches the popup order including 全部 at 0.
            catId = catList.get(position).getCatid();
            type_txt.setText(catList.get(position).getCatname());
            typeWindow.setCheck(position);
            typeWindow.dismiss();

            // A new category restarts at page 1, and flag 1 makes its first page replace the old
            // rows.
            loadActivityFlag = 1;
            initDefaultData();
            loadDetail();
        }
    };

    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down reloads page 1 and replaces the rows, keeping the selected category.
            loadActivityFlag=2;
            initDefaultData();
            loadDetail();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up keeps cutPage, so it requests the next page and appends it. It is reachable
            // only while the mode is BOTH, that is while cutPage is at most totalPage.
            loadActivityFlag=3;
            loadDetail();
        }
    };

    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (list_info!=null){
                Intent intent = new Intent(context, NewsDetailActivity.class);
                // The position indexes list_info, which holds the rows the adapter shows, in the
                // same order.
                intent.putExtra("newsId",list_info.get(position).getId());
                intent.putExtra("isPreview",isPreview);
                intent.putExtra("isMore",true);
                // Passes the title as shown, so in preview mode the detail screen receives the
                // text with the 预览 suffix.
                intent.putExtra("title",top_title.getText().toString());
                intent.putExtra("workplace",workplace);
                intent.putExtra("avatar",avatar);
                startActivityLeft(intent);
            }
        }
    };

    private View.OnClickListener activitySignListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, MarketingActivity.class);
            // Uses the activity from the last parsed response to open its sign-up screen with the
            // same preview, title, workplace and avatar extras as a news row.
            intent.putExtra("huodongId",newsInfo.getHuodong().getId());
            intent.putExtra("isPreview",isPreview);
            intent.putExtra("isMore",true);
            intent.putExtra("title",top_title.getText().toString());
            intent.putExtra("workplace",workplace);
            intent.putExtra("avatar",avatar);
            startActivityLeft(intent);
        }
    };
}
