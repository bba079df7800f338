/*
 * Sets modeType directly on the running application's ModeConfig and checks that each
 * AppModeChecker query answers from it.
 */
package com.bravano.vvportal.modes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravano.vvportal.VVPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppModeCheckerTest {
    @Test
    public void checksAnswerFromConfiguredMode() {
        // Mode 3 covers the other branch of isTypeThreeOrFive, and 9 is the only value for which
        // isTypeNine must be true.
        for (int mode : new int[]{1, 2, 3, 4, 5, 9}) {
            VVPApplication.instance.modeConfig.modeType = mode;
            // A message prefix naming the mode under test when an assertion fails.
            String at = "mode " + mode;
            assertEquals(at, mode == 1, AppModeChecker.isTypeOne());
            assertEquals(at, mode == 2, AppModeChecker.isTypeTwo());
            assertEquals(at, mode == 4, AppModeChecker.isTypeFour());
            assertEquals(at, mode == 5, AppModeChecker.isTypeFive());
            assertEquals(at, mode == 9, AppModeChecker.isTypeNine());
            assertEquals(at, mode == 3 || mode == 5, AppModeChecker.isTypeThreeOrFive());
            assertEquals(at, mode == 1 || mode == 4, AppModeChecker.isTypeOneOrFour());
        }
        // Set back to 1. The two checks below take their value as an argument, and the test
        // expects 3 and 1503992159 to answer true.
        VVPApplication.instance.modeConfig.modeType = 1;
        assertTrue(AppModeChecker.isTypeThree(3));
        assertFalse(AppModeChecker.isTypeThree(1));
        assertTrue(AppModeChecker.isDefaultCode(1503992159));
        assertFalse(AppModeChecker.isDefaultCode(0));
    }
}
