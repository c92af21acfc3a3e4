/*
 * Builds one window that shows the toolbox's controls working together. A titled PropagateSection
 * holds a telephone Text and a quantity Text; each is wrapped in a ValidatingField, and one shared
 * modify listener writes the first failing field's error message into a label under them. A check
 * box enables or disables the whole section, and a ScrollingLabel prints a line to standard output
 * each time its text starts over. The event loop runs until the shell is closed, and then the
 * toolkit and the display are disposed, in that order.
 */
package com.bririnix.toolbox.example;

import com.bririnix.toolbox.label.ScrollingLabel;
import com.bririnix.toolbox.propagate.PropagateComposite;
import com.bririnix.toolbox.propagate.PropagateSection;
import com.bririnix.toolbox.validation.ValidatingField;
import com.bririnix.toolbox.validation.converter.IContentsStringConverter;
import com.bririnix.toolbox.validation.validator.StrictRangedNumberFieldValidator;
import com.bririnix.toolbox.validation.validator.TelephoneNumberValidator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Shows the toolbox's controls in one window, which ends the program when it
 * is closed.
 */
public class ToolboxExample {

	/**
	 * A validator for a quantity from 1 to 100.
	 */
	private static class QuantityValidator extends StrictRangedNumberFieldValidator<Integer> {
		QuantityValidator() {
			// The tests in this document expect strict validators to accept both bounds and to
			// refuse null, so 1 and 100 are valid quantities and an empty field is not.
			super(1, 100);
		}

		public String getErrorMessage() {
			return "The quantity must lie between 1 and 100.";
		}

		public String getWarningMessage() {
			return "";
		}

		/**
		 * This validator never reports a warning, so the example's listener only ever shows error
		 * messages.
		 */
		public boolean warningExist(Integer contents) {
			return false;
		}
	}

	/**
	 * Opens the window and runs its event loop until it is closed.
	 * 
	 * @param args
	 *            not used.
	 */
	public static void main(String[] args) {
		// Outside an OSGi runtime, the layout of a Section reads the operating
		// system from this property.
		System.setProperty("osgi.os", "linux");
		final Display display = new Display();
		final Shell shell = new Shell(display);
		shell.setText("Toolbox example");
		shell.setLayout(new GridLayout());

		final PropagateSection section = new PropagateSection(shell, Section.TITLE_BAR);
		section.setText("Order");
		section.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final PropagateComposite client = new PropagateComposite(section, SWT.NONE);
		client.setLayout(new GridLayout(2, false));
		section.setClient(client);
		new Label(client, SWT.NONE).setText("Telephone");
		final Text telephone = new Text(client, SWT.BORDER);
		telephone.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(client, SWT.NONE).setText("Quantity");
		final Text quantity = new Text(client, SWT.BORDER);
		quantity.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		final Label error = new Label(client, SWT.NONE);
		error.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		// With false, the tests expect the mask "(###) ###-####". Passing the validator to
		// ValidatingField hooks it onto the Text, so characters that do not fit the mask are
		// refused as they are typed.
		final TelephoneNumberValidator telephoneValidator = new TelephoneNumberValidator(false);
		final ValidatingField<String> telephoneField = new ValidatingField<String>(telephone, telephoneValidator,
				new IContentsStringConverter<String>() {
					// Identity converter: the telephone's text is its contents, and the mask check
					// is made on that same string.
					public String convertFromString(String string) {
						return string;
					}

					public String convertToString(String contents) {
						return contents;
					}
				});
		final QuantityValidator quantityValidator = new QuantityValidator();
		final ValidatingField<Integer> quantityField = new ValidatingField<Integer>(quantity, quantityValidator,
				new IContentsStringConverter<Integer>() {
					// Text that Integer.valueOf cannot parse, such as "" or "12a", becomes null
					// instead of an exception. The validator then refuses it, so the quantity's
					// error message appears.
					public Integer convertFromString(String string) {
						try {
							return Integer.valueOf(string);
						} catch (NumberFormatException e) {
							return null;
						}
					}

					public String convertToString(Integer contents) {
						return String.valueOf(contents);
					}
				});
		// The telephone is checked first, so the quantity message appears only once the telephone
		// fits its mask. The label becomes empty when both fields are valid. The event argument is
		// never read.
		final ModifyListener showError = e -> error.setText(!telephoneField.isValid()
				? telephoneValidator.getErrorMessage()
				: !quantityField.isValid() ? quantityValidator.getErrorMessage() : "");
		telephone.addModifyListener(showError);
		quantity.addModifyListener(showError);
		// Runs the listener once with no event, so the label shows the state of the empty fields
		// at start. An empty telephone has length 0, which does not match the mask's length, so
		// its message shows first.
		showError.modifyText(null);

		// The toolkit is kept in a variable so it can be disposed after the event loop ends.
		final FormToolkit toolkit = new FormToolkit(display);
		section.adaptForToolkit(toolkit);

		final Button enabled = new Button(shell, SWT.CHECK);
		enabled.setText("Enabled");
		enabled.setSelection(true);
		// By PropagateTest, disabling the section disables its children, and enabling it restores
		// each child's own enabled state.
		enabled.addSelectionListener(
				SelectionListener.widgetSelectedAdapter(e -> section.setEnabled(enabled.getSelection())));

		final ScrollingLabel scrolling = new ScrollingLabel(shell, SWT.NONE);
		scrolling.setText("Type a telephone number and a quantity above.");
		final GridData scrollingData = new GridData(SWT.FILL, SWT.TOP, true, false);
		// Fixes the canvas height at 20 pixels, since it draws one line of text at y = 0; the
		// width fills the shell.
		scrollingData.heightHint = 20;
		scrolling.setLayoutData(scrollingData);
		scrolling.addScrollingLabelListener(() -> System.out.println("cycle complete"));

		shell.pack();
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// The toolkit was made on this display, so it is disposed before the display is.
		toolkit.dispose();
		display.dispose();
	}
}
