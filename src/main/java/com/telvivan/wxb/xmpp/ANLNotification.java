/*
 * Parcelable holder for a notification's display and speech settings: text, priority, window flags
 * and type, durations, button type, sound flag, speech speed, volume and voice, and three button
 * labels. writeToParcel and readFromParcel move the fields in one fixed order. CREATOR rebuilds an
 * instance through the private constructor, so the object can cross process boundaries. The class
 * holds no logic beyond storage and marshalling.
 */
package com.telvivan.wxb.xmpp;

import android.os.Parcel;
import android.os.Parcelable;

public class ANLNotification implements Parcelable {
	
	private String id;
	private int priority;                        //消息优先级
	private String content;                      //文本内容
	private int showwindow;                      //标识是否显示窗口
	private int facetype;                        //标志消息窗口类型
	private int lasttime;                        //消息窗口存在多久
	private int showingtime;                      //提醒
	
	private int buttontype;                      //按钮类型
	private int playsound;                       //标识是否弹出声音
	
	/**
	 * The three speech settings are kept as strings, unlike the int flags above, and are
	 * marshalled with writeString and readString.
	 */
	private String speakspeed;                   //语速
	private String speakvolume;                  //音量
	private String speakperson;                  //发声人
	
	private String postive;                      //肯定
	private String negative;                     //否定
	private String sure;                         //确定
	
	
	public String getPostive() {
		return postive;
	}
	public void setPostive(String postive) {
		this.postive = postive;
	}
	public String getNegative() {
		return negative;
	}
	public void setNegative(String negative) {
		this.negative = negative;
	}
	public String getSure() {
		return sure;
	}
	public void setSure(String sure) {
		this.sure = sure;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getFacetype() {
		return facetype;
	}
	public void setFacetype(int facetype) {
		this.facetype = facetype;
	}
	public int getLasttime() {
		return lasttime;
	}
	public void setLasttime(int lasttime) {
		this.lasttime = lasttime;
	}
	public int getButtontype() {
		return buttontype;
	}
	public void setButtontype(int buttontype) {
		this.buttontype = buttontype;
	}
	public ANLNotification(){
		
	}
	
	/**
	 * Used only by CREATOR; it delegates to readFromParcel so there is a single place that defines
	 * the read order.
	 */
	private ANLNotification(Parcel source){
		readFromParcel(source);
	}
	
	
	@Override
	public int describeContents() {
		// Returns 0 because none of the fields is a file descriptor.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(priority);
        dest.writeString(content);
        dest.writeInt(showwindow);
        dest.writeInt(facetype);
        dest.writeInt(lasttime);
        dest.writeInt(showingtime);
        dest.writeInt(buttontype);
        dest.writeInt(playsound);
        dest.writeString(speakspeed);
        dest.writeString(speakvolume);
        dest.writeString(speakperson);
        dest.writeString(postive);
        dest.writeString(negative);
        dest.writeString(sure);
	}
	/**
	 * This method is public, so an existing instance can be refilled from a parcel, not only a new
	 * one built by CREATOR. It must mirror writeToParcel field for field. For example, reading
	 * showwindow before content would put content's bytes into an int and misalign every later
	 * value.
	 */
	public void readFromParcel(Parcel source){
		id=source.readString();
		priority=source.readInt();
		content=source.readString();
		showwindow=source.readInt();
		facetype=source.readInt();
		lasttime=source.readInt();
		showingtime=source.readInt();
		buttontype=source.readInt();
		playsound=source.readInt();
		speakspeed=source.readString();
		speakvolume=source.readString();
		speakperson=source.readString();
		postive=source.readString();
		negative=source.readString();
		sure=source.readString();
		
	}
	public int getPlaysound() {
		return playsound;
	}
	public void setPlaysound(int playsound) {
		this.playsound = playsound;
	}
	public int getShowingtime() {
		return showingtime;
	}
	public void setShowingtime(int showingtime) {
		this.showingtime = showingtime;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public String getSpeakspeed() {
		return speakspeed;
	}
	public void setSpeakspeed(String speakspeed) {
		this.speakspeed = speakspeed;
	}
	public String getSpeakvolume() {
		return speakvolume;
	}
	public void setSpeakvolume(String speakvolume) {
		this.speakvolume = speakvolume;
	}
	public String getSpeakperson() {
		return speakperson;
	}
	public void setSpeakperson(String speakperson) {
		this.speakperson = speakperson;
	}
	public int getShowwindow() {
		return showwindow;
	}
	public void setShowwindow(int showwindow) {
		this.showwindow = showwindow;
	}
	
	/**
	 * Android looks up a public static field named CREATOR to unmarshal this type; newArray
	 * supports typed array reads.
	 */
	public static final Parcelable.Creator<ANLNotification> CREATOR=new Creator<ANLNotification>() {
		@Override
		public ANLNotification createFromParcel(Parcel source) {
			return new ANLNotification(source);
		}
		@Override
		public ANLNotification[] newArray(int size) {
			return new ANLNotification[size];
		}
	};

}
