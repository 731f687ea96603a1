/*
 * Shows the property entries for one id taken from the starting Intent, split into groups that the
 * user picks with a row of text buttons. initData reads the id, sets paging defaults and posts the
 * id as JSON to Protocol.HUXING_LIST_MORE. A success reply reaches handler as message code 1 and
 * goes to doSucessLoad, while a failure goes to baseHandler as code -1. doSucessLoad turns each
 * key of the reply's "list" object into one group, adds one button per group to btn_layout, and
 * setHouseApartmentInfo puts that group's entries in the list view. Tapping a row opens
 * IntroductionDetailActivity with an id read from propertyList, which always holds the group
 * currently shown.
 */
package com.obnotor.erp.ui.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.adapter.MoreListAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.IntroductionListInfo;
import com.obnotor.erp.bean.MoreFangYuanList;
import com.obnotor.erp.bean.NewFangYuanListBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class IntroductionListActivity extends BaseActivity {
    private Context context;

    private MoreListAdapter propertyAdapter;
    private List<MoreFangYuanList> propertyList;
    private MyListView propertyListLv;
    private View noDataView;

    private int loadPropertyFlag;

    private int totalPage;
    private int cutPage;
    private int pageSize;

    private LinearLayout head_back_bt;
    private String id;
    /**
     * Holds the reply's hxTs value, which every MoreListAdapter built in setHouseApartmentInfo
     * receives.
     */
    private String hx_ts;
    /**
     * Holds one entry per key of the reply's "list" object, in the order the key iterator returns
     * them. It stays null until a reply with a non-empty "list" is parsed.
     */
    private List<NewFangYuanListBean> list_fangyuan;
    private LinearLayout btn_layout;

    @Override
    protected void initViews() {
        propertyListLv = (MyListView) findViewById(R.id.property_list_lv);
        noDataView = findViewById(R.id.no_data_view);
        head_back_bt = (LinearLayout) findViewById(R.id.head_back_bt);
       btn_layout= (LinearLayout) findViewById(R.id.btn_layout);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        
        initDefaultData();
        loadListDetail();
    }
    private void initDefaultData() {
        cutPage = 1;
        totalPage = 0;
        pageSize = 10;
    }
    
    private void loadListDetail() {
    	// The dialog shown here is dismissed by handler when the reply arrives, before any parsing
    	// happens.
    	showProgressDialog();
    	Map<String,String> param = new HashMap<String,String>();
    	JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", id);
		// The request body is one form field, "data", whose value is the JSON text {"id": ...}.
		param.put("data", jsonObject.toString());
		okHttp.doPost(Protocol.HUXING_LIST_MORE, param, new OkHttpManager.MyCallBack(){

			@Override
			public void onSuccess(String str) {
				// The reply goes through handler, which was created on the main thread when the
				// activity was built, so parsing and view changes run on that thread.
				Message msg=new Message();
				msg.what =1;
				Bundle bu=new Bundle();
				bu.putString("data", str);
				msg.setData(bu);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String errCode, String e) {
				// A failure carries code -1 plus the error text and code, and goes to baseHandler
				// rather than handler.
				Message msg = new Message();
	            msg.what = -1;
	            Bundle b = new Bundle();
	            b.putString("message", e);
	            b.putString("code", errCode);
	            msg.setData(b);
	            baseHandler.sendMessage(msg);
			}});

	}
    
    private void doSucessLoad(String response) {
        // fastjson is used here only to read hxTs. The list is parsed again with org.json below
        // because its keys vary from reply to reply.
        IntroductionListInfo parseObject = JSON.parseObject(response, IntroductionListInfo.class);
        
        hx_ts = parseObject.getHxTs();

        try {
            org.json.JSONObject fullRes = new org.json.JSONObject(response);
            // getString throws JSONException when "list" is missing, which sends control to the
            // no-data branch below.
            String str_list = fullRes.getString("list");
            
              // When "list" is empty, list_fangyuan stays null. The size() call in the second try
              // then throws, and that catch shows the no-data view.
              if(StringUtils.isNotEmpty(str_list)){
                  list_fangyuan = new ArrayList<NewFangYuanListBean>();
                  org.json.JSONObject list = new org.json.JSONObject(str_list);
                  Iterator<String> keys = list.keys();
                  // Each key becomes one group. For example, "list": {"A":[3 objects],"B":[2
                  // objects]} yields two NewFangYuanListBean entries holding 3 and 2
                  // MoreFangYuanList items.
                  while (keys.hasNext()) {

                      List<MoreFangYuanList> list_content = new ArrayList<>();

                      String key = keys.next().toString();
                      JSONArray  arr = list.getJSONArray(key);
                    
                      NewFangYuanListBean date_item = new NewFangYuanListBean();
                      date_item.setKey(key);
                      
                      for (int i = 0; i < arr.length(); i++) {
                    	 // An array element that is not an object throws JSONException, and that
                    	 // ends the whole parse.
                    	 org.json.JSONObject obj = arr.getJSONObject(i);
                          MoreFangYuanList fang_info = new MoreFangYuanList();
                          Iterator<String> keys_obj = obj.keys();
                          // Only these 17 keys are copied, and any other key is ignored. Each
                          // value becomes text by string concatenation, so 89.5 gives "89.5" and a
                          // JSON null gives "null".
                          while (keys_obj.hasNext()) {
                              String key_info = keys_obj.next().toString();
                              if (key_info.equals("id")) {
                                  fang_info.setId("" + obj.get(key_info));
                              }
                              if (key_info.equals("logo")) {
                                  fang_info.setLogo("" + obj.get(key_info));
                              }
                              if (key_info.equals("buildingId")) {
                                  fang_info.setBuildingId("" + obj.get(key_info));
                              }
                              if (key_info.equals("buildingName")) {
                                  fang_info.setBuildingName("" + obj.get(key_info));
                              }
                              if (key_info.equals("area")) {
                                  fang_info.setArea("" + obj.get(key_info));
                              }
                              if (key_info.equals("totalPrice")) {
                                  fang_info.setTotalPrice("" + obj.get(key_info));
                              }
                              if (key_info.equals("unit")) {
                                  fang_info.setUnit("" + obj.get(key_info));
                              }
                              if (key_info.equals("shi")) {
                                  fang_info.setShi("" + obj.get(key_info));
                              }
                              if (key_info.equals("ting")) {
                                  fang_info.setTing("" + obj.get(key_info));
                              }
                              if (key_info.equals("wei")) {
                                  fang_info.setWei("" + obj.get(key_info));
                              }
                              if (key_info.equals("propertyType")) {
                                  fang_info.setPropertyType("" + obj.get(key_info));
                              }
                              if (key_info.equals("roomNumber")) {
                                  fang_info.setRoomNumber("" + obj.get(key_info));
                              }
                              if (key_info.equals("status")) {
                                  fang_info.setStatus("" + obj.get(key_info));
                              }
                              if (key_info.equals("curFloor")) {
                                  fang_info.setCurFloor("" + obj.get(key_info));
                              }
                              if (key_info.equals("totalFloor")) {
                                  fang_info.setTotalFloor("" + obj.get(key_info));
                              }
                              if (key_info.equals("zhuangxiu")) {
                                  fang_info.setZhuangxiu("" + obj.get(key_info));
                              }
                              if (key_info.equals("louceng")) {
                                  fang_info.setLouceng("" + obj.get(key_info));
                              }
                               
                          }
                          list_content.add(fang_info);
                      }
                      date_item.setContent(list_content);
                      list_fangyuan.add(date_item);
                  }
              


           }
        } catch (JSONException e) {
            e.printStackTrace();
            // After a parse error, the list is hidden, the no-data view is shown, and the method
            // returns before any buttons are built.
            propertyListLv.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            return;
        }

        try {
            // The buttons share indexes with list_fangyuan, so button i always selects group i.
            TextView[] btn_date = new TextView[list_fangyuan.size()];
            for (int i = 0; i < list_fangyuan.size(); i++) {
                btn_date[i] = new TextView(this);
                btn_date[i].setText(list_fangyuan.get(i).getKey());
                btn_date[i].setTextColor(Color.BLACK);
                btn_date[i].setBackgroundColor(Color.WHITE);
                btn_date[i].setPadding(30, 0, 30, 0);
                btn_date[i].setMinimumWidth(30);
                btn_date[i].setGravity(Gravity.CENTER);
                btn_date[i].setMinimumHeight(30);
                getResources().getDimension(R.dimen.dimen_70_dip);
                // Each button's width wraps its text, its height is 80 pixels, and it has layout
                // weight 1.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 80, 1);
                btn_date[i].setLayoutParams(params);
                /**
                 * 默认第一个选中
                 */
                btn_date[0].setTextColor(Color.parseColor("#0D76EC"));
                // This styling is applied to button 0 again on every pass, which leaves the first
                // button highlighted to match the group shown by default.
                btn_date[0].setBackgroundColor(Color.parseColor("#EEEEEE"));
                btn_layout.addView(btn_date[i]);
                // The listener needs a final copy of the loop index to know which group it
                // selects.
                final int finalI = i;
                btn_date[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tapped button is highlighted and every other button is reset to
                        // black on white, so only one button is ever highlighted.
                        btn_date[finalI].setTextColor(Color.parseColor("#0D76EC"));
                        btn_date[finalI].setBackgroundColor(Color.parseColor("#EEEEEE"));
                        int focusPosition = finalI;
                        for (int j = 0; j < list_fangyuan.size(); j++) {
                            if (j != focusPosition) {
                                btn_date[j].setTextColor(Color.BLACK);
                                btn_date[j].setBackgroundColor(Color.WHITE);
                            }
                        }
                        setHouseApartmentInfo(finalI);
                    }
                });

            }
            // The first group is shown at the start, matching the highlighted first button. In the
            // A/B example, A is highlighted and its 3 rows are listed.
            if (list_fangyuan.size() > 0) {
                setHouseApartmentInfo(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the buttons ends here, including the null list_fangyuan
            // left when "list" was empty.
            propertyListLv.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

        // handler has already dismissed this dialog before calling doSucessLoad.
        progressDialog.dismiss();
    }

    /**
     * 初始化楼盘信息
     */
    private void setHouseApartmentInfo(final int i) {
        // A group with an empty key is skipped. The list view then keeps its previous adapter, and
        // propertyList keeps its previous group.
        if (StringUtils.isNotEmpty(list_fangyuan.get(i).getKey())) {
            propertyList = list_fangyuan.get(i).getContent();
            // A new adapter is built on every switch, so propertyList and the rows on screen
            // always refer to the same list.
            propertyAdapter = new MoreListAdapter(context, propertyList,hx_ts);
            propertyListLv.setAdapter(propertyAdapter);
        }
    }
    
    /**
     * Shows the error text as a toast, closes the dialog, and replaces the list with the no-data
     * view.
     */
    private void doFailedLoad(String errorMsg) {
        CommonUtil.sendToast(context, errorMsg);
        progressDialog.dismiss();
        propertyListLv.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addListeners() {
        propertyListLv.setOnItemClickListener(listItemClickListener);
        head_back_bt.setOnClickListener(backListener);
    }

    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
            Intent intent = new Intent(context, IntroductionDetailActivity.class);
            // The position indexes propertyList, which is the group whose button was last
            // selected.
            intent.putExtra("id", propertyList.get(i).getId());
            startActivityLeft(intent);
        }
    };
    
    private Handler handler = new  Handler(){
    	@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
					// The dialog is closed for every message, but only code 1 is parsed. Any other
					// code is dropped after the dialog closes.
					if (progressDialog != null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					String str=msg.getData().getString("data");
					if(msg.what==1)
					doSucessLoad(str);
				}
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_introduction_list;
    }
}
