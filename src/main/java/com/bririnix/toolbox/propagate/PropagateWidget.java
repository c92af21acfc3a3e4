package com.bririnix.toolbox.propagate;

import org.eclipse.swt.widgets.Control;

/**
 * A widget that propagates state changes, such as the enabled state, to its
 * children.
 */
public interface PropagateWidget {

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
	public void setEnabledOfChild(Control control, boolean enable);

	/**
	 * Returns the receiver's children.
	 * 
	 * @return an array of children
	 */
	public Control[] getChildren();
}
