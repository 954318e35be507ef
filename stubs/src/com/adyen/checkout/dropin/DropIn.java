// Stand-in for the Adyen checkout 4.x drop-in (the card sheet; a billing UI that can't run here). No card
// can be entered on it, so a payment answers CancelledByUser: unpaid. Only code may hand it a card
// (cardEntry, the fields the sheet would collect); then the merchant's DropInService pays with it on its
// own server and its answer is the result.
package com.adyen.checkout.dropin;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.adyen.checkout.dropin.service.DropInService;
import com.adyen.checkout.dropin.service.DropInServiceResult;

import org.json.JSONObject;

public final class DropIn {
    /** The card fields a person would type on the sheet; null: nobody can, the sheet is cancelled.
     * Package-private: only test code (src/test/java, same package) hands it a card. */
    static JSONObject cardEntry;

    private DropIn() {
    }

    public static ActivityResultLauncher<Intent> registerForDropInResult(ComponentActivity activity, final DropInCallback callback) {
        return activity.registerForActivityResult(new SheetContract(), callback::onDropInResult);
    }

    public static void startPayment(Context context, ActivityResultLauncher<Intent> launcher,
                                    PaymentMethodsApiResponse methods, DropInConfiguration configuration) {
        Intent intent = new Intent().setClassName(context, configuration.serviceClass);
        intent.putExtra("countryCode", configuration.countryCode);
        intent.putExtra("currency", configuration.currency);
        intent.putExtra("amount", configuration.amount);
        launcher.launch(intent);
    }

    static DropInResult pay(Intent intent) throws Exception {
        if (cardEntry == null) {
            return new DropInResult.CancelledByUser();
        }
        DropInService service = (DropInService) Class.forName(intent.getComponent().getClassName()).newInstance();
        JSONObject amount = new JSONObject().put("value", intent.getIntExtra("amount", 0))
                .put("currency", intent.getStringExtra("currency"));
        DropInServiceResult r = service.makePaymentsCall(new JSONObject().put("paymentMethod", cardEntry).put("amount", amount));
        if (r instanceof DropInServiceResult.Action) {
            r = service.makeDetailsCall(new JSONObject().put("action", ((DropInServiceResult.Action) r).action));
        }
        if (r instanceof DropInServiceResult.Finished) {
            return new DropInResult.Finished(((DropInServiceResult.Finished) r).result);
        }
        return new DropInResult.Error(((DropInServiceResult.Error) r).errorMessage);
    }

    /** The sheet answers at once (no screen of its own), through the activity's result registry. */
    static class SheetContract extends ActivityResultContract<Intent, DropInResult> {
        @Override
        public Intent createIntent(Context context, Intent input) {
            return input;
        }

        @Override
        public DropInResult parseResult(int resultCode, Intent intent) {
            return new DropInResult.CancelledByUser();
        }

        @Override
        public SynchronousResult<DropInResult> getSynchronousResult(Context context, Intent input) {
            try {
                return new SynchronousResult<>(pay(input));
            } catch (Exception e) {
                return new SynchronousResult<>(new DropInResult.Error(e.getMessage()));
            }
        }
    }
}
