package com.bririnix.toolbox.propagate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * <p>
 * A Section that handles the state propagation of the different state: for
 * example if the Section is enables all its children Controls will be enabled,
 * if the background or foreground color is changes the children will be updated
 * too (except if they have been excluded).
 * </p>
 * <p>
 * This class requires to manage it's children manually, therefore, if you add
 * new Control children manually, you will have to call
 * {@link #setEnabledOfChild(Control, boolean)}.
 * </p>
 */
public class PropagateSection extends Section implements PropagateWidget {

	/**
	 * Using the package name as the logger name lets one logging level serve both propagate
	 * classes.
	 */
	private static final Logger logger = Logger.getLogger(PropagateSection.class.getPackage().getName());
	/**
	 * Lists the children to leave disabled when the Section is enabled again. It is only filled
	 * while the Section is disabled.
	 */
	private final ArrayList<Control> disabledControls = new ArrayList<Control>();

	/**
	 * Flag if the background color should be progagated to children.
	 * 
	 * Default: false
	 */
	private boolean propagateBackgroundColor = false;

	/**
	 * List of {@link Control}s that should be excluded from the background
	 * propagation.
	 * 
	 * Each time the background is set the listed {@link Control}s are excluded
	 * from the background propagation.
	 */
	private final List<Control> excludePropagateBackground = new ArrayList<Control>();

	/**
	 * Flag if the foreground color should be progagated to children.
	 * 
	 * Default: false
	 */
	private boolean propagateForegroundColor = false;

	/**
	 * List of {@link Control}s that should be excluded from the foreground
	 * propagation.
	 * 
	 * Each time the foreground is set the listed Controls are excluded from the
	 * foreground propagation.
	 */
	private final List<Control> excludePropagateForeground = new ArrayList<Control>();

	/**
	 * Flag if the font should be progagated to children.
	 * 
	 * Default: true
	 */
	private boolean propagateFont = true;

	/**
	 * List of {@link Control}s that should be excluded from the font
	 * propagation.
	 * 
	 * Each time the font is set the listed Controls are excluded from the font
	 * propagation.
	 */
	private final List<Control> excludePropagateFont = new ArrayList<Control>();

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            parent to add this section to.
	 * @param style
	 *            any number of style bits (see {@link Section#Section(Composite, int)}).
	 */
	public PropagateSection(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Checks whether the Section is enabled or not and sets the state of each
	 * of the children accordingly, then calls the super method.
	 */
	@Override
	public void setEnabled(boolean enable) {
		// Returning early when the state is unchanged keeps a second disable from recording every
		// child as already disabled. Without it, those children would never be switched back on.
		if (enable == getEnabled()) {
			return;
		}

		// get the children
		final Control[] childControls = getChildren();
		// Children are handled before super.setEnabled because SWT's isEnabled also checks the
		// ancestors. Once the Section itself is disabled, every child would read as disabled and
		// be remembered.
		for (final Control control : childControls) {
			// A child that is still enabled is switched off. A child already off is remembered so
			// that the next enable leaves it untouched.
			if (!enable && control.isEnabled()) {
				control.setEnabled(false);
			} else if (!enable && !control.isEnabled()) {
				// Control already disabled, you will need to set this back
				// manually.
				disabledControls.add(control);
			} else if (enable && !disabledControls.contains(control)) {
				// Only children absent from disabledControls are switched back on.
				control.setEnabled(true);
			}
		}

		// The record is only needed while the Section is disabled, so it is cleared after
		// enabling.
		if (enable) {
			// Empty the list, no need to hold on to the list.
			disabledControls.clear();
		}
		// make the super call
		super.setEnabled(enable);
	}

	/**
	 * Method used to set the enable state of a {@link Control} that has been
	 * disabled.
	 * 
	 * Note: if the parent Composite is disabled, this method will set the
	 * current state of the Control and when the parent Composite in enabled,
	 * the Control will do into the state that was provided.
	 * 
	 * @param control
	 *            the {@link Control} on which to set the enable state.
	 * @param enable
	 *            the state to set (true: enable, false: disable).
	 */
	public void setEnabledOfChild(Control control, boolean enable) {
		logger.log(Level.FINEST, new StringBuilder("Set enabled state of ").append(control).append(" to ")
				.append(enable).toString());
		// Membership is checked against direct children only, and a failure throws
		// IllegalArgumentException. The message says composite but applies to this Section.
		if (!Arrays.asList(getChildren()).contains(control)) {
			throw new IllegalArgumentException("Control is not a child of this composite.");
		}

		boolean isCompositeEnabled = getEnabled();

		// An enabled Section applies the state immediately. A disabled Section only updates
		// disabledControls, and the state takes effect on the next setEnabled(true).
		if (isCompositeEnabled) {
			control.setEnabled(enable);
		} else if (enable) {
			disabledControls.remove(control);
		} else if (!enable) {
			// No duplicate check is made. Because List.remove drops a single occurrence, the child
			// is re-enabled only after every occurrence has been removed.
			disabledControls.add(control);
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Additionally the new background color is propagated to it's children if
	 * {@link #propagateBackgroundColor} is true.
	 * </p>
	 * <p>
	 * Note that, even though this Composite is not responsible for handling the
	 * background color changes, this is the default behavior of the
	 * {@link PropagateSection}.
	 * </p>
	 * <p>
	 * Note: If not all children will be adapted, than exclude them from the
	 * background propagation.
	 * </p>
	 */
	@Override
	public void setBackground(final Color color) {
		// The Section's own background always changes. Children change only when propagation is
		// on.
		super.setBackground(color);

		if (!propagateBackgroundColor) {
			return;
		}

		// Propagate to children.
		final Control[] childControls = getChildren();
		// Only direct children are visited. Nested propagate widgets forward the color only
		// according to their own flag.
		for (int i = 0; i < childControls.length; i++) {
			Control currControl = childControls[i];
			if (!excludePropagateBackground.contains(currControl)) {
				currControl.setBackground(color);
			}
		}
	}

	/**
	 * Whether the background should be propagated to children or not.
	 * 
	 * All {@link Control}s from {@link #excludePropagateBackground} will be
	 * ignored..
	 * 
	 * @param value
	 *            true: a change of the background color will be propagated to
	 *            it's children, false otherweise.
	 */
	public void setPropagateBackground(boolean value) {
		// Setting the flag does not push the current color to the children. It applies only from
		// the next setBackground call.
		this.propagateBackgroundColor = value;
	}

	/**
	 * Returns the flag if the background color should be propagated.
	 * 
	 * @return <code>true</code> to indicate that the background color will be
	 *         propagated to children.
	 */
	public boolean isPropogateBackground() {
		return this.propagateBackgroundColor;
	}

	/**
	 * Excludes the {@link Control} from the propagation of the Background color.
	 * 
	 * @param control
	 *            a {@link Control}s that should no be updated on a change of the
	 *            background color.
	 */
	public void excludeFromPropagateBackground(Control control) {
		// A control added twice needs two single-control include calls, since List.remove drops
		// only the first match.
		excludePropagateBackground.add(control);
	}

	/**
	 * Excludes a list of {@link Control}s from the propagation of the
	 * background color.
	 * 
	 * @param controls
	 *            list of{@link Control}s that should no be updated on a change
	 *            of the background color.
	 */
	public void excludeFromPropagateBackground(List<Control> controls) {
		excludePropagateBackground.addAll(controls);
	}

	/**
	 * Re-includes the List of {@link Control}s from the propagation of the
	 * background color.
	 * 
	 * After calling this method this {@link Control} will be updated on the
	 * change of the background color.
	 * 
	 * @param control
	 *            {@link Control} that should no longer be excluded from the
	 *            propagation of the background color.
	 */
	public void includePropagateBackground(Control control) {
		excludePropagateBackground.remove(control);
	}

	/**
	 * Re-includes the List of {@link Control}s from the propagation of the
	 * background color.
	 * 
	 * After calling this method those {@link Control}s will be updated on the
	 * change of the background color.
	 * 
	 * @param controls
	 *            list of {@link Control}s that should no longer be excluded
	 *            from the propagation of the background color.
	 */
	public void includePropagateBackground(List<Control> controls) {
		// removeAll removes every occurrence, so one call fully reinstates each listed control.
		excludePropagateBackground.removeAll(controls);
	}

	/**
	 * Updates the foreground color of all children from the Composite that are:
	 * <ul>
	 * <li>not listed in {@link #excludePropagateForeground}</li>
	 * </ul>
	 */
	@Override
	public void setForeground(final Color color) {
		super.setForeground(color);

		// This mirrors setBackground: the Section always updates itself, and its direct children
		// update only when propagation is on and they are not excluded.
		if (!propagateForegroundColor) {
			return;
		}

		// Propagate to children.
		final Control[] childControls = getChildren();
		for (int i = 0; i < childControls.length; i++) {
			Control currControl = childControls[i];
			if (!excludePropagateForeground.contains(currControl)) {
				currControl.setForeground(color);
			}
		}
	}

	/**
	 * Whether the foreground should be propagated to children or not.
	 * 
	 * All {@link Control}s of {@link #excludePropagateForeground} will be
	 * ignored..
	 * 
	 * @param value
	 *            true: a change of the foreground color will be propagated to
	 *            it's children, false otherweise.
	 */
	public void setPropagateForeground(boolean value) {
		this.propagateForegroundColor = value;
	}

	/**
	 * Returns the flag if the foreground color should be propagated.
	 * 
	 * @return <code>true</code> to indicate that the foreground color will be
	 *         propagated to children.
	 */
	public boolean isPropogateForeground() {
		return this.propagateForegroundColor;
	}

	/**
	 * Add the {@link Control} to the list of {@link Control}s that should be
	 * excluded from the foreground propagation.
	 * 
	 * @param control
	 *            {@link Control} that should be excluded.
	 */
	public void excludeFromPropagateForeground(Control control) {
		excludePropagateForeground.add(control);
	}

	/**
	 * Add the {@link Control}s to the list of {@link Control}s that should be
	 * excluded from the foreground propagation.
	 * 
	 * @param controls
	 *            List of {@link Control}s that should be excluded.
	 */
	public void excludeFromPropagateForeground(List<Control> controls) {
		excludePropagateForeground.addAll(controls);
	}

	/**
	 * Remove the {@link Control} from the list of {@link Control}s that should
	 * be excluded from the foreground propagation.
	 * 
	 * @param control
	 *            {@link Control} that should no longer be excluded.
	 */
	public void includePropagateForeground(Control control) {
		excludePropagateForeground.remove(control);
	}

	/**
	 * Remove the {@link Control}s from the list of {@link Control}s that should
	 * be excluded from the foreground propagation.
	 * 
	 * @param controls
	 *            List of {@link Control}s that should no longer be excluded.
	 */
	public void includePropagateForeground(List<Control> controls) {
		excludePropagateForeground.removeAll(controls);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Additionally the new {@link Font} is propagated to it's children if
	 * {@link #propagateFont} is true.
	 * </p>
	 * <p>
	 * Note that, even though this Composite is not responsible for handling the
	 * font changes, this is the default behavior of the
	 * {@link PropagateSection}.
	 * </p>
	 * <p>
	 * Note: If not all children will be adapted, than exclude them from the
	 * font propagation.
	 * </p>
	 */
	@Override
	public void setFont(Font font) {
		super.setFont(font);

		// Font propagation defaults to true, while both colors default to false.
		if (!propagateFont) {
			return;
		}

		// Propagate to children.
		final Control[] childControls = getChildren();
		for (int i = 0; i < childControls.length; i++) {
			Control currControl = childControls[i];
			if (!excludePropagateFont.contains(currControl)) {
				currControl.setFont(font);
			}
		}
	}

	/**
	 * Whether the {@link Font} should be propagated to children or not.
	 * 
	 * All {@link Control}s of {@link #excludePropagateFont} will be ignored..
	 * 
	 * @param value
	 *            true: a change of the {@link Font} will be propagated to it's
	 *            children, false otherweise.
	 */
	public void setPropagateFont(boolean value) {
		this.propagateFont = value;
	}

	/**
	 * Returns the flag if the {@link Font} should be propagated.
	 * 
	 * @return <code>true</code> to indicate that the {@link Font} will be
	 *         propagated to children.
	 */
	public boolean isPropogateFont() {
		return this.propagateFont;
	}

	/**
	 * Add the {@link Control} to the list of {@link Control}s that should be
	 * excluded from the {@link Font} propagation.
	 * 
	 * @param control
	 *            {@link Control} that should be excluded.
	 */
	public void excludeFromPropagateFont(Control control) {
		excludePropagateFont.add(control);
	}

	/**
	 * Add the {@link Control}s to the list of {@link Control}s that should be
	 * excluded from the {@link Font} propagation.
	 * 
	 * @param controls
	 *            List of {@link Control}s that should be excluded.
	 */
	public void excludeFromPropagateFont(List<Control> controls) {
		excludePropagateFont.addAll(controls);
	}

	/**
	 * Remove the {@link Control} from the list of {@link Control}s that should
	 * be excluded from the {@link Font} propagation.
	 * 
	 * @param control
	 *            {@link Control} that should no longer be excluded.
	 */
	public void includePropagateFont(Control control) {
		excludePropagateFont.remove(control);
	}

	/**
	 * Remove the {@link Control}s from the list of {@link Control}s that should
	 * be excluded from the {@link Font} propagation.
	 * 
	 * @param controls
	 *            List of {@link Control}s that should no longer be excluded.
	 */
	public void includePropagateFont(List<Control> controls) {
		excludePropagateFont.removeAll(controls);
	}

	/**
	 * Adapts this {@link Composite} and all of it children to the specified
	 * {@link FormToolkit}. Nested {@link PropagateComposite}s are adapted
	 * recursively.
	 * 
	 * @param toolkit
	 *            the toolkit to adapt to.
	 */
	public void adaptForToolkit(FormToolkit toolkit) {
		// The Section is adapted before its children.
		toolkit.adapt(this);

		for (Control control : getChildren()) {
			// Label, Table and Tree are adapted with both flags false. Only a nested
			// PropagateComposite is recursed into here; a nested PropagateSection, like any other
			// child, is adapted with focus and keyboard tracking.
			if (control instanceof Label || control instanceof Table || control instanceof Tree) {
				toolkit.adapt(control, false, false);
			} else if (control instanceof PropagateComposite) {
				((PropagateComposite) control).adaptForToolkit(toolkit);
			} else {
				toolkit.adapt(control, true, true);
			}
		}
	}
}
