/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 32-character lowercase hex digest, using
 * an okio Buffer that is closed afterwards.
 */
package com.raltalor.purple.storytellingengine.android.util;

import okio.Buffer;
import okio.ByteString;

public final class Md5Utils {

    private Md5Utils() {
    }

    public static String md5Hex(String stringToHash) {
        Buffer buffer = new Buffer();
        try {
            buffer.writeUtf8(stringToHash);
            ByteString byteString = buffer.md5();
            return byteString.hex();
        } finally {
            buffer.close();
        }
    }
}
