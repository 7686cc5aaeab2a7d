/*
 * Builds the home screen header: a banner carousel with dots, a headline ticker, a tab row and two
 * recommendation panels, plus buy and sell entries. onFinishInflate looks up every child and wires
 * the clicks, so it must run before any setter, or the setters hit null fields. Callers then push
 * data through setBanners, setBannerImages, setTabTitles and setHeadlines. onClick sends taps to
 * login, buy, sell or banner screens. The left and right panels fall back to default screens when
 * no banner is stored. Several paths cast getContext() to Activity, so the view must be hosted
 * directly in an Activity.
 */
package com.android.loser.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.android.loser.UserManager;
import com.android.loser.activity.me.LoginActivity;
import com.android.loser.activity.me.MyBindMediasActivity;
import com.android.loser.activity.recom.BeWellReceivedMediaTopActivity;
import com.android.loser.activity.recom.BuyMediaChooseCategoryActivity;
import com.android.loser.activity.recom.SellerTopActivity;
import com.android.loser.domain.AppLinkRouter;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.domain.recom.BannerBean;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.view.AutoScrollView;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LLinearLayout;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页headerview
 */
public class HomeHeaderView extends LLinearLayout {
    // 轮播图
    private AutoScrollView bannerView ;
    private LinearLayout dotsLayout ;
    private LinearLayout leftLayout ;
    private LinearLayout rightLayout ;
    private CommonTopTabLl tabLayout ;
    private LImageView leftRecomImage ;
    private LImageView rightRecomImage ;
    private LImageView headlineImage ;
    private LTextView buyMediaText;
    private LTextView saleMediaText;
    private LTextView leftRecomTitle,leftRecomContent;
    private LTextView rightRecomTitle,rightRecomContent;
    private BannerBean leftBanner,rightBanner;
    private ViewFlipper headlineFlipper;

    public HomeHeaderView(Context context) {
        super(context);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonTopTabLl getTabLayout(){
        return tabLayout ;
    }

    /**
     * Stores both banners even when null, because onClick checks these fields to pick banner
     * routing or a fallback screen. Image and text are filled only for non-null banners. A null
     * banner leaves that panel showing whatever it showed before.
     */
    public void setBanners(BannerBean left , BannerBean right) {
        leftBanner = left ;
        rightBanner = right ;
        if(left!=null){
            ImageLoaderManager.getInstance().display(left.getImg(), leftRecomImage, R.mipmap.bg_loading_small);
            leftRecomTitle.setText(left.getTitle());
            leftRecomContent.setText(left.getContent());
        }
        if(right!=null){
            ImageLoaderManager.getInstance().display(right.getImg(), rightRecomImage, R.mipmap.bg_loading_small);
            rightRecomTitle.setText(right.getTitle());
            rightRecomContent.setText(right.getContent());
        }

    }

    public void setBannerImages(List<BannerBean> banners){
        // Stops the carousel and clears the old dots first, so a rebuild never mixes old and new
        // pages. banners must not be null, since size() is called on it directly.
        bannerView.stopScroll();
        dotsLayout.removeAllViews();
        List<View> list = new ArrayList<>();
        // An empty list hides the whole header, not just the carousel. The setHeadlines call can
        // flip visibility again, so the final state depends on which setter ran last.
        if(banners.size()==0){
            this.setVisibility(GONE);
        }else{
            this.setVisibility(VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                ImageView img = new ImageView(getContext());
                final BannerBean bannerBean = banners.get(i);
                // Each page gets its own listener bound to its own bean, so a tap routes to the
                // banner shown on that page.
                img.setOnClickListener(new BannerClickListener(this, bannerBean));
                ImageLoaderManager.getInstance().display(bannerBean.getImg(), img, R.mipmap.bg_loading_big);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                list.add(img);
            }
            // Passes the freshly built image views together with dotsLayout, so the carousel can
            // rebuild its dots from the new page list.
            bannerView.start( (Activity)getContext(),list, 2000, dotsLayout);
        }

    }

    /**
     * Copies the same titles into this header's tab row and into the second row passed in, and
     * selects index 0 in both so they start in step. A null or empty list hides only this header's
     * row and leaves tabLayoutOfTop untouched. When titles exist, tabLayoutOfTop must be non-null.
     */
    public void setTabTitles(List<BannerBean> banners,CommonTopTabLl tabLayoutOfTop){
        if(banners == null || banners.size()==0){
            tabLayout.setVisibility(View.GONE);
        }else{
            tabLayout.setVisibility(View.VISIBLE);
            // 分类
            String[] tabs = new String[banners.size()];
            for (int i=0;i<banners.size();i++){
                tabs[i] = banners.get(i).getTitle();
            }
            tabLayout.setTabs(tabs);
            // Clears any earlier selection before choosing tab 0, so a rebuilt row does not keep a
            // stale highlight.
            tabLayout.clearSelection();
            tabLayout.selectTab(0, false);

            tabLayoutOfTop.setTabs(tabs);
            tabLayoutOfTop.clearSelection();
            tabLayoutOfTop.selectTab(0, false);
        }
    }

    /**
     * Fills the flipper with pages of two headlines each, using integer division. For example, 5
     * headlines make 5/2 = 2 pages showing items 0 to 3, and item 4 is not shown. A single
     * headline gives 0 pages, yet the header is still made visible.
     */
    public void setHeadlines(List<PtbMediaArticle> headlines){
        if(headlines!=null && headlines.size()!=0){
            // Stops flipping and removes old pages before adding new ones, so repeated calls do
            // not stack pages.
            headlineFlipper.stopFlipping();
            headlineFlipper.removeAllViews();
            setVisibility(View.VISIBLE);
            for(int i=0;i<headlines.size()/2;i++){
                View guide_item = View.inflate(getContext(), R.layout.view_home_headline_recom_item, null);
                // The names cross over: ll0, title0 and type0 come from the ids ending in 1, and
                // ll1, title1 and type1 from the ids ending in 0. So the slot with ids ending in 0
                // gets headline 2i, and the slot ending in 1 gets headline 2i+1.
                LinearLayout ll0 = (LinearLayout) guide_item.findViewById(R.id.headline_ll1);
                LTextView title0 = (LTextView) guide_item.findViewById(R.id.headline_title1);
                LTextView type0 = (LTextView) guide_item.findViewById(R.id.headline_type1);
                LinearLayout ll1 = (LinearLayout) guide_item.findViewById(R.id.headline_ll0);
                LTextView title1 = (LTextView) guide_item.findViewById(R.id.headline_title0);
                LTextView type1 = (LTextView) guide_item.findViewById(R.id.headline_type0);
                PtbMediaArticle headLine0 = headlines.get(i * 2);
                title1.setText(headLine0.getTitle());
                type1.setText(headLine0.getName());
                // The tag carries the article to the shared clickListener2, which serves every row
                // without a per-row listener.
                ll1.setTag(headLine0);
                ll1.setOnClickListener(clickListener2);
                PtbMediaArticle headLine1 = headlines.get(i * 2 + 1);
                title0.setText(headLine1.getTitle());
                type0.setText(headLine1.getName());
                ll0.setTag(headLine1);
                ll0.setOnClickListener(clickListener2);
                RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                headlineFlipper.addView(guide_item, startParams);
            }

            //向上滚动
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            // The outgoing page moves from 0 up to -1.0 of its own height over 400 ms. The
            // incoming animation below starts 1.0 of its own height lower and rises to 0. Together
            // they give an upward roll.
            animation.setDuration(400);
            headlineFlipper.setOutAnimation(animation);

            TranslateAnimation animation2 = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation2.setDuration(400);
            // The flipper moves to the next two-headline page every 3000 ms, and startFlipping is
            // called only after both animations are set.
            headlineFlipper.setFlipInterval(3000);
            headlineFlipper.setInAnimation(animation2);
            headlineFlipper.startFlipping();
        }else{
            // A null or empty list hides the whole header view.
            this.setVisibility(View.GONE);
        }
    }

    /**
     * A field initializer, so it runs during construction, before onFinishInflate attaches it to
     * headlineImage. The headline rows created in setHeadlines share the same listener.
     */
    private OnClickListener clickListener2  =  new HeadlinesClickListener(this);

    @Override
    public void onClick(View v) {
        // The parent handler runs first, then this switch handles only the four ids registered in
        // onFinishInflate.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home_sale_media_tv:
                // Selling needs a logged-in user. Otherwise this opens login, passing -1 as the
                // second argument.
                if(UserManager.getInstance().isLoggedIn()){
                    MyBindMediasActivity.launch(getContext());
                }else{
                    LoginActivity.startLoginActivity((Activity)getContext(), -1);
                }
                break ;
            case R.id.home_buy_media_tv:
                BuyMediaChooseCategoryActivity.start(getContext());
                break ;
            case R.id.home_left__ll: // 左右推荐
                // With no stored banner, for example before setBanners is called or after it got
                // null, the left panel opens the list screen with 0 and an empty string instead.
                if (leftBanner!=null){
                    AppLinkRouter.routeBanner((Activity)getContext(),leftBanner);
                }else{
                    BeWellReceivedMediaTopActivity.start(getContext(),0,"");
                }
                break;
            case R.id.home_right__ll: // 左右推荐
                // Same fallback pattern as the left panel: route the banner if present, otherwise
                // open the seller list with an empty string.
                if (rightBanner!=null){
                    AppLinkRouter.routeBanner((Activity)getContext(),rightBanner);
                }else{
                    SellerTopActivity.start(getContext(),"");
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headlineFlipper = (ViewFlipper) findViewById(R.id.headline_vf);
        headlineImage = (LImageView) findViewById(R.id.headline_iv);
        headlineImage.setOnClickListener(clickListener2);
        bannerView = (AutoScrollView) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.dots_ll);
        tabLayout = (CommonTopTabLl) findViewById(R.id.tab_ll);
        leftLayout = (LinearLayout) findViewById(R.id.home_left__ll);
        rightLayout = (LinearLayout) findViewById(R.id.home_right__ll);
        saleMediaText = (LTextView) findViewById(R.id.home_sale_media_tv);
        buyMediaText = (LTextView) findViewById(R.id.home_buy_media_tv);

        rightRecomContent = (LTextView) findViewById(R.id.home_right_recom_cotent_tv);
        rightRecomTitle = (LTextView) findViewById(R.id.home_right_recom_title_tv);
        rightRecomImage = (LImageView) findViewById(R.id.home_right_recom_iv);

        leftRecomContent = (LTextView) findViewById(R.id.home_left_recom_cotent_tv);
        leftRecomTitle = (LTextView) findViewById(R.id.home_left_recom_title_tv);
        leftRecomImage = (LImageView) findViewById(R.id.home_left_recom_iv);

        // Registers this view itself, so these four taps reach the onClick switch above, whose
        // cases match these ids.
        saleMediaText.setOnClickListener(this);
        buyMediaText.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

    }
}
