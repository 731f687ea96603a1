/*
 * Shows the activity_main_test layout and nothing else, with no listeners, data or state.
 */
package com.obnotor.erp.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obnotor.erp.R;

public class MainTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test);
    }
}
