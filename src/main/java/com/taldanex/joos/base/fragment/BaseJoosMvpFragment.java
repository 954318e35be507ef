/*
 * MVP counterpart of the plain base fragment: views are bound with ButterKnife in initView and
 * unbound in releaseResources, and presenter handling is left to BaseMvpFragment.
 */
package com.taldanex.joos.base.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.my.commonlib.mvp.BaseMvpFragment;
import com.my.commonlib.mvp.BasePresenter;

public abstract class BaseJoosMvpFragment<P extends BasePresenter, CONTRACT> extends BaseMvpFragment<P, CONTRACT>{
	
	public Unbinder unbinder;
	
	@Override
	public void initView(View rootView){
		unbinder = ButterKnife.bind(this, rootView);
	}

	@Override
	public void releaseResources(){
		if (unbinder != null){
			unbinder.unbind();
		}
	}
}
