package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Reads a channel stored as an entry of the APK signing block (v2-signed packages).
 */
public class V2ChannelReader {
    /** Id of the signing-block entry that carries the channel text. */
    static final int CHANNEL_ID = 0x76697663;

    public static ChannalInfo readChannl(File apkFile, String packageName) {
        try (RandomAccessFile raf = new RandomAccessFile(apkFile, "r")) {
            long eocd = ApkTail.findEocd(raf);
            ByteBuffer pairs = eocd < 0 ? null : ApkTail.readSigningBlock(raf, eocd);
            if (pairs == null) {
                return new ChannalInfo(null, new IllegalStateException("no signing block"));
            }
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                int valueLength = (int) (length - 4);
                if (valueLength < 0 || valueLength > pairs.remaining()) {
                    break;
                }
                byte[] value = new byte[valueLength];
                pairs.get(value);
                if (id == CHANNEL_ID) {
                    return new ChannalInfo(new String(value, "UTF-8").trim(), null);
                }
            }
            return new ChannalInfo(null, new IllegalStateException("no channel entry"));
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
