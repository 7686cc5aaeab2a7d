/*
 * TextView that shows a media name with a type icon on the left and, depending on the type, a
 * gender icon or an isOriginal icon on the right. The shorter setMediaName overloads pass 0 for
 * isOriginal and gender where these are missing. Both setMedia overloads skip null beans and never
 * pass a gender, so they can add the isOriginal icon but never a gender icon.
 */
package com.android.loser.view.media;

import android.content.Context;
import android.util.AttributeSet;

import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.util.DisplayUtils;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

/**
 * @ClassName: MediaTextView
 * @Description: 显示媒体名称的TextView
 */
public class MediaTextView extends LTextView {
    public MediaTextView(Context context) {
        super(context);
    }

    public MediaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public void setMediaName(int type, CharSequence mediaName) {
        setMediaName(type, mediaName, 0,0);
    }
    public void setMediaName(int type, CharSequence mediaName, int isOriginal) {
        setMediaName(type, mediaName, isOriginal, 0);
    }
    public void setMediaName(int type, CharSequence mediaName, int isOriginal, int gender) {
        setText(mediaName);
        // Types 1 to 6 each map to their own left icon. Any other type keeps 0, which
        // setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
        int leftIcon = 0;
        if (type == 1) {
            leftIcon = R.mipmap.icon_weixin_small;
        } else if (type == 2) {
            leftIcon = R.mipmap.icon_weibo_small;
        } else if (type == 3) {
            leftIcon = R.mipmap.icon_yingke_small;
        } else if (type == 4) {
            leftIcon = R.mipmap.icon_yizhibo_small;
        } else if (type == 5) {
            leftIcon = R.mipmap.icon_douyu_small;
        } else if (type == 6) {
            leftIcon = R.mipmap.icon_huajiao_small;
        }
        int rightIcon = 0;
        // Types that DisplayUtils.isDirectType accepts show a gender icon for gender 1 or 2 and
        // nothing for other values. This check runs first, so a direct type never gets the
        // isOriginal icon; otherwise only type 1 with isOriginal 1 gets a right icon.
        if (DisplayUtils.isDirectType(type)) {
            if (gender == 1) {
                rightIcon = R.mipmap.icon_gender_male;
            } else if (gender == 2) {
                rightIcon = R.mipmap.icon_gender_female;
            }
        } else if (type == 1 && isOriginal == 1) {
            rightIcon = R.mipmap.icon_weixin_original;
        }
        setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, rightIcon, 0);

    }

    public void setMedia(ProductInfoBean productInfo) {
        if (productInfo != null) {
            setMediaName(productInfo.getType(), productInfo.getMediaName(), productInfo.getIsOriginal());
        }
    }
    public void setMedia(PtbMedia productInfo) {
        if (productInfo != null) {
            setMediaName(productInfo.getType(), productInfo.getMediaName(), productInfo.getIsOriginal());
        }
    }
}
