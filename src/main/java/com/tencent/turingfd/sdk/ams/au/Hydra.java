/*
 * Records the time and provider of location updates that Android flags as coming from a mock
 * provider, keeping only the three most recent in a ring buffer. onLocationChanged writes at
 * writeIndex and advances it, and dump walks from the oldest slot and joins timestamp/provider
 * pairs. Both methods synchronize on the samples array, so dump never sees a half-written sample.
 * FACTORY supplies new instances through Bullace's create.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;

import com.common.decrypt_string;

public class Hydra implements LocationListener {
    public static final Bullace<Hydra> FACTORY = new Bullace<Hydra>() {
        @Override
        public Hydra create() {
            return new Hydra();
        }
    };
    /**
     * The slots are allocated on first use and then reused in place.
     */
    public final LocationSample[] samples = new LocationSample[3];
    /**
     * Marks the next slot to write, which is also the oldest slot once the buffer has wrapped.
     */
    public volatile int writeIndex = 0;

    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public String dump() {
        StringBuilder sb = new StringBuilder();
        synchronized (this.samples) {
            // An empty slot at writeIndex means the buffer has not wrapped, so reading starts at
            // 0. After 2 samples (writeIndex 2), slots 0 and 1 are dumped; after 4 samples
            // (writeIndex 1), slots 1, 2 and 0 are dumped.
            int i = this.samples[this.writeIndex] == null ? 0 : this.writeIndex;
            // Walk the ring buffer starting at the oldest slot.
            while (true) {
                LocationSample locationSample = this.samples[i];
                if (locationSample != null) {
                    if (sb.length() > 0) {
                        sb.append(decrypt_string.decrypt(new int[]{0x30E6, 0x00CA}));
                    }
                    sb.append(locationSample.timestamp).append(decrypt_string.decrypt(new int[]{0x0708, 0x0032})).append(locationSample.provider);
                    i = (i + 1) % this.samples.length;
                    if (i == this.writeIndex) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // Returns null when no mock fix has been recorded.
        return sb.length() > 0 ? sb.toString() : null;
    }

    public static class LocationSample {
        public long timestamp;

        public String provider;
    }

    @Override
    public void onLocationChanged(Location location) {
        // isFromMockProvider is available from API 18, so earlier versions and real fixes record
        // nothing.
        if (Build.VERSION.SDK_INT < 18 || location == null || !location.isFromMockProvider()) {
            return;
        }
        synchronized (this.samples) {
            LocationSample locationSample = this.samples[this.writeIndex];
            if (locationSample == null) {
                locationSample = new LocationSample();
                this.samples[this.writeIndex] = locationSample;
            }
            this.writeIndex = (this.writeIndex + 1) % this.samples.length;
            locationSample.timestamp = System.currentTimeMillis();
            locationSample.provider = location.getProvider();
        }
    }
}
