/*
 * Shows the user agreement checkbox and link. init reads the current user to decide whether to
 * show the view and how to check the box. requestAgreement posts an agreement request for a
 * logged-in user who has not agreed, and AgreementRequestCallback handles the reply. init must
 * follow onFinishInflate, because the checkbox is looked up there.
 */
package com.android.loser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.UserBean;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.WeakHandler;
import com.shvnya.ptb.R;

import java.util.HashMap;

public class UserProtocoView extends LinearLayout {
    private CheckBox agreeCheckBox ;
    LoserBaseActivity activity ;
    /**
     * Passed to HttpClient with the agreement request.
     */
    private WeakHandler requestContext ;
    public UserProtocoView(Context context) {
        super(context);
    }

    public UserProtocoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserProtocoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With no user, the view is shown unchecked. With agreement == 1, it is hidden and checked, so
     * isAgreed returns true. Any other value shows it unchecked.
     */
    public void init(LoserBaseActivity activity0,
                     WeakHandler requestC,
                     CompoundButton.OnCheckedChangeListener listener){
        activity = activity0 ;
        requestContext = requestC ;
        agreeCheckBox.setOnCheckedChangeListener(listener);
        // 判断自己是否同意了协议，只有没有同意过才显示协议文字
        UserBean bean = UserManager.getInstance().getUser() ;
        if(bean==null)
        {
            setVisibility(VISIBLE);
            agreeCheckBox.setChecked(false);
        }else{
            if(bean.getAgreement() == 1)
            {
                setVisibility(GONE);
                agreeCheckBox.setChecked(true);
            }else{
                setVisibility(VISIBLE);
                agreeCheckBox.setChecked(false);
            }
        }
    }

    public boolean isAgreed()
    {
        // Returns false if the checkbox was never found, for example before inflation finishes.
        return agreeCheckBox!=null?agreeCheckBox.isChecked():false ;
    }

    public void requestAgreement(){
        // 只有用户非空且同意协议没有选择,才需要请求默认同意
        UserBean bean = UserManager.getInstance().getUser() ;

        // Skips the request when nobody is logged in or the user already has agreement == 1. The
        // request is sent with an empty parameter map.
        if(bean != null && bean.getAgreement() != 1)
        {
            HashMap<String,Object> parameter = new HashMap<>();
            HttpClient.getInstance().post("u/agreement?",parameter,requestContext , new AgreementRequestCallback(this));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Tapping the protocol text goes to AgreementClickListener, which is separate from the
        // checkbox's listener set in init.
        findViewById(R.id.user_protocol_tv).setOnClickListener(new AgreementClickListener(this));
        agreeCheckBox = (CheckBox) findViewById(R.id.user_protocol_cb);
    }
}
