/*
 * Shows the user's rental orders as a paged list and turns each tap into a destination chosen by
 * order status. loadData sends the inherited page counter to OrderService.listRentOrders and hands
 * the result list to onDataLoaded; convert fills one row with a status label and badge, address,
 * time, amount and a shortened order number that copies the full number to the clipboard. Detail
 * screens are opened for a result, and a RESULT_OK reply resets paging and reloads from the first
 * page. Every request's subscription is collected in disposables and disposed together in
 * releaseResources.
 */
package com.taldanex.joos.business.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.annotation.ViewLayout;
import app.api.OrderService;
import app.location.LocationHelper;
import app.analytics.AnalyticsEvents;
import app.order.status.OrderStatus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosListActivity;
import com.taldanex.joos.business.order.detail.OrderDetailActivity;
import com.taldanex.joos.business.rental.ReturnActivity;
import com.taldanex.joos.business.rental.UnLockingActivity;
import com.taldanex.joos.business.rental.UnlockSuccessActivity;
import com.taldanex.joos.model.resp.RentListResp;
import com.taldanex.joos.net.ApiObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

@ViewLayout(R.layout.activity_order_list)
public class OrderListActivity extends BaseJoosListActivity<RentListResp.OrderInfoBean> {
    /**
     * Collects each list request's subscription; once dispose() has run, RxJava disposes anything
     * added later straight away, so late subscriptions cannot outlive the activity.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Stops pending list requests from delivering results to this activity after its resources
        // are released.
        disposables.dispose();
    }

    @Override
    public void initData() {
        super.initData();
        setStatusTextRes(R.string.my_orders);
        // Row taps arrive with the adapter position and are routed to onOrderItemClick.
        setOnItemClickListener(this::onOrderItemClick);
    }

    @Override
    public void onViewsReady() {
        setToolbarTitle("");
    }

    /**
     * item点击事件
     */
    private void onOrderItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the inherited data list, which holds the rows that convert renders.
        RentListResp.OrderInfoBean mOrderBean = data.get(position);
        OrderStatus orderStatus = OrderStatus.fromCode(mOrderBean.orderStatus);
        // fromCode maps the raw status code; a status that is not listed falls to default and
        // opens nothing, but the analytics event below is still sent.
        switch (orderStatus) {
            case PAUSE_TIME:    // 暂停中
            case USING: // 使用中
            case PAYED: // 已支付
            case REVERTED: // 已还车
            case PAYING: // 支付中
            case REFUNDING: // 退款中
            case FULL_REFUND:// 全额退款
            case PART_REFUNDED:// 部分退款
            case CANCELED:// 订单取消
            case DELIVER_FAIL:// 订单失败
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderNo", mOrderBean.orderNo);
                intent.putExtra("isFromRecord", true);
                intent.putExtra("status", mOrderBean.orderStatus);
                // Request code 100 is the only one onActivityResult acts on, so a RESULT_OK from
                // the detail screen triggers a reload.
                startActivityForResult(intent, 100);
                break;
            case DELIVERING:// 出货中
                openOrderActivity(UnLockingActivity.class, mOrderBean.orderNo);
                break;
            case DELIVER_SUCCESS:// 出货成功
                openOrderActivity(UnlockSuccessActivity.class, mOrderBean.orderNo);
                break;
            case REVERTING:// 退车
                // Only the device type is passed to the return screen, not the order number.
                openReturnActivity(mOrderBean.serveDeviceType);
                break;
            default:
                break;
        }
        // Runs after the switch on every tap, whichever branch was taken.
        AnalyticsEvents.trackOrdersSeeAllDetails();
    }

    @Override
    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // Post-increment sends the current page and then advances the counter, so with page 1 this
        // request asks for page 1 and the next call asks for page 2.
        params.put("pageNo", page++);
        params.put("pageSize", pageSize);
        OrderService.listRentOrders(params)
                .subscribe(new ApiObserver<RentListResp>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registered so releaseResources can dispose this request.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(RentListResp data) {
                        // A null response passes null rather than an empty list, leaving the empty
                        // case to onDataLoaded.
                        onDataLoaded(data == null ? null : data.list);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        onLoadError(msg);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and RESULT_OK must match; cancelled or other results leave the
        // list as it is.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Reset before loadData so its post-increment requests page 1 and leaves the counter
            // at 2.
            page = 1;
            // Shows the refresh spinner while the reload is running.
            refreshLayout.setRefreshing(true);
            loadData();
        }
    }

    @Override
    public void convert(BaseViewHolder holder, RentListResp.OrderInfoBean bean) {
        // Uses the same status mapping as the click handler; each case sets the status text and
        // the matching badge drawable.
        OrderStatus orderStatus = OrderStatus.fromCode(bean.orderStatus);
        switch (orderStatus) {
            case USING:// 使用中
            case PAUSE_TIME:    // 暂停中
                holder.setText(R.id.tv_status, R.string.in_charge_status);
                holder.setImageResource(R.id.iv_order_status, R.drawable.item_enabled_bg_blue);
                break;
            case PAYED: // 已支付
                holder.setText(R.id.tv_status, R.string.paid_status);
                holder.setImageResource(R.id.iv_order_status, R.drawable.item_enabled_bg_yellow);
                break;
            case REVERTED: // 已还车
                holder.setText(R.id.tv_status, R.string.returned_status);
                holder.setImageResource(R.id.iv_order_status, R.drawable.item_disabled_bg);
                break;
            case PAYING: // 支付中
                holder.setText(R.id.tv_status, R.string.paying_status);
                holder.setImageResource(R.id.iv_order_status, R.drawable.item_disabled_bg);
                break;
            case REFUNDING: // 退款中
                holder.setText(R.id.tv_status, R.string.refunding_status);
                holder.setImageResource(R.id.iv_order_status, R.drawable.item_disabled_bg_red);
                break;
            case FULL_REFUND:// 全额退款
            // Both refund outcomes share one label and badge.
            case PART_REFUNDED:// 部分退款
                holder.setText(R.id.tv_status, R.string.refunded_status);
                holder.setImageResource(R.id.iv_order_status, R.drawable.item_disabled_bg_red);
                break;
            case DELIVERING:// 出货中
                holder.setText(R.id.tv_status, R.string.unlocking_status);
                holder.setImageResource(R.id.iv_order_status, R.drawable.item_disabled_bg);
                break;
            case CANCELED:// 订单取消
                holder.setText(R.id.tv_status, R.string.canceled_status);
                holder.setImageResource(R.id.iv_order_status, R.drawable.item_disabled_bg);
                break;
            case DELIVER_SUCCESS:// 出货成功
                holder.setText(R.id.tv_status, R.string.unlocking_success_status);
                holder.setImageResource(R.id.iv_order_status, R.drawable.item_disabled_bg);
                break;
            case DELIVER_FAIL:// 订单失败
                holder.setText(R.id.tv_status, R.string.unlocking_fail_status);
                holder.setImageResource(R.id.iv_order_status, R.drawable.item_disabled_bg);
                break;
            case REVERTING:// 退车
                holder.setText(R.id.tv_status, R.string.start_returning_status);
                holder.setImageResource(R.id.iv_order_status, R.drawable.item_disabled_bg);
                break;
            default:
                break;
        }

        holder.setText(R.id.tv_rent_address, bean.rentAddress);
        holder.setText(R.id.tv_rent_time, bean.rentTime);

        String currencySymbol = LocationHelper.getCurrencySymbol(bean.currency);
        // The symbol is joined to payAmount exactly as received, with no number formatting.
        holder.setText(R.id.tv_amount, currencySymbol + bean.payAmount);

        String orderNo = null;
        try {
            // Keeps the first two and last four characters, e.g. "AB12345678" becomes "AB5678"; a
            // number of four or five characters overlaps, e.g. "ABCDE" gives "ABBCDE", and a null
            // or shorter value throws, leaving orderNo null so the text below reads "null".
            orderNo = bean.orderNo.substring(0, 2) + bean.orderNo.substring(bean.orderNo.length() - 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The HTML u tag underlines the number to mark it as tappable.
        holder.setText(R.id.tv_order_no, Html.fromHtml("<u>" + orderNo + "</u>"));
        // Setting the listener on every bind replaces the previous one on a recycled view, so a
        // tap always copies the order that is currently bound.
        holder.getView(R.id.tv_order_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // When the clipboard service is unavailable, nothing is copied and no toast
                // appears.
                if (clipboardManager != null) {
                    // Copies the full order number, not the shortened form shown in the row.
                    ClipData clipData = ClipData.newPlainText("Order No", bean.orderNo);
                    clipboardManager.setPrimaryClip(clipData);
                    Toast toast = Toast.makeText(OrderListActivity.this, R.string.copied_successful_status, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

    }

    /**
     * 打开订单状态确认
     */
    public final void openOrderActivity(Class activityClass, String orderNo) {
        // The caller chooses the screen; only the order number is passed, which is how the
        // delivering and delivered branches open their unlock screens.
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    public final void openReturnActivity(int deviceType) {
        Intent intent = new Intent(this, ReturnActivity.class);
        // Carries the serveDeviceType value under the "deviceType" key that ChargingFragment also
        // uses when opening the return screen.
        intent.putExtra("deviceType", deviceType);
        startActivity(intent);
    }
}
