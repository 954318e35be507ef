/*
 * Shows a searchable list of area codes loaded through LocationHelper and returns the chosen
 * entry's key to the calling screen as an activity result. loadData fills the shared areaCodes
 * list, and convert reads that list to decide whether each row gets a letter header. The search
 * watcher refills the same list in place and sets filtering, which hides the headers and the
 * letter bar. A tap on the side letter bar maps to a letter, scrollToLetter scrolls toward the
 * first matching entry, and the scroll listener then aligns that row to the top once scrolling
 * stops, using pendingScroll and targetPosition.
 */
package com.taldanex.joos.business.login.mobile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosListActivity;
import com.taldanex.joos.model.bean.AreaCodeBean;

import app.annotation.ViewLayout;
import app.location.LocationHelper;
import app.common.core.util.DensityUtil;

import java.util.ArrayList;

/**
 * 区号选择Activity
 */
@ViewLayout(R.layout.activity_area_code_select)
public class AreaCodeSelectActivity extends BaseJoosListActivity<AreaCodeBean> {

    /**
     * Set in loadData and refilled in place by the search watcher; convert, scrollToLetter and the
     * click listener all index into it, so its positions must match the adapter's rows.
     */
    public ArrayList<AreaCodeBean> areaCodes;
    public boolean filtering = false;

    public LinearLayout letterBar;
    /**
     * Set by scrollToLetter, consumed once when scrolling goes idle, and cleared if the user
     * starts dragging.
     */
    public boolean pendingScroll;
    public int targetPosition;

    @Override
    public void convert(BaseViewHolder holder, AreaCodeBean item) {

        // The row's position comes from a lookup in the shared list, not from the holder. A header
        // shows when the first character of name differs from the previous entry's: for names
        // starting A, A, B, rows 0 and 2 show "A" and "B" and row 1 shows none.
        int position = areaCodes.indexOf(item);

        if (position == 0) {
            holder.setGone(R.id.tvTitle, filtering);
            holder.setText(R.id.tvTitle, item.name.charAt(0) + "");
        } else {
            char currentChar = item.name.charAt(0);
            char lastChar = areaCodes.get(position - 1).name.charAt(0);
            if (currentChar != lastChar) {
                holder.setGone(R.id.tvTitle, filtering);
                holder.setText(R.id.tvTitle, item.name.charAt(0) + "");
            } else {
                holder.setGone(R.id.tvTitle, true);
            }
        }

        holder.setText(R.id.tvDesc, item.title);
        holder.setText(R.id.tvCode, item.name);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        super.initData();

        letterBar = findViewById(R.id.ll_letter_bar);

        // 初始化查询输入框
        EditText etSearch = findViewById(R.id.et_search);

        // 初始化清空查询输入框按钮
        ImageButton btnClear = findViewById(R.id.btn_clear);

        int dp2 = DensityUtil.dp2px(this, 2);
        // 设置字母比选条
        for (char c='A'; c<='Z'; c++) {
            // W and X get no view, so the bar holds 24 letters and child indices are not alphabet
            // offsets.
            if (c == 'W' || c == 'X') continue;
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setPadding(0,dp2,0,dp2);
            tv.setText(String.valueOf(c));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            letterBar.addView(tv, lp);
        }

        letterBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touches are ignored until the list is loaded and non-empty, and only ACTION_DOWN
                // is handled, so sliding along the bar does not change the letter.
                if (areaCodes != null && areaCodes.size() != 0) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        int dp10 = DensityUtil.dp2px(AreaCodeSelectActivity.this, 10);
                        float y = event.getY();
                        // 10dp bands at the top and bottom count as padding outside any letter.
                        if (y <= dp10 || y >= letterBar.getHeight()-dp10) return false;
                        // 确定y落在哪个字母区间
                        int relativePos = (int) (y - dp10 + 0.5);
                        int itemHeight = (letterBar.getHeight() - dp10*2) / letterBar.getChildCount();
                        int index = relativePos / itemHeight;
                        // Integer division leaves a leftover strip at the bottom whose index can
                        // reach the child count, so it is clamped to the last letter.
                        if (index >= letterBar.getChildCount()) {
                            index = letterBar.getChildCount() - 1;
                        }
                        scrollToLetter(index);
                        return true;
                    }
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (pendingScroll) {
                        /*获取要置顶的项在当前屏幕的位置，index是记录的要置顶项在RecyclerView中的位置*/
                        int childLayoutPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                        int index = targetPosition;
                        int n = index - childLayoutPosition;
                        if (n > 0) {
                            recyclerView.smoothScrollBy(0, recyclerView.getChildAt(n).getTop());
                        }
                        pendingScroll = false;
                    }
                } else if(1 == newState){ //用户自主跳转
                    // A user drag cancels any pending alignment.
                    pendingScroll = false;
                }
            }
        });

        setOnItemClickListener((adapter, view, position)-> {
            AreaCodeBean areaCodeBean = areaCodes.get(position);
            Intent intent = new Intent();
            // Only the entry's key is returned, under the extra "key" with RESULT_OK.
            intent.putExtra("key", areaCodeBean.key);
            setResult(RESULT_OK, intent);
            finish();
        });

        // 初始化查询输入框的变化监听器
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 清空结果列表
                areaCodes.clear();

                // 获取全部数据
                ArrayList<AreaCodeBean> areaCodeList = LocationHelper.loadAreaCodes(AreaCodeSelectActivity.this);
                // 如果搜索关键词为空，则显示所有数据，否则进行关键字过滤
                if (editable.length() == 0) {
                    // Empty text restores the full list, headers and the letter bar.
                    filtering = false;
                    btnClear.setVisibility(View.GONE);
                    areaCodes.addAll(areaCodeList);
                    letterBar.setVisibility(View.VISIBLE);
                } else {
                    filtering = true;
                    btnClear.setVisibility(View.VISIBLE);
                    for (AreaCodeBean a: areaCodeList) {
                        // name is matched case-insensitively, while title is matched as a
                        // case-sensitive substring.
                        if (a.name.toLowerCase().contains(editable.toString().toLowerCase()) || a.title.contains(editable.toString())) {
                            areaCodes.add(a);
                        }
                    }
                    letterBar.setVisibility(View.GONE);
                }
                // The same list object is passed on every change.
                refreshList(areaCodes);
            }
        });

        // 初始化清空查询输入框按钮的点击监听器
        btnClear.setOnClickListener(view -> etSearch.getText().clear());
    }

    /**
     * Reads the letter from the bar's child view and scans for the first entry whose name starts
     * with it. If none matches, nothing scrolls and pendingScroll keeps its previous value.
     */
    public final void scrollToLetter(int index) {
        String letter = ((TextView) letterBar.getChildAt(index)).getText().toString();
        for (int i=0; i<areaCodes.size(); i++) {
            AreaCodeBean a = areaCodes.get(i);
            if (a.name.charAt(0) == letter.charAt(0)) {
                pendingScroll = true;
                targetPosition = i;
                recyclerView.smoothScrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public void onViewsReady() {
        setToolbarTitleRes(R.string.title_area_code_select);
    }

    @Override
    public void loadData() {
        // Replaces the shared list; the search watcher later mutates this same object.
        areaCodes = LocationHelper.loadAreaCodes(this);
        refreshList(areaCodes);
    }

    // The page is this screen's own layout (letter bar and search field around the list).
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_area_code_select;
    }

    // 列表项布局
    @Override
    public int getItemLayoutId() {
        return 2131558447;
    }

    @Override
    public boolean isRefreshEnabled() {
        // The whole list is loaded at once in loadData, so there is no pull-to-refresh or paging.
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }
}
