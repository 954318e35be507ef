/*
 * Shows the user's coupon list fragment under a redeem-code box and can claim a QR-code coupon
 * when the screen opens. initData puts the list fragment in place, ties the clear button's
 * visibility to the code text, then reads Intent extras. A claim result already stored in
 * ScanManager.claimCouponResp is shown at once; otherwise a qrCode extra may be claimed. A
 * successful claim or redeem shows a result dialog and then reloads the list fragment, which
 * getCurrentFragment also exposes.
 */
package com.taldanex.joos.business.coupon;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsEvents;
import app.api.CouponService;
import app.client.core.text.SimpleTextWatcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.manager.sacn.ScanManager;
import com.taldanex.joos.model.resp.ClaimCouponResp;
import com.taldanex.joos.model.resp.ExchangeCouponResp;
import com.taldanex.joos.net.ApiObserver;

import app.annotation.ViewLayout;
import ui.viewholder.DialogViewHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的优惠券页面
 */
@ViewLayout(R.layout.activity_my_coupon)
public class MyCouponActivity extends BaseJoosActivity{

    /**
     * Bound by ButterKnife from the et_exchange_code, btn_exchange and btn_clear ids. They are
     * null until binding has run, and initData already reads them.
     */
    @BindView(R.id.et_exchange_code)
    public EditText etExchangeCode;
    @BindView(R.id.btn_exchange)
    public Button btnExchange;
    @BindView(R.id.btn_clear)
    public ImageButton btnClear;
    /**
     * Kept so the network callbacks can refresh the list. It is null until showCouponListFragment
     * runs from initData.
     */
    public MyCouponListFragment couponListFragment;

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("");
        showCouponListFragment();
        // Visibility follows the text: gone while the field is empty, visible otherwise. A
        // btn_clear tap empties the field and so hides the button again.
        etExchangeCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                btnClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        // The stored result wins. If showClaimDialog is true and ScanManager.claimCouponResp is
        // non-null, the dialog is shown and the method returns before any QR claim. Example:
        // claimCoupon=true with a qrCode but no stored result sends the claim request instead.
        boolean showClaimDialog = getIntent().getBooleanExtra("showClaimDialog", false);
        boolean claimCoupon = getIntent().getBooleanExtra("claimCoupon", false);
        String qrCode = getIntent().getStringExtra("qrCode");
        if (showClaimDialog && ScanManager.claimCouponResp != null) {
            showClaimDialog(ScanManager.claimCouponResp);
            return;
        }
        if (claimCoupon && !TextUtils.isEmpty(qrCode)) {
            claimByQrCode(qrCode);
        }
    }

    /**
     * Sends the QR code under the key qrcode to the claim service. A failed request leaves the
     * screen as it is.
     */
    public final void claimByQrCode(Object qrCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("qrcode", qrCode);
        CouponService.claimCoupon(params).subscribe(new ApiObserver<ClaimCouponResp>(this) {
            @Override
            public void onSuccess(ClaimCouponResp model) {
                if (model != null) {
                    showClaimDialog(model);
                }
                // The list refresh runs after every successful response, even when model is null
                // and no dialog was shown.
                couponListFragment.showRefreshing();
                couponListFragment.lazyLoad();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Builds the claim-result dialog. The title comes from resp.title and the expiry from
     * expiredTime up to its first space. Amounts come from resp.valueInfos, which is sorted in
     * place; the sort affects the stored ScanManager result when that is what was passed in.
     */
    public final void showClaimDialog(ClaimCouponResp resp) {
        CustomDialog.newInstance()
                .setLayoutId(R.layout.dialog_coupon_claim_ok)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convert(DialogViewHelper helper, BaseDialog dialog) {
                        helper.setOnClickListener(R.id.tvCancel, v -> dialog.dismiss());
                        TextView tvValue = helper.getView(R.id.tvValue);
                        if (resp.valueInfos != null) { // 排序并显示优惠券额度
                            // Ascending by sort: sort values 4 and 2 put the sort-2 entry first.
                            // Its text comes first, and a space precedes each later entry.
                            Collections.sort(resp.valueInfos, (o1, o2) -> o1.sort - o2.sort);
                            for (int i = 0; i < resp.valueInfos.size(); i++) {
                                ClaimCouponResp.ValueInfo info = resp.valueInfos.get(i);
                                if (info.value > 0) {
                                    if (i > 0) {
                                        tvValue.append(" ");        // 为多个额度间添加间距
                                    }
                                    // RelativeSizeSpan scales the digits to 2.625 times the
                                    // TextView's size. SPAN_INCLUSIVE_EXCLUSIVE does not extend
                                    // over text appended after it, so the unit keeps the normal
                                    // size.
                                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.625f); // 设置额度数字字体
                                    String val = String.valueOf(info.value);
                                    SpannableString sp = new SpannableString(val);
                                    sp.setSpan(sizeSpan, 0, val.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tvValue.append(sp);
                                    tvValue.append(" " + info.unit);
                                }
                            }
                        }
                        helper.setText(R.id.tvTitle, resp.title);
                        if (!TextUtils.isEmpty(resp.expiredTime)) {
                            // A value with a space keeps only the part before the first space; one
                            // without a space is shown whole.
                            String[] split = resp.expiredTime.split(" ");
                            helper.setText(R.id.tvExpiredTime, getString(R.string.coupon_expired_time, split[0]));
                        }
                    }
                })
                .setHeight(290)
                .setMargin(36)
                .setOutCancel(false)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * Three views share this handler and are told apart by id; there is no back-button case here.
     */
    @OnClick({R.id.et_exchange_code, R.id.btn_exchange, R.id.btn_clear})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_exchange) {
            // Tracked before validation, so empty submissions are counted as well.
            AnalyticsEvents.trackCouponsRedeem();
            // After trimming, a blank code shows a hint and returns without showing loading or
            // calling the server.
            String code = etExchangeCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showSnackbarById(R.string.coupon_exchange_code_hint);
                return;
            }
            // exchangeByCode hides this loading state in both its success and failure callbacks.
            showLoading();
            exchangeByCode(code);
        } else if (view.getId() == R.id.btn_clear) {
            etExchangeCode.getText().clear();
        } else if (view.getId() == R.id.et_exchange_code) {
            AnalyticsEvents.trackCouponsEnterCode();
        }
    }

    /**
     * Redeems the code sent under redeemCode. Only a non-null couponsRsp leads to the dialog and
     * the list refresh. A null model or bean, or a failure, only hides the loading state.
     */
    public final void exchangeByCode(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("redeemCode", code);
        CouponService.exchangeRedeemCode(params).subscribe(new ApiObserver<ExchangeCouponResp>(this) {
            @Override
            public void onFailure(int errCode, String errMsg) {
                hideLoading();
            }

            @Override
            public void onSuccess(ExchangeCouponResp model) {
                hideLoading();
                final ExchangeCouponResp.CouponsRspBean bean = model == null ? null : model.couponsRsp;
                if (bean == null) {
                    return;
                }
                showExchangeDialog(bean);
                couponListFragment.showRefreshing();
                couponListFragment.lazyLoad();
            }
        });
    }

    /**
     * Same dialog layout as showClaimDialog, filled from the redeem bean: couponTitle as title,
     * its sorted valueInfos as amounts, and its expiredTime up to the first space.
     */
    public final void showExchangeDialog(ExchangeCouponResp.CouponsRspBean bean) {
        CustomDialog.newInstance()
                .setLayoutId(R.layout.dialog_coupon_claim_ok)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convert(DialogViewHelper helper, BaseDialog dialog) {
                        helper.setOnClickListener(R.id.tvCancel, v -> dialog.dismiss());
                        TextView tvValue = helper.getView(R.id.tvValue);
                        if (bean.valueInfos != null) { // 排序并显示优惠券额度
                            Collections.sort(bean.valueInfos, (o1, o2) -> o1.sort - o2.sort);
                            for (int i = 0; i < bean.valueInfos.size(); i++) {
                                ExchangeCouponResp.CouponsRspBean.ValueInfo info = bean.valueInfos.get(i);
                                if (info.value > 0) {
                                    if (i > 0) {
                                        tvValue.append(" ");        // 为多个额度间添加间距
                                    }
                                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.625f); // 设置额度数字字体
                                    String val = String.valueOf(info.value);
                                    SpannableString sp = new SpannableString(val);
                                    sp.setSpan(sizeSpan, 0, val.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tvValue.append(sp);
                                    tvValue.append(" " + info.unit);
                                }
                            }
                        }
                        helper.setText(R.id.tvTitle, bean.couponTitle);
                        if (!TextUtils.isEmpty(bean.expiredTime)) {
                            String[] split = bean.expiredTime.split(" ");
                            helper.setText(R.id.tvExpiredTime, getString(R.string.coupon_expired_time, split[0]));
                        }
                    }
                })
                .setHeight(290)
                .setMargin(36)
                .setOutCancel(false)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * Returns the list fragment, or null if showCouponListFragment has not run yet.
     */
    public Fragment getCurrentFragment() {
        return couponListFragment;
    }

    /**
     * Creates the list fragment only on the first call; later calls put the same instance back
     * into the container under the tag myCouponList. commit is asynchronous, so attachment
     * completes after this method returns.
     */
    public final void showCouponListFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (couponListFragment == null) {
            couponListFragment = MyCouponListFragment.newInstance();
        }
        transaction.replace(R.id.fragmentLayout, couponListFragment, "myCouponList");
        transaction.commit();
        btnExchange.setEnabled(true);
    }
}
