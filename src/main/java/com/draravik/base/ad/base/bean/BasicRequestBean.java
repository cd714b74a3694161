/*
 * Abstract contract for request beans carrying a string token and status.
 */
package com.draravik.base.ad.base.bean;

public abstract class BasicRequestBean {
    public abstract String getToken();

    public abstract void setToken(String token);

    public abstract String getStatus();

    public abstract void setStatus(String status);
}
