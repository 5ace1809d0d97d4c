/*
 * Extracts signer certificates from a signing block: readSignatures locates the block by its id
 * through ByteBufferReader.findBlock, and parseSignatures walks the signer entries in it. Each
 * signer yields a Signature2 holding the first certificate's subject DN text and its raw encoded
 * bytes. A structural error anywhere makes the whole result null, while a certificate that fails
 * to decode gives a null entry in the list.
 */
package com.bytedance.sdk.component.panglearmor.certificate;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;
import com.bytedance.sdk.component.panglearmor.apkinfo.Signature2;
import com.bytedance.sdk.component.panglearmor.verify.signing.model.SigningBlockInfo;
import com.bytedance.sdk.component.panglearmor.certificate.ByteBufferReader;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * 证书信息解析类.
 */
public class CertificateParser {

  public static List<Signature2> readSignatures(DataSource apkDataSource,
      SigningBlockInfo signingBlockInfo) throws Exception {
    // 按 id (0x7109871a) 查找签名块
    ByteBuffer apkSignatureSchemeBlock =
        ByteBufferReader.findBlock(apkDataSource, signingBlockInfo, 1896449818).block;
    return parseSignatures(apkSignatureSchemeBlock);
  }

  public static List<Signature2> parseSignatures(ByteBuffer apkSignatureSchemeBlock) {
    ByteBuffer signers;
    try {
      signers = ByteBufferReader.getLengthPrefixedSlice(apkSignatureSchemeBlock);
    } catch (Exception e) {
      return null;
    }
    // An empty signer sequence is reported as null, not as an empty list.
    if (!signers.hasRemaining()) {
      return null;
    }
      List<Signature2> signatures = new ArrayList<>();
    while (signers.hasRemaining()) {
      ByteBuffer signer = null;
      try {
        signer = ByteBufferReader.getLengthPrefixedSlice(signers);
        Signature2 signature = parseSignature(signer);
        signatures.add(signature);
      } catch (Exception e) {
        return null;
      }
    }
    return signatures;
  }


  @DungeonFlag
  private static Signature2 parseSignature(ByteBuffer signer) throws
      Exception {
    ByteBuffer signedData = ByteBufferReader.getLengthPrefixedSlice(signer);

    // 把数据全取出来
    byte[] data = new byte[signedData.remaining()];
    // get moves the position to the limit; the flip and position(0) that follow rewind it so the
    // next reads start at the beginning of the signed data.
    signedData.get(data);
    ((Buffer) signedData).flip();
    ((Buffer) signedData).position(0);
    // 跳过第一段数据
    ByteBufferReader.getLengthPrefixedSlice(signedData);
    // Read after the first section, so this slice holds the certificate sequence.
    ByteBuffer certificatesBytes = ByteBufferReader.getLengthPrefixedSlice(signedData);
    // 只取第一个证书
    byte[] signerCertBytesA = ByteBufferReader.readLengthPrefixedBytes(certificatesBytes);
    ByteArrayInputStream is = new ByteArrayInputStream(signerCertBytesA);

    int[] s = {0xAC74, 0x2C, 0x5A, 0x41, 0x44, 0x4D};
    String certificateType = decrypt_string.decrypt(s);
    X509Certificate result;
    // Any failure in getting the factory or decoding returns null, which parseSignatures adds to
    // its list as a null element.
    try {
      final CertificateFactory certificateFactory =
              CertificateFactory.getInstance(certificateType);
      result = (X509Certificate) certificateFactory.generateCertificate(is);
    } catch (Exception ignored) {
      return null;
    }
    // The subject DN goes through String.valueOf, and the bytes kept are exactly those read from
    // the block, not a re-encoding of the parsed certificate.
    return new Signature2(String.valueOf(result.getSubjectDN()), signerCertBytesA);
  }
}
