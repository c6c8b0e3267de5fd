// Stand-in for the Google ads SDK, which is not served: only the members that AdController calls.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * An ad request; it keeps the test devices it was built with.
 */
public class AdRequest {
    /**
     * The SDK defines this constant as a hashed device id; here it is a plain word.
     */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private final Set<String> testDevices;

    private AdRequest(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    public Set<String> getTestDevices() {
        return testDevices;
    }

    public static class Builder {
        private final Set<String> testDevices = new HashSet<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashSet<String>(testDevices));
        }
    }
}
