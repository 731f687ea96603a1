/*
 * Shows a ranking screen: a top-three podium above a list of the other entries, fetched from the
 * server for a chosen metric and time period. Two pieces of state drive every request. The first
 * is type (1, 2 or 3), picked with the three tab buttons. The second is selectType, one of eight
 * period options built in initData and picked from a dialog. initData sets the default period and
 * fires the first loadDetail, and each tab or period change calls loadDetail again with both
 * current values. The response is handed to initDatas on the UI thread, which splits it between
 * the podium views and a new list adapter.
 */
package com.obnotor.erp.ui.newactivity;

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
 *
 * 排行榜
 */

public class PaiHangBangActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only its width is read, to size the period dialog at one third of it.
     */
    private RelativeLayout top;
    /**
     * tv_de_tip labels the count column and is rewritten in loadDetail to match type.
     */
    private TextView one_count, two_count, three_count, one_name, two_name, three_name, tv_de_tip;
    private TextView tv_mingxing, tv_yingxiong, tv_zhanshen, month_tv;
    private CircleImageView one_photo, two_photo, three_photo;
    private ListView ran_list;
    private RankingNewAdapter rankingAdapter;
    private Context mContext;
    /**
     * type is the ranking metric sent to the server and kept across period changes; it starts at
     * 1, which is the first tab's value.
     */
    private int type = 1, dateType = 3;
    /**
     * Eight period options with ids 1 to 8; a dialog position is used directly as an index into
     * this list, so the dialog must show them in this order.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    /**
     * The chosen period, whose id is sent as dateType; initData sets it and every reload reads it,
     * so it must not be null once the screen is shown.
     */
    private TypeBean selectType;
    /**
     * Kept as a field so the item listener created along with it can dismiss it.
     */
    YXBTypeDialog intentionDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ranking_new;
    }

    /**
     * Binds the podium, list, tab and period views and makes this activity the click handler for
     * the three tabs, the period selector and the back button. The image options show the same
     * default head icon while loading, for an empty URI and on failure, and showPodium relies on
     * this to blank a place.
     */
    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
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

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_head_man) // resource
                .showImageForEmptyUri(R.drawable.icon_head_man) // resource or
                .showImageOnFail(R.drawable.icon_head_man) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true) // 接受EXIF信息
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置最低配置
                .build();
    }

    /**
     * Rebuilds the period list from scratch, so repeated calls don't duplicate it, then picks the
     * default period and starts the first load with the default type.
     */
    @Override
    protected void initData() {
        super.initData();
        typeList.clear();
        TypeBean typeBean = new TypeBean();
        typeBean.setId(1);
        typeBean.setName("今日排行");
        typeList.add(typeBean);

        typeBean = new TypeBean();
        typeBean.setId(2);
        typeBean.setName("昨日排行");
        typeList.add(typeBean);

        typeBean = new TypeBean();
        typeBean.setId(3);
        typeBean.setName("本周排行");
        typeList.add(typeBean);

        typeBean = new TypeBean();
        typeBean.setId(4);
        typeBean.setName("上周排行");
        typeList.add(typeBean);

        typeBean = new TypeBean();
        typeBean.setId(5);
        typeBean.setName("本月排行");
        typeList.add(typeBean);

        typeBean = new TypeBean();
        typeBean.setId(6);
        typeBean.setName("上月排行");
        typeList.add(typeBean);

        typeBean = new TypeBean();
        typeBean.setId(7);
        typeBean.setName("今年排行");
        typeList.add(typeBean);

        typeBean = new TypeBean();
        typeBean.setId(8);
        typeBean.setName("去年排行");
        typeList.add(typeBean);

        // default selection: this week's ranking
        selectType = typeList.get(2);
        // With the defaults this sends type 1 and dateType 3.
        loadDetail(type, selectType.getId());
    }

    /**
     * Sends one ranking request for the given metric and period. The body is a single form field
     * named data, holding a JSON object with the stored user id, type and dateType; the second tab
     * with the fifth period sends type 2 and dateType 5. The progress dialog shown here is closed
     * in both callbacks.
     */
    private void loadDetail(int type, int dateType) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject obj = new JSONObject();
        obj.put("uid", SharedPreferencesUtil.getSetting(mContext, "user_id"));
        obj.put("type", type);
        obj.put("dateType", dateType);
        map.put("data", obj.toString());

        // The column label follows the metric: 1 is share, 2 is browse, and any other value is
        // acquiring customers.
        if (type == 1) {
            tv_de_tip.setText("分享");
        } else if (type == 2) {
            tv_de_tip.setText("浏览");
        } else {
            tv_de_tip.setText("获客");
        }

        okHttp.doPost(Protocol.SAAS_SHOPPHP, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                // The result is posted to the UI thread because the steps below touch views,
                // including closing the dialog.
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
            public void onFailure(final String code, final String msg) {
                // On failure the previous podium and list stay as they were, and only a toast
                // reports the message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(mContext, msg);
                    }
                });
            }
        });
    }

    /**
     * Latest parsed response, replaced on each success; showPodium reads it, so it must be
     * assigned before that is called.
     */
    List<YXBUserBean> topList = new ArrayList<>();

    /**
     * Parses the response body as a JSON array of users, ranked first to last, and fills the
     * podium and the list from it.
     */
    private void initDatas(String data) {
        Gson gson = new Gson();
        topList = gson.fromJson(data, new TypeToken<List<YXBUserBean>>() {
        }.getType());
        // Gson returns null for an empty body; an empty list keeps the size checks below working
        // and clears the screen.
        if (topList == null) {
            topList = new ArrayList<>();
        }

        // The podium reads indices 0, 1 and 2 as first, second and third. With fewer than three
        // entries it shows the entries there are, clears the other places and empties the list.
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

            // Every entry after the third goes to the list; with 5 entries, indices 3 and 4 end up
            // in the list.
            List<YXBUserBean> intentionUserBeanList = new ArrayList<>();
            for (int i = 0; i < topList.size(); i++) {
                if (i > 2)
                    intentionUserBeanList.add(topList.get(i));
            }
            // A new adapter is built on each response instead of updating the old one, so the list
            // shows only the latest data.
            rankingAdapter = new RankingNewAdapter(intentionUserBeanList, mContext);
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
     * Fills one podium place from topList at index, or blanks it when the list is shorter. With 2
     * entries, index 2 is out of range and the third place is cleared.
     */
    private void showPodium(int index, CircleImageView photo, TextView name, TextView count) {
        if (index < topList.size()) {
            imageLoader.displayImage(topList.get(index).getPhoto(), photo, imageOptions);
            name.setText(topList.get(index).getName());
            count.setText(topList.get(index).getCount());
        } else {
            // A null URI makes the loader show the empty-URI image set in imageOptions, which is
            // the default head icon.
            imageLoader.displayImage(null, photo, imageOptions);
            name.setText("");
            count.setText("");
        }
    }

    /**
     * Dispatches on the tapped view's id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;
            case R.id.month_ly:
                // The dialog lists typeList and is one third of the header width wide. Its
                // listener uses the tapped position as an index into typeList, updates the period
                // label and reloads with the current type.
                intentionDialog = new YXBTypeDialog(this, "", new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        intentionDialog.dismiss();
                        selectType = typeList.get(position);
                        month_tv.setText(selectType.getName());
                        loadDetail(type, selectType.getId());
                    }
                }, typeList, top.getWidth() / 3);
                intentionDialog.show();
                break;
            // Each tab case restyles all three tabs so that only the tapped one has blue text,
            // then stores its metric in type and reloads with the current period.
            case R.id.tv_mingxing:
                tv_mingxing.setBackgroundResource(R.drawable.textview_bg11);
                tv_zhanshen.setBackgroundResource(R.drawable.textview_bg2);
                tv_yingxiong.setBackgroundColor(getResources().getColor(R.color.transparent));

                tv_mingxing.setTextColor(getResources().getColor(R.color.blue));
                tv_zhanshen.setTextColor(getResources().getColor(R.color.white));
                tv_yingxiong.setTextColor(getResources().getColor(R.color.white));
                // The value set here also picks the column label in loadDetail.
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
            default:
                break;
        }
    }
}
