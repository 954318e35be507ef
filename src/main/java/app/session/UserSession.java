/*
 * Holds the signed-in user's state in one lazily created shared instance. The access token, user
 * type, currency and isFull flag are written through to PreferenceStore on set. The first three
 * also reload from the store on get when the field is empty. The remaining fields live only in
 * memory and start over in a new process, and clearLogin resets the persisted values together.
 */
package app.session;

import android.text.TextUtils;

import app.location.LocationHelper;

import core.prefs.PreferenceStore;

public class UserSession {

    /**
     * Marked volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * constructed object.
     */
    public static volatile UserSession instance;

    public String userName;
    public String internationalCode;
    public String userId;
    public String uid;

    public String accessToken;
    /**
     * Starts as an empty string rather than null, and is never persisted.
     */
    public String currentOrderNum = "";
    public String userType;

    // 定位信息
    public double longitude;
    public double latitude;
    public String region;

    public String currentCurrency;

    /**
     * Kept only in memory, like instantApp below, so both are false again after a process restart
     * until set.
     */
    public boolean verified = false;

    public boolean instantApp = false;

    /**
     * Uses double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two racing threads from each creating one.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }

        return instance;
    }

    public void setUserType(String userType) {
        this.userType = userType;
        PreferenceStore.getInstance().putString("userType", this.userType);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        // TextUtils.isEmpty treats null and "" alike. An empty token, including the "" that
        // clearLogin stores, therefore sends every call back to the store.
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = PreferenceStore.getInstance().getString("accessToken");
        }
        return accessToken;
    }

    public String getUserType() {
        if (TextUtils.isEmpty(userType)) {
            userType = PreferenceStore.getInstance().getString("userType");
        }
        return userType;
    }

    public String getCurrentCurrency() {
        if (TextUtils.isEmpty(currentCurrency)) {
            currentCurrency = PreferenceStore.getInstance().getString("currentCurrency");
        }
        return currentCurrency;
    }

    public String getCurrentOrderNum() {
        return currentOrderNum;
    }

    public String getInternationalCode() {
        return internationalCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRegion() {
        return region;
    }

    public String getUserName() {
        return userName;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Has no backing field: each call reads the store, and setFull only writes there.
     */
    public boolean isFull() {
        return PreferenceStore.getInstance().getBoolean("isFull");
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isInstantApp() {
        return instantApp;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        PreferenceStore.getInstance().putString("accessToken", this.accessToken);
    }

    /** Forgets the login (signed out, expired or the account deleted), with the country taken for the area code. */
    public void clearLogin() {
        // Empty strings are written rather than null, both in memory and in the store. The lazy
        // getters then fall back to the store, which now holds the emptied values too.
        setAccessToken("");
        setUserType("");
        setFull(false);
        setCurrentCurrency("");
        LocationHelper.getInstance().clearCountryCode();
    }

    public void setCurrentCurrency(String currentCurrency) {
        this.currentCurrency = currentCurrency;
        PreferenceStore.getInstance().putString("currentCurrency", this.currentCurrency);
    }

    public void setCurrentOrderNum(String currentOrderNum) {
        this.currentOrderNum = currentOrderNum;
    }

    public void setFull(boolean full) {
        PreferenceStore.getInstance().putBoolean("isFull", full);
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setInstantApp(boolean instantApp) {
        this.instantApp = instantApp;
    }

    public void setInternationalCode(String internationalCode) {
        this.internationalCode = internationalCode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The one-shot signKey header (HeaderInterceptor) carries the login request's signature. */
    public void setSign(String sign) {
        setRegion(sign);
    }

}
