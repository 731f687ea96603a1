/*
 * Pages through price trend charts, one WebView per PriceThends item. Each page loads a chart URL
 * built from the saved city code, the item's floor id and property type, and the type fixed at
 * construction. Pages are inflated and added to the pager in instantiateItem and removed again in
 * destroyItem. isViewFromObject matches them because the page view itself is the key object. No
 * page state is saved or restored.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.bean.PriceThends;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PriceThreadsPageAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private int type;
    private List<PriceThends> list;

    public PriceThreadsPageAdapter(List<PriceThends> list, Context mContext, int type) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(this.mContext);
        this.type = type;
        this.list = list;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View itemView = View.inflate(mContext, R.layout.price_threads_item,
                null);
        ((ViewPager) container).addView(itemView);
        WebView workImage = (WebView) itemView.findViewById(R.id.price_thrends_pic_iv);
        PriceThends priceThends = list.get(position);
        // JavaScript is enabled before loadUrl, so the setting applies to the page being loaded.
        workImage.getSettings().setJavaScriptEnabled(true);
        // A page missing either a floor id or a property type is still added, but its WebView
        // loads nothing.
        if (StringUtils.isNotEmpty(priceThends.getFloorid()) && StringUtils.isNotEmpty(priceThends.getPropertyType())) {
            String url = "https://api.trend-service.example/?method=tool.GetTrendPic&city=";
            String cityCode = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
            // When no city code has been saved, a fixed default code is used.
            if (StringUtils.isEmpty(cityCode)) {
                cityCode = "0518";
            }
            // Parameters are appended as city, floorid, PropertyType, then type. For example, city
            // code 1234, floor id 12, property type 1 and type 2 end the URL with
            // city=1234&floorid=12&PropertyType=1&type=2.
            url += cityCode + "&floorid=" + priceThends.getFloorid()
                    + "&PropertyType=" + priceThends.getPropertyType() + "&type=" + type;
            System.out.println("url>>" + url);


            workImage.loadUrl(url);
        }
        return itemView;
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public void finishUpdate(View container) {

    }

}
