/*
 * Carries a batch's id, code, owner id and owner premium status between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor, reached through CREATOR, move the four
 * fields in the same order, so the object rebuilt on the other side matches the one written.
 */
package co.valmera.app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BatchBaseModel implements Parcelable {

    private int batchId;
    private String batchCode;
    private int ownerId;
    private int ownerPremiumStatus;

    public BatchBaseModel(int batchId, String batchCode, int ownerId, int ownerPremiumStatus) {
        this.batchId = batchId;
        this.batchCode = batchCode;
        this.ownerId = ownerId;
        this.ownerPremiumStatus = ownerPremiumStatus;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, string, int, int. Reordering either
     * side alone shifts every later value into the wrong field.
     */
    protected BatchBaseModel(Parcel in) {
        batchId = in.readInt();
        batchCode = in.readString();
        ownerId = in.readInt();
        ownerPremiumStatus = in.readInt();
    }

    public int getBatchId() {
        return batchId;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getOwnerPremiumStatus() {
        return ownerPremiumStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(batchId);
        dest.writeString(batchCode);
        dest.writeInt(ownerId);
        dest.writeInt(ownerPremiumStatus);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild the object, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<BatchBaseModel> CREATOR = new Creator<BatchBaseModel>() {
        @Override
        public BatchBaseModel createFromParcel(Parcel in) {
            return new BatchBaseModel(in);
        }

        @Override
        public BatchBaseModel[] newArray(int size) {
            return new BatchBaseModel[size];
        }
    };
}
