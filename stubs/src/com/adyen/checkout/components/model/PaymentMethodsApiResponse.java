// Stand-in for the Adyen checkout 4.x payment-methods answer (com.adyen.checkout:drop-in is not served here):
// the list the backend's /tjd/card/v1/paymentMethods returns, read with Gson.
package com.adyen.checkout.components.model;

import java.util.List;
import java.util.Map;

public class PaymentMethodsApiResponse {
    public List<Map<String, Object>> paymentMethods;
}
