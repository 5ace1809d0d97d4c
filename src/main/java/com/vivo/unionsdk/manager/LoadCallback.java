/*
 * Receives the outcome of a dynamic shortcut data load and hands it to one of four UI-thread tasks
 * (FailedTask, SucceededTask, EmptyTask or NullDataTask). Each task gets this object so it can
 * read the controller, context and caller callback stored here. On success it stamps the load
 * time, caches the list, sorts it, trims it to limit and downloads every kept icon on the current
 * thread before posting the result.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;

import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.policy.ShortcutItem;
import com.vivo.unionsdk.item.ShortcutCache;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.BitmapDownloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Collections;
import java.util.List;

class LoadCallback implements DataLoadListener {
    final SdkController outer;
    final Context context;
    final DynamicShortcutsCallback callback;
    /**
     * The most shortcuts passed on to SucceededTask. With a limit of 0 the sublist is empty, and
     * no task is posted at all.
     */
    final int limit;

    LoadCallback(
            SdkController sdkController,
            Context ctx,
            DynamicShortcutsCallback cb,
            int i) {
        outer = sdkController;
        context = ctx;
        callback = cb;
        limit = i;
    }

    @Override
    public void onDataLoadFailed(LoadError info) {
        // Failure handling is moved to the UI thread so FailedTask can call the caller's callback
        // there.
        ThreadUtils.runOnUiThread(new FailedTask(this, info));
    }

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
        // The load time is recorded through the controller's context, and before the data is
        // checked, so a null or empty result still counts as a load.
        SdkPreferences.getInstance(outer.context)
                .setLastLoadTime(System.currentTimeMillis());
        SdkController.handleLoadSuccess(outer, context);
        List<ShortcutItem> dataList = (List<ShortcutItem>) result.getData();
        if (dataList != null && !dataList.isEmpty()) {
            // The cache is given the whole list as received, before it is sorted or trimmed.
            ShortcutCache.save(context, dataList);
            Collections.sort(dataList);
            if (!dataList.isEmpty()) {
                // 超出上限时只保留前 limit 个
                if (dataList.size() >= limit) {
                    dataList = dataList.subList(0, limit);
                }
                for (ShortcutItem dynamicShortcut : dataList) {
                    // Each icon is fetched synchronously with a new BitmapDownloader, and only for
                    // items that survived the trim.
                    dynamicShortcut.setIcon(new BitmapDownloader().downloadBitmap(dynamicShortcut.getIconUrl()));
                }
                if (!dataList.isEmpty()) {
                    ThreadUtils.runOnUiThread(
                            new SucceededTask(
                                    LoadCallback.this,
                                    dataList
                            )
                    );
                }
            } else {
                ThreadUtils.runOnUiThread(new EmptyTask(this));
            }
        } else {
            // A null or empty result list ends here, with no caching and no icon downloads.
            ThreadUtils.runOnUiThread(new NullDataTask(this));
        }
    }
}
