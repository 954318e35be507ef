/*
 * Shows the summary of a finished order and offers two exits. preInit reads the order number from
 * the intent, and afterInit fetches that order's detail to fill the total charge, rent time and
 * usage duration, swapping the loading image for the content container. The back button unwinds
 * the shared activity stack down to MainActivity; the detail button opens OrderDetailActivity for
 * the same order and closes this screen.
 */
package com.taldanex.joos.business.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.business.main.MainActivity;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.net.ApiObserver;

import app.api.OrderService;
import app.main.core.util.DurationFormatter;
import app.location.LocationHelper;

import app.annotation.ViewLayout;
import com.my.commonlib.app.AppHolder;

import java.util.Stack;

@ViewLayout(R.layout.activity_buy_now_success)
public class BuyNowSuccessActivity extends BaseJoosActivity {

    @BindView(R.id.tv_total_charge)
    public TextView tvTotalCharge;
    @BindView(R.id.tv_usage)
    public TextView tvUsage;
    @BindView(R.id.tv_rent_time)
    public TextView tvLeaseTime;
    @BindView(R.id.iv_loading)
    public ImageView ivLoading;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;

    /**
     * Set from the "orderNo" extra in preInit and read by afterInit and the detail button; it is
     * null when the extra is missing.
     */
    public String mOrderNo;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();
        setToolbarTitle("Return Successful");
    }

    /**
     * 返回主页面
     */
    public final void finishToMain() {
        // Walks the stack held by AppHolder from the top, finishing each activity until
        // MainActivity is on top; if no MainActivity is found, every activity on the stack is
        // popped and finished.
        AppHolder holder = AppHolder.getInstance();
        Stack<Activity> stack = holder.getActivityStack();
        while (!stack.isEmpty()) {
            // Peeks before popping so MainActivity itself stays on the stack and is not finished.
            if (!(stack.peek() instanceof MainActivity)) {
                Activity activity = stack.pop();
                activity.finish();
                continue;
            }
            break;
        }
    }

    @OnClick({R.id.btn_back_main, R.id.btn_detail})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back_main) {
            finishToMain();
        } else if (id == R.id.btn_detail) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("orderNo", mOrderNo);
            startActivity(intent);
            // Finishing after the start means going back from the detail screen skips this
            // summary.
            finish();
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();

        OrderService.getOrderDetail(mOrderNo)
                .subscribe(new ApiObserver<OrderDetailResp>(this) {
                    @Override
                    public void onSuccess(OrderDetailResp data) {
                        // A null body leaves the loading image showing and the container hidden.
                        if (data != null) {
                            ivLoading.setVisibility(View.GONE);
                            llContainer.setVisibility(View.VISIBLE);
                            String currencySymbol = LocationHelper.getCurrencySymbol(data.currency);
                            // Joins the currency symbol and payAmount as received, e.g. "$" and
                            // "3.50" give "$3.50".
                            tvTotalCharge.setText(String.format("%s%s", currencySymbol, data.payAmount));
                            tvLeaseTime.setText(data.rentTime);
                            // chargeDuration is turned into readable text by DurationFormatter
                            // using this activity as the context.
                            tvUsage.setText(DurationFormatter.format(BuyNowSuccessActivity.this, data.chargeDuration));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the container is still revealed, showing whatever its layout
                        // holds by default.
                        ivLoading.setVisibility(View.GONE);
                        llContainer.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void preInit() {
        super.preInit();
        // Read here so the order number is in place before afterInit sends the detail request.
        mOrderNo = getIntent().getStringExtra("orderNo");
    }
}
