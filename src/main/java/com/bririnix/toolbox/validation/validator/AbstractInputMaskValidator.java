package com.bririnix.toolbox.validation.validator;

import com.bririnix.toolbox.validation.ValidatingField;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * A validator whose contents must fit an input mask, where '#' stands for one digit and any other character for
 * itself. Characters that do not fit the mask are refused during editing.
 * 
 * @param <T>
 *            The type of the field's contents.
 * 
 */
public abstract class AbstractInputMaskValidator<T> implements IInputMaskValidator<T> {

    /**
     * The mask that the text of the contents must fit.
     */
    protected final String mask;

    /**
     * The ValidatingField associated with this validator.
     */
    protected ValidatingField<T> field;

    /**
     * Constructor for an input mask validator.
     * 
     * @param mask
     *            The mask, where '#' stands for one digit and any other character for itself
     */
    protected AbstractInputMaskValidator(final String mask) {
        // The mask is not checked here. A null mask fails in isValid and in every typing check.
        this.mask = mask;
    }

    /**
     * Checks the contents beyond the mask.
     * 
     * @param contents
     *            The contents, never null, whose text fits the mask
     * @return true if the contents are valid
     */
    public abstract boolean isContentsValid(T contents);

    /**
     * Gives the text of the contents that is checked against the mask.
     * 
     * @param contents
     *            The contents, never null
     * @return the text of the contents
     */
    protected String toText(final T contents) {
        return contents.toString();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isValid(final T contents) {
        // Null is never valid, so toText and isContentsValid never receive null.
        if (contents == null) {
            return false;
        }
        final String text = toText(contents);
        // The text must be exactly as long as the mask. For example, "(555) 123-4567" fits "(###)
        // ###-####" with 14 characters each.
        if (text.length() != mask.length()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!fits(text.charAt(i), i)) {
                return false;
            }
        }
        // isContentsValid is reached only when every character fits its mask position.
        return isContentsValid(contents);
    }

    /**
     * Checks one character against the mask.
     * 
     * @param c
     *            The character
     * @param position
     *            The position of the character in the text
     * @return true if the mask holds a '#' at that position and the character is a digit, or the mask holds that
     *         character there
     */
    private boolean fits(final char c, final int position) {
        // While typing, e.start + i can run past the mask, so characters typed beyond the mask's
        // end are refused.
        if (position >= mask.length()) {
            return false;
        }
        final char maskChar = mask.charAt(position);
        // Character.isDigit accepts every Unicode decimal digit, not only 0 to 9.
        return (maskChar == '#') ? Character.isDigit(c) : (maskChar == c);
    }

    /**
     * {@inheritDoc}
     */
    public void install(final ValidatingField<T> validatingField) {
        // The field is kept so that uninstall can find the control. Controls other than the three
        // types get no listener, without any error.
        field = validatingField;
        final Control control = field.getControl();
        if (control instanceof Text) {
            ((Text) control).addVerifyListener(this);
        } else if (control instanceof Combo) {
            ((Combo) control).addVerifyListener(this);
        } else if (control instanceof CCombo) {
            ((CCombo) control).addVerifyListener(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void uninstall() {
        // This must follow install; before it, field is null.
        final Control control = field.getControl();
        if (control instanceof Text) {
            ((Text) control).removeVerifyListener(this);
        } else if (control instanceof Combo) {
            ((Combo) control).removeVerifyListener(this);
        } else if (control instanceof CCombo) {
            ((CCombo) control).removeVerifyListener(this);
        }
    }

    /**
     * Refuses an insertion when one of its characters does not fit the mask at the position where it lands.
     * Deletions are always allowed.
     * 
     * @param e
     *            the event
     */
    public void verifyText(final VerifyEvent e) {
        // Each inserted character is checked at the position where it lands. Inserting "5" at 1 in
        // "(###" fits, but inserting it at 0 does not. A deletion has empty text, so the loop is
        // skipped.
        for (int i = 0; i < e.text.length(); i++) {
            if (!fits(e.text.charAt(i), e.start + i)) {
                e.doit = false;
                return;
            }
        }
    }
}
