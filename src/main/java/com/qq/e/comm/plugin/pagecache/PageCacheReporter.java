package com.qq.e.comm.plugin.pagecache;

import com.qq.e.comm.plugin.adcache.PageItem;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;

/**
 * The page-cache load events of AdLoader, in the page cache's own event range (1407xxx). The
 * event numbers of the first commit are not known; these take free numbers of that range.
 */
final class PageCacheReporter {
    static final int FIRST_LOAD = 1407010;
    static final int FETCH = 1407011;
    static final int PAGE_REQUEST = 1407012;
    static final int PAGE_LOADED = 1407013;
    static final int LOAD_STAGE = 1407014;
    static final int PAGE_FAILED = 1407015;

    private PageCacheReporter() {
    }

    /** A first network load was served: cache switch, page size, whether the cache was ready, items held. */
    static void reportFirstLoad(ReportParams params, boolean enabled, int pageSize, boolean ready, int count) {
        ReportManager.report(FIRST_LOAD, params, enabled ? (ready ? 2 : 1) : 0, count,
                new ReportParams2().put("page_size", pageSize));
    }

    static void reportFetch(ReportParams params) {
        ReportManager.report(FETCH, params);
    }

    static void reportPageRequest(ReportParams params, int pageCount, ReportParams2 data) {
        ReportManager.report(PAGE_REQUEST, params, pageCount, data);
    }

    static void reportPageLoaded(ReportParams params, int pageCount, ReportParams2 data) {
        ReportManager.report(PAGE_LOADED, params, pageCount, data);
    }

    static void reportLoadStage(ReportParams params, int stage, ReportParams2 data) {
        ReportManager.report(LOAD_STAGE, params, stage, data);
    }

    static void reportPageFailed(ReportParams params, int pageCount, PageItem item, ReportParams2 data) {
        ReportManager.report(PAGE_FAILED, params, pageCount, item == null ? null : item.getPosition(), data);
    }
}
