/*
 * Holds a single string exit flag through its getter and setter.
 */
package com.tt.travel_spelling.bean;

public class ExitLoginUserInfo {
	private String exitFlag;

	public String getExitFlag() {
		return exitFlag;
	}

	public void setExitFlag(String exitFlag) {
		this.exitFlag = exitFlag;
	}
	
}
