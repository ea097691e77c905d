/*
 * Hashes strings with SHA-256, renders bytes as hex, and encrypts or decrypts text with AES in CBC
 * mode with PKCS7 padding, plus Base64 helpers for carrying ciphertext as text. Encryption and
 * decryption derive the key identically, so a ciphertext from encrypt can only be read back by
 * decrypt given the same key bytes. Every method that can fail logs a warning and returns null
 * instead of throwing.
 */
package cn.valritor.card.open.util;

import java.security.MessageDigest;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.tomcat.util.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AES加解密算法
 *
 */
public class AESUtil {

    private static final Logger logger = LoggerFactory.getLogger(AESUtil.class);

    private static final String SHA256_NAME = "SHA-256";
    private static final String AES_NAME = "AES";
    /**
     * The PKCS7Padding transformation name is served by the BouncyCastle provider registered in
     * the static block below; the default JCE provider does not recognise that name.
     */
    public static final String ALGORITHM = "AES/CBC/PKCS7Padding";
    private static final String CHARSET_NAME = "UTF-8";
    /**
     * Sixteen ASCII characters, giving the 16-byte IV that AES-CBC requires. The same fixed IV is
     * used for every encryption and decryption.
     */
    public static final String IV = "0000000000000000";

    static {
        // Runs once when the class loads, before any Cipher.getInstance call in this class.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * 计算SHA-256摘要
     *
     * @param licStr
     * @return
     */
    public static byte[] getSHA256Str(String licStr) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(SHA256_NAME);
            messageDigest.update(licStr.getBytes(CHARSET_NAME));
            // The digest is always 32 bytes, which exactly fills the 32-byte key buffer used by
            // encrypt and decrypt.
            return messageDigest.digest();
        } catch (Exception ex) {
            logger.warn("getSHA256Str ERROR.", ex);
        }
        return null;
    }

    /**
     * 字节数组转十六进制字符串
     *
     * @param byteArray
     * @return
     */
    public static String parseByte2HexStr(byte byteArray[]) {
        StringBuffer hexString = new StringBuffer();
        // 遍历字节数组，通过位运算转换成字符放到缓冲区中
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xff turns the signed byte into 0 to 255. For example, byte -1 becomes
            // "ff", and byte 10 becomes "a", which the check below pads to "0a".
            String temp = Integer.toHexString(byteArray[i] & 0xff);
            if (temp.length() == 1) {// 1得到一位的进行补0操作
                hexString.append("0");
            }
            hexString.append(temp);
        }
        return hexString.toString();
    }

    /**
     * AES加密
     *
     * @param data       待加密内容
     * @param cipherText 密钥字节码
     * @return
     */
    public static byte[] encrypt(String data, byte[] cipherText) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // 256 bits gives a 32-byte key buffer, meaning AES-256.
            int blockSize = 256;
            byte[] dataBytes = new byte[blockSize / 8];
            Arrays.fill(dataBytes, (byte) 0);
            // Key bytes longer than 32 are cut to 32, and shorter keys keep the zero fill. For
            // example, a 20-byte key becomes those 20 bytes followed by 12 zero bytes.
            int plaintextLength = cipherText.length;
            if (plaintextLength > dataBytes.length) {
                plaintextLength = dataBytes.length;
            }
            System.arraycopy(cipherText, 0, dataBytes, 0, plaintextLength);
            SecretKeySpec keySpec = new SecretKeySpec(dataBytes, AES_NAME);
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(IV.getBytes(CHARSET_NAME));

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return cipher.doFinal(data.getBytes(CHARSET_NAME));
        } catch (Exception ex) {
            logger.warn("encrypt ERROR.", ex);
        }
        return null;
    }

    /**
     * Mirrors encrypt: the same zero-padded or truncated 32-byte key and the same IV. It returns
     * null when the key differs or the padding is invalid, because doFinal throws and the
     * exception is logged.
     */
    public static String decrypt(byte[] encryptedStr, byte[] cipherText) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            int blockSize = 256;
            byte[] dataBytes = new byte[blockSize / 8];
            Arrays.fill(dataBytes, (byte) 0);
            int plaintextLength = cipherText.length;
            if (plaintextLength > dataBytes.length) {
                plaintextLength = dataBytes.length;
            }
            System.arraycopy(cipherText, 0, dataBytes, 0, plaintextLength);
            SecretKeySpec keySpec = new SecretKeySpec(dataBytes, AES_NAME);
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(IV.getBytes(CHARSET_NAME));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            return new String(cipher.doFinal(encryptedStr), CHARSET_NAME);
        } catch (Exception ex) {
            logger.warn("decrypt ERROR.", ex);
        }
        return null;
    }

    /**
     * Despite the names, this method and the next only Base64-encode and decode; they perform no
     * encryption.
     */
    public static String base64Encrypt(byte[] encryptedStr) {
        return Base64.encodeBase64String(encryptedStr);
    }

    public static byte[] base64Decrypt(String encryptedStr) {
        return Base64.decodeBase64(encryptedStr);
    }
}
