package app.rest.client;

import app.errors.ThreadExceptionHandler;

import logging.text.format.PatternFormatter;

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
        return PatternFormatter.format("RequestFailed {}:   / {}",
                new String[]{operation.describe(path), throwable.getMessage()}).getMessage();
    }

}
