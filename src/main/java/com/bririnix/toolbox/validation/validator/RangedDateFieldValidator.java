package com.bririnix.toolbox.validation.validator;

import com.bririnix.toolbox.Messages;
import com.bririnix.toolbox.validation.converter.IContentsStringConverter;

import java.text.MessageFormat;
import java.util.Date;

/**
 * A validator for {@link Date} on fields where the value is within a certain range.
 * 
 */
public class RangedDateFieldValidator extends DateFieldValidator {

    /**
     * The start of the valid date range.
     */
    private Date startRange;

    /**
     * The end of the valid date range.
     */
    private Date endRange;

    /**
     * Constructor for a ranged date validator.
     * 
     * @param maskPattern
     *            The pattern to be utilized in the mask
     * @param dateConverter
     *            The date string converter
     * @param startDate
     *            Start range of valid dates
     * @param endDate
     *            End range of valid dates
     */
    public RangedDateFieldValidator(final String maskPattern, final IContentsStringConverter<Date> dateConverter, final Date startDate,
            final Date endDate) {
        super(maskPattern, dateConverter);

        // Neither bound may be null when isContentsValid runs, because Date.after and Date.before
        // throw on a null argument. No check ensures that start is not after end.
        startRange = startDate;
        endRange = endDate;

    }

    /**
     * @return the startRange
     */
    public Date getStartRange() {
        return startRange;
    }

    /**
     * @param startRange
     *            the startRange to set
     */
    public void setStartRange(final Date startRange) {
        this.startRange = startRange;
    }

    /**
     * @return the endRange
     */
    public Date getEndRange() {
        return endRange;
    }

    /**
     * @param endRange
     *            the endRange to set
     */
    public void setEndRange(final Date endRange) {
        this.endRange = endRange;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getErrorMessage() {
        // startRange fills argument 0 of the message and endRange fills argument 1.
        return MessageFormat.format(Messages.getString("RangedDateFieldValidator.message.error"), startRange, endRange); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isContentsValid(final Date contents) {
        // These equality checks make both ends of the range inclusive, since after and before are
        // strict. Dates compare to the millisecond. The contents must not be null.
        if (contents.equals(startRange)) {
            return true;
        }

        if (contents.equals(endRange)) {
            return true;
        }

        // If startRange is after endRange, no date between them passes, and only the two exact
        // bounds are accepted.
        if (contents.after(startRange) && contents.before(endRange)) {
            return true;
        }

        return false;
    }
}
