package com.bririnix.toolbox;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the externalised strings of the toolbox.
 * 
 */
public final class Messages {

    /**
     * The name of the bundle that holds the strings.
     */
    private static final String BUNDLE_NAME = "com.bririnix.toolbox.messages"; //$NON-NLS-1$

    /**
     * The bundle that holds the strings.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * No instances: the strings are reached through {@link #getString(String)}.
     */
    private Messages() {
    }

    /**
     * Gives the string stored under a key.
     * 
     * @param key
     *            The key of the string
     * @return the string, or the key between '!' when the bundle holds no such key
     */
    public static String getString(final String key) {
        // ResourceBundle.getString throws MissingResourceException when the key is absent. This
        // method turns that into a visible marker instead.
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (final MissingResourceException e) {
            // A missing key "Foo.bar" comes back as "!Foo.bar!", so the gap shows in the UI
            // instead of throwing.
            return '!' + key + '!';
        }
    }
}
