package app.analytics.upload;

import android.content.Context;

import java.io.File;

/**
 * The SDK's analytics events waiting for upload, in a file of the app's files folder.
 */
public class AnalyticsFileQueue {
    public final File file;
    public final UploadClient uploadClient;

    public AnalyticsFileQueue(String name, Context context, UploadClient uploadClient) {
        this.file = new File(context.getFilesDir(), name);
        this.uploadClient = uploadClient;
    }
}
