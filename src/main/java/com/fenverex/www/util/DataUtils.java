/*
 * Computes a request checksum by reading a bean's public fields through reflection. It builds a
 * sorted "name=value" string, appends the user id, and hashes the result with MD5 into lower-case
 * hex.
 */
package com.fenverex.www.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Checksums of request beans.
 */
public class DataUtils {

    /**
     * The checksum of a request bean: the MD5 (lower-case hex) of its public instance fields as
     * "name=value" joined by '&' in name order, leaving out the checksum field itself, followed by
     * "&uid=" and the user id. The fields must hold their final values before this is called.
     */
    public static String getBeanFiled(Object bean, int userId) {
        StringBuilder sb = new StringBuilder();
        if (bean != null) {
            List<Field> fields = new ArrayList<>();
            // getFields returns the public fields, inherited ones included, in no fixed order.
            for (Field f : bean.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !"checksum".equals(f.getName())) {
                    fields.add(f);
                }
            }
            // Sorting by name makes the string the same on every run; e.g. fields b=2 and a=1 with
            // userId 7 give "a=1&b=2&uid=7".
            Collections.sort(fields, (a, b) -> a.getName().compareTo(b.getName()));
            for (Field f : fields) {
                try {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    // A null field value is written as "null".
                    sb.append(f.getName()).append('=').append(f.get(bean));
                } catch (IllegalAccessException e) {
                    LogUtil.e("DataUtils", "field " + f.getName() + ": " + e);
                }
            }
        }
        // A null bean hashes only "&uid=" followed by the id.
        sb.append("&uid=").append(userId);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns negative bytes into 0..255, so each prints as exactly
                // two hex digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return text;
        }
    }
}
