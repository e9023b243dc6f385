/*
 * Shown when no connection is available: a single button shows a status toast and asks the connect
 * activity to update its fragment. The button is looked up in onViewCreated and released in
 * onViewDestroy.
 */
package com.raltalor.purple.android.app.purple.connect.composer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.view.ViewUtils;

import javax.annotation.Nullable;

public class ComposerNoConnectionFragment extends ComposerConnectBaseFragment implements View.OnClickListener {

    private Button tryAgainButton;

    public static ComposerNoConnectionFragment newInstance() {
        return new ComposerNoConnectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_composer_no_connection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tryAgainButton = (Button) ViewUtils.findView(view, AppResources.IdIds.try_again_button);
        tryAgainButton.setOnClickListener(this);
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void onViewDestroy() {
        // The null check covers a view that was never created or already released, and clearing
        // the listener drops the button's reference back to this fragment.
        if (tryAgainButton != null) {
            tryAgainButton.setOnClickListener(null);
            tryAgainButton = null;
        }
    }

    @Nullable
    @Override
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Uses getResources, so a tap must arrive while the fragment is attached to an activity.
        showToast(getResources().getString(AppResources.StringIds.composer_testing_wifi_connection));
        getConnectActivity().updateFragment();
    }

}
