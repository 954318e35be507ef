/*
 * Sends each named user action to four analytics sinks at once: the SDK's EventLogger, Firebase
 * Analytics, AppsFlyer and the EventBuilder tracker. The three SDK handles and the Application
 * they need are static finals filled once when the class loads, so every track method shares them
 * and none can be swapped later. Each method repeats one event name literally in four calls, in a
 * fixed order, on the caller's thread. Only the notification event carries a parameter, which it
 * copies into the two container types the SDKs take.
 */
package app.analytics;

import android.app.Application;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.my.commonlib.app.AppHolder;
import sdk.events.EventLogger;
import sdk.tracking.EventBuilder;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvents {
    /**
     * Read once, during class initialisation, and never read again. The class must therefore first
     * be touched only after AppHolder holds the Application.
     */
    public static final Application application = AppHolder.getInstance().getApplication();
    /**
     * Declared after application because static fields initialise in textual order, so application
     * is already set when these factories receive it.
     */
    public static final EventLogger eventLogger = EventLogger.create(application);
    /**
     * FirebaseAnalytics.getInstance returns the app-wide shared instance, so holding it in a
     * static final creates no second instance.
     */
    public static final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(application);
    /**
     * Unlike the handles above, this one is obtained without a context; the Application is passed
     * on each trackEvent call instead.
     */
    public static final AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();

    /**
     * This is the pattern for every parameterless event: the same literal goes to all four sinks,
     * with null as the Firebase and AppsFlyer parameters. Renaming an event means editing four
     * strings, or the sinks record different names.
     */
    public static void trackRentalHelp() {
        // Nothing here catches exceptions, so if one of these calls throws, the sinks after it are
        // skipped for this event.
        eventLogger.logEvent("Rental_Help");
        firebaseAnalytics.logEvent("Rental_Help", null);
        appsFlyer.trackEvent(application, "Rental_Help", null);
        EventBuilder.forEvent("Rental_Help").build().send();
    }

    public static void trackRentalIWantToReturn() {
        eventLogger.logEvent("Rental_I_Want_To_Return");
        firebaseAnalytics.logEvent("Rental_I_Want_To_Return", null);
        appsFlyer.trackEvent(application, "Rental_I_Want_To_Return", null);
        EventBuilder.forEvent("Rental_I_Want_To_Return").build().send();
    }

    public static void trackRentalRentNow() {
        eventLogger.logEvent("Rental_Rent_Now");
        firebaseAnalytics.logEvent("Rental_Rent_Now", null);
        appsFlyer.trackEvent(application, "Rental_Rent_Now", null);
        EventBuilder.forEvent("Rental_Rent_Now").build().send();
    }

    /**
     * Rental_Scan and Home_Scan further down are distinct names. A caller picks one by which
     * method it calls, not by any flag.
     */
    public static void trackRentalScan() {
        eventLogger.logEvent("Rental_Scan");
        firebaseAnalytics.logEvent("Rental_Scan", null);
        appsFlyer.trackEvent(application, "Rental_Scan", null);
        EventBuilder.forEvent("Rental_Scan").build().send();
    }

    /**
     * Sign_Out_No and Sign_Out_Yes differ only in the name string; nothing else in what is sent
     * separates them.
     */
    public static void trackSignOutNo() {
        eventLogger.logEvent("Sign_Out_No");
        firebaseAnalytics.logEvent("Sign_Out_No", null);
        appsFlyer.trackEvent(application, "Sign_Out_No", null);
        EventBuilder.forEvent("Sign_Out_No").build().send();
    }

    public static void trackSignOutYes() {
        eventLogger.logEvent("Sign_Out_Yes");
        firebaseAnalytics.logEvent("Sign_Out_Yes", null);
        appsFlyer.trackEvent(application, "Sign_Out_Yes", null);
        EventBuilder.forEvent("Sign_Out_Yes").build().send();
    }


    /**
     * The two sign-in methods send identical calls apart from the provider word in the name. No
     * provider parameter is attached.
     */
    public static void trackRegistrationSigninWithFacebook() {
        eventLogger.logEvent("Registration_Signin_with_Facebook");
        firebaseAnalytics.logEvent("Registration_Signin_with_Facebook", null);
        appsFlyer.trackEvent(application, "Registration_Signin_with_Facebook", null);
        EventBuilder.forEvent("Registration_Signin_with_Facebook").build().send();
    }

    public static void trackRegistrationSigninWithGoogle() {
        eventLogger.logEvent("Registration_Signin_with_Google");
        firebaseAnalytics.logEvent("Registration_Signin_with_Google", null);
        appsFlyer.trackEvent(application, "Registration_Signin_with_Google", null);
        EventBuilder.forEvent("Registration_Signin_with_Google").build().send();
    }

    public static void trackWalletAddCard() {
        eventLogger.logEvent("Wallet_Add_Card");
        firebaseAnalytics.logEvent("Wallet_Add_Card", null);
        appsFlyer.trackEvent(application, "Wallet_Add_Card", null);
        EventBuilder.forEvent("Wallet_Add_Card").build().send();
    }

    public static void trackWalletRemovePayment() {
        eventLogger.logEvent("Wallet_Remove_Payment");
        firebaseAnalytics.logEvent("Wallet_Remove_Payment", null);
        appsFlyer.trackEvent(application, "Wallet_Remove_Payment", null);
        EventBuilder.forEvent("Wallet_Remove_Payment").build().send();
    }

    /**
     * This name and the next phone event end in lower-case "number", unlike the capitalised words
     * in most names. Any rename or search must keep this exact spelling in all four calls.
     */
    public static void trackOnboardingConfirmBindPhoneNumber() {
        eventLogger.logEvent("Onboarding_Confirm_Bind_Phone_number");
        firebaseAnalytics.logEvent("Onboarding_Confirm_Bind_Phone_number", null);
        appsFlyer.trackEvent(application, "Onboarding_Confirm_Bind_Phone_number", null);
        EventBuilder.forEvent("Onboarding_Confirm_Bind_Phone_number").build().send();
    }

    public static void trackOnboardingConfirmNameEmail() {
        eventLogger.logEvent("Onboarding_Confirm_Name_Email");
        firebaseAnalytics.logEvent("Onboarding_Confirm_Name_Email", null);
        appsFlyer.trackEvent(application, "Onboarding_Confirm_Name_Email", null);
        EventBuilder.forEvent("Onboarding_Confirm_Name_Email").build().send();
    }

    public static void trackOnboardingConfirmPhoneNumber() {
        eventLogger.logEvent("Onboarding_Confirm_Phone_number");
        firebaseAnalytics.logEvent("Onboarding_Confirm_Phone_number", null);
        appsFlyer.trackEvent(application, "Onboarding_Confirm_Phone_number", null);
        EventBuilder.forEvent("Onboarding_Confirm_Phone_number").build().send();
    }



    /**
     * Coupons_Enter_Code and Coupons_Redeem carry no code value; only the fact of the action
     * reaches the sinks.
     */
    public static void trackCouponsEnterCode() {
        eventLogger.logEvent("Coupons_Enter_Code");
        firebaseAnalytics.logEvent("Coupons_Enter_Code", null);
        appsFlyer.trackEvent(application, "Coupons_Enter_Code", null);
        EventBuilder.forEvent("Coupons_Enter_Code").build().send();
    }

    public static void trackCouponsRedeem() {
        eventLogger.logEvent("Coupons_Redeem");
        firebaseAnalytics.logEvent("Coupons_Redeem", null);
        appsFlyer.trackEvent(application, "Coupons_Redeem", null);
        EventBuilder.forEvent("Coupons_Redeem").build().send();
    }

    public static void trackHelpContinueToChat() {
        eventLogger.logEvent("Help_Continue_To_Chat");
        firebaseAnalytics.logEvent("Help_Continue_To_Chat", null);
        appsFlyer.trackEvent(application, "Help_Continue_To_Chat", null);
        EventBuilder.forEvent("Help_Continue_To_Chat").build().send();
    }

    public static void trackHelpShowMe() {
        eventLogger.logEvent("Help_Show_Me");
        firebaseAnalytics.logEvent("Help_Show_Me", null);
        appsFlyer.trackEvent(application, "Help_Show_Me", null);
        EventBuilder.forEvent("Help_Show_Me").build().send();
    }

    public static void trackHomeAboutUs() {
        eventLogger.logEvent("Home_About_Us");
        firebaseAnalytics.logEvent("Home_About_Us", null);
        appsFlyer.trackEvent(application, "Home_About_Us", null);
        EventBuilder.forEvent("Home_About_Us").build().send();
    }

    /**
     * The banner tap and its dismissal have separate names, so a dismiss is never recorded by this
     * method.
     */
    public static void trackHomeCouponBanner() {
        eventLogger.logEvent("Home_Coupon_Banner");
        firebaseAnalytics.logEvent("Home_Coupon_Banner", null);
        appsFlyer.trackEvent(application, "Home_Coupon_Banner", null);
        EventBuilder.forEvent("Home_Coupon_Banner").build().send();
    }

    public static void trackHomeCouponBannerDismiss() {
        eventLogger.logEvent("Home_Coupon_Banner_Dismiss");
        firebaseAnalytics.logEvent("Home_Coupon_Banner_Dismiss", null);
        appsFlyer.trackEvent(application, "Home_Coupon_Banner_Dismiss", null);
        EventBuilder.forEvent("Home_Coupon_Banner_Dismiss").build().send();
    }

    public static void trackHomeCoupons() {
        eventLogger.logEvent("Home_Coupons");
        firebaseAnalytics.logEvent("Home_Coupons", null);
        appsFlyer.trackEvent(application, "Home_Coupons", null);
        EventBuilder.forEvent("Home_Coupons").build().send();
    }

    public static void trackHomeFindMe() {
        eventLogger.logEvent("Home_Find_Me");
        firebaseAnalytics.logEvent("Home_Find_Me", null);
        appsFlyer.trackEvent(application, "Home_Find_Me", null);
        EventBuilder.forEvent("Home_Find_Me").build().send();
    }

    public static void trackHomeHelp() {
        eventLogger.logEvent("Home_Help");
        firebaseAnalytics.logEvent("Home_Help", null);
        appsFlyer.trackEvent(application, "Home_Help", null);
        EventBuilder.forEvent("Home_Help").build().send();
    }

    public static void trackHomeLiveChat() {
        eventLogger.logEvent("Home_Live_Chat");
        firebaseAnalytics.logEvent("Home_Live_Chat", null);
        appsFlyer.trackEvent(application, "Home_Live_Chat", null);
        EventBuilder.forEvent("Home_Live_Chat").build().send();
    }

    public static void trackHomeMenu() {
        eventLogger.logEvent("Home_Menu");
        firebaseAnalytics.logEvent("Home_Menu", null);
        appsFlyer.trackEvent(application, "Home_Menu", null);
        EventBuilder.forEvent("Home_Menu").build().send();
    }

    public static void trackHomeNotifications() {
        eventLogger.logEvent("Home_Notifications");
        firebaseAnalytics.logEvent("Home_Notifications", null);
        appsFlyer.trackEvent(application, "Home_Notifications", null);
        EventBuilder.forEvent("Home_Notifications").build().send();
    }

    public static void trackHomeOrders() {
        eventLogger.logEvent("Home_Orders");
        firebaseAnalytics.logEvent("Home_Orders", null);
        appsFlyer.trackEvent(application, "Home_Orders", null);
        EventBuilder.forEvent("Home_Orders").build().send();
    }

    public static void trackHomeScan() {
        eventLogger.logEvent("Home_Scan");
        firebaseAnalytics.logEvent("Home_Scan", null);
        appsFlyer.trackEvent(application, "Home_Scan", null);
        EventBuilder.forEvent("Home_Scan").build().send();
    }

    /**
     * Home_Sign_Out is its own name, independent of the Sign_Out_Yes and Sign_Out_No pair; nothing
     * here links them.
     */
    public static void trackHomeSignOut() {
        eventLogger.logEvent("Home_Sign_Out");
        firebaseAnalytics.logEvent("Home_Sign_Out", null);
        appsFlyer.trackEvent(application, "Home_Sign_Out", null);
        EventBuilder.forEvent("Home_Sign_Out").build().send();
    }

    public static void trackHomeWallet() {
        eventLogger.logEvent("Home_Wallet");
        firebaseAnalytics.logEvent("Home_Wallet", null);
        appsFlyer.trackEvent(application, "Home_Wallet", null);
        EventBuilder.forEvent("Home_Wallet").build().send();
    }

    public static void trackRegistrationMobileNumberLogin() {
        eventLogger.logEvent("Registration_Mobile_Number_Login");
        firebaseAnalytics.logEvent("Registration_Mobile_Number_Login", null);
        appsFlyer.trackEvent(application, "Registration_Mobile_Number_Login", null);
        EventBuilder.forEvent("Registration_Mobile_Number_Login").build().send();
    }

    public static void trackNotificationsClearAll() {
        eventLogger.logEvent("Notifications_Clear_All");
        firebaseAnalytics.logEvent("Notifications_Clear_All", null);
        appsFlyer.trackEvent(application, "Notifications_Clear_All", null);
        EventBuilder.forEvent("Notifications_Clear_All").build().send();
    }

    /**
     * The title is written twice because EventLogger and Firebase take an Android Bundle while
     * AppsFlyer takes a Map. For example, the title "Order ready" yields bundle {title=Order
     * ready}, map {title=Order ready} and an EventBuilder param title=Order ready. A null title is
     * stored as a null value in both containers, since Bundle.putString and HashMap accept null.
     */
    public static void trackNotificationsNotification(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("title", title);

        // logEventWithParams is the only EventLogger call in this class that passes a Bundle.
        eventLogger.logEventWithParams("Notifications_Notification", bundle);
        firebaseAnalytics.logEvent("Notifications_Notification", bundle);
        appsFlyer.trackEvent(application, "Notifications_Notification", eventValues);
        // The key "title" must match the key used in the Bundle and the Map above, so all four
        // sinks report the value under one name.
        EventBuilder.forEvent("Notifications_Notification").param("title", title).build().send();
    }

    /**
     * Like every method here, this one keeps no state and can be called repeatedly. Each call
     * sends one more event to every sink, with no deduplication.
     */
    public static void trackOrdersSeeAllDetails() {
        eventLogger.logEvent("Orders_See_All_Details");
        firebaseAnalytics.logEvent("Orders_See_All_Details", null);
        appsFlyer.trackEvent(application, "Orders_See_All_Details", null);
        EventBuilder.forEvent("Orders_See_All_Details").build().send();
    }

    /**
     * The two rental coupon events are sent like the others; nothing here records which coupon was
     * involved.
     */
    public static void trackRentalCouponApply() {
        eventLogger.logEvent("Rental_Coupon_Apply");
        firebaseAnalytics.logEvent("Rental_Coupon_Apply", null);
        appsFlyer.trackEvent(application, "Rental_Coupon_Apply", null);
        EventBuilder.forEvent("Rental_Coupon_Apply").build().send();
    }

    public static void trackRentalCouponAvailable() {
        eventLogger.logEvent("Rental_Coupon_Available");
        firebaseAnalytics.logEvent("Rental_Coupon_Available", null);
        appsFlyer.trackEvent(application, "Rental_Coupon_Available", null);
        EventBuilder.forEvent("Rental_Coupon_Available").build().send();
    }
}
