/*
 * Callbacks the picker calls when the user confirms or cancels.
 */
package com.evraro.wheelprovincecityd;

public interface DialogOkInterface {
	/**
	 * 确定
	 */
	public void setOk();
	/***
	 * 取消
	 */
	public void setCancel();
}
