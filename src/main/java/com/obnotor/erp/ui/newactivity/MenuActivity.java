/*
 * Lets the user choose and order up to seven shortcut menu entries and opens the screen behind any
 * entry tapped. initViews builds two lists: a four-column grid of chosen entries (myList) and a
 * vertical list of grouped remaining entries (otherList), each bound to an adapter whose callbacks
 * move entries between them. initData then fills both lists from JSON stored in shared preferences
 * under "home_menu" and "home_menu_other". The edit button puts both adapters into edit mode,
 * where chosen entries can be deleted or dragged and other entries added; save writes only myList
 * back to "home_menu". Taps in either list go through setClickMeun, which maps an entry's label to
 * an activity or a WeChat mini program page.
 */
package com.obnotor.erp.ui.newactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.newk.HomeMenuEditAdapter;
import com.obnotor.erp.adapter.newk.HomeMenuParentEditAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.bean.HomeImgSquareBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.PlaybillHomeActivity;
import com.obnotor.erp.ui.ShuoshuoActivity;
import com.obnotor.erp.ui.WebViewActivity;
import com.obnotor.erp.ui.cloud.AddCustomerActivity;
import com.obnotor.erp.ui.cloud.IntentionCustomerActivity;
import com.obnotor.erp.ui.cloud.JiaoJinActivity;
import com.obnotor.erp.ui.cloud.KeHuChiActivity;
import com.obnotor.erp.ui.cloud.MoreIntentionActivity;
import com.obnotor.erp.ui.cloud.NewFollowActivity;
import com.obnotor.erp.ui.cloud.OrderActivity;
import com.obnotor.erp.ui.cloud.OrderCustomerActivity;
import com.obnotor.erp.ui.goufang.GouFangHomeActivity;
import com.obnotor.erp.ui.jhbook.JiHuaBookListActivity;
import com.obnotor.erp.ui.left.MessageActivity;
import com.obnotor.erp.ui.left.MessageHomeActivity;
import com.obnotor.erp.ui.left.MicroshopStatisticsActivity;
import com.obnotor.erp.ui.left.QrCodeActivity;
import com.obnotor.erp.ui.loupan.AllHouseActivity;
import com.obnotor.erp.ui.marketing.CouponListActivity;
import com.obnotor.erp.ui.marketing.HuoDongListActivity;
import com.obnotor.erp.ui.news.NewsActivity;
import com.obnotor.erp.ui.news.TuiJianNewActivity;
import com.obnotor.erp.ui.performance.PerformanceActivity;
import com.obnotor.erp.ui.property.CalculatedActivity;
import com.obnotor.erp.ui.property.NewPropertyDetailActivity;
import com.obnotor.erp.ui.shuju.ShuJuPaiHangActivity;
import com.obnotor.erp.ui.shuju.ShuJuShowActivity;
import com.obnotor.erp.ui.shuju.ShuJuTongJiActivity;
import com.obnotor.erp.ui.user.MineActivity;
import com.obnotor.erp.ui.user.MyInfoActivity;
import com.obnotor.erp.ui.user.MyTeamActivity;
import com.obnotor.erp.ui.left.SetNumActivity;
import com.obnotor.erp.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the four buttons registered at the end of initViews all share
 * onClick.
 */
public class MenuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity once initViews has run; intents, the grid layout manager and the WeChat
     * API all use it, so those calls depend on initViews having run first.
     */
    private Context context;
    private HomeMenuParentEditAdapter adapter_other;
    private HomeMenuEditAdapter adapter_my;
    /**
     * Groups of entries not yet chosen; each element's getMenu() list holds one group's entries,
     * and adding an entry removes it from that inner list.
     */
    private List<HomeImgSquareBean> otherList;
    /**
     * Chosen entries in display order; the same instance backs adapter_my and is passed to
     * adapter_other through setDefaultList, so in-place changes here reach both adapters after
     * notifyDataSetChanged.
     */
    private List<HomeImgSquareBean> myList;
    private RecyclerView recyclerView_my;
    private RecyclerView recyclerView_more;
    /**
     * Grid divider that exists only while editing; it is null outside edit mode, which is how
     * cancel knows whether there is one to remove.
     */
    private GridItemDecoration mDecoration;

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        context = this;
        recyclerView_my = (RecyclerView) findViewById(R.id.recyclerView_my);
        recyclerView_more = (RecyclerView) findViewById(R.id.recyclerView_more);
        // Four columns for the chosen grid, while the other list stacks its groups vertically.
        recyclerView_my.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView_more.setLayoutManager(new LinearLayoutManager(context));
        // itemTouchHelper is set by a field initializer, so it already exists when this runs;
        // attaching it only to the chosen grid means only chosen entries can be reordered.
        itemTouchHelper.attachToRecyclerView(recyclerView_my);
        myList = new ArrayList<>();
        // The adapter keeps the myList instance, so later clear and addAll calls on myList change
        // what it shows without building a new adapter.
        adapter_my = new HomeMenuEditAdapter(myList);
        adapter_my.setListener(new HomeMenuEditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes myList directly because adapter_my is backed by that list.
                HomeImgSquareBean bean = myList.get(position);
                setClickMeun(bean.getName(), bean.getOpen());
            }

            @Override
            public void onItemAddClick(int position) {
            }

            @Override
            public void onItemDelClick(int position) {
                // The entry is not put back into a group by hand; instead every group is reloaded
                // from the stored JSON, which also restores entries that earlier adds removed in
                // memory, and the current myList is passed on for the adapter to compare against.
                myList.remove(position);
                adapter_my.notifyDataSetChanged();
                otherMeunsStr = SharedPreferencesUtil.getSetting(getApplicationContext(), "home_menu_other");
                otherMeuns = new Gson().fromJson(otherMeunsStr, new TypeToken<List<HomeImgSquareBean>>() {
                }.getType());
                // Gson returns null for a null or empty string, so in that case the groups already
                // on screen are kept.
                if (otherMeuns != null) {
                    otherList.clear();
                    otherList.addAll(otherMeuns);
                }
                adapter_other.setDefaultList(myList);
                adapter_other.notifyDataSetChanged();
            }

            @Override
            public void onLongItemClick() {
            }

            @Override
            public void onDrag(HomeMenuEditAdapter.ViewHolder viewHolder, int position) {
                // Drags can only begin here, because long-press dragging is disabled in the touch
                // callback below.
                itemTouchHelper.startDrag(viewHolder);
            }
        });
        recyclerView_my.setAdapter(adapter_my);
        otherList = new ArrayList<>();
        adapter_other = new HomeMenuParentEditAdapter(otherList);
        // Given before any data loads so the adapter has the chosen list from the start; initData
        // and onItemDelClick pass it again after reloading the groups.
        adapter_other.setDefaultList(myList);
        adapter_other.setListener(new HomeMenuParentEditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HomeImgSquareBean bean) {
                setClickMeun(bean.getName(), bean.getOpen());
            }

            @Override
            public void onItemAddClick(int position, HomeImgSquareBean bean) {
                // Caps the chosen list at seven: with 6 entries the add goes through and makes 7,
                // while at 7 the toast shows and nothing moves.
                if (myList.size() < 7) {
                    myList.add(bean);
                    // position is the group's index in otherList; the entry leaves that group's
                    // inner list so it is not offered twice, and List.remove(Object) finds it
                    // through equals.
                    otherList.get(position).getMenu().remove(bean);
                    adapter_my.notifyDataSetChanged();
                    adapter_other.notifyDataSetChanged();
                } else {
                    CommonUtil.sendToast(AppContext.getInstance(), "最多只能添加七个功能！");
                }
            }
        });
        recyclerView_more.setAdapter(adapter_other);
        // All four buttons route to onClick, which tells them apart by view id.
        findViewById(R.id.tv_menu_edit).setOnClickListener(this);
        findViewById(R.id.img_cancel).setOnClickListener(this);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // If the key is missing, fromJson yields null and myList stays empty.
        String  jsonStr = SharedPreferencesUtil.getSetting(getApplicationContext(), "home_menu");
        List<HomeImgSquareBean> mList = new Gson().fromJson(jsonStr, new TypeToken<List<HomeImgSquareBean>>() {
        }.getType());
        if (mList != null) {
            myList.clear();
            myList.addAll(mList);
            adapter_my.notifyDataSetChanged();
        }
        // otherMeunsStr and otherMeuns are fields, reused by onItemDelClick when it reloads the
        // groups.
        otherMeunsStr = SharedPreferencesUtil.getSetting(getApplicationContext(), "home_menu_other");
        otherMeuns = new Gson().fromJson(otherMeunsStr, new TypeToken<List<HomeImgSquareBean>>() {
        }.getType());
        if (otherMeuns != null) {
            otherList.clear();
            otherList.addAll(otherMeuns);
            adapter_other.setDefaultList(myList);
            adapter_other.notifyDataSetChanged();
        }
    }

    /**
     * str is the entry's label and open its enabled flag; open 0 shows a toast and navigates
     * nowhere. Labels must match a case exactly, unmatched ones fall to default and do nothing,
     * and a null label throws NullPointerException from the String switch.
     */
    private void setClickMeun(String str, int open) {
        if (open == 0) {
            CommonUtil.sendToast(getApplicationContext(), "敬请期待！");
            return;
        }
        // Read once for the whole switch, but only the two web-page cases use it, as the subdomain
        // of their URL.
        String cityId = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        switch (str) {
            case "我的团队":
                startActivity(new Intent(context, MyTeamActivity.class));
                break;
            case "消息通知":
                startActivity(new Intent(context, MessageHomeActivity.class));
                break;
            case "数据统计":
                startActivity(new Intent(context, ShuJuTongJiActivity.class));
                break;
            // Stacked case labels let different entry names open the same screen.
            case "网店排行":
            case "排行榜":
                startActivityLeft(new Intent(context, PaiHangBangActivity.class));
                break;
            case "数字工具":
                startActivity(new Intent(context, MicroshopStatisticsActivity.class));
                break;
            case "最新客户":
            case "最新关注":
                startActivity(new Intent(context, NewCustomerActivity.class));
                break;
            case "个人中心":
                startActivity(new Intent(context, MineActivity.class));
                break;
            case "我的说说":// 我的说说
                // Request code 101 is returned with this screen's result to onActivityResult.
                startActivityForResult(new Intent(context, ShuoshuoActivity.class), 101);
                break;
            case "我的业绩":
                // The "action" extra picks the view; the same value is sent to
                // ShuJuPaiHangActivity by the ranking case further down.
                Intent intess = new Intent(context, ShuJuShowActivity.class);
                intess.putExtra("action", "业绩统计");
                startActivity(intess);
                break;
            case "楼盘海报":// 楼盘海报
                Intent intent0 = new Intent(context, PlaybillHomeActivity.class);
                intent0.putExtra("mType", 0);
                startActivity(intent0);
                break;
            case "网店预览":
                sendXCX("pages_adviser/index/index");
                break;
            case "广场":
                Intent intent2 = new Intent(context, PlaybillHomeActivity.class);
                intent2.putExtra("mType", 2);
                startActivity(intent2);
                break;
            case "楼市地图":
                sendXCX("pagesApp/map/map");
                break;
            case "共享资讯":
            case "楼盘资讯":
                Intent intent = new Intent(context, NewsActivity.class);
                // Both labels share this case; only the second adds navid 2, the first opens
                // NewsActivity with no extra.
                if(str.equals("楼盘资讯")){
                    intent.putExtra("navid", 2);
                }
                startActivityLeft(intent);
                break;
            case "网店二维码":
            case "楼盘二维码":
                Intent intentz = new Intent(context, QrCodeActivity.class);
                intentz.putExtra("type", 1);
                startActivityLeft(intentz);
                break;
            case "网店数据":
                startActivityLeft(new Intent(context, MicroshopStatisticsActivity.class));
                break;
            case "楼盘动态":
                startActivityLeft(new Intent(context, LouPanDongTaiActivity.class));
                break;
            case "意向客户":
                startActivityLeft(new Intent(context, IntentionCustomerActivity.class));
                break;
            case "无效客户":
                Intent intent6 = new Intent(context, KeHuChiActivity.class);
                intent6.putExtra("isWuXiao",true);
                startActivityLeft(intent6);
                break;
            case "公众号吸粉":
            case "微信客户":
                Intent intentWX = new Intent(context, NewFollowActivity.class);
                intentWX.putExtra("status", 2);
                startActivityLeft(intentWX);
                break;
            case "分销报备":
            case "报备客户":
                Intent intent4 = new Intent(context, MoreIntentionActivity.class);
                intent4.putExtra("sale", 3);
                startActivityLeft(intent4);
                break;
            case "订单客户":
                startActivityLeft(new Intent(context, OrderCustomerActivity.class));
                break;
            case "客户池":
                startActivityLeft(new Intent(context, KeHuChiActivity.class));
                break;
            case "添加客户":
                startActivityLeft(new Intent(context, AddCustomerActivity.class));
                break;
            case "微信关注":
                startActivityLeft(new Intent(context, NewFollowActivity.class));
                break;
            case "房源":
            case "全部房源":
            case "网上售楼处":// 网上售楼处
                startActivityLeft(new Intent(context, AllHouseActivity.class));
                break;
            case "可售房源":
                // Same screen as the three cases above, but with isPreview set to true.
                Intent intentAllHouse = new Intent(context, AllHouseActivity.class);
                intentAllHouse.putExtra("isPreview", true);
                startActivityLeft(intentAllHouse);
                break;
            case "数字楼书":
                sendXCX("pages_adviser/list/loushu");
                break;
            case "楼盘相册":
                sendXCX("pages_adviser/louimg/louimgList");
                break;
            case "我的推荐":// 我的推荐
                startActivity(new Intent(context, TuiJianNewActivity.class));
                break;
            case "交金":
                startActivityLeft(new Intent(context, JiaoJinActivity.class));
                break;
            case "订购订单":// 订购订单
                // OrderActivity gets type 2, 3 or 4 from these three cases, isWuXiao from the
                // invalid-order case, and no extra from the last two order labels.
                Intent orderIntent2 = new Intent(context, OrderActivity.class);
                orderIntent2.putExtra("type", 2);
                startActivityLeft(orderIntent2);
                break;
            case "签约订单":// 签约订单
                Intent orderIntent3 = new Intent(context, OrderActivity.class);
                orderIntent3.putExtra("type", 3);
                startActivityLeft(orderIntent3);
                break;
            case "归档订单":// 归档订单
                Intent orderIntent4 = new Intent(context, OrderActivity.class);
                orderIntent4.putExtra("type", 4);
                startActivityLeft(orderIntent4);
                break;
            case "无效订单":// 无效订单
                Intent orderIntent5 = new Intent(context, OrderActivity.class);
                orderIntent5.putExtra("isWuXiao",true);
                startActivityLeft(orderIntent5);
                break;
            case "我的订单":// 我的订单
            case "交金订单":
                startActivityLeft(new Intent(context, OrderActivity.class));
                break;
            case "待审核订单":
            case "订单审核":
                Intent intent9 = new Intent(context, MessageActivity.class);
                intent9.putExtra("type", "ordernotice");
                intent9.putExtra("title", "订单审核通知");
                startActivityLeft(intent9);
                break;
            case "楼盘":// 楼盘
                Intent intent8 = new Intent(context, NewPropertyDetailActivity.class);
                intent8.putExtra("isPreview",true);
                startActivityLeft(intent8);
                break;
            case "个人设置":// 个人设置
                startActivityLeft(new Intent(context, MyInfoActivity.class));
                break;
            case "微信设置":// 微信设置
                startActivityLeft(new Intent(context, SetNumActivity.class));
                break;
            case "置业计划书":
                startActivity(new Intent(context, JiHuaBookListActivity.class));
                break;
            case "房贷计算"://房贷计算
                startActivityLeft(new Intent(context, CalculatedActivity.class));
                break;
            case "房贷计算器":
                Intent intent7 = new Intent(context, WebViewActivity.class);
                intent7.putExtra("title", "房贷计算器");
                intent7.putExtra("url", "http://" + cityId +".estate.example/h5calculator/debx.html");
                startActivity(intent7);
                break;
            case "学区查询":
                Intent intentSchool = new Intent(context, WebViewActivity.class);
                intentSchool.putExtra("title", "学区查询");
                intentSchool.putExtra("url", "http://" + cityId +".estate.example/h5house/school.html");
                startActivity(intentSchool);
                break;
            case "购房手册":
                startActivity(new Intent(context,GouFangHomeActivity.class));
                break;
            case "楼盘活动":
                startActivity(new Intent(context, HuoDongListActivity.class));
                break;
            case "优惠券":
                startActivity(new Intent(context, CouponListActivity.class));
                break;
            case "分享海报":
                Intent intnew = new Intent(context, PlaybillHomeActivity.class);
                intnew.putExtra("isHaibao", true);
                startActivity(intnew);
                break;
            case "订购":
                // PerformanceActivity receives type 1, 2 or 3 from these three consecutive cases.
                Intent ones = new Intent(context, PerformanceActivity.class);
                ones.putExtra("type", 1);
                startActivityLeft(ones);
                break;
            case "签约":
                Intent ones2 = new Intent(context, PerformanceActivity.class);
                ones2.putExtra("type", 2);
                startActivityLeft(ones2);
                break;
            case "归档":
                Intent ones3 = new Intent(context, PerformanceActivity.class);
                ones3.putExtra("type", 3);
                startActivityLeft(ones3);
                break;
            case "业绩榜":
            case "业绩排行":
                Intent yeji = new Intent(context, ShuJuPaiHangActivity.class);
                yeji.putExtra("action", "业绩统计");
                startActivity(yeji);
                break;
            case "私域榜":
            case "私域排行":
                Intent siyu = new Intent(context, ShuJuPaiHangActivity.class);
                siyu.putExtra("action", "过程数据");
                startActivity(siyu);
                break;
            // Opens the mini program's home tab through the same sendXCX path as the other mini
            // program entries.
            case "易房.com":
                sendXCX("pages/tabbar/home");
                break;
            default:
                break;
        }
    }
    /**
     * Launches a page of a WeChat mini program, passing city, user and floors ids read from shared
     * preferences as query parameters.
     */
    private void sendXCX(String url){
        String cityId = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        String userId = SharedPreferencesUtil.getSetting(getApplicationContext(),"user_id");
        String mPlanId = SharedPreferencesUtil.getSetting(context,"floors_id");
        IWXAPI iwxApi = WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // Values are appended directly: url "pagesApp/map/map" with city "sz", user "7" and floors
        // "3" gives "pagesApp/map/map?city=sz&adminId=7&id=3&type=置业".
        req.path = url + "?city=" + cityId+"&adminId=" + userId+"&id=" + mPlanId + "&type=置业";
        // The release type opens the published mini program rather than a development or trial
        // build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // The request is handed to the WeChat app; the boolean result of sendReq is not checked
        // here.
        iwxApi.sendReq(req);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                back();
                break;
            case R.id.tv_save:
                // Logs the same JSON that is saved on the next line, at error level.
                Log.e("jsonStr",new Gson().toJson(myList));
                // Only the chosen list is written; otherList changes are not saved, so the next
                // load reads the groups from "home_menu_other" again.
                SharedPreferencesUtil.setSetting(getApplicationContext(), "home_menu", new Gson().toJson(myList));
                // RESULT_OK is set before back() so the screen that started this one can tell the
                // menu was saved.
                setResult(Activity.RESULT_OK);
                back();
                break;
            case R.id.tv_menu_edit:
                // Swaps the normal top bar for the edit bar; cancel swaps them back.
                findViewById(R.id.top).setVisibility(View.GONE);
                findViewById(R.id.top2).setVisibility(View.VISIBLE);
                mDecoration = new GridItemDecoration.Builder(context)
                        .setHorizontalSpan(R.dimen.dimen_1_dip)
                        .setVerticalSpan(R.dimen.dimen_1_dip)
                        .setColorResource(R.color.line_color)
                        .setShowLastLine(true)
                        .build();
                // A new decoration is added on every press of the edit button.
                recyclerView_my.addItemDecoration(mDecoration);
                // Both adapters switch modes together, the grid to edit (delete and drag) and the
                // group list to add.
                adapter_my.setEdit(true);
                adapter_other.setAdd(true);
                break;
            case R.id.img_cancel:
                findViewById(R.id.top).setVisibility(View.VISIBLE);
                findViewById(R.id.top2).setVisibility(View.GONE);
                // The null check lets cancel run when no decoration was added, and clearing the
                // field records that none is present.
                if (mDecoration != null) {
                    recyclerView_my.removeItemDecoration(mDecoration);
                    mDecoration = null;
                }
                // Cancel only leaves edit mode; changes to myList stay in memory and are persisted
                // only by save.
                adapter_my.setEdit(false);
                adapter_other.setAdd(false);
                break;
        }
    }

    /**
     * 作用：重写拖动事件回调接口，用于拖动排序
     */
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        /**
         * 是否处理滑动事件 以及拖动的方向
         * 如果是列表类型的RecyclerView的只存在UP和DOWN，如果是网格类RecyclerView则还应该多有LEFT和RIGHT
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //首先回调的方法 返回int表示是否监听该方向
            return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,0);
        }

        /**
         * 拖动的时候会回调
         * @param viewHolder  拖动的ViewHolder
         * @param target   目标位置的ViewHolder
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // A drop onto position 0 is refused, so no entry can be moved into the first slot.
            if (target.getAdapterPosition() == 0) {
                return false;
            }

            // The adapter reorders its data itself, keyed by the dragged and target adapter
            // positions.
            adapter_my.move(viewHolder.getAdapterPosition(),target.getAdapterPosition());

            // Returning false means ItemTouchHelper does not call onMoved; the move was already
            // done by adapter.move.
            return false;
        }

        //侧滑删除的时候回调
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        /**
         * 是否允许长按拖动
         * @return true 允许
         */
        @Override
        public boolean isLongPressDragEnabled() {
            // Long press cannot start a drag, so drags start only through startDrag in the grid
            // adapter's onDrag callback.
            return false;
        }
    });
    @Override
    protected int getContentLayoutId() {
        // Layout that supplies the two RecyclerViews, the top and top2 bars and the buttons looked
        // up in initViews and onClick.
        return R.layout.activity_home_menu;
    }
    /**
     * Scratch fields shared by initData and onItemDelClick; they hold the most recently read and
     * parsed "home_menu_other" value.
     */
    List<HomeImgSquareBean> otherMeuns;
    String otherMeunsStr;

}
