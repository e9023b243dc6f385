package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.kiosk.purple.model.network.KioskDto;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Kiosk XML of unpublished content on the manager backend, in the format of the published kiosk.
 */
public interface ManagerPreviewKioskAPI {

    /**
     * The kiosk of one saved workspace version; an empty version gives the current workspace.
     */
    @GET("preview/issues/{issueId}/workspace/kiosk.xml")
    Observable<KioskDto> getKioskPreviewWorkspace(@Query("sessionId") String sessionId, @Path("issueId") String issueId,
                                                  @Query("version") String version);

    @GET("preview/versions/{versionId}/kiosk.xml")
    Observable<KioskDto> getKioskPreviewIssueVersion(@Query("sessionId") String sessionId,
                                                     @Path("versionId") String versionId);
}
