/*
 * Runs the rental confirmation screen: it takes the scan and pricing results held in ScanManager,
 * shows the price, free-time and cap texts, then drives the rent. "Rent now" either authorises the
 * order at once (old rate version) or loads the saved cards, keeps those that fit the current
 * currency and lists them. Choosing a card or a new card goes through requestUnlock, whose
 * callback either pays with the bound card or opens the drop-in payment. After payment, a
 * one-second timer polls the order status every two seconds; success opens UnLockingActivity,
 * while failure, expiry or timeout shows a dialog. The callbacks share scanResult, costResult,
 * selectedCard, lastExpire and timedOut, and paymentLauncher must be registered in onStart before
 * a payment starts.
 */
package com.taldanex.joos.business.rental;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.gson.Gson;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.business.coupon.CouponSelectedActivity;
import com.taldanex.joos.business.payment.PaymentActivity;
import com.taldanex.joos.business.rental.error.StationErrorActivity;
import com.taldanex.joos.manager.sacn.ScanManager;
import com.taldanex.joos.model.resp.AuthResp;
import com.taldanex.joos.model.resp.CardListResp;
import com.taldanex.joos.model.resp.PullResp;
import com.taldanex.joos.model.resp.RentalCostResp;
import com.taldanex.joos.model.resp.RentalScanResp;
import com.taldanex.joos.net.ApiObserver;
import com.taldanex.joos.util.LockPocketUtil;

import app.api.RentalService;
import app.analytics.AnalyticsEvents;
import app.order.status.OrderStatus;
import app.session.UserSession;
import app.station.status.StationStatus;
import app.common.core.pay.PaymentFlowManager;
import app.location.LocationHelper;
import com.adyen.checkout.dropin.DropIn;
import com.adyen.checkout.dropin.DropInCallback;
import com.adyen.checkout.dropin.DropInResult;
import app.annotation.ViewLayout;
import ui.viewholder.DialogViewHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@ViewLayout(R.layout.activity_rental)
public class RentalActivity extends BaseJoosActivity implements DropInCallback {

    /**
     * Pricing result copied from ScanManager in initData; isUseOldVersion picks direct
     * authorisation over the card flow, and getDeviceNo supplies the device number for unlocking
     * and paying.
     */
    public RentalCostResp costResult;
    /**
     * Scan result copied from ScanManager in initData; orderInfo.preOrderNo is the order key for
     * polling, paying, cancelling and opening the unlock screen.
     */
    public RentalScanResp scanResult;

    /**
     * Read from the "qr" extra in preInit and onNewIntent, and handed on to StationErrorActivity
     * when a station error is reported.
     */
    public String qrCode;
    /**
     * Backing list the adapter reads on every bind; applyCardList refills this same instance in
     * place and then notifies the adapter.
     */
    public ArrayList<CardListResp.CardInfoBean> cardList;
    public RecyclerView.Adapter<CardViewHolder> cardAdapter;
    /**
     * Expiry from the first order pull with a positive value, compared against the timer's tick
     * count (one tick per second); -1 means no timer has been started, and the failure dialogs set
     * it back to -1 so a later pull can start a new one.
     */
    public int lastExpire = -1;
    public Disposable timerDisposable;
    /**
     * When true, closing the payment-failed dialog also finishes the screen; set by the timer's
     * timeout and by a "TimeOut" drop-in result.
     */
    public boolean timedOut = false;
    public Animation loadingAnimation;
    /**
     * Registered in onStart and passed to PaymentFlowManager so the drop-in result comes back to
     * onDropInResult.
     */
    public ActivityResultLauncher paymentLauncher;
    /**
     * Card chosen for the current attempt; set in requestUnlock and read by bindAndPayCard, which
     * does nothing while it is null.
     */
    public CardListResp.CardInfoBean selectedCard;

    @BindView(R.id.tv_unit_01)
    public TextView tvUnit01;
    @BindView(R.id.iv_delete_coupon)
    public ImageView ivDeleteCoupon;
    @BindView(R.id.tv_coupon)
    public TextView tvCoupon;
    @BindView(R.id.rl_coupon_container)
    public RelativeLayout rlCouponContainer;
    @BindView(R.id.btn_add_coupon)
    public Button btnAddCoupon;
    @BindView(R.id.btn_rent_now)
    public Button btnRentNow;
    @BindView(R.id.tv_free_time_tip)
    public TextView tvFreeTimeTip;
    @BindView(R.id.tv_free_time)
    public TextView tvFreeTime;
    @BindView(R.id.tv_price_01)
    public TextView tvPrice01;
    @BindView(R.id.tv_price_01_tip)
    public TextView tvPrice01Tip;
    @BindView(R.id.iv_loading)
    public ImageView ivLoading;
    @BindView(R.id.rl_loading)
    public RelativeLayout rlLoading;
    @BindView(R.id.iv_ad)
    public ImageView ivAdv;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_unit)
    public TextView tvUnit;

    @BindView(R.id.rv_card_list)
    public RecyclerView rvCardList;
    @BindView(R.id.ll_select_card)
    public RelativeLayout llSelectCard;

    /**
     * 有卡支付/免押金
     */
    public final void requestUnlock(boolean isNeedPay, CardListResp.CardInfoBean cardInfo) {
        //老版本费率 不需要去自动免押推送开锁
        if (costResult.isUseOldVersion() && !isNeedPay) {
            // With the old rate version, a call without payment returns here, so the failure
            // dialogs and a user cancel, which all call requestUnlock(false, null), reach
            // LockPocketUtil only in the new card flow.
            return;
        }
        String orderId = scanResult.orderInfo.preOrderNo;
        String deviceNo = costResult.getDeviceNo();
        // Stored in the field before the callback is built because bindAndPayCard reads
        // selectedCard rather than taking a parameter.
        selectedCard = cardInfo;
        // Picks what the unlock step runs afterwards: payment needed and no card gives
        // startPaymentFlow, as for the add-card button; a tapped card gives bindAndPayCard; no
        // payment gives no callback.
        Runnable callback = isNeedPay ? (selectedCard == null ? this::startPaymentFlow : this::bindAndPayCard) : null;
        LockPocketUtil.getInstance().unlock(this, isNeedPay, orderId, deviceNo, selectedCard, callback);
    }

    /**
     * 拉取订单(轮询)
     */
    public final void pullOrderStatus() {
        // Without an order there is nothing to poll; this also covers initData having returned
        // early.
        if (scanResult == null || scanResult.orderInfo == null) return;
        String preOrderNo = scanResult.orderInfo.preOrderNo;
        // The loading indicator is dismissed in both the error and success paths below.
        showLoading();
        RentalService.pullOrderStatus(preOrderNo).subscribe(new ApiObserver<PullResp>() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
            }

            @Override
            public void onSuccess(PullResp data) {
                dismissLoading();
                if (data == null) return;
                // 启动定时器
                if (lastExpire == -1 && data.getExpire() > 0) {
                    // Only the first response with a positive expiry starts the timer, because
                    // lastExpire is no longer -1 afterwards; cancelTimer first makes sure two
                    // intervals never run at once. Example: expire 60 keeps polling until tick 64,
                    // the first even tick above 62.
                    lastExpire = data.getExpire();
                    setLoading(true);
                    cancelTimer();
                    startTimer();
                }
                // 状态
                handleOrderStatus(data.getOrderStatus());
            }
        });
    }

    public final void openCouponSelection() {
        Intent intent = new Intent(this, CouponSelectedActivity.class);
        // Request code 100 is the one onActivityResult checks for the chosen coupon.
        startActivityForResult(intent, 100);
    }

    public final void setupCardList() {
        // 1. 设置 LayoutManager
        rvCardList.setLayoutManager(new LinearLayoutManager(this));
        // 2. 初始化适配器
        cardAdapter = new RecyclerView.Adapter<CardViewHolder>() {
            @Override
            public int getItemCount() {
                // Zero while cardList is still null, before the first card load.
                return cardList == null ? 0 : cardList.size();
            }

            @Override
            public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
                CardListResp.CardInfoBean card = cardList.get(position);
                if (card == null) return;

                // The tag carries the card to onCardItemClick, so the click handler needs no
                // position lookup.
                holder.clContent.setTag(card); // 保存对象，方便点击事件获取

                // 1. 设置卡号摘要和到期日
                holder.tvCardSummary.setText(getString(R.string.pay_card_desc, card.cardSummary));

                holder.tvCardExpiry.setText(getString(R.string.payment_card_end_time, card.expiryDate));

                // 2. 加载卡片背景图
                Glide.with(RentalActivity.this).load(card.picUrl).into(holder.ivCard);

                // Tapping a card calls requestUnlock with payment needed and that card, which
                // makes bindAndPayCard the unlock callback.
                holder.clContent.setOnClickListener(v -> onCardItemClick(v));
            }

            private void onCardItemClick(View v) {
                // A view whose bind returned early for a null card has no tag and is ignored.
                if (v.getTag() == null) return;
                CardListResp.CardInfoBean data = (CardListResp.CardInfoBean) v.getTag();
                requestUnlock(true, data);
            }

            @NonNull
            @Override
            public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(RentalActivity.this)
                        .inflate(R.layout.item_card_list, null);
                return new CardViewHolder(view);
            }
        };

        rvCardList.setAdapter(cardAdapter);
    }

    public final void showNeedBindDialog() {
        CustomDialog dialog = CustomDialog.newInstance()
                .setLayoutId(R.layout.activity_need_add_card_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convert(DialogViewHelper helper, BaseDialog baseDialog) {
                        // Wires the cancel and "bind now" buttons each time the dialog converts
                        // its view.
                        setViewClickListener(helper, baseDialog);
                    }

                    private void setViewClickListener(DialogViewHelper helper, BaseDialog baseDialog) {
                        helper.setOnClickListener(R.id.tv_cancel, v -> baseDialog.dismiss());
                        helper.setOnClickListener(R.id.tv_bind_now, v -> onConfirmPayment(baseDialog, v));
                    }

                    private void onConfirmPayment(BaseDialog baseDialog, View v) {
                        // The card list is hidden before PaymentActivity opens; this screen is not
                        // finished, so coming back lands here with the coupon and rent buttons
                        // showing.
                        setCardSectionVisible(false);
                        Intent intent = new Intent(RentalActivity.this, PaymentActivity.class);
                        intent.putExtra(PaymentActivity.JUMP_KEY, PaymentActivity.MODE_FINISH);
                        startActivity(intent);
                        baseDialog.dismiss();
                    }
                }).setHeight(270).setMargin(23).setOutCancel(false);
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * 设置卡片列表的显隐
     */
    public final void setCardSectionVisible(boolean isVisible) {
        // INVISIBLE keeps the buttons' space in the layout while hiding them, whereas the card
        // section uses GONE and collapses completely.
        llSelectCard.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // 显示卡片列表时隐藏优惠券和租借按钮
        btnAddCoupon.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        btnRentNow.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 租借时间到期
     */
    public final void showRentalExpiredDialog() {
        // Releases the pending unlock without payment (a no-op for the old rate version) before
        // asking the user to leave.
        requestUnlock(false, null);
        // 清除状态
        lastExpire = -1;
        CustomDialog dialog = CustomDialog.newInstance()
                .setLayoutId(R.layout.activity_common_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convert(DialogViewHelper helper, BaseDialog baseDialog) {
                        setViewClickListener(helper, baseDialog);
                    }

                    private void setViewClickListener(DialogViewHelper helper, BaseDialog baseDialog) {
                        // 标题栏显示订单已取消。
                        helper.setText(R.id.tv_title, getString(R.string.rental_order_cancel));
                        // 内容显示
                        helper.setText(R.id.tv_content, getString(R.string.rental_time_expired_content));
                        helper.setOnClickListener(R.id.btn_back, v -> onConfirmExit(baseDialog, v));
                    }

                    private void onConfirmExit(BaseDialog baseDialog, View v) {
                        baseDialog.dismiss();
                        // Going back is the only button, and it closes the rental screen along
                        // with the dialog.
                        finish();
                    }
                }).setHeight(242).setMargin(16).setOutCancel(false);
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * 支付失败/授权失败
     */
    public final void showPaymentFailedDialog() {
        // Same release step as the expired dialog; lastExpire is then reset so a later pull can
        // start a new timer.
        requestUnlock(false, null);
        // 清除状态
        lastExpire = -1;
        CustomDialog dialog = CustomDialog.newInstance().setLayoutId(R.layout.activity_common_dialog).setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convert(DialogViewHelper helper, BaseDialog baseDialog) {
                        setViewClickListener(helper, baseDialog);
                    }

                    private void setViewClickListener(DialogViewHelper helper, BaseDialog baseDialog) {
                        helper.setOnClickListener(R.id.btn_back, v -> onDismissPayment(baseDialog, v));
                        // Currency and pre-authorisation amount are read from scanResult when the
                        // dialog builds its view, so the text shows the amount of the current
                        // order.
                        String currencySymbol = LocationHelper.getCurrencySymbol(scanResult.priceInfo.currency);
                        String amount = String.valueOf(scanResult.orderInfo.preAuthAmount);
                        helper.setText(R.id.tv_content, getString(R.string.rental_payment_failed_content, currencySymbol, amount));
                    }

                    private void onDismissPayment(BaseDialog baseDialog, View v) {
                        // Restores the buttons saved by setLoading; the screen stays open for
                        // another try unless the timer or the drop-in result marked a timeout.
                        setLoading(false);
                        baseDialog.dismiss();
                        if (timedOut) finish();
                    }
                }).setHeight(242).setMargin(16).setOutCancel(false);
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * 设置租借中Loading状态
     */
    public final void setLoading(boolean loading) {
        // Guards against the view not being bound yet.
        if (rlLoading != null) {
            // Saves the button states only while the overlay is hidden, so a second
            // setLoading(true) does not store INVISIBLE as the state to give back. Example: both
            // buttons VISIBLE, two calls with true, then one with false leaves both VISIBLE again.
            if (rlLoading.getVisibility() != View.VISIBLE) {
                couponVisibility = btnAddCoupon.getVisibility();
                rentVisibility = btnRentNow.getVisibility();
            }
            rlLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            // 该状态下 优惠券和租借都不能点击
            btnAddCoupon.setVisibility(loading ? View.INVISIBLE : couponVisibility);
            btnRentNow.setVisibility(loading ? View.INVISIBLE : rentVisibility);
            if (loading) {
                // Needs loadingAnimation from initData; the animation is only started here, and
                // hiding the overlay takes it off screen.
                ivLoading.startAnimation(loadingAnimation);
            }
        }
    }

    // The buttons' visibility from before the loading state, given back when it ends
    public int couponVisibility, rentVisibility;

    public final void startTimer() {
        // Emits 0, 1, 2, … one per second from one second after subscribing, and moves each tick
        // to the main thread so the handler can touch views; the disposable is kept for
        // cancelTimer.
        timerDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onTimerTick(t));
    }

    private void onTimerTick(Long times) {
        // Skips tick 0 and odd ticks, so the order is polled on ticks 2, 4, 6 and so on, once
        // every two seconds.
        if (times == 0 || times % 2 != 0) return;
        // 租借过期 取消定时器
        if (times > lastExpire + 2) {
            cancelTimer();
            // 标记为超时，关闭弹窗时退出页面
            timedOut = true;
            // The dialog also releases the unlock and resets lastExpire, and the server is then
            // told to cancel the order.
            showPaymentFailedDialog();
            // 通知服务器
            cancelOrder();
            return;
        }
        // 每2秒拉取一次
        pullOrderStatus();
    }


    public final void cancelTimer() {
        // dispose may be called more than once on an RxJava Disposable; the field keeps the
        // disposed instance until startTimer replaces it.
        if (timerDisposable != null) timerDisposable.dispose();
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Stops polling along with the base class's own release work.
        cancelTimer();
    }

    /**
     * 支付并绑定卡片
     */
    public final void bindAndPayCard() {
        // selectedCard comes from requestUnlock; without it there is no bound card to charge.
        if (selectedCard == null) return;
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        // Pays the pending order on this device with the saved card's bind id and channel.
        params.put("orderNo", scanResult.orderInfo.preOrderNo);
        params.put("deviceNo", costResult.getDeviceNo());
        params.put("cardBindId", selectedCard.bindId);
        params.put("cardChannel", selectedCard.cardChannel);
        params.put("userDeviceType", "Android");
        RentalService.submitPayment(params).subscribe(new ApiObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String data) {
                dismissLoading();
                // Success only means the payment was submitted; the pull that follows starts the
                // timer and waits for the order to reach a final status.
                pullOrderStatus();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                // 租赁过期
                if (code == ApiObserver.CODE_RENTAL_EXPIRED) {
                    // An expired rental gets the order-cancelled dialog; every other error code
                    // gets the payment-failed dialog.
                    showRentalExpiredDialog();
                } else {
                    showPaymentFailedDialog();
                }
            }
        });
    }

    /**
     * 订单状态
     *
     * @param code 状态码
     */
    public final void handleOrderStatus(int code) {
        // Only the four cases below act; any other status is left alone and the timer keeps
        // polling.
        OrderStatus status = OrderStatus.fromCode(code);
        switch (status) {
            case EMPOWER_SUCCESS:
            case DELIVER_SUCCESS:
                // Polling stops before leaving so no later tick pulls the status again from a
                // finishing screen.
                cancelTimer();
                setLoading(false);
                openUnlockingScreen();
                break;
            case EMPOWER_FAIL:
            case DELIVER_FAIL:
                cancelTimer();
                // Failure stops polling but keeps the screen open unless timedOut is already set.
                showPaymentFailedDialog();
                break;
        }
    }

    public final void openUnlockingScreen() {
        Intent intent = new Intent(this, UnLockingActivity.class);
        // The unlock screen is keyed by the pre-order number; finishing here removes this screen
        // from the back stack.
        intent.putExtra("orderNo", scanResult.orderInfo.preOrderNo);
        startActivity(intent);
        finish();
    }

    @Override
    public void preInit() {
        super.preInit();
        // Runs before initData, so qrCode is set before any error screen could need it.
        qrCode = getIntent().getStringExtra("qr");
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitleRes(R.string.section2_10_02_rename_rental_screen);
        tvFreeTimeTip.setVisibility(View.GONE);
        // Both results are taken from ScanManager's static fields; if either is null the method
        // returns with views in their layout defaults, skipping the card list adapter and the
        // loading animation.
        scanResult = ScanManager.rentalScanResp;
        costResult = ScanManager.rentalCostResp;
        if (scanResult == null || costResult == null) return;
        if (scanResult.shopInfo != null) {
            // An advert image, when it has a resource, takes the place of the shop picture; both
            // fall back to the default banner on load error.
            if (scanResult.shopInfo.advertInfo != null && !TextUtils.isEmpty(scanResult.shopInfo.advertInfo.resource)) {
                ivAdv.setVisibility(View.VISIBLE);
                Glide.with(this).load(scanResult.shopInfo.advertInfo.resource).error(R.drawable.ic_banner_default).into(ivAdv);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                Glide.with(this).load(scanResult.shopInfo.picUrl).error(R.drawable.ic_banner_default).into(ivIcon);
            }
        }
        // 根据国家设置当前货币
        if (scanResult.countryInfo != null && !TextUtils.isEmpty(scanResult.countryInfo.countryCode)) {
            UserSession.getInstance().setCurrentCurrency(scanResult.countryInfo.countryCode);
        }
        if (scanResult.priceInfo != null) {
            // Symbol for the scan's price currency, reused in every price text below.
            String cySymbol = LocationHelper.getCurrencySymbol(scanResult.priceInfo.currency);
            String price = getString(R.string.rental_rent_price, cySymbol, scanResult.priceInfo.curPrice);
            tvPrice.setText(price);
            tvUnit.setText(R.string.rental_rent_price_unit);
            tvUnit01.setText(R.string.unit_min);

            // Second price line shows the daily cap with the currency symbol in front.
            tvPrice01.setText(cySymbol + getString(R.string.rental_max_price, scanResult.priceInfo.maxCostPerDay));

            int chargeCycle = 0;
            try {
                double limitAmount = Double.parseDouble(scanResult.priceInfo.limitAmount);
                double maxPrice = scanResult.priceInfo.maxCostPerDay;
                // Number of daily cycles needed to reach the limit, rounded up. Example: limit 20
                // with a daily cap of 5 gives 4; limit 21 gives 4 + 1 = 5.
                chargeCycle = (int) (limitAmount / maxPrice) + (limitAmount % maxPrice == 0 ? 0 : 1);
                String limitTip = getString(R.string.section2_custom_limit, String.valueOf(chargeCycle), cySymbol, scanResult.priceInfo.limitAmount);
                tvPrice01Tip.setText(limitTip);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int freeTimeInt = scanResult.priceInfo.freeTime;
            // Free time is in minutes; three minutes or less is not shown as free time at all.
            if (freeTimeInt <= 3) {
                tvFreeTime.setVisibility(View.GONE);
                // 默认UI
            } else {
                tvFreeTime.setVisibility(View.VISIBLE);
                // Example: 90 minutes gives " 1 hour 30 mins".
                String time = formatDuration(freeTimeInt);
                tvFreeTime.setText(getString(R.string.rental_rent_time_free, time));
                // A free time of a whole day or more (1440 minutes) switches the display to the
                // daily cap per cycle, using chargeCycle from above.
                if (freeTimeInt >= 24 * 60) {
                    // 1. 取消了免费时长，显示的是价格和时长
                    tvUnit.setText(R.string.rental_rent_s_price_unit);
                    tvPrice.setText(getString(R.string.rental_rent_price, cySymbol, scanResult.priceInfo.maxCostPerDay));
                    tvUnit01.setText(getString(R.string.rental_rent_s_price_unit_01, chargeCycle));
                    tvPrice01Tip.setText(R.string.rental_rent_s_price_unit_02);
                    tvPrice01.setText(getString(R.string.rental_rent_s_price, cySymbol, scanResult.priceInfo.limitAmount));
                    // 2. 显示免费时长提示
                    tvFreeTimeTip.setVisibility(View.VISIBLE);
                } else {
                    // 免费时长不足一天
                    tvUnit.setText(R.string.section2_hour_price_unit);
                    tvUnit01.setText(R.string.unit_free_hour);
                    tvFreeTimeTip.setVisibility(View.GONE);
                }
            }
        }
        // The card list and coupon row start hidden; the card list appears only after a non-empty
        // load, the coupon row after a coupon is applied.
        llSelectCard.setVisibility(View.GONE);
        rlCouponContainer.setVisibility(View.GONE);
        setupCardList();
        // 初始化旋转动画
        loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setRepeatMode(Animation.RESTART);
        loadingAnimation.setRepeatCount(1000);
        loadingAnimation.setDuration(1000);
    }

    public final String formatDuration(int minutes) {
        StringBuilder sb = new StringBuilder();
        // Splits the minutes into hours and leftover minutes; each part gets a leading space and a
        // plural when above one. Examples: 125 gives " 2 hours 5 mins", 60 gives " 1 hour", and 0
        // or less gives an empty string.
        if (minutes > 0) {
            int hours = minutes / 60;
            minutes %= 60;
            if (hours > 0) {
                sb.append(" ").append(hours).append(hours > 1 ? " hours" : " hour");
            }
        }
        if (minutes > 0) {
            int mins = minutes;
            if (mins > 0) {
                sb.append(" ").append(mins).append(mins > 1 ? " mins" : " min");
            }
        }
        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the loading overlay is showing, so the user cannot leave
        // mid-payment.
        if (rlLoading.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.btn_add_coupon, R.id.tv_coupon, R.id.btn_rent_now, R.id.btn_add_card, R.id.iv_delete_coupon, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_coupon:
            case R.id.tv_coupon:
                // 打开优惠卷列表
                openCouponSelection();
                // Logged when the coupon list is opened, not when a coupon is applied.
                AnalyticsEvents.trackRentalCouponAvailable();
                break;
            case R.id.btn_rent_now:
                // 旧版费率直接授权，否则先获取卡片列表
                if (costResult.isUseOldVersion()) {
                    requestEmpower();
                    AnalyticsEvents.trackRentalRentNow();
                } else {
                    // The loading shown here is dismissed in both callbacks of loadCardList.
                    showLoading();
                    loadCardList();
                }
                break;
            case R.id.btn_add_card:
                // 使用新卡支付
                requestUnlock(true, null);
                break;
            case R.id.iv_delete_coupon:
                // 不使用优惠卷
                showLoading();
                // -1 means no coupon: applyCoupon then sends no couponId and hides the coupon row.
                applyCoupon(-1);
                break;
            case R.id.btn_cancel:
                // Hides the card list and shows the coupon and rent buttons again.
                setCardSectionVisible(false);
                break;
        }
    }

    public final void cancelOrder() {
        if (scanResult != null && scanResult.orderInfo != null) {
            // Tells the server about the cancellation; both outcomes are ignored.
            RentalService.cancelOrder(scanResult.orderInfo.preOrderNo)
                    .subscribe(new ApiObserver<String>() {
                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onError(int code, String msg) {
                        }
                    });
        }
    }

    public final void applyCoupon(long couponId) {
        HashMap<String, Object> params = new HashMap<>();
        // Read straight from ScanManager rather than the scanResult field.
        params.put("orderNo", ScanManager.rentalScanResp.orderInfo.preOrderNo);
        if (couponId != -1) {
            params.put("couponId", couponId);
        }
        if (ScanManager.rentalScanResp.shopInfo != null) {
            params.put("shopId", ScanManager.rentalScanResp.shopInfo.shopId);
        }
        RentalService.modifyCouponOrder(params).subscribe(new ApiObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                // A response that arrives after the screen has started finishing does not touch
                // its views.
                if (isFinishing()) return;
                dismissLoading();
                if (couponId != -1) {
                    // The response text is what the coupon label shows.
                    tvCoupon.setText(data);
                    tvCoupon.setEnabled(true);
                    ivDeleteCoupon.setVisibility(View.VISIBLE);
                    rlCouponContainer.setVisibility(View.VISIBLE);
                } else {
                    rlCouponContainer.setVisibility(View.GONE);
                    btnAddCoupon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isFinishing()) return;
                dismissLoading();
                // Only a failed apply shows the add button again, because onActivityResult hid it;
                // a failed removal changes nothing.
                if (couponId != -1) btnAddCoupon.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 账户下绑定的卡片列表
     */
    public void loadCardList() {
        // "GB" asks for cards in GBP; every other country asks for EUR.
        String currency = "GB".equals(UserSession.getInstance().getCurrentCurrency()) ? "GBP" : "EUR";
        RentalService.listCards(currency).subscribe(new ApiObserver<CardListResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(CardListResp response) {
                dismissLoading();
                // A null response becomes an empty list, which goes straight to new-card payment.
                applyCardList(response == null ? null : response.cardList);
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                // A failed card load falls back to paying with a new card.
                startNewCardPayment();
            }
        });
    }

    /**
     * 没有可用卡片时直接走新卡支付
     */
    public final void startNewCardPayment() {
        requestUnlock(true, null);
    }

    public final void applyCardList(ArrayList<CardListResp.CardInfoBean> list) {
        // Created on first use; later loads clear and refill this same instance so the adapter
        // keeps seeing it.
        if (cardList == null) {
            cardList = new ArrayList<>();
        }
        if (list == null) {
            list = new ArrayList<>();
        }

        cardList.clear();
        for (CardListResp.CardInfoBean cardInfoBean : list) {
            // Keeps only card and Google Pay entries whose flag for the current currency is 1:
            // spGbp for "GB", spEur for every other country.
            if (!cardInfoBean.isCard() && !cardInfoBean.isGooglePay()) continue;
            if ("GB".equals(UserSession.getInstance().getCurrentCurrency())) {
                if (cardInfoBean.spGbp == 1) {
                    cardList.add(cardInfoBean);
                }
            } else {
                if (cardInfoBean.spEur == 1) {
                    cardList.add(cardInfoBean);
                }
            }
        }
        // No usable card skips the list and pays with a new card, as startNewCardPayment does.
        if (cardList.size() == 0) {
            requestUnlock(true, null);
        } else {
            setCardSectionVisible(true);
            cardAdapter.notifyDataSetChanged();
        }
    }

    public final void requestEmpower() {
        showLoading();
        RentalScanResp scanInfo = ScanManager.rentalScanResp;
        // The order and device info are both needed to build the request; the device number comes
        // from the scan's deviceInfo, not from costResult.
        if (null != scanInfo && null != scanInfo.orderInfo && null != scanInfo.deviceInfo) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("orderNo", ScanManager.rentalScanResp.orderInfo.preOrderNo);
            params.put("deviceNo", ScanManager.rentalScanResp.deviceInfo.deviceNo);
            params.put("empowerType", 4);
            RentalService.authorizeRental(params)
                    .subscribe(new ApiObserver<AuthResp>(this) {
                        @Override
                        public void onSuccess(AuthResp data) {
                            if (isFinishing()) return;
                            dismissLoading();
                            Intent intent = new Intent(RentalActivity.this, UnLockingActivity.class);
                            // The unlock screen gets the order number from the authorisation
                            // response.
                            intent.putExtra("orderNo", data.orderNo);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (isFinishing()) return;
                            dismissLoading();
                            // 设备不可用
                            StationStatus errorCode = StationStatus.fromCode(code);
                            // A known station status closes this screen and opens the error screen
                            // with the code, message and QR code; the silent code asks for a card
                            // to be bound; any other code only dismisses the loading.
                            if (errorCode != StationStatus.UNKNOWN) {
                                Intent errorIntent = new Intent(RentalActivity.this, StationErrorActivity.class);
                                errorIntent.putExtra("code", code);
                                errorIntent.putExtra("qr", qrCode);
                                errorIntent.putExtra("msg", msg);
                                startActivity(errorIntent);
                                finish();
                            }
                            // 需要绑卡
                            else if (code == ApiObserver.SILENT_ERROR_CODE) {
                                showNeedBindDialog();
                            }
                        }
                    });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered again on every start; startPaymentFlow hands this launcher to
        // PaymentFlowManager.
        paymentLauncher = DropIn.registerForDropInResult(this, this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new scan delivered to this open screen re-reads the QR code and rebuilds the views
        // from ScanManager, including a fresh card list adapter.
        qrCode = intent.getStringExtra("qr");
        initData();
    }

    /**
     * 调起支付
     */
    public final void startPaymentFlow() {
        RentalCostResp rentalCost = ScanManager.rentalCostResp;
        // When the pricing says a card must be bound, the bind dialog is shown instead of asking
        // for payment methods.
        if (rentalCost != null && rentalCost.isNeedBind()) {
            showNeedBindDialog();
            return;
        }
        // Holds a country code; "GB" chooses GBP and any other value EUR.
        String country = UserSession.getInstance().getCurrentCurrency();
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "43");
        if ("GB".equals(country)) {
            params.put("currency", "GBP");
        } else {
            params.put("currency", "EUR");
        }
        params.put("countryCode", country);
        params.put("mobileSysChannel", "Android");
        params.put("payAmount", "2");
        RentalService.listPaymentMethods(params).subscribe(new ApiObserver<String>() {
            @Override
            public void onError(int code, String msg) {
                showSnackbarText(msg);
            }

            @Override
            public void onSuccess(String data) {
                PaymentMethodsApiResponse methods = new Gson().fromJson(data, PaymentMethodsApiResponse.class);
                String country = UserSession.getInstance().getCurrentCurrency();
                String currency = "GB".equals(country) ? "GBP" : "EUR";
                // 预授权金额，单位为分
                int preAuthAmount = 0;
                try {
                    // Converts the pre-authorisation amount to minor units. Example: "2.50"
                    // becomes 250; an amount that does not parse leaves 0.
                    double v = Double.parseDouble(scanResult.orderInfo.preAuthAmount);
                    preAuthAmount = (int) (v * 100);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Clears any earlier payment state before starting this one.
                PaymentFlowManager.getInstance().reset();
                PaymentFlowManager.getInstance().startPayment(RentalActivity.this, paymentLauncher, methods, null, country, currency, preAuthAmount);
            }
        });
    }

    @Override
    public void onDropInResult(@Nullable DropInResult paymentResult) {
        // Stops polling while the drop-in result is handled; an "Authorised" result starts it
        // again through pullOrderStatus.
        if (timerDisposable != null) timerDisposable.dispose();
        // 支付失败（会话早已结束）
        if (paymentResult == null) {
            showPaymentFailedDialog();
            return;
        }
        // 支付失败
        if (paymentResult instanceof DropInResult.Error) {
            showPaymentFailedDialog();
        }
        // 支付成功 | 租借过期 | 其他状态
        else if (paymentResult instanceof DropInResult.Finished) {
            DropInResult.Finished statusResult = (DropInResult.Finished) paymentResult;
            // Authorised payment polls until the order reaches a final status; an expired rental
            // gets the order-cancelled dialog.
            if ("Authorised".equals(statusResult.getResult())) {
                pullOrderStatus();
            } else if ("RentalExpired".equals(statusResult.getResult())) {
                showRentalExpiredDialog();
            } else {
                // Any other finished result counts as a failure, and only "TimeOut" also makes
                // closing the dialog leave the screen.
                timedOut = "TimeOut".equals(statusResult.getResult());
                showPaymentFailedDialog();
            }
        } else if (paymentResult instanceof DropInResult.CancelledByUser) {
            // A cancel by the user releases the unlock without payment and shows no dialog.
            requestUnlock(false, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the coupon list started with request code 100 is handled.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // A missing extra gives -1, which applyCoupon treats as removing the coupon.
            long couponId = data.getLongExtra("couponId", -1);
            showLoading();
            applyCoupon(couponId);

            AnalyticsEvents.trackRentalCouponApply();

            // Hidden while the coupon is applied; a failed apply shows it again.
            btnAddCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the card image, summary, expiry and clickable root once per holder, so
     * onBindViewHolder only fills them in.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCard; // 卡片主背景
        public TextView tvCardSummary;
        public TextView tvCardExpiry;
        public ConstraintLayout clContent; // 内容根视图，用于点击事件

        public CardViewHolder(View itemView) {
            super(itemView);
            ivCard = itemView.findViewById(R.id.iv_card);
            tvCardSummary = itemView.findViewById(R.id.tv_card_summary);
            tvCardExpiry = itemView.findViewById(R.id.tv_card_expiry);
            clContent = itemView.findViewById(R.id.content);
        }
    }
}
