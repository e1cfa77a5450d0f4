/*
 * Parcelable wrapper for a single tag name. writeToParcel writes the name as a string and the
 * Parcel constructor, reached through CREATOR, reads it back. A null name survives the round trip,
 * since Parcel strings may be null.
 */
package co.valmera.app.data.model.freeresources;

import android.os.Parcel;
import android.os.Parcelable;

public class TagModel implements Parcelable {

    private String name;

    public TagModel(String name) {
        this.name = name;
    }

    protected TagModel(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TagModel> CREATOR = new Creator<TagModel>() {
        @Override
        public TagModel createFromParcel(Parcel in) {
            return new TagModel(in);
        }

        @Override
        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };
}
