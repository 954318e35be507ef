/*
 * Paged list base for MVP fragments: initEvents looks up the RecyclerView and SwipeRefreshLayout,
 * attaches an adapter over the shared data list, and routes pull-to-refresh and load-more to
 * lazyLoad. Refresh resets page to 1 first, while load-more keeps it. Filling data and reporting
 * load-more state are left to subclasses.
 */
package com.taldanex.joos.base.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.commonlib.mvp.BasePresenter;
import com.taldanex.joos.R;

import app.title.TitleBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseJoosMvpListFragment<T, P extends BasePresenter, CONTRACT> extends BaseJoosMvpFragment<P, CONTRACT>{
	
	public RecyclerView recyclerView;
	public SwipeRefreshLayout refreshLayout;
	public MvpListAdapter adapter;
	
	public ArrayList<T> data = new ArrayList<>();
	
	public int page = 1;
	public int pageSize = 20;
	
	public int layoutResId;
	public void setLayoutResId(int layoutResId){
		this.layoutResId = layoutResId;
	}
	
	public abstract void convert(BaseViewHolder helper, T item);
	
	public boolean isRefreshEnabled(){
		return true;
	}
	
	public boolean isLoadMoreEnabled(){
		return true;
	}
	
	@Override
	public void initEvents(){
		
		TitleBinder.bindLayoutToMvpListFragment(this);
		
		// Requires the fragment's view to exist when initEvents runs.
		recyclerView = getView().findViewById(R.id.recycler_view);
		// Runs after the lookup because the adapter is attached to the RecyclerView.
		initAdapter();
		
		refreshLayout = getView().findViewById(R.id.refresh_layout);
		initRefreshLayout();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		adapter.setOnItemClickListener(onItemClickListener);
	}
	
	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
		adapter.setOnItemLongClickListener(onItemLongClickListener);
	}
	
	/**
	 * 初始化适配器
	 */
	public final void initAdapter(){
		// layoutResId must be set before initEvents, because the adapter reads it once here.
		adapter = new MvpListAdapter(layoutResId, data);
		BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
		if (isLoadMoreEnabled()){
			loadMoreModule.setEnableLoadMore(true);
			// Load-more stays off while the first page does not fill the screen.
			loadMoreModule.setEnableLoadMoreIfNotFullPage(false);
			loadMoreModule.setOnLoadMoreListener(this::onLoadMore);
		}else {
			loadMoreModule.setEnableLoadMore(false);
		}
		
		// Always vertical; this class has no orientation setting.
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		
		// Placeholder the adapter shows while data is empty.
		adapter.setEmptyView(R.layout.layout_placeholder);
	}
	
	/**
	 * 初始化刷新控件
	 */
	public final void initRefreshLayout(){
		refreshLayout.setEnabled(isRefreshEnabled());
		refreshLayout.setColorSchemeResources(2131099699);
		if (isRefreshEnabled()){
			refreshLayout.setOnRefreshListener(this::onRefresh);
		}
	}
	
	/**
	 * 刷新
	 */
	private void onRefresh(){
		// Restarts paging before reloading.
		page = 1;
		lazyLoad();
	}
	
	/**
	 * 加载更多
	 */
	private void onLoadMore(){
		// Calls lazyLoad with page unchanged; advancing page is up to the subclass.
		lazyLoad();
	}
	
	/**
	 * Row binding is forwarded to the fragment's abstract convert, and LoadMoreModule supplies the
	 * load-more module used in initAdapter.
	 */
	public class MvpListAdapter extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule{
		
		public MvpListAdapter(int layoutResId, List<T> data){
			super(layoutResId, data);
		}
		
		@Override
		public void convert(BaseViewHolder helper, T item){
			BaseJoosMvpListFragment.this.convert(helper, item);
		}
	}
	
	@Override
	public int getLayoutId(){
		return R.layout.fragment_base_list;
	}

}
