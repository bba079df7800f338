/*
 * Checks under Robolectric that the application built from the manifest registers itself as the
 * static instance and reads a mode_type of 1.
 */
package com.bravano.vvportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VVPApplicationTest {
    @Test
    public void startsFromManifestWithItsMode() {
        VVPApplication app = (VVPApplication) RuntimeEnvironment.getApplication();
        assertSame(app, VVPApplication.instance);
        assertEquals(1, app.modeConfig.modeType);
    }
}
