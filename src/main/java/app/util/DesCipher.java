/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding and carries the
 * ciphertext as Base64 text. Both methods build the same key and IV from fixed strings, so a value
 * from encrypt turns back into the original string through decrypt.
 */
package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
    public static String decrypt(String data) throws Exception {
        String secretKey = "YOUR_24_BYTE_SECRET_KEY_";
        String iv = "01234567";
        // DESedeKeySpec needs at least 24 key bytes and throws InvalidKeyException with fewer;
        // getBytes here uses the platform charset.
        DESedeKeySpec dks = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("deSede");
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // CBC needs an IV of 8 bytes, the DES block size.
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key, ips);
        // Base64.DEFAULT accepts the line breaks that encodeToString with DEFAULT inserts; bad
        // Base64 or a bad padding block makes this call throw.
        byte[] returnByte = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return (new String(returnByte, "utf-8"));
    }

    public static String encrypt(String data) throws Exception {
        String secretKey = "YOUR_24_BYTE_SECRET_KEY_";
        String iv = "01234567";
        DESedeKeySpec dks = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("deSede");
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, ips);
        byte[] returnByte = cipher.doFinal(data.getBytes("utf-8"));
        return Base64.encodeToString(returnByte, Base64.DEFAULT);
    }
}
