/*
 * Lists Composer services found on the network and connects to the one the user taps. Discovery
 * callbacks arrive through onServiceFound and are posted to the UI thread as AddServiceTask, which
 * fills the adapter; the listener is registered in onStart and removed in onStop. A tap runs
 * connectToService, which fetches the kiosk over Retrofit, turns its first issue into a
 * ContentPackage in startDownload and hands it to the download dialog; onDialogResult then opens
 * the presenter or shows the failure header. The connecting flag, headerImage and downloadDialog
 * are shared across these steps and reset on error or dialog result.
 */
package com.raltalor.purple.android.app.purple.connect.composer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.connect.DownloadProgressDialogFragment;
import com.raltalor.purple.android.app.purple.connect.composer.bonjour.BonjourConnection;
import com.raltalor.purple.android.app.purple.connect.composer.bonjour.ComposerServiceAdapter;
import com.raltalor.purple.android.app.purple.connect.composer.bonjour.ComposerServiceItem;
import com.raltalor.purple.android.app.purple.connect.composer.bonjour.ComposerServiceListener;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.Kiosk;
import com.raltalor.purple.android.commons.OnDialogFragmentListener;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.content.ConnectionType;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.ContentFile;
import com.raltalor.purple.android.kiosk.purple.model.ContentIds;
import com.raltalor.purple.android.kiosk.purple.model.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.model.ModelMapper;
import com.raltalor.purple.android.kiosk.purple.model.entity.Content2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.network.KioskDto;

import de.psdev.stabbedandroid.ForApplication;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.jmdns.ServiceInfo;

import org.simpleframework.xml.Serializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComposerConnectFragment extends ComposerConnectBaseFragment implements AdapterView.OnItemClickListener, ComposerServiceListener, OnDialogFragmentListener {

    private static final Logger logger = LoggerFactory.getLogger(ComposerConnectFragment.class);

    /**
     * Built from the same two ids that startDownload writes onto the publication and issue;
     * onDialogResult passes it to the presenter along with the package version.
     */
    public static final String composerConnectSourceKey = ContentIds.getSourceKey("composerConnectPublication", "composerConnectIssue");

    /**
     * Application-wide Context, used for the adapter and for the error string in showConnectError.
     */
    @ForApplication
    @Inject
    Context applicationContext;

    /**
     * Kiosk-qualified XML serializer handed to KioskApiFactory for the Retrofit converter.
     */
    @Inject
    @Kiosk
    Serializer serializer;

    @Inject
    ConnectivityService connectivityService;

    @Inject
    AppConfigurationManager appConfigurationManager;

    @Inject
    MetadataManager metadataManager;

    private ImageView headerImage;

    private ListView listView;

    /**
     * Package-visible so AddServiceTask can update it; created in onFirstActivityCreated and
     * attached to the list in onActivityCreated.
     */
    ComposerServiceAdapter adapter;

    /**
     * Set when a kiosk request starts and cleared in onDialogResult; startDownload gives it the
     * package and showConnectError gives it the error text, each only while it is non-null.
     */
    private DownloadProgressDialogFragment downloadDialog;

    /**
     * This flag is used to prevent to start the connection procedure multiple times
     */
    private final AtomicBoolean connecting = new AtomicBoolean(false);

    public static ComposerConnectFragment newInstance() {
        return new ComposerConnectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_composer_connect, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) ViewUtils.findView(view, AppResources.IdIds.list_composer);
        // The empty-list container shows until a first service is added.
        listView.setEmptyView(view.findViewById(AppResources.IdIds.container_empty_list));

        headerImage = (ImageView) ViewUtils.findView(view, AppResources.IdIds.img_composer_connect);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView.setAdapter(adapter);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onFirstActivityCreated(Bundle savedInstanceState) {
        super.onFirstActivityCreated(savedInstanceState);

        adapter = new ComposerServiceAdapter(applicationContext);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening only starts when the connect activity already holds a Bonjour connection; with
        // none, no services are listed.
        BonjourConnection connection = getConnectActivity().getBonjourService();
        if (connection != null) {
            listenForServices(connection);
        }
    }

    @Override
    public void onStop() {
        // Unregisters as the mirror step of onStart, so registrations don't pile up across start
        // and stop cycles.
        BonjourConnection connection = getConnectActivity().getBonjourService();
        if (connection != null) {
            connection.removeListener(this);
        }
        super.onStop();
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void onViewDestroy() {
        // Views are dropped here. Later callbacks check isResumed or headerImage before touching it.
        listView = null;
        headerImage = null;
    }

    @Override
    @Nullable
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        return null;
    }

    @Override
    public void onDialogResult(DialogFragment fragment, @DialogResult int result) {
        // Results are ignored unless the fragment is resumed, which also means headerImage is
        // still set for the failure branch.
        if (isResumed()) {
            if (fragment instanceof DownloadProgressDialogFragment) {
                // Clearing the flag here lets another row be tapped after the dialog closes,
                // whatever the result.
                connecting.set(false);
                downloadDialog = null;
                if (result == Activity.RESULT_OK) {
                    // The id passed on is the package version, which startDownload took from the
                    // issue.
                    Integer contentId = ((DownloadProgressDialogFragment) fragment).getContentPackage().getVersion();
                    Intent intent = PurplePresenterActivity.createIntent(getActivity(), composerConnectSourceKey, contentId, "Composer Connect Preview");

                    Bundle data = new Bundle();
                    // Each metadata entry is copied into a Bundle as a string pair and sent as an
                    // extra alongside the preview flag.
                    for (Map.Entry<String, String> entry : metadataManager.getAll()
                            .entrySet()) {
                        data.putString(entry.getKey(), entry.getValue());
                    }
                    intent.putExtra("EXTRA_CONTENT_METADATA", data);
                    intent.putExtra("EXTRA_PREVIEW_CONTENT", true);

                    startActivity(intent);
                } else {
                    headerImage.setImageResource(AppResources.DrawableIds.composer_connection_bonjour_fail_header);
                }
            }
        }
    }

    @Override
    public void onServiceFound(ServiceInfo info) {
        // Only posts; the adapter is changed on the UI thread.
        postServiceAdded(info);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id check runs first so compareAndSet only fires for list taps; it flips connecting
        // from false to true once, so a second tap before the result arrives fails the check and
        // starts nothing.
        if (parent.getId() == AppResources.IdIds.list_composer && connecting.compareAndSet(false, true)) {
            final ComposerServiceItem item = adapter.getItem(position);
            headerImage.setImageResource(AppResources.DrawableIds.composer_connection_bonjour_try_to_connect_header);
            connectToService(item.getServiceInfo());
        }
    }

    public void listenForServices(final BonjourConnection connection) {
        connection.addListener(this);
    }

    /**
     * With no activity attached the service is dropped, since there is no UI thread handle to post
     * to.
     */
    private void postServiceAdded(ServiceInfo info) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(AddServiceTask.create(this, info));
        }
    }

    private void connectToService(final ServiceInfo serviceInfo) {
        // A null API means the service gave no usable path, which goes straight to
        // showConnectError without opening the dialog.
        final KioskAPI kioskApi = KioskApiFactory.createKioskApi(serviceInfo, serializer);

        if (kioskApi != null) {
            downloadDialog = DownloadProgressDialogFragment.newInstance(null, null, true);
            downloadDialog.show(getChildFragmentManager(), DownloadProgressDialogFragment.TAG);

            // Retrofit delivers these callbacks on the Android main thread, which showConnectError
            // requires.
            kioskApi.getKiosk().enqueue(new Callback<KioskDto>() {
                @Override
                public void onResponse(Call<KioskDto> call, Response<KioskDto> response) {
                    if (response.isSuccessful()) {
                        startDownload(ModelMapper.toKiosk(response.body()), serviceInfo);
                    } else {
                        // A non-2xx status, such as 404, is reported as an error carrying the
                        // code.
                        showConnectError(new Exception(String.format("Unsucessful request: %s", response.code())));
                    }
                }

                @Override
                public void onFailure(Call<KioskDto> call, Throwable t) {
                    showConnectError(t);
                }
            });

        } else {
            showConnectError(new IllegalStateException("Invalid server"));
        }

    }

    private void startDownload(final Shelf shelf, ServiceInfo serviceInfo) {
        final List<Publication2> publications = shelf.getPublications();
        if (publications != null && !publications.isEmpty()) {
            // Only the first publication and its first issue are used; a null or empty list ends
            // here with nothing sent to the dialog.
            Publication2 publication = publications.get(0);
            final List<Issue> issues = publication.getIssues();
            if (issues != null && !issues.isEmpty()) {
                final Issue issue = issues.get(0);

                // create fake publication and issue to launch the reader
                issue.setIssueId("composerConnectIssue");
                publication.setName("composerConnectPublication");
                publication.setId("composerConnectPublication");
                // The issue is linked to the renamed publication so both carry the fixed ids.
                issue.setPublication(publication);
                issue.setPublicationId(publication.getId());

                // The package id is the issue's unique id, which is also passed to setContent
                // below.
                final ContentPackage.ContentPackageBuilder builder = ContentPackage.builder()
                        .setId(issue.getUniqueId())
                        .setDisplayName(issue.getDisplayName())
                        .setVersion(issue.getVersion())
                        .setConnectionType(ConnectionType.WIFI);

                // Each content entry becomes one file with a fresh random id and a URI resolved
                // against the service's address, so an issue with three contents yields a package
                // of three files.
                for (Content2 content : issue.getContents()) {
                    final Uri uri = KioskApiFactory.resolveContentUri(serviceInfo, content);
                    final ContentFile contentFile = ContentFile.builder()
                            .setId(UUID.randomUUID().toString())
                            .setUri(uri.toString())
                            .setVersion(content.getVersion())
                            .setExpectedSize(content.getContentLength())
                            .build();
                    builder.addContent(contentFile);
                }
                // Skipped if the dialog was already cleared by onDialogResult before the response
                // arrived.
                if (downloadDialog != null) {
                    downloadDialog.setContent(builder.build(), issue.getUniqueId());
                }
            }
        }
    }

    /**
     * Logs the error and shows the failed connection state to the user.<br>
     * A main thread is required!
     *
     * @param e The throwable causing the error.
     */
    private void showConnectError(Throwable e) {
        logger.warn("onComposerConnectError[error={}]", e);
        // The views are skipped once destroyed, because headerImage is null then.
        if (headerImage != null) {
            headerImage.setImageResource(AppResources.DrawableIds.composer_connection_bonjour_fail_header);
            if (downloadDialog != null) {
                // The dialog only gets a status message if it is still open.
                String errorMessage = applicationContext.getString(AppResources.StringIds.composer_connect_error);
                downloadDialog.showStatus(errorMessage);
            }
        }
        // Reset in every case so the user can tap a service again after a failure.
        connecting.set(false);
    }

}
