/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hexadecimal, or an
 * empty string if MD5 or UTF-8 is unavailable.
 */
package com.weldenia.jubao.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 字符串的MD5摘要（小写十六进制）
     */
    public static String getMD5(String val) {

        String signature = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(val.getBytes("UTF-8"));
            byte[] m = md5.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < m.length; i++) {
                //单个十六进制位时前面补0
                if(Integer.toHexString(0xFF & m[i]).length()==1){
                    sb.append("0");
                    sb.append(Integer.toHexString(0xFF & m[i]));
                }else{
                    sb.append(Integer.toHexString(0xFF & m[i]));
                }
            }
            signature = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return signature;
    }
}
