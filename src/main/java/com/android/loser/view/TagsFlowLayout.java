/*
 * Lays out tag chips in a flow followed by one text input where new tags are typed, keeping a list
 * of MediaTag objects next to the chip views. The input is always the last child, and each chip is
 * inserted just before it, so chip order follows the order tags were added. Views are only built
 * in onFinishInflate, so the layout must come from XML for the input to exist. TagKeyListener,
 * TagClickListener and TagTextWatcher are each created with this layout; handleBackspace and
 * addTagFromInput are the package-visible operations on the input and the list. Selecting a chip
 * and then pressing backspace on an empty input removes it.
 */
package com.android.loser.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.loser.domain.media.MediaTag;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.util.ToastUtil;
import com.sydefen.framework.view.LEditText;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

public class TagsFlowLayout extends BaseFlowLayout {
	
	private Context context;
	private LayoutInflater inflater;
	
	private List<MediaTag> tags = new ArrayList<MediaTag>();
	/**
	 * Checked by addTagFromInput; the default of 6 matches its toast text.
	 */
	private int maxTags = 6;
	
	EditText inputEdit;
	private TextWatcher textWatcher;
	private MarginLayoutParams tagParams;
	private ColorStateList tagTextColor;
	
	/**
	 * Built at field initialisation, so the key listener exists by the time initViews attaches it.
	 */
	private OnClickListener tagClickListener = new TagClickListener(this);
	private OnKeyListener keyListener = new TagKeyListener(this);
	
	public TagsFlowLayout(Context context) {
		super(context);
	}

	public TagsFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagsFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void initViews() {
		context = getContext();
		inflater = LayoutInflater.from(getContext());
		
		// 10dp is used for the layout padding on all sides and for the input's horizontal padding.
		int p = AppUtil.dp2px(10.0F);
		setPadding(p, p, p, p);
		
		tagParams = createTagParams();
		
		// A separate params object, so the input's 30dp height does not change the height given to
		// tags.
		MarginLayoutParams inputParams = createTagParams();
		inputParams.height = AppUtil.dp2px(30.0F);
		
		inputEdit = new LEditText(getContext());
		inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtil.dp2px(14.0F));
		inputEdit.setTextColor(getContext().getResources().getColor(R.color.gray_4f5569));
		// A typed tag can be at most 15 characters.
		inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
		inputEdit.setBackgroundResource(R.color.transparent);
		inputEdit.setPadding(p, 0, p, 0);
		inputEdit.setMinWidth(AppUtil.dp2px(30.0F));
		inputEdit.setGravity(Gravity.CENTER_VERTICAL);
		addView(inputEdit, inputParams);
		updateHint();
		
		inputEdit.setOnKeyListener(keyListener);
	}
	
	private boolean containsTag(String tagName) {
		boolean isContain = false;
		for(int i = 0; i < tags.size(); i++) {
			// Names are compared exactly, so "Tag" and "tag" count as different tags.
			if(tagName.equals(tags.get(i).getName())) {
				isContain = true;
				break;
			}
		}
		
		return isContain;
	}
	
	private void updateHint() {
		if(tags.size() > 0) {
			inputEdit.setHint("");
		}else {
			inputEdit.setHint(R.string.str_empty_tag_tips);
		}
	}
	
	final boolean handleBackspace() {
		// Input holding only spaces counts as empty. The first backspace on it removes any
		// selected chips; with none selected it selects the last chip, so two presses delete the
		// last tag. It returns false when text remains or there are no chips.
		if(TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
			if(removeSelectedTags()) {
				return true;
			}
			
			// A child count above 1 means at least one chip sits before the input; index count-2
			// is the last chip, and the same index is used in tags.
			if(getChildCount() > 1) {
				tags.get(getChildCount() - 2).setSelected(true);
				((TextView)getChildAt(getChildCount() - 2)).setSelected(true);
				return true;
			}
		}
		
		return false;
	}
	
	private boolean removeSelectedTags() {
		boolean isRemove = false;
		// Selected chips are gathered first and removed afterwards, since removing inside the scan
		// would shift the child indices it walks.
		List<TextView> rvs = new ArrayList<TextView>();
		for(int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			if(childView instanceof TextView) {
				TextView tv = (TextView)childView;
				if(tv.isSelected()) rvs.add(tv);
			}
		}
		
		int rvsCount = rvs.size();
		for(int i = 0; i < rvsCount; i++) {
			removeView(rvs.get(i));
			//从tags中删除
			tags.remove(rvs.get(i).getTag());
		}
		
		if(rvsCount > 0) {
			isRemove = true;
		}
		
		updateHint();
		
		return isRemove;
	}
	
	final boolean addTagFromInput() {
		String tagName = inputEdit.getText().toString().trim();
		if(!TextUtils.isEmpty(tagName)) {
			// Example: with 6 tags, typing "news" shows the limit toast and leaves the text; a
			// duplicate name shows the duplicate toast; otherwise the input is cleared and the tag
			// appended. True is returned in every case, including empty input.
			if(tags.size() == maxTags) {
				ToastUtil.show3("最多输入6个标签");
			}else if(containsTag(tagName)) {
				ToastUtil.show3("此标签已存在！");
			}else {
				inputEdit.setText("");
				MediaTag newTag = new MediaTag();
				newTag.setName(tagName);
				tags.add(newTag);
				addTagView(newTag);
			}
		}
		return true;
	}
	
	private MarginLayoutParams createTagParams() {
		// Tag margins start from the base layout's bottomMargin and rightMargin values.
		MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = bottomMargin;
		lp.rightMargin = rightMargin;
		return lp;
	}
	
	public void addTagView(MediaTag tag) {
		TextView tagView = (TextView) inflater.inflate(R.layout.item_tag, null);
		tagView.setText(tag.getName());
		tagView.setSelected(tag.isSelected());
		if (tagTextColor != null) {
			tagView.setTextColor(tagTextColor);
		}
		tagView.setOnClickListener(tagClickListener);
		tagView.setTag(tag);
		// 插入到输入框之前
		this.addView(tagView, getChildCount() - 1, tagParams);
		
		updateHint();
	}
	
	public void setTags(List<MediaTag> tags) {
		// The caller's list is kept, not copied, so tags typed or removed later change that list
		// too.
		this.tags = tags;
		for(int i = 0; i < tags.size(); i++) {
			addTagView(tags.get(i));
		}
		updateHint();
	}
	
	public void removeTag(MediaTag tag) {
		// findViewWithTag matches the MediaTag that addTagView set on the chip.
		removeView(findViewWithTag(tag));
		updateHint();
	}
	
	public void setMaxTags(int maxTags) {
		this.maxTags = maxTags;
	}
	
	/**
	 * Space right of and below each tag added from now on.
	 */
	public void setTagSpacing(int spacing) {
		// Updates both the base layout's item margins and the params reused for new chips; chips
		// already shown keep their old margins.
		setItemMargins(0, 0, spacing, spacing);
		tagParams.rightMargin = spacing;
		tagParams.bottomMargin = spacing;
	}
	
	/**
	 * Text colour of each tag added from now on.
	 */
	public void setTagTextColor(ColorStateList color) {
		this.tagTextColor = color;
	}
	
	/**
	 * Height of each tag added from now on.
	 */
	public void setTagHeight(int height) {
		setItemHeight(height);
		// Only chips added after this call get the new height through tagParams.
		tagParams.height = height;
	}

	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// A new watcher is added on each attach and removed on detach, so text changes are not
		// handled while detached.
		textWatcher = new TagTextWatcher(this);
		inputEdit.addTextChangedListener(textWatcher);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		if(textWatcher != null) {
			inputEdit.removeTextChangedListener(textWatcher);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// initViews runs only here, after inflation has finished.
		initViews();
	}
}
