/*
 * Locates the APK signing block that sits just before a ZIP central directory, checks its framing,
 * and verifies the signer records inside it. parse reads the end-of-central-directory record,
 * rejects ZIP64 archives, validates the block's size fields and footer, and keeps the value stored
 * under SIG_BLOCK_ID. verify then walks that value's length-prefixed signers through verifySigner,
 * which checks each signature with the embedded public key and records one digest per digest type
 * in a shared map. parse must run first, since verify reads the content and offsets it stores.
 * ApkVerifyResult carries the certificates and an optional 32-byte digest, and also hosts a
 * reflective field collector.
 */
package com.vivo.mobilead.antifraud.apk.verifier;

import android.util.Pair;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.StringHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the raw signer content and the file offsets found by parse; the default constructor leaves
 * every field zero or null, so verify needs an instance built by parse.
 */
public class ApkSigningBlock {
    /**
     * Absolute file offset of the first byte of the signing block, its leading size field; verify
     * subtracts it from centralDirOffset to get the block's total length.
     */
    public long signingBlockOffset;
    public long centralDirOffset;
    private long eocdOffset;
    private ByteBuffer centralDirBuffer;
    /**
     * Value stored under SIG_BLOCK_ID inside the signing block, as returned by
     * ApkBufferReader.findIdValue; verify reads a length-prefixed signer sequence from it.
     */
    private ByteBuffer signingBlockContent;

    /**
     * ID that parse looks up among the signing block's ID-value entries.
     */
    private final static int SIG_BLOCK_ID = 0x7109871a;
    /**
     * Entry ID that skipPaddingBlocks treats specially by reading one further int.
     */
    private final static int PADDING_BLOCK_ID = -1091571699;

    public ApkSigningBlock() {
    }

    /**
     * parse passes the central directory offset as the third argument and the EOCD record buffer
     * as the last.
     */
    ApkSigningBlock(ByteBuffer signingBlockContent, long signingBlockOffset, long centralDirSize, long eocdOffset, ByteBuffer centralDirBuffer) {
        this.signingBlockContent = signingBlockContent;
        this.signingBlockOffset = signingBlockOffset;
        this.centralDirOffset = centralDirSize;
        this.eocdOffset = eocdOffset;
        this.centralDirBuffer = centralDirBuffer;
    }

    /**
     * Result of verify: one certificate array per signer, in the order the signers appear, plus
     * the 32-byte digest when a type-3 digest was recorded, otherwise null.
     */
    public static class ApkVerifyResult {
        public X509Certificate[][] signerCertificates;
        private byte[] digest;

        public ApkVerifyResult(){

        }

        public ApkVerifyResult(X509Certificate[][] signerCertificates, byte[] digest) {
            this.signerCertificates = signerCertificates;
            this.digest = digest;
        }

        /**
         * Builds a map of static field values read by reflection from a class whose name is
         * decoded at run time; if the class or its fields cannot be resolved it returns an empty
         * map rather than throwing.
         */
        public static HashMap<String, String> collectFields(boolean isTablet) {
            HashMap<String, String> fieldsMap = new HashMap<>();
            String encodedClassName = decrypt_string.decrypt(new int[]{44091, 2, 94, 2, 10, 2, 89, 3, 95, 2, 11, 2,
                    13, 2, 89, 95, 10, 2, 11, 3, 88, 95, 10, 89, 95, 3, 90, 2, 13, 2, 8, 2, 89});
            String decryptedClassName;
            Field[] fields;
            try {
                decryptedClassName = StringHelper.decodeText(encodedClassName);
                fields = ReflectUtil.getFields(decryptedClassName);
            } catch (Exception e) {
                return fieldsMap;
            }
            // Only in the isTablet case is one extra static field read and stored under a
            // separately decoded key; if that read fails or yields null, the map simply lacks the
            // entry.
            if (isTablet) {
                String encodedStaticField = decrypt_string.decrypt(new int[]{46569, 208, 209, 208, 136, 209, 139,
                        136, 138, 208, 136, 209, 141, 208, 223, 208, 140, 208, 218});
                Object staticValue = null;
                try {
                    staticValue = ReflectUtil.getStaticFieldValue(decryptedClassName,
                            StringHelper.decodeText(encodedStaticField));
                } catch (Throwable ignored) {
                }
                if (staticValue != null) {
                    String encodedMappedKey = decrypt_string.decrypt(new int[]{28508, 100, 63, 101, 61, 100, 56, 101,
                            106, 101, 57, 101, 111, 61, 108, 61, 58});
                    try {
                        fieldsMap.put(StringHelper.decodeText(encodedMappedKey), staticValue.toString());
                    } catch (Throwable ignored) {
                    }
                }
            }
            // The isTablet flag picks which of two decoded texts the field names are matched
            // against.
            String encodedTarget = isTablet
                    ? decrypt_string.decrypt(new int[]{7882, 243, 174, 243, 250, 243, 175, 242, 174, 243, 168, 174,
                            249, 243, 248, 243, 250, 243, 168, 243, 171, 243, 249, 174, 249, 242, 169, 243, 171, 242,
                            174, 243, 252, 243, 175, 243, 249, 174, 249, 243, 174, 242, 174, 243, 175, 243, 251, 243,
                            168, 174, 249, 243, 248, 243, 175, 243, 251, 242, 171, 243, 243, 243, 175, 243, 169, 242,
                            168, 242, 171, 242, 174, 243, 171, 242, 174, 174, 249, 243, 243, 243, 252, 243, 251, 243,
                            242, 243, 171, 242, 174, 242, 172, 242, 174, 243, 252, 243, 251, 242, 168, 174, 249, 243,
                            169, 242, 172, 242, 171, 171, 250, 243, 175, 243, 174, 243, 252, 174, 249, 243, 169, 242,
                            172, 242, 171, 171, 250, 243, 175, 243, 174, 243, 252, 169, 174})
                    : decrypt_string.decrypt(new int[]{51154, 235, 182, 235, 226, 235, 183, 234, 182, 235, 176, 182,
                            225, 235, 224, 235, 226, 235, 176, 235, 179, 235, 225, 182, 225, 235, 182, 234, 182, 235,
                            183, 235, 227, 235, 176, 182, 225, 235, 224, 235, 183, 235, 227, 234, 179, 235, 235, 235,
                            183, 235, 177, 234, 176, 234, 179, 234, 182, 235, 179, 234, 182, 182, 225, 235, 235, 235,
                            228, 235, 227, 235, 234, 235, 179, 234, 182, 234, 180, 234, 182, 235, 228, 235, 227, 234,
                            176, 182, 225, 235, 177, 234, 180, 234, 179, 179, 226, 235, 183, 235, 182, 235, 228, 182,
                            225, 235, 177, 234, 180, 234, 179, 179, 226, 235, 183, 235, 182, 235, 228, 177, 182});
            try {
                String filterPrefix = StringHelper.decodeText(encodedTarget);
                // Matching is substring containment of the lowercased field name in the decoded
                // text, so a short name can match inside a longer listed one; setAccessible lets
                // non-public fields be read.
                for (Field field : fields) {
                    field.setAccessible(true);
                    String fieldName = field.getName().toLowerCase();
                    if (filterPrefix.contains(fieldName)) {
                        // field.get(null) reads a static value; an instance field or a null value
                        // throws, and the single catch below ends the whole scan, keeping only
                        // entries added before that field.
                        fieldsMap.put(fieldName, field.get(null).toString());
                    }
                }
            } catch (Exception ignored) {
            }
            return fieldsMap;
        }
    }


    /**
     * Parses every signer in the stored content and, if a type-3 digest was recorded, checks its
     * trailing length word against the file layout. Any signer that fails aborts the whole call
     * with an exception, so a returned result means every signer passed.
     */
    public static ApkVerifyResult verify(RandomAccessFile file, ApkSigningBlock signingBlock)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            SignatureException, CertificateException, InvalidKeySpecException {

        // Keyed by digest type (1, 2 or 3 from verifySigner); a later signer with the same type
        // overwrites the earlier value.
        Map<Integer, byte[]> signatureDigestMap = new HashMap<>();
        List<X509Certificate[]> signerCertificates = new ArrayList<>();
        // The certificate factory is created once and shared by every signer parsed below.
        CertificateFactory certificateFactory = CertificateFactory.getInstance(
                decrypt_string.decrypt(new int[]{61326, 214, 160, 187, 190, 183})
        );

        // The stored value is itself length-prefixed; its inner slice is a sequence of
        // length-prefixed signer records, consumed one per loop pass until none remain.
        ByteBuffer signingBlockContent = ApkBufferReader.getLengthPrefixedSlice(signingBlock.signingBlockContent);
        while (signingBlockContent.hasRemaining()) {
            X509Certificate[] certificates = verifySigner(ApkBufferReader.getLengthPrefixedSlice(signingBlockContent), signatureDigestMap, certificateFactory);


            signerCertificates.add(certificates);
        }

        byte[] digest = null;

        // Only digest type 3 gets the layout check and is returned; types 1 and 2 are recorded but
        // not read here.
        if (signatureDigestMap.containsKey(3)) {
            byte[] signatureBlockDigest = signatureDigestMap.get(3);
            long offsetToSigner = file.length();

            // A type-3 entry must be exactly 40 bytes: a 32-byte digest followed by an 8-byte
            // little-endian length.
            if (signatureBlockDigest.length != 40) {
                String errorMsg = new StringBuilder(
                        decrypt_string.decrypt(new int[]{
                                4516, 242, 193, 214, 205, 208, 221, 132, 192, 205, 195, 193, 215, 208,
                                132, 215, 205, 222, 193, 132, 205, 215, 132, 211, 214, 203, 202, 195, 158, 132
                        })
                ).append(signatureBlockDigest.length).toString();

                throw new SecurityException(errorMsg);
            }

            // Position 32 skips the digest so getLong reads the trailing length word.
            ByteBuffer buffer = ByteBuffer.wrap(signatureBlockDigest).order(ByteOrder.LITTLE_ENDIAN);
            buffer.position(32);

            // The expected length is the file size minus the signing block's size, that is all
            // bytes except the block; a 10000-byte file with the block at 8000 and the central
            // directory at 9000 gives 10000 - 1000 = 9000, which bytes 32 to 39 must hold.
            offsetToSigner -= (signingBlock.centralDirOffset - signingBlock.signingBlockOffset);
            long parsedOffset = buffer.getLong();

            if (parsedOffset != offsetToSigner) {
                throw new SecurityException(
                        decrypt_string.decrypt(new int[]{
                                29296, 49, 32, 59, 80, 19, 31, 30, 4, 21, 30, 4, 80, 3, 25, 10, 21, 80,
                                20, 25, 20, 80, 30, 31, 4, 80, 6, 21, 2, 25, 22, 9
                        })
                );
            }

            // Bytes 0 to 31 become the returned digest; the length word is dropped.
            digest = Arrays.copyOfRange(signatureBlockDigest, 0, 32);
        }

        return new ApkVerifyResult(
                signerCertificates.toArray(new X509Certificate[signerCertificates.size()][]),
                digest
        );
    }


    /**
     * Reads the signing block from disk and returns an instance holding its SIG_BLOCK_ID value;
     * each framing check that fails throws IOException, so a returned instance always has matching
     * header and footer sizes.
     */
    public static ApkSigningBlock parse(RandomAccessFile randomAccessFile) throws IOException {
        // findEocd returns the EOCD record and its file offset, or null when none is found.
        Pair<ByteBuffer, Long> eocd = ZipEocdLocator.findEocd(randomAccessFile);
        if (eocd == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{
                26842, 148, 181, 174, 250, 187, 180, 250, 155, 138, 145, 250, 188, 179, 182, 191, 224, 250,
                128, 147, 138, 250, 159, 180, 190, 250, 181, 188, 250, 153, 191, 180, 174, 168, 187, 182,
                250, 158, 179, 168, 191, 185, 174, 181, 168, 163, 250, 168, 191, 185, 181, 168, 190, 250,
                180, 181, 174, 250, 188, 181, 175, 180, 190
            }));
        }
        ByteBuffer eocdBuffer = eocd.first;
        long eocdOffset = eocd.second;
        boolean zip64 = false;

        // A ZIP64 end of central directory locator sits 20 bytes before the EOCD record
        if (eocdOffset - 20 >= 0L) {
            randomAccessFile.seek(eocdOffset - 20L);
            // RandomAccessFile.readInt reads big-endian, so the constant is compared in the byte
            // order it has on disk.
            zip64 = randomAccessFile.readInt() == 0x504b0607;
        }

        // ZIP64 archives are rejected outright instead of being parsed.
        if (zip64) {
            throw new IOException(decrypt_string.decrypt(new int[]{
                61307, 33, 50, 43, 77, 79, 91, 58, 43, 48, 91, 21, 20, 15, 91, 8, 14, 11, 11, 20, 9, 15, 30, 31
            }));
        }

        long centralDirOffset = ZipEocdLocator.getCdOffset(eocdBuffer);
        // The central directory must start no later than the EOCD record and, per the next check,
        // end exactly where that record begins, so no bytes sit between them.
        if (centralDirOffset > eocdOffset) {
            throw new IOException(new StringBuilder(decrypt_string.decrypt(new int[]{
                26627, 89, 74, 83, 35, 64, 102, 109, 119, 113, 98, 111, 35, 71, 106, 113, 102, 96, 119,
                108, 113, 122, 35, 108, 101, 101, 112, 102, 119, 35, 108, 118, 119, 35, 108, 101,
                35, 113, 98, 109, 100, 102, 57, 35
            })).append(centralDirOffset).append(decrypt_string.decrypt(new int[]{
                29006, 96, 110, 20, 7, 30, 110, 11, 32, 42, 110, 33, 40, 110, 13, 43, 32, 58, 60, 47, 34,
                110, 10, 39, 60, 43, 45, 58, 33, 60, 55, 110, 33, 40, 40, 61, 43, 58, 116, 110
            })).append(eocdOffset).toString());
        }

        if (ZipEocdLocator.getCdSize(eocdBuffer) + centralDirOffset != eocdOffset) {
            throw new IOException(decrypt_string.decrypt(new int[]{
                48773, 223, 204, 213, 165, 198, 224, 235, 241, 247, 228, 233, 165, 193, 236, 247, 224,
                230, 241, 234, 247, 252, 165, 236, 246, 165, 235, 234, 241, 165, 236, 232, 232, 224,
                225, 236, 228, 241, 224, 233, 252, 165, 227, 234, 233, 233, 234, 242, 224, 225, 165,
                231, 252, 165, 192, 235, 225, 165, 234, 227, 165, 198, 224, 235, 241, 247, 228, 233,
                165, 193, 236, 247, 224, 230, 241, 234, 247, 252
            }));
        }

        // At least 32 bytes must precede the central directory: 24 for the footer read below plus
        // the 8-byte size field at the start of the block.
        if (centralDirOffset < 32L) {
            throw new IOException(new StringBuilder(decrypt_string.decrypt(new int[]{
                55875, 2, 19, 8, 99, 55, 44, 44, 99, 48, 46, 34, 47, 47, 99, 37, 44, 49, 99, 2, 19, 8,
                99, 16, 42, 36, 45, 42, 45, 36, 99, 1, 47, 44, 32, 40, 109, 99, 25, 10, 19, 99, 0, 38,
                45, 55, 49, 34, 47, 99, 7, 42, 49, 38, 32, 55, 44, 49, 58, 99, 44, 37, 37, 48, 38, 55,
                121, 99
            })).append(centralDirOffset).toString());
        }

        // Footer of the signing block: size (8 bytes) followed by the 16-byte magic
        ByteBuffer buffer = ByteBuffer.allocate(24);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // The footer is the last 24 bytes before the central directory.
        randomAccessFile.seek(centralDirOffset - buffer.capacity());
        randomAccessFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        // Bytes 8 to 23 must hold the two expected magic words, compared as little-endian longs.
        if (buffer.getLong(8) != 2334950737559900225L || buffer.getLong(16) != 3617552046287187010L) {
            throw new IOException(decrypt_string.decrypt(new int[]{
                2089, 103, 70, 9, 104, 121, 98, 9, 122, 64, 78, 71, 64, 71, 78, 9, 107, 69, 70, 74, 66,
                9, 75, 76, 79, 70, 91, 76, 9, 115, 96, 121, 9, 106, 76, 71, 93, 91, 72, 69, 9, 109, 64,
                91, 76, 74, 93, 70, 91, 80
            }));
        }

        long footerBlockSize = buffer.getLong(0);
        // The size field counts every byte after itself, so it must at least cover the 24-byte
        // footer, and the upper bound 2147483639 keeps size + 8 within Integer.MAX_VALUE for the
        // int cast below.
        if (footerBlockSize < buffer.capacity() || footerBlockSize > 2147483639L) {
            throw new IOException(new StringBuilder(decrypt_string.decrypt(new int[]{
                446, 255, 238, 245, 158, 237, 215, 217, 208, 215, 208, 217, 158, 252, 210, 209, 221,
                213, 158, 205, 215, 196, 219, 158, 209, 203, 202, 158, 209, 216, 158, 204, 223, 208,
                217, 219, 132, 158
            })).append(footerBlockSize).toString());
        }

        // Adding the 8-byte leading size field gives the whole block; a size of 4088 gives a
        // 4096-byte block, which with the central directory at 8192 starts at 4096.
        int blockSize = (int)(footerBlockSize + 8);
        long signingBlockOffset = centralDirOffset - blockSize;
        if (signingBlockOffset < 0L) {
            throw new IOException(new StringBuilder(decrypt_string.decrypt(new int[]{
                28460, 109, 124, 103, 12, 127, 69, 75, 66, 69, 66, 75, 12, 110, 64, 67, 79, 71, 12,
                67, 74, 74, 95, 73, 88, 12, 67, 89, 88, 12, 67, 74, 12, 94, 77, 66, 75, 73, 22, 12
            })).append(signingBlockOffset).toString());
        }

        // The whole block, including both size fields and the magic, is read into one in-memory
        // buffer.
        buffer = ByteBuffer.allocate(blockSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        randomAccessFile.seek(signingBlockOffset);
        randomAccessFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        long headerBlockSize = buffer.getLong(0);
        // The leading size field must equal the footer's, so a footer that points at unrelated
        // bytes is rejected.
        if (headerBlockSize != footerBlockSize) {
            throw new IOException(new StringBuilder(decrypt_string.decrypt(new int[]{
                26413, 108, 125, 102, 13, 126, 68, 74, 67, 68, 67, 74, 13, 111, 65, 66, 78, 70, 13, 94, 68,
                87, 72, 94, 13, 68, 67, 13, 69, 72, 76, 73, 72, 95, 13, 76, 67, 73, 13, 75, 66, 66, 89, 72,
                95, 13, 73, 66, 13, 67, 66, 89, 13, 64, 76, 89, 78, 69, 23, 13
            })).append(headerBlockSize).append(decrypt_string.decrypt(new int[]{8537, 121, 47, 42, 121}))
                .append(footerBlockSize).toString());
        }

        Pair<ByteBuffer, Long> sigBlock = Pair.create(buffer, signingBlockOffset);
        ByteBuffer sigBlockBuffer = sigBlock.first;
        long sigOffset = sigBlock.second;
        // Looks up the entry whose ID is SIG_BLOCK_ID in the in-memory block; its value becomes
        // signingBlockContent.
        ByteBuffer sigId = ApkBufferReader.findIdValue(sigBlockBuffer, SIG_BLOCK_ID);

        return new ApkSigningBlock(sigId, sigOffset, centralDirOffset, eocdOffset, eocdBuffer);
    }

    /**
     * Walks a buffer of length-prefixed entries, reading each entry's int ID and, for
     * PADDING_BLOCK_ID, one more int; nothing is kept, so its only effect is to throw when an
     * entry is too short to hold those ints.
     */
    private static void skipPaddingBlocks(ByteBuffer buffer) throws IOException {
        while (buffer.hasRemaining()) {
            ByteBuffer paddingBlock = ApkBufferReader.getLengthPrefixedSlice(buffer);
            int blockId = paddingBlock.getInt();
            if (blockId == PADDING_BLOCK_ID) {
                paddingBlock.getInt();
            }
        }
    }

    /**
     * Checks one signer record made of a signed-data section, a signature list and an encoded
     * public key. Only the first signature in the list is checked, and only the first digest in
     * the signed data is recorded, into signatureDigestMap under a type derived from the signature
     * algorithm ID. Returns the signer's certificates after confirming the first one carries the
     * same public key.
     */
    private static X509Certificate[] verifySigner(ByteBuffer signedData, Map<Integer, byte[]> signatureDigestMap, CertificateFactory certificateFactory)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, CertificateException, InvalidKeySpecException {
        ByteBuffer signedDataSection = ApkBufferReader.getLengthPrefixedSlice(signedData);
        ByteBuffer signaturesSection = ApkBufferReader.getLengthPrefixedSlice(signedData);
        byte[] publicKeyBytes = ApkBufferReader.getLengthPrefixedBytes(signedData);

        ByteBuffer firstSignature = ApkBufferReader.getLengthPrefixedSlice(signaturesSection);
        // The algorithm ID chooses the key algorithm, the signature algorithm name, optional PSS
        // parameters and the digest type in three separate switches; an ID missing from any of
        // them throws IllegalArgumentException with the ID in hex.
        int sigAlgorithmId = firstSignature.getInt();
        byte[] digestBytes = ApkBufferReader.getLengthPrefixedBytes(firstSignature);

        String prefix = decrypt_string.decrypt(new int[]{1034,95,100,97,100,101,125,100,42,121,99,109,100,107,126,127,120,111,42,107,102,109,101,120,99,126,98,103,48,42,58,114});
        String sigAlgName = "";
        String pubKeyAlgName = "";

        // IDs 513, 514 and 1059 share one key algorithm, 769 and 1061 another, and 1057 together
        // with 257 to 260 a third.
        switch (sigAlgorithmId) {
            case 513:
            case 514:
            case 1059:
                pubKeyAlgName = decrypt_string.decrypt(new int[]{51644, 249, 255});
                break;

            case 769:
            case 1061:
                pubKeyAlgName = decrypt_string.decrypt(new int[]{22044, 88, 79, 93});
                break;

            case 1057:
                pubKeyAlgName = decrypt_string.decrypt(new int[]{55646, 12, 13, 31});
                break;

            default:
                switch (sigAlgorithmId) {
                    case 257:
                    case 258:
                    case 259:
                    case 260:
                        pubKeyAlgName = decrypt_string.decrypt(new int[]{55646, 12, 13, 31});
                        break;
                    default:
                        throw new IllegalArgumentException(prefix + Long.toHexString(sigAlgorithmId));
                }
        }

        // Only IDs 257 and 258 set PSS parameters, with 32- and 64-byte salts and a trailer field
        // of 1; every other ID verifies without extra parameters.
        PSSParameterSpec pssParams = null;

        switch (sigAlgorithmId) {
            case 513:
                sigAlgName = decrypt_string.decrypt(new int[]{61488, 99, 120, 113, 2, 5, 6, 71, 89, 68, 88, 117, 115, 116, 99, 113});
                break;
            case 514:
                sigAlgName = decrypt_string.decrypt(new int[]{56523, 152, 131, 138, 254, 250, 249, 188, 162, 191, 163, 142, 136, 143, 152, 138});
                break;
            case 769:
                sigAlgName = decrypt_string.decrypt(new int[]{4565, 134, 157, 148, 231, 224, 227, 162, 188, 161, 189, 145, 134, 148});
                break;
            case 1057:
                sigAlgName = decrypt_string.decrypt(new int[]{11557, 118, 109, 100, 23, 16, 19, 82, 76, 81, 77, 119, 118, 100});
                break;
            case 1059:
                sigAlgName = decrypt_string.decrypt(new int[]{61488, 99, 120, 113, 2, 5, 6, 71, 89, 68, 88, 117, 115, 116, 99, 113});
                break;
            case 1061:
                sigAlgName = decrypt_string.decrypt(new int[]{4565, 134, 157, 148, 231, 224, 227, 162, 188, 161, 189, 145, 134, 148});
                break;
            default:
                switch (sigAlgorithmId) {
                    case 257:
                        pssParams = new PSSParameterSpec(decrypt_string.decrypt(new int[]{56505, 234, 241, 248, 148, 139, 140, 143}), decrypt_string.decrypt(new int[]{44827, 86, 92, 93, 42}), MGF1ParameterSpec.SHA256, 32, 1);
                        sigAlgName = decrypt_string.decrypt(new int[]{13441, 210, 201, 192, 179, 180, 183, 246, 232, 245, 233, 211, 210, 192, 174, 209, 210, 210});
                        break;
                    case 258:
                        pssParams = new PSSParameterSpec(decrypt_string.decrypt(new int[]{27182, 125, 102, 111, 3, 27, 31, 28}), decrypt_string.decrypt(new int[]{43627, 38, 44, 45, 90}), MGF1ParameterSpec.SHA512, 64, 1);
                        sigAlgName = decrypt_string.decrypt(new int[]{2518, 133, 158, 151, 227, 231, 228, 161, 191, 162, 190, 132, 133, 151, 249, 134, 133, 133});
                        break;
                    case 259:
                        sigAlgName = decrypt_string.decrypt(new int[]{11557, 118, 109, 100, 23, 16, 19, 82, 76, 81, 77, 119, 118, 100});
                        break;
                    case 260:
                        sigAlgName = decrypt_string.decrypt(new int[]{23684, 215, 204, 197, 177, 181, 182, 243, 237, 240, 236, 214, 215, 197});
                        break;
                    default:
                        throw new IllegalArgumentException(prefix + Long.toHexString(sigAlgorithmId));
                }
        }

        Pair<String, PSSParameterSpec> sigPair = Pair.create(sigAlgName, pssParams);
        String sigAlgorithm = sigPair.first;
        AlgorithmParameterSpec sigParams = sigPair.second;

        KeyFactory keyFactory = KeyFactory.getInstance(pubKeyAlgName);
        PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        Signature signature = Signature.getInstance(sigAlgorithm);
        signature.initVerify(publicKey);
        if (sigParams != null) {
            signature.setParameter(sigParams);
        }
        // update consumes signedDataSection up to its limit, so the signature covers the whole
        // signed-data section exactly as stored.
        signature.update(signedDataSection);
        if (!signature.verify(digestBytes)) {
            throw new SecurityException(sigAlgorithm + " signature did not verify");
        }

        // clear() resets position to 0 and limit to capacity, rewinding the section so its fields
        // can be parsed after being hashed.
        signedDataSection.clear();
        // The signed data holds, in order, a digests sequence, a certificates sequence and an
        // additional-attributes sequence, each length-prefixed.
        ByteBuffer digestsSection = ApkBufferReader.getLengthPrefixedSlice(signedDataSection);

        List<Integer> digestAlgorithms = new ArrayList<>();
        // Only the first digest item is read; its own algorithm ID is read, but the stored digest
        // type comes from the signature algorithm ID below.
        ByteBuffer digestItem = ApkBufferReader.getLengthPrefixedSlice(digestsSection);
        digestAlgorithms.add(digestItem.getInt());

        byte[] digestValue = ApkBufferReader.getLengthPrefixedBytes(digestItem);

        int digestType;
        // Digest type: 513, 259, 769 and 257 give 1; 514, 260 and 258 give 2; 1057, 1059 and 1061
        // give 3, the type verify checks against the file layout.
        switch (sigAlgorithmId) {
            case 513:
            case 259:
                digestType = 1;
                break;
            case 514:
            case 260:
                digestType = 2;
                break;
            case 769:
                digestType = 1;
                break;
            case 257:
                digestType = 1;
                break;
            case 258:
                digestType = 2;
                break;
            case 1057:
            case 1059:
            case 1061:
                digestType = 3;
                break;
            default:
                throw new IllegalArgumentException(prefix + Long.toHexString(sigAlgorithmId));
        }

        signatureDigestMap.put(digestType, digestValue);

        // This slice holds the certificates sequence; each entry is an encoded certificate parsed
        // with the factory built in verify.
        digestsSection = ApkBufferReader.getLengthPrefixedSlice(signedDataSection);
        List<SignerCertificate> certificates = new java.util.ArrayList<>();
        X509Certificate firstCertificate = null;

        while (digestsSection.hasRemaining()) {
            byte[] certBytes = ApkBufferReader.getLengthPrefixedBytes(digestsSection);
            X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(certBytes));
            if (firstCertificate == null) {
                firstCertificate = certificate;
            }
            certificates.add(new SignerCertificate(certificate, certBytes));
        }

        // A signer with an empty certificate list is rejected.
        if (firstCertificate == null) {
            throw new SecurityException("No certificates listed");
        }
        // The encoded public key from the signer record must match the first certificate's key
        // byte for byte, tying the verified signature to that certificate.
        if (!Arrays.equals(publicKeyBytes, firstCertificate.getPublicKey().getEncoded())) {
            throw new SecurityException("Public key mismatch between certificate and signature record");
        }

        // The additional-attributes section must still hold well-formed entries even though no
        // attribute values are kept.
        ByteBuffer additionalAttributes = ApkBufferReader.getLengthPrefixedSlice(signedDataSection);
        skipPaddingBlocks(additionalAttributes);

        return certificates.toArray(new X509Certificate[0]);
    }

}
