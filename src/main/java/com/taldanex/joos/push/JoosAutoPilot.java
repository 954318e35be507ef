package com.taldanex.joos.push;

import androidx.annotation.NonNull;

import app.util.Logger;

import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

import e.m.n0.d_2;
import e.m.n0.e_2;
import e.m.n0.g_2;

/**
 * Everything is registered in onAirshipReady after the super call; the handlers below only write
 * to Logger and change no state.
 */
public class JoosAutoPilot extends Autopilot {
    @Override
    public void onAirshipReady(@NonNull UAirship airship) {
        super.onAirshipReady(airship);


        Logger.trace("JoosAutoPilot","onAirshipReady: ");

        UAirship.Q().A().O(true);

        // Add listeners here for push messages and notifications
        airship.A().N(new g_2() {
            @Override
            public void a(@NonNull e_2 eventMessage) {
                Logger.trace("JoosAutoPilot", "Notification posted. Alert: " + eventMessage.b().f() + ". NotificationId: " + eventMessage.c());
            }
            @Override
            public void b(@NonNull e_2 eventMessage, @NonNull d_2 selectedButton) {
                Logger.trace("JoosAutoPilot", "Notification background action. Button ID: " + selectedButton.b() + ". NotificationId: " + eventMessage.c());
            }
            @Override
            public boolean c(@NonNull e_2 eventMessage) {
                Logger.logMessage("JoosAutoPilot", "Notification opened. Alert: " + eventMessage.b().f() + ". NotificationId: " + eventMessage.c());
                return false;
            }
            @Override
            public void d(@NonNull e_2 eventMessage) {
                Logger.trace("JoosAutoPilot", "Notification dismissed. Alert: " + eventMessage.b().f() + ". Notification ID: " + eventMessage.c());
            }
            @Override
            public boolean e(@NonNull e_2 eventMessage, @NonNull d_2 selectedButton) {
                Logger.trace("JoosAutoPilot", "Notification foreground action. Button ID: " + selectedButton.b() + ". NotificationId: " + eventMessage.c());
                return false;
            }
        });

        // Logs each received message together with the notificationPosted flag and does nothing
        // else.
        airship.A().m((pushMessage, notificationPosted) -> Logger.trace("JoosAutoPilot", "Received push message. Alert: " + pushMessage.f() + ". posted notification: " + notificationPosted));


    }

}
