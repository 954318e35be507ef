/*
 * Shows the user's saved payment methods for the chosen currency and lets them add, activate or
 * remove one, or change which is the default. Requests go through loadCards and the view callback
 * built by createViewCallback, which forwards them to the presenter model's callback. Results come
 * back through that callback's display methods, which rebuild cardList in place and refresh
 * cardAdapter. The currency is kept in UserSession and read again at each step, so switching it in
 * showCurrencyDialog triggers a reload. Adding a card runs the Drop-In flow through
 * resultLauncher, and its outcome arrives in onDropInResult.
 */
package com.taldanex.joos.business.payment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.adyen.checkout.dropin.DropIn;
import com.adyen.checkout.dropin.DropInCallback;
import com.adyen.checkout.dropin.DropInResult;
import app.api.RentalService;
import app.common.core.pay.PaymentFlowManager;
import app.payment.view.CardView2;
import app.analytics.AnalyticsEvents;
import app.session.UserSession;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.common.core.util.DensityUtil;
import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosMvpActivity;
import com.taldanex.joos.dialog.CommonConfirmV2Dialog;
import com.taldanex.joos.model.resp.CardListResp;
import com.taldanex.joos.net.ApiObserver;
import app.annotation.ViewLayout;
import ui.viewholder.DialogViewHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

@ViewLayout(R.layout.activity_payment)
public class PaymentActivity extends BaseJoosMvpActivity<PaymentPresenter, CardView2> implements DropInCallback {
    /**
     * Values for the JUMP_KEY intent extra. MODE_DISMISS leaves the screen open after a card is
     * saved, while any other value, such as MODE_FINISH, closes it once the saved-card dialog is
     * confirmed.
     */
    public static int MODE_DISMISS = 1;
    public static int MODE_FINISH = 2;
    public static String JUMP_KEY = "jump_key";
    @BindView(R.id.recycler_available_cards)
    public RecyclerView recyclerAvailableCards;
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Backing list shared with cardAdapter; it mixes section title rows with card rows, so
     * positions in it count the title rows too.
     */
    public ArrayList<CardListResp.CardInfoBean> cardList;
    public BaseQuickAdapter<CardListResp.CardInfoBean, BaseViewHolder> cardAdapter;
    /**
     * Read once in initCardList from the intent, falling back to MODE_DISMISS when the extra is
     * absent.
     */
    public int jumpMode;
    /**
     * Holds only the most recent card menu, so it can be dismissed before a new one opens or after
     * a menu action.
     */
    public PopupWindow popupWindow;
    /**
     * Collects network and timer subscriptions so that releaseResources can stop them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    @BindView(R.id.tv_currency)
    public TextView tvCurrency;
    public CommonConfirmV2Dialog confirmDialog;
    /**
     * List index of the card picked for removal; set in showRemoveConfirm and used after the
     * unbind succeeds to delete that row.
     */
    public int selectedPosition;
    /**
     * Registered in initData and later handed to the payment flow in showPaymentMethods, so the
     * Drop-In outcome reaches onDropInResult.
     */
    public ActivityResultLauncher resultLauncher;

    /**
     * Sets or clears the default card for the current currency, then reloads the list on success.
     * needCancel true calls cancelDefaultCard and false calls setDefaultCard. The currency code
     * sent is "GBP" when the session currency is "GB" and "EUR" for any other value, an empty one
     * included. On failure only the loading indicator is removed, so the list stays as it was.
     */
    public final void changeDefaultCard(String cardId, boolean needCancel) {
        String currency = UserSession.getInstance().getCurrentCurrency();
        String currencyText = "GB".equals(currency) ? "GBP" : "EUR";
        showLoading();
        (needCancel ? RentalService.cancelDefaultCard(cardId, currencyText)
                : RentalService.setDefaultCard(cardId, currencyText)).subscribe(new ApiObserver<String>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
            }

            @Override
            public void onSuccess(String s) {
                dismissLoading();
                loadCards();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Registering the subscription lets releaseResources cancel a request still in
                // flight when the screen is released.
                disposables.add(disposable);
            }
        });
    }

    /**
     * Builds the adapter over cardList, which must exist before showCards or onCardsFailed run,
     * since both clear and refill it.
     */
    public final void initCardList() {
        jumpMode = getIntent().getIntExtra(JUMP_KEY, MODE_DISMISS);
        cardList = new ArrayList<>();
        recyclerAvailableCards.setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new BaseQuickAdapter<CardListResp.CardInfoBean, BaseViewHolder>(R.layout.item_card, cardList) {
            @Override
            public void convert(BaseViewHolder helper, CardListResp.CardInfoBean item) {
                // Title rows show their text in tv_payment_key and hide tv_group_header; card rows
                // do the reverse, so one item layout serves both kinds.
                helper.setGone(R.id.tv_group_header, item.isTitle());
                helper.setGone(R.id.tv_payment_key, !item.isTitle());
                if (item.isTitle()) {
                    helper.setText(R.id.tv_payment_key, item.title);
                } else {
                    ImageView iv = helper.getView(R.id.iv_vendor_logo);
                    Glide.with(PaymentActivity.this).load(item.picUrl).into(iv);
                    ImageButton btnMenu = helper.getView(R.id.btn_menu);
                    // The item is stored on the button at each bind, so the click handler reads
                    // the bean currently bound to this row even after the view is recycled.
                    btnMenu.setTag(item);
                    btnMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() != null && v.getTag() instanceof CardListResp.CardInfoBean) {
                                // The position is looked up at click time rather than captured at
                                // bind time, so it reflects the row's place after earlier removals
                                // have shifted the list.
                                showCardMenu((CardListResp.CardInfoBean) v.getTag(), getItemPosition((CardListResp.CardInfoBean) v.getTag()), btnMenu);
                            }
                        }
                    });
                    helper.setText(R.id.tv_bank_detail, getString(R.string.title_credit_card_name, item.cardSummary));
                    helper.setText(R.id.tv_expired_date, getString(R.string.text_expire_date, item.expiryDate));
                    // The active currency style is applied on every bind and then overridden below
                    // for cards that need activation. Without this reset, a recycled view could
                    // keep the grey style.
                    helper.setBackgroundResource(R.id.tv_currency, R.drawable.bg_rounded_currency);
                    helper.setTextColor(R.id.tv_currency, Color.parseColor("#FF5E45"));
                    boolean isDefault;
                    // Default status is per currency: defaultGbp is checked when the session
                    // currency is "GB" and defaultEur otherwise, with 1 meaning default.
                    if ("GB".equals(UserSession.getInstance().getCurrentCurrency())) {
                        helper.setText(R.id.tv_currency, "GBP");
                        isDefault = item.defaultGbp == 1;
                    } else {
                        helper.setText(R.id.tv_currency, "EUR");
                        isDefault = item.defaultEur == 1;
                    }
                    // For each card exactly one of the default label and the checked icon is
                    // hidden.
                    helper.setGone(R.id.tv_default_label, !isDefault);
                    helper.setGone(R.id.iv_checked_label, isDefault);
                    helper.getView(R.id.btn_activate).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activateCard(item.bindId);
                        }
                    });
                    // A card that needs activation shows the activate button in place of the menu,
                    // so it cannot be removed or made default from this row until it is activated.
                    helper.getView(R.id.tv_group_header).setBackgroundResource(item.needActivate ? R.drawable.bg_shape_rect_top_radius_white : R.drawable.bg_shape_rect_top_radius_transparent);
                    helper.setVisible(R.id.btn_menu, !item.needActivate);
                    helper.setVisible(R.id.btn_activate, item.needActivate);
                    if (item.needActivate) {
                        helper.setBackgroundResource(R.id.tv_currency, R.drawable.bg_rounded_inactive_currency);
                        helper.setTextColor(R.id.tv_currency, Color.parseColor("#555555"));
                    }
                }
            }
        };
        recyclerAvailableCards.setAdapter(cardAdapter);
    }

    /**
     * Pull-to-refresh only reloads the list; the spinner is stopped by showCards or onCardsFailed.
     */
    public final void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCards();
            }
        });
    }

    /**
     * Handles the two views wired by the binding class. The currency label opens the picker, and
     * the add-card area starts loading payment methods for a new card.
     */
    @OnClick({R.id.tv_currency, R.id.fl_add_card})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_add_card:
                startAddCard();
                AnalyticsEvents.trackWalletAddCard();
                break;
            case R.id.tv_currency:
                showCurrencyDialog();
                break;
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Disposing here cancels pending two-second reload timers and API calls, so their
        // callbacks do not touch views after release.
        disposables.dispose();
    }

    /**
     * Shows one confirmation layout in two roles. With needRefresh true it is the card-saved
     * notice: cancel is shown, and confirm either just closes it or also finishes the activity
     * when jumpMode is not MODE_DISMISS. With needRefresh false it follows a successful unbind:
     * cancel is hidden, and confirm closes the removal dialog and deletes the row at
     * selectedPosition locally, without a reload.
     */
    public final void showConfirmDialog(boolean needRefresh, final int tip, int height) {
        CustomDialog.newInstance().setLayoutId(R.layout.dialog_confirm_payment).
                setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convert(DialogViewHelper holder, final BaseDialog dialog) {
                        final TextView btnConfirm = holder.getView(R.id.tv_confirm);
                        TextView tvMsg = holder.getView(R.id.tv_confirm_msg);
                        tvMsg.setText(tip);
                        TextView btnCancel = holder.getView(R.id.tv_cancel);
                        if (needRefresh) {
                            btnCancel.setVisibility(View.VISIBLE);
                            btnCancel.setOnClickListener(view -> dialog.dismiss());
                        } else {
                            btnCancel.setVisibility(View.GONE);
                        }
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (needRefresh) {
                                    if (jumpMode == MODE_DISMISS) {
                                        dialog.dismiss();
                                    } else {
                                        //finish Activity
                                        dialog.dismiss();
                                        finish();
                                    }
                                } else {
                                    if (confirmDialog != null) {
                                        confirmDialog.dismiss();
                                    }
                                    // The row is removed from the shared list before the adapter
                                    // is notified. The range change that follows rebinds every
                                    // remaining row so their positions and views are redrawn.
                                    cardList.remove(selectedPosition);
                                    cardAdapter.notifyItemRemoved(selectedPosition);
                                    cardAdapter.notifyItemRangeChanged(0, cardList.size());
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }).setHeight(height)
                .setMargin(60)
                .setOutCancel(false).showDialog(getSupportFragmentManager());
    }

    /**
     * Opens a small popup at a card's menu button, offering removal and a default toggle. Any
     * earlier popup is dismissed first, so only one is shown. The toggle's label and effect depend
     * on whether the card is already the default for the current currency. A default card gets the
     * remove-default label and passes true to showDefaultCardConfirm, which then cancels the
     * default.
     */
    public final void showCardMenu(final CardListResp.CardInfoBean cardInfoBean, final int position, final View anchorView) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_card_menu, null);
        View btnRemove = contentView.findViewById(R.id.card_remove_label);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveConfirm(position);
            }
        });
        TextView btnSetDefault = contentView.findViewById(R.id.tv_set_default);
        boolean isDefaultCard;
        if ("GB".equals(UserSession.getInstance().getCurrentCurrency())) {
            isDefaultCard = cardInfoBean.defaultGbp == 1;
        } else {
            isDefaultCard = cardInfoBean.defaultEur == 1;
        }
        if (!isDefaultCard) {
            btnSetDefault.setText(R.string.label_set_default);
        } else {
            btnSetDefault.setText(R.string.title_payment_remove);
        }
        btnSetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDefaultCardConfirm(cardInfoBean, position, isDefaultCard);
            }
        });
        // The popup is 137 by 92 dp. The negative offsets of 117 and 126 dp place it to the left
        // of and above the anchor rather than below it.
        popupWindow = new PopupWindow(contentView, DensityUtil.dp2px(this, 137.0F), DensityUtil.dp2px(this, 92.0F));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchorView, -DensityUtil.dp2px(this, 117.0F), -DensityUtil.dp2px(this, 126.0F));
    }

    /**
     * Lets the user switch between "GB", shown as GBP, and "IE", shown as EUR. Picking the
     * currency already active only closes the dialog. Picking the other one stores it in
     * UserSession, updates the label, shows the spinner and reloads, because each card's default
     * and support flags are read per currency.
     */
    public final void showCurrencyDialog() {
        CustomDialog.newInstance().setLayoutId(R.layout.dialog_pick_currency).
                setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convert(DialogViewHelper holder, final BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_currency_gbp, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!"GB".equals(UserSession.getInstance().getCurrentCurrency())) {
                                    UserSession.getInstance().setCurrentCurrency("GB");
                                    tvCurrency.setText(R.string.label_gbp);
                                    swipeRefresh.setRefreshing(true);
                                    loadCards();
                                }
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_currency_eur, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!"IE".equals(UserSession.getInstance().getCurrentCurrency())) {
                                    UserSession.getInstance().setCurrentCurrency("IE");
                                    tvCurrency.setText(R.string.label_eur);
                                    swipeRefresh.setRefreshing(true);
                                    loadCards();
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                }).setHeight(207)
                .setMargin(35).showDialog(getSupportFragmentManager());
    }

    /**
     * Sets up the list and the refresh handling before any load, then makes sure a currency is
     * stored. If none is set, an international code of "44" selects "GB" and anything else selects
     * "IE". The Drop-In launcher is registered during this initialisation, so it is ready before
     * startAddCard can lead to showPaymentMethods.
     */
    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("");
        initCardList();
        initSwipeRefresh();
        String currency = UserSession.getInstance().getCurrentCurrency();
        if (TextUtils.isEmpty(currency)) {
            if ("44".equals(UserSession.getInstance().getInternationalCode())) {
                UserSession.getInstance().setCurrentCurrency("GB");
                currency = "GB";
            } else {
                currency = "IE";
                UserSession.getInstance().setCurrentCurrency("IE");
            }
        }
        tvCurrency.setText("GB".equals(currency) ? R.string.label_gbp : R.string.label_eur);
        resultLauncher = DropIn.registerForDropInResult(this, this);
    }

    /**
     * Records the position for later removal and asks for confirmation. On confirm the popup is
     * closed and the button disabled, so repeated taps do not send more unbind requests. This
     * dialog stays open until the confirmation shown from onCardUnbound closes it.
     */
    public final void showRemoveConfirm(int position) {
        selectedPosition = position;
        confirmDialog = CommonConfirmV2Dialog.newInstance();
        confirmDialog.setTitle(getString(R.string.title_confirm_delete))
                .setMessage(getString(R.string.msg_confirmation))
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        v.setEnabled(false);
                        // The bindId is taken from cardList at the position captured when the menu
                        // was opened.
                        createViewCallback().unbindCard(cardList.get(position).bindId);
                    }
                }).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        }).showDialog(getSupportFragmentManager());
    }

    /**
     * Confirms setting or clearing the default card. The title shows the remove-default text when
     * isDefaultCard is true and the set-default text otherwise. Confirming passes isDefaultCard on
     * as needCancel, then closes the popup and this dialog while the request runs.
     */
    public final void showDefaultCardConfirm(final CardListResp.CardInfoBean cardInfoBean, final int position, final boolean isDefaultCard) {
        CustomDialog.newInstance().setLayoutId(R.layout.dialog_confirm_remove).setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convert(DialogViewHelper holder, final BaseDialog dialog) {
                        holder.getView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeDefaultCard(cardInfoBean.bindId, isDefaultCard);
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                dialog.dismiss();
                            }
                        });
                        // Gives the confirm button a 40 dp top margin, keeps its start and end
                        // margins and sets the bottom one to 0. The close icon is hidden and
                        // outside taps are disabled, so the dialog closes only through its two
                        // buttons.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.getView(R.id.btn_confirm).getLayoutParams();
                        lp.setMargins(lp.getMarginStart(), DensityUtil.dp2px(PaymentActivity.this, 40.0F), lp.getMarginEnd(), 0);

                        holder.getView(R.id.btn_confirm).setLayoutParams(lp);
                        holder.getView(R.id.iv_dialog_close).setVisibility(View.GONE);
                        ((TextView) holder.getView(R.id.tv_payment_key)).setText(isDefaultCard ? R.string.title_payment_remove : R.string.label_set_default);
                    }
                }).setHeight(246)
                .setMargin(16)
                .setOutCancel(false).showDialog(getSupportFragmentManager());
    }

    /**
     * Handles the Drop-In outcome. A null result is ignored. An error shows its reason, or a
     * generic failure message when the reason is empty. A finished result counts as success only
     * when its result string is exactly "Authorised". Any other result type is ignored.
     */
    @Override
    public void onDropInResult(DropInResult result) {
        if (result == null) {
            return;
        }
        if (result instanceof DropInResult.Error) {
            String error = ((DropInResult.Error) result).getReason();
            if (!TextUtils.isEmpty(error)) {
                showSnackbarText(error);
            } else {
                showSnackbarById(R.string.failed_setting_card);
            }
        } else if (result instanceof DropInResult.Finished) {
            if ("Authorised".equals(((DropInResult.Finished) result).getResult())) {
                swipeRefresh.setRefreshing(true);
                // The reload waits two seconds before calling loadCards, while the spinner shows
                // at once. The timer goes into disposables, so it is cancelled if the screen is
                // released first.
                Disposable d = Observable.timer(2, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long along) {
                        loadCards();
                    }
                });
                disposables.add(d);
                showConfirmDialog(true, R.string.title_card_saved, 270);
            } else {
                showSnackbarById(R.string.failed_setting_card);
            }
        }
    }

    /**
     * Shows the loading indicator and requests activation in the current currency;
     * onCardActivated, showCardError and onRequestFailed each remove the indicator.
     */
    public final void activateCard(String cardId) {
        showLoading();
        createViewCallback().activateCard(cardId, UserSession.getInstance().getCurrentCurrency());
    }

    /**
     * Adding a card starts by fetching the available payment methods; the flow continues in
     * showPaymentMethods.
     */
    public final void startAddCard() {
        createViewCallback().loadPaymentMethods(UserSession.getInstance().getCurrentCurrency());
    }

    /**
     * Builds a new CardView2 on every call. Request methods forward straight to the presenter
     * model's callback, and the others update this activity's views, list and dialogs. The object
     * holds no state of its own; all shared state lives in the activity fields.
     */
    public CardView2 createViewCallback() {
        return new CardView2() {
            @Override
            public void loadPaymentMethods(String currency) {
                presenter.getModel().getCallback().loadPaymentMethods(currency);
            }

            @Override
            public void loadCards() {
                presenter.getModel().getCallback().loadCards();
            }

            @Override
            public void activateCard(String cardId, String currency) {
                presenter.getModel().getCallback().activateCard(cardId, currency);
            }

            @Override
            public void unbindCard(String bindId) {
                presenter.getModel().getCallback().unbindCard(bindId);
            }

            // On failure the list is emptied and redrawn, so rows from an earlier load are not
            // shown.
            @Override
            public void onCardsFailed() {
                swipeRefresh.setRefreshing(false);
                cardList.clear();
                cardAdapter.notifyDataSetChanged();
            }

            // Rebuilds cardList as two sections: a "Google pay" title row followed by the Google
            // Pay entries, then a "Cards in wallet" title row followed by the cards. Both titles
            // are added even when cards is null or empty. For each entry, needActivate is
            // recomputed as the inverse of its support flag for the current currency: spGbp for
            // "GB", spEur otherwise.
            @Override
            public void showCards(ArrayList<CardListResp.CardInfoBean> cards) {
                swipeRefresh.setRefreshing(false);
                cardList.clear();
                ArrayList<CardListResp.CardInfoBean> wallets = new ArrayList<>();
                ArrayList<CardListResp.CardInfoBean> googlePay = new ArrayList<>();
                if (cards != null && cards.size() > 0) {
                    for (CardListResp.CardInfoBean card : cards) {
                        card.needActivate = !("GB".equals(UserSession.getInstance().getCurrentCurrency()) ? card.spGbp == 1 : card.spEur == 1);
                        // An entry that passes both checks appears in both sections, and one that
                        // passes neither is left out.
                        if (card.isCard()) {
                            wallets.add(card);
                        }
                        if (card.isGooglePay()) {
                            googlePay.add(card);
                        }
                    }
                }
                CardListResp.CardInfoBean gPay = new CardListResp.CardInfoBean();
                //先根据字段priority排序
                Collections.sort(googlePay, new Comparator<CardListResp.CardInfoBean>() {
                    @Override
                    public int compare(CardListResp.CardInfoBean lhs, CardListResp.CardInfoBean rhs) {
                        // Two stable sorts combine: this one orders by ascending priority, then
                        // the next puts entries with support flag 1 before those with 0 while
                        // keeping the priority order within each group. For example, priorities 1,
                        // 2 and 3 with flags 0, 1 and 1 end up in the order 2, 3, 1.
                        return lhs.priority - rhs.priority;
                    }
                });

                //再根据支持情况排序，使APP可受理的排在前面
                Collections.sort(googlePay, new Comparator<CardListResp.CardInfoBean>() {
                    @Override
                    public int compare(CardListResp.CardInfoBean lhs, CardListResp.CardInfoBean rhs) {
                        // Subtracting lhs from rhs makes the higher flag sort first; the flag is
                        // chosen from the session currency on every comparison.
                        return "GB".equals(UserSession.getInstance().getCurrentCurrency()) ? (rhs.spGbp - lhs.spGbp) : (rhs.spEur - lhs.spEur);
                    }
                });
                // Title rows are new beans that carry only a title.
                gPay.title = "Google pay";
                cardList.add(gPay);
                cardList.addAll(googlePay);
                CardListResp.CardInfoBean wallet = new CardListResp.CardInfoBean();
                //先根据字段priority排序
                Collections.sort(wallets, new Comparator<CardListResp.CardInfoBean>() {
                    @Override
                    public int compare(CardListResp.CardInfoBean lhs, CardListResp.CardInfoBean rhs) {
                        return lhs.priority - rhs.priority;
                    }
                });

                //再根据支持情况排序，使APP可受理的排在前面
                Collections.sort(wallets, new Comparator<CardListResp.CardInfoBean>() {
                    @Override
                    public int compare(CardListResp.CardInfoBean lhs, CardListResp.CardInfoBean rhs) {
                        return "GB".equals(UserSession.getInstance().getCurrentCurrency()) ? (rhs.spGbp - lhs.spGbp) : (rhs.spEur - lhs.spEur);
                    }
                });
                wallet.title = "Cards in wallet";
                cardList.add(wallet);
                cardList.addAll(wallets);
                cardAdapter.notifyDataSetChanged();
            }

            // Activation is followed by a two-second delayed reload, shown by the spinner and
            // cancellable through disposables.
            @Override
            public void onCardActivated() {
                dismissLoading();
                swipeRefresh.setRefreshing(true);
                Disposable d = Observable.timer(2, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long along) {
                        loadCards();
                    }
                });
                disposables.add(d);
            }

            @Override
            public void showCardError(String msg) {
                dismissLoading();
            }

            @Override
            public void onPaymentMethodsFailed() {
            }

            @Override
            public void onRequestFailed() {
                dismissLoading();
            }

            // The unbind has succeeded by this point; confirming the dialog shown here, with
            // needRefresh false, is what deletes the local row.
            @Override
            public void onCardUnbound() {
                showConfirmDialog(false, R.string.msg_leave_without_saving, 200);
                AnalyticsEvents.trackWalletRemovePayment();
            }

            // Starts the Drop-In payment flow with the session's country code and its currency,
            // "GBP" for "GB" and "EUR" otherwise, resetting the flow manager before each start.
            @Override
            public void showPaymentMethods(PaymentMethodsApiResponse paymentMethodsResponse) {
                String country = UserSession.getInstance().getCurrentCurrency();
                String currency = "GB".equals(country) ? "GBP" : "EUR";
                PaymentFlowManager.getInstance().reset();
                PaymentFlowManager.getInstance().start(PaymentActivity.this, resultLauncher, paymentMethodsResponse, null, country, currency,0);
            }
        };
    }

    @Override
    public PaymentPresenter createPresenter() {
        return new PaymentPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The first load runs after initialisation, so initData has already stored a currency and
     * created cardList and the adapter.
     */
    @Override
    public void afterInit() {
        super.afterInit();
        swipeRefresh.setRefreshing(true);
        loadCards();
    }

    /**
     * Each reload goes through a new view callback, and its results come back through showCards or
     * onCardsFailed.
     */
    public final void loadCards() {
        createViewCallback().loadCards();
    }
}
