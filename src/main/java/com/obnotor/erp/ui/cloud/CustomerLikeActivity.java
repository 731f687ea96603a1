/*
 * Loads one client's stored preferences, turns five key/content maps in the reply into selectable
 * grids sorted by numeric key, pre-checks each grid's stored ids, and lists the client's block
 * entries. Every request is a POST whose single "data" parameter is a JSON string with the user id
 * from preferences and the client id; isXx picks the XX_ variant of each Protocol action.
 * Successful callbacks post to handler with what 1 (first load), 2 (delete), 3 (block reload) or 4
 * (save), and failures post what -1 to baseHandler. Saving joins each grid's selected ids with
 * commas and posts them back with an onSubmit flag.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.CustomerLikeAreaAdapter;
import com.obnotor.erp.adapter.CustomerLikeBanKuaiAdapter;
import com.obnotor.erp.adapter.CustomerLikeHuXingAdapter;
import com.obnotor.erp.adapter.CustomerLikeLouCengAdapter;
import com.obnotor.erp.adapter.CustomerLikePriceAdapter;
import com.obnotor.erp.adapter.CustomerLikePropertyAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.CustomerLikeArea;
import com.obnotor.erp.bean.CustomerLikeBlockname;
import com.obnotor.erp.bean.CustomerLikeHuXing;
import com.obnotor.erp.bean.CustomerLikeInfo;
import com.obnotor.erp.bean.CustomerLikeLouCeng;
import com.obnotor.erp.bean.CustomerLikePrice;
import com.obnotor.erp.bean.CustomerLikeProperty;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyGridView;
import com.obnotor.erp.widget.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

public class CustomerLikeActivity extends BaseActivity
{
    /**
     * Application context set in initData and used for adapters, toasts, preference reads and the
     * intent to the add-block screen.
     */
    private Context context;
    private LinearLayout topbar_left_bt;

    /**
     * These grids get adapters only after the first load succeeds, so saveReset and isChanged
     * expect doSucessLoad to have run.
     */
    private MyGridView huxing_grid, area_grid, price_grid, louceng_grid, property_grid;
    private MyListView bankuai_list;
    private RelativeLayout add_bankuai;
    /**
     * Backing list of the block adapter; it is filled and cleared in place so the adapter, which
     * holds the same list, sees changes after notifyDataSetChanged.
     */
    private List<CustomerLikeBlockname> list_block;
    /**
     * clientid comes from the launching intent; district is read from the load reply and forwarded
     * to the add-block screen.
     */
    private String clientid, district;
    /**
     * Chooses between the XX_ and plain Protocol actions on every request.
     */
    private boolean isXx = false;
    private Button ok_bt;

    /**
     * Latest parsed reply: the stored id strings for the five grids and the block list, which
     * block taps and saving index into.
     */
    private CustomerLikeInfo detail_info;

    private CustomerLikeHuXingAdapter huxing_adapter;
    private CustomerLikeAreaAdapter area_adapter;
    private CustomerLikePriceAdapter price_adapter;
    private CustomerLikeLouCengAdapter louceng_adapter;
    private CustomerLikePropertyAdapter property_adapter;
    private CustomerLikeBanKuaiAdapter bankuai_adapter;
    
    /**
     * Per-grid item lists built from the reply maps and sorted by numeric key before being handed
     * to their adapters.
     */
    private List<CustomerLikeHuXing> like_huxing;
    private List<CustomerLikeArea> like_area;
    private List<CustomerLikePrice> like_price;
    private List<CustomerLikeLouCeng> like_louceng;
    private List<CustomerLikeProperty> like_property;

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_cloud_customer_like;
    }

    @Override
    protected void initViews()
    {
        // Every view used later by initData, addListeners and the adapter setters is found here,
        // so this must run before them.
        topbar_left_bt = (LinearLayout) this.findViewById(R.id.topbar_left_bt);
        huxing_grid = (MyGridView) this.findViewById(R.id.huxing_grid);
        area_grid = (MyGridView) this.findViewById(R.id.area_grid);
        price_grid = (MyGridView) this.findViewById(R.id.price_grid);
        louceng_grid = (MyGridView) this.findViewById(R.id.louceng_grid);
        property_grid = (MyGridView) this.findViewById(R.id.property_grid);
        bankuai_list = (MyListView) this.findViewById(R.id.bankuai_list);
        add_bankuai = (RelativeLayout) this.findViewById(R.id.add_bankuai);
        ok_bt = (Button) this.findViewById(R.id.ok_bt);
    }

    @Override
    protected void initData()
    {
        context = getApplicationContext();
        clientid = getIntent().getStringExtra("clientid");
        // The current field value (false) is the default, so a missing extra keeps the plain
        // actions.
        isXx = getIntent().getBooleanExtra("isXx", isXx);
        list_block = new ArrayList<CustomerLikeBlockname>();
        // The block list gets an empty adapter now so it is attached before any data arrives;
        // later steps mutate list_block.
        bankuai_adapter = new CustomerLikeBanKuaiAdapter(context, list_block);
        bankuai_list.setAdapter(bankuai_adapter);
        // Starts the network load; the grids stay empty until handler receives what 1.
        loadDetail();
    }

    /**
     * Sizes the list to fit all rows by assuming each row is exactly 46dp plus one divider,
     * instead of measuring rows. With 3 rows, density 2.0 and a 1px divider, 46dp becomes 92px,
     * each row counts 93, and the height is 279px. An empty adapter gives height 0; a missing
     * adapter leaves the layout untouched.
     */
    public void setListViewHeightBasedOnChildren(ListView listView)
    {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++)
        { // listAdapter.getCount()返回数据项的数目
            totalHeight += Dp2Px(getApplicationContext(), 46) + listView.getDividerHeight(); // 每项按固定46dp高度计算
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Converts dp to pixels and rounds to nearest by adding 0.5 before the int cast; e.g. 46dp at
     * density 2.75 is 126.5, plus 0.5 is 127.
     */
    public int Dp2Px(Context context, float dp)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Shows the progress dialog, which handler later dismisses, and requests the client's
     * preference detail; the raw reply body reaches handler under "data" as what 1.
     */
    private void loadDetail()
    {
        showProgressDialog();
        Map<String, String> reqParams = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        jsonObject.put("clientid", clientid);
        String action = isXx ? Protocol.XX_CUSTOMER_LIKE : Protocol.CUSTOMER_LIKE;
        reqParams.put("data", jsonObject.toString());
        okHttp.doPost(action, reqParams, new OkHttpManager.MyCallBack()
        {
            @Override
            public void onSuccess(String result)
            {
                // Results travel as Messages so the UI work runs in handler's handleMessage on the
                // main thread, whichever thread calls back.
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String message)
            {
                // Failures go to baseHandler, not handler, with the server code and message in the
                // bundle.
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Parses the reply twice: fastjson into detail_info for stored ids and blocks, and org.json
     * inside each set...Adapter for the grid maps. All five adapters are built first because the
     * checks below call setChecked on them.
     */
    private void doSucessLoad(String data)
    {
        detail_info = JSON.parseObject(data, CustomerLikeInfo.class);
        setHuXingAdapter(data);
        setAreaAdapter(data);
        setPriceAdapter(data);
        setLouCengAdapter(data);
        setPropertyAdapter(data);
        setDistrict(data);
        // A stored id string is a comma list such as "3,5", which becomes ["3","5"] for
        // setChecked; an empty string or "0" means nothing is pre-checked.
        if (StringUtils.isNotEmpty(detail_info.getHuxingId()) && !detail_info.getHuxingId().equals("0"))
        {
            String[] huxing_ids = detail_info.getHuxingId().split(",");
            huxing_adapter.setChecked(huxing_ids);
            huxing_adapter.notifyDataSetChanged();
        }
        
        // Same pre-check for the area grid, and below for price, louceng and property, each with
        // its own stored id field.
        if (StringUtils.isNotEmpty(detail_info.getYxarearangeId()) && !detail_info.getYxarearangeId().equals("0"))
        {
            String[] ids = detail_info.getYxarearangeId().split(",");
            area_adapter.setChecked(ids);
            area_adapter.notifyDataSetChanged();
        }
        
        if (StringUtils.isNotEmpty(detail_info.getPriceListId()) && !detail_info.getPriceListId().equals("0"))
        {
            String[] ids = detail_info.getPriceListId().split(",");
            price_adapter.setChecked(ids);
            price_adapter.notifyDataSetChanged();
        }
        
        if (StringUtils.isNotEmpty(detail_info.getLoucengId()) && !detail_info.getLoucengId().equals("0"))
        {
            String[] ids = detail_info.getLoucengId().split(",");
            louceng_adapter.setChecked(ids);
            louceng_adapter.notifyDataSetChanged();
        }
        
        if (StringUtils.isNotEmpty(detail_info.getPropertyId()) && !detail_info.getPropertyId().equals("0"))
        {
            String[] ids = detail_info.getPropertyId().split(",");
            property_adapter.setChecked(ids);
            property_adapter.notifyDataSetChanged();
        }
        
        // Attaches a fresh adapter over the same list_block and appends the stored blocks;
        // appending without clearing relies on the list still being empty from initData. The
        // height is recomputed after the data change so the list shows every row.
        if(detail_info.getBlockname() != null)
        {
            bankuai_adapter = new CustomerLikeBanKuaiAdapter(context, list_block);
            bankuai_list.setAdapter(bankuai_adapter);
            setListHeight(bankuai_list);
            list_block.addAll(detail_info.getBlockname());
            bankuai_adapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(bankuai_list);
        }
        progressDialog.dismiss();
    }

    /**
     * Reads "district" from the reply; if the key is missing the JSONException is printed and
     * district keeps its earlier value.
     */
    private void setDistrict(String data)
    {
        try
        {
            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
            district = jsonObject.getString("district");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The "property" value is read as a string and parsed again as a JSON object whose keys are
     * ids and values are display text. Each pair becomes one bean; because org.json gives keys in
     * no defined order, the list is sorted by numeric key, so keys "10","2","7" end up 2, 7, 10.
     * On a JSONException the stack trace is printed and the previous adapter, null on first load,
     * stays.
     */
    private void setPropertyAdapter(String data)
    {
        try
        {
            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
            String property = jsonObject.getString("property");
            like_property = new ArrayList<CustomerLikeProperty>();
            org.json.JSONObject jo = new org.json.JSONObject(property);
            Iterator<String> i = jo.keys();
            while (i.hasNext())
            {
                String key = i.next().toString();
                CustomerLikeProperty like = new CustomerLikeProperty();
                like.setKey(key);
                like.setContent(jo.getString(key));
                like_property.add(like);
            }
            SortComparator5 sort = new SortComparator5();
            Collections.sort(like_property, sort);
            property_adapter = new CustomerLikePropertyAdapter(context, like_property);
            property_grid.setAdapter(property_adapter);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same key-to-bean conversion as setPropertyAdapter for the "louceng" map, sorted with
     * SortComparator4.
     */
    private void setLouCengAdapter(String data)
    {
        try
        {
            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
            String louceng = jsonObject.getString("louceng");
            like_louceng = new ArrayList<CustomerLikeLouCeng>();
            org.json.JSONObject jo = new org.json.JSONObject(louceng);
            Iterator<String> i = jo.keys();
            while (i.hasNext())
            {
                String key = i.next().toString();
                CustomerLikeLouCeng like = new CustomerLikeLouCeng();
                like.setKey(key);
                like.setContent(jo.getString(key));
                like_louceng.add(like);
            }
            SortComparator4 sort = new SortComparator4();
            Collections.sort(like_louceng, sort);
            louceng_adapter = new CustomerLikeLouCengAdapter(context, like_louceng);
            louceng_grid.setAdapter(louceng_adapter);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same conversion for the "priceList" map, sorted with SortComparator3 and shown in
     * price_grid.
     */
    private void setPriceAdapter(String data)
    {
        try
        {
            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
            String priceList = jsonObject.getString("priceList");
            like_price = new ArrayList<CustomerLikePrice>();
            org.json.JSONObject jo = new org.json.JSONObject(priceList);
            Iterator<String> i = jo.keys();
            while (i.hasNext())
            {
                String key = i.next().toString();
                CustomerLikePrice like = new CustomerLikePrice();
                like.setKey(key);
                like.setContent(jo.getString(key));
                like_price.add(like);
            }

            SortComparator3 sort = new SortComparator3();
            Collections.sort(like_price, sort);
            price_adapter = new CustomerLikePriceAdapter(context, like_price);
            price_grid.setAdapter(price_adapter);

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same conversion for the "yxarearange" map, sorted with SortComparator2; its ids are checked
     * against yxarearangeId.
     */
    private void setAreaAdapter(String data)
    {
        try
        {
            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
            String yxarearange = jsonObject.getString("yxarearange");
            like_area = new ArrayList<CustomerLikeArea>();
            org.json.JSONObject jo = new org.json.JSONObject(yxarearange);
            Iterator<String> i = jo.keys();
            while (i.hasNext())
            {
                String key = i.next().toString();
                CustomerLikeArea like = new CustomerLikeArea();
                like.setKey(key);
                like.setContent(jo.getString(key));
                like_area.add(like);
            }

            SortComparator2 sort = new SortComparator2();
            Collections.sort(like_area, sort);
            area_adapter = new CustomerLikeAreaAdapter(context, like_area);
            area_grid.setAdapter(area_adapter);

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same conversion for the "huxing" map, sorted with SortComparator and shown in huxing_grid.
     */
    private void setHuXingAdapter(String data)
    {
        try
        {
            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
            String huxingString = jsonObject.getString("huxing");
            like_huxing = new ArrayList<CustomerLikeHuXing>();
            org.json.JSONObject jo = new org.json.JSONObject(huxingString);
            Iterator<String> i = jo.keys();
            while (i.hasNext())
            {
                String key = i.next().toString();
                CustomerLikeHuXing like = new CustomerLikeHuXing();
                like.setKey(key);
                like.setContent(jo.getString(key));
                like_huxing.add(like);
            }

            SortComparator sort = new SortComparator();
            Collections.sort(like_huxing, sort);
            huxing_adapter = new CustomerLikeHuXingAdapter(context, like_huxing);
            huxing_grid.setAdapter(huxing_adapter);

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Created as a field during activity construction with no looper argument, so it handles
     * messages on the main thread. Every message first dismisses a showing progress dialog, then
     * the what code picks the action.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            String data = msg.getData().getString("data");
            switch (msg.what)
            {
                // what 1: first load, which builds the grids, their checks and the block list.
                case 1:
                    doSucessLoad(data);
                    break;
                // what 2: a block was deleted, so the block list is fetched again through
                // loadList2.
                case 2:
                    CommonUtil.sendToast(context, "删除成功");
                    loadList2();
                    break;
                // what 3: the reload replaces detail_info but refreshes only the block list, so
                // selections made in the grids are kept. Clearing and refilling list_block keeps
                // the adapter's list instance, and the height is recomputed in both branches so an
                // empty result collapses the list to 0.
                case 3:
                	detail_info = JSON.parseObject(data, CustomerLikeInfo.class);
                	if(detail_info.getBlockname() != null)
                	{
                		list_block.clear();
                		list_block.addAll(detail_info.getBlockname());
                		for (int i = 0; i < list_block.size(); i++) {
                			// Writes each block title to standard output.
                			System.out.println(">>>"+list_block.get(i).getShowtitle());
                        }
                		bankuai_adapter.notifyDataSetChanged();
                		setListViewHeightBasedOnChildren(bankuai_list);
                	}
                	else{
                		list_block.clear();
                		bankuai_adapter.notifyDataSetChanged();
                		setListViewHeightBasedOnChildren(bankuai_list);
                	}
                	break;
                // what 4: the save succeeded.
                case 4:
                    doSucessSave();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Orders beans by parsing their key as an int and subtracting; a key that is not an int throws
     * NumberFormatException out of Collections.sort, which the caller's JSONException catch does
     * not handle. Each comparator casts to one bean type, so it only works on that grid's list.
     */
    public class SortComparator implements Comparator

    {
        public int compare(Object arg0, Object arg1)
        {
            CustomerLikeHuXing info0 = (CustomerLikeHuXing) arg0;
            CustomerLikeHuXing info1 = (CustomerLikeHuXing) arg1;
            return Integer.parseInt(info0.key) - Integer.parseInt(info1.key);
        }
    }
    
    /**
     * Same numeric key ordering for area beans.
     */
    public class SortComparator2 implements Comparator
    {
        public int compare(Object arg0, Object arg1)
        {
            CustomerLikeArea info0 = (CustomerLikeArea) arg0;
            CustomerLikeArea info1 = (CustomerLikeArea) arg1;
            return Integer.parseInt(info0.key) - Integer.parseInt(info1.key);
        }
    }
    
    /**
     * Same numeric key ordering for price beans.
     */
    public class SortComparator3 implements Comparator
    {
        public int compare(Object arg0, Object arg1)
        {
            CustomerLikePrice info0 = (CustomerLikePrice) arg0;
            CustomerLikePrice info1 = (CustomerLikePrice) arg1;
            return Integer.parseInt(info0.key) - Integer.parseInt(info1.key);
        }
    }
    /**
     * Same numeric key ordering for louceng beans.
     */
    public class SortComparator4 implements Comparator
    {
        public int compare(Object arg0, Object arg1)
        {
            CustomerLikeLouCeng info0 = (CustomerLikeLouCeng) arg0;
            CustomerLikeLouCeng info1 = (CustomerLikeLouCeng) arg1;
            return Integer.parseInt(info0.key) - Integer.parseInt(info1.key);
        }
    }

    /**
     * Same numeric key ordering for property beans.
     */
    public class SortComparator5 implements Comparator
    {
        public int compare(Object arg0, Object arg1)
        {
            CustomerLikeProperty info0 = (CustomerLikeProperty) arg0;
            CustomerLikeProperty info1 = (CustomerLikeProperty) arg1;
            return Integer.parseInt(info0.key) - Integer.parseInt(info1.key);
        }
    }

    private View.OnClickListener backClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            back();
        }
    };

    /**
     * position indexes detail_info's block list, which holds the same entries as list_block after
     * each load or reload. A tap sends the delete request at once, with no confirmation step.
     */
    private AdapterView.OnItemClickListener bankuaiItemClickListener = new AdapterView.OnItemClickListener()
    {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            deleteBlock(detail_info.getBlockname().get(position).getRegion_id());
        }
    };

    /**
     * Opens the add-block screen with district, client id and isXx under request code 1; a result
     * code of 1 coming back triggers loadList2 in onActivityResult.
     */
    private View.OnClickListener bankuaiClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(context, CustomerAddBanKuaiActivity.class);
            intent.putExtra("district", district);
            intent.putExtra("clientid", clientid);
            intent.putExtra("isXx", isXx);
            startActivityLeft(intent, 1);
        }
    };

    /**
     * Deletes one block by region id; this request sends the client id under "cid" rather than
     * "clientid". No progress dialog is shown, and success reaches handler as what 2.
     */
    private void deleteBlock(String region_id)
    {
        Map<String, String> reqParams = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        jsonObject.put("cid", clientid);
        jsonObject.put("regionId", region_id);
        String action = isXx ? Protocol.XX_DELETE_BANKUAI : Protocol.DELETE_BANKUAI;
        reqParams.put("data", jsonObject.toString());
        okHttp.doPost(action, reqParams, new OkHttpManager.MyCallBack()
        {
            @Override
            public void onSuccess(String result)
            {
                Message msg = new Message();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String message)
            {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Repeats the detail request of loadDetail but replies as what 3, so only the block list is
     * rebuilt and the grids keep their current state.
     */
    private void loadList2()
    {
        showProgressDialog();
        Map<String, String> reqParams = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        jsonObject.put("clientid", clientid);
        reqParams.put("data", jsonObject.toString());
        okHttp.doPost(isXx ? Protocol.XX_CUSTOMER_LIKE : Protocol.CUSTOMER_LIKE, reqParams, new OkHttpManager.MyCallBack()
        {
            @Override
            public void onSuccess(String result)
            {
                Message msg = new Message();
                msg.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String message)
            {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Reacts to result code 1 whatever the request code, reloading the block list.
        if (resultCode == 1)
        {
            loadList2();
        }
    }

    
    private View.OnClickListener okClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        	saveReset();
        }
    };
    
    /**
     * Builds the save request: uid, clientid and onSubmit "Yes", plus one comma list per grid and
     * the region ids, posted to the same action used for loading. A grid with no selected ids adds
     * no key at all. The repeated puts of uid and clientid overwrite the same keys with the same
     * values.
     */
    private void saveReset()
    {
        showProgressDialog();
        Map<String, String> reqParams = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        jsonObject.put("uid", uid);
        jsonObject.put("clientid", clientid);
        jsonObject.put("uid", uid);
        jsonObject.put("clientid", clientid);
        jsonObject.put("onSubmit", "Yes");
        
        // The keys of getProvideIdMap are the selected ids; only the keys are sent.
        if(huxing_adapter.getProvideIdMap().size() > 0)
        {
        	StringBuffer buffer = new StringBuffer();
        	Map<String, String> provideIdMap = huxing_adapter.getProvideIdMap();
        	int j = 0;
			// j counts entries so a comma follows every id but the last; keys {"2","5","9"} give
			// "2,5,9" in the map's iteration order.
			for (String id : provideIdMap.keySet()) {
				if (j != provideIdMap.size() - 1)
					buffer.append(id + ",");
				else
					buffer.append(id);
				j++;
			}
			jsonObject.put("huxingId", buffer);
        }
        // Same join for the area grid, sent as yxarearangeId; price, louceng and property follow
        // below under their own keys.
        if(area_adapter.getProvideIdMap().size() > 0)
        {
        	StringBuffer buffer = new StringBuffer();
        	Map<String, String> provideIdMap = area_adapter.getProvideIdMap();
        	int j = 0;
			for (String id : provideIdMap.keySet()) {
				if (j != provideIdMap.size() - 1)
					buffer.append(id + ",");
				else
					buffer.append(id);
				j++;
			}
			jsonObject.put("yxarearangeId", buffer);
        }
        if(price_adapter.getProvideIdMap().size() > 0)
        {
        	StringBuffer buffer = new StringBuffer();
        	Map<String, String> provideIdMap = price_adapter.getProvideIdMap();
        	int j = 0;
			for (String id : provideIdMap.keySet()) {
				if (j != provideIdMap.size() - 1)
					buffer.append(id + ",");
				else
					buffer.append(id);
				j++;
			}
			jsonObject.put("priceListId", buffer);
        }
        if(louceng_adapter.getProvideIdMap().size() > 0)
        {
        	StringBuffer buffer = new StringBuffer();
        	Map<String, String> provideIdMap = louceng_adapter.getProvideIdMap();
        	int j = 0;
			for (String id : provideIdMap.keySet()) {
				if (j != provideIdMap.size() - 1)
					buffer.append(id + ",");
				else
					buffer.append(id);
				j++;
			}
			jsonObject.put("loucengId", buffer);
        }
        if(property_adapter.getProvideIdMap().size() > 0)
        {
        	StringBuffer buffer = new StringBuffer();
        	Map<String, String> provideIdMap = property_adapter.getProvideIdMap();
        	int j = 0;
			for (String id : provideIdMap.keySet()) {
				if (j != provideIdMap.size() - 1)
					buffer.append(id + ",");
				else
					buffer.append(id);
				j++;
			}
			jsonObject.put("propertyId", buffer);
        }
        // Every block's region id is followed by a comma, so ids 11 and 14 give "11,14,"; when
        // detail_info has a null block list, regionId is left out.
        if(detail_info.getBlockname() != null)
        {
        	String regionId = "";
        	for (int i = 0; i < detail_info.getBlockname().size(); i++) {
				regionId +=detail_info.getBlockname().get(i).getRegion_id()+ ",";
			}
			jsonObject.put("regionId", regionId);
        }
		
        String action = isXx ? Protocol.XX_CUSTOMER_LIKE : Protocol.CUSTOMER_LIKE;
        reqParams.put("data", jsonObject.toString());
        okHttp.doPost(action, reqParams, new OkHttpManager.MyCallBack()
        {
            @Override
            public void onSuccess(String result)
            {
                // what 4 leads to doSucessSave.
                Message msg = new Message();
                msg.what = 4;
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String message)
            {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }
    
    /**
     * Shows a toast, closes the dialog, returns result code 2 to the caller and leaves the screen.
     */
    private void doSucessSave()
    {
    	CommonUtil.sendToast(context, "客户喜好更新完毕");
    	progressDialog.dismiss();
        setResult(2);
        back();
    }
    
    /**
     * Reports whether any grid's selection differs from the id string stored in detail_info,
     * comparing the joined list as exact text, so "5,2" against a stored "2,5" counts as a change.
     * Grids with nothing selected are skipped, and any exception, such as an adapter not yet
     * built, yields false.
     */
    private boolean isChanged()
    {
    	try	{
    		boolean isChange = false;
    		
    		if(huxing_adapter.getProvideIdMap().size() > 0)
    		{
    			StringBuffer buffer = new StringBuffer();
    			Map<String, String> provideIdMap = huxing_adapter.getProvideIdMap();
    			int j = 0;
    			for (String id : provideIdMap.keySet()) {
    				if (j != provideIdMap.size() - 1)
    					buffer.append(id + ",");
    				else
    					buffer.append(id);
    				j++;
    			}
    			// The huxing grid is checked first, so its else branch only restates the initial
    			// false.
    			if(!buffer.toString().equals(detail_info.getHuxingId()))
    				isChange = true;
    			else
    				isChange = false;
    		}
    		if(area_adapter.getProvideIdMap().size() > 0)
    		{
    			StringBuffer buffer = new StringBuffer();
    			Map<String, String> provideIdMap = area_adapter.getProvideIdMap();
    			int j = 0;
    			for (String id : provideIdMap.keySet()) {
    				if (j != provideIdMap.size() - 1)
    					buffer.append(id + ",");
    				else
    					buffer.append(id);
    				j++;
    			}
    			if(!buffer.toString().equals(detail_info.getYxarearangeId()))
    				isChange = true;
    		}
    		if(price_adapter.getProvideIdMap().size() > 0)
    		{
    			StringBuffer buffer = new StringBuffer();
    			Map<String, String> provideIdMap = price_adapter.getProvideIdMap();
    			int j = 0;
    			for (String id : provideIdMap.keySet()) {
    				if (j != provideIdMap.size() - 1)
    					buffer.append(id + ",");
    				else
    					buffer.append(id);
    				j++;
    			}
    			if(!buffer.toString().equals(detail_info.getPriceListId()))
    				isChange = true;
    		}
    		if(louceng_adapter.getProvideIdMap().size() > 0)
    		{
    			StringBuffer buffer = new StringBuffer();
    			Map<String, String> provideIdMap = louceng_adapter.getProvideIdMap();
    			int j = 0;
    			for (String id : provideIdMap.keySet()) {
    				if (j != provideIdMap.size() - 1)
    					buffer.append(id + ",");
    				else
    					buffer.append(id);
    				j++;
    			}
    			if(!buffer.toString().equals(detail_info.getLoucengId()))
    				isChange = true;
    		}
    		if(property_adapter.getProvideIdMap().size() > 0)
    		{
    			StringBuffer buffer = new StringBuffer();
    			Map<String, String> provideIdMap = property_adapter.getProvideIdMap();
    			int j = 0;
    			for (String id : provideIdMap.keySet()) {
    				if (j != provideIdMap.size() - 1)
    					buffer.append(id + ",");
    				else
    					buffer.append(id);
    				j++;
    			}
    			if(!buffer.toString().equals(detail_info.getPropertyId()))
    				isChange = true;
    		}
    		// No branch after the huxing check resets isChange, so one mismatch in any grid gives
    		// true.
    		return isChange;
    	}catch (Exception e) {
    		return false;
    	}
    }

    @Override
    protected void addListeners()
    {
        // Wires the back button, block taps, the add-block row and the save button.
        topbar_left_bt.setOnClickListener(backClickListener);
        bankuai_list.setOnItemClickListener(bankuaiItemClickListener);
        add_bankuai.setOnClickListener(bankuaiClickListener);
        ok_bt.setOnClickListener(okClickListener);
    }
}
