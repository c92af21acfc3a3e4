package com.bririnix.toolbox.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Tests of {@link ScrollingLabel}.
 */
public class ScrollingLabelTest {

	/**
	 * Listeners are told of each cycle until they are removed.
	 */
	@Test
	public void listenersAreToldOfEachCycleUntilRemoved() {
		final Display display = Display.getDefault();
		final Shell shell = new Shell(display);
		final ScrollingLabel label = new ScrollingLabel(shell, SWT.NONE);
		// Each cycle takes about (40 + text width) steps of 20 ms, which is well inside the
		// ten-second limit of runUntil.
		label.setBounds(0, 0, 40, 20);
		label.setText("ab");
		shell.open();
		final AtomicInteger cycles = new AtomicInteger();
		final ScrollingLabelListener listener = cycles::incrementAndGet;
		final AtomicInteger laterCycles = new AtomicInteger();

		label.addScrollingLabelListener(listener);
		// Waiting for two cycles proves that the restart repeats, not only that the first pass
		// ends.
		runUntil(display, cycles, 2);
		assertTrue(cycles.get() >= 2);
		label.removeScrollingLabelListener(listener);
		// The count is taken right after removal, so any later growth would come from the removed
		// listener.
		final int seen = cycles.get();
		label.addScrollingLabelListener(laterCycles::incrementAndGet);
		// runUntil stops as soon as one later cycle is seen, so exactly 1 is expected. A timeout
		// would leave 0 and fail the test.
		runUntil(display, laterCycles, 1);

		assertEquals(1, laterCycles.get());
		// The removed listener heard nothing of the cycle that the new listener saw.
		assertEquals(seen, cycles.get());
		shell.dispose();
	}

	/**
	 * Runs the event loop until a count reaches a value, for ten seconds at
	 * most.
	 * 
	 * @param display
	 *            the display whose events to run.
	 * @param count
	 *            the count to watch.
	 * @param value
	 *            the value to wait for.
	 */
	private static void runUntil(Display display, AtomicInteger count, int value) {
		// The limit of 10000 ms keeps a label that never completes a cycle from hanging the test.
		final long end = System.currentTimeMillis() + 10000;
		while (count.get() < value && System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}
}
