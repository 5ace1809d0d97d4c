/*
 * Decides the Verdict for a call to a named Operation from a page URL, or returns null to reject
 * it. It combines an exempt-name set, a domain set, an optional Blocker and, when asked, the
 * RuleStore, all under the filter's own lock. It also forwards change listeners to the shared
 * JsObjectCache taken from ComponentClient.
 */
package com.bytedance.sdk.component.bridge;

import android.net.Uri;

import com.common.decrypt_string;

import java.util.LinkedHashSet;
import java.util.Set;

class UrlFilter {

    private final RuleStore store;
    private final Set<String> domains;
    private final Set<String> exemptIds;
    private Blocker blocker;

    private final JsObjectCache observers = ComponentClient.taskFactory;

    UrlFilter(RuleStore store, Set<String> domains, Set<String> exemptIds) {
        this.store = store;
        // Both sets are copied into insertion-ordered sets owned by the filter, so later changes
        // to the caller's sets do not reach it.
        if (domains == null || domains.isEmpty()) {
            this.domains = new LinkedHashSet<>();
        } else {
            this.domains = new LinkedHashSet<>(domains);
        }

        if (exemptIds == null || exemptIds.isEmpty()) {
            this.exemptIds = new LinkedHashSet<>();
        } else {
            this.exemptIds = new LinkedHashSet<>(exemptIds);
        }
    }

    /**
     * A verdict from the rule store wins; otherwise the verdict derived from the exempt names,
     * the trusted domains and the blocker is returned.
     */
    final Verdict match(boolean used, String url, Operation api) throws RuleStore.ConfigException {
        synchronized (this) {
            Uri uri = Uri.parse(url);
            String authority = uri.getHost();
            // A URL without a host returns null, which Dispatcher2 treats as a rejection.
            if (authority == null) return null;
            Verdict match = null;
            if (exemptIds.contains(api.name())) {
                match = Verdict.PASS;
            }
            // A domain match overrides an exemption, because it runs afterwards and sets BLOCK.
            for (String dns : domains) {
                if (uri.getHost().equals(dns)
                        || authority.endsWith(decrypt_string.decrypt(new int[]{31401, 135}) + dns)) {
                    match = Verdict.BLOCK;
                    break;
                }
            }
            if (match == null && blocker != null && blocker.isBlocked(url)) {
                // If the blocker also blocks this URL for this operation name, the call is
                // rejected outright, before the rule store is consulted.
                if (blocker.isBlocked(url, api.name())) return null;
                match = Verdict.BLOCK;
            }
            Verdict result = used
                    ? matchWithStore(url, api) : matchWithoutStore(url, api);
            // Example: an exempt name on an unlisted domain gets PASS, unless the rule store
            // returns a non-null verdict, which then wins.
            return result != null ? result : match;
        }
    }

    final synchronized Verdict matchWithStore(String url, Operation call) throws RuleStore.ConfigException {
        return lookup(url, call, true);
    }

    final synchronized Verdict matchWithoutStore(String url, Operation call) {
        return lookup(url, call, false);
    }

    void setBlocker(Blocker blocker) {
        this.blocker = blocker;
    }

    void addListener(JsObjectCache.ChangeListener l) {
        if (observers != null)
            observers.addListener(l);
    }

    void removeListener(JsObjectCache.ChangeListener l) {
        if (observers != null)
            observers.removeListener(l);
    }

    /**
     * Returns null when the store is skipped, when the operation's name is in allowedKeys, or when
     * the store's action ranks below the operation's level. Otherwise it returns BLOCK for a
     * blocked name, or else the store's action.
     */
    private Verdict lookup(String url, Operation call, boolean used) {
        RuleStore.MatchResult result;
        if (used && store != null) {
            result = store.match(url, domains);
        } else {
            return null;
        }

        // allowedKeys is checked first, so a name in both sets falls back to the verdict computed
        // in match.
        if (result.allowedKeys.contains(call.name())) {
            return null;
        } else if (result.blockedKeys.contains(call.name())) {
            return Verdict.BLOCK;
        } else if (result.action.compareTo(call.level()) < 0) {
            return null;
        }
        return result.action;
    }

}
