/*
 * Holds the content provider and bean factory that subclasses use to open streams and turn them
 * into beans; both are set once by the constructor and never replaced.
 */
package com.raltalor.purple.android.commons.bundle;

import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory;
import com.raltalor.purple.android.content.ContentProvider;

public abstract  class BaseLoader<R> {

    protected final PKBeanFactory factory;
    protected final ContentProvider provider;

    protected BaseLoader(ContentProvider contentProvider, PKBeanFactory beanFactory) {
        this.factory = beanFactory;
        this.provider = contentProvider;
    }


}
