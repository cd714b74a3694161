/*
 * Holds the login user's fields under the server's JSON key names. Only ifShowTouTiao and account
 * can change after parsing. Everything else is read through getters.
 */
package com.zendera.module_base.manager.user;

/**
 * The user the server returns at login; kept as JSON by UserManager.
 */
public class UserVo {

    /**
     * An int, so a response without it leaves 0, and getUserId then gives "0".
     */
    private int user_id;
    private String token;
    /**
     * newUser, if_first_time and if_sign_in are int values taken as sent, not booleans.
     */
    private int newUser;
    private int if_first_time;
    private int if_sign_in;
    /**
     * A primitive, so it defaults to false when the key is absent.
     */
    private boolean ifShowTouTiao;
    private String planId;
    private String appFirstChannel;
    private String registerChannel;
    private String qqCode;
    private String qqJumpKey;
    private String account;

    public int getUser_id() {
        return user_id;
    }

    /**
     * The id as text, as the ad SDK takes it.
     */
    public String getUserId() {
        // user_id 123 becomes "123".
        return String.valueOf(user_id);
    }

    public String getToken() {
        return token;
    }

    public int getNewUser() {
        return newUser;
    }

    public int getIf_first_time() {
        return if_first_time;
    }

    public int getIf_sign_in() {
        return if_sign_in;
    }

    public boolean getIfShowTouTiao() {
        return ifShowTouTiao;
    }

    public void setIfShowTouTiao(boolean ifShowTouTiao) {
        this.ifShowTouTiao = ifShowTouTiao;
    }

    public String getPlanId() {
        return planId;
    }

    public String getAppFirstChannel() {
        return appFirstChannel;
    }

    public String getRegisterChannel() {
        return registerChannel;
    }

    public String getQqCode() {
        return qqCode;
    }

    public String getQqJumpKey() {
        return qqJumpKey;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public String toString() {
        // Only the id and the two counters appear. The token and the other strings are not
        // included.
        return "UserVo{user_id=" + user_id + ", newUser=" + newUser + ", if_first_time=" + if_first_time + "}";
    }
}
