package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;

public class ChannelReaderUtil {
    /**
     * 2 when the APK has a signing block (the channel is read from it), 1 otherwise (from the ZIP
     * comment), 0 when the file can't be read.
     */
    public static int getMode(File apkFile, String packageName) {
        try (RandomAccessFile raf = new RandomAccessFile(apkFile, "r")) {
            long eocd = ApkTail.findEocd(raf);
            if (eocd < 0) {
                return 0;
            }
            return ApkTail.readSigningBlock(raf, eocd) != null ? 2 : 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The channel from whichever place holds one, the signing block first.
     */
    public static ChannalInfo readChannel(File apkFile, String packageName) {
        ChannalInfo info = V2ChannelReader.readChannl(apkFile, packageName);
        return info.isRight() ? info : V1ChannelReader.readChannel(apkFile, packageName);
    }
}
