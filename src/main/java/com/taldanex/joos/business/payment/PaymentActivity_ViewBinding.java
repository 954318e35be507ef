/*
 * Fills PaymentActivity's view fields from the layout and routes clicks on the currency label and
 * the add-card area to its onClick through debouncing listeners. unbind undoes all of it and may
 * be called only once.
 */
package com.taldanex.joos.business.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  public PaymentActivity target;

  public View viewCurrency;

  public View viewAddCard;

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the view is missing or has the wrong type, naming the quoted field
    // in the message.
    target.recyclerAvailableCards = Utils.findRequiredViewAsType(source, R.id.recycler_available_cards, "field 'recyclerAvailableCards'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_currency, "field 'tvCurrency' and method 'onClick'");
    target.tvCurrency = Utils.castView(view, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    // The view is kept so that unbind can remove its listener.
    viewCurrency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_add_card, "method 'onClick'");
    viewAddCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerAvailableCards = null;
    target.swipeRefresh = null;
    target.tvCurrency = null;

    // The listeners are cleared so the views stop referring to the activity.
    viewCurrency.setOnClickListener(null);
    viewCurrency = null;
    viewAddCard.setOnClickListener(null);
    viewAddCard = null;
  }
}
