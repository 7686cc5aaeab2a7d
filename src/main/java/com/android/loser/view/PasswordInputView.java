/*
 * An EditText drawn as a row of six password cells. It draws vertical dividers between the cells
 * and one filled dot for each character typed. onTextChanged records the text length and calls
 * invalidate, so onDraw repaints the dots after each edit.
 */
package com.android.loser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sydefen.framework.util.AppUtil;

public class PasswordInputView extends EditText {
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG) ;
    private int lineWidth = AppUtil.dp2px(0.5f);
    private int lineColor = 0xFF252525 ;
    private int digitCount = 6 ;
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG) ;
    private int dotColor = 0xFF252525 ;
    private float dotRadius = AppUtil.dp2px(6) ;
    /**
     * Updated in onTextChanged, and it sets how many dots onDraw paints.
     */
    private int inputLength = 0 ;
    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        dotPaint.setStrokeWidth(dotRadius);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画格子
        int w = getWidth();
        int h = getHeight() ;
        // Draws digitCount - 1 dividers, five for six cells. At w = 600 they fall at x = 100, 200,
        // 300, 400 and 500.
        for(int i=1;i<digitCount;i++)
        {
            // w * i / digitCount is integer division before widening to float, so positions round
            // down to whole pixels.
            float x1 = w * i / digitCount ;
            float y1 = 0 ;
            float y2 = (float)h ;
            canvas.drawLine(x1,y1,x1,y2,linePaint);
        }
        //画dot
        float cY = h/2 ;
        float cX = w / digitCount / 2 ;
        for(int i=0;i<inputLength;i++)
        {
            // Dot i sits at the centre of cell i. At w = 600, cX = 50, so dots fall at 50, 150,
            // 250 and so on, vertically centred at h/2.
            float iCX = w * i / digitCount + cX ;
            canvas.drawCircle(iCX,cY,dotRadius,dotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Tracks the full text length, not the change, then invalidates so the dot count redraws.
        inputLength = text.toString().length() ;
        invalidate();
    }
}
