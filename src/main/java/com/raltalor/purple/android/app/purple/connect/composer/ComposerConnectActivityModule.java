/*
 * Declares the Dagger module for the composer connect screen, its fragments and the download
 * progress dialog. It adds to ActivityModule and includes DefaultAndroidActivityModule. It
 * provides a qualified date-format pattern and a singleton Serializer built from that pattern; the
 * module adapter registers both.
 */
package com.raltalor.purple.android.app.purple.connect.composer;

import com.raltalor.purple.android.app.purple.ActivityModule;
import com.raltalor.purple.android.app.purple.connect.DownloadProgressDialogFragment;
import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;
import com.raltalor.purple.android.commons.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.DateFormatConverter;
import com.raltalor.purple.android.kiosk.purple.model.PeriodTransform;
import com.raltalor.purple.android.kiosk.purple.model.StyleTransform;
import com.raltalor.purple.android.kiosk.purple.model.SubscriptionPeriod;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

import dagger.Module;
import dagger.Provides;

import java.util.Date;

import javax.inject.Named;
import javax.inject.Singleton;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

@Module(addsTo = ActivityModule.class, includes = DefaultAndroidActivityModule.class, injects = {
        ComposerConnectActivity.class,
        ComposerConnectFragment.class,
        ComposerNoConnectionFragment.class,
        DownloadProgressDialogFragment.class
})
public class ComposerConnectActivityModule {

    @Named("KIOSK_DATE_FORMAT")
    @Provides
    public String provideKioskDateFormatPattern() {
        // This pattern is handed to DateFormatConverter, which handles Date values for the
        // serializer.
        return "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    }

    @Kiosk
    @Provides
    @Singleton
    public Serializer provideSimpleXmlSerializer(@Named("KIOSK_DATE_FORMAT") final String dateFormat) {
        // RegistryMatcher maps each bound type to the transform that turns its values into XML
        // text and back. AnnotationStrategy lets @Convert annotations on model classes choose
        // their own converters.
        final RegistryMatcher matcher = new RegistryMatcher();
        matcher.bind(Date.class, new DateFormatConverter(dateFormat));
        matcher.bind(SubscriptionPeriod.class, new PeriodTransform());
        matcher.bind(TocStyle.class, new StyleTransform());
        return new Persister(new AnnotationStrategy(), matcher);
    }
}
