/*
 * Starts a video preload through TTVideoEngine and reports its outcome to a Preloader.Listener.
 * preload derives a target cache size from the VideoConfig, checks the engine's cache to see
 * whether that target is already met, and stores the answer in the config through setRetryTimes.
 * It then builds a PreloaderURLItem with a callback and queues it with addTask. The callback maps
 * three engine states to listener calls. Static counters shared by all instances track queued,
 * completed, failed and cancelled tasks, and a single static lock guards every change to them.
 */
package com.bytedance.sdk.component.d.preload;

import android.content.Context;

import com.bykv.vk.component.ttvideo.DataLoaderHelper;
import com.bykv.vk.component.ttvideo.IPreLoaderItemCallBackListener;
import com.bykv.vk.component.ttvideo.PreLoaderItemCallBackInfo;
import com.bykv.vk.component.ttvideo.PreloaderURLItem;
import com.bykv.vk.component.ttvideo.TTVideoEngine;
import com.bykv.vk.openvk.component.video.api.preload.Preloader;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;

public class VideoPreloader implements Preloader {
	/**
	 * One lock for all instances, so counters updated from any preload stay consistent with one
	 * another.
	 */
	private static Object LOCK = new Object();
	/**
	 * volatile alone does not make ++ atomic, which is why every increment below runs inside the
	 * LOCK block.
	 */
	public static volatile int taskCount = 0;
	public static volatile int completeCount = 0;
	public static volatile int failCount = 0;
	public static volatile int cancelCount = 0;

	@Override
	public void preload(Context context, VideoConfig config, final Preloader.Listener
			callback) {
		long duration = config.getDuration();
		if (config.isEnabled()) {
			// An enabled config asks for no size limit, shown by Integer.MAX_VALUE.
			duration = Integer.MAX_VALUE;
		}
		// A positive getWidth() replaces the target even when the config is enabled. With width
		// 500 and size 1000 the target is 500; with width 2000 and size 1000 it falls back to
		// Integer.MAX_VALUE.
		int bitRate = config.getWidth();
		if (bitRate > 0) {
			duration = bitRate;
			if (duration >= config.getSizeBytes()) {
				duration = Integer.MAX_VALUE;
			}
		}
		// The lookup is keyed by cover path and source. A null result leaves isCacheDone false.
		final DataLoaderHelper.DataLoaderCacheInfo cacheInfo =
				TTVideoEngine.getCacheInfoByFilePath(config.getCoverPath(),
						config.getSource());

		VideoLogger.infoArgs(com.common.decrypt_string.decrypt(new int[]{32207,155,155,153,166,171,170,160,159,189,170,163,160,174,171,134,162,191}), com.common.decrypt_string.decrypt(new int[]{59526,210,210,203,227,226,239,231,214,234,231,255,227,244,166,227,254,227,229,208,239,226,227,233,214,244,227,234,233,231,226,188,166,245,233,243,244,229,227,210,255,246,227,166,187,166}), 0, com.common.decrypt_string.decrypt(new int[]{18860,140,220,222,201,192,195,205,200,255,197,214,201,140,145,140}), duration);
		/**判断缓存是否超过预期内容
		 *1、缓存大小刚好预期缓存
		 *2、原资源小于预期缓存，且全部下载完成
		 */
		boolean isCacheDone = false;
		if (cacheInfo != null) {
			if (duration == Integer.MAX_VALUE) {
				// With no limit, the cache counts as done once the bytes cached from the start
				// reach either the configured size or the engine's media size, whichever comes
				// first.
				isCacheDone = cacheInfo.mCacheSizeFromZero >= config.getSizeBytes()
						|| cacheInfo.mCacheSizeFromZero >= cacheInfo.mMediaSize;
			} else {
				// With a finite target, 600 cached bytes against a target of 500 counts as done.
				isCacheDone = cacheInfo.mCacheSizeFromZero >= duration;
			}
			VideoLogger.infoArgs(com.common.decrypt_string.decrypt(new int[]{35038,138,138,136,183,186,187,177,142,172,187,178,177,191,186,151,179,174}), com.common.decrypt_string.decrypt(new int[]{38843,239,239,246,222,223,210,218,235,215,218,194,222,201,155,222,195,222,216,237,210,223,222,212,235,201,222,215,212,218,223,129,155,216,218,216,211,222,242,213,221,212,149,214,248,218,216,211,222,232,210,193,222,253,201,212,214,225,222,201,212,155,134,155}),
					cacheInfo.mCacheSizeFromZero, com.common.decrypt_string.decrypt(new int[]{56102,6,69,71,69,78,67,111,72,64,73,8,75,107,67,66,79,71,117,79,92,67,6,27,6}), cacheInfo.mMediaSize, com.common.decrypt_string.decrypt(new int[]{37556,148,199,219,193,198,215,209,224,205,196,209,148,137,148}), isCacheDone ? 1 : 0);
		}
		//标记缓存是否已完成：完成为1，否则为0
		config.setRetryTimes(isCacheDone ? 1 : 0);

		// The cover path is passed as the item key and the computed target as its size, with the
		// single video URL as the only source URL.
		PreloaderURLItem item =
				new PreloaderURLItem(config.getCoverPath(), null, duration,
						new String[]{config.getVideoUrl()}, config.getSource());
		item.setCallBackListener(new IPreLoaderItemCallBackListener() {
			@Override
			public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
				// Counter updates and the summary log read all counters under the same lock as
				// taskCount, so the logged totals match.
				synchronized (LOCK) {
					if (info != null) {
						int state = info.getKey();
						VideoLogger.infoArgs(com.common.decrypt_string.decrypt(new int[]{21377,213,213,215,232,229,228,238,209,243,228,237,238,224,229,200,236,241}),
								com.common.decrypt_string.decrypt(new int[]{39565,217,217,192,232,233,228,236,221,225,236,244,232,255,173,232,245,232,238,219,228,233,232,226,221,255,232,225,226,236,233,183,173,238,236,225,225,239,236,238,230,173,230,232,244,173,176}),
								state, com.common.decrypt_string.decrypt(new int[]{43694,142,142,200,199,194,203,230,207,221,198,142,147}),
								config.getCoverPath());
						// Only states 5, 2 and 3 reach the listener or a counter; any other state
						// is just logged.
						switch (state) {
							case 5:
								if (callback != null) {
									callback.onProgress(config, info.getKey());
								}
								cancelCount++;
								break;
							case 2:
								if (callback != null) {
									callback.onState(config, info.getKey());
								}
								completeCount++;
								break;
							case 3:
								if (callback != null) {
									callback.onError(config, info.getKey(),com.common.decrypt_string.decrypt(new int[]{3856,117,98,98,127,98}));
								}
								failCount++;
								break;
						}
						VideoLogger.infoArgs(com.common.decrypt_string.decrypt(new int[]{24245,225,225,227,220,209,208,218,229,199,208,217,218,212,209,252,216,197}), com.common.decrypt_string.decrypt(new int[]{24596,100,102,113,120,123,117,112,93,96,113,121,93,122,114,123,46,52,52,100,102,113,64,125,121,113,52,41,52}), taskCount,com.common.decrypt_string.decrypt(new int[]{30129,145,145,210,208,221,221,211,208,210,218,145,140})
								, (completeCount + failCount + cancelCount),com.common.decrypt_string.decrypt(new int[]{42931,147,147,208,210,223,223,209,210,208,216,129,147,142})
								, completeCount,com.common.decrypt_string.decrypt(new int[]{49167,47,47,108,110,99,99,109,110,108,100,60,50})
								, failCount,com.common.decrypt_string.decrypt(new int[]{35335,39,39,100,102,107,107,101,102,100,108,50,39,58})
								, cancelCount);
					}
				}
			}
		});
		VideoLogger.infoArgs(com.common.decrypt_string.decrypt(new int[]{46099,71,71,69,122,119,118,124,67,97,118,127,124,114,119,90,126,99}), com.common.decrypt_string.decrypt(new int[]{40878,250,250,227,203,202,199,207,254,194,207,215,203,220,142,203,214,203,205,248,199,202,203,193,254,220,203,194,193,207,202,142,221,218,207,220,218,148,142,200,199,194,203,224,207,195,203,142,147,142}),
				config.getCoverPath(),
				com.common.decrypt_string.decrypt(new int[]{57970,82,7,0,30,82,79}), config.getVideoUrl(),
				com.common.decrypt_string.decrypt(new int[]{4940,108,37,63,4,126,122,121,113}), config.isFallbackUsable(),
				com.common.decrypt_string.decrypt(new int[]{29018,122,42,40,63,41,51,32,63,103}), config.getDuration(),
				com.common.decrypt_string.decrypt(new int[]{4599,215,135,150,131,159,202}), config.getSource());
		// The task is counted before addTask, so taskCount is already increased when any callback
		// for this item arrives.
		synchronized (LOCK) {
			taskCount++;
		}
		TTVideoEngine.addTask(item);
		VideoLogger.infoArgs(com.common.decrypt_string.decrypt(new int[]{32471,131,131,129,190,179,178,184,135,165,178,187,184,182,179,158,186,167}), com.common.decrypt_string.decrypt(new int[]{16705,21,21,12,36,37,40,32,17,45,32,56,36,51,97,36,57,36,34,23,40,37,36,46,17,51,36,45,46,32,37,97,36,47,37,123,97,39,40,45,36,15,32,44,36,97,124,97}), config.getCoverPath());
	}
}
