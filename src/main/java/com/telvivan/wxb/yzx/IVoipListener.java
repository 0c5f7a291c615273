/*
 * Callbacks through which VoipOperate and VoipReceiver report VoIP binding, login and operation
 * errors.
 */
package com.telvivan.wxb.yzx;

public interface IVoipListener {
	void onBindVoipSuccess();
	void onOperateVoipError(int error);
	void onVoipLoginError();
	void onVoipLoginSuccess();
}
