/*
 * Models one named property parsed from XML by Simple. It carries a required name, optional type,
 * value and ref attributes, an optional nested bean, an array of beans and a key-to-bean map. The
 * collection getters return read-only views and the collection setters store copies, so callers
 * cannot change the held collections through either path.
 */
package com.raltalor.purple.android.commons.bundle.bean.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/** POJO Property */
@Root(strict = false)
public class Property implements Serializable {

    /**
     * Name is the only attribute declared required, so parsing fails when a property element lacks
     * it.
     */
    @Attribute(name = "name")
    private String mName;

    @Attribute(name = "type", required = false)
    private String mType;

    @Attribute(name = "value", required = false)
    private String mValue;

    @Attribute(name = "ref", required = false)
    private String mRef;

    @Element(name = "bean", required = false)
    private Bean mBean;

    /**
     * Read from an <array> element whose children are <bean> entries; it starts as an empty list
     * so getArray has a list to wrap until one is read or set.
     */
    @ElementList(entry = "bean", inline = false, name = "array", required = false)
    private List<Bean> mArray = new ArrayList<Bean>();

    /**
     * Read from a <map> element whose <entry> children hold the key in an attribute named key and
     * a bean as the value.
     */
    @ElementMap(
        attribute = true,
        entry = "entry",
        key = "key",
        name = "map",
        required = false,
        valueType = Bean.class
    )
    private Map<String, Bean> mMap = new HashMap<String, Bean>();

    public Property() {
    }


    /**
     * Creates a string property with the given name and value.
     * 
     * @param pName name of the property
     * @param pValue value of the property
     */
    public Property(final String pName, final String pValue) {
        // Convenience constructor that fixes the type to "string"; ref, bean, array and map keep
        // their initial values.
        this.mName = pName;
        this.mValue = pValue;
        this.mType = "string";
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("mName", mName).append("mType", mType)
                .append("mValue", mValue).append("mRef", mRef).append("mArray", mArray)
                .append("mBean", mBean).append("mMap", mMap).toString();
    }


    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

    public List<Bean> getArray() {
        // The view wraps the current list, and setArray swaps in a new list, so a view taken
        // before setArray keeps showing the old contents.
        return Collections.unmodifiableList(mArray);
    }

    public String getRef() {
        return mRef;
    }

    public Bean getBean() {
        return mBean;
    }

    public Map<String, Bean> getMap() {
        return Collections.unmodifiableMap(mMap);
    }

    public void setMap(final Map<String, Bean> pMap) {
        // Copies the map, so later changes to pMap do not reach this property; a null argument
        // throws from the HashMap copy constructor.
        mMap = new HashMap<String, Bean>(pMap);
    }

    public void setArray(final List<Bean> pArray) {
        // Same copy rule as setMap: the property keeps its own list, detached from pArray.
        mArray = new ArrayList<Bean>(pArray);
    }

    public void setBean(Bean pBean) {
        this.mBean = pBean;
    }

    public void setName(final String pName) {
        this.mName = pName;
    }

    public void setRef(final String pRef) {
        this.mRef = pRef;
    }

    public void setType(final String pType) {
        this.mType = pType;
    }

    public void setValue(final String pValue) {
        this.mValue = pValue;
    }
}
