package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Model class for a {@code navigation} element. A specific Navigation may be further described
 * using the {@code type} attribute.
 */
@Root(strict = false)
public class Navigation
    implements Parcelable {

  /**
   * Type values compared by ContentBundle.findNavigationByType, which ignores case.
   */
  public static final String NAVIGATION_TYPE_DEFAULT = "default";

  public static final String NAVIGATION_TYPE_TOC = "toc";

  public static final Parcelable.Creator<Navigation> CREATOR = new Parcelable.Creator<Navigation>() {
    @Override
    public Navigation createFromParcel(final Parcel source) {
      return createNavigation(source);
    }

    @Override
    public Navigation[] newArray(final int size) {
      return newNavigationArray(size);
    }

    public Navigation createNavigation(final Parcel c) {
      return new Navigation(c);
    }

    public Navigation[] newNavigationArray(final int size) {
      return new Navigation[size];
    }
  };

  @Attribute(name = "type", required = false)
  private String mType;

  /**
   * Inline, so the navigationNode elements sit directly under navigation without a wrapping list
   * element.
   */
  @ElementList(inline = true, required = false, name = "navigationNode")
  private List<NavigationNode> mNavigationNodes = new ArrayList<>();

  public Navigation() {
  }

  /**
   * Reads must mirror writeToParcel: the type first, then the node list.
   */
  private Navigation(final Parcel c) {
    mType = c.readString();
    c.readTypedList(mNavigationNodes, NavigationNode.CREATOR);
  }

  /**
   * Get a list of all navigation nodes which belong to this navigation.
   *
   * @return a list of all navigation nodes which belong to this navigation.
   */
  public List<NavigationNode> getNavigationNodes() {
    return Collections.unmodifiableList(mNavigationNodes);
  }

  /**
   * Set the {@link NavigationNode}s which belong to this navigation.
   *
   * @param navigationNodes the {@link NavigationNode}s which belong to this navigation.
   */
  public void setNavigationNodes(final List<NavigationNode> navigationNodes) {
    // Copied, so the caller's list can change later without affecting this navigation; a null
    // argument throws.
    mNavigationNodes = new ArrayList<>(navigationNodes);
  }

  /**
   * Get the type of this navigation as a short string
   *
   * @return the type of this navigation.
   */
  public String getType() {
    return mType;
  }

  /**
   * Set the type of this navigation.
   *
   * @param type the type of this navigation.
   */
  public void setType(final String type) {
    mType = type;
  }

  /**
   * Find the first {@link NavigationNode} in this {@link Navigation} which has a certain targetUrl.
   *
   * @param targetUrl the targetUrl to search for
   * @return A first {@link NavigationNode} belonging to this {@link Navigation} if found, otherwise {@code null}
   */
  public NavigationNode findNavigationNodeByTargetUrl(final String targetUrl) {
    // A null or empty targetUrl returns null without scanning; matching is exact and
    // case-sensitive, and the first match wins.
    if (!TextUtils.isEmpty(targetUrl)) {
      for (final NavigationNode navigationNode : mNavigationNodes) {
        if (targetUrl.equals(navigationNode.getTargetUrl())) {
          return navigationNode;
        }
      }
    }
    return null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // Order must match the private Parcel constructor.
    dest.writeString(mType);
    dest.writeTypedList(mNavigationNodes);
  }
}
