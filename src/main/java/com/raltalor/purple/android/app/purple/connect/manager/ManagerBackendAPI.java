/*
 * Declares the manager backend as a Retrofit interface. Each method maps to one HTTP request, and
 * its Observable emits the response body converted to the model type. After login, the calls
 * narrow step by step through the ids they take, from account to publication to issue to page. The
 * page-level calls then read or change that page's review state, notes and attachments.
 */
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
import retrofit2.http.Query;

import rx.Observable;

/**
 * JSON calls of the manager backend, relative to the configured backend URL. Every call after the
 * login carries the session id of the login; all ids travel as query parameters.
 */
public interface ManagerBackendAPI {

    /**
     * Form encoding puts the credentials in the POST body rather than the URL, and remember is
     * written as the text true or false.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<Session> login(@Field("email") String email, @Field("password") String password,
                              @Field("remember") boolean remember);

    /**
     * The accounts of the user; each is listed with its id and name.
     */
    @GET("accounts")
    Observable<List<Publication>> getAccounts(@Query("sessionId") String sessionId);

    /**
     * Takes an account id of the kind getAccounts lists and emits the publications of that
     * account.
     */
    @GET("publications")
    Observable<List<ManagerPublication>> getPublicationsForAccount(@Query("sessionId") String sessionId,
                                                                   @Query("accountId") String accountId);

    /**
     * Although the path and method name say issues, the elements are converted as Workspace
     * objects, and publicationId restricts them to one publication.
     */
    @GET("issues")
    Observable<List<Workspace>> getIssues(@Query("sessionId") String sessionId,
                                          @Query("publicationId") String publicationId);

    /**
     * Emits the versions of one issue as Issue objects, selected by the issue id.
     */
    @GET("versions")
    Observable<List<Issue>> getIssueVersions(@Query("sessionId") String sessionId, @Query("issueId") String issueId);

    /**
     * The saved versions of the issue's workspace.
     */
    @GET("workspace")
    Observable<VersionList> getIssueWorkspace(@Query("sessionId") String sessionId, @Query("issueId") String issueId);

    /**
     * Reads one workspace page. The approve, revoke and review calls below take the same three ids
     * and emit the same page type.
     */
    @GET("workspace/page")
    Observable<ManagerWorkspacePage> getWorkspacePage(@Query("sessionId") String sessionId,
                                                      @Query("issueId") String issueId,
                                                      @Query("pageId") String pageId);

    /**
     * This POST declares no fields or body, so its three ids all travel in the query string.
     */
    @POST("workspace/page/approve")
    Observable<ManagerWorkspacePage> approveWorkspacePage(@Query("sessionId") String sessionId,
                                                          @Query("issueId") String issueId,
                                                          @Query("pageId") String pageId);

    @POST("workspace/page/revoke")
    Observable<ManagerWorkspacePage> revokeWorkspacePage(@Query("sessionId") String sessionId,
                                                         @Query("issueId") String issueId,
                                                         @Query("pageId") String pageId);

    @POST("workspace/page/review")
    Observable<ManagerWorkspacePage> workspacePageForReview(@Query("sessionId") String sessionId,
                                                            @Query("issueId") String issueId,
                                                            @Query("pageId") String pageId);

    /**
     * The notes of one page; an empty version means the current workspace.
     */
    @GET("notes")
    Observable<List<Note>> getPageNotes(@Query("sessionId") String sessionId, @Query("issueId") String issueId,
                                        @Query("version") String version, @Query("pageId") String pageId);

    /**
     * Mixes both styles: content and version go in the form body, while the ids stay in the query
     * string.
     */
    @FormUrlEncoded
    @POST("notes")
    Observable<Note> createNewPageNote(@Query("sessionId") String sessionId, @Query("issueId") String issueId,
                                       @Field("content") String content, @Field("version") String version,
                                       @Query("pageId") String pageId);

    /**
     * A PUT with the note id in the query and only the new content in the form body, so no version
     * is sent when a note is edited.
     */
    @FormUrlEncoded
    @PUT("notes")
    Observable<Note> updatePageNote(@Query("sessionId") String sessionId, @Query("issueId") String issueId,
                                    @Query("noteId") String noteId, @Field("content") String content,
                                    @Query("pageId") String pageId);

    /**
     * Lists the attachments of one page as Asset objects. getPageAttachment takes an attachment
     * name alongside the same ids.
     */
    @GET("attachments")
    Observable<List<Asset>> getPageAttachments(@Query("sessionId") String sessionId, @Query("issueId") String issueId,
                                               @Query("pageId") String pageId);

    /**
     * Checks one attachment of a page; the URL of the response is the attachment's address.
     */
    @HEAD("attachment")
    Observable<Response<Void>> getPageAttachment(@Query("sessionId") String sessionId, @Query("issueId") String issueId,
                                                 @Query("pageId") String pageId, @Query("name") String name);

    /**
     * Wrapping the result in Response means any HTTP status is emitted as a value rather than as
     * an Observable error, so the caller must check the status of the deletion itself.
     */
    @DELETE("notes")
    Observable<Response<Void>> deleteNote(@Query("sessionId") String sessionId, @Query("issueId") String issueId,
                                          @Query("noteId") String noteId);
}
