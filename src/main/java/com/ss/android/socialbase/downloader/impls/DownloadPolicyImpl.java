package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadPolicy;

/** The default DownloadPolicy of DownloadServiceHub. */
public class DownloadPolicyImpl implements DownloadPolicy {
}
