/*
 * Lists shops near the user's stored location a page at a time and lets the user narrow the list
 * by shop name. loadData builds the request from the session coordinates, the current page and
 * searchKeyword, and hands the result to the list base class. convert then fills each row with
 * picture, name, distance, device status, counts and opening hours. The keyboard search action
 * sets searchKeyword and reloads from page 1; emptying the field, including through clearText,
 * resets the filter and reloads. Tapping a row opens ShopInfoActivity, and tapping its second view
 * offers navigation in Google Maps.
 */
package com.taldanex.joos.business.rental.error;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosListActivity;
import com.taldanex.joos.business.shop.ShopInfoActivity;
import com.taldanex.joos.model.bean.BusinessTimeBean;
import com.taldanex.joos.model.resp.DeviceListResp;
import com.taldanex.joos.net.ApiObserver;

import app.annotation.ViewLayout;

import app.api.ShopService;

import app.session.UserSession;

import com.bumptech.glide.Glide;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import app.client.core.text.SimpleTextWatcher;
import ui.viewholder.DialogViewHelper;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ViewLayout(R.layout.nearby_joos_shop)
public class NearbyActivity extends BaseJoosListActivity<DeviceListResp.ListBean> {
    /**
     * Set by bindViews and released in release; it is null before binding.
     */
    public Unbinder unbinder;
    @BindView(R.id.et_search_address)
    public EditText etSearchAddress;
    /**
     * Shop name filter sent with each request; empty means no filter. It changes only through the
     * search action or when the field is emptied.
     */
    public String searchKeyword;

    @Override
    public int getContentLayoutId() {
        return R.layout.liebiao_share_activity;
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.gray400);
    }

    @Override
    public void release() {
        super.release();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Binds after the base class. bindListeners relies on etSearchAddress being set here.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void resetAndLoad() {
        super.resetAndLoad();
        // Restarts paging at page 1 with 10 items a page and no filter, then attaches the search
        // field listeners.
        pageSize = 10;
        page = 1;
        searchKeyword = "";
        bindListeners();
    }

    @Override
    public void convert(BaseViewHolder helper, final DeviceListResp.ListBean item) {
        helper.setVisible(R.id.implicitView,true);
        ImageView image = helper.getView(R.id.image);
        // Stays false when deviceInfo is null, which lets the online branch below use deviceInfo
        // without a null check.
        boolean isOnlineStatus = false;
        if (item.deviceInfo != null) {
            isOnlineStatus = item.deviceInfo.onlineStatus;
        }
        Glide.with(this)
                .load(item.picUrl)
                .placeholder(R.drawable.img_load_default)
                .into(image);
        helper.setText(R.id.tv_shop_name, item.shopName);
        double value = item.distance;
        // Below 1000 the raw value goes to the metre string. Otherwise it is divided by 1000, so
        // 1500 is passed to the kilometre string as 1.5.
        if (value < 1000) {
            helper.setText(R.id.distance, getString(R.string.distance_m, value));
        } else {
            helper.setText(R.id.distance, getString(R.string.distance_km, value / 1000));
        }

        TextView tvPowerCount = helper.getView(R.id.tvPowerCount);
        TextView tvEmptySlot = helper.getView(R.id.tvEmptySlot);
        TextView tvOpenTime = helper.getView(R.id.opening_hours);
        TextView tvDeviceOn = helper.getView(R.id.tvDeviceOn);
        TextView tvDeviceIcon = helper.getView(R.id.tvDeviceIcon);

        if (isOnlineStatus) {
            tvDeviceOn.setText(R.string.on_line);
            tvDeviceIcon.setText(R.string.device_on);
        } else {
            tvDeviceOn.setText(R.string.not_on_line);
            tvDeviceIcon.setText(R.string.device_off);
        }

        // Counts are highlighted only for online devices with a count above zero. Offline devices
        // show placeholders instead of numbers (isOnlineStatus is false with no deviceInfo).
        if (isOnlineStatus) {
            tvPowerCount.setSelected(item.deviceInfo.powerbankNum > 0);
            tvEmptySlot.setSelected(item.deviceInfo.availableSlot > 0);
            tvPowerCount.setText(item.deviceInfo.powerbankNum + "");
            tvEmptySlot.setText(item.deviceInfo.availableSlot + "");
            if (item.deviceInfo.powerbankNum < 1) {
                tvPowerCount.setSelected(false);
            }
            //例外
            if (item.deviceInfo.availableSlot < 1) {
                tvPowerCount.setSelected(false);
            }
        } else {
            tvPowerCount.setSelected(false);
            tvEmptySlot.setSelected(false);
            tvPowerCount.setText(R.string.placeholder_line);
            tvEmptySlot.setText(R.string.placeholder_line);
        }

        // openingHours holds a JSON array of BusinessTimeBean. Malformed JSON is logged and leaves
        // the field blank. Cleared first because append adds to whatever this recycled row showed
        // before.
        tvOpenTime.setText("");
        // Null or empty opening hours leave the field blank.
        if (!TextUtils.isEmpty(item.openingHours)) {
            ArrayList<BusinessTimeBean> timeBeans = null;
            try {
                Type types = new TypeToken<ArrayList<BusinessTimeBean>>() {
                }.getType();
                timeBeans = new Gson().fromJson(item.openingHours, types);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (timeBeans != null) {
                // Each entry becomes one line of the form weekStart~weekEnd startTime~endTime.
                // With two entries the text is two such lines, with a newline only between them.
                for (int idx = 0; idx < timeBeans.size(); idx++) {
                    BusinessTimeBean bean = timeBeans.get(idx);

                    tvOpenTime.append(bean.weekStart);
                    tvOpenTime.append("~");
                    tvOpenTime.append(bean.weekEnd);
                    tvOpenTime.append(" ");

                    tvOpenTime.append(bean.startTime);
                    tvOpenTime.append("~");
                    tvOpenTime.append(bean.endTime);

                    // 先插入内容，再换行
                    if (idx < timeBeans.size() - 1) {
                        tvOpenTime.append("\n");
                    }
                }
            }
        }

        // The row item is stored in the view's tag so that openShopInfo can read it back from the
        // clicked view.
        helper.getView(R.id.contentView).setTag(item);
        helper.getView(R.id.contentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openShopInfo(view);
            }
        });
        // This listener captures item directly instead of reading it from the tag.
        helper.getView(R.id.implicitView).setOnClickListener(view -> showMapChooser(item));
    }

    private void openShopInfo(View view) {
        // Relies on convert having set the tag on this view.
        DeviceListResp.ListBean bean = (DeviceListResp.ListBean) view.getTag();
        long shopId = bean.shopId;
        String deviceAddress = bean.address;
        Intent intent = new Intent(this, ShopInfoActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("deviceAddress", deviceAddress);
        // Started with request code 1.
        startActivityForResult(intent, 1);
    }

    public final void bindListeners() {
        // Editor actions go to onSearchEditorAction, which acts only on the search action.
        etSearchAddress.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));

        etSearchAddress.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field triggers a reload; typed text is not searched until the
                // keyboard search action.
                if (TextUtils.isEmpty(s.toString())) {
                    // 清除文字
                    NearbyActivity.this.searchKeyword = "";
                    NearbyActivity.this.page = 1;
                    NearbyActivity.this.refreshLayout.setRefreshing(true);
                    NearbyActivity.this.loadData();
                }
            }
        });

        etSearchAddress.setOnClickListener(v -> onAddressFieldClicked(v));
    }

    @OnClick(R.id.btn_clear)
    public void clearText() {
        // Emptying the text fires the watcher added in bindListeners, which resets the filter and
        // reloads from page 1.
        etSearchAddress.getText().clear();
    }

    @Override
    public void showEmptyState() {
        // Shows the status view with an empty message.
        showStatus("");
    }

    @Override
    public void loadData() {
        double latitude = UserSession.getInstance().getLatitude();
        double longitude = UserSession.getInstance().getLongitude();
        HashMap<String, Object> map = new HashMap<>();
        map.put("myLat", latitude);
        map.put("myLng", longitude);
        // Post-increment: the current page is sent and page moves on. For example, page 1 is
        // requested and page becomes 2 for the next load.
        map.put("pageNo", page++);
        map.put("pageSize", pageSize);
        // The name filter is sent only when it is non-empty; otherwise all nearby shops are
        // listed.
        if (!TextUtils.isEmpty(searchKeyword)) {
            map.put("shopName", searchKeyword);
        }
        ShopService.listOverseasShopsV2(map)
                .subscribe(new ApiObserver<DeviceListResp>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only the message reaches onLoadError; the code is dropped.
                        NearbyActivity.this.onLoadError(msg);
                    }

                    @Override
                    public void onSuccess(DeviceListResp response) {
                        List<DeviceListResp.ListBean> list = null;
                        // A null response becomes a null list handed to onDataLoaded.
                        if (response != null) {
                            list = response.list;
                        }
                        NearbyActivity.this.onDataLoaded(list);
                    }
                });
    }
    /**
     * 搜索
     */
    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Returns true only for the search action, which consumes it. Other actions return false
        // and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //关闭软键盘，开始搜索
            hideKeyboard(view);

            // Takes the whole field text as the filter and resets page, so loadData sends page 1.
            NearbyActivity.this.searchKeyword = etSearchAddress.getText().toString();
            NearbyActivity.this.page = 1;
            NearbyActivity.this.refreshLayout.setRefreshing(true);
            NearbyActivity.this.loadData();
            return true;
        }
        return false;
    }
    private void onAddressFieldClicked(View v) {
        //修改hint为提示输入地址
        etSearchAddress.setHint(R.string.address_hint);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard for the window that holds the given view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Dialog for opening maps on the row's station. A non-null componentName means intent can be
     * started; otherwise the button sends the user to the store page.
     */
    public final void showMapChooser(DeviceListResp.ListBean bean) {
        // Navigation intent to the row's device coordinates, limited to the Maps package so that
        // resolveActivity returns null when that app is not installed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + bean.deviceLat + "," + bean.deviceLng));
        intent.setPackage("com.google.android.apps.maps");
        // Resolved once before the dialog is built; the click handler uses this result rather than
        // checking again.
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        CustomDialog.newInstance()
                .setLayoutId(R.layout.dialog_map_chooser)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convert(DialogViewHelper helper, BaseDialog dialog) {
                        // The button label shows which of the two actions a click will take.
                        helper.setText(R.id.open_google_map, componentName != null ? "Google Maps" : "Install Google Map");
                        helper.setOnClickListener(R.id.open_google_map, (View v) -> {
                            // 打开地图
                            dialog.dismiss();
                            if (componentName != null) {
                                startActivity(intent);
                            } else {
                                installGoogleMaps();
                            }
                        });
                        // The close button only dismisses the dialog.
                        helper.setOnClickListener(R.id.close, v -> {
                            dialog.dismiss();
                        });
                    }
                })
                .setShowBottom(true)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * Opens the Google Maps page in the Play Store.
     */
    public final void installGoogleMaps() {
        try {
            Uri uri = Uri.parse("market://details?id=com.google.android.apps.maps");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Limited to the Play Store package; NEW_TASK lets the store open in its own task.
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app handles the intent, startActivity throws and the catch below only logs the
            // error.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
