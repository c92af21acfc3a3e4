package com.bririnix.toolbox.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bririnix.toolbox.validation.converter.IContentsStringConverter;
import com.bririnix.toolbox.validation.validator.IntegerFieldValidator;
import com.bririnix.toolbox.validation.validator.RangedDateFieldValidator;
import com.bririnix.toolbox.validation.validator.StrictRangedNumberFieldValidator;
import com.bririnix.toolbox.validation.validator.TelephoneNumberValidator;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Function;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

/**
 * Tests of the validators and of {@link ValidatingField}.
 */
public class ValidationTest {

    /**
     * The shell that holds the controls of a test.
     */
    private final Shell shell = new Shell(Display.getDefault());

    /**
     * An integer validator for 0 to 100.
     */
    private static class PercentValidator extends IntegerFieldValidator {
        PercentValidator() {
            // The bounds 0 and 100 are both accepted, as the checks below show.
            super(0, 100);
        }

        public String getErrorMessage() {
            return ""; //$NON-NLS-1$
        }

        public String getWarningMessage() {
            return ""; //$NON-NLS-1$
        }

        public boolean warningExist(final Integer contents) {
            return false;
        }
    }

    /**
     * A strict validator for 1.5 to 10.
     */
    private static class StrictValidator extends StrictRangedNumberFieldValidator<Double> {
        StrictValidator() {
            super(1.5, 10.0);
        }

        public String getErrorMessage() {
            return ""; //$NON-NLS-1$
        }

        public String getWarningMessage() {
            return ""; //$NON-NLS-1$
        }

        public boolean warningExist(final Double contents) {
            return false;
        }
    }

    /**
     * Disposes the shell of a test.
     */
    @After
    public void tearDown() {
        shell.dispose();
    }

    /**
     * Makes a converter from two functions.
     * 
     * @param from
     *            turns text into contents
     * @param to
     *            turns contents into text
     * @return the converter
     */
    private static <T> IContentsStringConverter<T> converter(final Function<String, T> from,
            final Function<T, String> to) {
        // This builds a converter from a pair of functions, so each test states its conversions
        // inline.
        return new IContentsStringConverter<T>() {
            public T convertFromString(final String string) {
                return from.apply(string);
            }

            public String convertToString(final T contents) {
                return to.apply(contents);
            }
        };
    }

    /**
     * Both number validators take the bounds and what lies between, and refuse the rest and null.
     */
    @Test
    public void numberValidatorsCheckTheirRange() {
        final PercentValidator percent = new PercentValidator();
        assertTrue(percent.isValid(50));
        assertTrue(percent.isValid(0));
        // Both bounds are inclusive, and the value just above the upper bound is refused.
        assertTrue(percent.isValid(100));
        assertFalse(percent.isValid(101));
        assertFalse(percent.isValid(null));

        final StrictValidator strict = new StrictValidator();
        assertTrue(strict.isValid(5.0));
        assertTrue(strict.isValid(1.5));
        assertTrue(strict.isValid(10.0));
        // 1.4 lies just below the minimum of 1.5.
        assertFalse(strict.isValid(1.4));
        assertFalse(strict.isValid(null));
    }

    /**
     * An installed strict validator refuses letters typed into its Text, until it is uninstalled.
     */
    @Test
    public void strictValidatorFiltersTypingWhileInstalled() {
        final Text text = new Text(shell, SWT.BORDER);
        final StrictValidator validator = new StrictValidator();
        // The field is not kept, because its constructor installs the validator on the Text.
        new ValidatingField<Double>(text, validator, converter(Double::valueOf, String::valueOf));

        // One bad character refuses the whole insertion, so nothing of "12a" lands.
        text.insert("12a"); //$NON-NLS-1$
        assertEquals("", text.getText()); //$NON-NLS-1$
        // The comma passes the typing filter. Only the filtering is tested here, not whether
        // Double.valueOf can read "12,5".
        text.insert("12,5"); //$NON-NLS-1$
        assertEquals("12,5", text.getText()); //$NON-NLS-1$
        // Once the listener is removed, any character is accepted.
        validator.uninstall();
        text.insert("a"); //$NON-NLS-1$
        assertEquals("12,5a", text.getText()); //$NON-NLS-1$
    }

    /**
     * Telephone numbers must fit their mask, in the field as in the validator.
     */
    @Test
    public void telephoneNumbersFitTheirMask() {
        final TelephoneNumberValidator domestic = new TelephoneNumberValidator(false);
        assertTrue(domestic.isValid("(555) 123-4567")); //$NON-NLS-1$
        // With true, the number has the international form with a "+" prefix.
        assertTrue(new TelephoneNumberValidator(true).isValid("+41 (22) 555-1234")); //$NON-NLS-1$
        assertFalse(domestic.isValid("555-123-4567")); //$NON-NLS-1$
        // The error message names the mask, so the user sees the expected shape.
        assertTrue(domestic.getErrorMessage().contains("(###) ###-####")); //$NON-NLS-1$

        final Text text = new Text(shell, SWT.BORDER);
        new ValidatingField<String>(text, domestic, converter(s -> s, s -> s));
        // insert places the text at the caret, so "a" lands at position 2, where the mask asks for
        // a digit.
        text.insert("(5"); //$NON-NLS-1$
        text.insert("a"); //$NON-NLS-1$
        assertEquals("(5", text.getText()); //$NON-NLS-1$
    }

    /**
     * A ranged date validator takes both bounds and what lies between, and names the bounds in its message.
     * 
     * @throws ParseException
     *             never
     */
    @Test
    public void rangedDatesLieWithinTheirBounds() throws ParseException {
        final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy"); //$NON-NLS-1$
        final Date start = format.parse("01.01.2020"); //$NON-NLS-1$
        final Date end = format.parse("31.12.2020"); //$NON-NLS-1$
        // The validator only turns dates into text. The format gives 10 characters, which fit the
        // 10-character mask.
        final RangedDateFieldValidator validator = new RangedDateFieldValidator("##.##.####", //$NON-NLS-1$
                converter(s -> null, format::format), start, end);

        assertTrue(validator.isValid(start));
        // Both bounds are inclusive, and end is midnight at the start of 31.12.2020.
        assertTrue(validator.isValid(end));
        assertTrue(validator.isValid(format.parse("15.06.2020"))); //$NON-NLS-1$
        assertFalse(validator.isValid(format.parse("01.01.2021"))); //$NON-NLS-1$
        // MessageFormat formats a Date in its own default way, so the expected text is built the
        // same way.
        assertTrue(validator.getErrorMessage().contains(MessageFormat.format("{0}", start))); //$NON-NLS-1$
        assertTrue(validator.getErrorMessage().contains(MessageFormat.format("{0}", end))); //$NON-NLS-1$
    }

    /**
     * A field's contents and verdict follow the text of its control.
     */
    @Test
    public void fieldFollowsItsText() {
        final Text text = new Text(shell, SWT.BORDER);
        final ValidatingField<Integer> field = new ValidatingField<Integer>(text, new PercentValidator(),
                converter(Integer::valueOf, String::valueOf));

        text.setText("50"); //$NON-NLS-1$
        // getContents reads the text as it is now, through the converter.
        assertEquals(Integer.valueOf(50), field.getContents());
        assertTrue(field.isValid());
        text.setText("500"); //$NON-NLS-1$
        // "500" parses as a number but lies above the maximum of 100.
        assertFalse(field.isValid());
    }
}
