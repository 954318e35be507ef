/*
 * Holds the manufacturer record that AdvertisementData splits out: the full payload, a two-byte
 * id, and the data after the id, which toString prints in hex.
 */
package app.proximity.ble.scan;


public class ManufacturerSpecificData {
    public byte[] data;
    public byte[] id;
    public byte[] payload;

    public void setId(byte[] id) {
        this.id = id;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return String.format("ManufacturerSpecificData: [id:%s], [data:%s]", new Object[]{Hex.bytesToHex(this.id), Hex.bytesToHex(this.data)});
    }
}
