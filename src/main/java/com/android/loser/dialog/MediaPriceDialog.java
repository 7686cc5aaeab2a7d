/*
 * Presents a bottom sheet for filtering media by price, edited on a private copy of the caller's
 * choice. bindData picks a price step table for the account type, builds a PriceRangeAdapter over
 * it, and refreshes the range highlight and grid visibility. The all-media option hides the price
 * grid and, on confirm, zeroes both price bounds; the priced option shows the grid. Confirm passes
 * the copy to the PriceRangeSelectListener and closes, while cancel closes without reporting.
 */
package com.android.loser.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.loser.domain.media.MediaPriceRangeSelectBean;
import com.android.loser.util.DisplayUtils;
import com.sydefen.framework.dialog.BaseDialog;
import com.shvnya.ptb.R;

public class MediaPriceDialog extends BaseDialog implements View.OnClickListener
{
    /**
     * Each table lists ascending price bounds. Integer.MAX_VALUE marks an open top, which
     * formatRange turns into an "and above" label.
     */
    public static final long[] PRICE_STEPS_TYPE1 = new long[] { 0, 5000, 10000, 20000, 30000, 50000, 100000, 300000,
            500000, 700000, 1000000, Integer.MAX_VALUE };

    public static final long[] PRICE_STEPS_TYPE2 = new long[] { 0, 5000, 10000, 20000, 30000, 50000, 100000, 300000,
            500000, 700000, 1000000, Integer.MAX_VALUE };

    /**
     * This table steps from 100000 straight to 500000 and then 1000000, so it has ten bounds where
     * the other two have twelve.
     */
    public static final long[] PRICE_STEPS_TYPE3 = new long[] { 0, 5000, 10000, 20000, 30000, 50000, 100000, 500000,
            1000000, Integer.MAX_VALUE };

    Context context;
    private TextView allMediaTv;
    private TextView havePriceMediaTv;
    private TextView priceRangeTitleTv;
    private GridView priceGrid;
    private PriceRangeSelectListener listener;
    /**
     * Null until bindData runs; after that it is a dialog-owned copy.
     */
    MediaPriceRangeSelectBean selection;

    private int accountType;

    public MediaPriceDialog(Context context, View contentView)
    {
        super(context, contentView);
        this.context = context;
        allMediaTv = (TextView) contentView.findViewById(R.id.all_media_tv);
        havePriceMediaTv = (TextView) contentView.findViewById(R.id.have_price_media_tv);
        priceRangeTitleTv = (TextView) contentView.findViewById(R.id.price_range_title_tv);
        priceGrid = (GridView) contentView.findViewById(R.id.media_price_gv);
    }

    public static MediaPriceDialog create(Activity activity)
    {
        View contentView = View.inflate(activity, R.layout.dialog_media_price_select, null);
        return new MediaPriceDialog(activity, contentView);
    }

    /**
     * Builds the label for one range, showing bounds of 10000 or more in units of 10000 (万).
     * Examples: end 0 gives 不限; (1000000, Integer.MAX_VALUE) gives 100万以上; (0, 5000) gives 5000以下;
     * (5000, 10000) gives 5000-1万; (10000, 20000) gives 1万-2万. Integer division drops remainders,
     * so an end of 15000 shows as 1万.
     */
    String formatRange(long start, long end)
    {
        StringBuilder label = new StringBuilder();
        if (end == 0) {
            label.append("不限");
        } else if (end == Integer.MAX_VALUE) {
            label.append(start / 10000 + "万以上");
        } else if (end < 10000) {
            label.append(end + "以下");
        } else {
            long wanEnd = end / 10000;
            long wanStart = start / 10000;
            if (wanStart > 0) {
                label.append(wanStart + "万-" + wanEnd + "万");
            } else {
                label.append(start + "-" + wanEnd + "万");
            }
        }
        return label.toString();
    }

    private void resolveAnimStyle()
    {
        allMediaTv.setSelected(selection.getMediaRange() == 0);
        havePriceMediaTv.setSelected(selection.getMediaRange() == 1);
    }

    /**
     * Ignores a tap on the option already chosen, so the highlight and visibility refresh only on
     * a real change.
     */
    private void selectMediaRange(int range)
    {
        if (range != selection.getMediaRange()) {
            selection.setMediaRange(range);
            resolveAnimStyle();
            updateVisibility();
        }
    }

    private void copySelection(MediaPriceRangeSelectBean selection)
    {
        this.selection = new MediaPriceRangeSelectBean();
        if (selection != null) {
            this.selection.setMediaRange(selection.getMediaRange());
            this.selection.setPriceStart(selection.getPriceStart());
            this.selection.setPriceEnd(selection.getPriceEnd());
        }
    }

    private void updateVisibility()
    {
        // INVISIBLE rather than GONE keeps the grid's space, so the sheet height stays the same
        // when switching options.
        if (selection.getMediaRange() == 0) {
            priceRangeTitleTv.setVisibility(View.INVISIBLE);
            priceGrid.setVisibility(View.INVISIBLE);
        } else {
            priceRangeTitleTv.setVisibility(View.VISIBLE);
            priceGrid.setVisibility(View.VISIBLE);
        }
    }

    public void bindData(int accountType, MediaPriceRangeSelectBean selection)
    {
        this.accountType = accountType;
        copySelection(selection);
        // Types 1 and 2 use their own tables, direct types as judged by DisplayUtils.isDirectType
        // use TYPE3, and any other type passes null steps to the adapter.
        long[] steps = accountType == 1 ? PRICE_STEPS_TYPE1 : accountType == 2 ? PRICE_STEPS_TYPE2 : DisplayUtils
                .isDirectType(accountType) ? PRICE_STEPS_TYPE3 : null;
        priceGrid.setAdapter(null);
        priceGrid.setAdapter(new PriceRangeAdapter(this, steps));
        resolveAnimStyle();
        updateVisibility();
    }

    @Override
    public void initViews(View popupView)
    {
        popupView.findViewById(R.id.all_media_tv).setOnClickListener(this);
        popupView.findViewById(R.id.have_price_media_tv).setOnClickListener(this);
        popupView.findViewById(R.id.normal_select_cancel_tv).setOnClickListener(this);
        popupView.findViewById(R.id.normal_select_ensure_tv).setOnClickListener(this);
    }

    public void setListener(PriceRangeSelectListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected int getAnimRes()
    {
        return R.style.style_bottom_dialog;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.all_media_tv:
                selectMediaRange(0);
                break;
            case R.id.have_price_media_tv:
                selectMediaRange(1);
                break;
            case R.id.normal_select_cancel_tv:
                dismiss();
                break;
            case R.id.normal_select_ensure_tv:
                // When all media is chosen the price bounds are zeroed, so a range picked earlier
                // in the grid is not reported.
                if (selection.getMediaRange() == 0) {
                    selection.setPriceStart(0L);
                    selection.setPriceEnd(0L);
                }
                if (listener != null) {
                    listener.onSelect(selection);
                }
                dismiss();
                break;
        }
    }
}
