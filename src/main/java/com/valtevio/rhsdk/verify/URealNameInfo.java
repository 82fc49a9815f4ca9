/*
 * Holds one user's real-name verification state: a realname flag, user id, birthday, the
 * openRealNameAuth and realNameAuthStatus codes, and age, each with a getter and setter.
 */
package com.valtevio.rhsdk.verify;

import com.common.decrypt_string;

public class URealNameInfo {
    /**
     * Starts false and changes only through the three-argument constructor or setRealname.
     */
    private boolean realname = false;

    private String userId;

    private String birthday;

    /**
     * Stays 0 unless setOpenRealNameAuth is called, because no constructor takes it.
     */
    private int openRealNameAuth;

    private int realNameAuthStatus;

    private int age;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public URealNameInfo() {
        super();
    }

    /**
     * Sets only three fields, so userId and birthday stay null and openRealNameAuth stays 0.
     */
    public URealNameInfo(boolean realname, int realNameAuthStatus, int age) {
        super();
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


    @Override
    public String toString() {
        // Joins each field after a label from decrypt_string.decrypt. userId and birthday get a
        // closing single quote, the flag and the numbers are appended bare, and the text ends with
        // '}'. A null string prints as "null".
        return decrypt_string.decrypt(new int[]{27504, 37, 34, 21, 17, 28, 62, 17, 29, 21, 57, 30, 22, 31, 11, 2, 21, 17, 28, 30, 17, 29, 21, 77}) + realname + decrypt_string.decrypt(new int[]{49809, 189, 177, 228, 226, 244, 227, 216, 245, 172, 182}) + userId + '\'' +
                decrypt_string.decrypt(new int[]{20653, 129, 141, 207, 196, 223, 217, 197, 201, 204, 212, 144, 138}) + birthday + '\'' +
                decrypt_string.decrypt(new int[]{29864, 132, 136, 199, 216, 205, 198, 250, 205, 201, 196, 230, 201, 197, 205, 233, 221, 220, 192, 149}) + openRealNameAuth +
                decrypt_string.decrypt(new int[]{7920, 220, 208, 130, 149, 145, 156, 190, 145, 157, 149, 177, 133, 132, 152, 163, 132, 145, 132, 133, 131, 205}) + realNameAuthStatus +
                decrypt_string.decrypt(new int[]{4854, 218, 214, 151, 145, 147, 203}) + age +
                '}';
    }
}
