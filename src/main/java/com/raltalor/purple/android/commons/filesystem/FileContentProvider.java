/*
 * Serves files from a content directory supplied by ContentManager. This is the content id's
 * current directory, or that version's directory when a version other than -1 is given. Paths for
 * exists, openStream and getAbsolutePath are URL-decoded, resolved against the base, and checked
 * by canonical path to lie inside it. list walks the tree recursively and returns base-relative
 * paths, escaped so that resolveFile decodes them back. The base directory is looked up again on
 * every call.
 */
package com.raltalor.purple.android.commons.filesystem;

import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This implementation of {@link com.raltalor.purple.android.content.ContentProvider} accesses a content
 * directory provided by the {@link ContentManager}.
 */
public class FileContentProvider implements ContentProvider {

  private static final Logger logger = LoggerFactory.getLogger(FileContentProvider.class);

  private ContentManager contentManager;

  private final String contentId;

  /**
   * The value -1 selects the unversioned content directory in resolveBaseDirectory.
   */
  private int version = -1;

  public FileContentProvider(final ContentManager contentManager, final String contentId, final int version) {
    this.contentManager = contentManager;
    this.contentId = contentId;
    this.version = version;
  }

  @Override
  public boolean exists(final String path) {
    final File file = resolveFile(path);
    return isInsideBaseDirectory(file) && file.exists();
  }

  @Override
  public InputStream openStream(final String path) throws IOException {
    final File file = resolveFile(path);
    if (!isInsideBaseDirectory(file)) {
      // A path that resolves outside the base directory is reported the same way as a missing
      // file.
      throw new FileNotFoundException(path);
    }
    return new BufferedInputStream(new FileInputStream(file));
  }

  @Override
  public String getAbsolutePath(final String path) throws FileNotFoundException {
    final File file = resolveFile(path);
    if (!isInsideBaseDirectory(file)) {
      throw new FileNotFoundException(path);
    }
    return file.getAbsolutePath();
  }

  @Override
  public String[] list(final FilenameFilter filter) {
    // The directory filter passed to listFiles is TrueFileFilter, so every subdirectory is
    // descended; the caller's filter is applied only to the files.
    final IOFileFilter fileFileter = FileFilterUtils.asFileFilter(filter);
    final Collection<File> resourceFiles = FileUtils.listFiles(resolveBaseDirectory(),
        fileFileter, TrueFileFilter.INSTANCE);
    final List<String> relativeResourceFilePaths = new ArrayList<>(resourceFiles.size());
    final URI contentDir = resolveBaseDirectory().toURI();
    for (final File file : resourceFiles) {
      // For example, the file "a+b%.txt" gives the path "a+b%.txt", which is escaped to
      // "a%2Bb%25.txt", and decodeUrl turns that back into the original name.
      final URI fileUri = contentDir.relativize(file.toURI());
      // '%' and '+' are escaped so that the decoding in resolveFile gives back the same name.
      relativeResourceFilePaths.add(fileUri.getPath().replace("%", "%25").replace("+", "%2B"));
    }
    return relativeResourceFilePaths.toArray(new String[relativeResourceFilePaths
        .size()]);
  }

  @Override
  public File getCacheDirectory() {
    File cacheDirectory = new File(resolveBaseDirectory(), "__cached__");
    // This creates the directory and any missing parents; an existing directory is left as it is.
    cacheDirectory.mkdirs();
    return cacheDirectory;
  }

  public File getContentDirectory() {
    return resolveBaseDirectory();
  }

  private File resolveFile(String relativePath) {
    // Decoding happens before the path is joined, so "%2E%2E/x" becomes "../x"; this is why
    // callers check canonical paths afterwards.
    relativePath = decodeUrl(relativePath);
    return new File(resolveBaseDirectory(), relativePath);
  }

  private boolean isInsideBaseDirectory(final File file) {
    try {
      final String basePath = resolveBaseDirectory().getCanonicalPath();
      final String filePath = file.getCanonicalPath();
      // The trailing separator keeps a sibling such as "/data/c12" from passing as inside the base
      // "/data/c1".
      final String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      return filePath.equals(basePath) || filePath.startsWith(basePrefix);
    } catch (final IOException e) {
      logger.warn("Could not resolve path {}", file, e);
      // A path that cannot be canonicalised is treated as outside the base.
      return false;
    }
  }

  private File resolveBaseDirectory() {
    return version == -1
        ? contentManager
            .getContentDirectory(contentId)
        : contentManager
            .getVersionDirectory(
                contentId,
                version
            );
  }

  private static String decodeUrl(String encodedUrl) {
    try {
      // Decoding also turns "+" into a space. UTF-8 is always supported, so the fallback that uses
      // the platform default decoding is not reached in practice.
      encodedUrl = URLDecoder.decode(encodedUrl, "UTF-8");
    } catch (final UnsupportedEncodingException uee) {
      encodedUrl = URLDecoder.decode(encodedUrl);
    }
    return encodedUrl;
  }
}
