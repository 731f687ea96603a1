/*
 * Shows a ranking screen whose title, tab labels, endpoint and column header depend on the
 * "action" intent extra. initData builds the eight date-range options, starts on the option with
 * id 3 and makes the first request. loadDetail posts the current tab type and date-range id, and
 * on success passes the body to initDatas, which fills the three podium slots and hands the
 * remaining entries to the list adapter. Tab clicks change only `type`, and dialog picks change
 * only `selectType`, so each reload combines the newest tab with the newest date range. initData
 * writes to views, so it depends on initViews having looked them up first.
 */
package com.obnotor.erp.ui.shuju;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.RankingNewAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.TypeBean;
import com.obnotor.erp.bean.YXBUserBean;
import com.obnotor.erp.dialog.YXBTypeDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据排行
 */

public class ShuJuPaiHangActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Podium views for ranks one to three, filled from entries 0, 1 and 2 of the parsed list by
     * initDatas or showPodium.
     */
    private CircleImageView one_photo;
    private CircleImageView two_photo;
    private CircleImageView three_photo;
    private TextView one_name;
    private TextView two_name;
    private TextView three_name;
    private TextView one_count;
    private TextView two_count;
    private TextView three_count;
    private RelativeLayout top;
    private TextView month_tv;

    private TextView tv_mingxing;
    private TextView tv_yingxiong;
    private TextView tv_zhanshen;

    private int type = 1;//1：明星 2：英雄 3：战神
    private int dateType = 3;//1：今天 2：昨天 3：本周 4：上周 5：本月 6：上月 7：今年 8：去年

    private ListView ran_list;
    /**
     * Replaced by a new instance on every response rather than updated in place.
     */
    private RankingNewAdapter rankingAdapter;
    private Context mContext;


    private TextView tv_de_tip;
    private TextView top_title;

    /**
     * The eight date-range options built in initData, with ids 1 to 8 in list order. A dialog
     * position is used directly as an index here, so position 0 selects id 1.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    /**
     * The current date range. Every request sends its id as dateType, and the month_ly dialog
     * replaces it.
     */
    private TypeBean selectType;

    /**
     * Kept as a field so that its own item listener can dismiss it.
     */
    YXBTypeDialog intentionDialog;

    @Override
    protected int getContentLayoutId() {

        return R.layout.act_shuju_paihang;
    }

    /**
     * Read once in initData. "业绩统计" selects the performance endpoint and labels. "过程数据" and any
     * other value use the process-data endpoint; for other values the layout's own title and tab
     * labels stay.
     */
    private String action;

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        top_title = (TextView) findViewById(R.id.top_title);
        tv_de_tip = (TextView) findViewById(R.id.tv_de_tip);
        ran_list = (ListView) findViewById(R.id.ran_list);
        one_photo = (CircleImageView) findViewById(R.id.one_photo);
        two_photo = (CircleImageView) findViewById(R.id.two_photo);
        three_photo = (CircleImageView) findViewById(R.id.three_photo);
        one_name = (TextView) findViewById(R.id.one_name);
        two_name = (TextView) findViewById(R.id.two_name);
        three_name = (TextView) findViewById(R.id.three_name);
        one_count = (TextView) findViewById(R.id.one_count);
        two_count = (TextView) findViewById(R.id.two_count);
        three_count = (TextView) findViewById(R.id.three_count);
        top = (RelativeLayout) findViewById(R.id.top);
        month_tv = (TextView) findViewById(R.id.month_tv);
        tv_mingxing = (TextView) findViewById(R.id.tv_mingxing);
        tv_mingxing.setOnClickListener(this);
        tv_yingxiong = (TextView) findViewById(R.id.tv_yingxiong);
        tv_yingxiong.setOnClickListener(this);
        tv_zhanshen = (TextView) findViewById(R.id.tv_zhanshen);
        tv_zhanshen.setOnClickListener(this);
        findViewById(R.id.month_ly).setOnClickListener(this);

        findViewById(R.id.topbar_left_bt).setOnClickListener(this);


        // The same head drawable is used for loading, an empty URI and failure, so a podium slot
        // cleared by showPodium with a null URI shows the default head.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_head_man) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_head_man)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_head_man)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();

    }

    @Override
    protected void initData() {
        super.initData();
        // Cleared first so that a repeated initData does not append a second set of eight options.
        typeList.clear();
        TypeBean typeBean1 = new TypeBean();
        typeBean1.setId(1);
        typeBean1.setName("今日排行");
        typeList.add(typeBean1);
        TypeBean typeBean2 = new TypeBean();
        typeBean2.setId(2);
        typeBean2.setName("昨日排行");
        typeList.add(typeBean2);
        TypeBean typeBean3 = new TypeBean();
        typeBean3.setId(3);
        typeBean3.setName("本周排行");
        typeList.add(typeBean3);
        TypeBean typeBean4 = new TypeBean();
        typeBean4.setId(4);
        typeBean4.setName("上周排行");
        typeList.add(typeBean4);
        TypeBean typeBean5 = new TypeBean();
        typeBean5.setId(5);
        typeBean5.setName("本月排行");
        typeList.add(typeBean5);
        TypeBean typeBean6 = new TypeBean();
        typeBean6.setId(6);
        typeBean6.setName("上月排行");
        typeList.add(typeBean6);
        TypeBean typeBean7 = new TypeBean();
        typeBean7.setId(7);
        typeBean7.setName("今年排行");
        typeList.add(typeBean7);
        TypeBean typeBean8 = new TypeBean();
        typeBean8.setId(8);
        typeBean8.setName("去年排行");
        typeList.add(typeBean8);

        // Starting on the third option means the first request sends dateType 3.
        selectType = typeBean3;

        action = getIntent().getStringExtra("action");
        if (action.equals("过程数据")) {
            top_title.setText("私域榜");

            tv_mingxing.setText("说说榜");
            tv_yingxiong.setText("推荐榜");
            tv_zhanshen.setText("好友榜");
        } else if (action.equals("业绩统计")) {
            top_title.setText("业绩榜");

            tv_mingxing.setText("意向榜");
            tv_yingxiong.setText("更新榜");
            tv_zhanshen.setText("签约榜");
        }


        // First load: type 1 from the field initialiser and dateType 3 from selectType.
        loadDetail(type, selectType.getId());

    }

    /**
     * Shows the progress dialog, which both callbacks dismiss. The request body is one form field
     * "data" holding JSON text, for example {"uid":"…","type":2,"dateType":5} for the second tab
     * on the fifth option.
     */
    private void loadDetail(int type, int dateType) {
        showProgressDialog();
        Map<String, String> param = new HashMap<String, String>();
        JSONObject dataParam = new JSONObject();
        dataParam.put("uid", SharedPreferencesUtil.getSetting(mContext, "user_id"));
        dataParam.put("type", type);
        dataParam.put("dateType", dateType);

        param.put("data", dataParam.toString());

        // Process-data endpoint by default; only "业绩统计" replaces it.
        String url = Protocol.ERPUSER_DATAGUOCHENGPHB;
        if (action.equals("业绩统计")) {
            url = Protocol.ERPUSER_DATAYEJIPHB;

            // The column header is set before the request is sent, so it changes to match the tab
            // even when the request later fails.
            if (type == 1) {
                tv_de_tip.setText("新增客户");
            } else if (type == 2) {
                tv_de_tip.setText("内容记录");
            } else {
                tv_de_tip.setText("签约");
            }
        } else {
            if (type == 1) {
                tv_de_tip.setText("发布图文");
            } else if (type == 2) {
                tv_de_tip.setText("转载资讯");
            } else {
                tv_de_tip.setText("好友数量");
            }
        }

        okHttp.doPost(url, param, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                // Both callbacks post their work with runOnUiThread before touching views or
                // showing toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        Log.e("test", data);
                        initDatas(data);
                    }
                });
            }

            @Override
            public void onFailure(String status, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(mContext, message);
                    }
                });
            }
        });
    }

    /**
     * Holds the last parsed response. showPodium reads this field instead of taking a list, so
     * initDatas must assign it before any showPodium call.
     */
    List<YXBUserBean> topList = new ArrayList<>();

    /**
     * Parses the body as a JSON array of YXBUserBean in rank order. A null result from Gson
     * becomes an empty list. With fewer than three entries the podium shows the entries there
     * are, the remaining slots are cleared, and the list is emptied.
     */
    private void initDatas(String pushTime) {
        // The pushTime parameter carries the response body from onSuccess.
        topList = new Gson().fromJson(pushTime, new TypeToken<List<YXBUserBean>>() {
        }.getType());
        if (topList == null) {
            topList = new ArrayList<>();
        }
        // Example: with five entries, indices 0–2 go to the podium and indices 3 and 4 go to the
        // list.
        if (topList.size() >= 3) {
            imageLoader.displayImage(topList.get(0).getPhoto(), one_photo, imageOptions);
            one_name.setText(topList.get(0).getName());
            one_count.setText(topList.get(0).getCount());

            imageLoader.displayImage(topList.get(1).getPhoto(), two_photo, imageOptions);
            two_name.setText(topList.get(1).getName());
            two_count.setText(topList.get(1).getCount());

            imageLoader.displayImage(topList.get(2).getPhoto(), three_photo, imageOptions);
            three_name.setText(topList.get(2).getName());
            three_count.setText(topList.get(2).getCount());

            List<YXBUserBean> rankingList = new ArrayList<>();
            // Skips the first three entries, which are already on the podium. The relative order
            // of the rest is kept.
            for (int i = 0; i < topList.size(); i++) {
                if (i > 2) {
                    rankingList.add(topList.get(i));
                }
            }
            rankingAdapter = new RankingNewAdapter(rankingList, mContext);
            ran_list.setAdapter(rankingAdapter);
        } else {
            showPodium(0, one_photo, one_name, one_count);
            showPodium(1, two_photo, two_name, two_count);
            showPodium(2, three_photo, three_name, three_count);
            rankingAdapter = new RankingNewAdapter(new ArrayList<YXBUserBean>(), mContext);
            ran_list.setAdapter(rankingAdapter);
        }
    }

    /**
     * For an index past the end of topList, loads a null URI, which shows the empty-URI
     * placeholder, and blanks both texts. Example: with one entry, index 0 is filled and indices 1
     * and 2 are cleared.
     */
    private void showPodium(int index, CircleImageView photo, TextView name, TextView count) {
        if (index < topList.size()) {
            imageLoader.displayImage(topList.get(index).getPhoto(), photo, imageOptions);
            name.setText(topList.get(index).getName());
            count.setText(topList.get(index).getCount());
        } else {
            imageLoader.displayImage(null, photo, imageOptions);
            name.setText("");
            count.setText("");
        }
    }


    @Override
    public void onClick(View v) {
        // Each tab case sets the selected look on its own view and the unselected look on the
        // other two. It then stores the new type and reloads with the unchanged selectType.
        switch (v.getId()) {
            case R.id.tv_mingxing:
                tv_mingxing.setBackgroundResource(R.drawable.textview_bg11);
                tv_zhanshen.setBackgroundResource(R.drawable.textview_bg2);
                // The middle tab switches between a white and a transparent colour. The outer tabs
                // switch between drawables: textview_bg1 and textview_bg11 on the left,
                // textview_bg2 and textview_bg22 on the right.
                tv_yingxiong.setBackgroundColor(getResources().getColor(R.color.transparent));

                tv_mingxing.setTextColor(getResources().getColor(R.color.blue));
                tv_zhanshen.setTextColor(getResources().getColor(R.color.white));
                tv_yingxiong.setTextColor(getResources().getColor(R.color.white));
                type = 1;
                loadDetail(type, selectType.getId());
                break;
            case R.id.tv_yingxiong:
                tv_mingxing.setBackgroundResource(R.drawable.textview_bg1);
                tv_zhanshen.setBackgroundResource(R.drawable.textview_bg2);
                tv_yingxiong.setBackgroundColor(getResources().getColor(R.color.white));

                tv_mingxing.setTextColor(getResources().getColor(R.color.white));
                tv_zhanshen.setTextColor(getResources().getColor(R.color.white));
                tv_yingxiong.setTextColor(getResources().getColor(R.color.blue));
                type = 2;
                loadDetail(type, selectType.getId());
                break;
            case R.id.tv_zhanshen:
                tv_mingxing.setBackgroundResource(R.drawable.textview_bg1);
                tv_zhanshen.setBackgroundResource(R.drawable.textview_bg22);
                tv_yingxiong.setBackgroundColor(getResources().getColor(R.color.transparent));

                tv_mingxing.setTextColor(getResources().getColor(R.color.white));
                tv_zhanshen.setTextColor(getResources().getColor(R.color.blue));
                tv_yingxiong.setTextColor(getResources().getColor(R.color.white));
                type = 3;

                loadDetail(type, selectType.getId());
                break;
            case R.id.month_ly:
                // A new dialog is built on each click from typeList, with its width set to a third
                // of the top layout's width. The listener reloads with the current tab type.
                intentionDialog = new YXBTypeDialog(ShuJuPaiHangActivity.this, "", new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        intentionDialog.dismiss();
                        // Indexes typeList with the clicked position, so this relies on the dialog
                        // listing the options in typeList order.
                        selectType = typeList.get(position);
                        month_tv.setText(selectType.getName());
                        loadDetail(type, selectType.getId());
                    }
                }, typeList, top.getWidth() / 3);
                intentionDialog.show();
                break;
            case R.id.topbar_left_bt:
                finish();
                break;
        }
    }
}
