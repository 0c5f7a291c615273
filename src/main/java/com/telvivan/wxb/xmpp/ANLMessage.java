/*
 * Carries one chat message between processes as a Parcelable, with plain getters and setters over
 * its fields; writeToParcel and readFromParcel must list the fields in the same order and with the
 * same types, because Parcel reads are positional.
 */
package com.telvivan.wxb.xmpp;

import android.os.Parcel;
import android.os.Parcelable;

public class ANLMessage implements Parcelable {

	private int id;                              //存储后由服务分配
	private String username;                     //对方用户名
	private String body;                         //文本或媒体地址
	private String type;                         //text,image,audio,video
	private int flag;                            //1收到，0发送
	private int haveShow;                        //是否已读
	private long chattime;                       //时间
	private int reason;                          //错误码，0无错误
	private String url;                          //媒体本地路径
	private int progress;                        //媒体进度

	public ANLMessage() {

	}

	/**
	 * Used only by CREATOR to rebuild a message from a parcel.
	 */
	private ANLMessage(Parcel source) {
		readFromParcel(source);
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getHaveShow() {
		return haveShow;
	}
	public void setHaveShow(int haveShow) {
		this.haveShow = haveShow;
	}
	public long getChattime() {
		return chattime;
	}
	public void setChattime(long chattime) {
		this.chattime = chattime;
	}
	public int getReason() {
		return reason;
	}
	public void setReason(int reason) {
		this.reason = reason;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Order is id, username, body, type, flag, haveShow, chattime, reason, url, progress; a new
	 * field must go at the same place in both methods, or every later value is read from the wrong
	 * offset.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(username);
		dest.writeString(body);
		dest.writeString(type);
		dest.writeInt(flag);
		dest.writeInt(haveShow);
		dest.writeLong(chattime);
		dest.writeInt(reason);
		dest.writeString(url);
		dest.writeInt(progress);
	}
	/**
	 * Public, so an existing instance can be refilled; null strings written by writeString come
	 * back as null.
	 */
	public void readFromParcel(Parcel source) {
		id = source.readInt();
		username = source.readString();
		body = source.readString();
		type = source.readString();
		flag = source.readInt();
		haveShow = source.readInt();
		chattime = source.readLong();
		reason = source.readInt();
		url = source.readString();
		progress = source.readInt();
	}

	/**
	 * Required by Parcelable; IRemoteCallService uses it to read single messages and typed lists.
	 */
	public static final Parcelable.Creator<ANLMessage> CREATOR = new Creator<ANLMessage>() {
		@Override
		public ANLMessage createFromParcel(Parcel source) {
			return new ANLMessage(source);
		}
		@Override
		public ANLMessage[] newArray(int size) {
			return new ANLMessage[size];
		}
	};

}
