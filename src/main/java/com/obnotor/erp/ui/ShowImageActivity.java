/*
 * Shows a list of ShuoShuoBean entries in a vertical RecyclerView where a PagerSnapHelper snaps to
 * one item at a time, starting from the list, index, page and type passed in the launching Intent.
 * When isShuoshuo is set, entries without an image path are dropped, both at start and on every
 * later load. Pull-down refresh and load-more share the page and prevPage counters and call one of
 * two list endpoints. Their success handlers pass results to finishRefesh and showData, and their
 * failures roll page back to prevPage. When scrolling settles, the shown entry's id is posted to
 * ERP_PLAYBILLUSEDETAIL, and the adapter's callbacks send a like request or open
 * HaiBaoScanActivity.
 */
package com.obnotor.erp.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.ShowImageAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.EventBusBean;
import com.obnotor.erp.bean.ShuoShuoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the adapter's click listener in initData, so ShowImageAdapter invokes imageZan and
 * imageShare below.
 */
public class ShowImageActivity extends Base2Activity implements ShowImageAdapter.OnClickCallBackListener {

    private RecyclerView recyclerView;
    private ShowImageAdapter imageAdapter;
    /**
     * Assigned only in onScrolled, and read by onScrollStateChanged, so it stays null until the
     * first onScrolled callback.
     */
    private LinearLayoutManager layoutManager;
    private int position;
    private int firstVisibleItem;
    private int lastVisibleItem;

    private PagerSnapHelper snapHelper;
    private List<ShuoShuoBean> list;

    private SmartRefreshLayout refreshlayout;
    /**
     * page is the number sent with the next list request, and prevPage holds the value from before
     * the last refresh or load-more so a failure can restore it. Example: on page 3, load-more
     * sets prevPage to 3 and page to 4, and a failure sets page back to 3.
     */
    private int page = 1;
    private int prevPage = 1;

    private int type = 1;
    /**
     * Selects getShuoList over getPlayBillList and turns on the image-only filtering in initData
     * and showData.
     */
    private boolean isShuoshuo = false;

    @Override
    protected void initViews() {
        super.initViews();
        refreshlayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void initData() {
        super.initData();
        // If an extra is missing, the defaults are an empty list, index 0, page 1 and type 1.
        list = (List<ShuoShuoBean>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", 0);
        page = getIntent().getIntExtra("page", 1);
        type = getIntent().getIntExtra("type", 1);

        isShuoshuo = getIntent().getBooleanExtra("isShuoshuo", false);

        if (list == null) {
            list = new ArrayList<>();
        }

        if (isShuoshuo) {
            // keep only entries with an image and remap the start position into the filtered list
            List<ShuoShuoBean> list = new ArrayList<>();
            for (int i = 0; i < this.list.size(); i++) {
                ShuoShuoBean bean = this.list.get(i);
                if (TextUtils.isEmpty(bean.getImg_path())) {
                    continue;
                }

                // Example: source [A without image, B, C] with position 2. A is skipped and B goes
                // to index 0. When i reaches 2 the filtered list has size 1, so position becomes
                // 1, which again points at C. The flag limits this remap to one time.
                if (position == i && isShuoshuoFlag) {
                    position = list.size();
                    isShuoshuoFlag = false;
                }

                list.add(bean);
            }

            // Clearing and refilling keeps the same list object in the field, and that object is
            // then handed to the adapter.
            this.list.clear();
            this.list.addAll(list);
        }

        // The adapter holds this same list, so showData's in-place changes followed by
        // notifyDataSetChanged are enough to update it.
        imageAdapter = new ShowImageAdapter(this.list);
        imageAdapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(imageAdapter);
        // Index 0 is already on screen, so only a later start position needs a scroll.
        if (position > 0 && list.size() > 0) {
            recyclerView.scrollToPosition(position);
        }

        addListener();
    }

    private void addListener() {
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Kept so finishRefesh can close this layout's indicator when the response
                // arrives.
                selectRefreshLayout = refreshLayout;
                prevPage = page;
                // Resetting to 1 makes showData clear the list before adding the fresh page.
                page = 1;
                if (isShuoshuo) {
                    getShuoList();
                } else {
                    getPlayBillList();
                }
            }
        });

        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                selectRefreshLayout = refreshLayout;
                prevPage = page;
                // Incremented before the request so the next page is sent; a failure restores
                // prevPage.
                page++;
                if (isShuoshuo) {
                    getShuoList();
                } else {
                    getPlayBillList();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // After scrolling stops, the snapped view's adapter position identifies
                        // the entry now shown. The bounds check drops a negative position, such as
                        // when no view is found, and any index past the list.
                        int i = recyclerView.getChildAdapterPosition(snapHelper.findSnapView(layoutManager));
                        if (i < 0 || i >= list.size()) {
                            break;
                        }
                        ShuoShuoBean haibaoBean = list.get(i);
                        String id = haibaoBean.getId();
                        // Sent every time scrolling settles, including when it settles again on
                        // the same entry.
                        shareUpload(id);
                        break;
                }
            }
        });
    }


    /**
     * Sends the stored user id and the entry id as a JSON string under "data". The response is
     * only logged, and failures are ignored.
     */
    private void shareUpload(String id) {
        Map<String, String> params = new HashMap<>();
        JSONObject jsObject = new JSONObject();
        jsObject.put("uid", SharedPreferencesUtil.getSetting(AppContext.getInstance(), "user_id"));
        jsObject.put("id", id);
        params.put("data", jsObject.toString());
        okHttp.doPost(Protocol.ERP_PLAYBILLUSEDETAIL, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(String data) {
                Log.e("test_data", data);
            }

            @Override
            public void onFailure(String code, String error) {
            }
        });
    }


    /**
     * Requests one page of entries for the stored user, the current page and type. Both callbacks
     * switch to the UI thread with runOnUiThread before touching the views or the list.
     */
    private void getPlayBillList() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsObject = new JSONObject();
        jsObject.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        jsObject.put("page", page);
        jsObject.put("type", type);
        params.put("data", jsObject.toString());
        okHttp.doPost(Protocol.ERP_PLAYBILLLIST, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                ShowImageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Called before parsing, so the indicator is closed even if the response
                        // cannot be parsed.
                        finishRefesh();
                        Log.e("getHaibaoList", data);

                        JSONObject responseObject = JSONObject.parseObject(data);

                        Gson gson = new Gson();
                        // Gson turns the "list" field into beans. When the result is null,
                        // showData is skipped and the list is left unchanged.
                        List<ShuoShuoBean> datas = gson.fromJson(responseObject.getString("list"), new TypeToken<List<ShuoShuoBean>>() {
                        }.getType());

                        if (datas != null) {
                            showData(datas);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, final String error) {
                ShowImageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishRefesh();
                        // Restores the page from before this request, so the next load-more asks
                        // for the same page again.
                        page = prevPage;
                    }
                });
            }
        });
    }

    /**
     * Starts true and is cleared in initData after the start position has been remapped once.
     */
    boolean isShuoshuoFlag = true;

    /**
     * Same flow as getPlayBillList, but calls ERP_MYPLAYBILLLIST and sends flag 1 instead of type.
     */
    private void getShuoList() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsObject = new JSONObject();
        jsObject.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        jsObject.put("flag", 1);
        jsObject.put("page", page);
        params.put("data", jsObject.toString());
        okHttp.doPost(Protocol.ERP_MYPLAYBILLLIST, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                ShowImageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("getShuoList", data);
                        finishRefesh();

                        JSONObject responseObject = JSONObject.parseObject(data);

                        Gson gson = new Gson();
                        List<ShuoShuoBean> datas = gson.fromJson(responseObject.getString("list"), new TypeToken<List<ShuoShuoBean>>() {
                        }.getType());

                        if (datas != null) {
                            showData(datas);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, final String error) {
                ShowImageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishRefesh();
                        page = prevPage;
                    }
                });
            }
        });
    }

    /**
     * Set by the latest refresh or load-more callback, and null until the user first pulls. In
     * that case finishRefesh does nothing.
     */
    private RefreshLayout selectRefreshLayout;

    /**
     * Page 1 replaces the list's contents and later pages append to it, with entries skipped when
     * isShuoshuo is set and the image path is empty. Example: with page 2 and five returned beans,
     * two of them without images, three are appended.
     */
    private void showData(List<ShuoShuoBean> datas) {
        if (page == 1) {
            list.clear();
        }
        for (ShuoShuoBean bean : datas) {
            if (isShuoshuo && TextUtils.isEmpty(bean.getImg_path())) {
                continue;
            }
            list.add(bean);
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * page 1 ends a refresh, and any other page ends a load-more. It runs before onFailure
     * restores prevPage, so a failed load-more on page 4 still closes the load-more footer.
     */
    private void finishRefesh() {
        if (page == 1 && selectRefreshLayout != null) {
            selectRefreshLayout.finishRefresh();
        } else {
            if (selectRefreshLayout != null) {
                selectRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * On success, shows the server's "msg", increments the bean's like count by one, and posts an
     * EventBusBean with key "dianzan" and the adapter position on the default EventBus. On
     * failure, only the error text is shown.
     */
    private void setZan(final ShuoShuoBean bean, final int position) {
        Map<String, String> params = new HashMap<>();
        JSONObject jsObject = new JSONObject();
        jsObject.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        jsObject.put("id", bean.getId());
        params.put("data", jsObject.toString());
        okHttp.doPost(Protocol.ERP_PLAYBILLZAN, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(final String data) {
                ShowImageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject responseObject = JSONObject.parseObject(data);
                        String msg = responseObject.getString("msg");
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        // The count is updated locally by one rather than read from the response.
                        bean.setZanNum(bean.getZanNum() + 1);

                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setKey("dianzan");
                        eventBusBean.setPosition(position);

                        EventBus.getDefault().post(eventBusBean);

                        // The list is not reloaded here; the adapter is notified so the changed
                        // count on this bean is shown.
                        imageAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(String code, final String error) {
                ShowImageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void imageZan(ShuoShuoBean bean, int position) {
        setZan(bean, position);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_image_show;
    }

    @Override
    public void imageShare(ShuoShuoBean bean, int position) {
        // Same target as a share from the list screen, plus isShare set to true.
        Intent intent = new Intent(getApplicationContext(), HaiBaoScanActivity.class);
        intent.putExtra("haibaoBean", bean);
        intent.putExtra("isShare", true);
        startActivityLeft(intent);
    }


}
