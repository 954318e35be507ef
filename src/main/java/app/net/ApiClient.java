/*
 * Holds one process-wide Retrofit setup. init must run before create. It builds an OkHttp client
 * with connection retries, 25 s connect and read timeouts, the header interceptor and a 10 MiB
 * disk cache, then wraps it in Retrofit with a Gson converter and an RxJava 2 call adapter.
 */
package app.net;

import android.content.Context;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient
{
    public static class InstanceHolder
    {
        /**
         * Created when the holder class is first used. The public constructor still allows other
         * instances that share none of this state.
         */
        public static ApiClient sharedInstance = new ApiClient();

        public static ApiClient getSharedInstance()
        {
            return sharedInstance;
        }
    }

    public ApiClient()
    {
    }

    public static ApiClient getInstance()
    {
        return InstanceHolder.getSharedInstance();
    }

    public OkHttpClient okHttpClient;
    public Retrofit retrofit;

    /**
     * Calling init again replaces both the client and the Retrofit instance, and services created
     * before that keep the old ones.
     */
    public void init(Context context, String baseUrl)
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        .connectTimeout(25, TimeUnit.SECONDS)
                        .readTimeout(25, TimeUnit.SECONDS);
        builder.addInterceptor(new HeaderInterceptor());
        setupCache(context, builder);
        okHttpClient = builder.build();
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(okHttpClient).build();
    }

    public <T> T create(final Class<T> service)
    {
        // retrofit is null until init has run.
        return retrofit.create(service);
    }

    public final void setupCache(Context context, OkHttpClient.Builder builder)
    {
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        // The cache is stored in a "responses" directory under the app's external cache directory.
        File cacheFile = new File(context.getExternalCacheDir(), "responses");
        Cache cache = new Cache(cacheFile, cacheSize);
        builder.cache(cache);
    }

}
