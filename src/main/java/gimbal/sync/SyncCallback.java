/*
 * Records the outcome of a Callback for a waiting thread: either method stores a result or an
 * error, sets done, and wakes threads waiting on this object's monitor.
 */
package gimbal.sync;

import app.core.proximity.Callback;

public class SyncCallback<T> implements Callback<T> {
    public boolean done;
    public T result;
    public Exception error;

    @Override
    public synchronized void onSuccess(T result) {
        this.result = result;
        done = true;
        notifyAll();
    }

    @Override
    public synchronized void onFailure(int statusCode, String errorMessage) {
        this.error = new Exception("Failed"
                + " - status code: " + statusCode
                + "   error message: " + errorMessage);
        done = true;
        notifyAll();
    }
}
