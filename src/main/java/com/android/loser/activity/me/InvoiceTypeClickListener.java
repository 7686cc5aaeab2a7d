/*
 * Click handler for one invoice-content option; each instance holds the option text it stands for.
 * When that option becomes selected, it updates the activity's selection and shows or hides the
 * custom-content field. It then refreshes the content list and the submit state.
 */
package com.android.loser.activity.me;

import android.view.View;

class InvoiceTypeClickListener implements View.OnClickListener {

    final NewRechargeInvoiceActivity activity;
    final String option;

    InvoiceTypeClickListener(NewRechargeInvoiceActivity activity, String option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        // Clicking the option already selected changes nothing. selectedContent must not be null
        // here, because equals is called on it.
        if (!activity.selectedContent.equals(option)) {
            // 将此项设置为选中
            activity.selectedContent = option;

            // 当点击其他选项时,将自定义内容编辑框显示
            if ("其它".equals(activity.selectedContent)) {
                activity.otherContentEt.setVisibility(View.VISIBLE);
                // 300毫秒之后滑动到最底端并弹出软键盘
                activity.handler.postDelayed(new InvoiceTypeScrollRunnable(this), 300);
            } else {
                activity.otherContentEt.setVisibility(View.GONE);
            }
            activity.fillContentList();
            activity.updateSubmitState();
        }
    }

}
