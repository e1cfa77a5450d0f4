/*
 * Parcelable holder for a single int, resourceManagementPermission, for a batch co-owner. The
 * value is set in a constructor and read back through its getter. writeToParcel and the Parcel
 * constructor, used by CREATOR, move that one int.
 */
package co.valmera.app.data.model.batch.list;

import android.os.Parcel;
import android.os.Parcelable;

public class BatchCoownerSettings implements Parcelable {

    private int resourceManagementPermission;

    public BatchCoownerSettings(int resourceManagementPermission) {
        this.resourceManagementPermission = resourceManagementPermission;
    }

    /**
     * Must read exactly what writeToParcel writes: one int, and nothing else.
     */
    protected BatchCoownerSettings(Parcel in) {
        resourceManagementPermission = in.readInt();
    }

    public int getResourceManagementPermission() {
        return resourceManagementPermission;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resourceManagementPermission);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BatchCoownerSettings> CREATOR = new Creator<BatchCoownerSettings>() {
        @Override
        public BatchCoownerSettings createFromParcel(Parcel in) {
            return new BatchCoownerSettings(in);
        }

        @Override
        public BatchCoownerSettings[] newArray(int size) {
            return new BatchCoownerSettings[size];
        }
    };
}
