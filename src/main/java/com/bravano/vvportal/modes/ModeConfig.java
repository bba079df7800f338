/*
 * A plain holder: VVPApplication fills modeType at startup, and tests overwrite it directly.
 */
package com.bravano.vvportal.modes;

/**
 * The app's configured mode, read by AppModeChecker.
 */
public class ModeConfig {
    public int modeType;
}
