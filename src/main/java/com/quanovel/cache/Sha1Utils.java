/*
 * Hashes a string with SHA-1 and returns the 20-byte digest as 40 lowercase hex characters; a null
 * input gives null.
 */
package com.quanovel.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha1Utils {

    public static String sha1(String value) {
        String hashVal = null;

        if (value == null) {
            hashVal = null;
        } else {
            try {
                final MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                // getBytes uses the platform's default charset, so the hash of non-ASCII text
                // depends on that charset.
                sha1.update(value.getBytes());

                final byte[] bytes = sha1.digest();
                final StringBuilder sbResult = new StringBuilder();
                for (final byte aByte : bytes) {
                    final String hex = Integer.toHexString(0xFF & aByte);
                    // A byte 0x0a gives "a", which is appended as "0a", so each byte takes exactly
                    // two characters.
                    if (hex.length() == 1) {
                        sbResult.append("0").append(hex);
                    } else {
                        sbResult.append(hex);
                    }
                }
                hashVal = sbResult.toString();
            } catch (final NoSuchAlgorithmException e) {
                // A missing SHA-1 provider becomes an unchecked exception instead of a null
                // result.
                throw new RuntimeException("SHA-1 algorithm implementation is not found on device!");
            }
        }

        return hashVal;
    }
}
