/*
 * Shows the user's coupons as a list that is loaded in one request and has no paging. lazyLoad
 * requests the coupons with an empty parameter map and passes the result or the error message to
 * the base list fragment. convert then fills each row with the coupon's value text, background and
 * validity line. Tapping a row's explain text opens a bottom dialog that numbers the coupon's
 * explanation strings.
 */
package com.taldanex.joos.business.coupon;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.fragment.BaseJoosListFragment;
import com.taldanex.joos.model.resp.CouponListResp.CouponInfo;
import com.taldanex.joos.model.resp.CouponListResp.ValueInfo;
import com.taldanex.joos.net.ApiObserver;

import ui.viewholder.DialogViewHelper;
import app.annotation.ViewLayout;
import app.api.CouponService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@ViewLayout(R.layout.fragment_review_list)
public class MyCouponListFragment extends BaseJoosListFragment<CouponInfo> {

    public static MyCouponListFragment newInstance() {
        return new MyCouponListFragment();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void initParams() {
        Bundle arg = getArguments();
        if (arg == null) {
            return;
        }

    }

    @Override
    public void convert(BaseViewHolder holder, CouponInfo item) {

        TextView tvValue = holder.getView(R.id.tv_value);

        // Reused holders still hold the previous item's text, and everything below appends, so the
        // view is cleared first.
        tvValue.setText("");

        if (item.valueInfos != null) {
            // Sorts in place by ascending sort, which changes the item's own list; the later
            // appends depend on this order.
            Collections.sort(item.valueInfos, (o1, o2) -> o1.sort - o2.sort);

            // Entries whose value is not positive are skipped. For example, sorted entries (value
            // 10, unit "%") and (value 3, unit "days") produce "10% 3days" before the suffix.
            for (int i = 0; i < item.valueInfos.size(); i++) {
                ValueInfo info = item.valueInfos.get(i);
                if (info.value > 0) {
                    if (i > 0) {
                        tvValue.append(" ");
                    }
                    tvValue.append(String.valueOf(info.value));
                    tvValue.append(info.unit);
                }
            }

            // The suffix is added whenever valueInfos is non-null, even if it is empty or every
            // value was skipped.
            tvValue.append(" for free");
        }
        // A state of 1 selects the purple background, and any other state selects the grey one.
        holder.setBackgroundResource(R.id.ll_bg, item.state == 1 ? R.drawable.ic_coupon_bg_purple : R.drawable.ic_coupon_bg_grey);

        // When expiredType is not 2, only the text before the first space of expiredTime is shown,
        // so "A B" shows "A". An empty time leaves whatever tv_time already holds.
        if (item.expiredType != 2) {
            if (!TextUtils.isEmpty(item.expiredTime)) {
                holder.setText(R.id.tv_time, getString(R.string.coupon_valid_before, item.expiredTime.split(" ")[0]));
            }
        } else {
            // Type 2 formats both expiredTime and vleDesc into the apply_date string, with no
            // empty check.
            holder.setText(R.id.tv_time, getString(R.string.apply_date, item.expiredTime, item.vleDesc));
        }

        ((TextView) holder.getView(R.id.tv_explain)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The lambda captures this row's item, so each binding replaces the listener left by the
        // previous item.
        holder.getView(R.id.tv_explain).setOnClickListener(v -> {
            onExplainClick(item, v);
        });
    }

    private void onExplainClick(CouponInfo item, View v) {
        showCouponExplains(item.couponExplains);
    }

    /**
     * A null or empty list shows no dialog at all.
     */
    public final void showCouponExplains(ArrayList<String> explains) {
        if (explains == null || explains.size() == 0) {
            return;
        }

        CustomDialog
                .newInstance()
                .setLayoutId(R.layout.dialog_coupon_explains)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convert(DialogViewHelper holder, final BaseDialog dialog) {
                        // The cancel button is the only explicit close inside the dialog layout.
                        holder.setOnClickListener(R.id.btn_cancel, v -> {
                            dialog.dismiss();
                        });

                        StringBuilder sb = new StringBuilder();

                        // Each entry gets its 1-based number, and a blank line follows every entry
                        // except the last. The condition works out to i < size - 1, so
                        // ["a","b","c"] becomes "1.a\n\n2.b\n\n3.c", and a single entry gets no
                        // trailing break.
                        for (int i = 0; i < explains.size(); i++) {
                            // 拼接1.,4.的符号
                            sb.append((i + 1) + ".");
                            // 显示给用户的文本内容
                            sb.append(explains.get(i));
                            // 拼接换行符
                            if (i == 0 && explains.size() > 1
                                    || (i > 0 && i < explains.size() - 1)) {
                                sb.append("\n\n");
                            }
                        }

                        holder.setText(R.id.tv_explain, sb.toString());
                    }
                })
                .setOutCancel(true)
                .setShowBottom(true)
                .setAnimStyle(R.style.BottomAnimation)
                .showDialog(getChildFragmentManager());
    }

    @Override
    public void lazyLoad() {
        // No filters are sent, so the service decides which coupons come back.
        HashMap<String, Object> params = new HashMap<>();

        CouponService.listCoupons(params).subscribe(new ApiObserver<List<CouponInfo>>(this) {
            @Override
            public void onError(int code, String message) {
                MyCouponListFragment.this.onRequestError(message);
            }

            @Override
            public void onSuccess(List<CouponInfo> result) {
                // The empty text is set before the list is handed over, so it is already in place
                // when onDataLoaded handles an empty result.
                MyCouponListFragment.this.setEmptyText("Sorry, there are currently no coupons available");
                MyCouponListFragment.this.onDataLoaded(result);
            }
        });
    }

}
