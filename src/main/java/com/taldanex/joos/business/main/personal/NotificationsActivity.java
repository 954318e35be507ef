/*
 * Shows a paged notification list and lets the user open, mark read or batch-select messages. A
 * tap in normal mode marks the message read, then opens its link in a web page, or opens an order
 * detail or the coupon list by bizType. The "more" dialog either marks everything read and
 * reloads, or enters edit mode. In edit mode the positions the user picks go into
 * selectedPositions, which onItemClick, convert, onClick and loadData all read and reset. Every
 * reload goes through loadData, whose page counter (advanced on each request) tells the callbacks
 * whether the first page was just fetched.
 */
package com.taldanex.joos.business.main.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosListActivity;
import com.taldanex.joos.business.coupon.MyCouponActivity;
import com.taldanex.joos.business.order.detail.OrderDetailActivity;
import com.taldanex.joos.business.web.CommonWebActivity;
import com.taldanex.joos.model.resp.MsgListResp;
import com.taldanex.joos.model.resp.MsgListResp.MsgInfoBean;
import com.taldanex.joos.net.ApiObserver;

import app.annotation.ViewLayout;
import app.api.ApiRequests;
import app.analytics.AnalyticsEvents;
import com.google.gson.JsonElement;
import ui.viewholder.DialogViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通知页面
 */
@ViewLayout(R.layout.activity_notifications)
public class NotificationsActivity extends BaseJoosListActivity<MsgInfoBean> {

    @BindView(R.id.rlBottomContainer)
    public RelativeLayout rlBottomContainer;
    @BindView(R.id.tvSelectAll)
    public TextView tvSelectAll;
    /**
     * Holds the ButterKnife binding made in initView; releaseResources unbinds it.
     */
    public Unbinder unbinder2;

    // 多选编辑状态
    public boolean editMode;
    // 取消多选按钮
    public TextView cancelSelectView;
    // 选中的消息列表位置
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.seafoamBlue);
    }

    @Override
    public void releaseResources() {
        // The base class is released first, then this screen's own bindings.
        super.releaseResources();
        if (unbinder2 != null) {
            unbinder2.unbind();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_page_recycler_having_title;
    }

    @Override
    public void initView() {
        super.initView();
        // Binding here, after the base view setup, fills rlBottomContainer and tvSelectAll and
        // wires the tvSelectAll, ivMore and btnMarkAll clicks to onClick.
        unbinder2 = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();

        // 添加通知列表标题
        LinearLayout headerContain = findViewById(R.id.flRecyclerContainer);
        // recyclerView is passed only so the header gets matching layout params; attachToRoot
        // false keeps it out of the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_notifications_list, recyclerView, false);
        cancelSelectView = headerView.findViewById(R.id.tvCancelSelect);
        cancelSelectView.setOnClickListener(this::exitEditMode);
        // Index 0 places the header above the list inside the container.
        headerContain.addView(headerView, 0);

        // 列表事件
        setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void onInitExtras() {
        ((ImageView) findViewById(R.id.ivMore)).setOnClickListener(this::onMoreClick);
    }

    /**
     * In edit mode a tap only toggles the row's checkbox and selectedPositions; otherwise it marks
     * the message read and opens what it refers to.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (editMode) { // 批量编辑模式
            View ivStatus = view.findViewById(R.id.ivStatus);
            ivStatus.setSelected(!ivStatus.isSelected());

            if (ivStatus.isSelected()) { // 选中
                selectedPositions.put(position, true);

                // Select-all turns on only when every index from 0 to data.size() - 1 is selected,
                // e.g. with three rows and {0, 2} selected, tapping row 1 completes the set.
                boolean isAllSelect = true;
                for (int i = 0; i < data.size(); i++) {
                    boolean selectState = selectedPositions.get(i);
                    if (!selectState) {
                        isAllSelect = false;
                        break;
                    }
                }
                if (isAllSelect) {
                    tvSelectAll.setSelected(true);
                }
            } else {
                // Any deselection means the list is no longer fully selected, so the select-all
                // flag is cleared at once.
                selectedPositions.delete(position);
                tvSelectAll.setSelected(false);
            }
        } else { // 正常模式
            MsgInfoBean msg = data.get(position);
            // 标记为已读
            if (!msg.readed) {
                // Already-read messages skip the server call.
                markRead(position);
            }

            // 查看详情
            if (!TextUtils.isEmpty(msg.linkUrl)) {
                Intent webIntent = new Intent(this, CommonWebActivity.class);
                webIntent.putExtra("url", msg.linkUrl);
                startActivity(webIntent);
            } else {
                if (msg.bizType == 1) { // 订单
                    Intent orderDetailIntent = new Intent(this, OrderDetailActivity.class);
                    orderDetailIntent.putExtra("orderNo", msg.bizNo);
                    startActivity(orderDetailIntent);
                } else if (msg.bizType == 2) { // 优惠券
                    startActivity(new Intent(this, MyCouponActivity.class));
                }
            }

            // The event is recorded for every normal-mode tap, whether or not a screen was opened.
            AnalyticsEvents.trackNotificationsNotification(msg.title);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MsgInfoBean item) {
        helper.setText(R.id.tvTitle, item.title);
        helper.setText(R.id.tvDesc, item.content);
        // The unread dot is hidden once readed is true.
        helper.setGone(R.id.viewDot, item.readed);
        if (editMode) {
            helper.setImageResource(R.id.ivStatus, R.drawable.checkbox_selector);
            // Checkbox state comes from selectedPositions by adapter position, so a refreshed row
            // keeps the selection made by taps or by select-all.
            helper.getView(R.id.ivStatus).setSelected(selectedPositions.get(helper.getAdapterPosition()));
        } else {
            // Outside edit mode the same ImageView shows an arrow instead of a checkbox.
            helper.setImageResource(R.id.ivStatus, R.drawable.arrow_right);
        }
    }

    private void onMoreClick(View view) {
        showMoreDialog();
    }

    /**
     * 批量操作
     */
    public final void showMoreDialog() {
        CustomDialog.newInstance()
                .setLayoutId(R.layout.dialog_foot_list)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convert(DialogViewHelper holder, BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tvMarkAll, v -> markAllRead(dialog, v));
                        holder.setOnClickListener(R.id.tvCancel, v -> dialog.dismiss());
                        // Each dialog action dismisses the dialog itself, except cancel, which
                        // does only that.
                        holder.setOnClickListener(R.id.tvChoose, v -> enterEditMode(dialog, v));
                    }
                })
                .setHeight(202)
                .setMargin(16)
                .setShowBottom(true)
                .setOutCancel(false)
                .setAnimStyle(com.google.android.material.R.style.Animation_Design_BottomSheetDialog)
                .showDialog(getSupportFragmentManager());
    }

    private void markAllRead(BaseDialog dialog, View v) {
        // -1 asks markRead to mark every message; the list is reloaded from page 1 once the server
        // confirms.
        markRead(-1);
        dialog.dismiss();

        AnalyticsEvents.trackNotificationsClearAll();
    }

    private void enterEditMode(BaseDialog dialog, View v) {
        editMode = true;
        // The bottom bar and the header's cancel button are shown only while in edit mode.
        rlBottomContainer.setVisibility(View.VISIBLE);
        cancelSelectView.setVisibility(View.VISIBLE);
        dialog.dismiss();
        // 刷新列表，展示编辑选中图标
        refreshAdapter();
    }

    private void exitEditMode(View v) {
        editMode = false;
        cancelSelectView.setVisibility(View.GONE);
        tvSelectAll.setSelected(false);
        // Selections are dropped on exit, so re-entering edit mode starts empty.
        selectedPositions.clear();
        rlBottomContainer.setVisibility(View.GONE);
        // 刷新列表，隐藏编辑选中图标
        refreshAdapter();
    }

    @Override
    public void loadData() {
        HashMap<String, Integer> params = new HashMap<>(2);
        // The post-increment sends the current page and advances it, so after the first page is
        // requested page is 2; the callbacks test page against 2 for that reason.
        params.put("pageNo", page++);
        params.put("pageSize", pageSize);
        ApiRequests.fetchMsgList(params).subscribe(new ApiObserver<MsgListResp>(this) {
            @Override
            public void onSuccess(MsgListResp resp) {
                setFooterText("You have no notifications");
                // A null response is passed on as a null list.
                onDataLoaded(resp == null ? null : resp.list);

                // The empty list shows the seafoam page colour; any loaded rows switch to the grey
                // background.
                recyclerView.setBackgroundColor(data.size() == 0
                        ? getResources().getColor(R.color.seafoamBlue)
                        : getResources().getColor(R.color.grayBg));

                // 数据加载完成，如果是编辑模式
                if (editMode) {
                    // 清空选中
                    selectedPositions.clear();

                    // With no rows left, edit mode has nothing to select, so it is left and its
                    // bar and button hidden.
                    if (data.size() == 0) { // 列表为空，退出编辑模式
                        editMode = false;
                        tvSelectAll.setSelected(false);
                        cancelSelectView.setVisibility(View.GONE);
                        rlBottomContainer.setVisibility(View.GONE);
                        return;
                    }
                    // 全选模式, 全选标识没改变
                    if (tvSelectAll.isSelected()) {
                        // 刷新当前列表全选
                        if (page > 2) {
                            // page above 2 means a later page was appended; select-all stays on
                            // and every index, new rows included, is marked, e.g. 20 + 20 rows
                            // gives positions 0 to 39.
                            for (int i = 0; i < data.size(); i++) {
                                selectedPositions.put(i, true);
                            }
                        } else {
                            // page equal to 2 means the list was reloaded from the first page, so
                            // the old select-all choice is dropped.
                            tvSelectAll.setSelected(false);
                        }
                        refreshAdapter();
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {
                // page equal to 2 here means the first page failed, leaving nothing valid to
                // select, so edit mode is reset.
                if (editMode && page == 2) { // 第一页加载失败，退出编辑模式
                    selectedPositions.clear();
                    editMode = false;
                    tvSelectAll.setSelected(false);
                    cancelSelectView.setVisibility(View.GONE);
                    rlBottomContainer.setVisibility(View.GONE);
                }

                onLoadError(error);

                recyclerView.setBackgroundColor(data.size() == 0
                        ? getResources().getColor(R.color.seafoamBlue)
                        : getResources().getColor(R.color.grayBg));
            }
        });
    }

    /**
     * 标记全部或单条消息为已读
     *
     * @param pos 列表中的位置，-1 表示全部
     */
    public final void markRead(final int pos) {
        HashMap<String, Object> params = new HashMap<>(2);
        // -1 marks every message and shows the loading indicator; a single message is marked
        // without one.
        if (pos == -1) {
            showLoading();

            params.put("readAll", true);
        } else {
            // pos must be a valid index into data; its msgId is sent.
            MsgInfoBean msg = data.get(pos);
            params.put("readAll", false);
            params.put("msgId", msg.msgId);
        }

        ApiRequests.markMessageRead(params).subscribe(new ApiObserver<JsonElement>(this) {
            @Override
            public void onSuccess(JsonElement resp) {
                dismissLoading();

                if (pos == -1) {
                    // After marking all, the list is reloaded from page 1 with the refresh
                    // indicator shown.
                    refreshLayout.setRefreshing(true);
                    page = 1;
                    loadData();
                } else {
                    // The same position is read again to flip the local flag and redraw only that
                    // row instead of reloading.
                    MsgInfoBean msg = data.get(pos);
                    msg.readed = true;
                    refreshItem(pos);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                dismissLoading();
            }
        });
    }

    public final void markSelectedAsRead() {
        // Collects msgId for each selected position; SparseBooleanArray keys are list indexes.
        ArrayList<Integer> msgIds = new ArrayList<>();
        for (int i = 0; i < selectedPositions.size(); i++) {
            int key = selectedPositions.keyAt(i);
            // get the object by the key.
            MsgInfoBean msg = data.get(key);
            msgIds.add(msg.msgId);
        }

        // Nothing selected means no request and no loading indicator.
        if (msgIds.size() == 0) {
            return;
        }

        showLoading();

        HashMap<String, Object> params = new HashMap<>();
        params.put("msgIds", msgIds);
        // The selected ids go to ApiRequests.deleteMessage; on success selection is reset and the
        // list reloads from page 1, staying in edit mode.
        ApiRequests.deleteMessage(params).subscribe(new ApiObserver<JsonElement>(this) {
            @Override
            public void onSuccess(JsonElement resp) {
                dismissLoading();

                // 清空选中状态
                tvSelectAll.setSelected(false);
                selectedPositions.clear();

                // 刷新列表
                refreshLayout.setRefreshing(true);
                page = 1;
                loadData();
            }

            @Override
            public void onFailure(int code, String error) {
                dismissLoading();
            }
        });
    }

    @OnClick({R.id.ivMore, R.id.btnMarkAll})
    public void onClick(View v) {
        // The switch handles tvSelectAll and btnMarkAll; any other id does nothing here.
        switch (v.getId()) {
            case R.id.tvSelectAll: // 全选
                // Toggling select-all marks every currently loaded index or clears them all, then
                // rebinds rows to show it.
                tvSelectAll.setSelected(!tvSelectAll.isSelected());
                if (tvSelectAll.isSelected()) {
                    // 选中当前所有列表
                    for (int i = 0; i < data.size(); i++) {
                        selectedPositions.put(i, true);
                    }
                } else {
                    selectedPositions.clear();
                }
                refreshAdapter();
                break;
            case R.id.btnMarkAll: // 标记为已读
                markSelectedAsRead();
                break;
        }
    }
}
