/*
 * Holds a user's real-name verification state: a verified flag, user id, birthday, an
 * open-verification setting, a status code and an age. Values enter through the constructors or
 * setters and are read back through getters, with no checks on them. toString joins all six fields
 * into one line of text for logging.
 */
package com.valtevio.rhsdk.verify;

import com.common.decrypt_string;

/**
 * 认证信息
 */
public class URealNameInfo {

    /**
     * Starts false, so an instance made with the no-argument constructor counts as unverified
     * until setRealname is called.
     */
    private boolean realname=false;
    private String userId ;
    private String birthday;
    private int openRealNameAuth;
    private int realNameAuthStatus ;
    private int age;

    public URealNameInfo() {
    }

    /**
     * With this constructor, userId and birthday stay null and openRealNameAuth stays 0.
     */
    public URealNameInfo(boolean realname,int realNameAuthStatus,int age) {
        this.realname = realname;
        this.realNameAuthStatus = realNameAuthStatus;
        this.age = age;
    }

    public boolean isRealname() {
        return realname;
    }

    public void setRealname(boolean realname) {
        this.realname = realname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getOpenRealNameAuth() {
        return openRealNameAuth;
    }

    public void setOpenRealNameAuth(int openRealNameAuth) {
        this.openRealNameAuth = openRealNameAuth;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public String toString() {
        // Each label is followed by its field's value, with a single quote after each string
        // field. A null string prints as null, and the text ends with a closing brace.
        return decrypt_string.decrypt(new int[]{52781, 120, 127, 72, 76, 65, 99, 76, 64, 72, 100, 67, 75, 66, 86, 95, 72, 76, 65, 67, 76, 64, 72, 16}) + realname +
                decrypt_string.decrypt(new int[]{23792, 220, 208, 133, 131, 149, 130, 185, 148, 205, 215}) + userId + '\'' +
                decrypt_string.decrypt(new int[]{49330, 158, 146, 208, 219, 192, 198, 218, 214, 211, 203, 143, 149}) + birthday + '\'' +
                decrypt_string.decrypt(new int[]{36068, 200, 196, 139, 148, 129, 138, 182, 129, 133, 136, 170, 133, 137, 129, 165, 145, 144, 140, 217}) + openRealNameAuth +
                decrypt_string.decrypt(new int[]{19979, 39, 43, 121, 110, 106, 103, 69, 106, 102, 110, 74, 126, 127, 99, 88, 127, 106, 127, 126, 120, 54}) + realNameAuthStatus +
                decrypt_string.decrypt(new int[]{22847, 19, 31, 94, 88, 90, 2}) + age +
                '}';
    }
}
