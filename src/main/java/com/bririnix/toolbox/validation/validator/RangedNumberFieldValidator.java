package com.bririnix.toolbox.validation.validator;

/**
 * A validator for {@link Number}s on fields where the value is within a certain range.
 * 
 * @param <T>
 *            The type of {@link Number} that will be validated.
 * 
 */
public abstract class RangedNumberFieldValidator<T extends Number> implements IFieldValidator<T> {

    /**
     * The field's minimum value.
     */
    private final T minimum;

    /**
     * The field's maximum value.
     */
    private final T maximum;

    /**
     * Constructor for a field validator with a value range constraint.
     * 
     * @param mini
     *            The minimum value of the field
     * @param maxi
     *            The maximum value of the field
     */
    protected RangedNumberFieldValidator(final T mini, final T maxi) {
        // The bounds are not checked. With minimum above maximum, nothing is valid, and a null
        // bound fails in isValid.
        minimum = mini;
        maximum = maxi;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isValid(final T contents) {
        if (contents == null) {
            return false;
        }

        // Both bounds are inclusive and compared as doubles. NaN fails both tests and is refused,
        // and Long values above 2^53 may round.
        final double value = contents.doubleValue();
        return (value >= minimum.doubleValue()) && (value <= maximum.doubleValue());
    }
}
