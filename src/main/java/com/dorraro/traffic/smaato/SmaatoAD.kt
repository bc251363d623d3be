/*
 * Holds an ad read from JSON by Gson, using the keys in SerializedName, with an image part and a
 * rich media part that can each be null. Image and RichMedia take their tracker URL lists from
 * BaseSource. Their inner data classes take width and height from BaseData. Parcelize writes the
 * two nested parts through Serializable, because they are not Parcelable themselves.
 */
package com.dorraro.traffic.smaato

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class SmaatoAD(
    @SerializedName("image")
    val image: Image? = null,
    @SerializedName("richmedia")
    val richMedia: RichMedia? = null
) : Serializable, Parcelable {

    /**
     * Maps the "image" object. Its "img" child carries the picture URL and the ctaurl string.
     */
    data class Image(
        @SerializedName("img")
        val imageData: ImageData?,
    ) : BaseSource(), Serializable {
        data class ImageData(
            @SerializedName("url")
            val url: String = "",
            @SerializedName("ctaurl")
            val ctaurl: String = "",
        ) : BaseData(), Serializable
    }

    /**
     * Maps the "richmedia" object. Its content string comes from "mediadata".
     */
    data class RichMedia(
        @SerializedName("mediadata")
        val mediaData: MediaData?,
    ) : BaseSource(), Serializable {
        data class MediaData(
            @SerializedName("content")
            val content: String = "",
        ) : BaseData(), Serializable
    }

    /**
     * Gson fills these superclass fields by reflection from the keys "impressiontrackers" and
     * "clicktrackers".
     */
    abstract class BaseSource(
        @SerializedName("impressiontrackers")
        val impressionTrackers: List<String> = emptyList(),
        @SerializedName("clicktrackers")
        val clickTrackers: List<String> = emptyList()
    ) : Serializable {
    }

    /**
     * Width and height start at 0 when built through the constructor without arguments.
     */
    abstract class BaseData(
        @SerializedName("w")
        val w: Int = 0,
        @SerializedName("h")
        val h: Int = 0
    ) : Serializable {
    }

}
