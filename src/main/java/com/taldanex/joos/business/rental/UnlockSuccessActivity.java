/*
 * Shows a loading image while it polls the take status of the incoming order every two seconds.
 * Once the order is delivered, it adds a fragment showing the rent slot; a failure or any other
 * status moves to a failure or order-detail screen. Updates from OrderStatusBus are also observed
 * and can navigate the same way. preInit reads orderNo before afterInit starts polling, and
 * releaseResources disposes the ticker.
 */
package com.taldanex.joos.business.rental;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.business.order.detail.OrderDetailActivity;
import com.taldanex.joos.manager.order.IgnoreOldValueObserver;
import com.taldanex.joos.manager.order.OrderStatusBus;
import com.taldanex.joos.model.resp.TakeStatusResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;
import com.taldanex.joos.net.ApiObserver;

import app.api.RentalService;
import app.order.status.OrderStatus;

import app.annotation.ViewLayout;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@ViewLayout(R.layout.activity_unlock_success)
public class UnlockSuccessActivity extends BaseJoosActivity {

    @BindView(R.id.iv_loading)
    public ImageView ivLoading;
    /**
     * Taken from the intent in preInit. It is used for polling and as the detail target when the
     * bus reports no order.
     */
    public String orderNo;
    /**
     * Ticker subscription that releaseResources disposes. Polling continues after the success
     * fragment is shown, until then.
     */
    public Disposable pollDisposable;

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
    }



    @Override
    public void initData() {
        super.initData();
        // Glide loads the loading drawable into ivLoading; the first successful status reply hides
        // it.
        Glide.with(this).load(R.drawable.loading).into(ivLoading);
    }

    /**
     * The tag check keeps repeated DELIVER_SUCCESS ticks from stacking fragments. For example,
     * tick one adds "normal", and tick two finds that tag and does nothing.
     */
    public final void addFragment(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(tag) == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frame_lock, fragment, tag);
            transaction.commit();
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();
        startPolling();
        OrderStatusBus.Companion.getInstance()
                .observeOrder(this, new IgnoreOldValueObserver() {
                    @Override
                    public void onUpdated(UnfinishedOrderResp resp) {
                        // With no update or no unfinished order, the app goes to the details of
                        // this screen's own orderNo.
                        if (resp == null || !resp.hasOrder) {
                            // 没有订单信息
                            startActivityWithOrder(orderNo, OrderDetailActivity.class);
                        } else {
                            // 根据状态跳转
                            OrderStatus status = OrderStatus.fromCode(resp.orderStatus);
                            // DELIVER_SUCCESS leaves this screen as it is, DELIVER_FAIL picks the
                            // failure screen by device type, and any other status opens the
                            // details.
                            switch (status) {
                                case DELIVER_FAIL:
                                    if (resp.serveDeviceType == 3){
                                        startActivityWithOrder(resp.orderNo, UnlockFail48Activity.class);
                                    }else {
                                        startActivityWithOrder(resp.orderNo, UnlockFailActivity.class);
                                    }
                                   break;
                                case DELIVER_SUCCESS:
                                    break;
                                default:
                                    startActivityWithOrder(orderNo, OrderDetailActivity.class);
                            }
                        }
                    }
                });
    }

    /**
     * The tick count is ignored; each tick only issues one status request.
     */
    public final void queryStatus(long tick) {
        RentalService.getTakeStatus(orderNo)
                .subscribe(new ApiObserver<TakeStatusResp>(this) {
                    @Override
                    public void onSuccess(TakeStatusResp data) {
                        // Skips replies that arrive after this screen has begun finishing, so an
                        // earlier navigation is not repeated.
                        if (!isFinishing() && data != null) {
                            ivLoading.setVisibility(View.GONE);
                            OrderStatus status = OrderStatus.fromCode(data.orderStatus);
                            switch (status) {
                                case DELIVER_SUCCESS:
                                    if (data.serveDeviceType == 3){
                                        // Device type 3 uses the "48" tag, and any other type uses
                                        // "normal".
                                        addFragment(UnlockingSuccess48Fragment.newInstance(data.rentSlot), "48");
                                    }else {
                                        addFragment(UnlockingSuccessFragment.newInstance(data.rentSlot), "normal");
                                    }
                                   break;
                                case DELIVER_FAIL:
                                    if (data.serveDeviceType == 3){
                                        startActivityWithOrder(data.orderNo, UnlockFail48Activity.class);
                                    }else {
                                        startActivityWithOrder(data.orderNo, UnlockFailActivity.class);
                                    }
                                   break;
                                // Any other status, including an unmatched code, opens the details
                                // for the order number in the reply.
                                default:
                                    startActivityWithOrder(data.orderNo, OrderDetailActivity.class);
                            }
                        }
                    }

                    // Errors are dropped; the loading image stays visible, and the next tick
                    // retries.
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // do nothing
                    }
                });
    }

    /**
     * Finishes after starting the target, so Back does not return to this screen.
     */
    public final void startActivityWithOrder(String no, Class<? extends Activity> targetClass) {
        Intent intent = new Intent(this, targetClass);
        intent.putExtra("orderNo", no);
        startActivity(intent);
        finish();
    }

    @Override
    public void preInit() {
        super.preInit();
        orderNo = getIntent().getStringExtra("orderNo");
    }

    public final void startPolling() {
        // The first query runs at once, then one every 2 seconds, observed on the main thread.
        pollDisposable = Observable.interval(0L, 2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::queryStatus);
    }
}
