/*
 * Header for a list of buyer comments. After inflation it binds four filter radio buttons and two
 * rating bars. bindMediaUser fills in the comment counts and the two scores. Checking a radio
 * button reports a numeric filter type to the registered SelectionListener.
 */
package com.android.loser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.android.loser.domain.media.MediaUserBean;
import com.sydefen.framework.view.LLinearLayout;
import com.shvnya.ptb.R;

public class HeaderBuyerCommentMediaView extends LLinearLayout implements RadioGroup.OnCheckedChangeListener{
    private RadioGroup typeGroup;
    private RadioButton allRadio;
    private RadioButton goodRadio;
    private RadioButton neutralRadio;
    private RadioButton badRadio;
    private RatingBar descPriceBar;
    private RatingBar ontimeBar;
    /**
     * Optional. When it is null, checks are still handled but nothing is reported.
     */
    private SelectionListener listener;
    public HeaderBuyerCommentMediaView(Context context) {
        super(context);
    }

    public HeaderBuyerCommentMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderBuyerCommentMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are looked up only after inflation finishes, so they are null until
        // onFinishInflate has run.
        typeGroup = findViewById(R.id.type_rg);
        badRadio = findViewById(R.id.type_rb3);
        neutralRadio = findViewById(R.id.type_rb2);
        goodRadio = findViewById(R.id.type_rb1);
        allRadio = findViewById(R.id.type_rb0);
        ontimeBar = findViewById(R.id.publish_time_rb);
        descPriceBar = findViewById(R.id.des_price_rb);
        // This view listens to its own group and turns each check into a type code.
        typeGroup.setOnCheckedChangeListener(this);
    }

    public void bindMediaUser(MediaUserBean mediaUser){
        // With a null user, the labels and ratings keep their current values.
        if(mediaUser != null){
            // Each label includes its count in parentheses, for example a comment count of 12
            // gives "全部(12)".
            allRadio.setText("全部("+mediaUser.getCommentNum()+")");
            goodRadio.setText("好评("+mediaUser.getPositiveNum()+")");
            neutralRadio.setText("中评("+mediaUser.getNeutralNum()+")");
            badRadio.setText("差评("+mediaUser.getNegativeNum()+")");
            // Both scores are cast to float for RatingBar.setRating.
            ontimeBar.setRating((float)mediaUser.getOntimeScore());
            descPriceBar.setRating((float)mediaUser.getDescScore());
        }
    }

    public void setListener(SelectionListener listener){
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // type_rb1 to type_rb3 map to 1 to 3. type_rb0, and any other id, falls to the default 0.
        int type = 0;
         switch (checkedId){
             case R.id.type_rb1:
                 type=1;
                 break;
             case R.id.type_rb2:
                 type=2;
                 break;
             case R.id.type_rb3:
                 type=3;
                 break;
             default:
                 break;
         }
         // Every check reaches the listener, including reselecting the "all" option as type 0.
         if(listener != null){
             listener.onSelected(type);
         }
    }
}
