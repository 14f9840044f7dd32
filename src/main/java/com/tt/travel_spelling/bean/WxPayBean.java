/*
 * Carries one integer pay-success value through its getter and setter.
 */
package com.tt.travel_spelling.bean;

public class WxPayBean {
	private  int isPay_Success;

	public int getIsPay_Success() {
		return isPay_Success;
	}

	public void setIsPay_Success(int isPay_Success) {
		this.isPay_Success = isPay_Success;
	}
	
}
