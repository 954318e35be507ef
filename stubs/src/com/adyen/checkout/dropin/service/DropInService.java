// Stand-in for the Adyen checkout 4.x drop-in payment service base (not served here): the merchant's
// subclass turns the card sheet's data into calls to its own server.
package com.adyen.checkout.dropin.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.json.JSONObject;

public abstract class DropInService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    public abstract DropInServiceResult makePaymentsCall(JSONObject paymentComponentData);

    public abstract DropInServiceResult makeDetailsCall(JSONObject actionComponentData);
}
