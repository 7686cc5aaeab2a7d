/*
 * Holds one user's profile as plain fields, each with a getter and a setter. The accessors follow
 * bean naming, so a name-based mapper fills each field from the key of the same name. The class is
 * Serializable, so the whole profile can be put in an Intent extra or a Bundle. Absent keys leave
 * Strings null and ints 0. Several int flags give 0 a meaning of its own, so a missing value can
 * never be told apart from an explicit 0.
 */
package com.android.loser.domain;

import java.io.Serializable;

/**
 * The logged-in user or another user's profile as the server sends it ("userInfo").
 * agreement is 1 once the user protocol is agreed; sex is 1 for male and 0 for female; price and remark
 * are the share switches (1 = on); authType holds one digit per auth kind, '3' meaning passed.
 */
public class UserBean implements Serializable {

    /**
     * The Strings here stay null until set, so code that displays them should expect null.
     */
    private String userId;
    private String nickName;
    private String headImg;
    private String phone;
    private String email;
    private String brief;
    private String companyAddress;
    private String industry;
    /**
     * This is null when the server sends none. Check the length before reading a digit, since
     * charAt throws past the end of a short string.
     */
    private String authType;
    /**
     * Location is kept as three separate parts, and each may be null on its own.
     */
    private String country;
    private String province;
    private String city;
    /**
     * openid, unionid and accessToken are stored exactly as given; this class neither checks nor
     * derives them.
     */
    private String openid;
    private String unionid;
    private String accessToken;
    /** The session token the server hands out at login; HttpClient sends it as "token=". */
    private String token;
    /**
     * Defaults to 0, so a profile without this key counts as not agreed.
     */
    private int agreement;
    /**
     * A missing key reads as 0, which the class comment maps to female.
     */
    private int sex;
    /**
     * These three counts default to 0 and, being int, cannot go above 2,147,483,647.
     */
    private int bindMediaNum;
    private int userDealNum;
    private int userBuyNum;
    /**
     * Both switches default to 0, which means off, when the key is absent.
     */
    private int price;
    private int remark;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getAgreement() {
        return agreement;
    }

    public void setAgreement(int agreement) {
        this.agreement = agreement;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getBindMediaNum() {
        return bindMediaNum;
    }

    public void setBindMediaNum(int bindMediaNum) {
        this.bindMediaNum = bindMediaNum;
    }

    public int getUserDealNum() {
        return userDealNum;
    }

    public void setUserDealNum(int userDealNum) {
        this.userDealNum = userDealNum;
    }

    public int getUserBuyNum() {
        return userBuyNum;
    }

    public void setUserBuyNum(int userBuyNum) {
        this.userBuyNum = userBuyNum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRemark() {
        return remark;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }

    public String getToken() {
        return token;
    }

    /**
     * Each call replaces the whole value. The stored token is whatever was set last, with no check
     * for null or empty.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
