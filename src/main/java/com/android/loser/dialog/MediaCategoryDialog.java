/*
 * Presents media categories in a bottom sheet, three per list row, with the current category
 * highlighted. setCategories stores the selected index and builds a CategoryAdapter. The adapter
 * and CategoryItemClickListener read and update selectedIndex and selectListener directly, which
 * is why those fields are package-private. The cancel button only closes the sheet.
 */
package com.android.loser.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.android.loser.domain.recom.MediaCategoryBean;
import com.sydefen.framework.dialog.BaseDialog;
import com.shvnya.ptb.R;

import java.util.List;

public class MediaCategoryDialog extends BaseDialog implements View.OnClickListener
{

    private Context context;
    /**
     * Index into the category list, not a row; the adapter compares each cell's index against it.
     * It defaults to the first category.
     */
    int selectedIndex = 0;
    CategorySelectListener selectListener;
    private ListView listView;
    /**
     * One handler is shared by every category cell, and the cell's tag tells it which index was
     * tapped.
     */
    View.OnClickListener itemClickListener = new CategoryItemClickListener(this);

    public MediaCategoryDialog(Context context, View contentView)
    {
        super(context, contentView);
        this.context = context;
        listView = (ListView) contentView.findViewById(R.id.listview);

    }

    public static MediaCategoryDialog create(Activity activity)
    {
        View contentView = View.inflate(activity, R.layout.dialog_media_category_select, null);
        return new MediaCategoryDialog(activity, contentView);
    }

    @Override
    public void initViews(View popupView)
    {
        popupView.findViewById(R.id.normal_select_cancel_tv).setOnClickListener(this);
    }

    public void setSelectListener(CategorySelectListener selectListener)
    {
        this.selectListener = selectListener;
    }

    /**
     * The index is set before the adapter is built, so the first render already highlights it.
     */
    public void setCategories(List<MediaCategoryBean> categories, int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
        listView.setAdapter(new CategoryAdapter(this, context, categories));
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
            case R.id.normal_select_cancel_tv:
                dismiss();
                break;
        }
    }
}
