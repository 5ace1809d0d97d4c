/*
 * Runs an optional guard and then launches and reports an ad flow. Callers configure the instance
 * through its setters, call u() for the guard's verdict, and then call the public four-argument u
 * to start the flow. That method builds the material JSON and an extras object, then takes one of
 * two paths: dr_2 with a render callback, or ln.f without one. Event logs go through xz.z.f. Each
 * log starts from the JSON built by f(), which carries the guard's f() value.
 */
package com.bytedance.sdk.openadsdk.core.oe.z.z;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.ln.u_2;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.bytedance.sdk.openadsdk.core.click.ui.ns;
import com.bytedance.sdk.openadsdk.core.config2.oz;
import com.bytedance.sdk.openadsdk.core.config2.q;
import com.bytedance.sdk.openadsdk.core.config2.r;
import com.bytedance.sdk.openadsdk.core.ugeno.dr_2;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.x;
import com.bytedance.sdk.openadsdk.core.z_2;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class z {
	private Context f;
	private r u;
	private com.bytedance.sdk.openadsdk.core.oe.z.u.u ci;
	private u z_3;
	private boolean it = true;
	private boolean ln_3 = false;
	private int x = 0;
	private boolean lb_3 = false;

	public z(Context context, r ad) {
		this.f = context;
		this.u = ad;
	}

	/**
	 * Uses the ad given to the constructor.
	 */
	public void u(u guard) {
		u(guard, this.u);
	}

	/**
	 * The guard is stored even when it is null, and u() then always returns true. Context, ad and
	 * enabled flag are copied into the guard only at this point, so u(boolean) must be called
	 * before attaching the guard for the flag to take effect.
	 */
	public void u(u guard, r ad) {
		this.z_3 = guard;
		if (guard == null) {
			return;
		}
		guard.u(f);
		guard.u(ad);
		guard.u(it);
	}

	public void u(boolean enabled) {
		this.it = enabled;
	}

	public void u(com.bytedance.sdk.openadsdk.core.oe.z.u.u listener) {
		this.ci = listener;
	}

	public void f(boolean ignoreCheck) {
		this.ln_3 = ignoreCheck;
	}

	public void u(int level) {
		this.x = level;
	}

	public void z(boolean forceFlag) {
		this.lb_3 = forceFlag;
	}

	/**
	 * The three flags are pushed into the guard on every call, and only for guards of type f.
	 * Their setters can therefore be called at any point before this method.
	 */
	public boolean u() {
		if (z_3 == null) {
			return true;
		}
		if (z_3 instanceof f) {
			f baseGuard = (f) z_3;
			baseGuard.z(lb_3);
			baseGuard.f(ln_3);
			baseGuard.u(x);
		}
		return z_3.u();
	}

	/**
	 * Nothing happens when the ad is null. When no material is given, u.tk() is 2 and the guard is
	 * not a ci, the material is looked up through ag_2 using filePath on a pool thread. The rest
	 * of the flow then runs on that thread.
	 */
	public void u(com.bytedance.sdk.openadsdk.core.oz.z materialInfo, String eventTag, String filePath, com.bytedance.sdk.openadsdk.core.oe.z.u.f callback) {
		if (u == null) {
			return;
		}
		if (materialInfo == null && u.tk() == 2 && !(z_3 instanceof ci)) {
			// look up the material in a background task, then continue
			PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{40846, 250, 250, 209, 234, 225, 249, 224, 226, 225, 239, 234, 209, 237, 230, 235, 237, 229})) {
				@Override
				public void run() {
					com.bytedance.sdk.openadsdk.core.oz.z resolved = ag_2.u().u(z.this.u, filePath);
					z.this.u(resolved, eventTag, callback);
				}
			});
			return;
		}
		u(materialInfo, eventTag, callback);
	}

	/**
	 * When materialInfo is given, two of its fields are first overwritten from u.xx(), and then
	 * the JSON, name and end-card value are read from it. Without it, all three come from the ad,
	 * and the end card falls back to a constant when ql() is null.
	 */
	private void u(com.bytedance.sdk.openadsdk.core.oz.z materialInfo, String eventTag, com.bytedance.sdk.openadsdk.core.oe.z.u.f callback) {
		com.bytedance.sdk.openadsdk.core.a.ln.u reportListener = u(eventTag, callback);
		try {
			String materialJson;
			String appName;
			String endcard;
			if (materialInfo != null) {
				com.bytedance.sdk.openadsdk.core.oz.ci material = u.xx();
				if (material != null) {
					materialInfo.u(material.it());
					materialInfo.u(material.z());
				}
				materialJson = materialInfo.ln();
				appName = materialInfo.u();
				endcard = materialInfo.z();
			} else {
				materialJson = u.jw();
				appName = ns.f(u);
				q appInfo = u.ql();
				endcard = appInfo == null ? decrypt_string.decrypt(new int[]{25377}) : appInfo.u();
			}
			// When dr_2.xz is true but dr_2.u is false, the code from dr_2.f is reported as type
			// 0. When dr_2.xz is false, a plain event is logged instead.
			if (dr_2.xz(u)) {
				if (!dr_2.u(f, u, appName)) {
					int reportCode = dr_2.f(f, u, appName);
					u(u, eventTag, reportCode, 0, decrypt_string.decrypt(new int[]{24510}));
				}
			} else {
				com.bytedance.sdk.openadsdk.core.xz.z.f(u, eventTag, decrypt_string.decrypt(new int[]{35763, 195, 220, 195, 236, 198, 195}), f());
			}
			JSONObject report = new JSONObject();
			report.put(decrypt_string.decrypt(new int[]{24670, 58, 55, 63, 50, 49, 57, 1, 42, 55, 42, 50, 59}), appName);
			report.put(decrypt_string.decrypt(new int[]{17151, 155, 150, 158, 147, 144, 152, 160, 150, 156, 144, 145, 160, 138, 141, 147}), endcard);
			report.put(decrypt_string.decrypt(new int[]{38232, 60, 49, 57, 52, 55, 63, 7, 57, 40, 40, 7, 60, 61, 43, 59, 42, 49, 40, 44, 49, 55, 54}), u.dm());
			String normalizedJson = u(materialJson);
			// This registers the one-shot render callback before either launch path starts, so the
			// result is caught when it arrives.
			f(eventTag);
			if (dr_2.u(f, u, appName)) {
				u(eventTag, reportListener, normalizedJson, endcard, report);
			} else {
				com.bytedance.sdk.openadsdk.core.a.ln.f(f, u.qa(), normalizedJson, report.toString(), reportListener);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites the JSON according to oz.b. For 4, three fields are added, plus two more formatted
	 * by z(long) and u(long) when xk() is non-null. For 3, one fixed string is added. Any other
	 * value, or a parse failure, returns the input unchanged.
	 */
	private String u(String originalJson) {
		int concurrency = oz.b(u);
		if (concurrency == 4) {
			try {
				JSONObject json = new JSONObject(originalJson);
				json.put(decrypt_string.decrypt(new int[]{48628, 129, 147, 145, 154, 171, 129, 134, 152}), oz.oz(u));
				json.put(decrypt_string.decrypt(new int[]{54892, 25, 11, 9, 2, 51, 1, 8, 89}), oz.um(u));
				json.put(decrypt_string.decrypt(new int[]{65258, 142, 133, 157, 132, 134, 133, 139, 142, 181, 132, 159, 135}), f(u.hj()));
				com.bytedance.sdk.openadsdk.core.oz.it reportInfo = u.xk();
				if (reportInfo != null) {
					json.put(decrypt_string.decrypt(new int[]{38637, 140, 157, 157, 178, 158, 132, 151, 136}), z(reportInfo.x()));
					json.put(decrypt_string.decrypt(new int[]{52681, 170, 166, 164, 164, 172, 167, 189, 150, 167, 188, 164}), u((long) reportInfo.ln()));
				}
				return json.toString();
			} catch (JSONException ignore) {
				return originalJson;
			}
		}
		if (concurrency == 3) {
			try {
				JSONObject json = new JSONObject(originalJson);
				json.put(decrypt_string.decrypt(new int[]{30352, 248, 241, 254, 244, 207, 249, 243, 255, 254, 207, 229, 226, 252}),
					decrypt_string.decrypt(new int[]{28892, 180, 168, 168, 172, 175, 230, 243, 243, 175, 186, 239, 241, 186, 185, 241, 168, 179, 175, 242, 172, 187, 176, 175, 168, 189, 168, 172, 241, 168, 179, 169, 168, 181, 189, 179, 242, 191, 179, 177, 243, 179, 190, 182, 243, 191, 175, 182, 241, 175, 184, 183, 241, 175, 168, 189, 168, 181, 191, 243, 169, 187, 185, 178, 179, 241, 175, 179, 169, 174, 191, 185, 243, 184, 179, 171, 178, 176, 179, 189, 184, 131, 180, 189, 178, 184, 131, 168, 189, 172, 242, 182, 175, 179, 178}));
				return json.toString();
			} catch (JSONException ignore) {
				return originalJson;
			}
		}
		return originalJson;
	}

	private void f(String eventTag) {
		if (oz.b(this.u) != 4) {
			return;
		}
		// Each callback clears the registration with null after reporting, so only one result is
		// logged.
		TTDelegateActivity.u(new x() {
			@Override
			public void u(int resultCode, String message) {
				z.this.u(eventTag, 1, message);
				TTDelegateActivity.u((x) null);
			}

			@Override
			public void u(com.bytedance.adsdk.ugeno.z.f<View> result) {
				z.this.u(eventTag, 0, decrypt_string.decrypt(new int[]{52838}));
				TTDelegateActivity.u((x) null);
			}
		});
	}

	/**
	 * Logs a render result: 1 with the failure message, or 0 with a constant on success.
	 */
	private void u(String eventTag, int resultCode, String message) {
		JSONObject json = f();
		try {
			json.put(decrypt_string.decrypt(new int[]{26363, 142, 156, 158, 149, 164, 159, 151, 164, 137, 158, 149, 159, 158, 137, 164, 157, 154, 146, 151, 164, 150, 136, 156}), message);
			json.put(decrypt_string.decrypt(new int[]{59673, 108, 126, 124, 119, 70, 125, 117, 70, 107, 124, 119, 125, 124, 107, 70, 127, 120, 112, 117}), resultCode);
		} catch (Exception ignore) {

		}
		com.bytedance.sdk.openadsdk.core.xz.z.f(u, eventTag, decrypt_string.decrypt(new int[]{24945, 1, 30, 1, 46, 4, 1}), json);
	}

	/**
	 * Uses truncating division. For example, 123456 gives 123456 / 10000 = 12 before formatting,
	 * and 0 or a negative count gives a constant.
	 */
	public String u(long count) {
		if (count >= 100_000_000) {
			return String.format(decrypt_string.decrypt(new int[]{25809, 244, 181, 76398, 250}), count / 100_000_000);
		} else if (count >= 10_000) {
			return String.format(decrypt_string.decrypt(new int[]{47636, 49, 112, 128019, 63}), count / 10_000);
		} else if (count > 0) {
			return String.valueOf(count);
		}
		return decrypt_string.decrypt(new int[]{42098, 95});
	}

	/**
	 * Rounds instead of truncating. For example, 15000 gives 1.5, which rounds to 2, and 14999
	 * gives 1. A count of 99995000 gives 9999.5, which rounds to 10000, so the second tier can
	 * show 10000.
	 */
	public String f(long count) {
		if (count >= 100_000_000) {
			return String.format(decrypt_string.decrypt(new int[]{1935, 170, 235, 84272, 164}), Math.round(count / 100_000_000.0));
		} else if (count >= 10_000) {
			return String.format(decrypt_string.decrypt(new int[]{45347, 6, 71, 130852, 8}), Math.round(count / 10_000.0));
		} else if (count > 0) {
			return String.valueOf(count);
		}
		return decrypt_string.decrypt(new int[]{43309, 0});
	}

	/**
	 * Converts bytes to megabytes. For example, 1572864 gives 1.5 before formatting.
	 */
	public String z(long count) {
		if (count <= 0) {
			return decrypt_string.decrypt(new int[]{25087, 210});
		}
		double sizeinMB = count / 1024.0 / 1024.0;
		return String.format(decrypt_string.decrypt(new int[]{14467, 166, 173, 178, 229, 206, 193}), sizeinMB);
	}

	/**
	 * Marks the extras with true and resolves the JSON through dr_2.u. The launch then receives
	 * both the report listener and the render callback from z(eventTag).
	 */
	private void u(String eventTag, com.bytedance.sdk.openadsdk.core.a.ln.u reportListener, String materialJson, String endcard, JSONObject extras) throws JSONException {
		extras.put(decrypt_string.decrypt(new int[]{63595, 2, 24, 52, 14, 10, 24, 18, 52, 15, 7, 52, 15, 2, 10, 7, 4, 12, 52, 27, 4, 27, 52, 30, 27, 52, 24, 31, 18, 7, 14}), true);
		String resolvedJson = dr_2.u(f, materialJson, u, endcard);
		com.bytedance.sdk.openadsdk.core.a.ln.u(f, u.qa(), resolvedJson, extras.toString(), reportListener, z(eventTag), u);
	}

	/**
	 * On failure this reports type 6 with the code and message, and on success type 5 with code 0.
	 * Either way it then clears its own registration.
	 */
	private x z(String eventTag) {
		return new x() {
			@Override
			public void u(int resultCode, String message) {
				z.this.u(z.this.u, eventTag, 6, resultCode, message);
				TTDelegateActivity.u((x) null);
			}

			@Override
			public void u(com.bytedance.adsdk.ugeno.z.f<View> result) {
				z.this.u(z.this.u, eventTag, 5, 0, decrypt_string.decrypt(new int[]{39726}));
				TTDelegateActivity.u((x) null);
			}
		};
	}

	/**
	 * On success the listener notifies ci, then the caller's callback, sets ln.f and logs an
	 * event. z() logs and notifies only ci.f, never the caller's callback, and f() does nothing.
	 */
	private com.bytedance.sdk.openadsdk.core.a.ln.u u(String eventTag, com.bytedance.sdk.openadsdk.core.oe.z.u.f callback) {
		return new com.bytedance.sdk.openadsdk.core.a.ln.u() {
			@Override
			public void u() {
				if (z.this.ci != null) {
					z.this.ci.u();
				}
				if (callback != null) {
					callback.u();
				}
				ln.f = true;
				com.bytedance.sdk.openadsdk.core.xz.z.f(z.this.u, eventTag, decrypt_string.decrypt(new int[]{28824, 232, 247, 232, 199, 237, 232, 199, 252, 247, 239, 246, 244, 247, 249, 252}), z.this.f());
			}

			@Override
			public void f() {
			}

			@Override
			public void z() {
				com.bytedance.sdk.openadsdk.core.xz.z.f(z.this.u, eventTag, decrypt_string.decrypt(new int[]{40507, 75, 84, 75, 100, 78, 75, 100, 88, 90, 85, 88, 94, 87}), z.this.f());
				if (z.this.ci != null) {
					z.this.ci.f();
				}
			}
		};
	}

	/**
	 * The code is added only for type 6, and the message and stored value are added only when an
	 * ad is present. The stored value is read under the key from ad.fz().z(). The type is always
	 * written.
	 */
	private void u(r ad, String eventTag, int type, int resultCode, String message) {
		JSONObject json = f();
		try {
			if (6 == type) {
				json.put(decrypt_string.decrypt(new int[]{23745, 164, 160, 178, 184, 158, 165, 173, 158, 179, 164, 175, 165, 164, 179, 158, 167, 160, 168, 173, 158, 162, 174, 165, 164}), resultCode);
				if (ad != null) {
					String key = ad.fz().z();
					json.put(decrypt_string.decrypt(new int[]{43091, 54, 50, 32, 42, 12, 55, 63, 12, 33, 54, 61, 55, 54, 33, 12, 53, 50, 58, 63, 12, 62, 32, 52}), message);
					json.put(decrypt_string.decrypt(new int[]{18670, 139, 143, 157, 151, 177, 138, 130, 177, 156, 139, 128, 138, 139, 156, 177, 136, 143, 135, 130, 177, 138, 157, 130}), it(key));
				}
			}
			json.put(decrypt_string.decrypt(new int[]{53595, 40, 51, 52, 44, 4, 62, 58, 40, 34, 4, 63, 55, 4, 63, 50, 58, 55, 52, 60, 4, 56, 52, 63, 62}), type);
		} catch (Exception ignore) {

		}
		com.bytedance.sdk.openadsdk.core.xz.z.f(u, eventTag, decrypt_string.decrypt(new int[]{37080, 168, 183, 168, 135, 173, 168}), json);
	}

	/**
	 * Returns null when z_2.u() gives null, and otherwise the stored value or a constant default.
	 */
	private String it(String key) {
		u_2 prefs = z_2.u();
		if (prefs == null) {
			return null;
		}
		return prefs.f(key, decrypt_string.decrypt(new int[]{18643}));
	}

	/**
	 * Base object for every event log. It holds the guard's f() value, or 0 when no guard is
	 * attached.
	 */
	private JSONObject f() {
		JSONObject obj = new JSONObject();
		try {
			int type = 0;
			if (z_3 != null) {
				type = z_3.f();
			}
			obj.put(decrypt_string.decrypt(new int[]{11518, 154, 145, 137, 144, 146, 145, 159, 154, 161, 138, 135, 142, 155}), type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
}
