/*
 * Holds the data of one sighting: signal strength, payload, location and time strings, sensor
 * readings, sequence number, service id and format bytes, each read and written through plain
 * accessors. equals and hashCode cover the same thirteen fields, so two instances that are equal
 * always hash alike. temperature and batteryLevel are stored as int but exposed as Integer, so
 * their setters reject null.
 */
package sighting.processing;

import java.util.Date;
import java.util.Objects;

public class SightingData {
    private Date date;
    private int rssi;
    private String payload;
    private String accuracy;
    private String latitude;
    private String longitude;
    /**
     * Primitive, so a new instance reports 0 and the getter never returns null.
     */
    private int temperature;
    private Long sequenceNumber;
    /**
     * Like temperature, it defaults to 0 and is unboxed on set.
     */
    private int batteryLevel;
    private String serviceId;
    private String timezone;
    private String fix_time;
    /**
     * Boxed, so null means unset; equals compares it by value.
     */
    private Byte version;
    /**
     * The upload job treats format 4 as a signal to wrap the payload with the two gen4 strings.
     */
    private Byte packetFormat;

    private String gen4PacketVersion;

    private String gen4MaskedData;

    // packetFormat and the gen4 fields take no part in equality
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Comparing exact classes means an instance of a subclass is never equal to a plain
        // SightingData, which keeps equals symmetric.
        if (getClass() != o.getClass()) {
            return false;
        }
        SightingData other = (SightingData) o;
        // Object fields use null-safe Objects.equals, and Date compares by millisecond time, so
        // two dates for the same instant match.
        return Objects.equals(accuracy, other.accuracy)
                && batteryLevel == other.batteryLevel
                && Objects.equals(date, other.date)
                && Objects.equals(fix_time, other.fix_time)
                && Objects.equals(latitude, other.latitude)
                && Objects.equals(longitude, other.longitude)
                && Objects.equals(payload, other.payload)
                && rssi == other.rssi
                && Objects.equals(sequenceNumber, other.sequenceNumber)
                && Objects.equals(serviceId, other.serviceId)
                && temperature == other.temperature
                && Objects.equals(timezone, other.timezone)
                && Objects.equals(version, other.version);
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds one field's hash, with null counting as 0; overflow
        // only wraps, so the result stays deterministic.
        int result = 1;
        result = 31 * result + (accuracy == null ? 0 : accuracy.hashCode());
        result = 31 * result + batteryLevel;
        result = 31 * result + (date == null ? 0 : date.hashCode());
        result = 31 * result + (fix_time == null ? 0 : fix_time.hashCode());
        result = 31 * result + (latitude == null ? 0 : latitude.hashCode());
        result = 31 * result + (longitude == null ? 0 : longitude.hashCode());
        result = 31 * result + (payload == null ? 0 : payload.hashCode());
        result = 31 * result + rssi;
        result = 31 * result + (sequenceNumber == null ? 0 : sequenceNumber.hashCode());
        result = 31 * result + (serviceId == null ? 0 : serviceId.hashCode());
        result = 31 * result + temperature;
        result = 31 * result + (timezone == null ? 0 : timezone.hashCode());
        result = 31 * result + (version == null ? 0 : version.hashCode());
        return result;
    }

    public String getAccuracy() {
        return accuracy;
    }

    /**
     * Autoboxes the int, so the result is never null.
     */
    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public Date getDate() {
        return date;
    }

    public String getFix_time() {
        return fix_time;
    }

    public String getGen4MaskedData() {
        return gen4MaskedData;
    }

    public String getGen4PacketVersion() {
        return gen4PacketVersion;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Byte getPacketFormat() {
        return packetFormat;
    }

    public String getPayload() {
        return payload;
    }

    public int getRssi() {
        return rssi;
    }

    public Long getSequenceNumber() {
        return sequenceNumber;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * As with getBatteryLevel, the boxed result is never null.
     */
    public Integer getTemperature() {
        return temperature;
    }

    public String getTimezone() {
        return timezone;
    }

    public Byte getVersion() {
        return version;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Unboxes its argument; passing null throws NullPointerException.
     */
    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * Stores the given Date reference itself, so later changes to that Date also change this
     * sighting's equality and hash.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public void setFix_time(String fix_time) {
        this.fix_time = fix_time;
    }

    public void setGen4MaskedData(String gen4MaskedData) {
        this.gen4MaskedData = gen4MaskedData;
    }

    public void setGen4PacketVersion(String gen4PacketVersion) {
        this.gen4PacketVersion = gen4PacketVersion;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPacketFormat(Byte packetFormat) {
        this.packetFormat = packetFormat;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSequenceNumber(Long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Unboxes like setBatteryLevel; null throws NullPointerException.
     */
    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setVersion(Byte version) {
        this.version = version;
    }

}
