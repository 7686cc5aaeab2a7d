/*
 * Fragment that inflates R.layout.fragment_left as its root view in initViews and does nothing
 * else; its click, message and data hooks are empty.
 */
package com.android.loser.fragment;

import android.os.Message;
import android.view.View;

import com.sydefen.framework.base.BaseFragment;
import com.shvnya.ptb.R;

public class LeftFragment extends BaseFragment {


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_left,null);
    }

    @Override
    protected void initData() {

    }

}
