/*
 * Shows the coupons the user can still claim as one unpaged list under a header row, and lets each
 * row claim its coupon. loadData fetches the receivable coupons and hands the list, or null, to
 * the base list activity, which calls convert for each bound row. A row's claim button sends that
 * coupon's id. On success a dialog shows what was granted and the list is fetched again, so each
 * row's button state follows the fresh response. Amounts are built the same way in rows and
 * dialog: entries sorted by sort, each positive value enlarged and followed by its unit.
 */
package com.taldanex.joos.business.coupon;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.annotation.ViewLayout;
import app.api.CouponService;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosListActivity;
import com.taldanex.joos.model.resp.ClaimCouponResp;
import com.taldanex.joos.model.resp.CouponListResp;
import com.taldanex.joos.net.ApiObserver;

import ui.viewholder.DialogViewHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 领取优惠券页面
 */
@ViewLayout(R.layout.activity_coupon_claim)
public class CouponClaimActivity extends BaseJoosListActivity<CouponListResp.CouponInfo> {

    @Override
    public void initData() {
        recyclerView.setBackgroundColor(getResources().getColor(R.color.grey_f4f4f4));
        super.initData();
        // The header is added only after super.initData() returns. Inflating with recyclerView as
        // parent but attachToRoot false gives the header the list's layout params without
        // attaching it directly.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_coupon_claim_header, recyclerView, false);
        // Index 0 places this header first among the adapter's headers, above the coupon rows.
        addHeaderView(headerView, 0);
    }

    @Override
    public void onViewsReady() {
        setToolbarTitleRes(R.string.coupon_claim_title);
    }

    @Override
    public void loadData() {
        // Failure passes only the message on. Success forwards model.list, or null when the
        // response itself is null.
        CouponService.listReceivableCoupons().subscribe(new ApiObserver<CouponListResp>(this) {
            @Override
            public void onFailure(int errCode, String errMsg) {
                onLoadError(errMsg);
            }

            @Override
            public void onSuccess(CouponListResp model) {
                onDataLoaded(model == null ? null : model.list);
            }
        });
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // 优惠券列表数据已经通过：loadData(){} ==> updateCouponList();
    }

    /**
     * Row click handler wired in convert; forwards the bound coupon's id to claimCoupon.
     */
    private void onClaimClicked(CouponListResp.CouponInfo item, View itemView) {
        claimCoupon(item.id);
    }

    /**
     * Claims one coupon by sending couponId under the key couponStratgyId. A failed request leaves
     * the screen unchanged. Success may show a dialog and then reloads the list.
     */
    public final void claimCoupon(Object couponId) {
        Map<String, Object> params = new HashMap<>();
        params.put("couponStratgyId", couponId);
        CouponService.claimCoupon(params).subscribe(new ApiObserver<ClaimCouponResp>(this) {
            @Override
            public void onFailure(int errCode, String errMsg) {

            }

            @Override
            public void onSuccess(ClaimCouponResp model) {
                if (model != null) {
                    showClaimDialog(model);
                }
                // The refresh indicator is switched on here because loadData does not start it
                // itself. The reload brings fresh isReceived values, so the claimed row's button
                // can change state.
                refreshLayout.setRefreshing(true);
                loadData();
            }
        });
    }

    /**
     * Fills dialog_coupon_claim_ok from a claim result. resp is read inside the convert callback,
     * so the content reflects resp at the time the dialog library calls it.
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
                            // The response list is sorted in place, ascending by sort: entries
                            // with sort 3, 1, 2 are shown in the order 1, 2, 3.
                            Collections.sort(resp.valueInfos, (o1, o2) -> o1.sort - o2.sort);
                            for (int i = 0; i < resp.valueInfos.size(); i++) {
                                ClaimCouponResp.ValueInfo info = resp.valueInfos.get(i);
                                if (info.value > 0) {
                                    if (i > 0) {
                                        tvValue.append(" ");        // 为多个额度间添加间距
                                    }
                                    // Only the digits are enlarged; the unit appended after them
                                    // keeps the normal size. Example: value 20 with unit U appends
                                    // 20 at 2.625 times the text size, then " U".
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
                            // Only the text before the first space is shown. A value made of a
                            // date part and a time part shows just the date part, and a value with
                            // no space is shown whole.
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

    @Override
    public void convert(BaseViewHolder holder, CouponListResp.CouponInfo item) {
        // Any isReceived value other than 0 disables the claim button.
        holder.setEnabled(R.id.btnClaim, item.isReceived == 0); // ==1时按钮为不可用状态

        holder.setText(2131362745, item.couponTitle);
        TextView tvValue = holder.getView(R.id.tvValue);
        // Rows are recycled and the loop below only appends. Without clearing first, a reused row
        // would show the previous coupon's amounts ahead of its own.
        tvValue.setText("");
        if (item.valueInfos != null) { // 排序并显示优惠券额度
            Collections.sort(item.valueInfos, (o1, o2) -> o1.sort - o2.sort);
            for (int i = 0; i < item.valueInfos.size(); i++) {
                CouponListResp.ValueInfo info = item.valueInfos.get(i);
                if (info.value > 0) {
                    if (i > 0) {
                        tvValue.append(" ");        // 为多个额度间添加间距
                    }
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.625f); // 设置额度数字字体
                    String value = String.valueOf(info.value);
                    SpannableString sp = new SpannableString(value);
                    sp.setSpan(sizeSpan, 0, value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvValue.append(sp);
                    tvValue.append(" " + info.unit);
                }
            }
        }

        // expiredType 2 means expiredTime holds a day count. It is passed as the first format
        // argument, with the literal "days" as the second. Every other type shows the part before
        // the first space, and sets no text when expiredTime is empty. Example: type 2 with
        // expiredTime "7" formats coupon_expired_date_after with ("7", "days").
        if (item.expiredType != 2) { // 指定时间方式，显示到期日期
            if (!TextUtils.isEmpty(item.expiredTime)) {
                String[] split = item.expiredTime.split(" ");
                holder.setText(R.id.tvExpiredTime, getString(R.string.coupon_expired_time, split[0]));
            }
        } else { // 相对方式，expiredTime 为天数
            holder.setText(R.id.tvExpiredTime, getString(R.string.coupon_expired_date_after, item.expiredTime, "days"));
        }

        // The listener is set again on each bind, so a click claims the coupon currently bound to
        // this row.
        holder.getView(R.id.btnClaim).setOnClickListener(v -> {
            onClaimClicked(item, v);
        });
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }
}
