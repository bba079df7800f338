/*
 * Static predicates over the application's integer mode type. Most read
 * VVPApplication.instance.modeConfig.modeType on each call, so instance and modeConfig must be set
 * first; isTypeThree and isDefaultCode test only their argument.
 */
package com.bravano.vvportal.modes;

import com.bravano.vvportal.VVPApplication;

public class AppModeChecker {

    /**
     * Reads the field once into a local, so both comparisons see the same value.
     */
    public static boolean isTypeThreeOrFive() {
        int modeType = VVPApplication.instance.modeConfig.modeType;
        return modeType == 3 || modeType == 5;
    }

    public static boolean isTypeThree(int type) {
        return type == 3;
    }

    public static boolean isTypeOne() {
        return VVPApplication.instance.modeConfig.modeType == 1;
    }

    /**
     * Matches one fixed constant only; no mode config is read.
     */
    public static boolean isDefaultCode(int code) {
        return code == 1503992159;
    }

    public static boolean isTypeTwo() {
        return VVPApplication.instance.modeConfig.modeType == 2;
    }

    public static boolean isTypeFour() {
        return VVPApplication.instance.modeConfig.modeType == 4;
    }

    public static boolean isTypeFive() {
        return VVPApplication.instance.modeConfig.modeType == 5;
    }

    public static boolean isTypeNine() {
        return VVPApplication.instance.modeConfig.modeType == 9;
    }

    /**
     * Reads the shared field twice, so a concurrent change could fall between the two reads.
     */
    public static boolean isTypeOneOrFour() {
        return VVPApplication.instance.modeConfig.modeType == 1 || VVPApplication.instance.modeConfig.modeType == 4;
    }

}
