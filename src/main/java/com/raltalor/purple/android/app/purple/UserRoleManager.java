package com.raltalor.purple.android.app.purple;

import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.raltalor.purple.android.app.UserManager;
import com.raltalor.purple.android.app.menu.MenuItem2;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manager for user roles for the App Menu.
 */
public class UserRoleManager implements UserManager {

    private static final Logger LOG = LoggerFactory
	    .getLogger(UserRoleManager.class);

    /**
     * Access expressions understood in menu item restrictions.
     */
    protected static final Pattern PERMIT_ALL_PATTERN = Pattern.compile("permitAll");
    /**
     * Group 1 captures the text between the quotes, e.g. AUTHOR,ADMIN from
     * hasRole('AUTHOR,ADMIN'). matches() requires the whole string to fit.
     */
    protected static final Pattern HAS_ROLE_PATTERN = Pattern.compile("hasRole+\\('(.*?)'\\)");
    protected static final Pattern HAS_ANY_ROLE_PATTERN = Pattern.compile("hasAnyRole+\\('(.*?)'\\)");

    private final List<String> roles = new ArrayList<>();
    private final PersistentDataService preferences;
    private final Set<UserListener> listeners;

    public UserRoleManager(PersistentDataService preferences) {
	this.preferences = preferences;
	this.listeners = new HashSet<>();
	// Restores the roles saved as one comma-joined string. ROLE_ANONYMOUS is the default before
	// anything has been saved.
	roles.addAll(Splitter.on(',').splitToList(this.preferences.getString("PREF_USER_ROLES", "ROLE_ANONYMOUS")));
    }

    @Override
    public void setGroups(List<String> groups) {
	roles.clear();

	// Null or empty input falls back to ROLE_ANONYMOUS, so roles is never left empty.
	if (groups != null && !groups.isEmpty()) {
	    roles.addAll(groups);
	} else {
	    // we use ROLE_ANONYMOUS as the default group
	    roles.addAll(Collections.singletonList("ROLE_ANONYMOUS"));
	}

	LOG.debug("New user roles: {}", roles);
	// Listeners are notified before the new roles are persisted.
	notifyListeners();

	preferences.putString("PREF_USER_ROLES", Joiner.on(',').join(roles));
    }

    @Override
    public void addListener(UserListener listener) {
	// Registers a listener for group changes. The set ignores duplicate registrations.
	listeners.add(listener);
    }

    @Override
    public void removeListener(UserListener listener) {
	listeners.remove(listener);
    }

    @Override
    public boolean isFilteredOut(MenuItem2 menuItem) {
	return !checkAccess(roles, menuItem.getExtra());
    }

    private void notifyListeners() {
	// Iterates over a copy, so a listener may add or remove listeners inside its callback without
	// a ConcurrentModificationException.
	Set<UserListener> copy = new HashSet<UserListener>(listeners);

	for (UserListener listener : copy) {
	    listener.onGroupsChanged(roles);
	}
    }

    /**
     * A null or empty access string permits everyone. Otherwise the forms are tried in order:
     * hasRole, hasAnyRole, permitAll. Anything else is treated as a plain role list.
     */
    private static boolean checkAccess(List<String> roles, String access) {
	boolean hasAccess = true;

	if (!TextUtils.isEmpty(access)) {
	    Matcher m = HAS_ROLE_PATTERN.matcher(access);

	    if (m.matches()) {
		// hasRole('<role>')
		// user needs specific role in order to access the resource
		// in addition to hasRole, support also a comma separated list
		// of strings, with each of them having to evaluate to true,
		// e.g. hasRole('AUTHOR, ADMIN, SALES') would require a user
		// to have all three roles.
		hasAccess = matchRoles(roles, m.group(1), false);
	    } else {
		m = HAS_ANY_ROLE_PATTERN.matcher(access);
		if (m.matches()) {
		    // hasAnyRole('<role>')
		    // user needs at least one of the specified roles in
		    // order to access the resource, in addition to
		    // hasAnyRole,
		    // support also a comma separated list of strings,
		    // with just one of them needing to evaluate to
		    // true,
		    // e.g. hasAnyRole('AUTHOR, ADMIN, SALES') would
		    // require a user to have only one of the three roles.
		    hasAccess = matchRoles(roles, m.group(1), true);
		} else {
		    m = PERMIT_ALL_PATTERN.matcher(access);
		    if (m.matches()) {
			hasAccess = true;
		    } else {
			// a plain list of roles, any of which grants access
			hasAccess = matchRoles(roles, access, true);
		    }
		}
	    }
	}

	return hasAccess;
    }

    private static boolean matchRoles(List<String> rolesToMatch, String match,
	    boolean matchSingleTrue) {
	// Starts true for all-of checks, so an empty list passes, and false for any-of checks.
	// Example: with roles [AUTHOR] and match AUTHOR,ADMIN, all-of gives false and any-of gives
	// true. Roles compare by exact, case-sensitive equals.
	boolean matcher = !matchSingleTrue;

	for (String role : Splitter.on(',').trimResults().omitEmptyStrings().split((CharSequence) match)) {
	    if (rolesToMatch.contains(role) && matchSingleTrue) {
		matcher = true;
		break;
	    }

	    if (!rolesToMatch.contains(role) && !matchSingleTrue) {
		matcher = false;
		break;
	    }
	}

	return matcher;
    }
}
