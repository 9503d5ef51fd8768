package com.valrevan.ebao.view;

/**
 * A panel of ExpandTabView: show is called when its tab opens it, hide when it closes.
 */
public interface Displayable {
	void show();

	void hide();
}
