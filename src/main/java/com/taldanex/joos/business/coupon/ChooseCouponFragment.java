/*
 * Horizontal coupon picker: lazyLoad requests the coupons usable for the current order, keeps only
 * those with state 1 and passes them to onDataLoaded; failures go to onRequestError. The shop id
 * comes from ScanManager's stored scan result. The order number also comes from that result unless
 * the host activity's intent carries an orderNo extra. Each card shows its value, its validity and
 * an underlined link to usage notes, and tapping a card returns its id to CouponSelectedActivity.
 * Load-more is off, so one request fills the list.
 */
package com.taldanex.joos.business.coupon;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.fragment.BaseJoosListFragment;
import com.taldanex.joos.manager.sacn.ScanManager;
import com.taldanex.joos.model.resp.CouponListResp;
import com.taldanex.joos.model.resp.CouponListResp.CouponInfo;
import com.taldanex.joos.net.ApiObserver;

import app.annotation.ViewLayout;
import app.api.CouponService;

import ui.viewholder.DialogViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Description：选择适用优惠券
 */
@ViewLayout(R.layout.fragment_choose_coupon)
public class ChooseCouponFragment extends BaseJoosListFragment<CouponInfo>{
	
	public static ChooseCouponFragment newInstance(){
		return new ChooseCouponFragment();
	}
	
	@Override
	public void convert(BaseViewHolder helper, CouponInfo item){
		
		TextView tvDiscount = helper.getView(R.id.tv_coupon_value);
		// Cleared first because views are recycled and the text is built by appending.
		tvDiscount.setText("");
		if (item.valueInfos != null){
			// 按sort排序
			Collections.sort(item.valueInfos, (o1, o2) -> o1.sort - o2.sort);
			// Sorted ascending by sort, in place on the item, each time the item is bound.
			for (int i = 0; i < item.valueInfos.size(); i++){
				CouponListResp.ValueInfo valueInfo = item.valueInfos.get(i);
				// Values of 0 or less are skipped. For example, sorted values 3 and 0 produce 3
				// and its unit, then " for free".
				if (valueInfo.value > 0){
					if (i > 0){
						tvDiscount.append(" ");
					}
					tvDiscount.append(String.valueOf(valueInfo.value));
					tvDiscount.append(valueInfo.unit);
				}
			}
			// Appended whenever valueInfos is non-null, even if every value was skipped.
			tvDiscount.append(" for free");
		}
		
		// State 1 gets the normal background; any other state gets the disabled one.
		helper.setBackgroundResource(R.id.root_layout, item.state == 1 ? R.drawable.coupon_item_bg : R.drawable.disable_coupon_item_bg);
		
		// expiredType 2 shows the full expiredTime together with vleDesc. Other types show only
		// the text before the first space, and nothing when expiredTime is empty.
		if (item.expiredType != 2){
			// 有效期至
			if (!TextUtils.isEmpty(item.expiredTime)){
				String[] split = item.expiredTime.split(" ");
				helper.setText(R.id.tv_coupon_expired_time, getString(R.string.coupon_expired_time, split[0]));
			}
		}else {
			helper.setText(R.id.tv_coupon_expired_time, getString(R.string.coupon_expired_time_formatted, item.expiredTime, item.vleDesc));
		}
		
		TextView tvUseExplains = helper.getView(R.id.tv_use_explains);
		// setFlags replaces the paint's existing flags with underline alone.
		tvUseExplains.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		helper.getView(R.id.tv_use_explains).setOnClickListener(v -> showExplains(item, v));
		
		// The id stored here is read back by onCouponClick.
		helper.getView(R.id.root_layout).setTag(item.id);
		helper.getView(R.id.root_layout).setOnClickListener(this::onCouponClick);
	}
	
	private void onCouponClick(View view){
		if (getActivity() != null){
			if (getActivity() instanceof CouponSelectedActivity){
				// Unboxes the tag set in convert, so item.id must be a Long.
				long couponId = (long) view.getTag();
				((CouponSelectedActivity) getActivity()).returnCouponId(couponId);
			}
		}
	}
	
	private void showExplains(CouponInfo bean, View view){
		showExplainsDialog(bean.couponExplains);
	}
	
	public final void showExplainsDialog(ArrayList<String> explainsList){
		
		// No notes means no dialog.
		if (explainsList == null || explainsList.size() == 0){
			return;
		}
		
		CustomDialog.newInstance().setLayoutId(R.layout.dialog_coupon_explains).setConvertListener(new ViewConvertListener(){
			@Override
			public void convert(DialogViewHelper viewHelper, BaseDialog dialog){
				viewHelper.setOnClickListener(R.id.btn_cancel, v -> dialog.dismiss());
				
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < explainsList.size(); i++){
					builder.append((i + 1) + ".");
					builder.append(explainsList.get(i));
					// True for every index except the last, so the notes are separated by blank
					// lines: notes a, b and c give 1.a, a blank line, 2.b, a blank line, then 3.c.
					if (i == 0 && explainsList.size() > 1 || i > 0 && i < explainsList.size() - 1) builder.append("\n\n");
				}
				
				viewHelper.setText(R.id.tv_explain, builder.toString());
			}
		}).setOutCancel(true).setShowBottom(true).setAnimStyle(R.style.DefaultAnimation).showDialog(getChildFragmentManager());
	}
	
	@Override
	public void initParams(){
		
		Bundle bundle = getArguments();
		if (bundle == null) return;
	}
	
	@Override
	public void initEvents(){
		// Set before super.initEvents because initAdapter reads orientation when it builds the
		// layout manager.
		setOrientation(LinearLayoutManager.HORIZONTAL);
		super.initEvents();
	}
	
	@Override
	public boolean isLoadMoreEnabled(){
		// The whole list comes from one request, and the load-more calls in onDataLoaded are
		// skipped.
		return false;
	}
	
	@Override
	public void lazyLoad(){
		
		HashMap<String, Object> params = new HashMap<>();
		
		// Stays null when no scan result or shop info is stored, and the null is still put into
		// params.
		Long sellerId = null;
		if (ScanManager.rentalScanResp != null && ScanManager.rentalScanResp.shopInfo != null)
			sellerId = ScanManager.rentalScanResp.shopInfo.shopId;
		
		String preOrderNo = "";
		if (ScanManager.rentalScanResp != null && ScanManager.rentalScanResp.orderInfo != null && !TextUtils.isEmpty(ScanManager.rentalScanResp.orderInfo.preOrderNo)){
			preOrderNo = ScanManager.rentalScanResp.orderInfo.preOrderNo;
		}
		String orderNo = getActivity() == null ? null : getActivity().getIntent().getStringExtra("orderNo");
		// A non-empty intent orderNo overrides the scanned pre-order number; with neither, an
		// empty string is sent.
		if (!TextUtils.isEmpty(orderNo)){
			preOrderNo = orderNo;
		}
		
		params.put("shopId", sellerId);
		params.put("orderNo", preOrderNo);
		
		CouponService.listOrderEnableCoupons(params).subscribe(new ApiObserver<CouponListResp>(this){
			@Override
			public void onSuccess(CouponListResp resp){
				
				// Set before onDataLoaded so the empty panel carries this text if no coupon
				// qualifies.
				setEmptyText("Sorry, there are currently no coupons available");
				
				List<CouponInfo> list = new ArrayList<>();
				if (resp != null && resp.list != null){
					
					for (CouponInfo bean : resp.list){
						// Null entries and coupons whose state is not 1 are dropped.
						if (bean != null && bean.state == 1){
							list.add(bean);
						}
					}
				}
				
				onDataLoaded(list);
			}
			
			@Override
			public void onFailure(int code, String msg){
				// Nothing in this fragment advances page, so failures take the first-page path and
				// show the error panel.
				onRequestError(msg);
			}
		});
	}
}
