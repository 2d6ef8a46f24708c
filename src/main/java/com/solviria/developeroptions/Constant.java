/*
 * Shared constants: ad unit identifiers, millisecond durations, store platform codes with their
 * app-details URL prefixes, and string keys.
 */
package com.solviria.developeroptions;

public class Constant {

    /**
     * Equals PLATFORM_GOOGLE_PLAY below.
     */
    public static final int PLATFORM = 0;

    public static final String AD_ADMOB_APPID = "YOUR_ADMOB_APP_ID";
    public static final String AD_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String AD_ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String AD_FACEBOOK_INTERSTITIAL = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static final String AD_FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";

    /**
     * Durations in milliseconds, each built from the previous one: one day is 1000 × 60 × 60 × 24
     * = 86,400,000.
     */
    public static final long NUMBER_ONE_SECOND = 1000L;
    public static final long NUMBER_ONE_MINUTE = NUMBER_ONE_SECOND * 60;
    public static final long NUMBER_ONE_HOUR = NUMBER_ONE_MINUTE * 60;
    public static final long NUMBER_ONE_DAY = NUMBER_ONE_HOUR * 24;

    public static final int PLATFORM_GOOGLE_PLAY = 0;
    public static final int PLATFORM_SAMSUNG = 1;
    public static final int PLATFORM_HUAWEI = 2;
    public static final int PLATFORM_AMAZON = 3;
    /**
     * Each prefix ends with an id query parameter, so the app identifier is appended directly to
     * form a details link.
     */
    public final static String MARKET_URL = "market://details?id=";
    public final static String GP_URL = "https://play.google.com/store/apps/details?id=";
    public final static String SAMSUNG_URL = "http://www.samsungapps.com/appquery/appDetail.as?appId=";

    public static final String KEY_PAGE = "keyPage";
    public static final String KEY_COUNT = "keyCount";
    public static final String KEY_SHARED = "hasShare";
    public static final String KEY_BUY_SUCCESS = "buySuccess";

}
