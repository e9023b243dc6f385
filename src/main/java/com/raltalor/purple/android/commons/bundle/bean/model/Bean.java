/*
 * Simple XML model of a bean element. Every attribute and list is optional, so any field can be
 * null after parsing. Only setId changes a bean once it is read.
 */
package com.raltalor.purple.android.commons.bundle.bean.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A {@code bean} element: the class to build, its constructor arguments and properties, or a
 * reference to another bean by id.
 */
@Root(strict = false)
public class Bean implements Serializable {

    @Attribute(name = "id", required = false)
    private String mId;

    /**
     * Maps the class attribute, which cannot be a Java field name.
     */
    @Attribute(name = "class", required = false)
    private String mBeanClass;

    @Attribute(name = "ref", required = false)
    private String mReferencedBeanId;

    /**
     * With inline = true, the constructor-arg elements sit directly inside bean with no wrapper
     * element; the field stays null when there are none.
     */
    @ElementList(entry = "constructor-arg", inline = true, required = false)
    private List<ConstructorArg> mConstructorArgs;

    /**
     * Inline property elements, in document order; the field is null, not empty, when the bean has
     * none.
     */
    @ElementList(entry = "property", inline = true, required = false)
    private List<Property> mProperties;

    public String getId() {
        return mId;
    }

    public void setId(final String pId) {
        this.mId = pId;
    }

    public String getBeanClass() {
        return mBeanClass;
    }

    public String getReferencedBeanId() {
        return mReferencedBeanId;
    }

    public List<ConstructorArg> getConstructorArgs() {
        return mConstructorArgs;
    }

    public List<Property> getProperties() {
        return mProperties;
    }
}
