/*
 * Stand-in for the maker's library de.artifacts.purplekit, which no registry serves. Written from
 * the project's callers (commons/bundle: PKBeanFactory, PagesLoader, TocLoader, BundleMerger,
 * BundleConverter), not from the library itself.
 */
package de.artifacts.purplekit;

/**
 * Base of the objects that PKBeanFactory builds from the beans of pages*.xml and toc*.xml. Bean
 * classes named without a package resolve to this package. Every bean with an id gets it set
 * through the "id" property.
 */
public class PKObject {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }
}
