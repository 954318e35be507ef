/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message and new token is passed to
 * Airship first. A message with a notification payload is then shown as a local notification,
 * whose tap action depends on the data's bizType. A new token is uploaded to the backend only when
 * the user session has an access token. The disposable field holds the current upload
 * subscription: a newer upload disposes it, and so does onDestroy.
 */
package com.taldanex.joos.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.api.ApiRequests;
import app.session.UserSession;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.taldanex.joos.R;
import com.taldanex.joos.business.main.MainActivity;
import com.taldanex.joos.net.ApiObserver;

import com.google.gson.JsonElement;
import app.util.Logger;
import com.urbanairship.push.fcm.AirshipFirebaseIntegration;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Subscription of the latest pusher-token upload; replaced in onSubscribe and disposed in
     * onDestroy.
     */
    public Disposable disposable;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger.log("firebase", "onMessageReceived" + remoteMessage.getFrom());
        AirshipFirebaseIntegration.processMessageSync(getApplicationContext(), remoteMessage);
        // Data-only messages carry no notification part, so they reach Airship but post no local
        // notification here.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getData());
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Logger.log("firebase", "onNewToken: " + token);
        AirshipFirebaseIntegration.processNewToken(getApplicationContext());
        // With no access token, the new token is only passed to Airship and is not sent to the
        // backend.
        if (TextUtils.isEmpty(UserSession.getInstance().getAccessToken())) {
            return;
        }
        Map<String, String> map = new HashMap<>(1);
        map.put("pusherToken", token);

        ApiRequests.savePusherToken(map).subscribe(new ApiObserver<JsonElement>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Disposing the previous subscription keeps only the newest upload alive when
                // tokens change quickly.
                if (MyFirebaseMessagingService.this.disposable != null) {
                    MyFirebaseMessagingService.this.disposable.dispose();
                }
                MyFirebaseMessagingService.this.disposable = d;
            }

            @Override
            public void onSuccess(JsonElement ignored) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * bizType "1" opens MainActivity with bizNo, and "2" opens it without one. Other values, or
     * null data, leave no content intent, so tapping only dismisses the notification through
     * auto-cancel.
     */
    public final void sendNotification(String title, String messageBody, Map<String, String> data) {
        Logger.log("firebase", "notification :" + messageBody);

        PendingIntent pendingIntent = null;
        if (data != null) {

            Logger.log("firebase", "sendNotification: " + data.get("bizType"));
            Logger.log("firebase", "sendNotification: " + data.get("bizNo"));
            if ("1".equals(data.get("bizType"))) {
                String bizNo = data.get("bizNo");
                Intent intent = new Intent(this, MainActivity.class);

                intent.putExtra("bizNo", bizNo);
                intent.putExtra("bizType", "1");

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Request codes 0 and 1 keep the two PendingIntents distinct. FLAG_ONE_SHOT lets
                // each be sent once, and FLAG_IMMUTABLE is required for apps targeting Android 12
                // or later.
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else if ("2".equals(data.get("bizType"))) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("bizType", "2");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }

        }

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.status_bar_icon)
                        .setColor(Color.parseColor("#EB7604"))
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri);
        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent);
        }


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        getString(R.string.default_notification_channel_id),
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // The fixed id 0 means each new notification replaces the one still shown.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any token upload still running when the service is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
