package com.jalnodex.cantonese.service;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * Lowercase hex MD5 of the text's UTF-8 bytes, the form the translate service checks; null for
     * null text.
     */
    public static String md5(String input) {
        // Null text gives null rather than throwing, so callers must check the result.
        if (input == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits, so the 16 digest bytes always give 32
                // characters; byte 0x05 becomes "05".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
