package com.raltalor.purple.android.commons.bundle.bean.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A {@code constructor-arg} element of a {@link Bean}: a value of a type, a reference to a bean, an
 * inlined bean or an array of beans.
 */
@Root(strict = false)
public class ConstructorArg implements Serializable {

    @Attribute(name = "type", required = false)
    private String mType;

    @Attribute(name = "value", required = false)
    private String mValue;

    @Attribute(name = "ref", required = false)
    private String mRef;

    @Element(name = "bean", required = false)
    private Bean mBean;

    @ElementList(entry = "bean", inline = false, name = "array", required = false)
    private List<Bean> mArray;

    public String getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

    public String getRef() {
        return mRef;
    }

    public Bean getBean() {
        return mBean;
    }

    public List<Bean> getArray() {
        return mArray;
    }
}
