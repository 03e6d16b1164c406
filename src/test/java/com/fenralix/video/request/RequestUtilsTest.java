/*
 * Checks the request signature that RequestUtils.createSign builds from a query map, a body map
 * and a key, by comparing it with an MD5 hex digest computed here.
 */
package com.fenralix.video.request;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class RequestUtilsTest {
    private static String md5(String text) throws Exception {
        // %032x pads with leading zeros, so a digest whose first byte is small still gives 32 hex
        // digits.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Pairs sorted by name, query and body together, null values left out, the key last. */
    @Test
    public void signsSortedPairsAndKey() throws Exception {
        Map<String, Object> query = new HashMap<>();
        query.put("start", "");
        query.put("channel_id", 3);
        query.put("lang", null);
        Map<String, Object> body = new HashMap<>();
        body.put("b", "繁花");
        // Worked case: lang is null and left out, start stays with an empty value, and channel_id
        // 3 is written as text. b sorts first and key=k comes last.
        assertEquals(md5("b=繁花&channel_id=3&start=&key=k"), RequestUtils.createSign(query, body, "k"));
    }
}
