/*
 * Takes one text and posts it to the forum, choosing the method and fields by postType. initData
 * reads postType, 1 when absent, and sets the title; the post button trims the text and send
 * builds the JSON and posts it, closing the screen on success and handing failures to baseHandler.
 */
package com.obnotor.erp.ui.bbs;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.api.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes one forum text by "postType": 1 replies to thread tid (ADD_HUITIE with fid and rid),
 * 2 starts a thread in forum fid (ADD_TOPICS_POSTS), 3 comments on reply pid (COMMENT_HUITIE).
 * Success returns result code 1, which makes the caller reload.
 */
public class BbsReplyActivity extends BaseActivity {

    private EditText edit_content;
    /**
     * 2 is a new thread and 3 a comment on a reply; 1 or any other value is a reply to the thread.
     */
    private int postType;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_left_setnum;
    }

    @Override
    protected void initViews() {
        edit_content = (EditText) findViewById(R.id.edit_content);
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.post_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means text of blanks only counts as empty and is refused in send.
                send(edit_content.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        postType = getIntent().getIntExtra("postType", 1);
        ((TextView) findViewById(R.id.top_title)).setText(postType == 2 ? "发帖" : "回复");
    }

    private void send(String content) {
        if (content.length() == 0) {
            CommonUtil.sendToast(this, "请输入内容");
            return;
        }
        JSONObject json = new JSONObject();
        // tid goes with every post type.
        json.put("tid", getIntent().getStringExtra("tid"));
        json.put("username", SharedPreferencesUtil.getSetting(this, "bbs_username"));
        json.put("content", content);
        String method = Protocol.ADD_HUITIE;
        // Trace: 3 sends pid and the app's user_id to COMMENT_HUITIE; 2 sends fid, the forum's
        // bbs_uid and the text again as title to ADD_TOPICS_POSTS; 1 sends fid, bbs_uid and rid to
        // ADD_HUITIE.
        if (postType == 3) {
            method = Protocol.COMMENT_HUITIE;
            json.put("pid", getIntent().getStringExtra("pid"));
            json.put("userid", SharedPreferencesUtil.getSetting(this, "user_id"));
        } else {
            json.put("fid", getIntent().getStringExtra("fid"));
            json.put("userid", SharedPreferencesUtil.getSetting(this, "bbs_uid"));
            if (postType == 2) {
                method = Protocol.ADD_TOPICS_POSTS;
                json.put("title", content);
            } else {
                json.put("rid", getIntent().getStringExtra("rid"));
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("data", json.toString());
        showProgressDialog();
        okHttp.doPost(method, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // The result is set before back so it reaches the caller when the screen
                        // finishes.
                        setResult(1);
                        back();
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
                // The failure is posted to baseHandler as what -1 with message and code, so the
                // dialog and toast are handled on the handler's thread rather than in this
                // callback.
                Message msg = new Message();
                msg.what = -1;
                Bundle data = new Bundle();
                data.putString("message", error);
                data.putString("code", code);
                msg.setData(data);
                baseHandler.sendMessage(msg);
            }
        });
    }
}
