/*
 * A server watch face that can pass between Android components as a Parcelable. Instances come
 * either from the id-only constructor or from a Parcel through CREATOR. There are no setters, and
 * title has no getter, so it is only carried through parcelling.
 */
package com.mivoto.readsport.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A watch face offered by the server. */
public class WatchResponse implements Parcelable {
    private int watchId;
    /** Group of the face; 0 for none. */
    private int sort;
    private String title;
    private String preview;
    private String createtime;
    private int downloadNum;

    /** A face known by its id only, as the watch reports its built-in ones. */
    public WatchResponse(int watchId) {
        // title, preview and createtime stay null, and sort and downloadNum stay 0, in an id-only
        // face.
        this.watchId = watchId;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, int, string, string, string, int.
     * Changing one side without the other shifts every later value.
     */
    protected WatchResponse(Parcel in) {
        watchId = in.readInt();
        sort = in.readInt();
        title = in.readString();
        preview = in.readString();
        createtime = in.readString();
        downloadNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(watchId);
        dest.writeInt(sort);
        dest.writeString(title);
        dest.writeString(preview);
        dest.writeString(createtime);
        dest.writeInt(downloadNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WatchResponse> CREATOR = new Creator<WatchResponse>() {
        @Override
        public WatchResponse createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which is reachable here because
            // CREATOR is nested inside the class.
            return new WatchResponse(in);
        }

        @Override
        public WatchResponse[] newArray(int size) {
            return new WatchResponse[size];
        }
    };

    public int getWatchId() {
        return watchId;
    }

    public int getSort() {
        return sort;
    }

    public String getPreview() {
        return preview;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getDownloadNum() {
        return downloadNum;
    }
}
