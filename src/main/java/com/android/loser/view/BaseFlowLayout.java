/*
 * Arranges children left to right and wraps them into rows when the next child plus its horizontal
 * margins would pass the available width. onMeasure measures every child and sizes the layout to
 * the widest row and the sum of the row heights. onLayout repeats the same row split against the
 * laid-out width and places each child inside its margins. Both passes cast child params to
 * MarginLayoutParams, so children added in code must carry that type. Subclasses build children
 * from the protected item height and margin fields.
 */
package com.android.loser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BaseFlowLayout
 * @Description: 流式布局基类
 */
public abstract class BaseFlowLayout extends ViewGroup {

    /**
     * Parallel lists rebuilt on every layout pass: entry i of rows holds the children of row i,
     * and entry i of rowHeights holds that row's tallest child plus its vertical margins.
     */
    private List<List<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();
    /**
     * Not read by this class; the shown subclass copies this value and the margin fields into the
     * params of the children it adds.
     */
    protected int itemHeight;
    protected int topMargin;
    protected int bottomMargin;
    protected int leftMargin;
    protected int rightMargin;
    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int paddingBottom;


    public BaseFlowLayout(Context context) {
        super(context);
    }


    public BaseFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public BaseFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemMargins(int left, int top, int right, int bottom) {
        this.leftMargin = left;
        this.topMargin = top;
        this.rightMargin = right;
        this.bottomMargin = bottom;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Makes XML-inflated children get MarginLayoutParams, which the casts in onMeasure and
        // onLayout rely on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        rows.clear();
        rowHeights.clear();

        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();

        // 遍历所有的孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 如果已经需要换行
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Wrap example: at width 300, children 100 and 120 wide with margins of 5 on each side
            // take 110 and 130, for 240 in all. A third child 90 wide gives 240 + 100 = 340 > 300,
            // so it starts row two.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                rowHeights.add(lineHeight);
                rows.add(lineViews);
                lineWidth = 0;
                // The new row starts at zero width; the child's own width is added just below, and
                // its height seeds the row height.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                + lp.bottomMargin);
            lineViews.add(child);
        }
        // 记录最后一行
        rowHeights.add(lineHeight);
        // The last row is never closed inside the loop, so it is stored here. With no children,
        // this stores one empty row of height 0.
        rows.add(lineViews);

        // 设置子View的位置
        int left = 0;
        int top = 0;
        // 获得行数
        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);

            int lineViewsSize = lineViews.size();
            for (int j = 0; j < lineViewsSize; j++) {
                View child = lineViews.get(j);
                // GONE children were still counted when rows were split above, but they are not
                // placed.
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                // Moves the x offset past this child and both of its horizontal margins. The
                // offset is reset to 0 when the next row starts.
                left += child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
            }
            left = 0;
            top += lineHeight;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        int cCount = getChildCount();
        int viewWidth = 0;
        int totalW = 0;
        int totalH = 0;
        int lineW = 0;
        int lineH = 0;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // Each child is measured against this layout's own specs before its size and margins
            // are read.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            viewWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int viewHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // 如果需要换行
            if (lineW + viewWidth > sizeWidth) {
                totalW = Math.max(totalW, lineW);
                totalH += lineH;
                lineW = viewWidth;
                lineH = viewHeight;
            } else {
                // 叠加行宽
                lineW += viewWidth;
                lineH = Math.max(lineH, viewHeight);
            }

            // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == cCount - 1) {
                // Only the last child closes the final row, so with no children the totals stay 0
                // by 0.
                totalW = Math.max(totalW, lineW);
                totalH += lineH;
            }
        }
        // The spec mode is not consulted; the size set is always the computed row totals.
        setMeasuredDimension(totalW, totalH);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Only stores the values for subclasses. super is not called, so the view's own padding
        // stays as it was.
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingTop = top;
        this.paddingBottom = bottom;
    }

}
