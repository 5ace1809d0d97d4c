package com.ss.android.socialbase.downloader.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/** Resolves a host name to its addresses. */
public interface DnsResolver {
    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
