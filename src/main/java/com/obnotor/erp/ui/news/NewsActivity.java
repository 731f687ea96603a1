/*
 * Shows a paged news list with two rows of category tabs and a category picker dialog, all loaded
 * from one server endpoint. Loading runs in two modes. One goes by navigation id: it sets catid to
 * 0 and may also send floors_id. The other goes by category id and is used while catid is
 * positive; the pull-to-refresh listener picks the mode from catid. Every response rebuilds the
 * top tabs, the picker's category list and the second tab row, then replaces the news list on page
 * 1 or appends to it on later pages. The shared fields cutPage, navid and catid must be set before
 * a request fires, because each request reads them when it is called.
 */
package com.obnotor.erp.ui.news;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.NewsAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.NewsListBean;
import com.obnotor.erp.bean.TypeBean;
import com.obnotor.erp.dialog.WenZhangTypeDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.util.DisplayUtil;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the top bar buttons and as the adapter's item callback, so
 * both routes end in the two onClick methods below.
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener, NewsAdapter.OnClickCallBackListener {
    private LinearLayout line_top_type, line_top_second_type;
    private View no_data_view;
    private HorizontalScrollView hs_top_second_type;
    private RecyclerView news_list;
    /**
     * Backing list shared with the adapter; the response handlers clear or append to it in place
     * and then rebuild or notify the adapter.
     */
    private List<NewsListBean> newsList = new ArrayList<>();
    private NewsAdapter newsAdapter;

    /**
     * Entries of the second tab row, replaced from the first topSecondMenu group of each response.
     */
    private List<TypeBean> topSecondMenu = new ArrayList<>();
    private WenZhangTypeDialog typeDialog;
    /**
     * Category last chosen in the picker dialog, passed back to the dialog each time it opens.
     */
    private TypeBean selectTypeBean;

    private PullToRefreshScrollView scrollView;
    /**
     * Pull down restarts at page 1 and pull up asks for the next page. Both resend in the current
     * mode: a positive catid means category mode, otherwise the last navid is reused.
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            cutPage = 1;
            if (catid > 0) {
                getBrokerNews();
            } else {
                getBrokerNews(navid);
            }

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Incremented before the request and undone by the failure handlers. For example, page
            // 2 becomes 3 here and drops back to 2 if the call fails, so the next pull asks for
            // page 3 again.
            cutPage += 1;
            if (catid > 0) {
                getBrokerNews();
            } else {
                getBrokerNews(navid);
            }

        }
    };

    /**
     * Rebuilds the top tab row from the response's topMenu list and marks in red and bold the tab
     * whose id equals type (the topNavCheck value). Only indexes 0 to 4 get a view, so each
     * child's position equals its list index, which resetTopType relies on.
     */
    private void setTopType(List<TypeBean> list, int type) {

        line_top_type.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            if (i > 4)
                continue;
            View item_view = getLayoutInflater().inflate(R.layout.layout_news_top_type, null);
            TextView tv_type = (TextView) item_view.findViewById(R.id.tv_tuijian);
            View view_red = item_view.findViewById(R.id.view_red);
            // Final copy for the click handler, which reloads by this tab's id.
            final TypeBean typeBean = list.get(i);
            tv_type.setText(typeBean.getName());
            if (typeBean.getId() == type) {
                tv_type.setTextColor(getResources().getColor(R.color.red));
                tv_type.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_red.setBackgroundColor(getResources().getColor(R.color.red));
            }
            // Captured for the click handler. A click restyles the row, switches to navid mode
            // with this tab's id and reloads from page 1.
            final int index = i;
            tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetTopType(index);
                    cutPage = 1;
                    getBrokerNews(typeBean.getId());
                }
            });
            line_top_type.addView(item_view);
        }
    }


    /**
     * Builds the second tab row from topSecondMenu. A tab starts highlighted only when catid is
     * positive and equals its catid, so after a navid-mode load, which zeroes catid, no tab is
     * marked.
     */
    private void initTopSecondMenu() {
        line_top_second_type.removeAllViews();
        int width = DisplayUtil.getScreenWidth(this);//屏幕宽度
        for (int i = 0; i < topSecondMenu.size(); i++) {
            View item_view = getLayoutInflater().inflate(R.layout.layout_news_top_second_type, null);
            TextView textView1 = (TextView) item_view.findViewById(R.id.tv_city_01);
            TypeBean typeBean = topSecondMenu.get(i);
            textView1.setText(typeBean.getCatname());
            if (catid > 0) {
                if (catid == typeBean.getCatid()) {
                    textView1.setBackground(getResources().getDrawable(R.drawable.a_btn_35_select));
                    textView1.setTextColor(getResources().getColor(R.color.red));
                }
            }

            final int index = i;
            // Selecting a tab switches to category mode with that tab's catid and reloads from
            // page 1.
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetTopSecondType(index);
                    catid = topSecondMenu.get(index).getCatid();
                    cutPage = 1;
                    getBrokerNews();

                }
            });
            line_top_second_type.addView(item_view);
        }
    }

    /**
     * Restyles every second-row tab so that only the one at index looks selected; this relies on
     * the children having been added in topSecondMenu order.
     */
    private void resetTopSecondType(int index) {
        for (int i = 0; i < line_top_second_type.getChildCount(); i++) {
            TextView textView = (TextView) line_top_second_type.getChildAt(i).findViewById(R.id.tv_city_01);
            if (index == i) {
                textView.setBackground(getResources().getDrawable(R.drawable.a_btn_35_select));
                textView.setTextColor(getResources().getColor(R.color.red));
            } else {
                textView.setBackground(getResources().getDrawable(R.drawable.a_btn_35_unselect));
                textView.setTextColor(getResources().getColor(R.color.ahint));
            }
        }
    }

    /**
     * Same job for the top row: the tab at index gets the red underline and bold red text, and
     * every other tab goes back to transparent, black and normal weight.
     */
    private void resetTopType(int index) {
        for (int i = 0; i < line_top_type.getChildCount(); i++) {
            View item_view = line_top_type.getChildAt(i);
            TextView tv_type = (TextView) item_view.findViewById(R.id.tv_tuijian);
            View view_red = item_view.findViewById(R.id.view_red);
            if (index == i) {
                view_red.setBackgroundColor(getResources().getColor(R.color.red));
                tv_type.setTextColor(getResources().getColor(R.color.red));
                tv_type.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                view_red.setBackgroundColor(getResources().getColor(R.color.transparent));
                tv_type.setTextColor(getResources().getColor(R.color.black));
                tv_type.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Wires the top bar buttons and the list. Mode.BOTH enables both pull directions, so the
     * refresh listener receives both the down and the up callback.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.image_more).setOnClickListener(this);
        line_top_type = (LinearLayout) findViewById(R.id.line_top_type);
        line_top_second_type = (LinearLayout) findViewById(R.id.line_top_second_type);
        hs_top_second_type = (HorizontalScrollView) findViewById(R.id.hs_top_second_type);

        no_data_view = findViewById(R.id.no_data_view);
        news_list = (RecyclerView) findViewById(R.id.news_list);
        news_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps the same newsList instance, so in-place changes followed by a notify
        // are enough to show appended pages.
        newsAdapter = new NewsAdapter(newsList);
        newsAdapter.setListener(this);
        news_list.setAdapter(newsAdapter);

        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        scrollView.setOnRefreshListener(refreshListener);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Categories offered by the picker dialog. Each response with a secCat list refills it and
     * appends an extra entry with id -99 at the end.
     */
    private List<TypeBean> catList = new ArrayList<>();
    String floors_id;

    /**
     * Reads navid from the launching intent (1 when absent) and the optional floors_id, then loads
     * page 1 in navid mode.
     */
    @Override
    protected void initData() {
        super.initData();
        navid = getIntent().getIntExtra("navid", 1);
        floors_id = getIntent().getStringExtra("floors_id");
        getBrokerNews(navid);
    }

    /**
     * cutPage is the 1-based page sent as page; pageSize is fixed at 10 per request.
     */
    private int cutPage = 1, pageSize = 10;
    private int navid = 1;
    /**
     * Also serves as the mode flag: a positive value means requests go by category, and 0 means
     * they go by navid. getBrokerNews(int) resets it to 0.
     */
    private int catid = 1;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                back();
                break;
            // Opens the category picker with the current list and selection. Choosing the -99
            // entry opens the recommendation screen instead of filtering; any other choice takes
            // its id as catid and reloads page 1 in category mode.
            case R.id.image_more:
                typeDialog = WenZhangTypeDialog.newInstance(catList, selectTypeBean);
                typeDialog.setListener(new WenZhangTypeDialog.OnClickCallBackListener() {
                    @Override
                    public void onClickCallBack(TypeBean typeBean) {
                        if (typeBean.getId() == -99) {
                            Intent it = new Intent(NewsActivity.this, TuiJianNewActivity.class);
                            startActivity(it);
                        } else {
                            selectTypeBean = typeBean;
                            catid = selectTypeBean.getId();
                            cutPage = 1;
                            getBrokerNews();
                        }
                    }
                });
                // Each open builds a new dialog instance, which replaces the one held in the
                // field.
                typeDialog.show(getFragmentManager(), "WenZhangTypeDialog");
                break;
        }
    }

    /**
     * Adapter item callback: position indexes newsList, and that item's id is passed on as newsId
     * to the detail screen.
     */
    @Override
    public void onClickCallBack(int position) {
        Intent it = new Intent(this, NewsDetailActivity.class);
        it.putExtra("newsId", newsList.get(position).getId());
        startActivityLeft(it);
    }

    /**
     * Requests by navigation id. Zeroing catid first puts the screen in navid mode, so later pulls
     * and the second-row highlight follow navid. floors_id is added only when it is non-empty, and
     * the whole payload is a JSON string sent as the single form field data.
     */
    private void getBrokerNews(int id) {
        catid = 0;
        navid = id;
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("adminId", SharedPreferencesUtil.getSetting(this, "user_id"));
        jsonobject.put("navid", navid);
        if (!TextUtils.isEmpty(floors_id)) {
            jsonobject.put("floors_id", floors_id);
        }
        jsonobject.put("page", cutPage);
        jsonobject.put("pagesize", pageSize);
        params.put("data", jsonobject.toString());
        okHttp.doPost(Protocol.BROKER_BROKERNEWS, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String code, String msg) {
                // The handlers move to the main thread before touching views. On failure the page
                // counter is rolled back without going below 1, the refresh indicator is stopped
                // and the progress dialog is closed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cutPage > 1)
                            cutPage -= 1;
                        scrollView.onRefreshComplete();
                        dissmissProgressDialogUsed();
                    }
                });

            }

            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The indicator and dialog are closed before parsing, so they are already
                        // dismissed by the time the data is applied.
                        scrollView.onRefreshComplete();
                        dissmissProgressDialogUsed();
                        initFristData(data);
                    }
                });

            }
        });
    }

    /**
     * Requests by category: it sends catid instead of navid and never adds floors_id. Its results
     * go to initRefeshData.
     */
    private void getBrokerNews() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("adminId", SharedPreferencesUtil.getSetting(this, "user_id"));
        jsonobject.put("catid", catid);
        jsonobject.put("page", cutPage);
        jsonobject.put("pagesize", pageSize);
        params.put("data", jsonobject.toString());
        okHttp.doPost(Protocol.BROKER_BROKERNEWS, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cutPage > 1)
                            cutPage -= 1;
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
                        initRefeshData(data);
                    }
                });
            }
        });
    }

    /**
     * Applies a category-mode response: it rebuilds the top tabs, the picker categories and the
     * second tab row, then merges the page into the list. secCat replaces catList only when it
     * parses to non-null, so a missing key keeps the earlier categories.
     */
    private void initRefeshData(String data) {
        JSONObject jsonObject = JSONObject.parseObject(data);
        String topMenuJson = jsonObject.getString("topMenu");
        List<TypeBean> typeBeanList2 = new Gson().fromJson(topMenuJson, new TypeToken<List<TypeBean>>() {
        }.getType());
        setTopType(typeBeanList2, jsonObject.getInteger("topNavCheck"));

        String secCatListJson = jsonObject.getString("secCat");
        List<TypeBean> catList_temp = new Gson().fromJson(secCatListJson, new TypeToken<List<TypeBean>>() {
        }.getType());
        if (catList_temp != null) {
            catList.clear();
            catList.addAll(catList_temp);
            // Extra picker entry appended after the server's categories; its id of -99 is the
            // value the dialog callback checks to open the recommendation screen.
            TypeBean extraTypeBean = new TypeBean();
            extraTypeBean.setId(-99);
            extraTypeBean.setName("我的推荐");
            catList.add(extraTypeBean);
        }
        // topSecondMenu is an array of groups. Only the first group becomes second-row tabs, and
        // when that group is empty the whole scroller is hidden.
        JSONArray array = jsonObject.getJSONArray("topSecondMenu");

        String topSecondMenuJson = JSONObject.toJSONString((JSONArray) array.get(0));
        List<TypeBean> topSecondMenu_temp = new Gson().fromJson(topSecondMenuJson, new TypeToken<List<TypeBean>>() {
        }.getType());
        topSecondMenu.clear();
        Log.e("topSecondMenu", "" + (topSecondMenu_temp == null ? 0 : topSecondMenu_temp.size()));
        if (topSecondMenu_temp != null && topSecondMenu_temp.size() > 0) {
            hs_top_second_type.setVisibility(View.VISIBLE);
            topSecondMenu.addAll(topSecondMenu_temp);
            initTopSecondMenu();
        } else {
            hs_top_second_type.setVisibility(View.GONE);
        }
        // Page 1 replaces the list and later pages append to it; an empty page leaves the list as
        // it was.
        if (cutPage == 1)
            newsList.clear();
        List<NewsListBean> newsListBean = new Gson().fromJson(jsonObject.getString("list"), new TypeToken<List<NewsListBean>>() {
        }.getType());
        if (newsListBean != null && newsListBean.size() > 0) {
            newsList.addAll(newsListBean);
        }

        // On page 1 a fresh adapter is set and the scroll view is returned to the top; on later
        // pages the existing adapter is only notified of the appended items.
        if (cutPage == 1) {
            newsAdapter = new NewsAdapter(newsList);
            newsAdapter.setListener(this);
            news_list.setAdapter(newsAdapter);
            scrollView.smoothScrollTo(0, 0);

        } else {
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies a navid-mode response the same way: it rebuilds the tabs, the picker categories and
     * the second row, then page 1 replaces the list and later pages append to it.
     */
    private void initFristData(String data) {
        JSONObject jsonObject = JSONObject.parseObject(data);
        String topMenuJson = jsonObject.getString("topMenu");
        List<TypeBean> typeBeanList2 = new Gson().fromJson(topMenuJson, new TypeToken<List<TypeBean>>() {
        }.getType());
        setTopType(typeBeanList2, jsonObject.getInteger("topNavCheck"));

        String secCatListJson = jsonObject.getString("secCat");
        List<TypeBean> catList_temp = new Gson().fromJson(secCatListJson, new TypeToken<List<TypeBean>>() {
        }.getType());
        if (catList_temp != null) {
            catList.clear();
            catList.addAll(catList_temp);
            TypeBean extraTypeBean = new TypeBean();
            extraTypeBean.setId(-99);
            extraTypeBean.setName("我的推荐");
            catList.add(extraTypeBean);
        }
        JSONArray array = jsonObject.getJSONArray("topSecondMenu");

        String topSecondMenuJson = JSONObject.toJSONString((JSONArray) array.get(0));
        List<TypeBean> topSecondMenu_temp = new Gson().fromJson(topSecondMenuJson, new TypeToken<List<TypeBean>>() {
        }.getType());
        topSecondMenu.clear();
        Log.e("topSecondMenu", "" + (topSecondMenu_temp == null ? 0 : topSecondMenu_temp.size()));
        if (topSecondMenu_temp != null && topSecondMenu_temp.size() > 0) {
            hs_top_second_type.setVisibility(View.VISIBLE);
            topSecondMenu.addAll(topSecondMenu_temp);
            initTopSecondMenu();
        } else {
            hs_top_second_type.setVisibility(View.GONE);
        }
        // The list is parsed before the page-1 clear here. The order does not change the result,
        // because clearing only touches newsList.
        List<NewsListBean> newsListBean = new Gson().fromJson(jsonObject.getString("list"), new TypeToken<List<NewsListBean>>() {
        }.getType());

        if (cutPage == 1)
            newsList.clear();

        if (newsListBean != null && newsListBean.size() > 0) {
            newsList.addAll(newsListBean);
        }

        if (cutPage == 1) {
            newsAdapter = new NewsAdapter(newsList);
            newsAdapter.setListener(this);
            news_list.setAdapter(newsAdapter);
            scrollView.smoothScrollTo(0, 0);
        } else {
            newsAdapter.notifyDataSetChanged();
        }

    }
}
