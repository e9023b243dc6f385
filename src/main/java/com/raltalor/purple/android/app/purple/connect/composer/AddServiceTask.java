/*
 * Puts one discovered network service into the fragment's list adapter; the fragment posts it to
 * the UI thread through runOnUiThread, and the adapter is changed there.
 */
package com.raltalor.purple.android.app.purple.connect.composer;

import com.raltalor.purple.android.app.purple.connect.composer.bonjour.ComposerServiceItem;

import javax.jmdns.ServiceInfo;

final class AddServiceTask implements Runnable {

    private final ComposerConnectFragment fragment;
    private final ServiceInfo serviceInfo;

    private AddServiceTask(ComposerConnectFragment fragment, ServiceInfo serviceInfo) {
        this.fragment = fragment;
        this.serviceInfo = serviceInfo;
    }

    public static Runnable create(ComposerConnectFragment fragment, ServiceInfo serviceInfo) {
        return new AddServiceTask(fragment, serviceInfo);
    }

    @Override
    public void run() {
        ComposerServiceItem cs = new ComposerServiceItem(serviceInfo);
        // remove runs with the new item before add, so an entry the adapter matches to it is
        // replaced rather than listed twice.
        fragment.adapter.remove(cs);
        fragment.adapter.add(cs);
    }
}
