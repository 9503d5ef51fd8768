package com.valrevan.ebao.store;

/**
 * Hook told when a reply has arrived and its data is cached (ConnectionChangeReceiver's
 * firstPageHolder: the home page's carousel entries).
 */
public interface Callback {
	void onResult();
}
