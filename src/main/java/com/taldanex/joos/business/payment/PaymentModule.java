/*
 * Model layer of the payment screen: it turns the presenter's requests for the saved card list,
 * card activation, card unbinding and the payment method list into RentalService calls, and
 * reports each result back through presenter.getViewCallback(). Every request goes out through a
 * PayCallback built by getCallback. The observers of the three card calls register their
 * subscriptions in the shared disposables set, and onDestroy disposes that set so those requests
 * stop delivering results once the screen is gone. Currency follows one rule throughout: "GB" maps
 * to GBP and any other value maps to EUR.
 */
package com.taldanex.joos.business.payment;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.my.commonlib.mvp.BasePresenter;
import com.taldanex.joos.model.resp.CardListResp;
import com.taldanex.joos.net.ApiObserver;

import com.my.commonlib.mvp.BaseModule;
import app.api.RentalService;
import app.payment.view.PayCallback;
import app.session.UserSession;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class PaymentModule extends BaseModule<PaymentPresenter, PayCallback> {

    /**
     * Shared by every callback returned from getCallback, because each one closes over this
     * module.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public PaymentModule(PaymentPresenter presenter) {
        super(presenter);
    }

    // Accessors used by the standalone observer classes of this module
    public static CompositeDisposable getDisposables(PaymentModule module) {
        return module.disposables;
    }

    public static BasePresenter getPresenter(PaymentModule module) {
        return module.presenter;
    }

    @Override
    public void onDestroy() {
        // After this, a CompositeDisposable disposes any Disposable added to it straight away, so
        // a request started after onDestroy is cancelled as soon as it subscribes.
        disposables.dispose();
    }

    /**
     * Builds a new PayCallback on every call. The instances keep no state of their own and all
     * share this module's disposables and presenter, so any instance behaves the same as another.
     */
    public PayCallback getCallback() {
        return new PayCallback() {
            @Override
            public void loadCards() {
                // The currency comes from the session, not from a parameter: a current currency of
                // "GB" requests GBP cards, and anything else, null included, requests EUR, since
                // "GB".equals(null) is false.
                RentalService.listCards("GB".equals(UserSession.getInstance().getCurrentCurrency()) ? "GBP" : "EUR")
                        .subscribe(new ApiObserver<CardListResp>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Registering the subscription here ties the request to the
                                // module's lifetime, which lets onDestroy cancel it.
                                disposables.add(d);
                            }

                            @Override
                            public void onSuccess(CardListResp resp) {
                                // A null response is passed on as a null list rather than dropped,
                                // so the view must accept null.
                                presenter.getViewCallback().showCards(resp == null ? null : resp.cardList);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // On failure the list is cleared; no error is shown.
                                presenter.getViewCallback().onCardsFailed();
                            }
                        });
            }

            @Override
            public void activateCard(String cardStoreId, String countryCode) {
                HashMap<String, String> params = new HashMap<>();
                // The card id is sent under the key cardBindId, whereas unbindCard sends its id
                // under bindId.
                params.put("cardBindId", cardStoreId);
                // Example: countryCode "GB" sends currency GBP, while "DE" or null sends EUR; in
                // both cases the countryCode itself is sent unchanged, null included.
                if ("GB".equals(countryCode)) {
                    params.put("currency", "GBP");
                } else {
                    params.put("currency", "EUR");
                }
                // Activation sends a zero pay amount, written as a string like every other
                // parameter here.
                params.put("payAmount", "0");
                params.put("countryCode", countryCode);


                RentalService.bindWithhold(params).subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(JsonElement resp) {
                        // Any success, whatever the body, is reported as onCardActivated.
                        presenter.getViewCallback().onCardActivated();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only onRequestFailed is signalled; the error code and message are not
                        // passed on.
                        presenter.getViewCallback().onRequestFailed();
                    }
                });
            }

            @Override
            public void unbindCard(String id) {
                HashMap<String, String> params = new HashMap<>();
                params.put("bindId", id);

                RentalService.unbindCard(params).subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(JsonElement resp) {
                        presenter.getViewCallback().onCardUnbound();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Unlike the other failures, this one passes the server's message to the
                        // view.
                        presenter.getViewCallback().showCardError(msg);
                    }
                });
            }

            @Override
            public void loadPaymentMethods(String countryCode) {
                HashMap<String, String> params = new HashMap<>();
                params.put("channel", "43");

                if ("GB".equals(countryCode)) {
                    params.put("currency", "GBP");
                } else {
                    params.put("currency", "EUR");
                }

                params.put("countryCode", countryCode);
                params.put("mobileSysChannel", "Android");
                params.put("payAmount", "2");

                RentalService.listPaymentMethods(params).subscribe(new ApiObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The response arrives as a raw JSON string and is parsed here into the
                        // Adyen model. Gson returns null for a null string, and that null is
                        // handed to the view as is.
                        PaymentMethodsApiResponse methodsApiResponse = new Gson().fromJson(result, PaymentMethodsApiResponse.class);
                        presenter.getViewCallback().showPaymentMethods(methodsApiResponse);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        presenter.getViewCallback().onPaymentMethodsFailed();
                        // The view also clears its loading state.
                        presenter.getViewCallback().onRequestFailed();
                    }
                });
            }
        };
    }
}
