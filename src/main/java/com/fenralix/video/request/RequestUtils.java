package com.fenralix.video.request;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class RequestUtils {
    /**
     * MD5, in lower-case hex, of the query's and body's pairs sorted by name and joined as
     * "a=1&b=2&key=KEY". Pairs with a null value are left out, as they are not sent.
     */
    public static String createSign(Map<String, Object> query, Map<String, Object> body, String key) {
        TreeMap<String, Object> pairs = new TreeMap<>(query);
        pairs.putAll(body);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> pair : pairs.entrySet()) {
            if (pair.getValue() != null) {
                text.append(pair.getKey()).append('=').append(pair.getValue()).append('&');
            }
        }
        text.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
