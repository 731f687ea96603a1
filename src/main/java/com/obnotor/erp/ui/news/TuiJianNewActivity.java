/*
 * Shows a paged list of news items the current user has recommended and lets them submit a new
 * article link. getBrokerNews posts the user id and the page number held in cutPage, and
 * initRefeshData merges each reply into newsList, which the adapter displays in place. Pull-down
 * resets cutPage to 1 and pull-up increments it before fetching. When a fetch fails or returns
 * nothing past page 1, the counter is stepped back. A successful submit clears the input and
 * reloads from page 1, and tapping a row opens the detail screen for that item's id.
 */
package com.obnotor.erp.ui.news;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.NewsListBean;
import com.obnotor.erp.dialog.NewTuiJianTipsDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuiJianNewActivity extends BaseActivity implements View.OnClickListener, NewsTuiJianAdapter.OnClickCallBackListener {

    private RecyclerView recyclerView;
    private NewsTuiJianAdapter newsAdapter;
    private HorizontalScrollView hs_top_second_type;
    private PullToRefreshScrollView scrollView;
    /**
     * The adapter is built on this same list object, so it is cleared and appended in place rather
     * than replaced.
     */
    private List<NewsListBean> newsList = new ArrayList<>();
    /**
     * The 1-based page that the next getBrokerNews call requests. It is changed before the request
     * is sent and undone when no page comes back.
     */
    private int cutPage = 1;
    private int pageSize = 10;
    private View no_data_view;
    private ImageView image_close;
    private EditText edit_url;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_new_tuijian;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        image_close = (ImageView) findViewById(R.id.image_close);
        image_close.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        newsAdapter = new NewsTuiJianAdapter(newsList);
        newsAdapter.setListener(this);
        recyclerView.setAdapter(newsAdapter);

        hs_top_second_type = (HorizontalScrollView) findViewById(R.id.hs_top_second_type);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        scrollView.setOnRefreshListener(refreshListener);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        findViewById(R.id.image_1).setOnClickListener(this);
        findViewById(R.id.tv_tips).setOnClickListener(this);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.tv_tuijian).setOnClickListener(this);

        no_data_view = findViewById(R.id.no_data_view);


        edit_url = (EditText) findViewById(R.id.edit_url);
        // Only afterTextChanged does work here: the clear icon is shown only while the field holds
        // text, including after the field is cleared in code.
        edit_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(edit_url.getText().toString())) {
                    image_close.setVisibility(View.VISIBLE);
                } else {
                    image_close.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();

        getBrokerNews();

    }

    /**
     * Because this is a field initializer, the listener already exists when initViews registers it
     * on the scroll view.
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            cutPage = 1;
            getBrokerNews();

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            // The page is advanced before the request, so getBrokerNews and initRefeshData must
            // roll it back if that page turns out not to exist.
            cutPage++;
            getBrokerNews();

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;
            // This case has no break, so it runs the tv_tips case and opens the same tips dialog.
            case R.id.image_1:
                //提示
            case R.id.tv_tips:
                NewTuiJianTipsDialog.newInstance().show(getFragmentManager(), "newTuiJianTipsDialog");
                break;
            case R.id.image_close:
                edit_url.setText("");
                break;
            case R.id.tv_tuijian:
                //推荐

                String url = edit_url.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    CommonUtil.sendToast(TuiJianNewActivity.this, "文章链接不能为空");
                } else {

                    // This is a substring test, so the fixed address may appear anywhere in the
                    // text, not only at the start.
                    if (!url.contains("https://mp.weixin.qq.com")) {
                        CommonUtil.sendToast(TuiJianNewActivity.this, "您的推荐链接有误");
                    } else {
                        newsRePrint(url);
                    }


                }


                break;

        }
    }

    @Override
    public void onClickCallBack(int position) {

        Intent intent = new Intent(TuiJianNewActivity.this, NewsDetailActivity.class);
        // Position indexes newsList directly, which matches the rows because the adapter renders
        // that same list.
        intent.putExtra("newsId", newsList.get(position).getId());
        startActivityLeft(intent);
    }

    /**
     * 推荐新闻
     */
    private void newsRePrint(String newsUrl) {

        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("adminId", SharedPreferencesUtil.getSetting(TuiJianNewActivity.this, "user_id"));
        jsonObject.put("url", newsUrl);
        map.put("data", jsonObject.toString());

        okHttp.doPost(Protocol.NEWS_REPRINT, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(final String code, final String message) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onRefreshComplete();
                        dissmissProgressDialogUsed();
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {

                Log.e("getBrokerNews", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onRefreshComplete();
                        dissmissProgressDialogUsed();

                        // Clearing the field also hides the clear icon through the text watcher.
                        // The list is then reloaded from page 1 so the new recommendation can
                        // appear.
                        edit_url.setText("");
                        cutPage = 1;
                        getBrokerNews();
                    }
                });
            }
        });
    }


    /**
     * 我推荐的新闻
     */
    private void getBrokerNews() {

        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("adminId", SharedPreferencesUtil.getSetting(TuiJianNewActivity.this, "user_id"));
        jsonObject.put("page", cutPage);
        jsonObject.put("pagesize", pageSize);
        map.put("data", jsonObject.toString());

        okHttp.doPost(Protocol.SHOP_MYRECOMMANDNEWS, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(final String code, final String message) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onRefreshComplete();
                        dissmissProgressDialogUsed();
                        // A failed pull-up is undone: if the counter went from 2 to 3 and the
                        // request failed, it returns to 2, so the next pull-up asks for page 3
                        // again. Page 1 is never decremented.
                        if (cutPage > 1) {
                            cutPage--;
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                Log.e("getBrokerNews", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onRefreshComplete();
                        dissmissProgressDialogUsed();

                        initRefeshData(data);
                    }
                });


            }
        });
    }


    /**
     * Parses a reply for the page in cutPage. Page 1 replaces the list, later pages append to it,
     * and an empty reply on a later page steps cutPage back. For example, 10 items on page 1 and 4
     * on page 2 give 14 rows, and an empty page 3 sets cutPage back to 2.
     */
    private void initRefeshData(String data) {

        if (!TextUtils.isEmpty(data)) {
            JSONObject jsonObject = JSONObject.parseObject(data);
            if (cutPage == 1) {
                // The list is cleared before the new items are parsed, so a page-1 reply with no
                // items leaves it empty and shows the no-data view.
                newsList.clear();

            }

            Gson gson = new Gson();
            // Only the "list" field of the reply is read, and Gson converts that JSON array into
            // NewsListBean objects.
            String response = jsonObject.getString("list");
            List<NewsListBean> newlist = gson.fromJson(response, new TypeToken<List<NewsListBean>>() {
            }.getType());
            if (newlist != null && newlist.size() > 0) {

                newsList.addAll(newlist);
                no_data_view.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (cutPage == 1) {
                    // On page 1 a fresh adapter is attached and the scroll view returns to the
                    // top. Later pages only notify the existing adapter of the appended rows.
                    newsAdapter = new NewsTuiJianAdapter(newsList);
                    newsAdapter.setListener(this);
                    recyclerView.setAdapter(newsAdapter);
                    scrollView.smoothScrollTo(0, 0);
                } else {
                    newsAdapter.notifyDataSetChanged();
                }

            } else if (cutPage == 1) {
                no_data_view.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                cutPage--;
            }
        } else {
            // An empty reply body is handled like an empty list.
            if (cutPage == 1) {
                no_data_view.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                cutPage--;
            }

        }
    }

}
