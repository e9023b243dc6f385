/*
 * Reads one TOC file into a PKTOC. The stream is opened through the provider and all beans are
 * read by the shared factory. The content creator is taken from the bean named "PKCONTENTCREATOR",
 * and the last bean, given the file path as its id, is read as the PKArray of entries. The stream
 * is always closed quietly, and any failure propagates to the caller.
 */
package com.raltalor.purple.android.commons.bundle;

import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory;
import com.raltalor.purple.android.commons.bundle.bean.model.Beans;
import com.raltalor.purple.android.content.ContentProvider;

import de.artifacts.purplekit.PKArray;
import de.artifacts.purplekit.PKContentCreator;
import de.artifacts.purplekit.PKTOC;
import de.artifacts.purplekit.PKTOCEntry;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class TocLoader extends BaseLoader<PKTOC> {


    public TocLoader(ContentProvider contentProvider, PKBeanFactory beanFactory) {
        super(contentProvider, beanFactory);
    }

    /**
     * The path is used both to open the stream and as the id of the top-level bean.
     */
    public PKTOC loadToc(final String toc) throws Exception {
        InputStream inputStream = null;
        PKTOC pkToc;
        try {
            // open inputStream for toc.xml
            inputStream = provider.openStream(toc);

            // read all beans from the toc.xml
            final Beans tocBeans = factory.readBeans(inputStream);

            // content creator of the TOC
            final PKContentCreator contentCreator = (PKContentCreator) factory.getBeanInstance(tocBeans.getBean("PKCONTENTCREATOR"));

            // the path serves as id of the top level bean
            tocBeans.getLastBean().setId(toc);
            final PKArray entriesData = (PKArray) factory.getBeanInstance(tocBeans.getLastBean());

            pkToc = new PKTOC(entriesData.getData().toArray(new PKTOCEntry[entriesData.getCount()]));

            // set content creator
            pkToc.setContentCreator(contentCreator);
        } finally {
            // closeQuietly also accepts the null stream left behind when openStream throws.
            IOUtils.closeQuietly(inputStream);
        }
        return pkToc;
    }
}
