/*
 * Shows a PileLayout holding one round image for each entry of urls, each loaded through
 * imageLoader. The only listener is the top bar's back button. initViews must assign pileLayout
 * before initData calls initPraises.
 */
package com.obnotor.erp.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.obnotor.erp.R;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.PileLayout;

public class ShopScanMyActivity extends BaseActivity implements View.OnClickListener {

    private PileLayout pileLayout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shop_scan_my;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        pileLayout = (PileLayout) findViewById(R.id.pileLayout);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        initPraises();
    }

    /**
     * Five fixed image addresses, and the views are added in this order.
     */
    String[] urls = {"http://pic.rmb.bdstatic.com/b9147a154fb22e007abccc613efe1fa2.jpeg",
            "https://pic.rmb.bdstatic.com/260af52ccc12bb295ff34834d740f0ae.jpeg",
            "https://pic.rmb.bdstatic.com/07feda26036edb976980ce1e803de532.jpeg",
            "https://pic.rmb.bdstatic.com/958f0548dc6e23bfc9e4a31ffb6bd51f.jpeg",
            "https://pic.rmb.bdstatic.com/871cfc10ede6c445acfe32f5ea95b236.jpeg"
    };

    /**
     * Inflating with the parent and false gives each item the pile's layout params without
     * attaching it, and addView then attaches it. Calling this again adds a second set, since
     * nothing is removed first.
     */
    public void initPraises() {


        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < urls.length; i++) {
            CircleImageView liked = (CircleImageView) inflater.inflate(R.layout.item_praise, pileLayout, false);
            // displayImage loads asynchronously with imageOptions, so each view is added before
            // its image arrives.
            imageLoader.displayImage(urls[i], liked, imageOptions);
            pileLayout.addView(liked);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                back();
                break;
        }
    }
}
