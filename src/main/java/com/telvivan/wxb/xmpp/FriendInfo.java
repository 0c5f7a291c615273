/*
 * Parcelable pair of a friend's chat username and nickname, sent across processes by
 * IRemoteCallService and IFriendUpdateListener.
 */
package com.telvivan.wxb.xmpp;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendInfo implements Parcelable {

	private String number;                       //好友聊天用户名
	private String nickname;                     //昵称

	public FriendInfo() {

	}

	/**
	 * Only CREATOR calls this, to rebuild an instance from a parcel.
	 */
	private FriendInfo(Parcel source) {
		readFromParcel(source);
	}

	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * number then nickname; readFromParcel must read in this same order, and null strings survive
	 * the trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(number);
		dest.writeString(nickname);
	}
	public void readFromParcel(Parcel source) {
		number = source.readString();
		nickname = source.readString();
	}

	/**
	 * Rebuilds single friends and typed lists on the receiving side.
	 */
	public static final Parcelable.Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
		@Override
		public FriendInfo createFromParcel(Parcel source) {
			return new FriendInfo(source);
		}
		@Override
		public FriendInfo[] newArray(int size) {
			return new FriendInfo[size];
		}
	};

}
