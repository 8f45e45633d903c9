/*
 * Wraps the standard Java RSA APIs: generating 1024-bit key pairs, exporting keys as Base64 text,
 * signing and verifying, and encrypting or decrypting byte arrays with either key. Keys pass
 * between methods as Base64 strings, public keys in X.509 encoding and private keys in PKCS#8,
 * which is what getEncoded yields for generated keys, so encodePublicKey and encodePrivateKey feed
 * straight into the other methods. Data longer than one RSA block is split into chunks that are
 * each processed separately and then concatenated.
 */
package com.beldaza.utils;

import java.io.ByteArrayOutputStream;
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

import javax.crypto.Cipher;

public class RsaUtil {

    public static final String ALGORITHM = "RSA";

    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";

    /**
     * Also fixes the block limits below: a 1024-bit modulus is 128 bytes.
     */
    private static final int KEY_SIZE = 1024;

    /**
     * Map keys shared by the key generators and the encode methods; each generated map holds
     * exactly these two entries.
     */
    private static final String PUBLIC_KEY_NAME = "RSAPublicKey";

    private static final String PRIVATE_KEY_NAME = "RSAPrivateKey";
    /**
     * RSA最大加密明文大小
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * RSA最大解密密文大小
     */
    private static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * 解析BASE64字符串
     *
     * @param input
     * @return
     * @throws Exception
     */
    public static byte[] decodeBase64(String input) throws Exception {
        // Every Base64 conversion here goes through Base64Utils, so key strings must match its
        // encoding.
        return Base64Utils.decode(input);
    }

    /**
     * BASE64编码
     *
     * @param bytes
     * @return
     * @throws Exception
     */
    public static String encodeBase64(byte[] bytes) throws Exception {
        return Base64Utils.encode(bytes);
    }

    /**
     * 获取密钥
     *
     * @return 公钥-私钥Map
     * @throws Exception
     */
    public static Map<String, Object> generateKeyMap() throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(ALGORITHM);
        // No SecureRandom is passed, so the provider's default source of randomness is used.
        keyPairGen.initialize(KEY_SIZE);
        KeyPair keyPair = keyPairGen.generateKeyPair();

        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        // Capacity 2 matches the two entries; values are typed Object, so readers cast them to
        // Key.
        Map<String, Object> keyMap = new HashMap<String, Object>(2);

        keyMap.put(PUBLIC_KEY_NAME, publicKey);
        keyMap.put(PRIVATE_KEY_NAME, privateKey);
        return keyMap;
    }

    /**
     * 获取密钥(seed 未被使用)
     *
     * @param seed
     * @return 公钥-私钥Map
     * @throws Exception
     */
    public static Map<String, Object> generateKeyMapWithSeed(String seed)
            throws Exception {
        // Takes the same steps as generateKeyMap, so each call yields a fresh random pair.
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(ALGORITHM);
        keyPairGen.initialize(KEY_SIZE);
        KeyPair keyPair = keyPairGen.generateKeyPair();

        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        Map<String, Object> keyMap = new HashMap<String, Object>(2);

        keyMap.put(PUBLIC_KEY_NAME, publicKey);
        keyMap.put(PRIVATE_KEY_NAME, privateKey);
        return keyMap;
    }

    /**
     * 用RSA算法对数据签名
     *
     * @param data
     *            目标
     * @param privateKey
     *            私钥
     * @return
     * @throws Exception
     */
    public static String sign(byte[] data, String privateKey) throws Exception {
        // The private key string must be Base64 of a PKCS#8 encoding, as encodePrivateKey
        // produces; otherwise generatePrivate throws.
        byte[] keyBytes = decodeBase64(privateKey);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
        // The signature algorithm must match the one used in verify, or verification fails.
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(privateK);
        signature.update(data);
        return encodeBase64(signature.sign());
    }

    /**
     * 校验签名
     *
     * @param sign
     *            签名数据
     * @param publicKey
     *            公钥
     * @param signatureBase64
     *            签名
     * @return
     * @throws Exception
     */
    public static boolean verify(byte[] sign, String publicKey,
            String signatureBase64) throws Exception {
        byte[] keyBytes = decodeBase64(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicK = keyFactory.generatePublic(keySpec);
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(publicK);
        // The bytes passed as sign are the message being checked; the signature itself comes
        // Base64-decoded from signatureBase64.
        signature.update(sign);
        // Returns false when the data or key does not match the signature; malformed key text
        // throws instead.
        return signature.verify(decodeBase64(signatureBase64));
    }

    /**
     * 用私钥解密
     *
     * @param encryptedData
     *            密文
     * @param privateKey
     *            私钥
     * @return
     * @throws Exception
     */
    public static byte[] decryptWithPrivateKey(byte[] encryptedData,
            String privateKey) throws Exception {
        byte[] keyBytes = decodeBase64(privateKey);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        Key privateK = keyFactory.generatePrivate(pkcs8KeySpec);
        // The same cipher object is reused for every block, since doFinal resets it to its
        // initialised state.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.DECRYPT_MODE, privateK);

        // Empty input skips the loop and returns an empty array.
        int inputLen = encryptedData.length;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // Walks the ciphertext in 128-byte blocks with one doFinal per block: 384 bytes give three
        // calls at offsets 0, 128 and 256, and the outputs are appended in order. Input is
        // expected as whole 128-byte blocks, as the encrypt methods produce.
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count rather than incremented, which gives
            // the same sequence 0, 128, 256.
            offSet = MAX_DECRYPT_BLOCK * i;
        }

        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }

    /**
     * 用公钥解密
     *
     * @param encryptedData
     *            密文
     * @param publicKey
     *            公钥
     * @return
     * @throws Exception
     */
    public static byte[] decryptWithPublicKey(byte[] encryptedData,
            String publicKey) throws Exception {
        byte[] keyBytes = decodeBase64(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        Key publicK = keyFactory.generatePublic(x509KeySpec);

        // Decrypting with the public key recovers data encrypted by encryptWithPrivateKey; the
        // block loop matches decryptWithPrivateKey.
        Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1PADDING");
        cipher.init(Cipher.DECRYPT_MODE, publicK);

        int inputLen = encryptedData.length;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = MAX_DECRYPT_BLOCK * i;
        }

        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }

    /**
     * 公钥加密
     *
     * @param data
     * @param publicKey
     * @return
     * @throws Exception
     */
    public static byte[] encryptWithPublicKey(byte[] data, String publicKey)
            throws Exception {
        byte[] keyBytes = decodeBase64(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        Key publicK = keyFactory.generatePublic(x509KeySpec);

        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, publicK);

        int inputLen = data.length;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            // Example: 300 bytes split into 117 + 117 + 66; each chunk becomes one 128-byte block,
            // so the result is 384 bytes.
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = MAX_ENCRYPT_BLOCK * i;
        }

        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

    /**
     * 用私钥加密
     *
     * @param data
     *            目标
     * @param privateKey
     *            私钥
     * @return
     * @throws Exception
     */
    public static byte[] encryptWithPrivateKey(byte[] data, String privateKey)
            throws Exception {
        byte[] keyBytes = decodeBase64(privateKey);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        Key privateK = keyFactory.generatePrivate(pkcs8KeySpec);
        // Encrypting with the private key lets anyone holding the public key reverse it through
        // decryptWithPublicKey.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, privateK);

        int inputLen = data.length;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;

        // Uses the same 117-byte chunking as encryptWithPublicKey, so the output length is 128
        // times the number of chunks.
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = MAX_ENCRYPT_BLOCK * i;
        }

        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

    public static String encodePrivateKey(Map<String, Object> keyMap)
            throws Exception {
        // getEncoded on the private key gives PKCS#8 bytes, which sign and the private-key cipher
        // methods accept after Base64 decoding.
        return RsaUtil.encodeBase64(((Key) keyMap.get(PRIVATE_KEY_NAME))
                .getEncoded());
    }

    public static String encodePublicKey(Map<String, Object> keyMap)
            throws Exception {
        // getEncoded on the public key gives X.509 bytes, matching what verify and the public-key
        // methods expect.
        return RsaUtil.encodeBase64(((Key) keyMap.get(PUBLIC_KEY_NAME))
                .getEncoded());
    }

}
