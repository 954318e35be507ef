package com.taldanex.joos.business.payment;

import androidx.annotation.NonNull;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.my.commonlib.mvp.BasePresenter;
import com.taldanex.joos.model.resp.CardListResp;

import app.payment.view.PaymentView;

import java.util.ArrayList;

/**
 * Presenter for the payment screen; it also creates the PaymentModule model.
 */
public class PaymentPresenter extends BasePresenter<PaymentActivity, PaymentModule, PaymentView> {
    @Override
    @NonNull
    public PaymentModule createModel() {
        return new PaymentModule(this);
    }

    /**
     * Returns a new PaymentView on each call. The first four methods start model requests, and the
     * rest forward to the attached view.
     */
    public PaymentView getViewCallback() {
        return new PaymentView() {
            @Override
            public void showToast(String msg) {
                // The message is passed as the country code, so "GB" selects GBP.
                model.getCallback().onError(msg);
            }

            @Override
            public void showLoading() {
                // Starts the card list fetch rather than showing a loading state itself.
                model.getCallback().onStart();
            }

            @Override
            public void showResult(String clientServiceCode, String state) {
                // Passes clientServiceCode as the card id and state as the country code.
                model.getCallback().onResult(clientServiceCode, state);
            }

            @Override
            public void showError(String txCode) {
                // txCode becomes the bindId of the card to unbind.
                model.getCallback().onMessage(txCode);
            }

            @Override
            public void hideLoading() {
                // With no view attached, getView() is null and the update is dropped. Every method
                // below follows this pattern.
                if (getView() != null) {
                    getView().createViewCallback().hideLoading();
                }
            }

            @Override
            public void showCards(ArrayList<CardListResp.CardInfoBean> cards) {
                if (getView() != null) {
                    getView().createViewCallback().showCards(cards);
                }
            }

            @Override
            public void onCardsEmpty() {
                if (getView() != null) {
                    getView().createViewCallback().onCardsEmpty();
                }
            }

            @Override
            public void showCardError(String error) {
                if (getView() != null) {
                    getView().createViewCallback().showCardError(error);
                }
            }

            @Override
            public void onRetry() {
                if (getView() != null) {
                    getView().createViewCallback().onRetry();
                }
            }

            @Override
            public void onBack() {
                if (getView() != null) {
                    getView().createViewCallback().onBack();
                }
            }

            @Override
            public void onRefresh() {
                if (getView() != null) {
                    getView().createViewCallback().onRefresh();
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
