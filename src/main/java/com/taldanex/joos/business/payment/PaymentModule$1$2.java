package com.taldanex.joos.business.payment;

import com.google.gson.JsonElement;
import com.taldanex.joos.net.ApiObserver;

import io.reactivex.disposables.Disposable;

/**
 * Only tracks its subscription in the outer module's disposables; success and failure are ignored.
 */
public class PaymentModule$1$2 extends ApiObserver<JsonElement> {
    public PaymentModule$1 this$1;

    @Override
    public void onSubscribe(Disposable d) {
        // this$1.this$0 is the outer PaymentModule instance.
        PaymentModule.getDisposables(this.this$1.this$0).add(d);
    }

    @Override
    public void onSuccess(JsonElement resp) {
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
