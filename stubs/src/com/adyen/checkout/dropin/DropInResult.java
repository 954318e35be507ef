// Stand-in for the Adyen checkout 4.x drop-in result (not served here): cancelled, an error or a finished status.
package com.adyen.checkout.dropin;

public abstract class DropInResult {

    public static class CancelledByUser extends DropInResult {
    }

    public static class Error extends DropInResult {
        private final String reason;

        public Error(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }
    }

    public static class Finished extends DropInResult {
        private final String result;

        public Finished(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }
}
