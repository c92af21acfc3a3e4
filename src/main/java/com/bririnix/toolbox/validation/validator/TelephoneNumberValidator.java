package com.bririnix.toolbox.validation.validator;

import com.bririnix.toolbox.Messages;

import java.text.MessageFormat;

/**
 * A validator for telephone numbers.
 * 
 */
public class TelephoneNumberValidator extends AbstractInputMaskValidator<String> {

    /**
     * The pattern for international telephone numbers.
     */
    private static final String INTERNATIONAL = "+## (##) ###-####"; //$NON-NLS-1$

    /**
     * The pattern for domestic telephone numbers.
     */
    private static final String DOMESTIC = "(###) ###-####"; //$NON-NLS-1$

    /**
     * The pre-formatted error message for international numbers
     */
    private static final String INTERNATIONAL_ERROR = MessageFormat.format(
            Messages.getString("TelephoneNumberValidator.message.error"), INTERNATIONAL); //$NON-NLS-1$

    /**
     * The pre-formatted error message for domestic numbers
     */
    private static final String DOMESTIC_ERROR = MessageFormat
            .format(Messages.getString("TelephoneNumberValidator.message.error"), DOMESTIC); //$NON-NLS-1$

    /**
     * Whether this telephone validator requires a country code in front of telephone numbers.
     */
    private boolean useCountryCode = false;

    /**
     * Constructor for the default telephone number validator.
     * 
     * @param withCountryCode
     *            Whether telephone numbers require a country code
     */
    public TelephoneNumberValidator(final boolean withCountryCode) {
        // The mask is fixed here, and the flag set next picks the matching error message. Both
        // must therefore come from the same argument.
        super(withCountryCode ? INTERNATIONAL : DOMESTIC);
        useCountryCode = withCountryCode;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isContentsValid(final String contents) {
        // Any string is accepted, including an empty one. This method adds no check beyond the
        // mask.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public String getErrorMessage() {
        // Both messages are formatted once when the class loads, so later changes to the message
        // lookup do not reach them.
        return useCountryCode ? INTERNATIONAL_ERROR : DOMESTIC_ERROR;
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
    public boolean warningExist(final String contents) {
        // No contents ever produce a warning, so the empty warning message is never needed.
        return false;
    }
}
