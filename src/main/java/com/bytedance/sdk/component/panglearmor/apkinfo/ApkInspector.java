/*
 * Builds a JSON description of an archive file from its length, its entry names sorted by path
 * prefix, byte totals for some entry sets, and a hex digest and subject for each certificate
 * found. buildFileInfo drives the work: it first reads signatures through collectSignatures, then
 * opens the file as a zip, sorts each entry into lists, and sums sizes with countStreamBytes.
 * After the scan it writes the lists through putList, buildEntryGroups and buildCertJson, leaving
 * empty parts out. Failures are swallowed throughout, so callers get a possibly empty object and
 * never an exception.
 */
package com.bytedance.sdk.component.panglearmor.apkinfo;

import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.panglearmor.apk.signing.block.SigningBlockLocator;
import com.bytedance.sdk.component.panglearmor.certificate.CertificateParser;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInspector {

    /**
     * Returns null for null input or when the algorithm is unavailable. Otherwise it returns the
     * digest as two-digit uppercase hex per byte, joined by a separator string.
     */
    @DungeonFlag
    private static String digestToHex(byte[] data) {
        if (data == null) {
            return null;
        }
        String algorithm = decrypt_string.decrypt(new int[]{4438, 5, 30, 23, 103});
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder sb = new StringBuilder();
            int length = digest.length;
            for (int i = 0; i < length; i++) {
                // ORing in 256 always gives three hex digits, so substring(1, 3) keeps a
                // zero-padded pair. For example, byte -1 gives 511, which is "1ff" and becomes
                // "FF". Byte 10 gives 266, which is "10a" and becomes "0A".
                sb.append(Integer.toHexString(digest[i] & 255 | 256).substring(1, 3).toUpperCase());
                // The separator goes after every byte, including the last one, which is why the
                // final character is cut off below.
                sb.append(decrypt_string.decrypt(new int[]{29180, 198}));
            }
            // Drop the trailing separator
            return sb.substring(0, sb.length() - 1);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Writes nothing when json or list is null or list is empty, so callers can test the target's
     * length() afterwards to see whether anything was added. A JSONException is ignored, and
     * anything already put stays in place.
     */
    public static void putList(JSONObject json, String key, List<String> list, boolean withCount) {
        if (json != null) {
            try {
                if (list != null) {
                    if (!list.isEmpty()) {
                        if (withCount) {
                            // The count goes under the key plus a fixed suffix, before the
                            // formatted list is put under the plain key.
                            json.put(key + decrypt_string.decrypt(new int[]{22455, 228, 222, 205, 210}), list.size());
                        }
                        json.put(key, ListFormatter.format(list));
                    }
                }
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise each name goes into one of three lists:
     * names ending in the first suffix, names ending in the second suffix, or all other names. The
     * first suffix is checked first, so a name ending in both counts only there. Each list that is
     * not empty is written with a count.
     */
    private static JSONObject buildEntryGroups(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject();
        List<String> secondSuffixBases = new ArrayList<>();
        List<String> firstSuffixBases = new ArrayList<>();
        List<String> otherNames = new ArrayList<>();
        for (String str : list) {
            String firstSuffix = decrypt_string.decrypt(new int[]{16167, 9, 87, 73, 64});
            if (str.endsWith(firstSuffix)) {
                // lastIndexOf finds the trailing match, so only the suffix is cut and the rest of
                // the name, including earlier copies of the suffix, is kept.
                firstSuffixBases.add(str.substring(0, str.lastIndexOf(firstSuffix)));
            } else {
                String secondSuffix = decrypt_string.decrypt(new int[]{55136, 78, 24, 13, 12});
                if (str.endsWith(secondSuffix)) {
                    secondSuffixBases.add(str.substring(0, str.lastIndexOf(secondSuffix)));
                } else {
                    otherNames.add(str);
                }
            }
        }
        putList(json, decrypt_string.decrypt(new int[]{42751, 135, 146, 147}), secondSuffixBases, true);
        putList(json, decrypt_string.decrypt(new int[]{50795, 27, 5, 12}), firstSuffixBases, true);
        putList(json, decrypt_string.decrypt(new int[]{5461, 58, 33, 61, 48, 39}), otherNames, true);
        return json;
    }

    /**
     * Builds two parallel lists, one digest and one subject per non-null signature, in input
     * order. The object comes back empty when the list has no non-null entries, and the caller
     * relies on that emptiness to omit it.
     */
    private static JSONObject buildCertJson(List<Signature2> list) {
        JSONObject json = new JSONObject();
        List<String> digests = new ArrayList<>();
        List<String> subjects = new ArrayList<>();
        for (Signature2 signature : list) {
            if (signature != null) {
                // digestToHex can return null here, and that null is still added, so the two lists
                // keep the same length.
                digests.add(digestToHex(signature.getEncoded()));
                subjects.add(String.valueOf(signature.getSubject()));
            }
        }
        putList(json, decrypt_string.decrypt(new int[]{1111, 36, 62, 48, 57}), digests, false);
        putList(json, decrypt_string.decrypt(new int[]{3713, 242, 244, 227, 235, 228, 226, 245}), subjects, false);
        return json;
    }

    /**
     * A known size, meaning anything other than -1 and including 0, is returned without touching
     * the stream. With -1 the stream is read to its end in 8192-byte chunks and the bytes are
     * counted. The stream is consumed but not closed here.
     */
    public static long countStreamBytes(long size, InputStream inputStream) throws IOException {
        long total = 0;
        if (size != -1) {
            return size;
        }
        byte[] buffer = new byte[8192];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return total;
            }
            total += read;
        }
    }

    /**
     * Appends the signatures that CertificateParser reads from the block SigningBlockLocator
     * finds, using a data source over the whole file. Any failure closes the file, carries a close
     * error as suppressed, and is then discarded by the outer catch. Because addAll runs only
     * after parsing returns, a failure leaves the list unchanged.
     */
    private static void collectSignatures(File file, List<Signature2> list) {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{17719, 69}));
            try {
                DataSource source = AdExtraInfoFactory.create(randomAccessFile, 0, randomAccessFile.length());
                list.addAll(CertificateParser.readSignatures(source, SigningBlockLocator.locate(source)));
            } catch (Throwable e) {
                try {
                    randomAccessFile.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }
            randomAccessFile.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Entries are sorted by an else-if chain, so each entry lands in the first branch whose prefix
     * and length test it meets.
     */
    @DungeonFlag
    public static JSONObject buildFileInfo(File file) {
        ZipFile zipFile;
        JSONObject info = new JSONObject();
        List<String> secondSegments = new ArrayList<>();
        List<String> groupedThirdSegments = new ArrayList<>();
        List<String> groupedSecondSegments = new ArrayList<>();
        List<String> shortPrefixSegments = new ArrayList<>();
        List<String> longPrefixSegments = new ArrayList<>();
        List<String> midPrefixSegments = new ArrayList<>();
        List<Signature2> signatures = new ArrayList<>();
        JSONObject sizesByKey = new JSONObject();
        // Signatures are read before the zip is opened. If the zip then fails to open, the method
        // returns an empty object, and these signatures are not used.
        collectSignatures(file, signatures);
        long totalSize = 0;
        try {
            zipFile = new ZipFile(file);
        } catch (Throwable e) {
            return info;
        }
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry != null) {
                    String name = entry.getName();
                    // Only directory entries without a name are skipped
                    if (TextUtils.isEmpty(name) && entry.isDirectory()) {
                        continue;
                    }
                    // parts feeds the segment indexes used below. The branches take parts[1],
                    // parts[2] or parts[4], guarded only by the length checks each branch makes.
                    String[] parts = name.split(decrypt_string.decrypt(new int[]{33328, 31}));
                    long size = entry.getSize();
                    if (name.startsWith(decrypt_string.decrypt(new int[]{29425, 131, 148, 130, 222, 149, 131, 144, 134, 144, 147, 157, 148, 222})) && name.length() > 13) {
                        groupedThirdSegments.add(parts[2]);
                    } else if (name.startsWith(decrypt_string.decrypt(new int[]{18067, 225, 246, 224, 188})) && parts.length == 2) {
                        groupedSecondSegments.add(parts[1]);
                    } else if (name.startsWith(decrypt_string.decrypt(new int[]{18849, 194, 205, 192, 210, 210, 196, 210})) && name.endsWith(decrypt_string.decrypt(new int[]{5477, 75, 1, 0, 29}))) {
                        // Each matching entry adds its declared size, or a streamed byte count
                        // when the size is unknown, into one running total.
                        totalSize += countStreamBytes(size, zipFile.getInputStream(entry));
                    } else if (name.startsWith(decrypt_string.decrypt(new int[]{21192, 169, 187, 187, 173, 188, 187, 231})) && parts.length >= 2) {
                        secondSegments.add(parts[1]);
                        // Sizes are summed per fifth path segment, for at most 10 keys
                        if (name.startsWith(decrypt_string.decrypt(new int[]{36267, 202, 216, 216, 206, 223, 216, 132, 202, 216, 216, 206, 223, 216, 132, 217, 206, 216, 196, 222, 217, 200, 206, 216, 132, 197, 202, 223, 194, 221, 206, 132})) && parts.length >= 6 && sizesByKey.length() < 10) {
                            // Once ten keys exist, the outer test fails, so existing keys also
                            // stop growing. An empty fifth segment is never stored.
                            if (!TextUtils.isEmpty(parts[4]) && !sizesByKey.has(parts[4])) {
                                sizesByKey.put(parts[4], countStreamBytes(size, zipFile.getInputStream(entry)));
                            } else if (sizesByKey.has(parts[4])) {
                                sizesByKey.put(parts[4], sizesByKey.getLong(parts[4]) + countStreamBytes(size, zipFile.getInputStream(entry)));
                            }
                        }
                    } else if (name.startsWith(decrypt_string.decrypt(new int[]{27638, 154, 159, 148, 217, 151, 132, 155, 147, 151, 148, 159, 217})) && name.length() > 12) {
                        shortPrefixSegments.add(parts[2]);
                    } else if (name.startsWith(decrypt_string.decrypt(new int[]{3782, 170, 175, 164, 233, 167, 180, 171, 163, 167, 164, 175, 235, 176, 241, 167, 233})) && name.length() > 16) {
                        longPrefixSegments.add(parts[2]);
                    } else if (name.startsWith(decrypt_string.decrypt(new int[]{57657, 85, 80, 91, 22, 88, 75, 84, 15, 13, 20, 79, 1, 88, 22})) && name.length() > 14) {
                        midPrefixSegments.add(parts[2]);
                    } else if ((name.startsWith(decrypt_string.decrypt(new int[]{43778, 79, 71, 86, 67, 47, 75, 76, 68, 45})) && name.endsWith(decrypt_string.decrypt(new int[]{37106, 220, 160, 161, 179}))) || name.endsWith(decrypt_string.decrypt(new int[]{29938, 220, 182, 161, 179})) || name.endsWith(decrypt_string.decrypt(new int[]{14530, 236, 135, 129}))) {
                        // Certificates are read from the archive only when no signature was found before
                        if (signatures.isEmpty()) {
                            // Only CertificateException is ignored here. An IOException from
                            // opening the entry stream ends the whole scan through the outer
                            // catch.
                            try {
                                CertificateFactory factory = CertificateFactory.getInstance(decrypt_string.decrypt(new int[]{31170, 154, 236, 247, 242, 251}));
                                if (factory != null) {
                                    Iterator<? extends Certificate> iterator = factory.generateCertificates(zipFile.getInputStream(entry)).iterator();
                                    while (iterator.hasNext()) {
                                        Certificate certificate = iterator.next();
                                        if (certificate instanceof X509Certificate) {
                                            // Each X509 certificate becomes a Signature2 holding
                                            // the subject as text and the encoded bytes. Other
                                            // certificate types are skipped.
                                            signatures.add(new Signature2(String.valueOf(((X509Certificate) certificate).getSubjectDN()), ((X509Certificate) certificate).getEncoded()));
                                        }
                                    }
                                }
                            } catch (CertificateException ignored) {
                            }
                        }
                    }
                }
            }
            // Both lengths are always written on success, even when the total is 0.
            info.put(decrypt_string.decrypt(new int[]{51971, 98, 115, 104, 80, 106, 121, 102}), file.length());
            info.put(decrypt_string.decrypt(new int[]{29880, 220, 221, 192, 235, 209, 194, 221}), totalSize);
            if (sizesByKey.length() > 0) {
                info.put(decrypt_string.decrypt(new int[]{6966, 85, 89, 85, 89, 69}), sizesByKey);
            }
            putList(info, decrypt_string.decrypt(new int[]{26360, 153, 139, 139, 157, 140, 139}), secondSegments, false);
            JSONObject nestedInfo = new JSONObject();
            putList(nestedInfo, decrypt_string.decrypt(new int[]{41442, 135, 131, 128, 139}), shortPrefixSegments, false);
            putList(nestedInfo, decrypt_string.decrypt(new int[]{59596, 186, 251, 173}), longPrefixSegments, false);
            putList(nestedInfo, decrypt_string.decrypt(new int[]{3299, 149, 219, 130}), midPrefixSegments, false);
            // The nested object is added only if at least one of its three lists was non-empty.
            if (nestedInfo.length() > 0) {
                info.put(decrypt_string.decrypt(new int[]{56710, 234, 239, 228}), nestedInfo);
            }
            JSONObject thirdSegmentGroups = buildEntryGroups(groupedThirdSegments);
            if (thirdSegmentGroups != null && thirdSegmentGroups.length() > 0) {
                info.put(decrypt_string.decrypt(new int[]{58108, 152, 142, 157, 139, 157, 158, 144, 153}), thirdSegmentGroups);
            }
            JSONObject secondSegmentGroups = buildEntryGroups(groupedSecondSegments);
            if (secondSegmentGroups != null && secondSegmentGroups.length() > 0) {
                info.put(decrypt_string.decrypt(new int[]{29621, 199, 208, 198}), secondSegmentGroups);
            }
            // An empty signature list yields an empty object, so the certificate key is left out.
            JSONObject certJson = buildCertJson(signatures);
            if (certJson.length() > 0) {
                info.put(decrypt_string.decrypt(new int[]{41605, 246, 236, 226, 235, 204, 235, 227, 234}), certJson);
            }
            try {
                zipFile.close();
            } catch (IOException ignored) {
            }
        } catch (Throwable e) {
            // Any Throwable in the scan or the summary closes the zip and returns info as it
            // stands. A failure inside the loop therefore returns an object with no fields, since
            // every put happens after the loop.
            try {
                zipFile.close();
            } catch (IOException ignored) {
            }
            return info;
        }
        return info;
    }
}
