/*
 * Holds one relative endpoint path as a shared string constant.
 */
package com.draravik.base.constant;

public interface ApiService {
    String juhelog = "/app/ad/juhelog";
}
