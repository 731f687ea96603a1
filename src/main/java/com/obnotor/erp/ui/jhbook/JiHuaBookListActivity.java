/*
 * Shows the current user's plan books as a paged list loaded from the server, with pull-down to
 * reload and pull-up to load the next page. The page field is shared state: the refresh listener
 * and the event handler set it first, then call getList. getList posts the page and the stored
 * user id. On success it replaces the list for page 1 and appends for later pages; on failure it
 * undoes a pull-up increment. Tapping an item opens its share screen, a button opens the create
 * screen, and a "plan_list_ok" event reloads from page 1.
 */
package com.obnotor.erp.ui.jhbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.JiHuaBookAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.EventBusBean;
import com.obnotor.erp.bean.PlanBookItemBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//计划本列表
public class JiHuaBookListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private PullToRefreshScrollView scrollView;
    private JiHuaBookAdapter adapter;
    /**
     * Backing list handed to the adapter in initData; getList changes it in place and then
     * notifies the adapter, so it must stay this same instance.
     */
    private List<PlanBookItemBean> list = new ArrayList<>();

    /**
     * Page sent by getList, where 1 means reload and higher values mean append. Pull-up raises it
     * before the request, and a failed request lowers it again.
     */
    int page = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_list_jihua_book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so tablePlanEventBus only gets events
        // while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tablePlanEventBus(EventBusBean bean) {
        // Only the "plan_list_ok" key triggers a reload. Resetting to page 1 makes the result
        // replace the list instead of being appended to it.
        if (bean.getKey().equals("plan_list_ok")) {
            page = 1;
            getList();
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        scrollView.setOnRefreshListener(refreshListener);
        // BOTH turns on pull-down and pull-up, which reach the two callbacks of refreshListener.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The recycler does not scroll itself and its layout manager refuses vertical scrolling,
        // so the outer pull-to-refresh scroll view does all scrolling and its edge pulls fire the
        // refresh callbacks.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        //新增计划本按钮
        findViewById(R.id.line_create_jihuabook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateJiHuaBookActivity.class);
                startActivity(intent);
            }
        });

        //获取计划本列表
        getList();
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new JiHuaBookAdapter(context, list);
        adapter.setListener(new JiHuaBookAdapter.PlanBookListener() {
            @Override
            public void onItemClick(PlanBookItemBean bean) {
                Intent intent = new Intent(context, PlanBookShareActivity.class);
                // The share screen gets the chosen plan book through this "id" extra.
                intent.putExtra("id", bean.getId());
                startActivityLeft(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends one form field, "data", holding a JSON string of the page and uid, for example
     * {"page":2,"uid":"…"}.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        JSONObject obj = new JSONObject();
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        obj.put("page", page);
        obj.put("uid", uid);
        map.put("data", obj.toString());
        okHttp.doPost(Protocol.PLANBOOK_LIST, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("tttt", data);
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        if (jsonObject != null) {
                            // Items come from the response's "list" field, parsed into beans with
                            // Gson.
                            List<PlanBookItemBean> lists = new Gson().fromJson(jsonObject.getString("list"), new TypeToken<List<PlanBookItemBean>>() {
                            }.getType());
                            if (lists != null) {
                                // Page 1 clears the old rows so a reload replaces them. Later
                                // pages are appended to what is already shown.
                                if (page == 1)
                                    list.clear();
                                list.addAll(lists);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Runs whether or not parsing gave items, so the refresh indicator always
                        // stops after a reply.
                        scrollView.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onFailure(String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back a pull-up increment so the next pull-up asks for the same
                        // page again. For example, if page 3 fails, page goes back to 2 and the
                        // next pull-up requests 3. Page 1 never drops below 1.
                        if (page > 1)
                            page--;
                        scrollView.onRefreshComplete();
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }
        });
    }

    /*****************************************************
     * 监听pull to refresh实现上下啦刷新功能
     *****************************************************/
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            Log.e("onPullDownToRefresh", "onPullDownToRefresh");
            page = 1;
            getList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            Log.e("onPullUpToRefresh", "onPullUpToRefresh");
            // Incremented before the request. If the request fails, onFailure decrements it back.
            page++;
            getList();
        }
    };
}
