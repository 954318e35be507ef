/*
 * Generic paged list fragment: initEvents looks up the RecyclerView and SwipeRefreshLayout from
 * fragment_base_list, builds the adapter over the shared data list, and wires pull-to-refresh and
 * load-more to lazyLoad, which subclasses implement. A subclass's request callbacks pass results
 * to onDataLoaded and errors to onRequestError. These replace or extend data, stop the refresh
 * spinner, and report load-more as complete, ended or failed. The page field is shared state:
 * refresh resets it to 1, and pages 1 and 2 are both handled as the first page. The adapter's
 * empty view holds three panels that setViewState toggles.
 */
package com.taldanex.joos.base.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldanex.joos.R;

import app.title.TitleBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseJoosListFragment<T> extends BaseJoosFragment{
	
	public RecyclerView recyclerView;
	public SwipeRefreshLayout refreshLayout;
	public ListAdapter adapter;

	/**
	 * The adapter uses this list as its backing list; it is cleared and filled in place so the
	 * adapter keeps the same reference.
	 */
	public ArrayList<T> data = new ArrayList<>();
	
	/**
	 * Refresh sets this to 1, and onRequestError lowers it after a failed later page. Values 1 and
	 * 2 count as the first page in both result handlers.
	 */
	public int page = 1;
	public int pageSize = 20;
	
	/**
	 * recyclerView列表滑动方式
	 */
	@RecyclerView.Orientation
	public int orientation = RecyclerView.VERTICAL;

	/**
	 * Item layout passed to the adapter; set it before initEvents, because initAdapter reads it
	 * once.
	 */
	public int layoutResId;
	public void setLayoutResId(int layoutResId){
		this.layoutResId = layoutResId;
	}
	
	public void setOrientation(@RecyclerView.Orientation int orientation){
		this.orientation = orientation;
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
		
		TitleBinder.bindLayoutToListFragment(this);
		
		// Without a view, neither widget is looked up, and the adapter and refresh layout stay
		// unset.
		if (getView() == null) return;
		
		recyclerView = getView().findViewById(R.id.recycler_view);
		// Must follow the RecyclerView lookup, since initAdapter attaches the adapter to it.
		initAdapter();
		
		refreshLayout = getView().findViewById(R.id.refresh_layout);
		initRefreshLayout();
	}

	/**
	 * Delegates to the adapter, so it only works once initEvents has created the adapter.
	 */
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
		adapter = new ListAdapter(layoutResId, data);
		BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
		if (isLoadMoreEnabled()){
			loadMoreModule.setEnableLoadMore(true);
			// Load-more does not trigger while the first page does not fill the screen.
			loadMoreModule.setEnableLoadMoreIfNotFullPage(false);
			loadMoreModule.setOnLoadMoreListener(this::loadMore);
		}else {
			loadMoreModule.setEnableLoadMore(false);
		}
		
		// Orientation is read here, so setOrientation must run before initEvents to take effect.
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		
		adapter.setEmptyView(R.layout.layout_placeholder);
		
		// Resets the placeholder to its neutral panel with the no-record image.
		initEmptyView();
	}
	
	/**
	 * 初始化刷新控件
	 */
	public final void initRefreshLayout(){
		// The listener is attached only when refresh is enabled; otherwise the layout is just
		// disabled.
		refreshLayout.setEnabled(isRefreshEnabled());
		refreshLayout.setColorSchemeResources(2131099699);
		if (isRefreshEnabled()){
			refreshLayout.setOnRefreshListener(this::refreshData);
		}
	}
	
	/**
	 * 刷新
	 */
	private void refreshData(){
		// Refresh restarts from the first page before reloading; load-more leaves page as it is.
		page = 1;
		lazyLoad();
	}
	
	/**
	 * 加载更多
	 */
	private void loadMore(){
		lazyLoad();
	}
	
	/**
	 * 请求出错处理
	 */
	public void onRequestError(String errorMsg){
		
		// Ignored once the fragment has no activity. When page is 1 or 2, the failure counts as a
		// failed first load: the list is emptied and the error panel is shown. For example, page 3
		// instead drops to 2 and marks load-more as failed.
		if (getSafeActivity() == null) return;
		
		// 如果是第一页
		if (page <= 2){
			
			// 没有数据
			setDataLoaded(false);
			
			// 切换到第一页
			page = 1;
			
			// 显示error placeholder
			showErrorState();
			
			// 刷新完成
			data.clear();
			// With data now empty, the adapter shows its empty view, which is now set to the error
			// panel.
			adapter.notifyDataSetChanged();
			if (isRefreshEnabled()) {
				refreshLayout.setRefreshing(false);
			}
		}else {
			page--;
			// 如果不是第一页
			// 加载更多失败
			if (isLoadMoreEnabled()) {
				adapter.getLoadMoreModule().loadMoreFail();
			}
		}
	}

	/**
	 * 添加列表项到列表中
	 */
	public void onDataLoaded(List<T> list){
		
		if (getSafeActivity() == null) return;
		
		// Marked loaded even when the list is empty.
		setDataLoaded(true);
		
		// 如果是第一页且没有数据
		if (list == null || list.size() == 0){
			// An empty result on the first page shows the empty panel; on a later page it only
			// ends load-more.
			if (page <= 2){
				
				showEmptyState();
				// 刷新完成
				if (isRefreshEnabled()) {
					refreshLayout.setRefreshing(false);
				}
				data.clear();
				adapter.notifyDataSetChanged();
			} else {
				// 没有更多数据了
				if (isLoadMoreEnabled()) {
					adapter.getLoadMoreModule().loadMoreEnd();
				}
			}
		}else {
			if (page <= 2){
				// 刷新完成
				if (isRefreshEnabled()) {
					refreshLayout.setRefreshing(false);
				}
				// The first page replaces the old rows; later pages append to them.
				data.clear();
			}
			data.addAll(list);
			adapter.notifyDataSetChanged();
			
			// 如果总数小于 pageSize，说明已经加载完了
			if (list.size() < pageSize){
				// A short page ends paging: with pageSize 20, a page of 7 items calls loadMoreEnd,
				// while 20 items calls loadMoreComplete and allows another load.
				if (isLoadMoreEnabled()) {
					adapter.getLoadMoreModule().loadMoreEnd();
				}
			} else {
				if (isLoadMoreEnabled()) {
					adapter.getLoadMoreModule().loadMoreComplete();
				}
			}
		}
	}
	
	/**
	 * 显示空数据提示信息
	 * @param message 提示信息内容
	 */
	public void setEmptyText(String message){
		// Sets the hint on the placeholder; does nothing before initAdapter has created the
		// adapter.
		if (adapter != null){
			((TextView) adapter.getEmptyLayout().findViewById(R.id.tv_hint)).setText(message);
		}
	}
	
	public void showRefreshing(){
		// Only shows the spinner; callers still start the load themselves, for example with
		// lazyLoad.
		refreshLayout.setRefreshing(true);
	}
	
	/**
	 * Adapter whose row binding forwards to the fragment's abstract convert. Implementing
	 * LoadMoreModule gives it the load-more module used in initAdapter.
	 */
	public class ListAdapter extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule{
		
		public ListAdapter(int layoutResId, List<T> data){
			super(layoutResId, data);
		}
		
		@Override
		public void convert(BaseViewHolder helper, T item){
			BaseJoosListFragment.this.convert(helper, item);
		}
	}
	
	@Override
	public int getLayoutId(){
		return R.layout.fragment_base_list;
	}
	
	public final void showEmptyState(){
		setViewState(2);
	}
	
	public final void showErrorState(){
		setViewState(3);
	}
	
	public final void initEmptyView(){
		// The placeholder panels are looked up inside the adapter's empty layout; without one,
		// nothing happens.
		if (adapter.getEmptyLayout() == null) return;
		View container = adapter.getEmptyLayout().findViewById(R.id.container);
		View viewEmpty = adapter.getEmptyLayout().findViewById(R.id.view_empty);
		View viewError = adapter.getEmptyLayout().findViewById(R.id.view_failure);
		container.setVisibility(View.VISIBLE);
		viewError.setVisibility(View.GONE);
		viewEmpty.setVisibility(View.GONE);
		
		ImageView imgPlaceholder = container.findViewById(R.id.img_placeholder);
		// Glide ties the image load to this fragment's lifecycle.
		Glide.with(this).load(R.drawable.ic_no_record).into(imgPlaceholder);
	}
	
	public final void setViewState(int flag){ // 1 正常 2 空 3 错误
		if (adapter.getEmptyLayout() == null) return;
		View container = adapter.getEmptyLayout().findViewById(R.id.container);
		View viewEmpty = adapter.getEmptyLayout().findViewById(R.id.view_empty);
		View viewError = adapter.getEmptyLayout().findViewById(R.id.view_failure);
		// Flag 1 shows only the container, 2 only the empty view, and 3 only the error view; any
		// other value hides all three.
		container.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
		viewError.setVisibility(flag == 3 ? View.VISIBLE : View.GONE);
		viewEmpty.setVisibility(flag == 2 ? View.VISIBLE : View.GONE);
	}

}
