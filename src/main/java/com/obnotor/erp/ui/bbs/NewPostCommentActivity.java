/*
 * Builds a screen for composing a forum topic with a title, body text, emoticon codes and any
 * number of described pictures, then posts it as one JSON form field. Pictures come from the
 * camera or gallery through a popup menu. onActivityResult decodes each one, addImageView stores
 * it in bitmapList and appends a fresh empty row to container_ll, and the code treats a row's
 * index in container_ll as its index in bitmapList. On submit, getPic encodes the list as Base64
 * text and addTopicPosts sends the request. Its callback hands the result to handler, which closes
 * the screen with result code 2 on success.
 */
package com.obnotor.erp.ui.bbs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions2.Permission;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.FaceAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.Face;
import com.obnotor.erp.bean.UploadPic;
import com.obnotor.erp.popu.CameraPopuWindow;
import com.obnotor.erp.ui.BaseActivity;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class NewPostCommentActivity extends BaseActivity {
    private List<Face> faceList;
    private EditText title_et;//主题
    private EditText content_et;//贴子内容
    private Button post_btn;//发表按钮
    private String fid;
    private String fname;

    private ImageView face_iv;//表情
    private GridView faceGv;//表情
    private LinearLayout container_ll;
    private RelativeLayout top; // 顶层显示控件
    private CameraPopuWindow menuWindow;// 弹出框
    private Context context;
    /**
     * One UploadPic per picture row, in row order; the trailing empty row has no entry, so the
     * list is always one shorter than the number of rows built by this class.
     */
    private List<UploadPic> bitmapList;
    private Button cancel_btn;
    /**
     * Image view of the most recently built row; getView reassigns it for every row, so
     * addImageView draws into the row that was last created before it adds a new one.
     */
    private ImageView picIv;
    /**
     * Request codes compared in onActivityResult; only CAMERA and GALLERY have a branch there.
     */
    private static final int CAMERA = 1; // requestCode
    private static final int GALLERY = 2; // requestCode
    private static final int CAMERA_ZOOM = 3; // requestCode
    private static final int GALLERY_ZOOM = 4; // requestCode
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Last picture decoded by getImageFromCameraOrGallery, kept in a field so its fallback path
     * can overwrite it.
     */
    private Bitmap bitmap;
    private RelativeLayout face_layout;
    private String userId;
    private String userName;

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Dispatches on the id of the tapped popup item; every listed branch dismisses the popup.
        public void onClick(View v) {
            int i = v.getId();
            switch (i) {
                case R.id.paizhao:
                    // The camera is launched only once RxPermissions reports CAMERA as granted,
                    // and a denial starts nothing; the popup below is dismissed at once, without
                    // waiting for the answer.
                    rxPermissions.requestEach(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        takePictureFromCamera();
                                    } else {
                                        if (permission.shouldShowRequestPermissionRationale) {
                                        } else {
                                        }
                                    }
                                }
                            });
                    menuWindow.dismiss();
                    break;
                // The gallery branch asks for no permission before starting the picker.
                case R.id.tuku:
                    pickPhotoFromGallery();
                    menuWindow.dismiss();
                    break;
                case R.id.cancel:
                    menuWindow.dismiss();
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    protected void initViews() {
        // initData and addListeners read these fields, so they must be bound before either runs.
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        container_ll = (LinearLayout) findViewById(R.id.container_ll);
        top = (RelativeLayout) findViewById(R.id.top);

        post_btn = (Button) findViewById(R.id.post_btn);
        title_et = (EditText) findViewById(R.id.title_et);
        content_et = (EditText) findViewById(R.id.content_et);

        face_iv = (ImageView) findViewById(R.id.face_iv);
        faceGv = (GridView) findViewById(R.id.face_gv);
        face_layout = (RelativeLayout) findViewById(R.id.face_layout);
    }

    @Override
    protected void initData() {
        // Must be set before initFaceData and getView, which both pass it on to build views and
        // the adapter.
        this.context = getApplicationContext();
        // Target forum id, later sent as fid; getStringExtra gives null when the extra is absent.
        fid = getIntent().getStringExtra("bbs_fid");
        fname = getIntent().getStringExtra("bbs_fname");
        // Poster identity comes from saved settings and is sent with the post as userid and
        // username.
        userId = SharedPreferencesUtil.getSetting(context, "bbs_uid");
        userName = SharedPreferencesUtil.getSetting(context, "user_name");

        initFaceData();

        // Starts with no pictures and one empty row at index 0, the slot the first picture fills.
        bitmapList = new ArrayList<>();
        container_ll.addView(getView(0), 0);
    }

    private void initFaceData() {
        // Each Face pairs an icon with the text code appended to the body; faceItemListener reads
        // this list at the tapped grid position, so its order must match the adapter's.
        faceList = new ArrayList<>();

        Face face = new Face();
        face.setFaceResId(R.drawable.biggrin);
        face.setFaceDescription(":D");
        faceList.add(face);

        Face face1 = new Face();
        face1.setFaceResId(R.drawable.call);
        face1.setFaceDescription(":call:");
        faceList.add(face1);

        Face face2 = new Face();
        face2.setFaceResId(R.drawable.cry);
        face2.setFaceDescription(":'(");
        faceList.add(face2);

        Face face3 = new Face();
        face3.setFaceResId(R.drawable.curse);
        face3.setFaceDescription(":curse:");
        faceList.add(face3);

        Face face4 = new Face();
        face4.setFaceResId(R.drawable.dizzy);
        face4.setFaceDescription(":dizzy:");
        faceList.add(face4);

        Face face5 = new Face();
        face5.setFaceResId(R.drawable.funk);
        face5.setFaceDescription(":funk:");
        faceList.add(face5);

        Face face6 = new Face();
        face6.setFaceResId(R.drawable.handshake);
        face6.setFaceDescription(":handshake");
        faceList.add(face6);

        Face face7 = new Face();
        face7.setFaceResId(R.drawable.huffy);
        face7.setFaceDescription(":@");
        faceList.add(face7);

        Face face8 = new Face();
        face8.setFaceResId(R.drawable.kiss);
        face8.setFaceDescription(":kiss:");
        faceList.add(face8);

        Face face9 = new Face();
        face9.setFaceResId(R.drawable.lol);
        face9.setFaceDescription(":lol");
        faceList.add(face9);

        Face face10 = new Face();
        face10.setFaceResId(R.drawable.loveliness);
        face10.setFaceDescription(":loveliness:");
        faceList.add(face10);

        Face face11 = new Face();
        face11.setFaceResId(R.drawable.mad);
        face11.setFaceDescription(":Q");
        faceList.add(face11);

        Face face12 = new Face();
        face12.setFaceResId(R.drawable.sad);
        face12.setFaceDescription(":(");
        faceList.add(face12);

        Face face13 = new Face();
        face13.setFaceResId(R.drawable.shocked);
        face13.setFaceDescription(":o");
        faceList.add(face13);

        Face face14 = new Face();
        face14.setFaceResId(R.drawable.shutup);
        face14.setFaceDescription(":shutup:");
        faceList.add(face14);

        Face face15 = new Face();
        face15.setFaceResId(R.drawable.hug);
        face15.setFaceDescription(":hug:");
        faceList.add(face15);

        Face face16 = new Face();
        face16.setFaceResId(R.drawable.shy);
        face16.setFaceDescription(":$");
        faceList.add(face16);

        Face face17 = new Face();
        face17.setFaceResId(R.drawable.sleepy);
        face17.setFaceDescription(":sleepy:");
        faceList.add(face17);

        Face face18 = new Face();
        face18.setFaceResId(R.drawable.smile);
        face18.setFaceDescription(":)");
        faceList.add(face18);

        Face face19 = new Face();
        face19.setFaceResId(R.drawable.sweat);
        face19.setFaceDescription(":L");
        faceList.add(face19);

        Face face20 = new Face();
        face20.setFaceResId(R.drawable.time);
        face20.setFaceDescription(":time:");
        faceList.add(face20);

        Face face21 = new Face();
        face21.setFaceResId(R.drawable.titter);
        face21.setFaceDescription(";P");
        faceList.add(face21);

        Face face22 = new Face();
        face22.setFaceResId(R.drawable.tongue);
        face22.setFaceDescription(":P");
        faceList.add(face22);

        Face face23 = new Face();
        face23.setFaceResId(R.drawable.victory);
        face23.setFaceDescription(":victory:");
        faceList.add(face23);

        FaceAdapter faceAdapter = new FaceAdapter(faceList, context);
        faceGv.setAdapter(faceAdapter);
    }

    private void doSomething(ImageView img) {

        // A new popup is built on every tap, wired to itemsOnClick for its three buttons.
        menuWindow = new CameraPopuWindow(context, itemsOnClick);
        // 设置弹出菜单的宽度
        menuWindow.setWidth(top.getWidth() * 2 / 3);
        // The width set above is two thirds of top, so a 900px-wide top gives a 600px popup, shown
        // at the bottom with a 10px y offset.
        menuWindow.showAtLocation(top, android.view.Gravity.BOTTOM, 0, 10);
    }

    private void takePictureFromCamera() {
        // The camera writes the full photo to temp.jpg in the external storage root, and
        // onActivityResult reads that same path back for CAMERA.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 下面这句指定调用相机拍照后的照片存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), "temp.jpg")));
        startActivityForResult(intent, CAMERA);
    }

    private void pickPhotoFromGallery() {
        // Asks for one image from the external image store; the answer returns under GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_UNSPECIFIED);
        startActivityForResult(intent, GALLERY);
    }

    private Bitmap decodeCameraFile(String path) {
        try {
            // Decodes at full size; an OutOfMemoryError yields null, which makes compress throw in
            // getImageFromCameraOrGallery and sends it into its content-URI fallback.
            return BitmapFactory.decodeFile(path, null);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other request code, and any result other than RESULT_OK, is ignored.
        switch (requestCode) {
            case CAMERA:
                if (resultCode == RESULT_OK) {
                    File picture = new File(Environment
                            .getExternalStorageDirectory()
                            + "/temp.jpg");
                    // Type 0 means the bitmap is the one decoded here from the file the camera
                    // wrote.
                    getImageFromCameraOrGallery(data, decodeCameraFile(Environment
                            .getExternalStorageDirectory()
                            + "/temp.jpg"), 0);
                }
                break;
            case GALLERY:
                if (resultCode == RESULT_OK) {
                    // Type 1 passes no bitmap, so the image is taken from data instead.
                    getImageFromCameraOrGallery(data, null, 1);
                }
                break;
        }
    }

    private void getImageFromCameraOrGallery(Intent data, Bitmap bitmap, final int type) {
        try {
            // Gallery results are first tried as a Bitmap extra under the key data.
            if (type == 1) {
                //相册：从返回的data中取图
                this.bitmap = (Bitmap) data.getExtras().get("data");
            } else {
                //拍照：直接用加载后的bitmap
                this.bitmap = bitmap;
            }
            //将位图压缩至ByteArrayOutputStream
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            this.bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            addImageView(this.bitmap);
        } catch (Exception e) {

            Uri uri;
            // Reached on any exception above, such as missing extras or a null bitmap; decodes the
            // returned content URI instead.
            try {
                uri = data.getData();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 keeps every fourth pixel in each direction, so a 4000x3000
                // image decodes as 1000x750, a sixteenth of the pixels.
                options.inSampleSize = 4;//缩放比
                //根据options参数，减少所需要的内存
                InputStream in = getContentResolver().openInputStream(uri);
                try {
                    this.bitmap = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    // The stream is closed even when decoding throws.
                    if (in != null) {
                        in.close();
                    }
                }

                //将位图压缩至ByteArrayOutputStream
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                this.bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                addImageView(this.bitmap);
            } catch (Exception e1) {
                // A failure here is only printed, and no picture row is added.
                e1.printStackTrace();
            }
        }
    }

    /**
     * Shows the picture in the last built row, records it, then appends a new empty row at the
     * end; with one picture already stored, size becomes 2 and the new row goes in at index 2.
     */
    public void addImageView(Bitmap bitmap) {
        picIv.setImageBitmap(bitmap);
        UploadPic up = new UploadPic();
        up.setBitmap(bitmap);
        bitmapList.add(up);
        int index = bitmapList.size();
        container_ll.addView(getView(index), index);
    }

    /**
     * 获取一个view
     *
     * @param position
     * @return
     */
    public View getView(final int position) {

        // position is the row's index when it is built; the listeners look up the row's current
        // index in container_ll and use it for both bitmapList and container_ll.
        final View view = View.inflate(context, R.layout.post_comment_add_pic_item, null);

        picIv = (ImageView) view.findViewById(R.id.upload_pic_iv);
        final EditText picDescriptionEt = (EditText) view.findViewById(R.id.pic_description_et);
        final ImageView deletePicIv = (ImageView) view.findViewById(R.id.delete_pic_iv);
        picIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();

                doSomething(picIv);

            }
        });
        deletePicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With two pictures the rows are 0 and 1 plus the empty row at 2; tapping delete
                // on the empty row gives index 2, and 2 >= 3 fails, so nothing is removed.
                int index = container_ll.indexOfChild(view);
                if (index >= 0 && bitmapList.size() >= index + 1) {
                    // Entry and row are removed together so later rows keep matching their list
                    // entries.
                    bitmapList.remove(index);
                    container_ll.removeViewAt(index);
                }

            }
        });

        class MyTextWatcher implements TextWatcher {
            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("here>>" + position);
                // Only non-empty text is stored; clearing the field leaves the earlier description
                // in place.
                if (StringUtils.isNotEmpty(picDescriptionEt.getText().toString())) {
                    int index = container_ll.indexOfChild(view);
                    if (index >= 0 && bitmapList.size() >= index + 1) {
                        bitmapList.get(index).setBitmapDescription(picDescriptionEt.getText().toString());
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        }
        //给编辑框添加内容监听
        picDescriptionEt.addTextChangedListener(new MyTextWatcher());
        return view;
    }

    /**
     * Joins the pictures as Base64 strings separated by commas, each followed by a pipe and its
     * description when one is set; two pictures with the second described as sea give B1,B2|sea,
     * where B1 and B2 are their encodings.
     */
    public String getPic() {

        StringBuffer piclist = new StringBuffer();
        int x = 0;
        for (UploadPic up : bitmapList) {
            // Entries without a bitmap add nothing, but x still advances below.
            if (up.getBitmap() != null) {
                String url = CommonUtil.Bitmap2StrByBase64(up.getBitmap());


                try {
                    if (StringUtils.isNotEmpty(up.getBitmapDescription())) {
                        url += "|" + up.getBitmapDescription();

                    }
                    // x tracks the position in bitmapList, so no comma is written after the last
                    // entry.
                    if (x != bitmapList.size() - 1) {
                        url += ",";

                    }
                    piclist.append(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            x++;
        }

        return piclist.toString();
    }

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            back();
        }
    };
    //提交
    private View.OnClickListener fabiaoClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            // Content is checked before title, so an empty form reports the content error first;
            // only an exactly empty string is rejected.
            String content = content_et.getText().toString();
            if (content.equals("")) {
                CommonUtil.sendToast(context, "帖子内容不能为空");
                return;
            }
            String title = title_et.getText().toString();
            if (title.equals("")) {
                CommonUtil.sendToast(context, "帖子主题不能为空");
                return;
            }
            // getPic runs here, so every picture is encoded before the request starts.
            addTopicPosts(content, title, getPic());
        }
    };
    /**
     * Receives the success message posted by addTopicPosts; failures are posted to baseHandler
     * instead.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed for any message, before dispatching on what.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String data = msg.getData().getString("data");
            // Only what 1, sent from onSuccess, has an action.
            switch (msg.what) {
                case 1:
                    doSucessAddTopicPosts();
                    break;
                default:
            }
        }
    };
    private View.OnClickListener faceListener = new View.OnClickListener() {

        public void onClick(View v) {//点击切换表情GridView的显示与隐藏
            // Only GONE switches to VISIBLE; any other state, INVISIBLE included, becomes GONE.
            if (faceGv.getVisibility() == View.GONE) {
                faceGv.setVisibility(View.VISIBLE);
            } else {
                faceGv.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Sends fid, userid, username, content, title and, when non-empty, pic as one JSON string
     * under the single form field data.
     */
    private void addTopicPosts(final String content, final String title, final String pic) {

        Map<String, String> params = new HashMap<String, String>();
        JSONObject map = new JSONObject();


        map.put("fid", fid);
        map.put("userid", userId);
        map.put("username", userName);
        map.put("content", content);
        map.put("title", title);
        if (StringUtils.isNotEmpty(pic)) {
            map.put("pic", pic);
        }
        params.put("data", map.toString());

        // Both callbacks only post a Message, so the outcome is handled in the receiving Handler's
        // handleMessage.
        okHttp.doPost(Protocol.ADD_TOPICS_POSTS, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String returnData) {
                Message msg = new Message();
                msg.what = 1;
                Bundle b = new Bundle();
                b.putString("data", returnData);
                msg.setData(b);
                handler.sendMessage(msg);

            }

            @Override
            public void onFailure(String code, String info) {

                Message msg = new Message();
                // Failures carry what -1 with the server's code and message in the bundle.
                msg.what = -1;
                Bundle data = new Bundle();
                data.putString("message", info);
                data.putString("code", code);
                msg.setData(data);
                baseHandler.sendMessage(msg);
            }
        });
    }

    private void doSucessAddTopicPosts() {

        progressDialog.dismiss();
        CommonUtil.sendToast(this.context, "添加主题贴成功");

        // Result code 2 is set for the caller before the screen closes.
        setResult(2);
        back();


    }

    //添加表情
    private AdapterView.OnItemClickListener faceItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Appends the tapped face's code to the end of the body, wherever the cursor was, and
            // moves the cursor after it: hi plus :D gives hi:D with the cursor at 4.
            Face fa = faceList.get(position);

            if (content_et != null) {
                String code = fa.getFaceDescription();
                String content = content_et.getText().toString() + code;
                content_et.setText(content);
                content_et.setSelection(content.length());
            }


        }
    };



    @Override
    protected void addListeners() {
        cancel_btn.setOnClickListener(cancelClickListener);
        post_btn.setOnClickListener(fabiaoClickListener);
        // The grid is toggled by face_layout, not by face_iv.
        face_layout.setOnClickListener(faceListener);
        faceGv.setOnItemClickListener(faceItemListener);
    }


    @Override
    protected int getContentLayoutId() {
        // This layout must contain every id looked up in initViews.
        return R.layout.activity_bbs_post_comment;
    }
}
