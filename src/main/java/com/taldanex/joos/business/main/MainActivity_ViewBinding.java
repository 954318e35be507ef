/*
 * Binds MainActivity's views by looking each id up under the given root view, casting it to the
 * field's type and storing it in the activity's fields. Clickable views get a debouncing listener
 * that forwards the tapped view to target.onClick. The binding keeps its own reference to each
 * clickable view it later cleans up, because unbind() must detach those listeners after it has
 * already cleared the activity's fields. The constructor must run on the UI thread. unbind() can
 * succeed only once.
 */
package com.taldanex.joos.business.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.taldanex.joos.R;
import com.taldanex.joos.widget.DragMoveDownView;
import com.taldanex.joos.widget.InterceptTouchCard;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; unbind() sets it to null, and that null is how a second
   * unbind() call is detected.
   */
  public MainActivity target;

  /**
   * This and the following *View fields keep the raw clickable views only so unbind() can remove
   * their click listeners.
   */
  public View btnChatView;

  public View cardMapView;

  public View tvCancelView;

  public View btnScanView;

  public View rlGuidView;

  public View tvGuidNextView;

  /**
   * The five overlay views have no matching activity field; they are bound only so their clicks
   * reach onClick and can be detached in unbind().
   */
  public View guidOverlayOne;

  public View guidOverlayTwo;

  public View guidOverlayThree;

  public View guidOverlayFour;

  public View guidOverlayFive;

  /**
   * A missing id or a view of the wrong class raises an exception here, so the layout must contain
   * every id looked up below. The description strings name the field or method in that error.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // When a view needs both a field and a listener, the lookup is split into findRequiredView
    // plus castView so the uncast View can also be stored for unbind().
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onClick'");
    target.btnChat = Utils.castView(view, R.id.btn_chat, "field 'btnChat'", ImageButton.class);
    btnChatView = view;
    // Passes the clicked view through, so one onClick handler serves every id bound in this
    // constructor; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field-only views use findRequiredViewAsType, which looks up and casts in one step and
    // attaches no listener.
    target.cardSearch = Utils.findRequiredViewAsType(source, R.id.card_search, "field 'cardSearch'", CardView.class);
    view = Utils.findRequiredView(source, R.id.cardMap, "field 'cardMap' and method 'onClick'");
    target.cardMap = Utils.castView(view, R.id.cardMap, "field 'cardMap'", InterceptTouchCard.class);
    cardMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Activity field names do not always match the layout ids: flPersonalContainer comes from
    // flContainer, and rootView comes from map_container.
    target.flPersonalContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flPersonalContainer'", FrameLayout.class);
    target.ivJoosLogo = Utils.findRequiredViewAsType(source, R.id.iv_joos_logo, "field 'ivJoosLogo'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.rlMapTopContainer = Utils.findRequiredViewAsType(source, R.id.rlMapTopContainer, "field 'rlMapTopContainer'", RelativeLayout.class);
    // The shop container is cast to the custom DragMoveDownView, so the layout element must be
    // that class.
    target.flShopContainer = Utils.findRequiredViewAsType(source, R.id.flShopContainer, "field 'flShopContainer'", DragMoveDownView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'rootView'", FrameLayout.class);
    target.ivMyLocation = Utils.findRequiredViewAsType(source, R.id.iv_my_location, "field 'ivMyLocation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onClick'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", Button.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGuid, "field 'rlGuid' and method 'onClick'");
    target.rlGuid = Utils.castView(view, R.id.rlGuid, "field 'rlGuid'", RelativeLayout.class);
    rlGuidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llGuid1 = Utils.findRequiredViewAsType(source, R.id.llGuid1, "field 'llGuid1'", LinearLayout.class);
    target.llGuid2 = Utils.findRequiredViewAsType(source, R.id.llGuid2, "field 'llGuid2'", LinearLayout.class);
    target.tvGuidTip = Utils.findRequiredViewAsType(source, R.id.tvGuidTip, "field 'tvGuidTip'", TextView.class);
    target.tvGuidContent = Utils.findRequiredViewAsType(source, R.id.tvGuidContent, "field 'tvGuidContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvGuidNext, "field 'tvGuidNext' and method 'onClick'");
    target.tvGuidNext = Utils.castView(view, R.id.tvGuidNext, "field 'tvGuidNext'", TextView.class);
    tvGuidNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnChatGuid and btnScanGuid get their fields here but their click listeners in the loop
    // below.
    target.btnChatGuid = Utils.findRequiredViewAsType(source, R.id.btnChatGuid, "field 'btnChatGuid'", ImageButton.class);
    target.btnScanGuid = Utils.findRequiredViewAsType(source, R.id.btnScanGuid, "field 'btnScanGuid'", Button.class);
    target.btnLocateGuid = Utils.findRequiredViewAsType(source, R.id.btnLocateGuid, "field 'btnLocateGuid'", ImageButton.class);
    // the other views of MainActivity's @OnClick
    for (int id : new int[] {R.id.map_card_iv_list, R.id.iv_find_me, R.id.iv_search, R.id.ivClear, R.id.btnChatGuid, R.id.btnScanGuid}) {
      // Each id in the loop gets a listener, but no reference to its view is stored in this
      // binding.
      Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // Each overlay is stored in its field right after lookup, which unbind() needs in order to
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.guidOverlayOne, "method 'onClick'");
    guidOverlayOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guidOverlayTwo, "method 'onClick'");
    guidOverlayTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guidOverlayThree, "method 'onClick'");
    guidOverlayThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guidOverlayFour, "method 'onClick'");
    guidOverlayFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guidOverlayFive, "method 'onClick'");
    guidOverlayFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before nulling it, so the clearing below can still reach the
    // activity.
    MainActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference from the activity so it holds no views after unbind().
    target.btnChat = null;
    target.cardSearch = null;
    target.cardMap = null;
    target.flPersonalContainer = null;
    target.ivJoosLogo = null;
    target.etSearch = null;
    target.rlMapTopContainer = null;
    target.flShopContainer = null;
    target.rootView = null;
    target.ivMyLocation = null;
    target.tvCancel = null;
    target.btnScan = null;
    target.rlGuid = null;
    target.llGuid1 = null;
    target.llGuid2 = null;
    target.tvGuidTip = null;
    target.tvGuidContent = null;
    target.tvGuidNext = null;
    target.btnChatGuid = null;
    target.btnScanGuid = null;
    target.btnLocateGuid = null;

    // The listeners refer to the activity through the captured target, so they are removed before
    // each stored view reference is dropped.
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    cardMapView.setOnClickListener(null);
    cardMapView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    rlGuidView.setOnClickListener(null);
    rlGuidView = null;
    tvGuidNextView.setOnClickListener(null);
    tvGuidNextView = null;
    guidOverlayOne.setOnClickListener(null);
    guidOverlayOne = null;
    guidOverlayTwo.setOnClickListener(null);
    guidOverlayTwo = null;
    guidOverlayThree.setOnClickListener(null);
    guidOverlayThree = null;
    guidOverlayFour.setOnClickListener(null);
    guidOverlayFour = null;
    guidOverlayFive.setOnClickListener(null);
    guidOverlayFive = null;
  }
}
