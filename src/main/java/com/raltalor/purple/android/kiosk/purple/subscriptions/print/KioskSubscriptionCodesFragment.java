/*
 * Lets the user view, add and delete subscription codes. Views are bound in onViewCreated and
 * released in onViewDestroy. onActivityCreated registers a purchase callback and starts an issue
 * lookup whose result, through CodesVisibilityAction, sets the container's visibility and rebuilds
 * the list. Submitting a code hands it to the purchases manager and shows a loading overlay until
 * PurchaseCallback reports activation, rejection or failure; ignoreNextEvent and pendingCode carry
 * state between the click, dialog and callback paths.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions.print;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalor.purple.android.app.FragmentBackStackListener.ActionBarConfig;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.OnDialogFragmentListener;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.ColorUtils2;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.KioskPage;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.SubscriptionCode;
import com.raltalor.purple.android.kiosk.purple.DuplicateCodeDialogFragment;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.KioskDeleteSubscriptionCodeDialogFragment;
import com.raltalor.purple.android.kiosk.purple.KioskPlaceholder;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;
import com.raltalor.purple.android.kiosk.purple.SubscriptionCodeInvalidDialogFragment;

import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fragment showing subscription codes and add new ones
 */
public class KioskSubscriptionCodesFragment extends PurpleKioskBaseFragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, OnDialogFragmentListener, NetworkListener {

    /**
     * Package-visible so ErrorLogAction can log under this fragment's logger.
     */
    static final Logger LOG = LoggerFactory.getLogger(KioskSubscriptionCodesFragment.class);

    @Inject
    PurpleKioskManager purpleKioskManager;
    @Inject
    KioskConfigurationManager kioskConfigurationManager;
    @Inject
    KioskPurchasesManager kioskPurchasesManager;
    @Inject
    ConnectivityService connectivityService;

    /**
     * Set when the user taps the loading overlay. The next purchase callback event is then
     * swallowed and the flag reset, so a result that arrives after cancelling shows no dialog or
     * toast.
     */
    boolean ignoreNextEvent;
    /**
     * Code being deleted. A non-empty value makes the next activation event count as a removal, so
     * the invalid-code dialog is skipped and the field is cleared there.
     */
    String pendingCode;

    ViewGroup codesContainer;
    EditText codeInput;
    Button addButton;
    private ViewGroup codesList;
    private ImageView iconView;
    View loadingOverlay;
    private LayoutInflater layoutInflater;
    private String issueId;
    /**
     * A single callback instance, so the object registered in onActivityCreated is the same one
     * removed in onDestroyView.
     */
    private final PurchaseCallback purchaseCallback = new PurchaseCallback();

    /**
     * A null issueId leaves the key out, so onCreate keeps issueId null and the issue lookup is
     * called with null.
     */
    public static KioskSubscriptionCodesFragment newInstance(@Nullable final String issueId) {
        final KioskSubscriptionCodesFragment result = new KioskSubscriptionCodesFragment();
        final Bundle arguments = new Bundle();
        if (issueId != null) {
            arguments.putString("ARG_ISSUE_ID", issueId);
        }
        result.setArguments(arguments);
        return result;
    }

    @Nullable
    @Override
    public ActionBarConfig getConfig() {
        return null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(getActivity());
        final Bundle arguments = getArguments();
        // newInstance always sets a Bundle, even an empty one, so only the key's presence is
        // tested.
        if (arguments.containsKey("ARG_ISSUE_ID")) {
            issueId = arguments.getString("ARG_ISSUE_ID");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_kiosk_subscription_codes, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codesContainer = (ViewGroup) ViewUtils.findView(view, AppResources.IdIds.container_subscription_codes);
        codesList = (ViewGroup) ViewUtils.findView(view, AppResources.IdIds.container_subscription_codes_list);
        iconView = (ImageView) ViewUtils.findView(view, AppResources.IdIds.img_subscription_codes_icon);
        final Drawable logoDrawable = ColorUtils2.tintDrawable(getContext(), iconView.getDrawable(), AppResources.ColorIds.kiosk_subscription_codes_icon_foreground_color);
        iconView.setImageDrawable(logoDrawable);
        codeInput = (EditText) ViewUtils.findView(view, AppResources.IdIds.edit_subscription_code);
        codeInput.addTextChangedListener(this);
        codeInput.setOnEditorActionListener(this);
        codeInput.setOnFocusChangeListener(this);
        // Input is upper-cased as typed. submitCode and addCodeView also upper-case with
        // Locale.ENGLISH, keeping stored codes, row tags and dialog codes in one case.
        codeInput.setFilters(new InputFilter[] {
                new InputFilter.AllCaps()
        });
        addButton = (Button) ViewUtils.findView(view, AppResources.IdIds.btn_add_subscription_code);
        addButton.setOnClickListener(this);
        // Starts disabled; onTextChanged enables it only once the trimmed text is non-empty and
        // the device is connected.
        addButton.setEnabled(false);

        loadingOverlay = ViewUtils.findView(view, AppResources.IdIds.overlay_loading);
        // Tapping the overlay counts as cancelling the pending request; see onClick.
        loadingOverlay.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (kioskPurchasesManager != null) {
            kioskPurchasesManager.addListener(purchaseCallback);
        }

        // defaultIfEmpty(null) makes an empty lookup still reach CodesVisibilityAction with null,
        // so visibility is set and the list drawn even when no issue is found.
        purpleKioskManager.observeCategory(issueId)
                .defaultIfEmpty(null)
                .subscribe(CodesVisibilityAction.create(this), ErrorLogAction.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Network listening is limited to the resumed state, because its callbacks touch codeInput
        // and addButton.
        connectivityService.addListener(this);
    }

    @Override
    public void onPause() {
        connectivityService.removeListener(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (kioskPurchasesManager != null) {
            kioskPurchasesManager.removeListener(purchaseCallback);
        }
        super.onDestroyView();
    }

    @Override
    protected void onSaveState(final Bundle outState) {

    }

    @Override
    protected void onViewDestroy() {
        // Clears view references and detaches this fragment as a listener, so destroyed views are
        // neither kept nor called back.
        codesContainer = null;
        codesList = null;
        iconView = null;
        if (codeInput != null) {
            codeInput.removeTextChangedListener(this);
            codeInput.setOnEditorActionListener(null);
            codeInput.setOnFocusChangeListener(null);
            codeInput = null;
        }
        if (addButton != null) {
            addButton.setOnClickListener(null);
            addButton = null;
        }
        if (loadingOverlay != null) {
            loadingOverlay.setOnClickListener(null);
            loadingOverlay = null;
        }
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        // Add button: a fresh request clears any earlier cancel, so its result is handled.
        if (id == AppResources.IdIds.btn_add_subscription_code) {
            ignoreNextEvent = false;
            final String code = codeInput.getText().toString().trim();
            submitCode(code);
            return;
        }
        // Overlay tap: the request keeps running, but its result is to be ignored.
        if (id == AppResources.IdIds.overlay_loading) {
            ignoreNextEvent = true;
            loadingOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Checks the current connection state, so typing while offline never enables adding.
        addButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()) && connectivityService.isConnected());
    }

    @Override
    public void afterTextChanged(final Editable s) {

    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled = false;
        // Only the key-up of Enter submits, so one press submits the code once.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Consuming the key-down lets the text view deliver the matching key-up here.
            return true;
        }
        final boolean enterKeyDown = event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (actionId == EditorInfo.IME_ACTION_SEND || enterKeyDown) {
            handled = true;
        }
        final String code = v.getText().toString();
        final String trimmedCode = code.trim();
        // addButton.isEnabled carries the connectivity and non-empty checks, so keyboard
        // submission follows the button's rules. The untrimmed text is passed, and submitCode
        // trims it.
        if (handled && !StringUtils.isEmpty(trimmedCode) && addButton.isEnabled()) {
            submitCode(code);
            handled = true;
        }
        // Returning false lets the text view handle other actions itself.
        return handled;
    }

    @Override
    public void onDialogResult(final DialogFragment fragment, @DialogResult final int resultCode) {
        // Only a confirmed delete dialog counts; other dialogs and cancel results are ignored.
        if (fragment instanceof KioskDeleteSubscriptionCodeDialogFragment && resultCode == Activity.RESULT_OK) {
            final String code = ((KioskDeleteSubscriptionCodeDialogFragment)fragment).getSubscriptionCode();
            // The stored code is removed first, which records it as pendingCode. Its row is then
            // found by the tag set in addCodeView.
            removeCode(code);
            final View view = codesList.findViewWithTag(code);
            if (view != null) {
                codesList.removeView(view);
                // Hides the list once its last row is gone.
                updateListVisibility();
            }
        }
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        if (!hasFocus) {
            ActivityHelper.hideKeyboardFromView(getActivity(), view);
        }
    }

    @Override
    public void onNetworkChanged(final NetworkType networkType) {
        // Any network change re-enables adding whenever trimmed text is present; connectivity is
        // not checked again here.
        final String code = codeInput.getText().toString().trim();
        final boolean enabled = !TextUtils.isEmpty(code);
        addButton.setEnabled(enabled);
    }

    @Override
    public void onNetworkLost() {
        addButton.setEnabled(false);
    }

    private void submitCode(@Nonnull final String code) {
        // Upper-cases and trims, so ' ab12 ' becomes 'AB12'. Blank input returns before any dialog
        // or keyboard change.
        final String localCode = code.toUpperCase(Locale.ENGLISH).trim();
        if (StringUtils.isEmpty(localCode)) {
            return;
        }
        // A new code goes to the purchases manager, and the overlay stays up until a callback
        // hides it. If containsCode reports the code present, the duplicate dialog shows instead.
        if (!SubscriptionCode.containsCode(kioskPurchasesManager.getSubscriptionCodes(), localCode)) {
            kioskPurchasesManager.addSubscriptionCode(new SubscriptionCode(localCode));
            loadingOverlay.setVisibility(View.VISIBLE);
        } else {
            final DuplicateCodeDialogFragment fragment = DuplicateCodeDialogFragment.create();
            fragment.show(getChildFragmentManager(), DuplicateCodeDialogFragment.TAG);
        }
        // The keyboard is hidden on both paths.
        ActivityHelper.hideKeyboard(getActivity());
    }

    void refreshCodes() {
        // The list is rebuilt from scratch each time, so the rows match the manager's current
        // codes.
        codesList.removeAllViews();
        // The TreeSet orders codes by RecencyComparator. Codes the comparator ranks equal collapse
        // into one row.
        final SortedSet<SubscriptionCode> treeSet = new TreeSet<>(new SubscriptionCode.RecencyComparator());
        treeSet.addAll(kioskPurchasesManager.getSubscriptionCodes());
        for (final SubscriptionCode subscriptionCode : treeSet) {
            addCodeView(subscriptionCode.getCode());
        }
        updateListVisibility();
    }

    private void updateListVisibility() {
        codesList.setVisibility(codesList.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addCodeView(final String code) {
        // Inflated with attachToRoot false and then appended, so rows keep the order they are
        // added in.
        final View codeView = layoutInflater.inflate(AppResources.LayoutIds.inc_kiosk_subscription_code, codesList, false);
        final String uppercaseCode = code.toUpperCase(Locale.ENGLISH);
        // The tag lets onDialogResult find this row by code after a confirmed delete.
        codeView.setTag(uppercaseCode);
        final TextView codeTextView = (TextView) ViewUtils.findView(codeView, AppResources.IdIds.txt_subscription_code);
        codeTextView.setText(uppercaseCode);
        final ImageButton deleteButton = (ImageButton) ViewUtils.findView(codeView, AppResources.IdIds.btn_delete_subscription_code);
        deleteButton.setOnClickListener(DeleteCodeClickListener.create(this, uppercaseCode));
        codesList.addView(codeView);
    }

    private void removeCode(final String code) {
        // Recorded before the removal, so an activation event that follows is read as a deletion,
        // not an add.
        pendingCode = code;
        kioskPurchasesManager.removeSubscriptionCode(new SubscriptionCode(code));
    }

    /**
     * Receives code-request outcomes from the purchases manager. Each handler first consumes a
     * pending cancel through ignoreNextEvent.
     */
    private class PurchaseCallback extends KioskPage {

        @Override
        public void onSubscriptionCodeActivated() {
            LOG.debug("onSubscriptionCodeActivated");
            if (ignoreNextEvent) {
                ignoreNextEvent = false;
                return;
            }

            // The view may already be gone, so activation is dropped once onViewDestroy has
            // cleared codeInput.
            if (codeInput == null) {
                return;
            }

            final String code = codeInput.getText().toString().trim();

            // After an add (no pending deletion, text still in the field), a code absent from the
            // manager's list means it was not accepted, so the invalid dialog shows. For example,
            // input 'AB12' with pendingCode null and AB12 missing from the list shows the dialog.
            if (TextUtils.isEmpty(pendingCode) && !TextUtils.isEmpty(code)) {
                if (!SubscriptionCode.containsCode(kioskPurchasesManager.getSubscriptionCodes(), code)) {
                    final SubscriptionCodeInvalidDialogFragment fragment = SubscriptionCodeInvalidDialogFragment.newInstance();
                    fragment.show(getChildFragmentManager(), SubscriptionCodeInvalidDialogFragment.TAG);
                }
            } else {
                // Otherwise the event ends a deletion, and pendingCode is cleared.
                if (!TextUtils.isEmpty(pendingCode)) {
                    pendingCode = null;
                }
            }
            // Both paths then reset the input and redraw the list, so it reflects the manager's
            // codes after the add or delete.
            codeInput.getText().clear();
            refreshCodes();
            loadingOverlay.setVisibility(View.GONE);
            eventBus.post(new KioskPlaceholder());
        }

        @Override
        public void onSubscriptionCodeRejected() {
            if (ignoreNextEvent) {
                ignoreNextEvent = false;
                return;
            }

            // Unless ignored, a rejection shows the invalid-code dialog whether the request was an
            // add or a delete.
            final SubscriptionCodeInvalidDialogFragment fragment = SubscriptionCodeInvalidDialogFragment.newInstance();
            fragment.show(getChildFragmentManager(), SubscriptionCodeInvalidDialogFragment.TAG);

            loadingOverlay.setVisibility(View.GONE);
        }

        @Override
        public void onSubscriptionCodeFailed() {
            if (ignoreNextEvent) {
                ignoreNextEvent = false;
                return;
            }
            // A failure shows a long toast rather than a dialog.
            Toast.makeText(getActivity(),
                    AppResources.StringIds.subscription_code_unexpected_server_error_android,
                    Toast.LENGTH_LONG).show();

            loadingOverlay.setVisibility(View.GONE);
        }
    }

}
