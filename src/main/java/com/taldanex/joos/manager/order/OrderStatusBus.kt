/*
 * Polls the server for the user's unfinished rental order and republishes it through one shared
 * LiveData. startPolling must run first: it creates the disposable container and a five-second
 * timer that calls refreshUnfinishedOrder, and the owner's ON_DESTROY tears both down. Each
 * response is compared with latestOrder. Only a changed presence, number or status, or an order in
 * USING, PAUSE_TIME or MODIFY_PRICE, reaches observers through postOrder. An order leaving a
 * billable status can open PaySuccessActivity, and the first order found triggers a detail fetch
 * that sets the session currency.
 */
package com.taldanex.joos.manager.order

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.api.OrderService
import app.order.status.OrderStatus
import app.session.UserSession
import com.my.commonlib.app.AppHolder
import app.util.AppUtils
import com.taldanex.joos.business.coupon.CouponClaimActivity
import com.taldanex.joos.business.coupon.MyCouponActivity
import com.taldanex.joos.business.main.MainActivity
import com.taldanex.joos.business.main.personal.NotificationsActivity
import com.taldanex.joos.business.order.detail.OrderDetailActivity
import com.taldanex.joos.business.order.detail.PaySuccessActivity
import com.taldanex.joos.business.payment.PaymentActivity
import com.taldanex.joos.business.shop.ShopInfoActivity
import com.taldanex.joos.model.resp.OrderDetailResp
import com.taldanex.joos.model.resp.UnfinishedOrderResp
import com.taldanex.joos.net.ApiObserver
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 单独将轮询来源出来，提供订单数据源
 */
class OrderStatusBus private constructor() {

    /**
     * Created by startPolling and nulled on teardown; while null, the ?.add calls skip tracking,
     * so those requests are not cancelled.
     */
    private var disposables: CompositeDisposable? = null

    val orderLiveData = MutableLiveData<UnfinishedOrderResp?>()

    /**
     * Baseline for change detection: the last posted value, null before the first post and after
     * teardown.
     */
    private var latestOrder: UnfinishedOrderResp? = null
    /**
     * Set by the first response with an order so the detail fetch runs once; teardown does not
     * reset it.
     */
    private var loaded = false

    fun refreshUnfinishedOrder() {
        val param = hashMapOf<String, Any?>()
        param["orderNo"] = null
        OrderService.getRentInfo(param)
            .subscribe(object : ApiObserver<UnfinishedOrderResp>() {
                override fun onSubscribe(disposable: Disposable) {
                    disposables?.add(disposable)
                }

                override fun onSuccess(it: UnfinishedOrderResp?) {
                    UserSession.getInstance().currentOrderNum = it?.orderNo
                    if (!loaded) {
                        //第一次加载到订单，则需要拉取一次订单详情，获取国家和货币信息
                        if (it != null && it.hasOrder) {
                            loaded = true
                            fetchOrderDetail(it.orderNo)
                        }
                    }
                    // At most one branch posts. With latestOrder null, latestOrder?.hasOrder is
                    // null and differs from any non-null response, so the first response posts; a
                    // null response against a null baseline posts nothing.
                    if (latestOrder?.hasOrder != it?.hasOrder) {
                        //1. 如果之前没有订单，现在又有新的订单，则发布订单事件
                        //2. 如果订单现在不存在了，则需要跳转到支付成功页面，并发布订单事件
                        if (it != null && !it.hasOrder) {
                            val activity = AppHolder.getInstance().topActivity
                            // Uses the previous order's status, since the response has no order;
                            // with no previous order it falls back to code 0.
                            val orderStatus = OrderStatus.fromCode(latestOrder?.orderStatus ?: 0)
                            if (orderStatus == OrderStatus.USING || orderStatus == OrderStatus.PAUSE_TIME ||
                                orderStatus == OrderStatus.REVERTING
                                || orderStatus == OrderStatus.REVERTED || orderStatus == OrderStatus.PAYING
                            ) {
                                // The success page opens only over these screens; on any other
                                // screen the order is still posted.
                                val startingActivity = if (activity is MainActivity || //主页面
                                    activity is ShopInfoActivity || //租电某个网点
                                    activity is MyCouponActivity || //我的优惠券
                                    activity is CouponClaimActivity || //领优惠券&绑定
                                    activity is PaymentActivity || //支付管理
                                    activity is NotificationsActivity //消息通知
                                ) {
                                    activity
                                } else {
                                    null
                                }
                                if (startingActivity != null) {
                                    val intent = Intent(startingActivity, PaySuccessActivity::class.java)
                                    intent.putExtra("orderNo", latestOrder?.orderNo)
                                    activity.startActivity(intent)
                                }
                            }
                        }
                        postOrder(it)
                    } else if (latestOrder?.orderNo != it?.orderNo) {
                        //比对订单号，即可完成订单状态刷新
                        postOrder(it)
                    } else if (latestOrder?.orderStatus != it?.orderStatus) {
                        postOrder(it)
                    } else if (it != null && it.hasOrder) {
                        //使用中/暂停计费/改价状态下，每次都发布订单事件
                        val orderStatus = OrderStatus.fromCode(it.orderStatus)
                        if (orderStatus == OrderStatus.USING ||
                            orderStatus == OrderStatus.PAUSE_TIME ||
                            orderStatus == OrderStatus.MODIFY_PRICE
                        ) {
                            postOrder(it)
                        }
                    }
                }

                // A failure changes neither latestOrder nor the LiveData; the next tick retries.
                override fun onFailure(code: Int, msg: String) {

                }

            })
    }

    /**
     * 拉取第一笔订单的详情，获取货币信息
     */
    private fun fetchOrderDetail(orderNo: String) {
        OrderService.getOrderDetail(orderNo)
            .subscribe(object : ApiObserver<OrderDetailResp>() {
                override fun onSubscribe(disposable: Disposable) {
                    disposables?.add(disposable)
                }

                override fun onSuccess(it: OrderDetailResp?) {
                    // Any countryCode other than "GB", null included, maps to "IE": "GB" gives GB,
                    // "FR" gives IE.
                    UserSession.getInstance()
                        .setCurrentCurrency(if ("GB" != it?.countryCode) "IE" else "GB")
                }

                override fun onFailure(code: Int, msg: String?) {

                }
            })
    }

    private fun postOrder(it: UnfinishedOrderResp?) {
        latestOrder = it
        orderLiveData.value = it
    }

    fun observeOrder(lifecycleOwner: LifecycleOwner, observer: Observer<UnfinishedOrderResp?>) {
        //当前还没有订单数据时，无需忽略第一次推送
        if (observer is IgnoreOldValueObserver) {
            // With no value yet, the first delivery is a real update rather than a replay, so
            // marking it seen lets onUpdated receive it.
            if (orderLiveData.value == null) {
                observer.setSeenFirst(true)
            }
        }
        orderLiveData.observe(lifecycleOwner, observer)
    }

    fun startPolling(lifecycleOwner: LifecycleOwner) {
        disposables = CompositeDisposable()
        // Ticks 0, 1, 2… come every five seconds from the start. The every-fourth-tick check fires
        // at 0 s, 20 s and 40 s, while the order detail screen with a USING or PAUSE_TIME order
        // refreshes on each tick. No request is made while the app is not in the foreground.
        val timerDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
            .subscribe {
                if (AppUtils.isForeground(AppHolder.getInstance().application)) {
                    val topActivity = AppHolder.getInstance().topActivity
                    val orderStatus = OrderStatus.fromCode(latestOrder?.orderStatus ?: 0)
                    if (topActivity is OrderDetailActivity
                        && (orderStatus == OrderStatus.USING || orderStatus == OrderStatus.PAUSE_TIME)
                    ) {
                        //使用中/暂停计费，每5秒刷新一次
                        refreshUnfinishedOrder()
                    } else if (it % 4 == 0L) {
                        //20秒获取一次最新租赁订单状态
                        refreshUnfinishedOrder()
                    }
                }
            }
        disposables?.add(timerDisposable)
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Clearing the baseline makes the first response after a new startPolling count as
                // a change.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposables?.dispose()
                    disposables = null
                    latestOrder = null
                }
            }
        })
    }

    companion object {
        /**
         * Created on first access; the private constructor leaves this as the only instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OrderStatusBus() }
    }

}
