/*
 * Generic list screen that keeps one ArrayList<T> shared with a BaseQuickAdapter and pages through
 * it. initViews finds the views, runs the subclass hooks, then builds the adapter and the refresh
 * layout; afterInit sets page 1 and calls loadData. The subclass advances page itself and reports
 * back through onDataLoaded or onLoadError, which decide between first page and later page.
 * setViewState switches the empty layout between its three children to show normal, empty or
 * error.
 */
package com.taldanex.joos.base.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldanex.joos.R;

import app.title.TitleBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list page (the activity twin of BaseJoosListFragment). The page is getContentLayoutId()
 * (it holds recycler_view and refresh_layout), each row is getItemLayoutId(), by default the
 * class's @ViewLayout. loadData() fetches page `page` (callers post-increment it) and reports
 * through onDataLoaded / onLoadError. Subclasses bind their own views (initView / bindViews).
 */
public abstract class BaseJoosListActivity<T> extends BaseJoosActivity {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ListAdapter adapter;

    /**
     * The adapter is given this same list in initAdapter, so every change here needs a notify call
     * before it shows on screen.
     */
    public ArrayList<T> data = new ArrayList<>();

    /**
     * Next page to fetch, starting at 1. Refresh, afterInit and a first-page error all set it back
     * to 1.
     */
    public int page = 1;
    /**
     * A page shorter than this ends load-more. For example, 13 of 20 items calls loadMoreEnd,
     * while 20 of 20 calls loadMoreComplete and allows another page.
     */
    public int pageSize = 20;

    /**
     * Returned by getItemLayoutId. It must be set before initViews, because initAdapter reads it
     * only once; left unset it is 0.
     */
    public int layoutResId;
    /**
     * Text for the empty view; an empty string until setStatusTextRes or setFooterText runs.
     */
    public String statusText = "";

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public abstract void convert(BaseViewHolder helper, T item);

    public abstract void loadData();

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return getContentLayoutId();
    }

    public int getContentLayoutId() {
        return R.layout.activity_base_list;
    }

    public int getItemLayoutId() {
        return layoutResId;
    }

    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void initViews() {
        TitleBinder.bindLayoutToListActivity(this);
        // Paints the whole content area behind the list with getBackgroundColor.
        findViewById(android.R.id.content).setBackgroundColor(getBackgroundColor());
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        // initView and bindViews run before initAdapter, so a subclass can still set layoutResId
        // in them; both find-calls above must succeed first, because the adapter and refresh
        // set-up use those views.
        initView();
        bindViews();
        initAdapter();
        initRefreshLayout();
        // Runs last, once the adapter exists, so it can call setOnItemClickListener or
        // addHeaderView.
        onInitExtras();
    }

    public void initView() {
    }

    public void bindViews() {
    }

    public void onInitExtras() {
    }

    @Override
    public void afterInit() {
        // page is 1 when loadData starts, so the first fetch is page 1.
        resetAndLoad();
        loadData();
    }

    /**
     * Back to the first page; the load follows.
     */
    public void resetAndLoad() {
        // Resets only the counter; rows stay until onDataLoaded clears them for the first page.
        page = 1;
    }

    @Override
    public void releaseResources() {
        release();
    }

    public void release() {
    }

    public final void initAdapter() {
        adapter = new ListAdapter(getItemLayoutId(), data);
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        // The same hook decides this and the branch below, so the listener is only attached when
        // load-more is on.
        loadMoreModule.setEnableLoadMore(isLoadMoreEnabled());
        if (isLoadMoreEnabled()) {
            // With this off, a first page that does not fill the screen does not start load-more
            // by itself.
            loadMoreModule.setEnableLoadMoreIfNotFullPage(false);
            // Load-more calls loadData with page as the previous fetch left it, already moved on.
            loadMoreModule.setOnLoadMoreListener(this::loadData);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // showStatus and setViewState read this empty layout, and they return early while it is
        // null.
        adapter.setEmptyView(R.layout.layout_placeholder);
        // Starts in state 1, with only the container child visible.
        setViewState(1);
    }

    public final void initRefreshLayout() {
        refreshLayout.setEnabled(isRefreshEnabled());
        if (isRefreshEnabled()) {
            refreshLayout.setOnRefreshListener(() -> {
                // Refresh restarts the counter but keeps the old rows on screen until the first
                // page's onDataLoaded clears them.
                page = 1;
                loadData();
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void addHeaderView(View view, int index) {
        adapter.addHeaderView(view, index);
    }

    /**
     * A page arrived (page was already moved on, so page <= 2 means the first one).
     */
    public void onDataLoaded(List<T> list) {
        // Drops results that arrive after the screen has started finishing.
        if (isFinishing()) return;
        refreshLayout.setRefreshing(false);
        // Example: fetching page 1 leaves page at 2, so the old rows are cleared; fetching page 2
        // leaves 3, so the new rows are appended.
        boolean first = page <= 2;
        if (first) {
            data.clear();
        }
        // A null list adds no rows and, below, counts as the last page.
        if (list != null) {
            data.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Only an empty first page shows the empty state; an empty later page just ends load-more.
        if (first && data.isEmpty()) {
            showEmptyState();
        }
        if (isLoadMoreEnabled()) {
            if (list == null || list.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    public void onLoadError(String message) {
        if (isFinishing()) return;
        refreshLayout.setRefreshing(false);
        // First page failed: go back to 1, clear the rows and show the failure view (state 3).
        if (page <= 2) {
            page = 1;
            data.clear();
            adapter.notifyDataSetChanged();
            setViewState(3);
        } else {
            // A later page failed: step back so the next load-more retries it. For example,
            // fetching page 3 left page at 4, which returns to 3.
            page--;
            if (isLoadMoreEnabled()) {
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    /**
     * Shows the whole list at once (lists that are not paged).
     */
    public void refreshList(List<T> list) {
        // Copying first means passing data itself still works, since the clear below would
        // otherwise empty the source too.
        ArrayList<T> items = new ArrayList<>(list);
        data.clear();
        data.addAll(items);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        // Unlike onDataLoaded, this leaves page and the load-more state untouched.
        if (data.isEmpty()) {
            showEmptyState();
        }
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        // Adapter positions count header views. For example, item 0 with one header is adapter
        // position 1.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    public void setStatusTextRes(@StringRes int resId) {
        statusText = getString(resId);
    }

    public void setFooterText(String text) {
        statusText = text;
    }

    public void showEmptyState() {
        showStatus(statusText);
    }

    /**
     * The empty view with the given text.
     */
    public void showStatus(String text) {
        // Without an empty layout there is nothing to write to, so the call does nothing.
        if (adapter.getEmptyLayout() == null) return;
        ((TextView) adapter.getEmptyLayout().findViewById(R.id.tv_hint)).setText(text);
        setViewState(2);
    }

    /**
     * For flag 1, 2 or 3 exactly one child is visible; any other value hides all three.
     */
    public final void setViewState(int flag) { // 1 normal, 2 empty, 3 error
        if (adapter.getEmptyLayout() == null) return;
        adapter.getEmptyLayout().findViewById(R.id.container).setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        adapter.getEmptyLayout().findViewById(R.id.view_empty).setVisibility(flag == 2 ? View.VISIBLE : View.GONE);
        adapter.getEmptyLayout().findViewById(R.id.view_failure).setVisibility(flag == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * An inner class so it can reach the activity's abstract convert; the library's
     * getLoadMoreModule requires the adapter to implement LoadMoreModule.
     */
    public class ListAdapter extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {

        public ListAdapter(int layoutResId, List<T> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, T item) {
            // Hands each row's binding to the subclass.
            BaseJoosListActivity.this.convert(helper, item);
        }
    }
}
