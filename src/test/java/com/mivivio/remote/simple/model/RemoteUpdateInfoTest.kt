/*
 * RemoteUpdateInfo is written to a Parcel and read back through CREATOR. The copy must equal the
 * original. Its completeDownloadUrl must be the PACKAGE_COMPLETE entry's URL, and its
 * versionChecksum must be "def" from the "1200049" entry.
 */
package com.mivivio.remote.simple.model

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteUpdateInfoTest {
    @Test
    fun updateInfoComesBackWholeFromAParcel() {
        val info = RemoteUpdateInfo(
            channel_name = "beta",
            change_logs = hashMapOf("en" to "fixes"),
            force_update_version_codes = listOf(3L, 5L),
            update_package = hashMapOf(
                RemoteUpdateInfo.PACKAGE_COMPLETE to UpdatePackageInfo("http://x/full.apk", "abc"),
                "1200049" to UpdatePackageInfo("http://x/patch", "def")
            ),
            update_version_code = 7L,
            update_version_name = "7.0",
            retry_limit = 2
        )
        val parcel = Parcel.obtain()
        info.writeToParcel(parcel, 0)
        // Rewinds to the start; otherwise reading would begin where writing ended.
        parcel.setDataPosition(0)
        val back = RemoteUpdateInfo.CREATOR.createFromParcel(parcel)

        // Compares with RemoteUpdateInfo's equals; the two getters below read from the restored
        // copy.
        assertEquals(info, back)
        assertEquals("http://x/full.apk", back.completeDownloadUrl)
        // The checksum comes from the "1200049" entry, not from the complete package's "abc".
        assertEquals("def", back.versionChecksum)
    }
}
