/*
 * Carries the outcome of a token request along with the account and verification data returned
 * with it. The full constructor sets suc to true and fills every field except errorMsg. The
 * no-argument constructor leaves suc false and all fields empty. setErrorMsg returns the same
 * instance, so a failed result and its message can be built in one expression. toString joins most
 * fields into one line for logging.
 */
package com.valtevio.rhsdk.verify;

import com.common.decrypt_string;

public class UToken {
    //实名信息
    private String userId ;
    private String unifiedToken ;
    private String busiExt ;
    private String extension ;
    private int realNameAuthStatus ;
    private int openRealNameAuth;
    private int age ;
    private String errorMsg ;
    private String thirdUserId;
    private String thirdUserName;
    /**
     * Kept exactly as given; nothing in this class parses or checks it.
     */
    private String bodyResult ;


    //token结果
    private boolean suc = false ;
    public UToken() {
    }

    /**
     * The argument order differs from the field order: realNameAuthStatus comes before
     * openRealNameAuth, and extension comes before the third-party ids and busiExt. Swapping two
     * int or two String arguments still compiles and silently stores the values in the wrong
     * fields.
     */
    public UToken(String userId, String unifiedToken, int realNameAuthStatus,int openRealNameAuth, int age, String extension, String thirdUserId, String thirdUserName, String busiExt, String bodyResult) {
        this.userId = userId;
        this.unifiedToken = unifiedToken;
        // Success follows only from using this constructor, and the values are not checked, so a
        // null unifiedToken still gives suc true.
        this.suc = true;
        this.realNameAuthStatus = realNameAuthStatus;
        this.openRealNameAuth = openRealNameAuth;
        this.age = age;
        this.extension =extension;
        this.thirdUserId = thirdUserId;
        this.thirdUserName = thirdUserName;
        this.busiExt = busiExt;
        this.bodyResult = bodyResult;
    }

    public boolean isSuc() {
        return suc;
    }

    /**
     * Changes success after construction without touching any other field.
     */
    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnifiedToken() {
        return unifiedToken;
    }

    public void setUnifiedToken(String unifiedToken) {
        this.unifiedToken = unifiedToken;
    }

    public String getBusiExt() {
        return busiExt;
    }

    public void setBusiExt(String busiExt) {
        this.busiExt = busiExt;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public int getOpenRealNameAuth() {
        return openRealNameAuth;
    }

    public void setOpenRealNameAuth(int openRealNameAuth) {
        this.openRealNameAuth = openRealNameAuth;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }

    public void setThirdUserName(String thirdUserName) {
        this.thirdUserName = thirdUserName;
    }

    /**
     * Stays null unless setErrorMsg is called, because neither constructor sets it.
     */
    public String getErrorMsg() {
        return errorMsg;
    }
    public String getBodyResult() {
        return bodyResult;
    }

    public void setBodyResult(String bodyResult) {
        this.bodyResult = bodyResult;
    }

    /**
     * Returns this so the message can be chained; for example, new UToken().setErrorMsg(msg) gives
     * a result with suc false and that message.
     */
    public UToken setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this ;
    }

    @Override
    public String toString() {
        // Covers suc and nine other fields but leaves out busiExt and bodyResult. Each string
        // field is followed by a single quote.
        return decrypt_string.decrypt(new int[]{39077, 240, 241, 202, 206, 192, 203, 222, 214, 208, 198, 152}) + suc +
                decrypt_string.decrypt(new int[]{31141, 137, 133, 208, 214, 192, 215, 236, 193, 152, 130}) + userId + '\'' +
                decrypt_string.decrypt(new int[]{35839, 211, 223, 139, 151, 150, 141, 155, 170, 140, 154, 141, 182, 155, 194, 216}) + thirdUserId + '\'' +
                decrypt_string.decrypt(new int[]{51859, 191, 179, 231, 251, 250, 225, 247, 198, 224, 246, 225, 221, 242, 254, 246, 174, 180}) + thirdUserName + '\'' +
                decrypt_string.decrypt(new int[]{35748, 136, 132, 209, 202, 205, 194, 205, 193, 192, 240, 203, 207, 193, 202, 153, 131}) + unifiedToken + '\'' +
                decrypt_string.decrypt(new int[]{48664, 52, 56, 125, 96, 108, 125, 118, 107, 113, 119, 118, 37, 63}) + extension + '\'' +
                decrypt_string.decrypt(new int[]{64373, 89, 85, 7, 16, 20, 25, 59, 20, 24, 16, 52, 0, 1, 29, 38, 1, 20, 1, 0, 6, 72}) + realNameAuthStatus +
                decrypt_string.decrypt(new int[]{3388, 16, 28, 83, 76, 89, 82, 110, 89, 93, 80, 114, 93, 81, 89, 125, 73, 72, 84, 1}) + openRealNameAuth +
                decrypt_string.decrypt(new int[]{17256, 68, 72, 9, 15, 13, 85}) + age +
                decrypt_string.decrypt(new int[]{47444, 120, 116, 49, 38, 38, 59, 38, 25, 39, 51, 105, 115}) + errorMsg + '\'' +
                '}';
    }
}
