/*
 * Holds code, key, title and name strings as public fields.
 */
package com.taldanex.joos.model.bean;

public class AreaCodeBean {
            public String code;
            public String key;
            public String title;
            public String name;


    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as 'null'.
        return "AreaCodeBean{" +
                "code='" + code + '\'' +
                ", key='" + key + '\'' +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
