/*
 * Turns an uncaught failure of a REST operation into a one-line message made of the operation's
 * description of its path and the exception's message.
 */
package app.rest.client;

import app.errors.ThreadExceptionHandler;

import org.slf4j.helpers.MessageFormatter;

public class RequestFailureHandler extends ThreadExceptionHandler {

    public final RestOperation operation;
    public final String path;

    public RequestFailureHandler(RestOperation operation, String path) {
        super();
        this.operation = operation;
        this.path = path;
    }

    @Override
    public String describeFailure(Thread thread, Throwable throwable) {
        // Placeholders fill in order: with description D and message M the result is
        // "RequestFailed D:   / M".
        return MessageFormatter.arrayFormat("RequestFailed {}:   / {}",
                new String[]{operation.describe(path), throwable.getMessage()}).getMessage();
    }

}
