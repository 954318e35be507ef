// Stand-in for the Adyen checkout 4.x payment service answer (not served here).
package com.adyen.checkout.dropin.service;

public abstract class DropInServiceResult {

    public static class Finished extends DropInServiceResult {
        public final String result;

        public Finished(String result) {
            this.result = result;
        }
    }

    public static class Action extends DropInServiceResult {
        public final String action;

        /**
         * Here the action is carried as a plain String, unlike Adyen's drop-in, whose Action
         * result carries an Action model object.
         */
        public Action(String action) {
            this.action = action;
        }
    }

    public static class Error extends DropInServiceResult {
        public final String reason;
        public final String errorMessage;
        public final boolean dismissDropIn;

        public Error(String reason, String errorMessage, boolean dismissDropIn) {
            this.reason = reason;
            this.errorMessage = errorMessage;
            this.dismissDropIn = dismissDropIn;
        }
    }
}
