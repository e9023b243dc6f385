/*
 * Builds instances of one fixed class. With no arguments it uses the no-argument constructor. With
 * arguments it handles only Uri, Integer and String, each built from the first argument.
 * Instantiation, access and number-format failures are logged and turn into a null result.
 */
package com.raltalor.purple.android.commons.bundle.bean.model;

import android.net.Uri;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReflectiveFactory {

    private final static Logger LOG = LoggerFactory.getLogger(ReflectiveFactory.class);

    private final Class<?> type;

    public ReflectiveFactory(final Class<?> pType) {
        this.type = pType;
    }

    public Object create(Object... ctorArguments) {
        try {
            if (ctorArguments.length > 0) {
                if (Uri.class.equals(type)) {
                    // A Uri needs exactly one String argument; anything else is reported as an
                    // instantiation failure and yields null.
                    if (ctorArguments.length == 1 && ctorArguments[0] instanceof String) {
                        return Uri.parse(String.valueOf(ctorArguments[0]));
                    } else {
                        throw new InstantiationException("invalid arguments for ctor");
                    }
                } else if (Integer.class.equals(type)) {
                    // The first argument must be a String; text that is not an integer, such as
                    // "12a", throws NumberFormatException, which is logged and gives null.
                    return Integer.valueOf((String) ctorArguments[0]);
                } else if (String.class.equals(type)) {
                    return String.valueOf(ctorArguments[0]);
                }
                throw new InstantiationException("unknown type");
            } else {
                return type.newInstance();
            }
        } catch (InstantiationException e) {
            LOG.warn(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            LOG.warn(e.getMessage(), e);
        } catch (NumberFormatException e) {
            LOG.warn(e.getMessage(), e);
        }
        return null;
    }
}
