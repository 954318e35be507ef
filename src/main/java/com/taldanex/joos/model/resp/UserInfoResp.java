/*
 * Plain holder of a user's profile fields with no logic; istourist, status and gender are ints
 * whose values are not interpreted here, and unset fields stay 0 or null.
 */
package com.taldanex.joos.model.resp;

public class UserInfoResp {

    public long id;
    public String userId;
    public String internationalCode;
    public String mobile;
    public String email;
    public String wxUnionid;
    public String alipayUserId;
    public int istourist;
    public String firstName;
    public String lastName;
    public int status;
    public String avatarurl;
    public String nick;
    public int gender;
    public String province;
    public String city;
    public String country;
    public String language;
    public String wxMpOpenid;
}
