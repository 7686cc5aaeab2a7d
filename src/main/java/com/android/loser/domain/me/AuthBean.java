/*
 * Holds an identity-verification record as a Serializable bean with getters and setters only:
 * enterprise and full names, an identification number, position details, a reviewer, numeric id,
 * type and uid, and a verification state with a failure reason. No field is validated or derived,
 * so whatever values are set, nulls included, are returned unchanged.
 */
package com.android.loser.domain.me;

import java.io.Serializable;

public class AuthBean implements Serializable {

    private String code;
    private String enterpriseName;
    private String fullName;
    /**
     * id and uid are primitive ints, so an unset value reads 0, and callers cannot tell it apart
     * from a real 0.
     */
    private int id;
    private String identificationNum;
    private String position;
    private String positionCompany;
    private String reviewer;
    /**
     * Also a primitive int that defaults to 0; no constants here name its values.
     */
    private int type;
    private int uid;
    /**
     * idenState and idenFailedReason are independent fields: nothing ties the reason to a
     * particular state, so the reason may be set or null under any state value.
     */
    private int idenState;
    private String idenFailedReason;

    public String getCode() {
        return code;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getFullName() {
        return fullName;
    }

    public int getId() {
        return id;
    }

    public String getIdentificationNum() {
        return identificationNum;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionCompany() {
        return positionCompany;
    }

    public String getReviewer() {
        return reviewer;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentificationNum(String identificationNum) {
        this.identificationNum = identificationNum;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionCompany(String positionCompany) {
        this.positionCompany = positionCompany;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getIdenState() {
        return idenState;
    }

    public void setIdenState(int idenState) {
        this.idenState = idenState;
    }

    public String getIdenFailedReason() {
        return idenFailedReason;
    }

    public void setIdenFailedReason(String idenFailedReason) {
        this.idenFailedReason = idenFailedReason;
    }
}
