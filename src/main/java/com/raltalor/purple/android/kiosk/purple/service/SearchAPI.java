/*
 * Retrofit interface for the search endpoint. Both calls GET "search" with the phrase as a query
 * parameter, and the second limits it by issueIds.
 */
package com.raltalor.purple.android.kiosk.purple.service;

import com.raltalor.purple.android.kiosk.purple.model.network.IssueListDto;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SearchAPI {

    @GET("search")
    Observable<IssueListDto> search(@Query("phrase") String phrase);

    @GET("search")
    Observable<IssueListDto> searchInIssue(@Query("phrase") String phrase, @Query("issueIds") String issueId);
}
