/*
 * Shows activity_photo_browser and does nothing else; it holds no state and defines no behavior of
 * its own.
 */
package com.obnotor.erp.ui.bbs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obnotor.erp.R;

/**
 * 图片浏览
 */
public class PhotoBrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);

    }
}
