/*
 * Paged device listing with total count, page size and number, and a list of ListBean entries.
 * Each entry carries location, shop and device-status fields. ListBean defines equality by device
 * number and coordinates, so lists and sets can recognise the same device.
 */
package com.taldanex.joos.model.resp;

import java.util.ArrayList;
import java.util.Objects;

public class DeviceListResp {


    public int totalCount;
    public int pageSize;
    public int pageNo;
    public ArrayList<ListBean> list;


    public static class ListBean {
        public String deviceDesc;
        public String deviceNo;
        public double deviceLat;
        public double deviceLng;
        public String address;
        public String shopName;

        public long shopId;
        public double distance;
        public String openingHours;
        public String picUrl;
        public ListBean.DeviceInfoBean deviceInfo;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ListBean listBean = (ListBean) obj;
            // Objects.equals boxes the doubles and uses Double.equals, so NaN equals NaN while 0.0
            // and -0.0 differ.
            return Objects.equals(deviceNo, listBean.deviceNo) && Objects.equals(deviceLat, listBean.deviceLat) && Objects.equals(deviceLng, listBean.deviceLng);
        }

        @Override
        public int hashCode() {
            // Hashing deviceNo alone stays consistent with equals, because equal entries always
            // share deviceNo; entries with the same number but other coordinates just collide.
            return Objects.hash(deviceNo);
        }

        public static class DeviceInfoBean {
            public int availableSlot;
            public int powerbankNum;
            public boolean onlineStatus;
        }
    }
}
