package app.rest.client;

import app.support.async.callbacks.ResponseCallback;

import java.util.Map;

/**
 * One kind of request to the SDK's server. {@link #invoke(String, Map, Object, Class)} runs it on
 * the calling thread and throws {@link RestException} when the server refuses it; the
 * five-argument {@code invoke} runs it on its own thread and tells the callback.
 */
public abstract class RestOperation<T> {

    public abstract T invoke(String path, Map<String, String> params, Object payload, Class<T> type);

    public String describe(String path) {
        return getClass().getSimpleName() + " " + path;
    }

    public void invoke(final String path, final Map<String, String> params, final Object payload, final Class<T> type,
                       final ResponseCallback<T> callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = invoke(path, params, payload, type);
                } catch (RestException e) {
                    callback.onUpdateFailed(e.errorCode, e.getMessage());
                    return;
                }
                callback.onUpdateSucceeded(result);
            }
        }, "RestOperation");
        thread.setUncaughtExceptionHandler(new RequestFailureHandler(this, path));
        thread.start();
    }
}
