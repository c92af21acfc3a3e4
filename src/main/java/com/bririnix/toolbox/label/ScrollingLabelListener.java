package com.bririnix.toolbox.label;

/**
 * Listener that gets notified when the scrolling cycle is complete.
 */
public interface ScrollingLabelListener {
	/**
	 * This method is called each time the scrolling cycle restarts.
	 */
	void cycleComplete();
}
