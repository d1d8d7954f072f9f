/*
 * Signs a string with a key as HMAC-MD5 and returns the tag as lowercase hex; key and data are
 * both taken as UTF-8.
 */
package com.galvovex.zhanjiang.security.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signatures: the hex HMAC-MD5 of the request's fields under the app's key.
 */
public class SignUtils {

    public static String sign(String key, String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
            // Two hex digits per byte, e.g. 0x0a becomes "0a", so the 16-byte tag gives 32
            // characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
