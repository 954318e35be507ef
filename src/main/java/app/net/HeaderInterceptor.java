/*
 * Adds headers to every outgoing request from session and locale state. The values are read again
 * on each request, so changes in the session apply to the next call.
 */
package app.net;

import android.text.TextUtils;

import app.location.LocationHelper;
import app.session.UserSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor
{
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {
        final String accessToken = UserSession.getInstance().getAccessToken();
        final String userType = UserSession.getInstance().getUserType();
        final String region = UserSession.getInstance().getRegion();
        // header() replaces any value already set on the request instead of adding a second one.
        Request.Builder builder = chain.request().newBuilder().header("Content-Type", "application/json;charset=UTF-8");
        // Token, client type and signature are sent only when present. Empty values are left out.
        if (!TextUtils.isEmpty(accessToken))
        {
            builder.header("accessToken", accessToken);
        }
        if (!TextUtils.isEmpty(userType))
        {
            builder.header("clientType", userType);
        }
        if (!TextUtils.isEmpty(region))
        {
            builder.header("signKey", region);
            UserSession.getInstance().setRegion("");    // One-shot: the signature (UserSession.setSign) goes out with this request only.
        }
        builder.header("version", "2.0.7");
        // Joins language and country with a hyphen, so a language of en and a country of US give
        // en-US.
        builder.header("USER-LANG", LocationHelper.getLanguage() + "-" + LocationHelper.getCountry());
        builder.header("ZONE-TIME", LocationHelper.getTimeZoneName());
        return chain.proceed(builder.build());
    }
}
