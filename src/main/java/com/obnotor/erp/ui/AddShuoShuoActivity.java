/*
 * Lets the user pick a gallery picture and type a title, then sends the poster in two requests. A
 * tap on the post button checks both, base64-encodes the picture for ERP_PLAYBILLIMAGESSUB, and
 * post's success handler chains to ERP_SUBMITPLAYBILL with the img_path from that reply. The
 * picked Bitmap is kept in picture between onActivityResult and the tap.
 */
package com.obnotor.erp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * A new poster: a title and a picture from the gallery. The picture is uploaded first, then the
 * poster is submitted with the picture's address; the list is told with RESULT_OK.
 */
public class AddShuoShuoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that ties the gallery result in onActivityResult to the pick started in
     * onClick.
     */
    private static final int PICK = 1;
    private EditText edit_title;
    private ImageView image_pic;
    /**
     * Null until a picture is read, and the post button refuses to send while it is null; a later
     * pick replaces it.
     */
    private Bitmap picture;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_add_shuoshuo;
    }

    @Override
    protected void initViews() {
        edit_title = (EditText) findViewById(R.id.edit_title);
        image_pic = (ImageView) findViewById(R.id.image_pic);
    }

    @Override
    protected void addListeners() {
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        image_pic.setOnClickListener(this);
        findViewById(R.id.post_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topbar_left_bt) {
            back();
        } else if (v.getId() == R.id.image_pic) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        } else if (edit_title.getText().toString().trim().isEmpty()) {
            CommonUtil.sendToast(context, "请输入标题");
        } else if (picture == null) {
            CommonUtil.sendToast(context, "请选择图片");
        } else {
            JSONObject object = new JSONObject();
            // The whole picture goes as one base64 string in the JSON; upload true makes the
            // success handler send the poster next.
            object.put("img", CommonUtil.Bitmap2StrByBase64(picture));
            post(Protocol.ERP_PLAYBILLIMAGESSUB, object, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data or URI, leaves the earlier picture in place.
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                picture = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                image_pic.setImageBitmap(picture);
            } catch (Exception e) {
                CommonUtil.sendToast(context, "图片读取失败");
            }
        }
    }

    /** Posts to the method; after the picture's upload, the poster itself follows. */
    private void post(String method, JSONObject object, final boolean upload) {
        showProgressDialog();
        object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        Map<String, String> map = new HashMap<>();
        map.put("data", object.toString());
        okHttp.doPost(method, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed here and shown again by the nested post call, so it
                        // is up during both requests.
                        dissmissProgressDialogUsed();
                        if (upload) {
                            JSONObject poster = new JSONObject();
                            // The title is read when the upload returns, not when the button was
                            // tapped, and img_path comes from the upload's JSON reply.
                            poster.put("title", edit_title.getText().toString().trim());
                            poster.put("img_path", JSONObject.parseObject(data).getString("img_path"));
                            post(Protocol.ERP_SUBMITPLAYBILL, poster, false);
                        } else {
                            setResult(RESULT_OK);
                            back();
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // If either step fails the screen stays open with its title and picture,
                        // so a new tap starts again from the upload.
                        CommonUtil.sendToast(context, message);
                    }
                });
            }
        });
    }
}
