package com.raltalor.purple.android.commons.bundle;

import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory;
import com.raltalor.purple.android.commons.bundle.bean.model.Beans;
import com.raltalor.purple.android.content.ContentProvider;

import de.artifacts.purplekit.PKArray;
import de.artifacts.purplekit.PKPage;
import de.artifacts.purplekit.PKPages;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class PagesLoader extends BaseLoader<PKPages> {


    public PagesLoader(ContentProvider contentProvider, PKBeanFactory beanFactory) {
        super(contentProvider, beanFactory);
    }

    /**
     * The stream is closed on success and on failure. If openStream throws, inputStream stays
     * null, which closeQuietly ignores.
     */
    public PKPages loadPages(final String pages) throws Exception {
        InputStream inputStream = null;
        PKPages pkPages;
        try {
            // get input stream for pages.xml
            inputStream = provider.openStream(pages);

            // read all beans from pages.xml

            final Beans pagesBeans = factory.readBeans(inputStream);

            // the path serves as id of the top level bean
            pagesBeans.getLastBean().setId(pages);

            // deserialize pages

            // Pages are stored in a top level PKArray bean
            final PKArray pagesBean = (PKArray) factory.getBeanInstance(pagesBeans.getLastBean());

            // The data field referenced by the top level bean contains all pages
            pkPages = new PKPages(pagesBean.getData().toArray(new PKPage[pagesBean.getCount()]));
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

        return pkPages;
    }



}
