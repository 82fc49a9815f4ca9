package com.vivo.mobilead.util.sdkversion;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The linked KS and GDT SDKs must report exactly the expected version; the expected text is hidden
 * (the decrypt stand-in's text), so no linked version matches.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    @Test
    public void linkedKsAndGdtVersionsDoNotMatchTheHiddenExpectedVersions() {
        assertFalse(KsVersionChecker.isVersionMatched());
        assertFalse(GdtVersionChecker.isVersionMatched());
    }
}
