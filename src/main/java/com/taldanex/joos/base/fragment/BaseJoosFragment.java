/*
 * Base fragment that binds annotated views with ButterKnife when the root view is ready and
 * unbinds them on release, and shows a loading dialog on the child fragment manager. The dialog
 * field holds the one from the latest show call, and dismissLoadingDialog closes that one.
 */
package com.taldanex.joos.base.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.fragment.BaseFragment;
import com.taldanex.joos.dialog.LoadingDialog;

public abstract class BaseJoosFragment extends BaseFragment{
	
	public Unbinder unbinder;
	public BaseDialog loadingDialog;
	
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
	
	public void showLoadingDialog(){
		loadingDialog = LoadingDialog.newInstance().showDialog(getChildFragmentManager());
	}
	
	public void dismissLoadingDialog(){
		if (loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
}
