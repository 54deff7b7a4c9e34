package core.crypto.aes;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/** The byte encoding of the encrypted texts the account server sends: Base64. */
public class Base64Decoder {
    public static byte[] toBytes(String s) throws UnsupportedEncodingException {
        // DEFAULT accepts line breaks in the input. Malformed Base64 throws
        // IllegalArgumentException.
        return Base64.decode(s.getBytes(AesDecrypter.charset.name()), Base64.DEFAULT);
    }
}
