/*
 * Creates RSA key pairs and signs and checks strings with them, passing keys and signatures around
 * as Base64 text. generateKeys returns a two-entry map, which getPublicKey and getPrivateKey turn
 * into Base64 strings. Those strings are what verify (public key, X.509) and sign (private key,
 * PKCS#8) parse back into keys. Every algorithm name and map key used by the methods is obtained
 * at run time from decrypt_string.decrypt. Failures in sign and verify are printed and reported as
 * null or false rather than thrown.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class RSAUtils {
    public static final String KEY_ALGORITHM = "RSA";
    private static final String PUBLIC_KEY = "RSAPublicKey";
    /**
     * 非对称密钥中的私钥
     */
    private static final String PRIVATE_KEY = "RSAPrivateKey";
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";

    /**
     * 随机生成密钥对
     *
     */
    public static Map<String, Object> generateKeys() throws Exception {
        // 实例化
        KeyPairGenerator  keyPairGenerator  = KeyPairGenerator.getInstance(decrypt_string.decrypt(new int[]{50434, 80, 81, 67}));
        // Fixes the modulus at 2048 bits; the casts below throw ClassCastException if the
        // generator does not produce RSA keys.
        keyPairGenerator.initialize(2048);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        Map<String, Object> keys = new HashMap<String, Object>(2);
        // Entry keys come from decrypt_string.decrypt, and getPublicKey and getPrivateKey find
        // these entries only if their own decrypted lookup keys equal the ones produced here.
        keys.put(decrypt_string.decrypt(new int[]{54917, 215, 214, 196, 213, 240, 231, 233, 236, 230, 206, 224, 252}),
                publicKey);
        keys.put(decrypt_string.decrypt(new int[]{5864, 186, 187, 169, 184, 154, 129, 158, 137, 156, 141, 163, 141, 145}),
                privateKey);
        return keys;
    }
    /**
     * 校验数字签名
     */
    public static boolean verify(String data, String sign, String publicKeyStr,
                                 String charset) {
        PublicKey publicKey = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{32765, 175, 174, 188}));
            // The public key string must be Base64 of an X.509-encoded key, as getPublicKey
            // produces; any failure here returns false before the signature is looked at.
            byte[] encodedKey = Base64.decode(publicKeyStr);
            publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            Signature signature = Signature
                    .getInstance(decrypt_string.decrypt(new int[]{20170, 135, 142, 255, 189, 163, 190, 162, 152, 153, 139}));
            signature.initVerify(publicKey);
            // Must use the same charset as sign, or the bytes differ and verification fails; an
            // unknown charset or null data throws, is caught and ends as false.
            signature.update(data.getBytes(charset));
            return signature.verify(Base64.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 数字签名
     *
     */
    public static String sign(String data, String privateKeyStr, String charset) {
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = null;
        try {
            // Expects Base64 of a PKCS#8-encoded private key, the form getPrivateKey returns; each
            // of the three stages returns null on its own failure.
            pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKeyStr));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        PrivateKey privateKey = null;
        try {
            KeyFactory keyf = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{29651, 129, 128, 146}));
            privateKey = keyf.generatePrivate(pkcs8EncodedKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            Signature signature = Signature
                    .getInstance(decrypt_string.decrypt(new int[]{50496, 13, 4, 117, 55, 41, 52, 40, 18, 19, 1}));
            signature.initSign(privateKey);
            signature.update(data.getBytes(charset));
            // The raw signature bytes are Base64-encoded so verify can decode them from its sign
            // argument.
            return Base64.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /** 得到私钥字符串 **/
    public static String getPrivateKey(Map<String, Object> keys)
            throws Exception {
        // A missing entry leaves key null, so getEncoded throws NullPointerException instead of
        // the method returning null.
        Key key = (Key) keys.get(decrypt_string.decrypt(new int[]{14539, 153, 152, 138, 155, 185, 162, 189,
                170, 191, 174, 128, 174, 178}));
        // A JCA private key encodes as PKCS#8 bytes, matching what sign parses.
        return Base64.encode(key.getEncoded());
    }
    /** 得到公钥字符串 **/
    public static String getPublicKey(Map<String, Object> keys)
            throws Exception {
        Key key = (Key) keys.get(decrypt_string.decrypt(new int[]{28783, 61, 60, 46, 63, 26, 13, 3, 6, 12,
                36, 10, 22}));
        // A public key encodes as X.509 bytes, the format verify expects.
        return Base64.encode(key.getEncoded());
    }
}
