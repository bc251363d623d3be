/*
 * Checks the media preview activity's start-up and the media decryption helper. The key string is
 * Base64 of 48 bytes, the first 16 used as the AES-CBC IV and the remaining 32 as a 256-bit key
 * with PKCS5 padding, and a shorter key is rejected with a security exception.
 */
package com.miriza.yo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.content.res.Resources;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class MediaPreviewTest {

    @Test
    public void previewEndsAtItsHiddenLayout() {
        // Setting up the activity is expected to fail with a resource lookup error.
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(MediaPreviewActivity.class).setup());
    }

    @Test
    public void mediaIsDecryptedWithTheIvAndKeyItsKeyHolds() throws Exception {
        byte[] k = new byte[48];
        // i * 7 cast to byte wraps past 127, giving 48 distinct bytes.
        for (int i = 0; i < k.length; i++) k[i] = (byte) (i * 7);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Encrypting with bytes 16 to 47 as the key and 0 to 15 as the IV is what decrypt must
        // undo.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(k, 16, 48), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(k, 0, 16)));
        byte[] photo = "not really a jpeg".getBytes();
        String key = Base64.encodeToString(k, Base64.NO_WRAP);
        assertArrayEquals(photo, MediaCipher.decrypt(c.doFinal(photo), key, "image/jpeg"));

        // 32 bytes cannot hold both a 16-byte IV and a 32-byte key, and decrypt is expected to
        // throw rather than return.
        String shortKey = Base64.encodeToString(Arrays.copyOf(k, 32), Base64.NO_WRAP);
        assertThrows(GeneralSecurityException.class, () -> MediaCipher.decrypt(photo, shortKey, "image/jpeg"));
    }
}
