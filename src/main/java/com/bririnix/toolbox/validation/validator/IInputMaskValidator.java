package com.bririnix.toolbox.validation.validator;

import com.bririnix.toolbox.validation.ValidatingField;

import org.eclipse.swt.events.VerifyListener;

/**
 * A validator that also filters what is typed into the control of its field.
 * 
 * @param <T>
 *            The type of the field's contents.
 * 
 */
public interface IInputMaskValidator<T> extends IFieldValidator<T>, VerifyListener {

    /**
     * Hooks this validator onto the control of a field, so that it filters what is typed into it.
     * 
     * @param field
     *            The field to hook onto
     */
    void install(ValidatingField<T> field);

    /**
     * Unhooks this validator from the control of the field it was installed on.
     */
    void uninstall();
}
