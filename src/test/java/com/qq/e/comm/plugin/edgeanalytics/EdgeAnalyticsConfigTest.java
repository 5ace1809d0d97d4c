package com.qq.e.comm.plugin.edgeanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.database.DatabaseContext;
import com.qq.e.comm.plugin.edgeanalytics.prefs.PrefsHelper;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * T21: the remote config's edge-analytics rule becomes the task an ad type runs: a listed type
 * runs its own rule under a typed key, an unlisted one gets no task. Written under the config's
 * own (hidden) key and field names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EdgeAnalyticsConfigTest {

    @Test
    public void listedTypesRunTheirOwnRuleFromTheConfig() throws Exception {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        JSONObject rule = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{7186, 115, 102, 126}), new JSONArray().put(AdType.SPLASH.getValue()).put(AdType.REWARDVIDEOAD.getValue()))
                .put(decrypt_string.decrypt(new int[]{10152, 218, 195, 196}), new JSONArray().put("splash_rule").put("reward_rule"))
                .put(decrypt_string.decrypt(new int[]{44241, 162, 191}), "rule-app");
        PluginRuntime.getInstance().getDataStore().putValue(decrypt_string.decrypt(new int[]{10437, 160, 164, 181, 166, 163, 162}), rule.toString());

        EdgeAnalyticsConfig reward = EdgeAnalyticsFactory.createForProduct(AdType.REWARDVIDEOAD);
        assertTrue(reward.isValid());
        assertEquals(EdgeAnalyticsConfig.join("reward_rule", AdType.REWARDVIDEOAD.getValue()), reward.getEventId());
        assertEquals("rule-app", reward.getAppId());
        assertFalse(EdgeAnalyticsFactory.createForProduct(AdType.UNIFIED_BANNER).isValid());
    }

    /** One case for the store's statements: the store is a process-wide helper on the first test's files. */
    @Test
    public void bridgeDeletesAndRunsStatementsOnTheStore() throws Exception {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        File file = new DatabaseContext(RuntimeEnvironment.getApplication())
                .getDatabasePath(decrypt_string.decrypt(new int[]{26189, 40, 44, 18, 41, 44, 57, 44, 99, 41, 47}));
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE t (a INTEGER)");
        db.execSQL("INSERT INTO t VALUES (1), (2)");
        db.setVersion(2);
        db.close();

        EdgeAnalyticsBridge bridge = new EdgeAnalyticsBridge(null);
        assertEquals("1", bridge.del("t", "a = 1"));
        assertEquals("[{\"a\":2}]", bridge.q("SELECT a FROM t"));
        assertEquals("0", bridge.sql("INSERT INTO t VALUES (3)"));
        assertEquals("[{\"a\":2},{\"a\":3}]", bridge.q("SELECT a FROM t"));
    }

    @Test
    public void adStartedInsideTheConfiguredWindowIsNotExpired() throws Exception {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        JSONObject rule = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{7186, 115, 102, 126}), new JSONArray().put(AdType.NATIVE.getValue()))
                .put(decrypt_string.decrypt(new int[]{10152, 218, 195, 196}), new JSONArray().put("native_rule"))
                .put(decrypt_string.decrypt(new int[]{44241, 162, 191}), "rule-app");
        PluginRuntime.getInstance().getDataStore().putValue(decrypt_string.decrypt(new int[]{10437, 160, 164, 181, 166, 163, 162}), rule.toString());
        PluginRuntime.getInstance().getDataStore().putValue(decrypt_string.decrypt(new int[]{38717, 88, 80, 92, 83, 92, 88, 89}), 1);
        EdgeAnalyticsManager.getInstance().start();
        PrefsHelper.putString2(EdgeAnalyticsFactory.adTypeKey(AdType.NATIVE),
                new JSONObject().put(decrypt_string.decrypt(new int[]{51046, 0, 28, 18, 15, 11, 3}), 30).toString());

        AdData ad = new AdData("p", "c", "a", "s", new JSONObject(), AdPosition.DEFAULT);
        ad.setStartTime(System.currentTimeMillis() - 60000);
        assertTrue(EdgeAnalyticsConfig2.isAdNotExpired(ad));
    }
}
