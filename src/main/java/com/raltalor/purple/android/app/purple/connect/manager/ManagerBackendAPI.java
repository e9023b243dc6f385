package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.app.purple.connect.manager.model.Asset;
import com.raltalor.purple.android.app.purple.connect.manager.model.Issue;
import com.raltalor.purple.android.app.purple.connect.manager.model.ManagerPublication;
import com.raltalor.purple.android.app.purple.connect.manager.model.ManagerWorkspacePage;
import com.raltalor.purple.android.app.purple.connect.manager.model.Note;
import com.raltalor.purple.android.app.purple.connect.manager.model.Publication;
import com.raltalor.purple.android.app.purple.connect.manager.model.Session;
import com.raltalor.purple.android.app.purple.connect.manager.model.VersionList;
import com.raltalor.purple.android.app.purple.connect.manager.model.Workspace;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * JSON calls of the manager backend, relative to the configured backend URL. Every call after the
 * login carries the session id of the login.
 */
public interface ManagerBackendAPI {

    @FormUrlEncoded
    @POST("login")
    Observable<Session> login(@Field("email") String email, @Field("password") String password,
                              @Field("remember") boolean remember);

    /**
     * The accounts of the user; each is listed with its id and name.
     */
    @GET("accounts")
    Observable<List<Publication>> getAccounts(@Query("sessionId") String sessionId);

    @GET("accounts/{accountId}/publications")
    Observable<List<ManagerPublication>> getPublicationsForAccount(@Query("sessionId") String sessionId,
                                                                   @Path("accountId") String accountId);

    @GET("publications/{publicationId}/issues")
    Observable<List<Workspace>> getIssues(@Query("sessionId") String sessionId,
                                          @Path("publicationId") String publicationId);

    @GET("issues/{issueId}/versions")
    Observable<List<Issue>> getIssueVersions(@Query("sessionId") String sessionId, @Path("issueId") String issueId);

    /**
     * The saved versions of the issue's workspace.
     */
    @GET("issues/{issueId}/workspace")
    Observable<VersionList> getIssueWorkspace(@Query("sessionId") String sessionId, @Path("issueId") String issueId);

    @GET("issues/{issueId}/workspace/pages/{pageId}")
    Observable<ManagerWorkspacePage> getWorkspacePage(@Query("sessionId") String sessionId,
                                                      @Path("issueId") String issueId,
                                                      @Path("pageId") String pageId);

    @POST("issues/{issueId}/workspace/pages/{pageId}/approve")
    Observable<ManagerWorkspacePage> approveWorkspacePage(@Query("sessionId") String sessionId,
                                                          @Path("issueId") String issueId,
                                                          @Path("pageId") String pageId);

    @POST("issues/{issueId}/workspace/pages/{pageId}/revoke")
    Observable<ManagerWorkspacePage> revokeWorkspacePage(@Query("sessionId") String sessionId,
                                                         @Path("issueId") String issueId,
                                                         @Path("pageId") String pageId);

    @POST("issues/{issueId}/workspace/pages/{pageId}/review")
    Observable<ManagerWorkspacePage> workspacePageForReview(@Query("sessionId") String sessionId,
                                                            @Path("issueId") String issueId,
                                                            @Path("pageId") String pageId);

    /**
     * The notes of one page; an empty version means the current workspace.
     */
    @GET("issues/{issueId}/pages/{pageId}/notes")
    Observable<List<Note>> getPageNotes(@Query("sessionId") String sessionId, @Path("issueId") String issueId,
                                        @Query("version") String version, @Path("pageId") String pageId);

    @FormUrlEncoded
    @POST("issues/{issueId}/pages/{pageId}/notes")
    Observable<Note> createNewPageNote(@Query("sessionId") String sessionId, @Path("issueId") String issueId,
                                       @Field("content") String content, @Field("version") String version,
                                       @Path("pageId") String pageId);

    @FormUrlEncoded
    @PUT("issues/{issueId}/pages/{pageId}/notes/{noteId}")
    Observable<Note> updatePageNote(@Query("sessionId") String sessionId, @Path("issueId") String issueId,
                                    @Path("noteId") String noteId, @Field("content") String content,
                                    @Path("pageId") String pageId);

    @GET("issues/{issueId}/pages/{pageId}/attachments")
    Observable<List<Asset>> getPageAttachments(@Query("sessionId") String sessionId, @Path("issueId") String issueId,
                                               @Path("pageId") String pageId);

    /**
     * Checks one attachment of a page; the URL of the response is the attachment's address.
     */
    @HEAD("issues/{issueId}/pages/{pageId}/attachments/{name}")
    Observable<Response<Void>> getPageAttachment(@Query("sessionId") String sessionId, @Path("issueId") String issueId,
                                                 @Path("pageId") String pageId, @Path("name") String name);

    @DELETE("issues/{issueId}/notes/{noteId}")
    Observable<Response<Void>> deleteNote(@Query("sessionId") String sessionId, @Path("issueId") String issueId,
                                          @Path("noteId") String noteId);
}
