/*
 * Bare activity that only sets view_header_home as its content, with no views bound and no data
 * loaded.
 */
package com.android.loser.activity;

import android.app.Activity;
import android.os.Bundle;

import com.shvnya.ptb.R;

public class TEST extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_header_home);
    }

}
