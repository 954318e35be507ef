package app.core.proximity;

/**
 * Result of an asynchronous call: the response, or the status code and message of a failure.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(int statusCode, String errorMessage);
}
