/*
 * Models one navigation entry that can be read from XML with Simple XML and passed between Android
 * components as a Parcelable. The root is not strict, so XML elements and attributes that are not
 * mapped are ignored. Only the target URL, enabled flag, titles, icon URLs, children and access
 * are mapped to XML. Sections, descriptions, index, page label, page id, page alias and short
 * title are set only in code and carried only through parcels. Child nodes make the entries a
 * tree.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class NavigationNode implements Parcelable {

    /**
     * Android looks up this static CREATOR to rebuild nodes from a parcel; the parcel constructor
     * also uses it to read the child list.
     */
    public static final Creator<NavigationNode> CREATOR = new Creator<NavigationNode>() {
        @Override
        public NavigationNode createFromParcel(Parcel in) {
            return new NavigationNode(in);
        }

        @Override
        public NavigationNode[] newArray(int size) {
            return new NavigationNode[size];
        }
    };

    /**
     * Because it is required, XML parsing fails when the targetURL attribute is missing; nodes
     * built in code may still leave it null.
     */
    @Attribute(name = "targetURL", required = true)
    private String mTargetUrl;

    /**
     * Defaults to true both for nodes built in code and when the XML omits the attribute.
     */
    @Attribute(name = "enabled", required = false)
    private boolean mEnabled = true;

    /**
     * Titles are inline "title" elements keyed by their "locale" attribute. Example: a title
     * element with locale "en" and text "Home" gives the entry "en" -> "Home".
     */
    @ElementMap(attribute = true, key = "locale", entry = "title", inline = true, required = false)
    private Map<String, String> mTitles = new HashMap<>();

    @Element(name = "iconURL", required = false)
    private String mIconUrl;

    @Element(name = "activeIconURL", required = false)
    private String mActiveIconUrl;

    /**
     * Children are nested NavigationNode elements under a "children" element.
     */
    @ElementList(name = "children", required = false)
    private List<NavigationNode> mChildNodes = new ArrayList<>();

    /**
     * Sections and descriptions are not mapped to XML; they are filled through the setters and the
     * parcel only.
     */
    private Map<String, String> mSections = new HashMap<>();

    private Map<String, String> mDescriptions = new HashMap<>();

    @Attribute(name = "access", required = false)
    private String mAccess;

    /**
     * Stays 0 when never set.
     */
    private int mIndex;

    private String mPageLabel;

    private String mPageId;

    private String mPageAlias;

    private String mShortTitle;

    public NavigationNode() {

    }

    /**
     * The reads must stay in exactly the order writeToParcel writes; if either side is reordered,
     * every later value is read into the wrong field. Each map arrives as a count followed by that
     * many key/value string pairs.
     */
    protected NavigationNode(Parcel in) {
        mTargetUrl = in.readString();
        mIconUrl = in.readString();
        mActiveIconUrl = in.readString();
        mEnabled = in.readByte() != 0;
        int titlesSize = in.readInt();
        // The count is only the initial capacity; a count of 0 gives an empty map.
        mTitles = new HashMap<>(titlesSize);
        for (int i = 0; i < titlesSize; ++i) {
            String key = in.readString();
            String value = in.readString();
            mTitles.put(key, value);
        }
        // Child nodes are read recursively through CREATOR.
        mChildNodes = in.createTypedArrayList(CREATOR);
        int sectionsSize = in.readInt();
        mSections = new HashMap<>(sectionsSize);
        for (int i = 0; i < sectionsSize; ++i) {
            String key = in.readString();
            String value = in.readString();
            mSections.put(key, value);
        }
        int descriptionsSize = in.readInt();
        mDescriptions = new HashMap<>(descriptionsSize);
        for (int i = 0; i < descriptionsSize; ++i) {
            String key = in.readString();
            String value = in.readString();
            mDescriptions.put(key, value);
        }
        mPageLabel = in.readString();
        mPageId = in.readString();
        mPageAlias = in.readString();
        mShortTitle = in.readString();
        mAccess = in.readString();
        mIndex = in.readInt();
    }

    public List<NavigationNode> getChildNodes() {
        // Callers get a read-only view, so an attempt to change it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(mChildNodes);
    }

    public void setChildNodes(List<NavigationNode> childNodes) {
        // The argument is copied, so later changes by the caller don't reach this node; a null
        // argument throws NullPointerException.
        this.mChildNodes = new ArrayList<>(childNodes);
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    public String getActiveIconUrl() {
        return mActiveIconUrl;
    }

    public void setActiveIconUrl(String activeIconUrl) {
        this.mActiveIconUrl = activeIconUrl;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.mTargetUrl = targetUrl;
    }

    public Map<String, String> getTitles() {
        return Collections.unmodifiableMap(mTitles);
    }

    public void setTitles(Map<String, String> titles) {
        // The map is copied here as well; a null argument throws NullPointerException.
        this.mTitles = new HashMap<>(titles);
    }

    public Map<String, String> getSections() {
        return Collections.unmodifiableMap(mSections);
    }

    public void setSections(Map<String, String> sections) {
        this.mSections = new HashMap<>(sections);
    }

    public Map<String, String> getDescriptions() {
        return Collections.unmodifiableMap(mDescriptions);
    }

    public void setDescriptions(Map<String, String> descriptions) {
        this.mDescriptions = new HashMap<>(descriptions);
    }

    public void setPageLabel(String pageLabel) {
        this.mPageLabel = pageLabel;
    }

    public String getPageLabel() {
        return this.mPageLabel;
    }

    public String getAccess() {
        return mAccess;
    }

    public void setAccess(String mAccess) {
        this.mAccess = mAccess;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public String getPageId() {
        return this.mPageId;
    }

    public void setPageId(String mPageId) {
        this.mPageId = mPageId;
    }

    public void setPageAlias(String mPageAlias) {
        this.mPageAlias = mPageAlias;
    }

    public String getPageAlias() {
        return this.mPageAlias;
    }

    public String getShortTitle() {
        return this.mShortTitle;
    }

    public void setShortTitle(String mShortTitle) {
        this.mShortTitle = mShortTitle;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTargetUrl);
        dest.writeString(mIconUrl);
        dest.writeString(mActiveIconUrl);
        // The boolean is stored as one byte, 1 for true; the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (mEnabled ? 1 : 0));
        dest.writeInt(mTitles.size());
        for (Map.Entry<String, String> entry : mTitles.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeTypedList(mChildNodes);
        dest.writeInt(mSections.size());
        for (Map.Entry<String, String> entry : mSections.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(mDescriptions.size());
        for (Map.Entry<String, String> entry : mDescriptions.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(mPageLabel);
        dest.writeString(mPageId);
        dest.writeString(mPageAlias);
        dest.writeString(mShortTitle);
        dest.writeString(mAccess);
        dest.writeInt(mIndex);
    }
}
