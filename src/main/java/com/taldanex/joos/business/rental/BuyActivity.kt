/*
 * Shows an order's purchase price, lets the user add or remove a coupon, and submits the purchase.
 * The order number is resolved from the launching intent, then the scanned rental response, then
 * the user session. Loading the detail sets the currency symbol first and then binds the views. A
 * coupon change goes from the picker's result to the server and then reloads the detail, so the
 * totals shown always come from the server. A successful purchase closes this screen and opens the
 * order detail.
 */
package com.taldanex.joos.business.rental

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.OnClick

import com.taldanex.joos.R
import com.taldanex.joos.base.activity.BaseJoosActivity
import com.taldanex.joos.business.coupon.CouponSelectedActivity
import com.taldanex.joos.business.order.detail.OrderDetailActivity
import com.taldanex.joos.manager.sacn.ScanManager
import com.taldanex.joos.model.resp.BuyNowResp
import com.taldanex.joos.model.resp.OrderDetailResp
import com.taldanex.joos.net.ApiObserver

import app.annotation.ViewLayout

import app.api.OrderService
import app.api.RentalService
import app.location.LocationHelper
import app.session.UserSession

import io.reactivex.disposables.Disposable

import java.math.BigDecimal
import java.math.RoundingMode

@ViewLayout(2131558442)
class BuyActivity : BaseJoosActivity() {

    /**
     * Matched in onActivityResult to recognise the result coming back from the coupon picker.
     */
    private val couponRequestCode = 200
    /**
     * Used by every request and by every intent this screen starts; it stays empty until
     * resolveOrderNo runs.
     */
    private var orderNo = ""
    /**
     * Set from the response's currency before bindOrderDetail runs, so the price texts use the
     * symbol of the order just loaded.
     */
    var currencySymbol = ""

    override fun initData() {
        super.initData()
        loadOrderDetail()
    }

    private fun bindOrderDetail(detail: OrderDetailResp?) {

        // Starts as the undiscounted limit amount and is replaced only when a coupon applies,
        // while price always keeps the undiscounted amount.
        var totalPrice = detail?.priceInfo?.limitAmount
        val price = detail?.priceInfo?.limitAmount

        // A coupon counts as applied only when its info is present, its mark is non-empty and its
        // id is positive. In that case the add button shows and the total text is not set.
        if (detail?.couponInfo == null || TextUtils.isEmpty(detail.couponInfo.couponMark)
            || detail.couponInfo.id <= 0
        ) {
            findViewById<RelativeLayout>(R.id.rl_coupon_container).visibility = View.GONE
            findViewById<Button>(R.id.btn_add_coupon).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_delete_coupon).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_coupon_container).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_add_coupon).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_delete_coupon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_coupon_price).text = String.format(
                "-%s",
                getString(2131886655, currencySymbol, detail.couponInfo.amount)
            )

            // For example, a limit amount of 10.5 and a coupon of 3.2 give 7.3, which becomes the
            // string "7.3".
            totalPrice = subtractPrices(detail.priceInfo.limitAmount.toDouble(), detail.couponInfo.amount)
                .toString()

            findViewById<TextView>(R.id.tv_total_price).text = getString(
                2131886760,
                currencySymbol,
                totalPrice
            )
        }

        findViewById<TextView>(R.id.tv_price).text = getString(
            2131886760,
            currencySymbol,
            price
        )

        findViewById<TextView>(R.id.tv_tips).text = getString(
            2131886661,
            currencySymbol,
            price
        )

        // The button shows the discounted total when a coupon applies and the plain limit amount
        // otherwise.
        findViewById<Button>(R.id.btn_buy_now).text = getString(
            2131886663,
            currencySymbol,
            totalPrice
        )
    }

    private fun loadOrderDetail() {
        showLoading()
        // Resolving again here picks up an order number that changed since the last load.
        orderNo = resolveOrderNo()
        OrderService.getOrderDetail(orderNo)
            .subscribe(object : ApiObserver<OrderDetailResp>() {
                override fun onSubscribe(d: Disposable) {
                }

                // On failure only the loading indicator is hidden, so the views keep their
                // previous values.
                override fun onFailure(code: Int, msg: String) {
                    dismissLoading()
                }

                override fun onSuccess(resp: OrderDetailResp?) {
                    dismissLoading()
                    if (resp != null) {
                        currencySymbol = LocationHelper.getCurrencySymbol(resp.currency)
                        bindOrderDetail(resp)
                    }
                }
            })
    }

    /**
     * Priority order: the intent's "orderNo" extra, then the pre-order number in the scan
     * manager's rental response, then the session's current order number.
     */
    private fun resolveOrderNo(): String {
        intent.getStringExtra("orderNo")?.let {
            return it
        }
        ScanManager.rentalScanResp?.orderInfo?.let {
            return it.preOrderNo
        }
        return UserSession.getInstance().currentOrderNum
    }

    private fun requestBuyNow(orderNo: String) {
        showLoading()
        OrderService.reportLostDevice(orderNo)
            .subscribe(object : ApiObserver<BuyNowResp>(this@BuyActivity) {
                override fun onFailure(code: Int, msg: String) {
                    dismissLoading()
                }

                override fun onSuccess(resp: BuyNowResp?) {
                    dismissLoading()
                    // finish only marks this activity to close, so orderNo is still set when
                    // openOrderDetail builds its intent.
                    finish()
                    openOrderDetail()
                }
            })
    }

    private fun applyCoupon(couponId: Long) {
        val params: MutableMap<String, Any> = HashMap()
        params["orderNo"] = orderNo
        // -1 means no coupon, so the request goes out without couponId. deleteCoupon uses this
        // path, and so does a picker result that lacks the extra.
        if (couponId != -1L) {
            params["couponId"] = couponId
        }
        showLoading()
        RentalService.modifyCouponOrder(params)
            .subscribe(object : ApiObserver<String?>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onFailure(code: Int, msg: String) {
                    dismissLoading()
                }

                override fun onSuccess(result: String?) {
                    dismissLoading()
                    // Reloading keeps the totals and the coupon views in line with the server
                    // after the change.
                    loadOrderDetail()
                }
            })
    }

    private fun openOrderDetail() {
        val intent = Intent(this, OrderDetailActivity::class.java)
        intent.putExtra("orderNo", orderNo)
        startActivity(intent)
    }

    @OnClick(R.id.btn_add_coupon, R.id.tv_coupon_price)
    fun addCoupon(view: View) {
        startActivityForResult(Intent(this, CouponSelectedActivity::class.java).putExtra("orderNo", orderNo), couponRequestCode)
    }

    @OnClick(R.id.btn_buy_now)
    fun buyNow(view: View) {
        requestBuyNow(orderNo)
    }

    @OnClick(R.id.iv_delete_coupon)
    fun deleteCoupon(view: View) {
        applyCoupon(-1L)
    }

    /**
     * Each double is turned into a BigDecimal from its decimal string, so 0.3 minus 0.1 gives 0.2
     * and not 0.19999999999999998. The difference is then rounded to two places.
     */
    fun subtractPrices(price1: Double, price2: Double): Double {
        return roundToTwoDecimals(
            BigDecimal(price1.toString()).subtract(BigDecimal(price2.toString()))
                .toDouble()
        )
    }

    fun roundToTwoDecimals(value: Double): Double {
        // Dividing by one at scale 2 with HALF_UP rounds the value, so 2.345 becomes 2.35 and
        // 2.344 becomes 2.34.
        return BigDecimal(value.toString()).divide(BigDecimal("1"), 2, RoundingMode.HALF_UP).toDouble()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is used only when the code matches, the result is OK and data is present; a
        // cancelled picker leaves the coupon unchanged.
        if (requestCode == couponRequestCode && resultCode == RESULT_OK && data != null) {
            val couponId = data.getLongExtra("couponId", -1L)
            applyCoupon(couponId)
        }
    }

    override fun onResume() {
        super.onResume()
        // This refreshes the order number each time the screen resumes, without reloading the
        // detail.
        orderNo = resolveOrderNo()
    }
}
