package com.android.loser.dialog;

/**
 * 中间布局确定dialog事件监听
 * 
 */
public interface CenterConfirmListener
{
    /**
     * 右侧按钮点击事件
     */
    public void onRightClick();

    /**
     * 左侧按钮点击事件
     */
    public void onLeftClick();
}
