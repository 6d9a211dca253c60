/*
 * Computes MD5 and SHA-1 hex digests of strings. md5 hashes the UTF-8 bytes, builds uppercase hex
 * and then lowercases it. sha1 hashes the bytes in the platform default charset and encodes them
 * with a lowercase digit table. The two also handle failure differently, as noted on each.
 */
package com.q1.sdk.abroad.util;

import java.security.MessageDigest;
import java.util.Locale;

public class DigestUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    /**
     * 计算字符串的MD5值（小写十六进制）
     */
    public static String md5(String str) {
        MessageDigest messageDigest;
        // Stays "" if anything inside the try throws. A null input, for example, causes an
        // exception that is caught, so md5(null) returns "" rather than null.
        String parameterString = "";
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes("utf-8"));
            byte[] mDigest = messageDigest.digest();
            parameterString = bytesToHexUpper(mDigest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parameterString.toLowerCase(Locale.getDefault());
    }


    private static String bytesToHexUpper(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Java bytes are signed, so -1 becomes 255 before encoding and yields "ff". Values
            // below 16 get a leading "0", so 10 becomes "0a" and every byte takes exactly two
            // characters.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase(Locale.getDefault());
    }


    public static String sha1(String str) {
        // Returns null for null input, unlike md5, which returns "".
        if (null == str) {
            return null;
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA1");
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();
            // 字节数组转换为 十六进制 数
            return bytesToHex(messageDigest);
        } catch (Exception e) {
            // Failures are rethrown unchecked rather than turned into an empty result.
            throw new RuntimeException(e);
        }
    }


    private static String bytesToHex(byte[] data) {
        int l = data.length;
        // Capacity is twice the byte count (l << 1), since each byte becomes two characters.
        final StringBuilder out = new StringBuilder(l << 1);
        for (int i = 0; i < l; i++) {
            // The high nibble comes first. For byte 0xA5 (-91), the value is sign-extended to
            // 0xFFFFFFA5; masking with 0xF0 gives 0xA0, shifting right by 4 gives 10, which maps
            // to 'a'. The next line masks with 0x0F to get 5, which maps to '5'.
            out.append(HEX_DIGITS[(0xF0 & data[i]) >> 4]);
            out.append(HEX_DIGITS[0x0F & data[i]]);
        }
        return out.toString();
    }

}
