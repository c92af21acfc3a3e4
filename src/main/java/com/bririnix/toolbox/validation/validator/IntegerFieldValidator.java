package com.bririnix.toolbox.validation.validator;

/**
 * A validator for "Integer" integers.
 * 
 */
public abstract class IntegerFieldValidator implements IFieldValidator<Integer> {

    /**
     * The field's minimum value.
     */
    private int minimum = Integer.MIN_VALUE;

    /**
     * The field's maximum value.
     */
    private int maximum = Integer.MAX_VALUE;

    /**
     * Constructor for a field validator with no constraints.
     */
    protected IntegerFieldValidator() {
    }

    /**
     * Constructor for a field validator with a value range constraint.
     * 
     * @param mini
     *            The minimum value of the field
     * @param maxi
     *            The maximum value of the field
     */
    protected IntegerFieldValidator(final int mini, final int maxi) {
        // Neither bound is checked against the other; if mini exceeds maxi, no value passes
        // isValid.
        minimum = mini;
        maximum = maxi;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isValid(final Integer contents) {
        // Null is treated as invalid input rather than raising an error.
        if (contents == null) {
            return false;
        }

        final int value = contents.intValue();
        // Both bounds are inclusive. With the default bounds, every non-null value passes.
        if ((value>= minimum) && (value<= maximum)) {
            return true;
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    public abstract String getErrorMessage();

    /**
     * {@inheritDoc}
     */
    public abstract String getWarningMessage();

    /**
     * {@inheritDoc}
     */
    public abstract boolean warningExist(final Integer contents);

}
