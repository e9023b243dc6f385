/*
 * Shows a login form for the manager backend and, after a successful login, stores the session and
 * replaces itself with the publications list. login reads both fields, sends the request on the io
 * scheduler and handles the result on the main thread. onNext saves the session id and the typed
 * email in PersistentDataService, onCompleted reads the session id back to build
 * PurpleManagerPublicationsFragment, and onError reveals the error container. openSignUp sends the
 * configured sign-up URL out as a view intent. View fields are set in onViewCreated and nulled in
 * onViewDestroy, so callbacks have to cope with a missing view.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raltalor.purple.android.app.FragmentBackStackListener.ActionBarConfig;
import com.raltalor.purple.android.app.purple.AppResources.IdIds;
import com.raltalor.purple.android.app.purple.AppResources.LayoutIds;
import com.raltalor.purple.android.app.purple.PurpleAppBaseFragment;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.connect.manager.model.Session;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.view.ViewUtils;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment shows email and password input and brings the {@link PurpleManagerPublicationsFragment} to the foreground
 * after a successful login.
 */
public class PurpleManagerLoginFragment extends PurpleAppBaseFragment {

    private static final Logger LOGGER = LoggerFactory.getLogger(PurpleManagerLoginFragment.class);

    @Inject
    ManagerBackendAPI backendApi;

    @Inject
    PersistentDataService persistentDataService;

    @Inject
    AppConfigurationManager appConfigurationManager;

    EditText emailField;

    EditText passwordField;

    private Button loginButton;

    private Button signUpButton;

    /**
     * Hidden when the view is created and made visible by onError.
     */
    private LinearLayout errorContainer;

    public static PurpleManagerLoginFragment newInstance() {
        return new PurpleManagerLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_purple_manager_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailField = (EditText) ViewUtils.findView(view, IdIds.edit_email);
        passwordField = (EditText) ViewUtils.findView(view, IdIds.edit_password);
        loginButton = (Button) ViewUtils.findView(view, IdIds.btn_login);
        signUpButton = (Button) ViewUtils.findView(view, IdIds.btn_sign_up);
        errorContainer = (LinearLayout) ViewUtils.findView(view, IdIds.container_login_error);

        emailField.setText("user@mail.example");
        passwordField.setText("PASSWORD_PLACEHOLDER");
        errorContainer.setVisibility(View.GONE);

        loginButton.setOnClickListener(LoginSubmitClickListener.create(this));
        signUpButton.setOnClickListener(LoginClickListener.create(this));
    }

    final void login() {
        // Field values are read once before the request starts; email is captured by the
        // subscriber and stored unchanged on success.
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        // The request runs on the io scheduler and its callbacks on the main thread, so they may
        // touch views and the activity.
        backendApi.login(email, password, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
            @Override
            public void onNext(Object result) {
                // The raw Subscriber delivers the result untyped, so it is cast to Session.
                storeLogin((Session) result);
            }

            // The session id read here is the one onNext just stored, since onNext runs before
            // onCompleted; if no item arrived, the empty default is passed on.
            @Override
            public void onCompleted() {
                // Returns early when the fragment is no longer attached, so no navigation happens
                // after it has left its activity.
                if (getActivity() == null) {
                    return;
                }
                ((PurpleManagerConnectActivity) getActivity())
                        .replaceFragment(PurpleManagerPublicationsFragment.newInstance(
                                persistentDataService.getString("manager_session_id", "")));
                // Rebuilds the activity's options menu after the fragment switch.
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onError(Throwable e) {
                LOGGER.error("Login to Purple Manager failed: {}", e.getMessage(), e);
                // errorContainer is null once onViewDestroy has run, so a failure that arrives
                // after the view is gone is only logged.
                if (errorContainer != null) {
                    errorContainer.setVisibility(View.VISIBLE);
                }
            }

            public void storeLogin(Session response) {
                // These keys are shared: PurpleManagerIssuesFragment shows the stored
                // manager_email, and onCompleted reads manager_session_id back.
                persistentDataService.putString("manager_session_id", response.getSessionId());
                persistentDataService.putString("manager_email", email);
            }
        });
        // Runs right after subscribing, without waiting for the login result.
        hideKeyboard();
    }

    final void openSignUp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URL comes from AppConfigurationManager and is opened by whatever activity handles a
        // view intent for it.
        intent.setData(Uri.parse(appConfigurationManager.getPurplemanagerSignUpUrl()));
        startActivity(intent);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void onViewDestroy() {
        emailField = null;
        passwordField = null;
        loginButton = null;
        signUpButton = null;
        errorContainer = null;
    }

    @Override
    @Nullable
    public ActionBarConfig getConfig() {
        return null;
    }

    final void hideKeyboard() {
        // Needs the fragment to be attached, since getActivity is dereferenced; when no view has
        // focus there is no keyboard target and nothing is done.
        View focused = getActivity().getCurrentFocus();
        if (focused != null) {
            ActivityHelper.hideKeyboardFromView(getActivity(), focused);
        }
    }
}
