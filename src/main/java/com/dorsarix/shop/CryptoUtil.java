/*
 * Turns request data into the encrypted and hashed strings that ShopApi sends. encryptRequest
 * serializes a map to JSON with fastjson and passes its bytes to aesEncrypt, which runs
 * AES/CBC/PKCS7Padding under AppConstants.aesKey with an IV of sixteen zero bytes and returns
 * Base64 text. aesDecrypt reverses that for a Base64 string, using the same key and IV. md5Base64
 * gives the Base64 form of an MD5 digest, which ShopApi uses as a request signature.
 */
package com.dorsarix.shop;

import android.util.Base64;

import com.AppConstants;
import com.alibaba.fastjson.JSON;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * Returns an empty string both for a null map and when encryption throws, so callers never see
     * an exception from here.
     */
    public static String encryptRequest(Map<String, Object> map) {
        String result = "";

        if (map == null) {
            Logger.log("http map is null");
            return result;
        }

        String requestJsonString = JSON.toJSONString(map);
        Logger.log("request----" + requestJsonString);

        try {
            // getBytes() uses the platform default charset for both the key and the JSON. AES
            // accepts only a 16, 24 or 32 byte key; any other length makes init throw, and the
            // empty result is returned.
            result = aesEncrypt(AppConstants.aesKey.getBytes(), requestJsonString.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String aesEncrypt(byte[] aeskey, byte[] content) throws Exception {
        // 创建一个密钥生成器
        KeyGenerator gen = KeyGenerator.getInstance("AES");

        gen.init(128); // 利用安全随机源初始化此密钥生成器，128代表长度为128位的密钥，这里的安全随机源由系统提供
        SecretKeySpec key = new SecretKeySpec(aeskey, "AES"); // 创建一个SecretKeySpec对象，

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding"); // 获取AES Cipher实例
        IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]); //CBC需要一个向量iv
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);  // 初始化模式：加密、密钥
        byte[] byteCipher = cipher.doFinal(content); // 执行加密动作

        // Base64.DEFAULT wraps long output and ends with a newline. For example, a 20-byte input
        // pads to 32 cipher bytes, which encode to 44 characters plus that newline.
        String stringCipher = DisplayUtil.bytesToString(Base64.encode(byteCipher, Base64.DEFAULT), "utf-8"); // 解码操作 ;
        return stringCipher;
    }

    public static String aesDecrypt(String content) throws Exception {
        // 创建一个密钥生成器
        KeyGenerator gen = KeyGenerator.getInstance("AES");

        gen.init(128); // 利用安全随机源初始化此密钥生成器，128代表长度为128位的密钥，这里的安全随机源由系统提供
        SecretKeySpec key = new SecretKeySpec(AppConstants.aesKey.getBytes(), "AES"); // 创建一个SecretKeySpec对象，

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding"); // 获取AES Cipher实例
        IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]); //CBC需要一个向量iv
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);  // 初始化模式：解密、密钥
        // A wrong key or altered input makes doFinal throw, and the exception propagates to the
        // caller.
        byte[] byteCipher = cipher.doFinal(Base64.decode(content, Base64.DEFAULT)); // 执行解密动作

        String stringCipher = new String(byteCipher);; // 解码操作 ;
        return stringCipher;
    }

    /**
     * Returns an empty string if MD5 or UTF-8 is unavailable; a null source throws instead. The
     * 16-byte digest encodes to 24 Base64 characters plus a trailing newline, which
     * sendSignedRequest trims.
     */
    public static String md5Base64(String source) {
        String md5 = "";

        try{
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source.getBytes("UTF-8"));
            md5 = DisplayUtil.bytesToString(Base64.encode(md.digest(), Base64.DEFAULT), "utf-8");
        }catch(NoSuchAlgorithmException | UnsupportedEncodingException e){
        }
        return md5;
    }
}
