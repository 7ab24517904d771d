/*
 * Represents one GPS-recorded sport as a greenDAO entity that can also pass between Android
 * components as a Parcelable. The route is held in two forms. latLngs is a JSON string that is
 * persisted and parcelled. latLngList holds parsed LatLng objects; it is @Transient, so it is
 * neither stored nor parcelled. The twelve-argument constructor fixes the field order, and both
 * writeToParcel and CREATOR must follow that same order.
 */
package com.mivoto.readsport.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivoto.readsport.ProductNeed.entity.LatLng;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * A recorded GPS sport (greenDAO table TRACK_INFO). latLngs holds the track as JSON; distance is in km.
 */
@Entity
public class TrackInfo implements Parcelable {
    public String latLngs;
    public String time;
    public int durationTime;
    public String account;
    public String detailDeviceType;
    public float distance;
    public float speed;
    public int isUpLoad;
    public int calories;
    public int step;
    public int type;
    public String sportType;
    @Transient
    public List<LatLng> latLngList;

    /**
     * Takes the persisted fields in the same order writeToParcel writes them. CREATOR calls this
     * constructor with values read in that sequence, so reordering these parameters means changing
     * both writeToParcel and createFromParcel to match.
     */
    public TrackInfo(String latLngs, String time, int durationTime, String account, String detailDeviceType,
                     float distance, float speed, int isUpLoad, int calories, int step, int type, String sportType) {
        this.latLngs = latLngs;
        this.time = time;
        this.durationTime = durationTime;
        this.account = account;
        this.detailDeviceType = detailDeviceType;
        this.distance = distance;
        this.speed = speed;
        this.isUpLoad = isUpLoad;
        this.calories = calories;
        this.step = step;
        this.type = type;
        this.sportType = sportType;
    }

    /**
     * Leaves every string and latLngList null and every number 0.
     */
    public TrackInfo() {
    }

    public String getLatLngs() {
        return this.latLngs;
    }

    public void setLatLngs(String latLngs) {
        this.latLngs = latLngs;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDurationTime() {
        return this.durationTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDetailDeviceType() {
        return this.detailDeviceType;
    }

    public void setDetailDeviceType(String detailDeviceType) {
        this.detailDeviceType = detailDeviceType;
    }

    public float getDistance() {
        return this.distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getIsUpLoad() {
        return this.isUpLoad;
    }

    public void setIsUpLoad(int isUpLoad) {
        this.isUpLoad = isUpLoad;
    }

    public int getCalories() {
        return this.calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSportType() {
        return this.sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    /**
     * Returns the in-memory list as stored. It is never derived from latLngs here, so it is null
     * unless a caller set it.
     */
    public List<LatLng> getLatLngList() {
        return latLngList;
    }

    public void setLatLngList(List<LatLng> latLngList) {
        this.latLngList = latLngList;
    }

    // The track list is not parcelled; receivers rebuild it from latLngs.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write has a matching read at the same position in createFromParcel: string, string,
        // int, string, string, float, float, int, int, int, int, string. Swapping any two shifts
        // every later value.
        dest.writeString(latLngs);
        dest.writeString(time);
        dest.writeInt(durationTime);
        dest.writeString(account);
        dest.writeString(detailDeviceType);
        dest.writeFloat(distance);
        dest.writeFloat(speed);
        dest.writeInt(isUpLoad);
        dest.writeInt(calories);
        dest.writeInt(step);
        dest.writeInt(type);
        dest.writeString(sportType);
    }

    @Override
    public int describeContents() {
        // 0 because none of the parcelled fields is a file descriptor.
        return 0;
    }

    /**
     * Android finds this through the public static field named CREATOR when rebuilding a TrackInfo
     * from a Parcel.
     */
    public static final Creator<TrackInfo> CREATOR = new Creator<TrackInfo>() {
        @Override
        public TrackInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in parameter order. For
            // example, the third read (readInt) becomes durationTime and the sixth (readFloat)
            // becomes distance. latLngList stays null in the rebuilt object.
            return new TrackInfo(in.readString(), in.readString(), in.readInt(), in.readString(), in.readString(),
                    in.readFloat(), in.readFloat(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public TrackInfo[] newArray(int size) {
            // Returns an array of nulls, which the caller fills.
            return new TrackInfo[size];
        }
    };
}
