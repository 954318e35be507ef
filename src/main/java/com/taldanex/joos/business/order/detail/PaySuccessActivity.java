/*
 * Shows the result of a completed payment for the order number in the launching intent: a loading
 * image stays up until the order detail request returns, and then the charge, lease time, usage
 * and a five-step rating appear. An order without a valid score lets the user pick one rating,
 * which is sent to the server and then locked; a scored order shows its score read-only. At most
 * once per calendar month a dialog offers to open the Play Store listing. The close button unwinds
 * the activity stack back to MainActivity, and the submit button replaces this screen with the
 * order detail screen.
 */
package com.taldanex.joos.business.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.business.main.MainActivity;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.net.ApiObserver;

import com.google.gson.JsonElement;
import app.annotation.ViewLayout;
import ui.viewholder.DialogViewHelper;
import com.my.commonlib.app.AppHolder;
import core.prefs.PreferenceStore;
import app.api.OrderService;
import app.location.LocationHelper;
import app.main.core.util.DurationFormatter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Stack;

@ViewLayout(2131558461)
public class PaySuccessActivity extends BaseJoosActivity {
    @BindView(R.id.iv_loading)
    public ImageView ivLoading;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;
    @BindView(R.id.tv_total_charge)
    public TextView tvTotalCharge;
    @BindView(R.id.tv_lease_time)
    public TextView tvLeaseTime;
    @BindView(R.id.tv_usage)
    public TextView tvUsage;
    @BindView(R.id.rg_rate)
    public RadioGroup rgRate;

    @OnClick({R.id.tv_submit, R.id.bt_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_close:
                popActivitiesToMain();
                break;
            case R.id.tv_submit:
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                // Finishing here replaces this screen with the order detail instead of stacking
                // the two.
                finish();
                break;
        }
    }

    /**
     * Read from the "orderNo" extra in preInit, and used by the detail request, the score
     * submission and the order detail launch.
     */
    public String orderNo;

    @Override
    public void preInit() {
        super.preInit();
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    public void initData() {
        super.initData();

        Glide.with(this)
                .load(2131230925)
                .into(ivLoading);

        // The check stores the current month whenever it returns false, so the dialog appears at
        // most once a month even if the user cancels it.
        if (!isDialogShownThisMonth()) {
            showRatingDialog();
        }
    }

    public final void openAppStore() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Restricts the intent to the Play Store app; if that app is missing, startActivity
            // throws and the exception is only printed.
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否这个月显示过
    public final boolean isDialogShownThisMonth() {
        Calendar calendar = Calendar.getInstance();  //默认为系统当前时间
        StringBuilder builder = new StringBuilder();
        String lastDate = PreferenceStore.getInstance().getString("sp_last_show_date");
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        builder.append(year);
        // The key is the year followed directly by Calendar's zero-based month, with no separator.
        builder.append(month);
        // A match means the dialog has already run this month; any other stored value, or none, is
        // overwritten with the current key and false is returned.
        if (!TextUtils.isEmpty(lastDate)) {
            if (lastDate.equals(builder.toString())) {
                return true;
            }
        }

        PreferenceStore.getInstance().putString("sp_last_show_date", builder.toString());
        return false;
    }

    public final void popActivitiesToMain() {
        Stack<Activity> activityStack = AppHolder.getInstance().getActivityStack();
        // Finishes activities from the top of the app-wide stack until MainActivity is on top or
        // the stack is empty; MainActivity itself keeps running.
        while (!activityStack.isEmpty() && !(activityStack.peek() instanceof MainActivity)) {
            Activity topActivity = activityStack.pop();
            topActivity.finish();
        }
    }

    public final void submitScore(int checkId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);

        // Maps the checked radio id to a score from 1 for very bad to 5 for very good; an unknown
        // id sends the order number with no score. The server reply is not used.
        switch (checkId) {
            case R.id.rb_very_bad:
                map.put("score", 1);
                break;
            case R.id.rb_bad:
                map.put("score", 2);
                break;
            case R.id.rb_normal:
                map.put("score", 3);
                break;
            case R.id.rb_good:
                map.put("score", 4);
                break;
            case R.id.rb_very_good:
                map.put("score", 5);
                break;
        }

        OrderService.submitScore(map)
                .subscribe(new ApiObserver<JsonElement>(this) {
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(JsonElement resp) {

                    }
                });
    }

    public final void showRatingDialog() {
        CustomDialog.newInstance()
                .setLayoutId(2131558517)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convert(DialogViewHelper viewHolder, BaseDialog fragment) {
                        final TextView btnConfirm = viewHolder.getView(R.id.btn_confirm);
                        final TextView btnCancel = viewHolder.getView(R.id.btn_cancel);

                        // Cancel only closes the dialog, while confirm closes it and then opens
                        // the Play Store.
                        btnCancel.setOnClickListener(view -> fragment.dismiss());
                        btnConfirm.setOnClickListener(v -> onConfirmClick(fragment, v));
                    }

                    private void onConfirmClick(BaseDialog fragment, View view) {
                        fragment.dismiss();
                        openAppStore();
                    }
                })
                .setHeight(270)
                .setMargin(40)
                .setOutCancel(false)
                .showDialog(getSupportFragmentManager());
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();
        setToolbarTitleRes(2131886591);
    }

    @Override
    public void afterInit() {
        OrderService.getOrderDetail(orderNo)
                .subscribe(new ApiObserver<OrderDetailResp>(this) {
                    @Override
                    public void onError(int code, String msg) {
                        // On error the container is shown without any order values filled in.
                        ivLoading.setVisibility(View.GONE);
                        llContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(OrderDetailResp resp) {
                        // A null reply returns before the loading image is hidden, so the screen
                        // stays in its loading state.
                        if (resp == null) {
                            return;
                        }

                        ivLoading.setVisibility(View.GONE);
                        llContainer.setVisibility(View.VISIBLE);

                        String currencySymbol = LocationHelper.getCurrencySymbol(resp.currency);
                        tvTotalCharge.setText(String.format("%s%s", currencySymbol, resp.payAmount));
                        tvLeaseTime.setText(resp.rentTime);
                        tvUsage.setText(DurationFormatter.format(PaySuccessActivity.this, resp.chargeDuration));

                        int score = resp.score;
                        // A score outside 1 to 5 counts as unrated: the first choice disables
                        // every radio button, tints the chosen one and submits the score, so a
                        // rating can be given only once.
                        if (score > 5 || score <= 0) {
                            rgRate.setOnCheckedChangeListener((group, checkedId) -> {
                                for (int i = 0; i < rgRate.getChildCount(); i++) {
                                    rgRate.getChildAt(i).setEnabled(false);
                                    if (rgRate.getChildAt(i).getId() == checkedId) {
                                        // Background tint lists need Lollipop; older versions keep
                                        // the untinted look.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            rgRate.getChildAt(i).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(2131099699)));
                                        }
                                    }
                                }

                                submitScore(checkedId);
                            });

                        } else {
                            // A stored score checks the child at score - 1, so 3 checks the third
                            // button; no listener is set on this path, so checking it submits
                            // nothing.
                            rgRate.check(rgRate.getChildAt(score - 1).getId());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                rgRate.getChildAt(resp.score - 1).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(2131099699)));
                            }

                            for (int i = 0; i < rgRate.getChildCount(); i++) {
                                rgRate.getChildAt(i).setEnabled(false);
                            }
                        }
                    }
                });
    }
}
