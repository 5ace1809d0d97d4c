/*
 * Holds URL rules grouped by domain; they grade a request URL into a Verdict plus two sets of
 * operation names, and each graded URL is cached in an LruCache. Rules arrive as JSON through
 * update or the constructor's initial config. update replaces all rules, empties the cache and
 * writes the JSON to Storage under a key derived from the store key. match reduces a URL to
 * scheme, authority and path, and settles URLs without an authority or on the given domains at
 * once; otherwise it reads the cache or resolves the rules. Until rules have been parsed once,
 * resolving throws ConfigException.
 */
package com.bytedance.sdk.component.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RuleStore {

    private final Map<String, List<Rule>> rules = new ConcurrentHashMap<>();
    private final LruCache<String, MatchResult> cache;
    private final String key;
    private final Storage storage;
    /**
     * Set by parseRules even when parsing fails, so a broken config still counts as loaded;
     * volatile makes the change visible to other threads.
     */
    private volatile boolean initialized = false;

    RuleStore(String key, int cacheSize, Storage storage, Executor executor, JSONObject metaCache) {
        this.key = key;
        // A non-positive size falls back to 16 entries, since LruCache rejects a maximum size of
        // zero or less.
        if (cacheSize <= 0) cache = new LruCache<>(16);
        else cache = new LruCache<>(cacheSize);
        this.storage = storage;
        if (metaCache == null) {
            // Without an initial config the rules stay unparsed, so resolving any URL throws
            // ConfigException until update is called.
            storage.put(storageKey(key), new Storage.EmptyCallback() {
            });
        } else {
            update(metaCache);
        }
    }

    void update(JSONObject configs) {
        parseRules(configs);
        // Cached results were built from the old rules and must be dropped.
        cache.evictAll();
        storage.put(storageKey(this.key), configs.toString());
    }

    MatchResult match(String filePath, Set<String> useRefs) {
        Uri uri = Uri.parse(filePath);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        // Query and fragment are left out, so URLs that differ only in them share one cache entry
        // and one rule evaluation.
        String key = new Uri.Builder().scheme(scheme).authority(authority).path(path).toString();
        MatchResult rm = new MatchResult();
        // A URL without an authority passes without checking domains, rules or the cache.
        if (authority == null || authority.isEmpty()) {
            rm.action = Verdict.PASS;
            return rm;
        } else {
            for (String dns : useRefs) {
                // A host equal to a listed domain, or ending in a fixed decoded string followed by
                // it, gets BLOCK and never reaches the rules.
                if (authority.equals(dns) || authority.endsWith(decrypt_string.decrypt(new int[]{31401, 135}) + dns)) {
                    rm.action = Verdict.BLOCK;
                    return rm;
                }
            }
        }
        final MatchResult ro = this.cache.get(key);
        if (ro != null) {
            return ro;
        }
        // resolveRules caches its result under this same key, except when the domain has no rules
        // or the URL lacks a scheme.
        return resolveRules(key);
    }

    private void parseRules(JSONObject config) {
        // Rules are cleared first. On a JSON error, authorities parsed before it stay in place,
        // because each list is put into the map before it is filled.
        rules.clear();
        String key = decrypt_string.decrypt(new int[]{58641, 114, 126, 127, 101, 116, 127, 101});
        try {
            JSONObject rulesJson = config.getJSONObject(key);
            Iterator<String> authorities = rulesJson.keys();
            while (authorities.hasNext()) {
                String authority = authorities.next();
                JSONArray rulesArray = rulesJson.getJSONArray(authority);
                List<Rule> rules = new LinkedList<>();
                this.rules.put(authority, rules);
                for (int i = 0; i < rulesArray.length(); i++) {
                    Rule rule = parseRule(rulesArray.getJSONObject(i));
                    rules.add(rule);
                }
            }
        } catch (JSONException e) {
            String keyobj = decrypt_string.decrypt(new int[]{49539, 211, 226, 241, 240, 230, 163, 224, 236, 237, 229, 234, 228, 246, 241, 226, 247, 234, 236, 237, 240, 163, 229, 226, 234, 239, 230, 231, 175, 163, 241, 230, 240, 243, 236, 237, 240, 230, 185, 163});
            Logger2.error(keyobj + config.toString(), e);
        }
        initialized = true;
    }

    /**
     * Every rule whose pattern is found anywhere in the normalized URL contributes. The action is
     * replaced whenever a rule's verdict compares at or above the current one, so the highest
     * verdict in Verdict's order wins, starting from PASS. The name sets are unions over all
     * matching rules.
     */
    private MatchResult resolveRules(String filePath) throws ConfigException {

        MatchResult rb = new MatchResult();
        Uri uri = Uri.parse(filePath);
        String scheme = uri.getScheme();
        String host = uri.getAuthority();
        String authority = extractDomain(host);
        if (TextUtils.isEmpty(scheme) ||
                TextUtils.isEmpty(host) ||
                authority == null) {
            rb.action = Verdict.PASS;
            return rb;
        }
        List<Rule> rules = getRules(authority);
        // No rules for the domain yields a default PASS result that is not cached.
        if (rules == null) return rb;
        for (Rule rule : rules) {
            if (rule.pattern.matcher(filePath).find()) {
                if (rule.action.compareTo(rb.action) >= 0) {
                    rb.action = rule.action;
                }
                // Names are merged as they stand: the rule's allowList feeds blockedKeys and its
                // exemptions feed allowedKeys.
                rb.blockedKeys.addAll(rule.allowList);
                rb.allowedKeys.addAll(rule.exemptions);
            }
        }
        cache.put(filePath, rb);
        return rb;
    }

    /**
     * Keeps only the last two parts of the host, split by a fixed decoded pattern and rejoined by
     * another fixed string. A host with one part gives null, and two parts return the host
     * unchanged. For a host split into parts a, b and c, the result is b and c joined.
     */
    private static String extractDomain(String host) {
        if (host == null) return null;
        String delimiter = decrypt_string.decrypt(new int[]{25106, 73, 60, 79});
        String[] hostParts = host.split(delimiter);
        if (hostParts.length < 2) return null;
        if (hostParts.length == 2) return host;
        String dms = decrypt_string.decrypt(new int[]{50684, 210});
        return hostParts[hostParts.length - 2] + dms + hostParts[hostParts.length - 1];
    }

    private List<Rule> getRules(String authority) throws ConfigException {
        if (!initialized)
            throw new ConfigException(decrypt_string.decrypt(new int[]{57271, 231, 210, 197, 218, 222, 196, 196, 222, 216, 217, 151, 212, 216, 217, 209, 222, 208, 151, 222, 196, 151, 216, 194, 195, 211, 214, 195, 210, 211, 150}));
        return this.rules.get(authority);
    }

    /**
     * The pattern and action fields are required, and a missing one throws JSONException, which
     * parseRules logs. The two name lists are optional and default to empty.
     */
    private static Rule parseRule(JSONObject rulesJson) throws JSONException {
        Rule r = new Rule();

        r.pattern = Pattern.compile(rulesJson.getString(decrypt_string.decrypt(new int[]{30768, 64, 81, 68, 68, 85, 66, 94})));
        r.action = Verdict.parse(rulesJson.getString(decrypt_string.decrypt(new int[]{23784, 143, 154, 135, 157, 152})));

        r.allowList = new ArrayList<>();
        String allowListKey = decrypt_string.decrypt(new int[]{61435, 146, 149, 152, 151, 142, 159, 158, 159, 164, 150, 158, 143, 147, 148, 159, 136});
        JSONArray allowListJson = rulesJson.optJSONArray(allowListKey);
        if (allowListJson != null) {
            for (int j = 0; j < allowListJson.length(); ++j) {
                String brule = allowListJson.getString(j);
                r.allowList.add(brule);
            }
        }
        r.exemptions = new ArrayList<>();
        String exemptionsKey = decrypt_string.decrypt(new int[]{4662, 83, 78, 85, 90, 67, 82, 83, 82, 105, 91, 83, 66, 94, 89, 82, 69});
        JSONArray exemptionsJson = rulesJson.optJSONArray(exemptionsKey);
        if (exemptionsJson != null) {
            for (int j = 0; j < exemptionsJson.length(); ++j) {
                String arule = exemptionsJson.getString(j);
                r.exemptions.add(arule);
            }
        }
        return r;
    }

    /**
     * Prepends a fixed decoded prefix, so each store key gets its own storage entry.
     */
    private static String storageKey(String key) {
        String rt = decrypt_string.decrypt(new int[]{65347, 32, 44, 46, 109, 33, 58, 55, 38, 39, 34, 45, 32, 38, 109, 42, 38, 48, 109, 52, 38, 33, 109, 41, 48, 33, 49, 42, 39, 36, 38, 113, 109, 19, 38, 49, 46, 42, 48, 48, 42, 44, 45, 0, 44, 45, 37, 42, 36, 109});
        return rt + key;
    }

    /**
     * Extends IllegalStateException, so it passes unchecked through match and UrlFilter up to
     * Dispatcher2.dispatch.
     */
    static class ConfigException extends IllegalStateException {

        ConfigException(String message) {
            super(message);
        }

    }

    /**
     * Defaults to PASS with empty name sets, which is what a URL matching no rule reports.
     */
    static final class MatchResult {
        Verdict action;
        Set<String> blockedKeys;
        Set<String> allowedKeys;

        MatchResult() {
            this.action = Verdict.PASS;
            blockedKeys = new HashSet<>();
            allowedKeys = new HashSet<>();
        }
    }

    private static final class Rule {

        Pattern pattern;
        Verdict action;
        List<String> allowList;
        List<String> exemptions;

    }

}
