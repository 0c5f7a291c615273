/*
 * Collects the settings of one notification-bar entry, with defaults such as priority 5 and sound
 * on, and turns them into an ANLNotification when show() is called. show() copies every field into
 * a new notification whose id is the current time in milliseconds. It also works out the button
 * type from which click listeners are set, and hands both to XmppOperate.showNotification. Only a
 * resident bar (lasttime 1) is tracked as showing, and it cannot be shown again until dismiss()
 * closes it through XmppOperate.closeNotification. Setters change only the fields read by the next
 * show(), never a notification already posted.
 */
package com.telvivan.wxb.ability;

import com.telvivan.wxb.xmpp.ANLNotification;
import com.telvivan.wxb.xmpp.IANLNegativeClickListener;
import com.telvivan.wxb.xmpp.IANLPostiveClickListener;
import com.telvivan.wxb.xmpp.IANLSureClickListener;

public class ANLBar {

	/**
	 * Holds the notification built by the latest show(); dismiss() closes this object, so each
	 * show() replaces the one a later dismiss() targets.
	 */
	private ANLNotification anlNotification;
	// 消息id,用时间
	private String id;
	// 优先级
	private int priority = 5;
	// 显示的文字内容
	private String content = "";
	// 是否对用户显示
	private int showwindow = 1;
	// 显示的小图标类型
	private int facetype = 0;
	// 是否常驻通知栏
	private int lasttime = 0;
	// 通知栏显示时间
	private int showingtime = 5;
	// 按钮类型
	private int buttontype = 0;
	// 是否播放声音提示
	private int playsound = 1;
	// 播放声音的速度
	private String speakspeed = "";
	// 播放声音的音量
	private String speakvolume = "";
	// 声音的发音人
	private String speakperson = "";
	// 提示的文字
	private String postive = "";
	/**
	 * Texts for the negative and confirm buttons, copied into the notification beside the positive
	 * text.
	 */
	private String negative = "";
	private String sure = "";
	// 一个常驻通知栏只能显示一个
	private boolean showing = false;
	/**
	 * Each non-null listener adds one to the button type in show(). All three are passed to
	 * XmppOperate.showNotification as they are, nulls included.
	 */
	private IANLNegativeClickListener ianlNegativeClickListener;
	private IANLPostiveClickListener ianlPostiveClickListener;
	private IANLSureClickListener ianlSureClickListener;

	/**
	 * 
	 * <p/>
	 * 构造函数,用文字构建一个通知栏
	 * 
	 * @param content
	 * @param postive
	 *            :肯定按钮
	 * @param negative
	 *            :否定按钮
	 * @param sure
	 *            :确认按钮
	 * @param ianlPostiveClickListener
	 * @param ianlNegativeClickListener
	 * @param ianlSureClickListener
	 */
	public ANLBar(String content, String postive, String negative, String sure,
                  IANLPostiveClickListener ianlPostiveClickListener,
                  IANLNegativeClickListener ianlNegativeClickListener,
                  IANLSureClickListener ianlSureClickListener) {
		super();
		// Only the text and the listeners come from the constructor; every other field keeps its
		// default until a setter changes it.
		this.content = content;
		this.postive = postive;
		this.negative = negative;
		this.sure = sure;
		this.ianlNegativeClickListener = ianlNegativeClickListener;
		this.ianlPostiveClickListener = ianlPostiveClickListener;
		this.ianlSureClickListener = ianlSureClickListener;
	}

	/**
	 * XmppOperate.showNotification
	 * <p/>
	 * 显示
	 */
	public void show() {
		// For a resident bar that is already showing, show() does nothing, so repeated calls post
		// nothing until dismiss() clears the flag.
		if (!showing) {
			// Non-resident bars never set the flag, so each show() on them posts a fresh
			// notification with a new id.
			if (lasttime == 1) {
				showing = true;
			}
			// The button type goes up by one for each non-null listener, starting from buttontype.
			// With all three listeners and the default 0 it is 3 on every show, so a value set by
			// hand before show() shifts the result.
			int type = buttontype;
			if (ianlSureClickListener != null) {
				type = type + 1;
			}
			if (ianlPostiveClickListener != null) {
				type = type + 1;
			}
			if (ianlNegativeClickListener != null) {
				type = type + 1;
			}
			// The id is the epoch-millisecond count as a decimal string, for example 1500 ms gives
			// "1500". A new id is made on every show().
			id = String.valueOf(System.currentTimeMillis());
			anlNotification = new ANLNotification();
			anlNotification.setId(id);
			anlNotification.setContent(content);// 提示内容
			anlNotification.setPriority(priority);// 优先级
			anlNotification.setShowwindow(showwindow);// 是否显示给用户
			anlNotification.setFacetype(facetype);// 显示的小图标类型
			anlNotification.setLasttime(lasttime);// 是否常驻通知栏
			anlNotification.setShowingtime(showingtime);
			// Passes the derived type, not the field, so getButtontype() still returns the base
			// value after show().
			anlNotification.setButtontype(type);// 按钮类型
			anlNotification.setPlaysound(playsound);
			anlNotification.setSpeakspeed(speakspeed);
			anlNotification.setSpeakvolume(speakvolume);
			anlNotification.setSpeakperson(speakperson);
			// 按钮文字
			anlNotification.setNegative(negative);
			anlNotification.setPostive(postive);
			anlNotification.setSure(sure);
			System.out.println("XmppOperate.showNotification");
			// The listeners are passed alongside the notification rather than set on it.
			XmppOperate.showNotification(anlNotification, ianlPostiveClickListener, ianlNegativeClickListener,
					ianlSureClickListener);
		}
	}

	/**
	 * XmppOperate.closeNotification
	 * <p/>
	 * 关闭
	 */
	public void dismiss() {
		// Both conditions must hold, so a non-resident bar or one never shown is left alone. If
		// lasttime changes from 1 to 0 while the bar is showing, this check fails and showing
		// stays true, so later show() calls also do nothing.
		if (showing && lasttime == 1) {
			XmppOperate.closeNotification(anlNotification);
			// Clearing the flag lets the next show() post again.
			showing = false;
		}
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

	/**
	 * A value of 1 makes the next show() resident and tracked; any other value leaves it
	 * untracked.
	 */
	public void setLasttime(int lasttime) {
		this.lasttime = lasttime;
	}

	public int getButtontype() {
		return buttontype;
	}

	/**
	 * Sets the base that show() adds the listener count to; for example, 2 with two listeners set
	 * gives type 4.
	 */
	public void setButtontype(int buttontype) {
		this.buttontype = buttontype;
	}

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

	public IANLNegativeClickListener getIanlNegativeClickListener() {
		return ianlNegativeClickListener;
	}

	public void setIanlNegativeClickListener(IANLNegativeClickListener ianlNegativeClickListener) {
		this.ianlNegativeClickListener = ianlNegativeClickListener;
	}

	public IANLPostiveClickListener getIanlPostiveClickListener() {
		return ianlPostiveClickListener;
	}

	public void setIanlPostiveClickListener(IANLPostiveClickListener ianlPostiveClickListener) {
		this.ianlPostiveClickListener = ianlPostiveClickListener;
	}

	public IANLSureClickListener getIanlSureClickListener() {
		return ianlSureClickListener;
	}

	public void setIanlSureClickListener(IANLSureClickListener ianlSureClickListener) {
		this.ianlSureClickListener = ianlSureClickListener;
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

	/**
	 * 
	 * 获取优先级
	 * 
	 * @return
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * 设置优先级
	 * 
	 * @param priority
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * 是否对用户显示
	 * 
	 * @return
	 */
	public int getShowwindow() {
		return showwindow;
	}

	public void setShowwindow(int showwindow) {
		this.showwindow = showwindow;
	}

	/**
	 * 语速
	 * 
	 * @return
	 */
	public String getSpeakspeed() {
		return speakspeed;
	}

	public void setSpeakspeed(String speakspeed) {
		this.speakspeed = speakspeed;
	}

	/**
	 * 音量
	 * 
	 * @return
	 */
	public String getSpeakvolume() {
		return speakvolume;
	}

	public void setSpeakvolume(String speakvolume) {
		this.speakvolume = speakvolume;
	}

	/**
	 * 发音人
	 * 
	 * @return
	 */
	public String getSpeakperson() {
		return speakperson;
	}

	public void setSpeakperson(String speakperson) {
		this.speakperson = speakperson;
	}

}
