/*
 * Misrouted work order that can be passed between Android components as a Parcelable. Its fields
 * are public and mutable. writeToParcel flattens them, and CREATOR rebuilds an instance through
 * the protected constructor.
 */
package com.ixvoro.android.v6app.data.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 错分工单：错分的子单、配载单、线路、放置区域、提交人、正确的下一站，所属移库组
 */
public class WrongDirectionOrder implements Parcelable {
    public long id;
    public String cargoId;
    public String lotCode;
    public String loadCode;
    public String route;
    public String putArea;
    public String submitPerson;
    public String postCenterCode;
    public String postCenterName;
    public String amount;
    public String cargoAreaCode;
    public long moveTeamId;

    /**
     * Reads must follow the write order exactly: one long, ten strings, then one long. Changing or
     * adding a field on one side only shifts every later value.
     */
    protected WrongDirectionOrder(Parcel in) {
        id = in.readLong();
        cargoId = in.readString();
        lotCode = in.readString();
        loadCode = in.readString();
        route = in.readString();
        putArea = in.readString();
        submitPerson = in.readString();
        postCenterCode = in.readString();
        postCenterName = in.readString();
        amount = in.readString();
        cargoAreaCode = in.readString();
        moveTeamId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(cargoId);
        dest.writeString(lotCode);
        dest.writeString(loadCode);
        dest.writeString(route);
        dest.writeString(putArea);
        dest.writeString(submitPerson);
        dest.writeString(postCenterCode);
        dest.writeString(postCenterName);
        dest.writeString(amount);
        dest.writeString(cargoAreaCode);
        dest.writeLong(moveTeamId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so it must stay
     * public static and keep that name. newArray only allocates an array of nulls.
     */
    public static final Creator<WrongDirectionOrder> CREATOR = new Creator<WrongDirectionOrder>() {
        @Override
        public WrongDirectionOrder createFromParcel(Parcel in) {
            return new WrongDirectionOrder(in);
        }

        @Override
        public WrongDirectionOrder[] newArray(int size) {
            return new WrongDirectionOrder[size];
        }
    };
}
