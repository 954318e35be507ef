package app.common.core.pay;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.adyen.checkout.dropin.DropIn;
import com.adyen.checkout.dropin.DropInConfiguration;

/**
 * One payment through the drop-in: what it is for (binding a card, paying an order, paying when renting)
 * and the order it pays; JoosDropInService reads both to pick its request.
 */
public class PaymentFlowManager {
    private static final int BIND_CARD = 1;
    private static final int PAY_ORDER = 2;
    private static final int PAY_SUBMIT = 3;

    /** The payment service the drop-in pays through (declared in the manifest). */
    private static final String SERVICE = "com.taldanex.joos.service.JoosDropInService";

    private static final PaymentFlowManager INSTANCE = new PaymentFlowManager();

    private int mode;
    private String orderNo;

    public static PaymentFlowManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        mode = 0;
        orderNo = null;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public boolean isBindCard() {
        return mode == BIND_CARD;
    }

    public boolean isPayOrder() {
        return mode == PAY_ORDER;
    }

    public boolean isPaySubmit() {
        return mode == PAY_SUBMIT;
    }

    /** Adds a card. */
    public void start(Activity activity, ActivityResultLauncher<Intent> launcher, PaymentMethodsApiResponse methods,
                      DropInConfiguration configuration, String countryCode, String currency, int amount) {
        launch(BIND_CARD, activity, launcher, methods, configuration, countryCode, currency, amount);
    }

    /** Pays the order set by setOrderNo. */
    public void startDropIn(Activity activity, ActivityResultLauncher<Intent> launcher, PaymentMethodsApiResponse methods,
                            DropInConfiguration configuration, String countryCode, String currency, int amount) {
        launch(PAY_ORDER, activity, launcher, methods, configuration, countryCode, currency, amount);
    }

    /** Pays the pre-authorisation of the rental being scanned. */
    public void startPayment(Activity activity, ActivityResultLauncher<Intent> launcher, PaymentMethodsApiResponse methods,
                             DropInConfiguration configuration, String countryCode, String currency, int amount) {
        launch(PAY_SUBMIT, activity, launcher, methods, configuration, countryCode, currency, amount);
    }

    private void launch(int mode, Activity activity, ActivityResultLauncher<Intent> launcher, PaymentMethodsApiResponse methods,
                        DropInConfiguration configuration, String countryCode, String currency, int amount) {
        this.mode = mode;
        if (configuration == null) {
            configuration = new DropInConfiguration(SERVICE, countryCode, currency, amount);
        }
        DropIn.startPayment(activity, launcher, methods, configuration);
    }
}
