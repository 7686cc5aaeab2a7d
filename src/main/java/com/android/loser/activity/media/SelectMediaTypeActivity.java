/*
 * Offers a choice between two media kinds and opens AddMediaSearchActivity for the one tapped. It
 * passes 1 for weixin_rl and 2 for weibo_rl, each with an empty keyword and request code -1. Every
 * click, including on the root background and the close icon, ends with onBackPressed, so the
 * screen closes after any tap. Custom transitions run on enter and exit, and the close icon plays
 * a rotate-and-slide animation once the clicks are bound.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.android.loser.activity.base.LoserBaseActivity;
import com.shvnya.ptb.R;

/**
 * 选择添加的媒体的类型
 */
public class SelectMediaTypeActivity extends LoserBaseActivity {

    /**
     * 启动选择媒体类型的界面;不同的type进入{@link AddMediaSearchActivity}
     *
     * @param context 启动
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, SelectMediaTypeActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_select_media_type);
        bindClicks();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onMessage(Message msg) {

    }

    public int getBackgroundMode() {
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixin_rl:
                AddMediaSearchActivity.startWithKeyword(this, -1,
                        1, "");
                break;
            case R.id.weibo_rl:
                AddMediaSearchActivity.startWithKeyword(this, -1,
                        2, "");
                break;
            default:
                break;
        }

        // Runs for every clicked view, so the picker closes after a choice and also when the root
        // or the close icon is tapped.
        onBackPressed();
    }

    @Override
    protected void applyEnterAnimation() {
        overridePendingTransition(R.anim.anim_trans_in_b2t_300, R.anim.anim_alpha_none_300);
    }

    @Override
    protected void applyExitAnimation() {
        overridePendingTransition(R.anim.anim_alpha_none_300, R.anim.anim_trans_out_t2b_300);
    }

    /**
     * Also starts the close icon animation, so it must run after setContentView has created the
     * views.
     */
    private void bindClicks() {
        findViewById(R.id.root).setOnClickListener(this);
        findViewById(R.id.weixin_rl).setOnClickListener(this);
        findViewById(R.id.weibo_rl).setOnClickListener(this);
        playEntryAnimation();
    }

    private void playEntryAnimation() {
        ImageView closeIv = (ImageView) findViewById(R.id.close_iv);
        closeIv.setOnClickListener(this);
        AnimationSet animationSet = new AnimationSet(true);

        // Rotates the icon 135 degrees around its centre while sliding it up from 250 pixels below
        // into place over 500 ms, after a 200 ms delay. setFillAfter keeps the final rotated pose.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 135, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 250.0F, 0);
        translateAnimation.setDuration(500);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setStartOffset(200);
        closeIv.startAnimation(animationSet);
        animationSet.start();
    }
}
