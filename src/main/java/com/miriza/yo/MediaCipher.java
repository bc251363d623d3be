/*
 * Decodes the base64 key, checks its length, splits it into IV and AES key, and decrypts the data
 * in one doFinal call.
 */
package com.miriza.yo;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Decrypts downloaded media: AES-CBC, the key (base64) holding the 16-byte IV and the 32-byte AES key. */
public class MediaCipher {

    public static byte[] decrypt(byte[] data, String key, String mediaType) throws GeneralSecurityException {
        byte[] k = Base64.decode(key, Base64.DEFAULT);
        // 16 IV bytes plus 32 key bytes make 48; any other length fails before a cipher is built.
        if (k.length != 48) throw new GeneralSecurityException("a media key has 48 bytes, not " + k.length);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Bytes 16 to 47 form the 256-bit key and bytes 0 to 15 the IV; doFinal throws if the
        // padding does not check out, as with a wrong key.
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(k, 16, 48), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(k, 0, 16)));
        return c.doFinal(data);
    }
}
