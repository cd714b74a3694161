// Stand-in for the ad-mediation SDK (not served by any registry): Pangle network options (values are ignored).
package com.bytedance.msdk.api.v2;

public class GMPangleOption {
    public static class Builder {
        public Builder setTitleBarTheme(int theme) { return this; }
        public GMPangleOption build() { return new GMPangleOption(); }
    }
}
