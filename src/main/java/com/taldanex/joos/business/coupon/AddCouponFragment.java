/*
 * Screen for redeeming a coupon code: tapping the submit view reads the code field and warns with
 * a snackbar when it is empty. Otherwise it shows the loading dialog and sends the code to the
 * coupon service. On success the loading dialog closes and a dialog describes the granted coupon;
 * inside MyCouponActivity, the current coupon list fragment is also reloaded. On failure the
 * loading dialog just closes.
 */
package com.taldanex.joos.business.coupon;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.fragment.BaseJoosFragment;
import com.taldanex.joos.model.resp.ExchangeCouponResp;
import com.taldanex.joos.net.ApiObserver;

import app.api.CouponService;

import app.annotation.ViewLayout;
import ui.viewholder.DialogViewHelper;

import java.util.Collections;
import java.util.HashMap;

/**
 * Description：输入优惠码页面
 */

@ViewLayout(R.layout.fragment_add_coupon)
public class AddCouponFragment extends BaseJoosFragment{
	
	@BindView(R.id.et_code)         public EditText et_code;
	@BindView(R.id.tv_dh)           public TextView tvDh;
	
	@Override
	public void initEvents(){
		tvDh.setOnClickListener(this::onSubmitClick);
	}
	
	private void onSubmitClick(View view){
		submitCode();
	}
	
	public final void submitCode(){
		
		// The text is sent exactly as typed; only an empty string is rejected, so whitespace
		// passes.
		String code = et_code.getText().toString();
		
		if (TextUtils.isEmpty(code)){
			showSnackbar(R.string.coupon_code_is_required);
			return;
		}
		
		// Dismissed in both the success and the failure callback.
		showLoadingDialog();
		
		exchangeCoupon(code);
	}
	
	/**
	 * 输入优惠券的兑换码换取优惠券
	 */
	public final void exchangeCoupon(String code){
		
		HashMap<String, Object> params = new HashMap<>();
		// The service receives the code under the key redeemCode.
		params.put("redeemCode", code);
		
		CouponService.exchangeRedeemCode(params)
				.subscribe(new ApiObserver<ExchangeCouponResp>(this){
					@Override
					public void onSuccess(ExchangeCouponResp resp){
						
						dismissLoadingDialog();
						
						ExchangeCouponResp.CouponsRspBean couponsRsp = resp.couponsRsp;
						// A success without coupon details ends here, with no dialog and no list
						// refresh.
						if (couponsRsp == null) return;
						
						showCouponDialog(couponsRsp);
						
						// 刷新优惠券列表页面，获得最新数据
						if (getContext() instanceof MyCouponActivity){
							// Assumes the host's current fragment is a MyCouponListFragment; it
							// shows the spinner and reloads so the new coupon appears.
							MyCouponListFragment fragment = (MyCouponListFragment) ((MyCouponActivity) getContext()).getCurrentFragment();
							fragment.showRefreshing();
							fragment.lazyLoad();
						}
					}
					
					@Override
					public void onFailure(int code, String msg){
						dismissLoadingDialog();
					}
				});
	}
	
	public Snackbar snackbar;
	public void showSnackbar(int strId){
		// A single snackbar is reused: later calls change its text and show it again only if it is
		// hidden.
		if (snackbar == null) {
			// Anchored to the activity's content view, so the context must be an Activity.
			snackbar = Snackbar.make(((Activity) getContext()).findViewById(android.R.id.content), strId, Snackbar.LENGTH_LONG);
			snackbar.show();
		} else {
			snackbar.setText(strId);
			if (!snackbar.isShown()) {
				snackbar.show();
			}
		}
	}
	
	/**
	 * 兑换优惠券成功后弹出对话框
	 */
	public final void showCouponDialog(ExchangeCouponResp.CouponsRspBean bean){
		
		// The close button dismisses the dialog; the dialog is set to height 290 and margin 36,
		// and cannot be cancelled by tapping outside.
		CustomDialog.newInstance().setLayoutId(R.layout.dialog_coupon).setConvertListener(new ViewConvertListener(){
			@Override
			public void convert(DialogViewHelper viewHelper, BaseDialog dialog){
				viewHelper.setOnClickListener(R.id.ibtn_close, v -> dialog.dismiss());
				
				TextView tvCouponValue = viewHelper.getView(R.id.tv_coupon_value);
				
				if (bean.valueInfos != null){
					// 按sort排序
					Collections.sort(bean.valueInfos, (o1, o2) -> o1.sort - o2.sort);
					// Values are listed in ascending sort order; the list is sorted in place on
					// the response bean.
					for (int i = 0; i < bean.valueInfos.size(); i++){
						ExchangeCouponResp.CouponsRspBean.ValueInfo valueInfo = bean.valueInfos.get(i);
						// Values of 0 or less are skipped. For example, sorted values 10 and 5
						// each render enlarged 2.625 times and followed by a space and their unit.
						if (valueInfo.value > 0){
							if (i > 0){
								tvCouponValue.append(" ");
							}
							RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.625f);
							SpannableString sizeText = new SpannableString(String.valueOf(valueInfo.value));
							sizeText.setSpan(sizeSpan, 0, sizeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							tvCouponValue.append(sizeText);
							tvCouponValue.append(" " + valueInfo.unit);
						}
					}
				}
				
				viewHelper.setText(R.id.tv_coupon_title, bean.couponTitle);
				if (!TextUtils.isEmpty(bean.expiredTime)){
					// Only the part before the first space is shown, so a date-and-time string
					// shows just its date.
					String[] split = bean.expiredTime.split(" ");
					viewHelper.setText(R.id.tv_coupon_expired_time, getString(R.string.coupon_expired_time, split[0]));
				}
			}
		}).setHeight(290).setMargin(36).setOutCancel(false).showDialog(getChildFragmentManager());
	}
}
