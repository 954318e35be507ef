/*
 * Enumerates six login channels, each with a string type, an integer code and a text description
 * set by the constructor.
 */
package app.session;

/**
 * @Description 第三方登录 code
 * android: 2
 * instants: 4
 * facebook: 4
 * google: 3
 * 手机号: 5
 **/
public enum LoginType {
    /**
     * Each type string equals the constant's name(), and all six codes are distinct, so either one
     * can key a lookup back to the constant.
     */
    FACEBOOK_ANDROID("FACEBOOK_ANDROID", 42, "facebook android 端"),
    GOOGLE_ANDROID("GOOGLE_ANDROID", 32, "谷歌 android 端"),
    MOBILE_ANDROID("MOBILE_ANDROID", 52, "手机号 android 端"),
    FACEBOOK_INSTANT("FACEBOOK_INSTANT", 44, "facebook android instants 端"),
    GOOGLE_INSTANT("GOOGLE_INSTANT", 34, "谷歌 android instants 端"),
    MOBILE_INSTANT("MOBILE_INSTANT", 54, "手机号 android instants 端");

    public final String type;
    public final int code;
    public final String description;

    LoginType(String type, int code, String description) {
        this.type = type;
        this.code = code;
        this.description = description;
    }

    public String getType() {
        return type;
    }
}
