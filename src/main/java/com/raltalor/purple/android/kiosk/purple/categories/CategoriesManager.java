/*
 * Loads categories.xml from the app resources and parses it into a CategoriesConfig, wrapped in an
 * RxJava Observable. The work runs on whichever thread subscribes, and each new subscription reads
 * and parses the file again.
 */
package com.raltalor.purple.android.kiosk.purple.categories;

import com.raltalor.purple.android.app.AppResourcesManager;

import java.io.File;

import org.simpleframework.xml.Serializer;

import rx.Observable;
import rx.Subscriber;

public class CategoriesManager {

    private final Serializer serializer;

    private final AppResourcesManager resourcesManager;

    public CategoriesManager(AppResourcesManager resourcesManager, Serializer serializer) {
        this.resourcesManager = resourcesManager;
        this.serializer = serializer;
    }

    public Observable<CategoriesConfig> loadCategories() {
        return Observable.create(new Observable.OnSubscribe<CategoriesConfig>() {
            @Override
            public void call(Subscriber<? super CategoriesConfig> subscriber) {
                // A failure to get or parse the file goes to onError, so a subscriber receives
                // either one value followed by completion or a single error.
                try {
                    File categoriesFile = resourcesManager.getFile("categories.xml");
                    CategoriesConfig categoriesConfig = serializer.read(CategoriesConfig.class, categoriesFile);
                    subscriber.onNext(categoriesConfig);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
