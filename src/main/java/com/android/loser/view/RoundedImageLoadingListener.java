/*
 * Image-loader listener that applies loaded bitmaps to ImageViews. It shows failImageRes while
 * loading, on failure, on cancel and when the bitmap is null. On success it compresses the bitmap
 * and, if rounded is set, clips it to a rounded rectangle before display. Views that are not
 * ImageViews are ignored in every callback.
 */
package com.android.loser.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.sydefen.framework.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class RoundedImageLoadingListener extends SimpleImageLoadingListener {
  private int failImageRes = 0;
  private boolean rounded = false;
  public RoundedImageLoadingListener(int failImageRes0, boolean rounded0)
  {
    super();
    failImageRes = failImageRes0 ;
    rounded = rounded0 ;
  }
  @Override
  public void onLoadingStarted(String imageUri, View view) {
    super.onLoadingStarted(imageUri, view);
    // The placeholder shown during loading is the same resource used for failures.
    if(view instanceof ImageView)
    {
      ((ImageView) view).setImageResource(failImageRes);
    }
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    super.onLoadingComplete(imageUri, view, bitmap);
    if(view instanceof ImageView)
    {
      ImageView img = (ImageView) view ;
      if(bitmap!=null)
      {
        Bitmap tmp = BitmapUtil.compress(bitmap,80);
        if(rounded)
        {
          //加载圆角图片
          Bitmap output = Bitmap.createBitmap(tmp.getWidth(),
            tmp.getHeight(), Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(output);
          Paint paint = new Paint();
          // The radius is half the width, computed with integer division. A 200x200 bitmap gets
          // radius 100 and becomes a circle. A 200x100 bitmap gets radius 100, larger than half
          // its height, so its ends are fully rounded.
          float roundPx = tmp.getWidth()/2;
          Rect rect = new Rect(0, 0, tmp.getWidth(), tmp.getHeight());
          RectF rectF = new RectF(rect);
          paint.setAntiAlias(true);
          // Starts from a fully transparent canvas, so the area outside the rounded shape stays
          // clear.
          canvas.drawARGB(0, 0, 0, 0);
          paint.setColor(0xff424242);
          // Draws the mask shape first. Only its alpha matters, since the opaque colour is
          // replaced in the next step.
          canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
          // SRC_IN keeps the bitmap's pixels only where the mask was drawn, so the mask must be
          // painted before the bitmap.
          paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
          canvas.drawBitmap(tmp, rect, rect, paint);
          img.setImageBitmap(output);
        }else{
          img.setImageBitmap(tmp);
        }
      }else{
        img.setImageResource(failImageRes);
      }
    }
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    super.onLoadingFailed(imageUri, view, failReason);
    if(view instanceof ImageView)
    {
      ((ImageView) view).setImageResource(failImageRes);
    }
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
    super.onLoadingCancelled(imageUri, view);
    if(view instanceof ImageView)
    {
      ((ImageView) view).setImageResource(failImageRes);
    }
  }
}
