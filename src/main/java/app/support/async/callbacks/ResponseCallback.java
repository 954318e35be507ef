package app.support.async.callbacks;

/**
 * Told the outcome of an asynchronous request: the response, or the status code and message.
 */
public interface ResponseCallback<T> {
    void onUpdateSucceeded(T data);

    void onUpdateFailed(int code, String message);
}
