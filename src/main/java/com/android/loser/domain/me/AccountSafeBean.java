/*
 * Carries a user's account-security summary as a plain Serializable bean: email, phone, a boolean
 * pwd flag and the nickname and int type of a third-party login, each read and written through a
 * getter and setter with no checks.
 */
package com.android.loser.domain.me;

import java.io.Serializable;

public class AccountSafeBean implements Serializable {

    private String email;
    private String phone;
    /**
     * A primitive boolean, so an instance that never had it set reads false.
     */
    private boolean pwd;
    private String thirdNick;
    private int thirdType;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getThirdNick() {
        return thirdNick;
    }

    public int getThirdType() {
        return thirdType;
    }

    public boolean isPwd() {
        return pwd;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(boolean pwd) {
        this.pwd = pwd;
    }

    public void setThirdNick(String thirdNick) {
        this.thirdNick = thirdNick;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }
}
