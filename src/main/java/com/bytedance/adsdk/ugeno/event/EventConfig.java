/*
 * Parses an event's JSON into one trigger action and a list of follow-up actions, each an
 * EventAction with a type, a target and string params. parse reads one string for the trigger and
 * an array of strings for the actions, and turns each one into an action through
 * ActionParser.parse with the root JSON.
 */
package com.bytedance.adsdk.ugeno.event;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventConfig {
    private EventAction trigger;
    private List<EventAction> actions;

    public EventAction getTrigger() {
        return trigger;
    }

    public List<EventAction> getActions() {
        return actions;
    }

    /** The same as getActions: the actions that a fired trigger hands on. */
    public List<EventAction> getActionParams() {
        return actions;
    }

    public static class EventAction {
        /**
         * Starts with a preset default type, which is kept until setType replaces it.
         */
        private String type = decrypt_string.decrypt(new int[]{47799,208,219,216,213,214,219});
        private String target;
        private Map<String, String> params;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{33716,245,215,192,221,219,218,207,199,215,220,209,217,209,137,147}) + type + '\'' + decrypt_string.decrypt(new int[]{17893,201,197,139,132,136,128,216,194}) + target + '\'' + decrypt_string.decrypt(new int[]{44263,203,199,151,134,149,134,138,148,218}) + params + '}';
        }
    }

    public static EventConfig parse(JSONObject jsonObject, JSONObject root) {
        if (null == jsonObject) return null;

        EventConfig eventConfig = new EventConfig();

        // optString gives an empty string when the key is absent, and that empty string is still
        // passed to ActionParser.
        String appearTrigger = jsonObject.optString(decrypt_string.decrypt(new int[]{51999,112,113}));
        JSONArray cancelTrigger = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{41584,24,17,30,20,28,21,2,3}));

        eventConfig.trigger = ActionParser.parse(appearTrigger, root);

        if (null != cancelTrigger && cancelTrigger.length() > 0) {
            List<EventAction> actions = new ArrayList<>();
            for (int i = 0; i < cancelTrigger.length(); i++) {
                // Entries for which ActionParser returns null are skipped, so the list can be
                // shorter than the array.
                EventAction action = ActionParser.parse(cancelTrigger.optString(i), root);
                if (null != action) {
                    actions.add(action);
                }
            }
            eventConfig.actions = actions;

            return eventConfig;
        }

        // When the array is absent or empty the whole config is null, even if a trigger was
        // parsed.
        return null;
    }
}
