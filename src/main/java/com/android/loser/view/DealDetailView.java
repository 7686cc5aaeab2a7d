/*
 * Fills a transaction-detail screen by inflating one of four layouts (purchase/sale/refund, online
 * recharge, withdrawal, offline recharge) and setting its fields from the matching bean. Each show
 * method adds its layout as a new child through addView, so calling a show method twice stacks two
 * layouts in this LinearLayout. Every field lookup runs against the freshly inflated child, not
 * the whole view. The stored context is used for inflation and for colors. onEvent later searches
 * the whole tree for the invoice widgets and switches them to the pending state.
 */
package com.android.loser.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.loser.domain.me.BuyDealDetailBean;
import com.android.loser.domain.me.RechargeDealDetailBean;
import com.android.loser.domain.me.WithdrawDetailBean;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.event.NewRechargeInvoiceSuccessEvent;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.DateFormatter;
import com.shvnya.ptb.R;

/**
 * 交易详情view
 */
public class DealDetailView extends LinearLayout{
    /**
     * Assigned once by the constructor chain. The one- and two-argument constructors delegate to
     * the three-argument one, so it is set before any show method can run.
     */
    Context context;
    public DealDetailView(Context context) {
        this(context, null);
    }

    public DealDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DealDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }
    private void setContext(Context context){
        this.context = context;
    }

    /**
     * 购买详情
     * @param dealDetailBean 按 operateType（3、4、5、6、7、8）显示不同内容
     */
    public void showBuyDetail(BuyDealDetailBean dealDetailBean){
        // Inflating with a null parent drops the layout root's own layout params; addView then
        // gives the child this LinearLayout's default params.
        View view = View.inflate(context, R.layout.view_deal_detail_type_buy, null);
        addView(view);
        //头像和用户名
        MediaUserBean user = dealDetailBean.getOtherSideUser();
        // With no counterpart user, the avatar and name keep whatever the layout defines.
        if(user != null){
            //头像
            ImageView head_portrait_iv = (ImageView)view.findViewById(R.id.head_portrait_iv);
            // The default icon resource is passed to the loader alongside the user's image.
            ImageLoaderManager.getInstance().display(user.getUserImage(),head_portrait_iv, R.mipmap.icon_user_cover_default);
            //昵称
            TextView tvName = (TextView)view.findViewById(R.id.username_tv);
            tvName.setText(user.getUserName());
        }

        TextView usertype_tv = (TextView)view.findViewById(R.id.usertype_tv);
        //交易状态
        ImageView deal_status_iv = (ImageView)view.findViewById(R.id.deal_status_iv);
        TextView deal_money_tv = (TextView)view.findViewById(R.id.deal_money_tv);
        //支付方式
        TextView pay_type_tv = (TextView)view.findViewById(R.id.pay_type_tv);
        //收款方式
        TextView collection_type_tv = (TextView)view.findViewById(R.id.pay_type_tv0);
        //购买媒体----title
        TextView title_tv = (TextView)view.findViewById(R.id.media_name_tv0);
        //收款时间
        TextView time_tv = (TextView)view.findViewById(R.id.pay_time_tv0);
        //第三方支付view
        View other_pay_info_rl = view.findViewById(R.id.other_pay_info_rl);
        View other_pay_info_divider = view.findViewById(R.id.other_pay_info_divider);
        // Both start hidden. Only types 7 and 8 with a non-null applyForPayUser turn them back on.
        other_pay_info_rl.setVisibility(GONE);
        other_pay_info_divider.setVisibility(GONE);
        //第三方支付人姓名电话
        TextView other_pay_username_tv = (TextView)view.findViewById(R.id.other_pay_username_tv);


        // The branch is chosen by operateType. Any value outside 3–8 leaves every label, icon and
        // color at the layout defaults, but the media, order number and time below are still
        // filled.
        if(dealDetailBean.getOperateType() == 3){
            //type
            usertype_tv.setText("收款方：");
            deal_status_iv.setImageResource(R.mipmap.icon_deal_pay_success);
            // Math.abs keeps a single sign in front. For example, money -50 renders as "- "
            // followed by the formatted 50, not as a double minus.
            deal_money_tv.setText("- "+ FormatUtils.formatPriceWithSymbol(Math.abs(dealDetailBean.getMoney())));
            deal_money_tv.setTextColor(context.getResources().getColor(R.color.red_ff001f));
            collection_type_tv.setText("支付方式");
            pay_type_tv.setText("余额支付");
            title_tv.setText("购买媒体");
            time_tv.setText("付款时间");
        }else if(dealDetailBean.getOperateType() == 4){
            //type
            usertype_tv.setText("付款方：");
            deal_status_iv.setImageResource(R.mipmap.icon_deal_success);
            deal_money_tv.setText("+ "+FormatUtils.formatPriceWithSymbol(dealDetailBean.getMoney()));
            deal_money_tv.setTextColor(context.getResources().getColor(R.color.green_7ED321));
            collection_type_tv.setText("收款方式");
            pay_type_tv.setText("余额收款");
            title_tv.setText("出售媒体");
            time_tv.setText("收款时间");
        } else if(dealDetailBean.getOperateType() == 5){
            // Type 5 is split on the sign of money, and zero goes to the first branch. Zero or
            // positive shows an incoming refund in green. Negative shows a frozen-amount change in
            // red and relabels the amount row.
            time_tv.setText("退款时间");
            if(dealDetailBean.getMoney() >= 0){
                //type
                usertype_tv.setText("退款方：");
                deal_status_iv.setImageResource(R.mipmap.icon_deal_back_success_red);
                deal_money_tv.setText("+ "+FormatUtils.formatPriceWithSymbol(dealDetailBean.getMoney()));
                deal_money_tv.setTextColor(context.getResources().getColor(R.color.green_7ED321));
                collection_type_tv.setText("退款方式");
                pay_type_tv.setText("退款到余额");
                title_tv.setText("购买媒体");
            }else {
                //type
                usertype_tv.setText("收款方：");
                deal_status_iv.setImageResource(R.mipmap.icon_deal_back_success);
                // Unlike type 3, the amount is passed without Math.abs.
                deal_money_tv.setText("- "+FormatUtils.formatPriceWithSymbol(dealDetailBean.getMoney()));
                deal_money_tv.setTextColor(context.getResources().getColor(R.color.red_ff001f));
                collection_type_tv.setText("退款方式");
                pay_type_tv.setText("冻结金额");
                // deal_money_tv0 is only looked up and relabelled here; every other branch keeps
                // the layout's text for that row.
                TextView my_money_tv = (TextView)view.findViewById(R.id.deal_money_tv0);
                my_money_tv.setText("我的冻结金额变动：");
                title_tv.setText("出售媒体");
            }

        } else if(dealDetailBean.getOperateType() == 6){
            //type
            usertype_tv.setText("付款方：");
            deal_status_iv.setImageResource(R.mipmap.icon_deal_success);
            // Types 6, 7 and 8 put no space after the sign, while types 3, 4 and 5 do.
            deal_money_tv.setText("+"+FormatUtils.formatPriceWithSymbol(dealDetailBean.getMoney()));
            deal_money_tv.setTextColor(context.getResources().getColor(R.color.green_7ED321));
            title_tv.setText("出售媒体");
            collection_type_tv.setText("支付方式");
            pay_type_tv.setText("余额支付");
            time_tv.setText("付款时间");
        }else if(dealDetailBean.getOperateType() == 7){ //第三方支付
            //type
            usertype_tv.setText("收款方：");
            deal_status_iv.setImageResource(R.mipmap.icon_deal_other_pay_success);
            deal_money_tv.setText("-"+FormatUtils.formatPriceWithSymbol(dealDetailBean.getMoney()));
            deal_money_tv.setTextColor(context.getResources().getColor(R.color.red_ff001f));
            // 对象不为空，显示第三方支付view并设置user
            MediaUserBean applyForPayUser = dealDetailBean.getApplyForPayUser();
            // Without an applyForPayUser, the third-party row and its divider stay hidden from the
            // reset above.
            if(applyForPayUser != null){
                other_pay_info_rl.setVisibility(VISIBLE);
                other_pay_info_divider.setVisibility(VISIBLE);
                // 有手机号时一并显示
                if(!TextUtils.isEmpty(applyForPayUser.getPhone())){
                    other_pay_username_tv.setText(applyForPayUser.getUserName()+"("+applyForPayUser.getPhone()+")");
                }else{
                    other_pay_username_tv.setText(applyForPayUser.getUserName());
                }
            }

            title_tv.setText("购买媒体");
            collection_type_tv.setText("支付方式");
            pay_type_tv.setText("余额支付");
            time_tv.setText("付款时间");
        } else if(dealDetailBean.getOperateType() == 8){
            //type
            usertype_tv.setText("退款方：");
            deal_status_iv.setImageResource(R.mipmap.icon_deal_back_success_red);
            deal_money_tv.setText("+"+FormatUtils.formatPriceWithSymbol(dealDetailBean.getMoney()));
            deal_money_tv.setTextColor(context.getResources().getColor(R.color.green_7ED321));
            // 对象不为空，显示第三方支付view并设置user
            MediaUserBean applyForPayUser = dealDetailBean.getApplyForPayUser();
            if(applyForPayUser != null){
                other_pay_info_rl.setVisibility(VISIBLE);
                other_pay_info_divider.setVisibility(VISIBLE);
                // 有手机号时一并显示
                if(!TextUtils.isEmpty(applyForPayUser.getPhone())){
                    other_pay_username_tv.setText(applyForPayUser.getUserName()+"("+applyForPayUser.getPhone()+")");
                }else{
                    other_pay_username_tv.setText(applyForPayUser.getUserName());
                }
            }
            // Type 8 reuses the purchase title and the refund-to-balance labels, but keeps the
            // payment-time label.
            title_tv.setText("购买媒体");
            collection_type_tv.setText("退款方式");
            pay_type_tv.setText("退款到余额");
            time_tv.setText("付款时间");
        }


        //购买媒体title
        PtbMedia media = dealDetailBean.getMediaInfo();
        // Without media info, the MediaTextView is left as inflated.
        if(media != null) {
            MediaTextView media_name_tv = (MediaTextView)view.findViewById(R.id.media_name_tv);
            media_name_tv.setMedia(media);
        }
        //单号
        TextView tv4 = (TextView)view.findViewById(R.id.order_no_tv);
        tv4.setText(dealDetailBean.getOrderNo());

        // 收款、付款时间
        TextView pay_time_tv = (TextView)view.findViewById(R.id.pay_time_tv);
        // For every operateType, the time row shows the creation time; only its label text differs
        // per branch.
        pay_time_tv.setText(DateFormatter.format2(dealDetailBean.getCreatedTime(),"yyyy年MM月dd日 HH:mm:ss"));
    }

    /**
     * 显示在线充值详情
     */
    public void showRechargeOnlineDetail(final RechargeDealDetailBean detailBean){
        // Builds the same way as the purchase view: inflate with no parent, then append as a new
        // child.
        View view = View.inflate(context, R.layout.view_deal_detail_type_recharge_online, null);
        addView(view);
        //交易金额
        TextView deal_money_tv = (TextView)view.findViewById(R.id.deal_money_tv);
        // The amount always carries "+". Its color changes only on success, so non-success records
        // keep the layout's color.
        deal_money_tv.setText("+" + FormatUtils.formatPriceWithSymbol(detailBean.getTotalAmount()));
        //充值状态
        ImageView deal_status_iv = (ImageView)view.findViewById(R.id.deal_status_iv);
        // Status 1 counts as success; every other status value shows the reviewing icon.
        if(detailBean.getStatus() == 1){
            deal_status_iv.setImageResource(R.mipmap.icon_deal_recharge_success);
            deal_money_tv.setTextColor(getResources().getColor(R.color.green_7ED321));
        }else {
            deal_status_iv.setImageResource(R.mipmap.icon_deall_reviewing);
        }
        //充值类型
        TextView tv2 = (TextView)view.findViewById(R.id.recharge_type_tv);
        tv2.setText("在线充值");
        //支付方式
        TextView pay_type_tv = (TextView)view.findViewById(R.id.pay_type_tv);
        // Pay type 1 and 2 map to their own labels. Every other value, including 0 or unknown
        // codes, falls through to the third label.
        if(detailBean.getPayType() == 1){
            pay_type_tv.setText("支付宝支付");
        }else if(detailBean.getPayType() == 2){
            pay_type_tv.setText("微信支付");
        }else {
            pay_type_tv.setText("银联支付");
        }
        //支付时间
        TextView pay_time_tv = (TextView)view.findViewById(R.id.pay_time_tv);
        // A pay time of 0 or less leaves the row at the layout default, so records with no payment
        // show no time.
        if(detailBean.getPayTime() > 0){
            pay_time_tv.setText(DateFormatter.format2(detailBean.getPayTime(),"yyyy年MM月dd日 HH:mm:ss"));
        }
        //订单号
        TextView order_no_tv = (TextView)view.findViewById(R.id.order_no_tv);
        order_no_tv.setText(detailBean.getRechargeOrderNo());

        View invoice_rl = view.findViewById(R.id.invoice_rl);
        // The invoice row follows the same status-1 rule as the icon above, so an unpaid recharge
        // never offers an invoice.
        if(detailBean.getStatus() == 1){
            //充值成功状态，显示开发票view
            invoice_rl.setVisibility(VISIBLE);
            TextView invoice_status_tv = (TextView)view.findViewById(R.id.invoice_status_tv);
            TextView open_invoice_tv = (TextView)view.findViewById(R.id.open_invoice_tv);
            // hasOpenInvoice 0 offers the button, 1 shows the pending text, and any other value is
            // shown as issued.
            if(detailBean.getHasOpenInvoice() == 0){     //未开发票
                invoice_status_tv.setVisibility(GONE);
                open_invoice_tv.setVisibility(VISIBLE);
                // The listener receives this view and the bean. The button is only wired in the
                // not-yet-invoiced state.
                open_invoice_tv.setOnClickListener(new RechargeInvoiceClickListener(this, detailBean));
            }else if(detailBean.getHasOpenInvoice() == 1){//发票申请中
                open_invoice_tv.setVisibility(GONE);
                invoice_status_tv.setVisibility(VISIBLE);
                invoice_status_tv.setText("受理中");
            }else{//已开发票
                open_invoice_tv.setVisibility(GONE);
                invoice_status_tv.setVisibility(VISIBLE);
                invoice_status_tv.setText("已开发票");
            }
        }else {
            invoice_rl.setVisibility(GONE);
        }
    }

    /**
     * 提现详情
     */
    public void showWithdrawDetail(final WithdrawDetailBean detailBean){
        View view = View.inflate(context, R.layout.view_deal_detail_type_withdraw, null);
        addView(view);
        //交易金额
        TextView deal_money_tv = (TextView)view.findViewById(R.id.deal_money_tv);
        // The amount carries "+" whatever the status.
        deal_money_tv.setText("+" + FormatUtils.formatPriceWithSymbol(detailBean.getMoney()));
        //提现状态
        ImageView deal_status_iv = (ImageView)view.findViewById(R.id.deal_status_iv);
        // Status 1 gets the reviewing icon and gray text, and 2 gets the success icon and red
        // text. Any other value keeps the layout's icon and color.
        if(detailBean.getWithdrawStatus() == 1){
            deal_status_iv.setImageResource(R.mipmap.icon_deall_reviewing);
            deal_money_tv.setTextColor(context.getResources().getColor(R.color.gray_9b9b9b));
        }else if(detailBean.getWithdrawStatus() == 2) {
            deal_status_iv.setImageResource(R.mipmap.icon_deal_withdraw_success);
            deal_money_tv.setTextColor(context.getResources().getColor(R.color.red_ff001f));
        }
        //提现方式
        TextView pay_type_tv = (TextView)view.findViewById(R.id.pay_type_tv);
        pay_type_tv.setText("余额转出");
        //银行卡信息
        TextView bank_name_tv = (TextView)view.findViewById(R.id.bank_name_tv);
        // Shows the bank name followed by the card number in parentheses, for example
        // "Bank(6222)". The StringBuilder constructor throws NullPointerException if getBankName
        // returns null, while a null card number is appended as the text "null".
        bank_name_tv.setText(new StringBuilder(detailBean.getBankName()).append("(").append(detailBean.getBankCardNo()).append(")").toString());
        //平台代扣税
        View platform_withhold_tax_rl = view.findViewById(R.id.platform_withhold_tax_rl);
        //开票信息
        View invoice_info_tv = view.findViewById(R.id.invoice_info_tv);
        // Tax type 1 shows the withheld tax and the net amount, and 2 shows the clickable
        // invoice-info entry. Any other value leaves both at the layout's visibility.
        if(detailBean.getTaxType() == 1){ //平台代扣税显示，开票信息不显示
            platform_withhold_tax_rl.setVisibility(VISIBLE);
            invoice_info_tv.setVisibility(GONE);

            TextView platform_withhold_tax_tv = (TextView)view.findViewById(R.id.platform_withhold_tax_tv);
            TextView real_arrival_money_tv = (TextView)view.findViewById(R.id.real_arrival_money_tv);

            //平台代扣税
            platform_withhold_tax_tv.setText("+"+FormatUtils.formatPriceWithSymbol(detailBean.getTaxAmount()));
           //实际到账金额
            real_arrival_money_tv.setText("+"+FormatUtils.formatPriceWithSymbol(detailBean.getRealMoney()));
        }else if(detailBean.getTaxType() == 2){ //平台代扣税不显示，开票信息显示
            platform_withhold_tax_rl.setVisibility(GONE);
            invoice_info_tv.setVisibility(VISIBLE);

            // The click handler gets this view and the bean, the same arguments the recharge
            // invoice listeners take.
            invoice_info_tv.setOnClickListener(new WithdrawDetailClickListener(this, detailBean));
        }
        //支付时间
        TextView pay_time_tv = (TextView)view.findViewById(R.id.pay_time_tv);
        // The time comes from the last-modified time, not the creation time, and is formatted with
        // the same pattern as the other views.
        pay_time_tv.setText(DateFormatter.format2(detailBean.getLastModifiedTime(),"yyyy年MM月dd日 HH:mm:ss"));
        //订单号
        TextView order_no_tv = (TextView)view.findViewById(R.id.order_no_tv);
        order_no_tv.setText(detailBean.getWithdrawCashNo());
        //客服电话
        TextView kefu_phone_tv = (TextView)view.findViewById(R.id.kefu_phone_tv);
        // The tips string from resources is used as a format pattern, with the admin phone string
        // as its single argument.
        kefu_phone_tv.setText(String.format(getResources().getString(R.string.str_deal_detail_phone_tips),getResources().getString(R.string.str_admin_phone)));

    }


    /**
     * 线下充值详情
     */
    public void showRechargeOfflineDetail(final RechargeDealDetailBean detailBean){
        // Each call appends another offline layout in the same way as the other show methods.
        View view = View.inflate(context, R.layout.view_deal_detail_type_recharge_offline, null);
        addView(view);
        //交易金额
        TextView deal_money_tv = (TextView)view.findViewById(R.id.deal_money_tv);
        deal_money_tv.setText("+"+FormatUtils.formatPriceWithSymbol(detailBean.getTotalAmount()));
        //充值状态
        ImageView deal_status_iv = (ImageView)view.findViewById(R.id.deal_status_iv);
        // Same status-1 rule as online recharge: success gets the green amount, and anything else
        // gets the reviewing icon.
        if(detailBean.getStatus() == 1){
            deal_status_iv.setImageResource(R.mipmap.icon_deal_recharge_success);
            deal_money_tv.setTextColor(getResources().getColor(R.color.green_7ED321));
        }else {
            deal_status_iv.setImageResource(R.mipmap.icon_deall_reviewing);
            if(detailBean.getPayTime() == 0){
            }
        }

        //充值类型
        TextView recharge_type_tv = (TextView)view.findViewById(R.id.recharge_type_tv);
        recharge_type_tv.setText("线下充值");
        //支付方式
        TextView pay_type_tv = (TextView)view.findViewById(R.id.pay_type_tv);
        pay_type_tv.setText("对公账户转账");
        //银行卡信息
        RechargeDealDetailBean.BankInfoBean bankInfo = detailBean.getBankInfo();
        // If bankInfo is null, all four bank rows keep the layout defaults.
        if(bankInfo != null){
            //银行名称
            TextView bank_name_tv = (TextView)view.findViewById(R.id.bank_name_tv);
            bank_name_tv.setText(bankInfo.getBankName());
            //支行名称
            TextView branch_bank_name_tv = (TextView)view.findViewById(R.id.branch_bank_name_tv);
            branch_bank_name_tv.setText(bankInfo.getOpenAccountBankName());
            //开户人姓名
            TextView bank_card_usernam_tv = (TextView)view.findViewById(R.id.bank_card_usernam_tv);
            bank_card_usernam_tv.setText(bankInfo.getOpenAccountUserName());
            //银行卡账号
            TextView bank_card_number_tv = (TextView)view.findViewById(R.id.bank_card_number_tv);
            bank_card_number_tv.setText(bankInfo.getOpenAccountUserNum());
        }
        //唯一码
        TextView code_tv = (TextView)view.findViewById(R.id.code_tv);
        // The verification code is shown as returned, with no formatting.
        code_tv.setText(detailBean.getVerificationCode());

        //支付时间
        TextView pay_time_tv = (TextView)view.findViewById(R.id.pay_time_tv);
        // As for online recharge, a non-positive pay time leaves the row empty.
        if(detailBean.getPayTime() > 0){
            pay_time_tv.setText(DateFormatter.format2(detailBean.getPayTime(),"yyyy年MM月dd日 HH:mm:ss"));
        }

        //订单号
        TextView order_no_tv = (TextView)view.findViewById(R.id.order_no_tv);
        order_no_tv.setText(detailBean.getRechargeOrderNo());

        View invoice_rl = view.findViewById(R.id.invoice_rl);
        // The invoice logic matches online recharge, including the three-way hasOpenInvoice split.
        if(detailBean.getStatus() == 1){
            //充值成功状态，显示开发票view
            invoice_rl.setVisibility(VISIBLE);
            TextView invoice_status_tv = (TextView)view.findViewById(R.id.invoice_status_tv);
            TextView open_invoice_tv = (TextView)view.findViewById(R.id.open_invoice_tv);
            if(detailBean.getHasOpenInvoice() == 0){     //未开发票
                invoice_status_tv.setVisibility(GONE);
                open_invoice_tv.setVisibility(VISIBLE);
                // Offline recharges use a separate listener class, passed the same view and bean.
                open_invoice_tv.setOnClickListener(new RechargeInvoiceClickListenerAlt(this, detailBean));
            }else if(detailBean.getHasOpenInvoice() == 1){//发票申请中
                open_invoice_tv.setVisibility(GONE);
                invoice_status_tv.setVisibility(VISIBLE);
                invoice_status_tv.setText("受理中");
            }else{//已开发票
                open_invoice_tv.setVisibility(GONE);
                invoice_status_tv.setVisibility(VISIBLE);
                invoice_status_tv.setText("已开发票");
            }
        }else {
            invoice_rl.setVisibility(GONE);
        }
    }

    /**
     * A null event is ignored. Lookups go through the whole hierarchy, so if several layouts were
     * added, only the first matching views found are switched.
     */
    public void onEvent(NewRechargeInvoiceSuccessEvent event){
        if(event != null){
            TextView invoice_status_tv = null;
            TextView open_invoice_tv = null;
            invoice_status_tv = (TextView)(findViewById(R.id.invoice_status_tv));
            open_invoice_tv = (TextView)(findViewById(R.id.open_invoice_tv));
            // If either widget is absent from the current hierarchy, nothing is changed.
            if(invoice_status_tv == null || open_invoice_tv == null){
                return;
            }
            // Mirrors the hasOpenInvoice == 1 branch of the show methods.
            open_invoice_tv.setVisibility(GONE);
            invoice_status_tv.setVisibility(VISIBLE);
            invoice_status_tv.setText("受理中");
        }
    }

}
