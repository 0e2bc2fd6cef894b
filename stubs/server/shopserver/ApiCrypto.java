/*
 * Stand-in for the app's backend (test code, not part of the app): the API transport crypto.
 * Mirrors com.dorsarix.shop.CryptoUtil: AES/CBC with a zero IV and PKCS#7 padding (named
 * PKCS5Padding on a plain JVM), Base64 text as Android's Base64.DEFAULT writes it, and the
 * request sign Base64(MD5("cmd=..&params=..&partner=..&<sid>")).
 */
package shopserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class ApiCrypto {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;

    ApiCrypto(String aesKey) {
        byte[] raw = aesKey.getBytes(StandardCharsets.UTF_8);
        if (raw.length != 16 && raw.length != 24 && raw.length != 32) {
            throw new IllegalArgumentException("the AES key must be 16, 24 or 32 bytes, not " + raw.length);
        }
        key = new SecretKeySpec(raw, "AES");
    }

    /** Base64 text of an AES ciphertext (line breaks allowed) to the UTF-8 plain text. */
    String decrypt(String base64) throws GeneralSecurityException {
        byte[] cipherBytes = Base64.getMimeDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(cipherBytes), StandardCharsets.UTF_8);
    }

    /** UTF-8 plain text to the Base64 text of its AES ciphertext, wrapped as Base64.DEFAULT. */
    String encrypt(String plain) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
        return androidDefaultBase64(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** The sign the client sends with a signed-in user's requests. */
    static String sign(String cmd, String params, String partner, String sid) {
        String source = "cmd=" + cmd + "&params=" + params + "&partner=" + partner + "&" + sid;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return Base64.getEncoder().encodeToString(md5.digest(source.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lines of 76 characters, each ended by '\n', as android.util.Base64.DEFAULT writes. */
    static String androidDefaultBase64(byte[] bytes) {
        if (bytes.length == 0) {
            return "";
        }
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(bytes) + "\n";
    }
}
