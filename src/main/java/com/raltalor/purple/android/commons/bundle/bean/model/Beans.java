/*
 * Holds the beans read from an XML bean bundle and looks them up by id or by position. An id
 * lookup scans the list once and caches the bean it finds. The entry bean is chosen by the
 * optional entryBean attribute, or is the last bean in the list when that attribute is absent.
 */
package com.raltalor.purple.android.commons.bundle.bean.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Beans {

    @Attribute(name = "entryBean", required = false)
    private String mEntryBean;

    @ElementList(entry = "bean", inline = true, required = false)
    private List<Bean> mBeans;

    private final Map<String, Bean> mBeanCache = new HashMap<String, Bean>();

    public Bean getBean(String pBeanId) {

        if (pBeanId == null) {
            return mBeanCache.get(pBeanId);
        }

        // Only found beans are cached, so a missing id scans the list again on every call; with no
        // list, the cache is the only source.
        if (mBeanCache.containsKey(pBeanId) || mBeans == null) {
            return mBeanCache.get(pBeanId);
        }

        for (Bean bean : mBeans) {
            if (pBeanId.equals(bean.getId())) {
                mBeanCache.put(pBeanId, bean);
                break;
            }
        }

        return mBeanCache.get(pBeanId);
    }

    public Bean getLastBean() {
        return mBeans != null && !mBeans.isEmpty() ? mBeans.get(mBeans.size() - 1) : null;
    }

    public int getBeanCount() {
        return mBeans.size();
    }

    public Bean getBeanAt(int pIndex) {
        return mBeans.get(pIndex);
    }

    public Bean getEntryBean() {
        // return last bean if mEntryBean == null
        return mEntryBean != null ? getBean(mEntryBean) : getLastBean();
    }
}
