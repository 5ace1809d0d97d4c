package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Reads a channel written as the APK's ZIP comment (v1-signed packages).
 */
public class V1ChannelReader {
    public static ChannalInfo readChannel(File apkFile, String packageName) {
        try (RandomAccessFile raf = new RandomAccessFile(apkFile, "r")) {
            long eocd = ApkTail.findEocd(raf);
            if (eocd < 0) {
                return new ChannalInfo(null, new IllegalStateException("not a zip file: " + apkFile));
            }
            String channel = new String(ApkTail.readComment(raf, eocd), "UTF-8").trim();
            return new ChannalInfo(channel, channel.isEmpty() ? new IllegalStateException("no channel comment") : null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
