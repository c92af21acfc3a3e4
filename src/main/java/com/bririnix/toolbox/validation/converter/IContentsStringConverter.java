package com.bririnix.toolbox.validation.converter;

/**
 * Turns the text of a field into its contents and back.
 * 
 * @param <T>
 *            The type of the field's contents.
 * 
 */
public interface IContentsStringConverter<T> {

    /**
     * Converts the text of a field into its contents.
     * 
     * @param string
     *            The text of the field
     * @return the contents that the text stands for
     */
    T convertFromString(String string);

    /**
     * Converts the contents of a field into its text.
     * 
     * @param contents
     *            The contents of the field
     * @return the text that stands for the contents
     */
    String convertToString(T contents);
}
