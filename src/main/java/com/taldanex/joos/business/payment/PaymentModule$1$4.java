package com.taldanex.joos.business.payment;

import com.taldanex.joos.model.resp.BindCardResp;
import com.taldanex.joos.net.ApiObserver;

import io.reactivex.disposables.Disposable;

/**
 * Success passes the payment session to the view; failure asks the view to retry.
 */
public class PaymentModule$1$4 extends ApiObserver<BindCardResp> {
    public PaymentModule$1 this$1;

    /**
     * The subscription is not tracked, so disposing the module does not cancel this request.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * Passes null when resp or resp.bindSign is null.
     */
    @Override
    public void onSuccess(BindCardResp resp) {
        ((PaymentPresenter) PaymentModule.getCallback2(this.this$1.this$0)).getViewCallback().showCardError((resp == null || resp.bindSign == null) ? null : resp.bindSign.paymentSession);
    }

    @Override
    public void onFailure(int code, String msg) {
        ((PaymentPresenter) PaymentModule.getPresenter(this.this$1.this$0)).getViewCallback().onRetry();
    }
}
