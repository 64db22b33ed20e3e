/*
 * Request encoding of the SDK protocol. encode encodes one value for the wire as Base64 of its UTF-8
 * text, decodeToHex turns such a value back into the lowercase hex of that text, and sign is the
 * request's sign: the MD5 hex of "key=value&..." over the keys in sorted order.
 */
package com.cyvifen.sdk.utils;

import com.cyvifen.StringComparator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EncryptUtils {

    public static String encode(String value) {
        return Base64.getEncoder().encodeToString((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
    }

    public static String decodeToHex(String encoded) {
        return hex(Base64.getDecoder().decode(encoded.trim()));
    }

    @SuppressWarnings("unchecked")
    public static String sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys, new StringComparator());
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key).append('=').append(params.get(key) == null ? "" : params.get(key)).append('&');
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
