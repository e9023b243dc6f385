/*
 * Stand-in for the maker's library de.artifacts.purplekit, which no registry serves. Written from
 * the project's callers (commons/bundle: TocLoader, BundleConverter), not from the library itself.
 */
package de.artifacts.purplekit;

/**
 * The tool that made the content: the bean with id "PKCONTENTCREATOR" in toc*.xml, with its name
 * (e.g. "Composer") and its version number.
 */
public class PKContentCreator extends PKObject {

    private String name;

    private int version;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(final int version) {
        this.version = version;
    }
}
