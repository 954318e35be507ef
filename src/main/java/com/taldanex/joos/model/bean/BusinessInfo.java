/*
 * Holds a record's id, status, version, timestamps and a value string, and parses that string on
 * demand into a BusinessInfoValue. getValueBean runs Gson each time it is called and caches
 * nothing, so repeated calls parse again. Any error in parsing becomes a null result rather than
 * an exception, so callers must check for null.
 */
package com.taldanex.joos.model.bean;

import com.google.gson.Gson;

public class BusinessInfo {

    private String createTime;
    private int id;
    private int status;
    private String updateTime;
    private String value;
    private int version;

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getValue() {
        return value;
    }

    public BusinessInfoValue getValueBean() {
        BusinessInfoValue businessInfoValue = null;
        try {
            // Gson returns null for a null or empty value string. A malformed string throws, is
            // caught below, and also yields null.
            businessInfoValue = new Gson().fromJson(getValue(), BusinessInfoValue.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return businessInfoValue;
    }

    public int getVersion() {
        return version;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Field names keep underscores because Gson, with no annotations or naming policy here,
     * matches JSON keys to field names exactly.
     */
    public class BusinessInfoValue {

        private String business_consociation;
        private String contact_mail;
        private String official_website;
        private String service_tel;

        public String getBusiness_consociation() {
            return business_consociation;
        }

        public String getContact_mail() {
            return contact_mail;
        }

        public String getOfficial_website() {
            return official_website;
        }

        public String getService_tel() {
            return service_tel;
        }

        public void setBusiness_consociation(String business_consociation) {
            this.business_consociation = business_consociation;
        }

        public void setContact_mail(String contact_mail) {
            this.contact_mail = contact_mail;
        }

        public void setOfficial_website(String official_website) {
            this.official_website = official_website;
        }

        public void setService_tel(String service_tel) {
            this.service_tel = service_tel;
        }
    }
}
