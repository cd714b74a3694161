// Stand-in for the ad-mediation SDK (not served by any registry): error passed to fail callbacks.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
