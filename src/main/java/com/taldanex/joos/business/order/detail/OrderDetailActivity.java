/*
 * Shows the detail of one order and takes it through payment with the Adyen Drop-in. preInit reads
 * the order number, the record flag and the starting status from the intent, and it registers the
 * Drop-in result launcher. afterInit loads the detail and subscribes to the order status bus. Each
 * successful load goes through showOrderDetail, which maps the status to one of four tagged
 * fragments in rlContainer. Payment begins in startPayment, or in finishZeroFee when that falls
 * back to it: payment methods are fetched, Drop-in is launched, and onDropInResult then opens
 * PaySuccessActivity, reloads the detail or shows a message.
 */
package com.taldanex.joos.business.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.adyen.checkout.dropin.DropIn;
import com.adyen.checkout.dropin.DropInCallback;
import com.adyen.checkout.dropin.DropInResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.business.rental.BuyActivity;
import com.taldanex.joos.manager.order.IgnoreOldValueObserver;
import com.taldanex.joos.manager.order.OrderStatusBus;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;
import com.taldanex.joos.net.ApiObserver;

import app.api.OrderService;
import app.api.RentalService;
import app.order.listener.OrderDetailCallback;
import app.order.status.OrderStatus;
import app.common.core.pay.PaymentFlowManager;
import app.session.UserSession;

import app.annotation.ViewLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

@ViewLayout(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseJoosActivity implements DropInCallback {
  @BindView(R.id.rlContainer)
  FrameLayout rlContainer;
  @BindView(R.id.swipeRefresh)
  SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.ivLoading)
  ImageView ivLoading;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  private String orderNo;
  private boolean fromRecord;
  /**
   * Only ever set to true, once any loaded status differs from initialStatus. Back and home read
   * it to decide whether to return RESULT_OK.
   */
  private boolean statusChanged;
  private OrderDetailResp orderDetail;
  private ActivityResultLauncher<Intent> resultLauncher;
  private OrderStatus currentStatus;
  /**
   * This is -1 when the intent has no "status" extra.
   */
  private int initialStatus;
  /**
   * These four tags serve both as FragmentManager tags and as the selectors that replaceFragment
   * uses to pick a fragment class.
   */
  private final String chargingTag = "charging";
  private final String payTag = "pay";
  private final String refundingTag = "refunding";
  private final String refundedTag = "refunded";
  /**
   * Only the subscriptions of loadOrderDetail are added here, through onSubscribe.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  @Override
  public void releaseResources() {
    super.releaseResources();
    // Disposing the subscriptions here stops pending loadOrderDetail responses from reaching views
    // after release.
    disposables.dispose();
  }

  @Override
  public void initData() {
    super.initData();

    Glide.with(this).load(
        R.drawable.page_loading2).into(ivLoading);
    swipeRefresh.setColorSchemeResources(R.color.colorPrimaryDark);
    // A pull-to-refresh reloads the detail. Both callbacks of loadOrderDetail turn the spinner off
    // again, except a success with a null body.
    swipeRefresh.setOnRefreshListener(this::loadOrderDetail);
  }

  public void openBuyPage() {
    startActivity(new Intent(this, BuyActivity.class).putExtra("orderNo", orderNo));
  }

  private void showOrderDetail(OrderDetailResp orderResp) {
    // The detail is cached for requestPaymentMethods, pollPaymentStatus, finishZeroFee and
    // onDropInResult. All of them read orderDetail, so they need a successful load first.
    orderDetail = orderResp;
    setToolbarTitle("");
    if(orderResp.orderStatus != initialStatus) {
      statusChanged = true;
    }
    // A status that matches none of the cases falls to default and leaves the current fragment as
    // it is.
    currentStatus = OrderStatus.fromCode(orderResp.orderStatus);
    switch (currentStatus) {
      case PAUSE_TIME:
      case USING:
        showStatusFragment(chargingTag, orderResp);
        break;
      case PAYED:
      case PAYING:
      case REVERTED:
      case CANCELED:
      case DELIVER_FAIL:
      case DELIVER_SUCCESS:
        showStatusFragment(payTag, orderResp);
        break;
      case PART_REFUNDED:
      case FULL_REFUND:
        showStatusFragment(refundedTag, orderResp);
        break;
      case REFUNDING:
        showStatusFragment(refundingTag, orderResp);
        break;
      default:
        break;
    }
  }
  public void requestPaymentMethods() {
    String currentCurrency = UserSession.getInstance().getCurrentCurrency();
    HashMap<String, String> clientParams = new HashMap<>();
    clientParams.put("channel", "43");
    // The session's getCurrentCurrency value selects the currency: "GB" gives GBP and any other
    // value gives EUR. The same raw value is then sent as countryCode.
    if("GB".equals(currentCurrency)) {
      clientParams.put("currency", "GBP");
    } else {
      clientParams.put("currency", "EUR");
    }
    clientParams.put("countryCode", currentCurrency);
    clientParams.put("mobileSysChannel", "Android");
    clientParams.put("payAmount", "2");

    RentalService.listPaymentMethods(clientParams).subscribe(
        new ApiObserver<String>() {
          @Override
          public void onFailure(int code, String message) {
            hideLoading();
            showSnackbarText(message);
          }

          @Override
          public void onSuccess(String resp) {
            PaymentMethodsApiResponse paymentMethodsApiResponse = new Gson().fromJson(resp,
                PaymentMethodsApiResponse.class);

            String countryCode = UserSession.getInstance().getCurrentCurrency();
            String currency = "GB".equals(countryCode) ? "GBP" : "EUR";
            // 金额换算为最小货币单位
            int amount = 0;
            try {
              // The order's payAmount string is parsed and multiplied by 100; for example, "2.50"
              // gives 250. A string that is not a number leaves amount at 0.
              amount = (int) (Double.parseDouble(orderDetail.payAmount) * 100);
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
            PaymentFlowManager.getInstance().setOrderNo(orderDetail.orderNo);
            // The result of Drop-in returns through resultLauncher, which preInit registered, to
            // onDropInResult.
            PaymentFlowManager.getInstance().startDropIn(OrderDetailActivity.this, resultLauncher, paymentMethodsApiResponse, null,
                countryCode, currency, amount);
          }
        });
  }

  public  void startPayment() {
    // The loading image shown here is hidden again by the failure callback of
    // requestPaymentMethods or by onDropInResult.
    showLoadingImage();
    requestPaymentMethods();
  }

  public void hideLoading() {
    ivLoading.setVisibility(View.GONE);
  }

  public void loadOrderDetail() {
    // Orders are fetched by the orderNo field, which preInit or onNewIntent set, and not by
    // orderDetail.
    OrderService.getOrderDetail(orderNo).subscribe(new ApiObserver<OrderDetailResp>() {
      @Override
      public void onFailure(int code, String message) {
        swipeRefresh.setRefreshing(false);
        ivLoading.setVisibility(View.GONE);
      }

      @Override
      public void onSubscribe(Disposable d) {
        disposables.add(d);
      }

      @Override
      public void onSuccess(OrderDetailResp resp) {
        // A success with a null body leaves the spinner and the loading image as they are.
        if(resp != null) {
          swipeRefresh.setRefreshing(false);
          ivLoading.setVisibility(View.GONE);
          showOrderDetail(resp);
        }
      }
    });
  }

  /**
   * 轮询订单详情，直到订单状态变为已支付
   */
  public int retryCount = 0;
  /**
   * retryCount counts unpaid replies and sends each retry as soon as the reply arrives. Starting
   * from 0, the first four unpaid replies each send one more request. The fifth resets the count
   * and reloads the detail, and the increment after it leaves the count at 1. A failure ends the
   * polling and hides the loading image.
   */
  public void pollPaymentStatus() {
    OrderService.getOrderDetail(orderDetail.orderNo).subscribe(new ApiObserver<OrderDetailResp>() {
      @Override
      public void onFailure(int code, String message) {
        hideLoading();
      }

      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onSuccess(OrderDetailResp resp) {
        if (resp != null) {
          if(OrderStatus.fromCode(resp.orderStatus) == OrderStatus.PAYED) {
            hideLoading();
            Intent intent = new Intent(OrderDetailActivity.this, PaySuccessActivity.class);
            intent.putExtra("orderNo", orderDetail.orderNo);
            startActivity(intent);
            OrderDetailActivity.this.finish();
            retryCount = 0;
          } else {
            if(retryCount < 4) {
              pollPaymentStatus();
            } else {
              retryCount = 0;
              loadOrderDetail();
            }
            retryCount++;
          }
        }
      }
    });
  }

  private void replaceFragment(String tag, OrderDetailResp orderResp, FragmentManager fragmentManager) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // The title is hidden only while the charging fragment is shown.
    tvTitle.setVisibility(chargingTag.equals(tag) ? View.GONE : View.VISIBLE);
    if (chargingTag.equals(tag)) {
      ChargingFragment chargingFragment = ChargingFragment.newInstance();
      chargingFragment.setOrderDetail(orderResp);
      // replace removes whatever fragment rlContainer holds. The new fragment gets the detail
      // before the transaction is committed.
      transaction.replace(R.id.rlContainer, chargingFragment, tag);
    } else if (payTag.equals(tag)) {
      PayFragment payFragment = PayFragment.newInstance();
      payFragment.setOrderDetail(orderResp);
      transaction.replace(R.id.rlContainer, payFragment, tag);
    } else if (refundedTag.equals(tag)) {
      RefundedFragment refundedFragment = RefundedFragment.newInstance();
      refundedFragment.setOrderDetail(orderResp);
      transaction.replace(R.id.rlContainer, refundedFragment, tag);
    } else if (refundingTag.equals(tag)) {
      RefundingFragment refundingFragment = RefundingFragment.newInstance();
      refundingFragment.setOrderDetail(orderResp);
      transaction.replace(R.id.rlContainer, refundingFragment, tag);
    }
    transaction.commit();
  }

  @Override
  public void onDropInResult(DropInResult paymentResult) {
    hideLoading();
    // The loading image is hidden before this check, so a null result still clears it.
    if (paymentResult == null) {
      return;
    }

    if (paymentResult instanceof DropInResult.CancelledByUser) {
      showSnackbarById(R.string.msg_contact_support);
    } else if (paymentResult instanceof DropInResult.Error) {
      String errorMsg = ((DropInResult.Error) paymentResult).getReason();
      if(!TextUtils.isEmpty(errorMsg)) {
        showSnackbarText(errorMsg);
      } else {
        showSnackbarById(R.string.msg_payment_error);
      }
    } else if (paymentResult instanceof DropInResult.Finished) {
      DropInResult.Finished result = (DropInResult.Finished) paymentResult;
      // Only the result string "Authorised" counts as success. Any other result string is shown as
      // it is.
      if ("Authorised".equals(result.getResult())) {
        double payAmount = 0;
        try {
          payAmount = Double.parseDouble(orderDetail.payAmount);
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
        // An amount of 0, whether parsed from "0.00" or left at 0 by a parse failure, reloads the
        // detail in place instead of opening the success page.
        if(payAmount == 0) {
          swipeRefresh.setRefreshing(true);
          loadOrderDetail();
          return;
        }
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("orderNo", orderDetail.orderNo);
        startActivity(intent);
        finish();
      } else {
        showSnackbarText(result.getResult());
      }
    }
  }

  public void showLoadingImage() {
    ivLoading.setVisibility(View.VISIBLE);
  }

  private void showStatusFragment(String tag, OrderDetailResp orderDetail) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment fragment = fragmentManager.findFragmentByTag(tag);
    // When a fragment with this tag already exists, it is updated in place. The cast requires that
    // fragment to implement OrderDetailCallback; only a missing tag builds a new fragment.
    if (fragment != null) {
      ((OrderDetailCallback) fragment).onOrderDetail(orderDetail);
    } else {
      replaceFragment(tag, orderDetail, fragmentManager);
    }
  }

  public void finishZeroFee() {
    HashMap<String, String> map = new HashMap<>();
    map.put("orderNo", orderDetail.orderNo);
    RentalService.finishZeroFee(map).subscribe(new ApiObserver<String>() {
      @Override
      public void onFailure(int code, String message) {
        startPayment();
      }

      @Override
      public void onSuccess(String data) {
        // A reply of "0" means the zero-fee finish was accepted, so the detail is reloaded. Any
        // other reply, and any failure, goes to the paid flow through startPayment.
        if("0".equals(data)) {
          swipeRefresh.setRefreshing(true);
          loadOrderDetail();
        } else {
          startPayment();
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // RESULT_OK is set only when the screen was opened from a record and the status has changed.
    // Otherwise the activity finishes without setting a result.
    if(fromRecord && statusChanged) {
      setResult(Activity.RESULT_OK);
    }
    finish();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    // Only the order number is read again. fromRecord and initialStatus keep their values from the
    // first intent, so later status checks still compare against the first status.
    orderNo = getIntent().getStringExtra("orderNo");
    loadOrderDetail();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The toolbar's home button follows the same result rule as onBackPressed.
        if(fromRecord && statusChanged) {
          setResult(Activity.RESULT_OK);
        }
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void afterInit() {
    super.afterInit();
    swipeRefresh.setRefreshing(false);
    loadOrderDetail();
    OrderStatusBus.Companion.getInstance().observeOrder(this, new IgnoreOldValueObserver() {
      @Override
      public void onUpdated(UnfinishedOrderResp orderResp) {
        // When the bus reports no open order, nothing happens if the current status is PAYED,
        // FULL_REFUND, PART_REFUNDED or CANCELED. Any other status triggers a reload.
        if(!orderResp.hasOrder){
          if((currentStatus == OrderStatus.PAYED || currentStatus == OrderStatus.FULL_REFUND
              || currentStatus == OrderStatus.PART_REFUNDED || currentStatus == OrderStatus.CANCELED)) {
            return;
          }
          loadOrderDetail();
          return;
        }
        String updatedOrderNo = orderResp.orderNo;
        // Updates about other orders, or updates with a null order number, are ignored.
        if(updatedOrderNo != null && updatedOrderNo.equals(orderNo)) {
          loadOrderDetail();
        }
      }
    });
  }

  @Override
  public void preInit() {
    super.preInit();
    // The launcher is registered here, before any payment can begin, because startDropIn needs it.
    resultLauncher = DropIn.registerForDropInResult(this, this);

    orderNo = getIntent().getStringExtra("orderNo");
    fromRecord = getIntent().getBooleanExtra("isFromRecord", false);
    initialStatus= getIntent().getIntExtra("status", -1);
    // Setting currentStatus from the intent lets the bus observer check terminal statuses before
    // the first load finishes.
    currentStatus= OrderStatus.fromCode(initialStatus);
  }
}
