package com.raltalor.purple.android.app.purple.connect.composer.bonjour;

import javax.jmdns.ServiceInfo;

/**
 * One Composer service in the list. Items of the same service compare equal, and the list shows
 * the service's name.
 */
public class ComposerServiceItem {

    private final ServiceInfo serviceInfo;

    public ComposerServiceItem(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ComposerServiceItem that = (ComposerServiceItem) o;

        return serviceInfo.getQualifiedName().equals(that.serviceInfo.getQualifiedName());
    }

    @Override
    public int hashCode() {
        return serviceInfo.getQualifiedName().hashCode();
    }

    @Override
    public String toString() {
        return serviceInfo.getName();
    }
}
