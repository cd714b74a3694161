package com.draravik.base.retrofit.result;

/**
 * The server's envelope: resultCode 0 carries the payload in obj, any other code a message.
 */
public class HttpResult<T> {

    private int resultCode;
    private String msg;
    private T obj;

    public int getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getObj() {
        return obj;
    }
}
