/*
 * Checks how PropagateComposite and PropagateSection pass state to their children. JUnit makes a
 * new instance for each test, so every test gets its own shell, and tearDown disposes it along
 * with all its controls. The tests check four behaviours: disabling a parent and enabling it again
 * restores each child's own enabled state; background, foreground and font reach only the children
 * not excluded, and only while propagation is on; adaptForToolkit gives the toolkit's background
 * and adds key listeners only to input controls; and a section acts like a composite.
 */
package com.bririnix.toolbox.propagate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.junit.After;
import org.junit.Test;

/**
 * Tests of {@link PropagateComposite} and {@link PropagateSection}.
 */
public class PropagateTest {

	/**
	 * The shell that holds the controls of a test.
	 */
	private final Shell shell = new Shell(Display.getDefault());

	/**
	 * Disposes the shell of a test.
	 */
	@After
	public void tearDown() {
		// Disposing the shell also disposes every control a test made on it, so no widget outlives
		// its test.
		shell.dispose();
	}

	/**
	 * Disabling and enabling keeps the children's own state, and
	 * setEnabledOfChild takes effect on enable.
	 */
	@Test
	public void enableRestoresTheChildrensOwnState() {
		final PropagateComposite composite = new PropagateComposite(shell, SWT.NONE);
		final Button on = new Button(composite, SWT.PUSH);
		final Button off = new Button(composite, SWT.PUSH);
		final Button keptOff = new Button(composite, SWT.PUSH);
		final Button turnedOn = new Button(composite, SWT.PUSH);
		// These two start disabled by their own choice; the test checks that a parent's enable
		// keeps that choice.
		off.setEnabled(false);
		turnedOn.setEnabled(false);

		composite.setEnabled(false);
		assertFalse(on.getEnabled());
		// Called while the parent is disabled, these record the state to apply on enable. keptOff
		// was on and must stay off; turnedOn was off and must come on.
		composite.setEnabledOfChild(keptOff, false);
		composite.setEnabledOfChild(turnedOn, true);
		composite.setEnabled(true);

		assertTrue(on.getEnabled());
		assertFalse(off.getEnabled());
		assertFalse(keptOff.getEnabled());
		assertTrue(turnedOn.getEnabled());
		// The grandchild's parent is a nested composite, not this one. setEnabledOfChild refuses
		// any control that is not a direct child by throwing IllegalArgumentException.
		final Button grandchild = new Button(new PropagateComposite(composite, SWT.NONE), SWT.PUSH);
		assertThrows(IllegalArgumentException.class, () -> composite.setEnabledOfChild(grandchild, false));
	}

	/**
	 * Colors and font reach the children only with propagation on, and never
	 * an excluded child.
	 */
	@Test
	public void colorsAndFontReachOnlyIncludedChildrenWithPropagationOn() {
		final PropagateComposite composite = new PropagateComposite(shell, SWT.NONE);
		final Label child = new Label(composite, SWT.NONE);
		final Label excluded = new Label(composite, SWT.NONE);
		final Color red = shell.getDisplay().getSystemColor(SWT.COLOR_RED);
		// The font is made by the test and disposed at the end. Size 17 bold keeps it distinct
		// from the default font.
		final Font font = new Font(shell.getDisplay(), "Sans", 17, SWT.BOLD);

		// Propagation of colors is off at first, so the parent's new colors must not reach the
		// child.
		composite.setBackground(red);
		composite.setForeground(red);
		assertNotEquals(red, child.getBackground());
		assertNotEquals(red, child.getForeground());

		composite.setPropagateBackground(true);
		composite.setPropagateForeground(true);
		// The excluded label opts out of all three kinds of propagation, so it keeps its own
		// colors and font.
		composite.excludeFromPropagateBackground(excluded);
		composite.excludeFromPropagateForeground(excluded);
		composite.excludeFromPropagateFont(excluded);
		composite.setBackground(red);
		composite.setForeground(red);
		// setPropagateFont(true) is never called before this line, yet the child must get the
		// font. The test therefore expects font propagation to be on from the start.
		composite.setFont(font);
		assertEquals(red, child.getBackground());
		assertEquals(red, child.getForeground());
		assertEquals(font, child.getFont());
		assertNotEquals(red, excluded.getBackground());
		assertNotEquals(red, excluded.getForeground());
		assertNotEquals(font, excluded.getFont());

		// With font propagation turned off, the system font set on the parent must leave the child
		// with the bold font it already received.
		composite.setPropagateFont(false);
		composite.setFont(shell.getDisplay().getSystemFont());
		assertEquals(font, child.getFont());
		font.dispose();
	}

	/**
	 * adaptForToolkit, on a composite or a section, gives the children the
	 * toolkit's background, and keyboard tracking to no Label or Table.
	 */
	@Test
	public void adaptForToolkitTracksKeysOnlyOnInputControls() {
		final PropagateComposite composite = new PropagateComposite(shell, SWT.NONE);
		final Label label = new Label(composite, SWT.NONE);
		final Table table = new Table(composite, SWT.NONE);
		final Text text = new Text(composite, SWT.BORDER);
		final FormToolkit toolkit = new FormToolkit(shell.getDisplay());

		composite.adaptForToolkit(toolkit);

		assertEquals(toolkit.getColors().getBackground(), label.getBackground());
		assertEquals(toolkit.getColors().getBackground(), text.getBackground());
		// Label and Table must get no KeyDown listener, while Text gets exactly one.
		assertEquals(0, label.getListeners(SWT.KeyDown).length);
		assertEquals(0, table.getListeners(SWT.KeyDown).length);
		assertEquals(1, text.getListeners(SWT.KeyDown).length);
		// A section follows the same rule: its Label must get no KeyDown listener.
		final PropagateSection section = new PropagateSection(shell, Section.TITLE_BAR);
		final Label sectionLabel = new Label(section, SWT.NONE);
		section.adaptForToolkit(toolkit);
		assertEquals(0, sectionLabel.getListeners(SWT.KeyDown).length);
		toolkit.dispose();
	}

	/**
	 * A PropagateSection turns its children off and back on, leaving off the
	 * one that was already off.
	 */
	@Test
	public void sectionEnableRestoresTheChildrensOwnState() {
		final PropagateSection section = new PropagateSection(shell, Section.TITLE_BAR);
		final Button on = new Button(section, SWT.PUSH);
		final Button off = new Button(section, SWT.PUSH);
		off.setEnabled(false);

		// Only the button that was enabled before the section was disabled comes back on; off
		// stays disabled.
		section.setEnabled(false);
		assertFalse(on.getEnabled());
		section.setEnabled(true);

		assertTrue(on.getEnabled());
		assertFalse(off.getEnabled());
	}
}
