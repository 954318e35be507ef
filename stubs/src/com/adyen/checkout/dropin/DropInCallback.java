// Stand-in for the Adyen checkout 4.x drop-in result callback (not served here).
package com.adyen.checkout.dropin;

public interface DropInCallback {
    void onDropInResult(DropInResult dropInResult);
}
