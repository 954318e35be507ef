package com.taldanex.joos.util;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.taldanex.joos.model.resp.CardListResp;
import com.taldanex.joos.net.ApiObserver;

import app.api.RentalService;

/**
 * Unlocking a station's power bank for a rental order. A rental that needs paying goes on with its
 * payment (callback: the saved card or the card drop-in); one that doesn't asks the station to unlock
 * for the order, which the backend does only for an order it is waiting to unlock for.
 */
public class LockPocketUtil {

    private static final LockPocketUtil INSTANCE = new LockPocketUtil();

    public static LockPocketUtil getInstance() {
        return INSTANCE;
    }

    public void unlock(Activity activity, boolean isNeedPay, String orderNo, String deviceNo,
                       @Nullable CardListResp.CardInfoBean card, @Nullable Runnable callback) {
        if (isNeedPay) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        RentalService.unlockDevice(orderNo, deviceNo).subscribe(new ApiObserver<String>(false) {
            @Override
            public void onSuccess(String s) {
            }
        });
    }
}
