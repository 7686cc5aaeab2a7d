/*
 * Lets a buyer rate a finished media order and publish a comment. initViews wires the views and
 * hands this activity to the text, rating and checkbox listener classes, which can reach the
 * package-private fields such as descScore, ontimeScore and anonymous. initListeners then reads
 * the serialized order extra, fills in product, seller and price, and preselects quality 1.
 * updatePublishButton keeps publishing disabled until there is text and both ratings. Publishing
 * posts every field to api/comment/publish, and leaving with input entered goes through a confirm
 * dialog.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.ByteLengthInputFilter;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.view.LCheckBox;
import com.sydefen.framework.view.LEditText;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class AddMediaOrderCommentActivity extends LoserBaseActivityWithTitleBar {

	RelativeLayout rootLayout;
	
	LTextView contentLengthView;
	private LEditText contentInput;
    
    private LinearLayout qualityLayout2;
    private LTextView qualityTextView2;
    private LinearLayout qualityLayout1;
    private LTextView qualityTextView1;
    private LinearLayout qualityLayout0;
    private LTextView qualityTextView0;
    
    private LTextView sellerNameView;
    private LTextView orderPriceView;
    private MediaTextView titleView;
    private MediaImageView mediaImage;
    
    private LCheckBox anonymousCheckBox;
    
    private RatingBar priceRatingBar;
    private RatingBar timeRatingBar;
    /**
     * Selected quality level, 1 to 3 after normal setup. 0 means none, and starting at 0 makes the
     * first inflateView(1) call take effect.
     */
    private int commentQuality = 0;
    /**描述相符的星级*/
    float descScore = 0F;
    /**按时发布的星级*/
    float ontimeScore = 0F;
    /**是否匿名评论，默认匿名*/
    int anonymous = 1;
    
    private LTextView publishButton;
    
    OrderListBean orderBean;
    /**离开提示的Dialog*/
    private CenterConfirmDialog commentDialog;
    
    private TextWatcher commentTextWatcher;
    
    /**
     * Passed by value to ByteLengthInputFilter when the views are built, so changing it afterwards
     * does not change the filter already installed.
     */
    int maxLength = 400;
    
    /**
     * Selects one of the three quality options and returns early when the level is unchanged.
     * Level 1 highlights qualityTextView0, 2 highlights qualityTextView1 and 3 highlights
     * qualityTextView2, matching type_ll0 to type_ll2 in onClick. Exactly one is selected
     * afterwards.
     */
    private void inflateView(int quality) {
    	if(quality == commentQuality) {
    		return;
    	}
    	commentQuality = quality;
		qualityTextView0.setSelected(commentQuality == 1);
		qualityTextView1.setSelected(commentQuality == 2);
		qualityTextView2.setSelected(commentQuality == 3);
    }
	
	/**
	 * The order travels under the extra key OrderListBean, which initListeners reads back with
	 * getSerializableExtra.
	 */
	public static void start(Context context, OrderListBean orderBean) {
		Intent intent = new Intent(context, AddMediaOrderCommentActivity.class);
		intent.putExtra("OrderListBean", orderBean);
		context.startActivity(intent);
	}
	
	/**
	 * Publishes the comment. It shows the empty-state overlay on rootLayout, then posts the
	 * product, order-detail and seller ids with the trimmed text, quality, both star scores and
	 * the anonymous flag. The reply goes to OrderCommentSubmitCallback through this activity's
	 * handler.
	 */
	private void initSwipeBack() {
		String content = contentInput.getText().toString().trim();
		showEmptyView(rootLayout);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("productId", orderBean.getProductInfo().getId());
		param.put("orderDetailId", orderBean.getOrderInfo().getOrderDetailId());
		param.put("sellerId", orderBean.getSellerInfo().getUserId());
		param.put("content", content);
		param.put("commentQuality", commentQuality);
		param.put("descScore", descScore);
		param.put("ontimeScore", ontimeScore);
		param.put("isAnonymous", anonymous);
		HttpClient.getInstance().post("api/comment/publish", param, handler, new OrderCommentSubmitCallback(this));
	}

	/**
	 * First resets the button to the disabled grey look. It then re-enables it with the yellow
	 * background only when the trimmed text is non-empty and both scores are non-zero. For
	 * example, text with descScore 4 and ontimeScore 0 stays disabled.
	 */
	final void updatePublishButton() {
		publishButton.setEnabled(false);
		publishButton.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
		publishButton.setBackgroundResource(R.color.gray_e9e9e9);
		if(!TextUtils.isEmpty(contentInput.getText().toString().trim()) && descScore != 0F && ontimeScore != 0F) {
			publishButton.setEnabled(true);
			publishButton.setTextColor(getResources().getColor(R.color.gray_252525));
			publishButton.setBackgroundResource(R.drawable.rectangle_yellow_ffc72f);
		}
	}
	
	/**
	 * Builds the leave-confirmation dialog on first use and reuses it afterwards, so its listener
	 * is attached only once.
	 */
	private void showExitDialog() {
		if(commentDialog == null) {
			commentDialog = CenterConfirmDialog.create(this);
			commentDialog.setListener(new OrderCommentActionListener(this));
		}
		commentDialog.show();
	}
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_add_media_order_comment);
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		
		contentLengthView = (LTextView) findViewById(R.id.content_length_tv);
		contentInput = (LEditText) findViewById(R.id.input_et);
		
	    // The three quality rows and the publish button send their clicks to this activity's
	    // onClick.
	    qualityLayout2 = (LinearLayout) findViewById(R.id.type_ll2);
	    qualityLayout2.setOnClickListener(this);
	    qualityTextView2 = (LTextView) findViewById(R.id.type_tv2);
	    qualityLayout1 = (LinearLayout) findViewById(R.id.type_ll1);
	    qualityLayout1.setOnClickListener(this);
	    qualityTextView1 = (LTextView) findViewById(R.id.type_tv1);
	    qualityLayout0 = (LinearLayout) findViewById(R.id.type_ll0);
	    qualityLayout0.setOnClickListener(this);
	    qualityTextView0 = (LTextView) findViewById(R.id.type_tv0);
	    
	    sellerNameView = (LTextView) findViewById(R.id.seller_name_tv);
	    orderPriceView = (LTextView) findViewById(R.id.order_price_tv);
	    titleView = (MediaTextView) findViewById(R.id.title_tv);
	    mediaImage = (MediaImageView) findViewById(R.id.media_image_miv);
	    
	    publishButton = (LTextView) findViewById(R.id.publish_tv);
	    publishButton.setOnClickListener(this);
	    
		anonymousCheckBox = (LCheckBox) findViewById(R.id.anonymous_cb);
		anonymousCheckBox.setOnCheckedChangeListener(new AddMediaOrderCommentCheckListener(this));
		
		commentTextWatcher = new CommentTextWatcher(this);
		contentInput.addTextChangedListener(commentTextWatcher);
		// Input is capped by ByteLengthInputFilter at maxLength. setFilters replaces any filters
		// the view already had.
		contentInput.setFilters(new InputFilter[]{new ByteLengthInputFilter(maxLength)});
		
		priceRatingBar = (RatingBar) findViewById(R.id.price_des_pb);
		priceRatingBar.setOnRatingBarChangeListener(new CommentServiceRatingListener(this));
		timeRatingBar = (RatingBar) findViewById(R.id.publish_time_pb);
		timeRatingBar.setOnRatingBarChangeListener(new CommentSecondRatingListener(this));
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	protected void initData() {
		// The back arrow goes through onClick to onBackPressed, so the same leave check applies to
		// it.
		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		((TextView) findViewById(R.id.title_common_title_tv)).setText("评价");
	}

	@Override
	protected void initListeners() {
		// Without the order extra there is nothing to rate, so the screen closes at once.
		orderBean = (OrderListBean) getIntent().getSerializableExtra("OrderListBean");
		if(orderBean == null) {
			finish();
			return;
		}
		ProductInfoBean product = orderBean.getProductInfo();
    	// When the product is missing, inflateView(1) and updatePublishButton are skipped, so
    	// quality stays 0 and the button keeps its layout state.
    	if(product == null) {
    		return;
    	}
    	mediaImage.loadMedia(product);
    	titleView.setMedia(product);
    	String sellerName = orderBean.getSellerInfo().getUserName();
    	sellerNameView.setText("卖家：" + sellerName);
    	orderPriceView.setText(FormatUtils.formatPriceWithSymbol(orderBean.getOrderInfo().getPayablePrice()));
    	// Preselects the first quality option. It takes effect because commentQuality starts at 0.
    	inflateView(1);
    	
    	updatePublishButton();
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on every touch in the window before normal dispatch, so the event
        // still reaches its target.
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

	@Override
	public void onBackPressed() {
		// Leaves directly only when nothing was entered: the trimmed text is empty and both scores
		// are still 0. Quality and anonymity are not checked. Otherwise the confirm dialog
		// decides.
		if(TextUtils.isEmpty(contentInput.getText().toString().trim()) && descScore == 0F && ontimeScore == 0F) {
			super.onBackPressed();
		}else {
			showExitDialog();
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// type_ll0, type_ll1 and type_ll2 map to quality levels 1, 2 and 3, and publish_tv sends
		// the comment.
		switch (v.getId()) {
		case R.id.title_common_left_ib:
			onBackPressed();
			break;
		case R.id.type_ll0:
			inflateView(1);
			break;
			
		case R.id.type_ll1:
			inflateView(2);
			break;
			
		case R.id.type_ll2:
			inflateView(3);
			break;
			
		case R.id.publish_tv:
			initSwipeBack();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

}
