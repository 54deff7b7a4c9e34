/*
 * Decrypts a Base64 string with AES in ECB mode and PKCS5 padding, using a key assembled in code,
 * and returns the plaintext as UTF-8. Any failure is printed, logged under tag and turned into a
 * null result.
 */
package core.crypto.aes;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecrypter {
    public static final String tag         = AesDecrypter.class.getSimpleName() + " --> ";
    public static final Charset charset    = StandardCharsets.UTF_8;

    public static String decrypt(String text) {
        try {
            byte[] encrypted;
            try {
                encrypted = Base64Decoder.toBytes(text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // A Base64 decode error does not stop the method; decryption goes on with an empty
                // byte array.
                encrypted = new byte[0];
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            StringBuilder sb = new StringBuilder();
            sb.append("REPLACE_WITH_AES_KEY_PART");
            // pad the key with zeros to 32 characters
            for (int i = 0; i < 7; i++) {
                sb.append("0");
            }
            // The key is the UTF-8 bytes of the builder, so its byte length must be a valid AES
            // key size or init throws and null is returned.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sb.toString().getBytes(charset), "AES"));
            return new String(cipher.doFinal(encrypted), charset);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, tag + e);
            return null;
        }
    }
}
