/*
 * Layout that shows a media logo with an optional badge over it, chosen from the media type and
 * auth flag. onFinishInflate looks up the two child ImageViews, so loadMediaImage and both
 * loadMedia overloads work only after inflation. The loadMedia overloads take type, image URL and
 * auth flag from either bean, and ignore a null bean.
 */
package com.android.loser.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.view.RoundedImageLoadingListener;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.view.LRelativeLayout;
import com.shvnya.ptb.R;

/**
 * @ClassName: MediaImageView
 * @Description: 显示媒体logo及状态的View
 */
public class MediaImageView extends LRelativeLayout {


    private ImageView mediaImage;
    private ImageView authImage;

    public MediaImageView(Context context) {
        super(context);
    }

    public MediaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * The badge depends on type and isAuth. Type 1 gets a badge only for isAuth 1, and type 2 gets
     * one of two badges for isAuth 1 or 2. Every other combination leaves authIcon at -1.
     */
    public void loadMediaImage(int type, String mediaImageU, int isAuth) {
        int authIcon = -1;
        if (type == 1) {
            if (isAuth == 1) {
                authIcon = R.mipmap.icon_weixin_auth;
            }
        } else if (type == 2) {
            if (isAuth == 1) {
                authIcon = R.mipmap.icon_weibo_auth_yellow;
            } else if (isAuth == 2) {
                authIcon = R.mipmap.icon_weibo_auth_blue;
            }
            ImageLoaderManager.getInstance().display(mediaImageU, mediaImage, R.mipmap.bg_loading_small);
        }
        // Type 1 logos load through a RoundedImageLoadingListener; all other types use plain
        // display with the same small loading placeholder.
        if (type == 1) {
            ImageLoaderManager.getInstance().displayWithListener(mediaImageU, mediaImage, new RoundedImageLoadingListener(R.mipmap.bg_loading_small, false));
        } else {
            ImageLoaderManager.getInstance().display(mediaImageU, mediaImage, R.mipmap.bg_loading_small);
        }
        // -1 never passes this test, so the badge view is set to GONE and takes no space, e.g.
        // type 2 with isAuth 0.
        if (authIcon > 0) {
            authImage.setVisibility(View.VISIBLE);
            authImage.setImageResource(authIcon);
        } else {
            authImage.setVisibility(View.GONE);
        }
    }

    public void loadMedia(ProductInfoBean product) {
        if (product != null) {
            loadMediaImage(product.getType(), product.getMediaImage(), product.getIsAuth());
        }
    }

    public void loadMedia(PtbMedia media) {
        if (media != null) {
            loadMediaImage(media.getType(), media.getMediaImage(), media.getIsAuth());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mediaImage = (ImageView) findViewById(R.id.media_image_iv);
        authImage = (ImageView) findViewById(R.id.media_auth_iv);
    }
}
