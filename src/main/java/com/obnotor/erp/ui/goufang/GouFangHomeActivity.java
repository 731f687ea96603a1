/*
 * Browses two levels in one list: the chapters of NEWS_MANUALCAT, then a tapped chapter's articles
 * from NEWS_GETMANUALCONTENTLIST, then an article in NewsDetailActivity. load fetches either
 * level; rows and articles record what is shown, and the click handler reads them to choose
 * between opening a chapter and an article.
 */
package com.obnotor.erp.ui.goufang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.news.NewsDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 购房手册: the chapters of NEWS_MANUALCAT; a chapter lists its articles from
 * NEWS_GETMANUALCONTENTLIST, and an article opens in NewsDetailActivity.
 */
public class GouFangHomeActivity extends BaseActivity {

    private ListView listView;
    private TextView top_title;
    /**
     * The JSON rows now shown, in list order, so a click's position indexes the same row.
     */
    private JSONArray rows = new JSONArray();
    /**
     * True once an article list has loaded; chapters and articles are told apart only by this
     * flag.
     */
    private boolean articles;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_goufang_home;
    }

    @Override
    protected void initViews() {
        top_title = (TextView) findViewById(R.id.top_title);
        listView = (ListView) findViewById(R.id.list);
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button always finishes the screen, from an article list as from the
                // chapters.
                back();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject row = rows.getJSONObject(position);
                if (articles) {
                    startActivityLeft(new Intent(GouFangHomeActivity.this, NewsDetailActivity.class)
                            .putExtra("newsId", row.getString("id")).putExtra("title", row.getString("title")));
                } else {
                    // The title changes at once, but rows and articles keep the chapters until the
                    // article reply arrives.
                    top_title.setText(row.getString("name"));
                    load(Protocol.NEWS_GETMANUALCONTENTLIST, row.getString("id"), "title");
                }
            }
        });
    }

    @Override
    protected void initData() {
        top_title.setText("购房手册");
        load(Protocol.NEWS_MANUALCAT, null, "name");
    }

    /**
     * A null cid asks for chapters with no "data" parameter; a cid asks for that chapter's
     * articles. field is the key shown per row: "name" for chapters, "title" for articles.
     */
    private void load(String method, final String cid, final String field) {
        Map<String, String> params = new HashMap<>();
        if (cid != null) {
            JSONObject json = new JSONObject();
            json.put("cid", cid);
            params.put("data", json.toString());
        }
        okHttp.doPost(method, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray list = JSONObject.parseObject(data).getJSONArray("list");
                        // rows and articles are set together in the callback so the names shown,
                        // the rows and the flag agree; a missing "list" gives an empty list.
                        rows = list == null ? new JSONArray() : list;
                        articles = cid != null;
                        String[] names = new String[rows.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = rows.getJSONObject(i).getString(field);
                        }
                        listView.setAdapter(new ArrayAdapter<>(GouFangHomeActivity.this,
                                android.R.layout.simple_list_item_1, names));
                    }
                });
            }

            // On failure the list keeps what it showed before.
            @Override
            public void onFailure(String code, String error) {
            }
        });
    }
}
