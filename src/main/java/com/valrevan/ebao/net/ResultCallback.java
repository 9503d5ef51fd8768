/*
 * Callback that receives a result code string together with a typed payload.
 */
package com.valrevan.ebao.net;

public interface ResultCallback<T> {
	public void onResult(String resultCode, T obj);

}
