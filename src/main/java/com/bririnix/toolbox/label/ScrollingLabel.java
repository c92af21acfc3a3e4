package com.bririnix.toolbox.label;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A control that shows one line of text moving from right to left across it.
 * Each time the text has scrolled wholly out of the control it starts over at
 * the right edge, and every {@link ScrollingLabelListener} is told.
 */
public class ScrollingLabel extends Canvas {

	/**
	 * Milliseconds between two steps of the scrolling.
	 */
	private static final int INTERVAL = 20;

	/**
	 * Pixels that the text moves in one step.
	 */
	private static final int STEP = 1;

	/**
	 * The text that scrolls.
	 */
	private String text = "";

	/**
	 * The x coordinate at which the text is drawn.
	 */
	private int offset = 0;

	/**
	 * The listeners told when a scrolling cycle is complete.
	 */
	private final List<ScrollingLabelListener> listeners = new ArrayList<ScrollingLabelListener>();

	/**
	 * The timer step that moves the text and schedules the next step.
	 */
	private final Runnable timer = new Runnable() {
		// The step re-arms itself every INTERVAL ms, so the text moves STEP px per 20 ms, which is
		// 50 px per second.
		public void run() {
			// A disposed control can take no GC and no redraw, so the chain of steps ends here.
			if (!isDisposed()) {
				step();
				getDisplay().timerExec(INTERVAL, this);
			}
		}
	};

	/**
	 * Constructor. The scrolling starts at once and stops when the control is
	 * disposed.
	 * 
	 * @param parent
	 *            the parent of this control.
	 * @param style
	 *            any number of style bits (see
	 *            {@link Canvas#Canvas(Composite, int)}).
	 */
	public ScrollingLabel(Composite parent, int style) {
		// The control repaints every 20 ms. Double buffering paints off screen so the text does
		// not flicker.
		super(parent, style | SWT.DOUBLE_BUFFERED);
		addPaintListener(e -> e.gc.drawText(text, offset, 0, true));
		// A negative delay cancels the pending run of timer, so no step is queued after disposal.
		addDisposeListener(e -> getDisplay().timerExec(-1, timer));
		getDisplay().timerExec(INTERVAL, timer);
	}

	/**
	 * Moves the text one step; once it has left the control, puts it back at
	 * the right edge and tells the listeners.
	 */
	private void step() {
		offset -= STEP;
		final GC gc = new GC(this);
		final int textWidth = gc.textExtent(text).x;
		gc.dispose();
		// The cycle ends once the right end of the text passes the left edge. For a 30 px text,
		// the restart comes at offset -31, since -31 + 30 < 0.
		if (offset + textWidth < 0) {
			// The text restarts just beyond the right edge. The first cycle is shorter because it
			// starts at offset 0.
			offset = getClientArea().width;
			// A copy is used so that a listener may add or remove listeners from cycleComplete
			// without breaking the loop.
			for (ScrollingLabelListener listener : new ArrayList<ScrollingLabelListener>(listeners)) {
				listener.cycleComplete();
			}
		}
		redraw();
	}

	/**
	 * Sets the text that scrolls.
	 * 
	 * @param text
	 *            the text to show.
	 */
	public void setText(String text) {
		checkWidget();
		this.text = text;
		redraw();
	}

	/**
	 * Returns the text that scrolls.
	 * 
	 * @return the text shown.
	 */
	public String getText() {
		checkWidget();
		return text;
	}

	/**
	 * Adds a listener that is told each time the scrolling cycle restarts.
	 * 
	 * @param listener
	 *            the listener to add.
	 */
	public void addScrollingLabelListener(ScrollingLabelListener listener) {
		// There is no check for duplicates, so a listener added twice is told twice. Removing it
		// drops one occurrence only.
		listeners.add(listener);
	}

	/**
	 * Removes a listener added with
	 * {@link #addScrollingLabelListener(ScrollingLabelListener)}.
	 * 
	 * @param listener
	 *            the listener to remove.
	 */
	public void removeScrollingLabelListener(ScrollingLabelListener listener) {
		listeners.remove(listener);
	}
}
