/*
 * Fills the flow layout with clickable hot word labels. setHotWords calls arrangeWords, which
 * reverses the list and puts each word into one of four size buckets by its position. It then
 * draws the words out in random order, while pickRandomIndex tries to avoid repeating the bucket
 * of the last two picks. Each word becomes a text view whose size and color come from its bucket,
 * added with params built from the inherited item height and margins.
 */
package com.android.loser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.android.loser.domain.media.MediaHotWord;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 公开媒体关键词流式布局
 */
public class MediaHotWordFlowLayout extends BaseFlowLayout {

    /**
     * Sizes in dp, indexed by a word's bucket. textColors uses the same index, and
     * textSizes.length sets the number of buckets.
     */
    private int[] textSizes =new int[]{30,25,20,16};
    private int[] textColors =new int[]{R.color.red_ff3d00,R.color.red_ff7144,
            R.color.gray_464646,R.color.gray_646464};
    /**
     * A working list that each arrangeWords call fills and then empties.
     */
    private List<MediaHotWord> pendingWords = new ArrayList<>();
    /**
     * Buckets of the two most recent picks. They are kept across calls, so a later call starts
     * from the earlier history.
     */
    private int previousSizePosition = -1;
    private int lastSizePosition = -1;

    public MediaHotWordFlowLayout(Context context) {
        super(context);
    }

    public MediaHotWordFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaHotWordFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private List<MediaHotWord> arrangeWords(List<MediaHotWord> words) {
        int size = words.size();
        //逆序处理
        for (int i = size - 1; i >= 0; i--) {
            pendingWords.add(words.get(i));
        }
        //分四个阶段 [0 ~ textSizes.length-1]
        float factor = (float) size / textSizes.length;
        // Bucket j takes the reversed positions below (j + 1) * factor. With 10 words the factor
        // is 2.5, so positions 0-2 go to bucket 0, 3-4 to bucket 1, 5-7 to bucket 2 and 8-9 to
        // bucket 3. The last words of the input therefore get the largest size.
        for (int i = 0; i < size; i++) {
            MediaHotWord word=pendingWords.get(i);
            for (int j = 0; j < textSizes.length; j++) {
                if (i < (j + 1) * factor) {
                    word.setTextSizePosition(j);
                    break;
                }
            }
        }
        List<MediaHotWord> sortedList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Each pick removes the chosen word, so the pending list shrinks to empty and each
            // word is used exactly once.
            int randomIndex = pickRandomIndex(pendingWords.size());
            MediaHotWord hotWord = pendingWords.get(randomIndex);
            // showPosition records the word's final place in the shuffled order.
            hotWord.setShowPosition(i);
            sortedList.add(hotWord);
            pendingWords.remove(hotWord);
        }
        return sortedList;
    }

    private int pickRandomIndex(int size) {
        // A single remaining word is returned directly and leaves the bucket history unchanged.
        if (size == 1) {
            return 0;
        }
        int randomIdx = new Random().nextInt(size);
        int sizeIdx = pendingWords.get(randomIdx).getTextSizePosition();
        // One draw plus up to five retries. If all six draws hit a recently used bucket, the last
        // draw is kept anyway.
        for (int i = 0; i < 5; i++) {
            if (sizeIdx != lastSizePosition && sizeIdx != previousSizePosition) {
                break;
            }
            randomIdx = new Random().nextInt(size);
            sizeIdx = pendingWords.get(randomIdx).getTextSizePosition();
        }
        previousSizePosition = lastSizePosition;
        lastSizePosition = sizeIdx;
        return randomIdx;
    }

    public void setHotWords(List<MediaHotWord> hotWords, OnClickListener listener) {
        List<MediaHotWord> arrangeWords= arrangeWords(hotWords);
        ViewGroup.MarginLayoutParams layoutParams;
        // itemHeight and the margins are read here, so setItemHeight and setItemMargins must be
        // called before this to take effect. One params object is shared by every label added
        // below.
        if (itemHeight > 0) {
            layoutParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, itemHeight);
        } else {
            layoutParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;

        // Labels are appended after any existing children; earlier words are not removed.
        for (int i = 0; i < arrangeWords.size(); i++) {
            MediaHotWord hotWord = arrangeWords.get(i);
            LTextView textView = new LTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizes[hotWord.getTextSizePosition()]);
            textView.setText(hotWord.getHotword());
            textView.setTextColor(getResources().getColor(textColors[hotWord.getTextSizePosition()]));
            textView.setPadding(0, 0, 0, 0);
            // With a fixed item height, bottom gravity places each word at the bottom of its box,
            // so words of different sizes in a row line up along the bottom.
            textView.setGravity(Gravity.BOTTOM);
            textView.setOnClickListener(listener);
            addView(textView, layoutParams);
        }
    }
}
