package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import com.common.decrypt_string;

public final class RateLimiter {

	private final int maxPerMinute;

	private int tokens;

	/**
	 * -1 means no call has been made yet.
	 */
	private long lastRefillTime = -1L;

	public RateLimiter(int maxPerMinute) {
		this.maxPerMinute = maxPerMinute;
		this.tokens = maxPerMinute;
	}

	public int getMaxPerMinute() {
		return maxPerMinute;
	}

	// Returns true when no token is left; otherwise one token is taken. The first call only starts the clock.
	public boolean tryAcquire() {
		long lastTime = lastRefillTime;
		long currentTime = SystemClock.elapsedRealtime();
		if (lastTime == -1L) {
			lastRefillTime = currentTime;
			return false;
		}
		// For example, at 60 per minute a 2500 ms gap refills 2.5, and the (int) cast keeps 2. The
		// clock then advances by only 2000 ms, so the remaining 500 ms counts toward the next
		// refill.
		double timePassed = currentTime - lastTime;
		double refillCount = timePassed * ((double) maxPerMinute / 60000.0D);
		SdkLogger.log(decrypt_string.decrypt(
                new int[] {9901, 217, 197, 223, 194, 217, 217, 193, 196, 195, 202, 141, 194, 193, 201, 151})
                + this.tokens + decrypt_string.decrypt(
                        new int[] {3877, 5, 76, 75, 70, 87, 64, 68, 86, 64, 31}) + refillCount, new Object[0]);
		long refilled = (long) refillCount;
		if (refilled > 0) {
			lastRefillTime = lastTime + (long) (refilled * 60000.0D / maxPerMinute);
		}
		tokens = (int) (tokens + refillCount);
		if (tokens > maxPerMinute) {
            tokens = maxPerMinute;
            lastRefillTime = currentTime;
        }
		if (tokens < 1) {
			return true;
		}
		tokens = tokens - 1;
		return false;
	}
}
