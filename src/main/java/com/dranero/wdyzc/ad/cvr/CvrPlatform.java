/*
 * Two enum constants naming platforms, with no fields or behaviour attached.
 */
package com.dranero.wdyzc.ad.cvr;

public enum CvrPlatform {
    PLAT_GDT,
    PLAT_CSJ
}
