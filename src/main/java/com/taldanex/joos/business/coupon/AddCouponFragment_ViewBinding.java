/*
 * ButterKnife binding for AddCouponFragment: the constructor looks up the code field and the
 * submit text view in the source view and stores them on the target, and unbind clears them again.
 */
package com.taldanex.joos.business.coupon;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public class AddCouponFragment_ViewBinding implements Unbinder{
	public AddCouponFragment target;
	
	@UiThread
	public AddCouponFragment_ViewBinding(AddCouponFragment target, View source){
		this.target = target;
		
		// Throws if the id is missing or the view is of another type; the quoted field name
		// appears in that error.
		target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'",
				EditText.class);
		target.tvDh = Utils.findRequiredViewAsType(source, R.id.tv_dh, "field 'tvDh'",
				TextView.class);
	}
	
	@Override
	@CallSuper
	public void unbind(){
		AddCouponFragment target = this.target;
		// Unbinding twice throws, since the target reference is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.et_code = null;
		target.tvDh = null;
	}
}
