// Stand-in for the messenger's sponsored status: its id, advertiser and text (given by the run).
package d.app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusAd implements Parcelable {
    public static class Advertiser {
        public final String name;

        public Advertiser(String name) { this.name = name; }
    }

    public final String id;
    public final Advertiser advertiser;
    public final String text;

    public StatusAd(String id, String advertiserName, String text) {
        this.id = id;
        this.advertiser = new Advertiser(advertiserName);
        this.text = text;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(advertiser.name);
        out.writeString(text);
    }

    public static final Creator<StatusAd> CREATOR = new Creator<StatusAd>() {
        @Override
        public StatusAd createFromParcel(Parcel in) { return new StatusAd(in.readString(), in.readString(), in.readString()); }

        @Override
        public StatusAd[] newArray(int size) { return new StatusAd[size]; }
    };

    @Override
    public String toString() { return id; }
}
