package com.qq.e.comm.plugin.rewardvideo;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

/**
 * The render levels of the reward layouts that the config lists (comma separated; "1,2" when
 * unset), and the ones among them that show in landscape ("2" when unset).
 */
public class RewardLevels {

    public static boolean isSupported(int level) {
        return listed("reward_levels", "1,2", level);
    }

    static boolean isLandscapeLevel(int level) {
        return listed("reward_landscape_levels", "2", level);
    }

    private static boolean listed(String key, String def, int level) {
        String list = PluginRuntime.getInstance().getDataStore().getStringOrDefault(key, def);
        if (list == null) {
            return false;
        }
        for (String item : list.split(",")) {
            if (item.trim().equals(String.valueOf(level))) {
                return true;
            }
        }
        return false;
    }
}
