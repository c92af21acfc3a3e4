package com.bririnix.toolbox.validation.validator;

import com.bririnix.toolbox.validation.ValidatingField;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;

/**
 * A strict version of the {@link RangedNumberFieldValidator}. This kind of validator refuses forbidden characters
 * entered during editing.
 * 
 * @param <T>
 *            The type of {@link Number} that will be validated.
 * 
 */
public abstract class StrictRangedNumberFieldValidator<T extends Number> extends RangedNumberFieldValidator<T> implements
        IInputMaskValidator<T> {

    /**
     * The ValidatingField associated with this validator.
     */
    protected ValidatingField<T> field;

    /**
     * Constructor for the default ranged number field validator.
     * 
     * @param mini
     *            The minimum value within the range.
     * @param maxi
     *            The maximum value within the range.
     */
    protected StrictRangedNumberFieldValidator(final T mini, final T maxi) {
        super(mini, maxi);
    }

    /**
     * {@inheritDoc}
     */
    public void install(final ValidatingField<T> validatingField) {
        // The field is kept so that uninstall reaches the same control. Calling uninstall before
        // install fails on the null field.
        field = validatingField;
        // Each widget type declares its own addVerifyListener, hence the separate casts. Any other
        // control gets no listener, so its typing is not filtered.
        if (field.getControl() instanceof Text) {
            final Text text = (Text) field.getControl();
            text.addVerifyListener(this);

        } else if (field.getControl() instanceof Combo) {
            final Combo combo = (Combo) field.getControl();
            combo.addVerifyListener(this);
        } else if (field.getControl() instanceof CCombo) {
            final CCombo combo = (CCombo) field.getControl();
            combo.addVerifyListener(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void uninstall() {
        if (field.getControl() instanceof Text) {
            ((Text) field.getControl()).removeVerifyListener(this);
        } else if (field.getControl() instanceof Combo) {
            ((Combo) field.getControl()).removeVerifyListener(this);
        } else if (field.getControl() instanceof CCombo) {
            ((CCombo) field.getControl()).removeVerifyListener(this);
        }
    }

    /**
     * A verify event should occur when a change has to be performed in the Text, for example when the user presses a
     * key. This check the character(s) entered to put in the Text. If the character (or one of the character) is
     * forbidden, the change in the Text is refused. Only digits, '.' and ',' are allowed.
     * 
     * @param e
     *            the event
     */
    public void verifyText(final VerifyEvent e) {
        // e.text holds the whole insertion, possibly several characters from a paste. On deletion
        // it is empty, so the loop is skipped and the change is allowed.
        final char[] chars = new char[e.text.length()];
        e.text.getChars(0, e.text.length(), chars, 0);
        for (int i = 0; i < chars.length; i++) {
            // The minus sign is rejected, so a negative value cannot be typed even when the
            // minimum is negative. Character.isDigit also accepts digits from other scripts.
            if (!Character.isDigit(chars[i])) {
                if ((chars[i] != '.') && (chars[i] != ',')) {
                    // One bad character rejects the whole insertion. For example, pasting "12a"
                    // inserts nothing.
                    e.doit = false;
                    return;
                }
            }
        }
        e.doit = true;
    }

}
