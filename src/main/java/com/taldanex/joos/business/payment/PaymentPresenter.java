/*
 * Presenter of the payment screen, sitting between the activity and PaymentModule. Requests from
 * the screen pass through getViewCallback to the module's PayCallback. The module's results come
 * back through the same kind of PaymentView and are forwarded to the activity's own view callback,
 * but only while a view is attached.
 */
package com.taldanex.joos.business.payment;

import androidx.annotation.NonNull;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.my.commonlib.mvp.BasePresenter;
import com.taldanex.joos.model.resp.CardListResp;

import app.payment.view.PaymentView;

import java.util.ArrayList;

public class PaymentPresenter extends BasePresenter<PaymentActivity, PaymentModule, PaymentView> {
    /**
     * Gives the module a reference to this presenter, which the module uses to report results
     * through getViewCallback.
     */
    @Override
    @NonNull
    public PaymentModule createModel() {
        return new PaymentModule(this);
    }

    /**
     * Returns a new, stateless PaymentView on each call. Its request methods delegate to
     * model.getCallback(). Its result methods check getView() each time, so a result that arrives
     * after the view is detached is dropped instead of failing on null.
     */
    public PaymentView getViewCallback() {
        return new PaymentView() {
            @Override
            public void loadPaymentMethods(String countryCode) {
                // Each request builds a fresh PayCallback from the module; none of them keeps
                // state between calls.
                model.getCallback().loadPaymentMethods(countryCode);
            }

            @Override
            public void loadCards() {
                model.getCallback().loadCards();
            }

            @Override
            public void activateCard(String cardId, String countryCode) {
                model.getCallback().activateCard(cardId, countryCode);
            }

            @Override
            public void unbindCard(String bindId) {
                model.getCallback().unbindCard(bindId);
            }

            @Override
            public void onCardsFailed() {
                // The same null check guards every result method below.
                if (getView() != null) {
                    getView().createViewCallback().onCardsFailed();
                }
            }

            @Override
            public void showCards(ArrayList<CardListResp.CardInfoBean> cards) {
                if (getView() != null) {
                    getView().createViewCallback().showCards(cards);
                }
            }

            @Override
            public void onCardActivated() {
                if (getView() != null) {
                    getView().createViewCallback().onCardActivated();
                }
            }

            @Override
            public void showCardError(String error) {
                if (getView() != null) {
                    getView().createViewCallback().showCardError(error);
                }
            }

            @Override
            public void onRequestFailed() {
                if (getView() != null) {
                    getView().createViewCallback().onRequestFailed();
                }
            }

            @Override
            public void onCardUnbound() {
                if (getView() != null) {
                    getView().createViewCallback().onCardUnbound();
                }
            }

            @Override
            public void onPaymentMethodsFailed() {
                if (getView() != null) {
                    getView().createViewCallback().onPaymentMethodsFailed();
                }
            }

            @Override
            public void showPaymentMethods(PaymentMethodsApiResponse methodsApiResponse) {
                if (getView() != null) {
                    getView().createViewCallback().showPaymentMethods(methodsApiResponse);
                }
            }
        };
    }
}
