/*
 * Shows the detail of one account transaction, picked by an id and a type that `start` puts into
 * the launch intent. The type (1, 2 or 3) selects one of three endpoints in `loadByType`, each
 * paired with its own callback class, and the same dispatch runs again on error retry. Before each
 * request, a loading view is shown and any error view is removed from the root layout. The
 * activity stays registered with EventBus from `initViews` until `onDestroy`, and passes
 * recharge-invoice events to the detail view only when the type is 2.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.event.NewRechargeInvoiceSuccessEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.view.DealDetailView;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DealDetailActivity extends LoserBaseActivityWithTitleBar {

    /**
     * Record id sent as "detailId" in every detail request; when null or empty, `initListeners`
     * finishes the screen instead of loading.
     */
    String detailId;
    /**
     * Selects the endpoint in `loadByType`: 1 buy detail, 2 recharge, 3 withdrawal; defaults to 1
     * only when the "type" extra is absent.
     */
    private int dealType;

    RelativeLayout rootLayout;
    DealDetailView detailView;

    /**
     * A null context is ignored without error; the extra keys here must match the ones read back
     * in `initSwipeBack`.
     */
    public static void start(Context context, int type, String id){
        if(context!=null){
            Intent intent = new Intent(context, DealDetailActivity.class);
            intent.putExtra("detailId", id);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    private void initSwipeBack() {
        detailId = getIntent().getStringExtra("detailId");
        // The default applies only to a missing extra, so `start(ctx, 0, id)` keeps type 0, for
        // which `loadByType` sends no request.
        dealType = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_deal_detail);
        initSwipeBack();
        // Registration is paired with the unregister in `onDestroy`, and is what lets `onEvent`
        // receive recharge-invoice events.
        EventBus.getDefault().register(this);
        rootLayout = (RelativeLayout)findViewById(R.id.root);
        detailView = (DealDetailView)findViewById(R.id.deal_detail_view);
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleTV = (TextView) findViewById(R.id.title_common_title_tv);
        // Title branch follows `dealType`; any value other than 2 or 3 falls through to the last
        // branch.
        if(dealType==2){
            titleTV.setText("");
        }else if(dealType==3){
            titleTV.setText("");
        }else{
            titleTV.setText("");
        }
    }

    @Override
    protected void initListeners() {
        if(TextUtils.isEmpty(detailId)){
            finish();
        }else {
            loadByType();
        }
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // Retry reruns the same type dispatch, so it reloads the endpoint that first failed.
        loadByType();
    }

    /**
     * A type outside 1..3 matches no branch, leaving the screen with neither a request nor a
     * loading view.
     */
    private void loadByType(){
        if(dealType==1) {
            loadDetail();
        }else if(dealType==2){
            loadRechargeDetail();
        }else if(dealType==3){
            loadTxDetail();
        }
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
        }
    }

    /**
     * 加载详情界面
     */
    private void loadDetail() {
        // The error view is removed before posting so that a retry after a failure does not leave
        // the old error on screen under the loading view.
        showLoadingView(rootLayout, -1);
        removeErrorView(rootLayout);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("detailId", detailId);
        // The result is delivered through the activity's handler to the callback, which receives
        // this activity.
        HttpClient.getInstance().post("api/account/querydetail?", params,
                handler, new DealDetailBuyCallback(this));
    }

    private void loadRechargeDetail() {
        showLoadingView(rootLayout, -1);
        removeErrorView(rootLayout);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("detailId", detailId);
        HttpClient.getInstance().post("api/account/rechargedetail?", params,
                handler, new DealDetailRechargeCallback(this));
    }

    private void loadTxDetail() {
        showLoadingView(rootLayout, -1);
        removeErrorView(rootLayout);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("detailId", detailId);
        HttpClient.getInstance().post("api/account/txdetail?", params,
                handler, new DealDetailWithdrawCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(NewRechargeInvoiceSuccessEvent e) {
        // Only the recharge type forwards the event, since that is the one whose detail view takes
        // part in invoicing; other types ignore it.
        if(dealType==2){
            detailView.onEvent(e);
        }
    }
}
