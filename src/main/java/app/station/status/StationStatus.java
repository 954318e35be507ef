/*
 * Maps station error codes to fixed English messages for display. Several codes share one message:
 * 200005 and 200020 both give Station Offline, and 200014, 200033 and 200039 all give No power
 * banks available.
 */
package app.station.status;

//设备状态定义错误码
public enum StationStatus {
    OFFLINE(200005, "Station Offline"),       // 离线
    OFFLINE2(200020,"Station Offline"),         //断开
    UPGRADE(200013, "Station being upgraded"),         // 升级维护
    UNAVAILABLE(200014, "No power banks available"),
    POWER_LOW(200033,"No power banks available"),                //缺电
    WRONG(200015, "Technical Issue"),                   // 设备错误
    WAIT(200004, "Please wait"),
    ERROR(9999,  "Error"),                   // 请求失败
    DISINFECTION(200039, "No power banks available"),             //消毒中
    UNKNOWN(-1,"UnKnow");

    public final int code;
    public final String message;

    StationStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    // 获取枚举常量的方法
    public static StationStatus fromCode(int code) {
        // Linear scan over the constants; an unmatched code returns UNKNOWN with code -1, so
        // callers never receive null.
        for (StationStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return UNKNOWN;
    }

    // Getter 方法
    public int getCode() {
        return code;
    }

}
