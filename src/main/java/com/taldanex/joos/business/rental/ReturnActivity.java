/*
 * Screen that shows an instruction image chosen by device type, opens help from its option button,
 * and closes itself once the observed order leaves the states that keep it open. preInit reads the
 * device type from the launching Intent, initViews uses that value, and initData subscribes to
 * order status updates.
 */
package com.taldanex.joos.business.rental;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.business.main.personal.HelpActivity;
import com.taldanex.joos.manager.order.IgnoreOldValueObserver;
import com.taldanex.joos.manager.order.OrderStatusBus;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;

import app.annotation.ViewLayout;
import com.bumptech.glide.Glide;
import app.analytics.AnalyticsEvents;
import app.order.status.OrderStatus;
import app.common.core.util.DensityUtil;

@ViewLayout(2131558465)
public class ReturnActivity extends BaseJoosActivity {
    @BindView(R.id.ivInstruct)
    public ImageView ivInstruct;
    @BindView(R.id.btnOption)
    public Button btnOption;

    /**
     * Set in preInit from the "deviceType" extra: -1 when the extra is missing, and 0 until
     * preInit has run, so initViews depends on preInit having run first.
     */
    public int deviceType;

    @Override
    public void initViews() {
        super.initViews();
        // Device type 3 shows its instruction image with side padding
        if (deviceType == 3) {
            // 60 dp is converted to pixels for this screen's density and applied on the left and
            // right only.
            int padding = DensityUtil.dp2px(this, 60.0F);
            ivInstruct.setPadding(padding, 0, padding, 0);
            Glide.with(this)
                    .load(2131231000)
                    .into(ivInstruct);
        } else {
            Glide.with(this)
                    .load(2131231001)
                    .into(ivInstruct);
        }
    }

    @Override
    public void onViewsReady() {
        setToolbarTitleRes(2131886703);
    }

    @OnClick(R.id.btnOption)
    public void onClick() {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
        // The analytics event is logged on every tap, after the help screen is started.
        AnalyticsEvents.trackRentalHelp();
    }

    @Override
    public void initData() {
        super.initData();

        OrderStatusBus.Companion.getInstance().observeOrder(this, new IgnoreOldValueObserver() {
            @Override
            public void onUpdated(UnfinishedOrderResp value) {
                // Example: hasOrder true with status USING keeps the screen open. A null update,
                // hasOrder false, or any status other than PAUSE_TIME, USING or REVERTING finishes
                // it.
                if (value != null && value.hasOrder) {
                    OrderStatus status = OrderStatus.fromCode(value.orderStatus);

                    if (status != OrderStatus.PAUSE_TIME
                            && status != OrderStatus.USING
                            && status != OrderStatus.REVERTING) {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void preInit() {
        super.preInit();

        deviceType = getIntent().getIntExtra("deviceType", -1);
    }
}
