package com.raltalor.purple.android.commons.bundle.bean;

import com.raltalor.purple.android.commons.bundle.bean.model.Beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The bean files a {@link PKBeanFactory} has read, in reading order, where beans referenced by id
 * are looked up.
 */
public class BeansLoader {

    private final List<Beans> beansList = new ArrayList<>();

    public void add(final Beans beans) {
        beansList.add(beans);
    }

    public List<Beans> load() {
        return beansList;
    }
}
