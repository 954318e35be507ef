/*
 * Runnable that form-posts a map of parameters to a URL through HttpUtil and relays success or
 * error to the supplied callback.
 */
package app.net.task;

import android.text.TextUtils;

import com.netease.nis.basesdk.HttpUtil;

import java.util.Map;

public class FormPostTask implements Runnable {

    public final String url;
    public final Map<String, String> params;
    public final HttpUtil.ResponseCallBack callback;


    public FormPostTask(Map<String, String> params, String url, HttpUtil.ResponseCallBack callback) {
        this.params = params;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A blank url, null params or a null callback makes run return without sending anything,
        // so the callback receives neither result.
        if (!TextUtils.isEmpty(url) && params !=null &&callback!=null){
            // The inner callback forwards both outcomes unchanged to the stored one.
            HttpUtil.doPostRequestByForm(url, params, null, new HttpUtil.ResponseCallBack() {
                @Override
                public void onSuccess(String resp) {
                    callback.onSuccess(resp);
                }

                @Override
                public void onError(int code, String msg) {
                    callback.onError(code,msg);
                }
            });
        }
    }
}
