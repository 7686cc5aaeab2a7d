/*
 * Binds each BaseMedia to a recycled row. The avatar gets a placeholder chosen by mediaType, the
 * name goes through highlightKeyword, then come the brief and an add button whose state follows
 * isCollection. A tap on add calls the fragment with the media and its row position; keyword comes
 * from BaseMediaAdapter.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.fragment.media.AddMediaSearchFragment;
import com.sydefen.framework.image.ImageLoaderManager;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * Rows of searched weixin (mediaType 1) or weibo (2) media, the keyword shown in red in each name.
 * With a fragment, each row has an add button that adds its media to the library through it; a
 * media already collected shows as added.
 */
public class MediaSearchAdapter extends BaseMediaAdapter<BaseMedia> {

    private AddMediaSearchFragment fragment;
    private int mediaType;

    public MediaSearchAdapter(Context context, AddMediaSearchFragment fragment, int mediaType, List<BaseMedia> medias) {
        super(context, medias);
        this.fragment = fragment;
        this.mediaType = mediaType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_media_search, null);
        }
        final BaseMedia media = items.get(position);
        // A mediaType of 2 uses the Weibo placeholder; any other value uses the Weixin one.
        ImageLoaderManager.getInstance().display(media.getMediaImage(), (ImageView) convertView.findViewById(R.id.user_cover_iv),
                mediaType == 2 ? R.mipmap.icon_media_default_wb : R.mipmap.icon_media_default_wx);
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(highlightKeyword(media.getMediaName()));
        ((TextView) convertView.findViewById(R.id.content_tv)).setText(media.getBrief());

        TextView addTv = (TextView) convertView.findViewById(R.id.add_tv);
        if (fragment == null) {
            addTv.setVisibility(View.GONE);
        } else {
            addTv.setVisibility(View.VISIBLE);
            addTv.setText(media.isCollection() ? R.string.media_search_added : R.string.media_search_add);
            // A collected media gets a disabled button, so the row cannot add it again.
            addTv.setEnabled(!media.isCollection());
            // A new listener on each bind captures this row's media and position, so a recycled
            // row never adds the media it showed before.
            addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.addMediaToLibrary(media, position);
                }
            });
        }
        return convertView;
    }

    private CharSequence highlightKeyword(String name) {
        // A null name, or a null or empty keyword, is returned unchanged.
        if (name == null || TextUtils.isEmpty(keyword)) {
            return name;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        // Matching is case-sensitive, through String.indexOf.
        int index = name.indexOf(keyword);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_ff3d00)), index,
                    index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so matches never overlap: keyword "aa" in
            // "aaaa" colours 0 to 2 and 2 to 4. An empty keyword is caught above, so the loop
            // always moves forward.
            index = name.indexOf(keyword, index + keyword.length());
        }
        return builder;
    }
}
