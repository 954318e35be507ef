/*
 * Manages three overlay cards on the home map's FrameLayout, each found by a view tag: the
 * "status" card for an unfinished order, the "adv" banner that can fold, and the "shop" info card.
 * Each show method looks its card up by tag and inflates and adds it only if it is missing. It
 * then rebinds texts, images and click listeners, so repeated calls update one view instead of
 * stacking copies. updateOrderStatus sits in front of showOrderStatus and uses the static
 * unfinishedOrder field to skip redraws when nothing has changed. Every method touches views, so
 * all must run on the main thread.
 */
package app.view.home.overlay;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taldanex.joos.R;
import com.taldanex.joos.business.coupon.CouponClaimActivity;
import com.taldanex.joos.business.order.detail.OrderDetailActivity;
import com.taldanex.joos.business.rental.UnLockingActivity;
import com.taldanex.joos.business.rental.UnlockFailActivity;
import com.taldanex.joos.business.rental.UnlockSuccessActivity;
import com.taldanex.joos.business.shop.ShopInfoActivity;
import com.taldanex.joos.dialog.ShopAdvDialog;
import com.taldanex.joos.model.resp.AdvResp;
import com.taldanex.joos.model.resp.ShopInfoResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;
import com.taldanex.joos.widget.SwipeRightFoldView;

import app.analytics.AnalyticsEvents;
import app.order.status.OrderStatus;

import app.common.core.util.DensityUtil;
import core.prefs.PreferenceStore;

/**
 * @description 加载浮层相关的方法
 */
public class OverlayViews {

    /**
     * Holds the last order passed to updateOrderStatus and, being static, is shared by every
     * caller. Anything that removes the status card without resetting this field stops that same
     * order and status from being drawn again.
     */
    public static UnfinishedOrderResp unfinishedOrder;

    /**
     * Unlike updateOrderStatus, this method does no change check and rebinds the card on every
     * call.
     */
    public static void showOrderStatus(Context context, FrameLayout frameLayout, UnfinishedOrderResp result) {
        View view = frameLayout.findViewWithTag("status");
        if (view == null) {
            // 创建View
            view = LayoutInflater.from(context).inflate(R.layout.fragment_main_order_status, frameLayout, false);
            // 设置tag
            view.setTag("status");
            // 设置Params
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are given in dp and converted by DensityUtil, so the card keeps the same
            // visual offset on any screen density.
            params.bottomMargin = DensityUtil.dp2px(context, 123.0F);
            params.leftMargin = DensityUtil.dp2px(context, 24.0F);
            params.rightMargin = DensityUtil.dp2px(context, 24.0F);
            params.gravity = Gravity.BOTTOM;

            // Inserting at the index of ll_map_bottom_button places the card before that button in
            // child order, so the button draws on top. If the button is absent, indexOfChild
            // returns -1 and addView appends the card at the end.
            frameLayout.addView(view, frameLayout.indexOfChild(frameLayout.findViewById(R.id.ll_map_bottom_button)), params);
        }
        TextView title = view.findViewById(R.id.tv_title);
        TextView tips = view.findViewById(R.id.tv_tips);
        TextView action = view.findViewById(R.id.tv_action);
        // Only six statuses set texts. For any other status, a fresh card keeps the layout's
        // default text and a reused card keeps the previous order's text. REVERTED is the only
        // case with its own tips and action strings.
        switch (OrderStatus.fromCode(result.orderStatus)) {
            case DELIVERING:
                title.setText(R.string.cabinet_is_unlocking);
                tips.setText(R.string.unlock_guide_tips);
                action.setText(R.string.go_to_unlock);
                break;
            case DELIVER_SUCCESS:
                title.setText(R.string.cabinet_unlock_success);
                tips.setText(R.string.unlock_guide_tips);
                action.setText(R.string.go_to_unlock);
                break;
            case DELIVER_FAIL:
                title.setText(R.string.cabinet_unlock_fail);
                tips.setText(R.string.unlock_guide_tips);
                action.setText(R.string.go_to_unlock);
                break;
            case REVERTED:
                title.setText(R.string.reversion_refund_before_return);
                tips.setText(R.string.reversion_refund_before_return_description);
                action.setText(R.string.reversion_finish_right_now);
                break;
            case EMPOWERING:
                title.setText(R.string.return_order_is_authing);
                tips.setText(R.string.unlock_guide_tips);
                action.setText(R.string.go_to_unlock);
                break;
            case PAYING:
                title.setText(R.string.order_finishd_is_pay_catching);
                tips.setText(R.string.unlock_guide_tips);
                action.setText(R.string.go_to_unlock);
                break;
        }
        // 根据订单状态跳转到对应页面
        action.setOnClickListener(v -> {
            switch (OrderStatus.fromCode(result.orderStatus)) {
                case DELIVERING:
                    openOrderActivity(context, result.orderNo, UnLockingActivity.class);
                    break;
                case DELIVER_SUCCESS:
                    openOrderActivity(context, result.orderNo, UnlockSuccessActivity.class);
                    break;
                case DELIVER_FAIL:
                    openOrderActivity(context, result.orderNo, UnlockFailActivity.class);
                    break;
                case REVERTED:
                case PAYING:
                case USING:
                case PAUSE_TIME:
                case EMPOWERING:
                    openOrderActivity(context, result.orderNo, OrderDetailActivity.class);
                    break;
            }
        });
    }

    /**
     * The shop card is left in place. Setting unfinishedOrder to null lets the next
     * updateOrderStatus redraw the status card, even for the same order and status.
     */
    public static void clearOverlays(FrameLayout frameLayout) {
        removeOverlayByTag(frameLayout, "adv");
        removeOverlayByTag(frameLayout, "status");
        unfinishedOrder = null;
    }

    /**
     * The target screen receives the order number under the "orderNo" extra. clazz is a raw Class,
     * so any activity type is accepted.
     */
    public static void openOrderActivity(Context context, String orderNo, Class clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    public static void removeOverlayByTag(FrameLayout frameLayout, String tag) {
        View view = frameLayout.findViewWithTag(tag);
        if (view != null) {
            frameLayout.removeView(view);
        }
    }

    public static void showAdv(Context context, FrameLayout frameLayout, AdvResp resp) {
        // A null response or an empty title removes the banner rather than showing an empty one;
        // resp.tips is not checked.
        if (resp == null || TextUtils.isEmpty(resp.title)) {
            removeOverlayByTag(frameLayout, "adv");
            return;
        }

        // 查看是否存在, 如果存在, 则更新数据
        SwipeRightFoldView swipeView = (SwipeRightFoldView) frameLayout.findViewWithTag("adv");

        // Fold state, width, margins and the slider tip are decided only when the banner is
        // created. Later calls only rebind the title, tips and listener, so a changed "hasAdvFold"
        // preference takes effect only after the banner is removed and added again.
        if (swipeView == null) {
            // 创建View
            swipeView = (SwipeRightFoldView) LayoutInflater.from(context).inflate(R.layout.fragment_main_adv, frameLayout, false);

            // 设置tag
            swipeView.setTag("adv");

            // 设置Params
            FrameLayout.LayoutParams params = null;

            // 是否已经折叠
            boolean isFold = PreferenceStore.getInstance().getBoolean("hasAdvFold");
            swipeView.setIsFold(isFold);

            // A folded banner is 55 dp wide with the arrow shown, and with gravity END it hugs the
            // right edge. An unfolded banner spans the full width minus the 12 dp side margins.
            if (isFold) {
                params = new FrameLayout.LayoutParams(DensityUtil.dp2px(context, 55.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                View ivArrow = swipeView.findViewById(R.id.iv_arrow);
                ivArrow.setVisibility(View.VISIBLE);
            } else {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.topMargin = DensityUtil.dp2px(context, 80.0F);
            params.leftMargin = DensityUtil.dp2px(context, 12.0F);
            params.rightMargin = DensityUtil.dp2px(context, 12.0F);
            params.gravity = Gravity.END;

            frameLayout.addView(swipeView, params);

            // The slider hint appears on each newly created banner until the
            // "hasSwipeDismissHided" preference is true.
            if (!PreferenceStore.getInstance().getBoolean("hasSwipeDismissHided")) {
                TextView tvSliderTip = swipeView.findViewById(R.id.tv_slider_tip);
                tvSliderTip.setVisibility(View.VISIBLE);
            }
        }

        TextView title = swipeView.findViewById(R.id.tv_title);
        TextView tips = swipeView.findViewById(R.id.tv_tips);

        title.setText(resp.title);
        tips.setText(resp.tips);

        // Click例如: => 跳转到优惠券的领取页面
        swipeView.setOnClickListener(view -> {
            SwipeRightFoldView banner = (SwipeRightFoldView) view;

            // While isFolded reports true, a tap only unfolds the banner. The coupon page and the
            // analytics event happen only on a tap while the banner is not folded.
            if (banner.isFolded()) {
                banner.unfold();
            } else {
                Intent intent = new Intent(context, CouponClaimActivity.class);
                context.startActivity(intent);

                AnalyticsEvents.trackHomeCouponBanner();
            }
        });
    }

    /**
     * There are three outcomes. A null result clears the cache and removes the card. A result with
     * hasOrder false is cached and the card is removed. Otherwise the card is redrawn only if the
     * order differs from the cached one.
     */
    public static void updateOrderStatus(Context context, FrameLayout frameLayout, UnfinishedOrderResp result) {
        // 查询是否有该订单. 如果有且更新, 则刷新
        if (result == null) {
            unfinishedOrder = null;
            removeOverlayByTag(frameLayout, "status");
            return;
        }

        // Caching a no-order result instead of null still forces a redraw later, because the
        // change check treats a cached hasOrder of false as a change.
        if (!result.hasOrder) {
            unfinishedOrder = result;
            removeOverlayByTag(frameLayout, "status");
            return;
        }

        // Example: a cached order A1 and a new A1 with the same status code skip all work. A new
        // A1 with a different status code, or a new order number, updates the cache and rebinds. A
        // cached orderNo of null always counts as a change.
        if (unfinishedOrder == null || !unfinishedOrder.hasOrder || unfinishedOrder.orderNo == null || !unfinishedOrder.orderNo.equals(result.orderNo) || unfinishedOrder.orderStatus != result.orderStatus) {
            unfinishedOrder = result;
            // Only these six statuses get a card. Any other status, such as USING, still updates
            // the cache but removes the card. If the same order later moves to one of these six,
            // the status differs and the card is shown.
            switch (OrderStatus.fromCode(result.orderStatus)) {
                case REVERTED:
                case PAYING:
                case EMPOWERING:
                case DELIVERING:
                case DELIVER_FAIL:
                case DELIVER_SUCCESS:
                    showOrderStatus(context, frameLayout, result);
                    break;
                default:
                    removeOverlayByTag(frameLayout, "status");
                    break;
            }
        }
    }

    /**
     * Passing null removes the card. deviceNo is only passed on when ShopInfoActivity is launched;
     * distance is shown as given and hidden when empty.
     */
    public static void showShopCard(AppCompatActivity activity, FrameLayout frameLayout, ShopInfoResp result, String deviceNo, String distance) {
        if (result == null) {
            removeOverlayByTag(frameLayout, "shop");
            return;
        }

        // 查询该View是否已经存在. 如果不存在, 则新增; 如果已存在, 则修改数据
        View view = frameLayout.findViewWithTag("shop");
        if (view == null) {
            // 创建View
            view = LayoutInflater.from(activity).inflate(R.layout.view_shop_info, frameLayout, false);
            view.setTag("shop");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtil.dp2px(activity, 73.0F);
            params.leftMargin = DensityUtil.dp2px(activity, 24.0F);
            params.rightMargin = DensityUtil.dp2px(activity, 24.0F);
            frameLayout.addView(view, params);
        }

        LinearLayout ll_shop_adv = view.findViewById(R.id.ll_shop_adv);
        LinearLayout online_layout_1 = view.findViewById(R.id.online_layout_1);
        LinearLayout online_layout_2 = view.findViewById(R.id.online_layout_2);
        TextView tv_online_false = view.findViewById(R.id.tv_online_false);

        // The ad row is hidden first because the card may be reused. Without this, a shop with no
        // ad title would still show the previous shop's ad.
        ll_shop_adv.setVisibility(View.GONE);

        // 店铺优惠信息(图标+文字)
        if (result.shopAdvResDTO != null && !TextUtils.isEmpty(result.shopAdvResDTO.advTitle)) {
            ll_shop_adv.setVisibility(View.VISIBLE);
            TextView tv_adv_title = view.findViewById(R.id.tv_adv_title);
            ImageView iv_adv_img = view.findViewById(R.id.iv_adv_img);

            tv_adv_title.setText(result.shopAdvResDTO.advTitle);
            // The row icon and the dialog icon both come from shopTypeResDTO, while the title and
            // dialog content come from shopAdvResDTO.
            Glide.with(activity).load(result.shopTypeResDTO.icon).into(iv_adv_img);
            ll_shop_adv.setOnClickListener(v -> {
                ShopAdvDialog.newInstance(result.shopAdvResDTO, result.shopTypeResDTO.icon).showDialog(activity.getSupportFragmentManager());
            });
        }

        // 距离, 为空则隐藏
        TextView tipsView = view.findViewById(R.id.tv_distance_1);
        if (!TextUtils.isEmpty(distance)) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(distance);
        } else {
            tipsView.setVisibility(View.GONE);
        }

        // 店铺名称
        TextView tv_shop_name = view.findViewById(R.id.tv_shop_name);
        tv_shop_name.setText(result.shopName);

        // 店铺图片
        ImageView iv_shop_pic = view.findViewById(R.id.iv_shop_pic);
        Glide.with(activity).load(result.picUrl).error(R.drawable.ic_loading_bg).into(iv_shop_pic);

        // Clicking anywhere on the card opens ShopInfoActivity with the shop id and this call's
        // deviceNo, and each rebind replaces the listener.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ShopInfoActivity.class);
            intent.putExtra("shopId", result.id);
            intent.putExtra("deviceNo", deviceNo);
            activity.startActivity(intent);
        });

        // 若该店铺可租借, 则显示可租借的数据(充电宝/插槽)
        // 图例, 颜色
        TextView tv_powerbank_num = view.findViewById(R.id.tv_powerbank_num);
        TextView tv_slot_num = view.findViewById(R.id.tv_slot_num);

        // isCanRent sets the starting selected state. A missing deviceInfo or a count below 1 then
        // turns it off. Example: isCanRent true, powerbankNum 0 and availableSlot 3 leave only the
        // slot count selected.
        tv_powerbank_num.setSelected(result.isCanRent);
        tv_slot_num.setSelected(result.isCanRent);

        if (result.deviceInfo != null) {
            // Appending "" turns the number into a String. Passing the int itself would make
            // setText treat it as a string resource id.
            tv_powerbank_num.setText(result.deviceInfo.powerbankNum + "");
            tv_slot_num.setText(result.deviceInfo.availableSlot + "");

            if (result.deviceInfo.powerbankNum < 1) {
                tv_powerbank_num.setSelected(false);
            }

            if (result.deviceInfo.availableSlot < 1) {
                tv_slot_num.setSelected(false);
            }
        } else {
            tv_powerbank_num.setSelected(false);
            tv_slot_num.setSelected(false);
        }

        // 线上线下信号
        if (result.deviceInfo != null && result.deviceInfo.onlineStatus) {
            online_layout_1.setVisibility(View.VISIBLE);
            online_layout_2.setVisibility(View.VISIBLE);
            tv_online_false.setVisibility(View.GONE);
        } else {
            online_layout_1.setVisibility(View.GONE);
            online_layout_2.setVisibility(View.GONE);
            tv_online_false.setVisibility(View.VISIBLE);
        }
    }

}
