package com.bririnix.toolbox.validation.validator;

import com.bririnix.toolbox.Messages;
import com.bririnix.toolbox.validation.converter.IContentsStringConverter;

import java.text.MessageFormat;
import java.util.Date;

/**
 * A validator for {@link Date}s whose text must fit an input mask.
 * 
 */
public class DateFieldValidator extends AbstractInputMaskValidator<Date> {

    /**
     * The converter that gives the text of a date.
     */
    private final IContentsStringConverter<Date> converter;

    /**
     * Constructor for a date validator.
     * 
     * @param maskPattern
     *            The pattern to be utilized in the mask
     * @param dateConverter
     *            The date string converter
     */
    public DateFieldValidator(final String maskPattern, final IContentsStringConverter<Date> dateConverter) {
        // maskPattern becomes the mask that the converter's text of a date must fit.
        super(maskPattern);
        converter = dateConverter;
    }

    /**
     * The text of a date is the converter's text for it.
     * 
     * @param contents
     *            The date
     * @return the text of the date
     */
    @Override
    protected String toText(final Date contents) {
        // The converter's text is what gets checked against the mask. So its format must give
        // exactly mask length, e.g. "dd.MM.yyyy" for "##.##.####".
        return converter.convertToString(contents);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isContentsValid(final Date contents) {
        // Any date whose text fits the mask is valid.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public String getErrorMessage() {
        // The mask fills {0} of the message. If the key is missing, the "!...!" marker has no
        // placeholder and the mask is not shown.
        return MessageFormat.format(Messages.getString("DateFieldValidator.message.error"), mask); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    public String getWarningMessage() {
        return ""; //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    public boolean warningExist(final Date contents) {
        return false;
    }
}
