package com.draravik.base.ad.base.bean;

/**
 * The obj of an ad report answer; the report only logs whether it arrived.
 */
public class AdReportResult {
}
