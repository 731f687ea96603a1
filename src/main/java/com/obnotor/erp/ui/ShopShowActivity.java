/*
 * Shows the same pile of five images as ShopScanMyActivity, plus a sava_image button that opens
 * ShopScanMyActivity through startActivityLeft. The top bar button calls back(). initViews must
 * run before initData, because initPraises adds to pileLayout.
 */
package com.obnotor.erp.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.obnotor.erp.R;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.PileLayout;

public class ShopShowActivity extends BaseActivity implements View.OnClickListener {

    private PileLayout pileLayout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shop_show;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        pileLayout = (PileLayout) findViewById(R.id.pileLayout);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.sava_image).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        initPraises();
    }

    /**
     * Duplicates the list in ShopScanMyActivity, and each copy is read only by its own class.
     */
    String[] urls = {"http://pic.rmb.bdstatic.com/b9147a154fb22e007abccc613efe1fa2.jpeg",
            "https://pic.rmb.bdstatic.com/260af52ccc12bb295ff34834d740f0ae.jpeg",
            "https://pic.rmb.bdstatic.com/07feda26036edb976980ce1e803de532.jpeg",
            "https://pic.rmb.bdstatic.com/958f0548dc6e23bfc9e4a31ffb6bd51f.jpeg",
            "https://pic.rmb.bdstatic.com/871cfc10ede6c445acfe32f5ea95b236.jpeg"
    };

    /**
     * Inflating with the parent and false gives each item the pile's layout params, and addView
     * attaches it. A second call adds five more views, since nothing is cleared first.
     */
    public void initPraises() {


        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < urls.length; i++) {
            CircleImageView liked = (CircleImageView) inflater.inflate(R.layout.item_praise, pileLayout, false);
            imageLoader.displayImage(urls[i], liked, imageOptions);
            pileLayout.addView(liked);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sava_image:
               // Despite the id, this button saves nothing; it opens ShopScanMyActivity.
               startActivityLeft(new Intent(this, ShopScanMyActivity.class));
                break;
            case R.id.topbar_left_bt:
                back();
                break;
        }
    }
}
