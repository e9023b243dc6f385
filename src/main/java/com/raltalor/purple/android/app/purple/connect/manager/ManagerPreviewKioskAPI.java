package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.kiosk.purple.model.network.KioskDto;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Kiosk XML of unpublished content on the manager backend, in the format of the published kiosk.
 */
public interface ManagerPreviewKioskAPI {

    /**
     * The kiosk of one saved workspace version; an empty version gives the current workspace.
     */
    @GET("preview/workspace/kiosk.xml")
    Observable<KioskDto> getKioskPreviewWorkspace(@Query("sessionId") String sessionId, @Query("issueId") String issueId,
                                                  @Query("version") String version);

    @GET("preview/version/kiosk.xml")
    Observable<KioskDto> getKioskPreviewIssueVersion(@Query("sessionId") String sessionId,
                                                     @Query("versionId") String versionId);
}
