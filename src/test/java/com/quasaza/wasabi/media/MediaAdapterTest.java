package com.quasaza.wasabi.media;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.quasaza.wasabi.ErrorCodeException;

import org.junit.Test;

/** Marlin DRM: with no licence runtime, opening a media adapter fails with the runtime's error. */
public class MediaAdapterTest {

    @Test
    public void runtimeWithoutLicenceRefusesToOpen() {
        MediaAdapter.Config config = new MediaAdapter.Config();
        config.drmType = MediaAdapter.DrmType.values()[0];
        try {
            new MediaAdapter(config);
            fail("a media adapter opened without a Marlin licence");
        } catch (ErrorCodeException e) {
            assertNotEquals(0, e.getErrorCode());
        }
    }
}
