/*
 * Gates an ad action before it runs: u() passes when the ad or context is unset, refuses when the
 * guard is disabled, and otherwise defers to the subclass check z(). Setting the static flags on
 * ln after a passing check records the result for other code. it() is a helper that subclasses can
 * use; it chooses a verdict from the value of oz.oz.i(f) together with the value from p.z(u).
 */
package com.bytedance.sdk.openadsdk.core.oe.z.z;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.sdk.component.utils.oz;
import com.bytedance.sdk.component.utils.p;
import com.bytedance.sdk.openadsdk.core.d_2;
import com.bytedance.sdk.openadsdk.core.config2.r;
import com.common.decrypt_string;

public abstract class u {

	protected Context u;
	protected r f;
	protected int z;
	protected boolean it = true;

	public void u(Context context) {
		this.u = context;
	}

	public void u(r ad) {
		this.f = ad;
	}

	public void u(boolean enabled) {
		this.it = enabled;
	}

	/**
	 * The null checks come before the enabled flag, so a guard with no context or ad passes even
	 * when it is disabled. When p.z gives 0, a short toast is shown, its failure is swallowed, and
	 * z() still runs.
	 */
	public boolean u() {
		if (f == null) {
			return true;
		}
		if (u == null) {
			return true;
		}
		if (!it) {
			return false;
		}
		int networkStatus = p.z(u);
		if (networkStatus == 0) {
			try {
				Toast.makeText(u, oz.u(u, 
					decrypt_string.decrypt(new int[]{13661, 41, 41, 2, 51, 50, 2, 51, 56, 41, 42, 50, 47, 54})),
					Toast.LENGTH_SHORT).show();
			} catch (Throwable ignore) {

			}
		}
		boolean result = z();
		if (result) {
			ln.u = true;
			ln.z = true;
		}
		return result;
	}

	abstract boolean z();

	public int f() {
		return z;
	}

	protected boolean it() {
		int networkStatus = p.z(u);
		if (f == null) {
			return false;
		}
		int batchSize = com.bytedance.sdk.openadsdk.core.oz.oz.i(f);
		// In the default branch, an ad with no size or a size of 0 or less is treated as 104857600
		// bytes (100 MB), and that value is compared with the threshold from oz.oz.m(f).
		switch (batchSize) {
			case -1:
				return !d_2.it().z(networkStatus);
			case 0:
				return false;
			case 2:
				return networkStatus != 4;
			case 3:
				return true;
			default:
				if (d_2.it().z(networkStatus)) {
					return false;
				}
				com.bytedance.sdk.openadsdk.core.oz.it reportInfo = f.xk();
				// falls back to 100 MB when the ad gives no size
				long fileSize = (reportInfo != null && reportInfo.x() > 0) ? reportInfo.x() : 100L * 1024 * 1024;
				return fileSize > com.bytedance.sdk.openadsdk.core.oz.oz.m(f);
		}
	}
}
