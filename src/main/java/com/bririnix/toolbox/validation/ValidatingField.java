package com.bririnix.toolbox.validation;

import com.bririnix.toolbox.validation.converter.IContentsStringConverter;
import com.bririnix.toolbox.validation.validator.IFieldValidator;
import com.bririnix.toolbox.validation.validator.IInputMaskValidator;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * A field that joins a control ({@link Text}, {@link Combo} or {@link CCombo}) to a validator of its contents.
 * 
 * @param <T>
 *            The type of the field's contents.
 * 
 */
public class ValidatingField<T> {

    /**
     * The control that holds the field's text.
     */
    private final Control control;

    /**
     * The validator of the field's contents.
     */
    private final IFieldValidator<T> validator;

    /**
     * The converter between the field's text and its contents.
     */
    private final IContentsStringConverter<T> converter;

    /**
     * Constructor for a validating field. An {@link IInputMaskValidator} is installed on the control.
     * 
     * @param control
     *            The {@link Text}, {@link Combo} or {@link CCombo} that holds the field's text
     * @param validator
     *            The validator of the field's contents
     * @param converter
     *            The converter between the field's text and its contents
     */
    public ValidatingField(final Control control, final IFieldValidator<T> validator,
            final IContentsStringConverter<T> converter) {
        // All fields must be set before install, because install calls back into getControl on
        // this object.
        this.control = control;
        this.validator = validator;
        this.converter = converter;
        // Only validators that are input masks hook onto the control. Any other validator just
        // judges the contents on demand.
        if (validator instanceof IInputMaskValidator) {
            ((IInputMaskValidator<T>) validator).install(this);
        }
    }

    /**
     * @return the control that holds the field's text
     */
    public Control getControl() {
        return control;
    }

    /**
     * @return the contents that the control's text stands for
     */
    public T getContents() {
        final String text;
        // Any control that is neither a Text nor a Combo is cast to CCombo. Another control type
        // fails here with ClassCastException.
        if (control instanceof Text) {
            text = ((Text) control).getText();
        } else if (control instanceof Combo) {
            text = ((Combo) control).getText();
        } else {
            text = ((CCombo) control).getText();
        }
        // The converter may give null for text it cannot read. The validators shown here judge
        // null as not valid.
        return converter.convertFromString(text);
    }

    /**
     * @return true if the validator accepts the field's contents
     */
    public boolean isValid() {
        // The control's text is read afresh on every call, so the result always follows the
        // current text.
        return validator.isValid(getContents());
    }
}
