package com.bririnix.toolbox.validation.validator;

/**
 * A validator for the contents of a field.
 * 
 * @param <T>
 *            The type of the field's contents.
 * 
 */
public interface IFieldValidator<T> {

    /**
     * Checks the contents of a field.
     * 
     * @param contents
     *            The contents to check
     * @return true if the contents are valid
     */
    boolean isValid(T contents);

    /**
     * @return the message to show when the contents are not valid
     */
    String getErrorMessage();

    /**
     * @return the message to show when the contents give a warning
     */
    String getWarningMessage();

    /**
     * Checks whether the contents of a field give a warning.
     * 
     * @param contents
     *            The contents to check
     * @return true if the contents give a warning
     */
    boolean warningExist(T contents);
}
