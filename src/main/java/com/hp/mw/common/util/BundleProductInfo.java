/*
 * Builds product metadata from a resource bundle. The constructors validate and store a base name,
 * an optional locale and a key prefix, then initialize reads keys made of the prefix plus a suffix
 * such as ".product" or ".version.major" and passes the values to the inherited setters. A missing
 * required key raises LocalizedMissingResourceException, while optional keys fall back to a
 * default or are skipped. A ".legal" value names a URL, class-path resource or file whose text
 * becomes the legal notice, and numbered contributor keys are read until the first incomplete
 * entry.
 */
package com.hp.mw.common.util;

import com.hp.mw.common.lang.AbstractProductInfo;
import com.hp.mw.common.lang.BasicProductInfo;
import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;

public class BundleProductInfo extends AbstractProductInfo {

  // Constants
  public static final String CLASS = BundleProductInfo.class.getName();

  // Members
  private String m_baseName = null;
  /**
   * May stay null; it is handed unchanged to every ResourceManager lookup, and the two-argument
   * constructor always leaves it null.
   */
  private Locale m_locale = null;
  private String m_id = null;

  // Constructors
  public BundleProductInfo(String baseName,
                           Locale locale,
                           String id) throws MissingResourceException {

    // The setters must run before initialize, because initialize builds every key from these
    // fields. Since the setters reject a null or empty base name or id, initialize never sees them
    // empty.
    setBaseName(baseName);
    setLocale(locale);
    setId(id);
    initialize();
  }

  public BundleProductInfo(String baseName,
                           String id) throws MissingResourceException {
    this(baseName, null, id);
  }

  // Protected utility methods
  protected void setBaseName(String baseName) {
    // Null and empty are rejected alike, so "" throws here just as null does.
    if (null != baseName &&
        baseName.length() > 0) {
      m_baseName = baseName;
    } else {
      throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 5, "baseName");
    }
  }

  protected String getBaseName() {
    return (m_baseName);
  }

  protected void setLocale(Locale locale) {
    m_locale = locale;
  }

  protected Locale getLocale() {
    return (m_locale);
  }

  protected void setId(String id) {
    if (null != id &&
        id.length() > 0) {
      m_id = id;
    } else {
      throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 5, "id");
    }
  }

  protected String getId() {
    return (m_id);
  }

  protected void initialize() throws MissingResourceException {
    // The ".product" key wins, and ".name" is used only when it is absent. If both are absent, the
    // exception names the ".product" key.
    String productName = ResourceManager.getString(m_baseName, m_locale,
                                                   (m_id + ".product"));
    if (null == productName) {
      productName = ResourceManager.getString(m_baseName, m_locale,
                                              (m_id + ".name"));
    }
    if (null != productName) {
      setProductName(productName);
      // The description is optional, so a missing key reaches setDescription as the lookup's
      // result without any check.
      setDescription(ResourceManager.getString(m_baseName, m_locale,
                                               (m_id + ".description")));
    } else {
      throw new LocalizedMissingResourceException(m_baseName, (m_id + ".product"),
                                                  CLASS, 1);
    }
    // Integer.MIN_VALUE is the default passed to the lookup and is read back as "absent", so a key
    // that really holds that value is also treated as missing.
    int majorVersion = ResourceManager.getInteger(m_baseName, m_locale,
                                                  (m_id + ".version.major"),
                                                  Integer.MIN_VALUE);
    if (majorVersion != Integer.MIN_VALUE) {
      setMajorVersion(majorVersion);
    } else {
      throw new LocalizedMissingResourceException(m_baseName, (m_id + ".version.major"),
                                                  CLASS, 2);
    }
    int minorVersion = ResourceManager.getInteger(m_baseName, m_locale,
                                                  (m_id + ".version.minor"),
                                                  Integer.MIN_VALUE);
    if (minorVersion != Integer.MIN_VALUE) {
      setMinorVersion(minorVersion);
    } else {
      throw new LocalizedMissingResourceException(m_baseName, (m_id + ".version.minor"),
                                                  CLASS, 3);
    }
    // The patch version is optional and falls back to 0 when the key is absent.
    setPatchVersion(ResourceManager.getInteger(m_baseName, m_locale,
                                               (m_id + ".version.patch"), 0));
    int buildNumber = ResourceManager.getInteger(m_baseName, m_locale,
                                                 (m_id + ".build.number"),
                                                 Integer.MIN_VALUE);
    if (buildNumber != Integer.MIN_VALUE) {
      setBuildNumber(buildNumber);
    } else {
      throw new LocalizedMissingResourceException(m_baseName, (m_id + ".build.number"),
                                                  CLASS, 4);
    }
    // The build date is optional, and when it is absent Long.MIN_VALUE reaches setBuildDate
    // unchanged.
    setBuildDate(ResourceManager.getMillis(m_baseName, m_locale,
                                           (m_id + ".build.date"),
                                           Long.MIN_VALUE));
    String copyright = ResourceManager.getString(m_baseName, m_locale,
                                                 (m_id + ".copyright"));
    if (null != copyright) {
      setCopyright(copyright);
    } else {
      throw new LocalizedMissingResourceException(m_baseName, (m_id + ".copyright"),
                                                  CLASS, 6);
    }
    // The legal key is optional. If the notice cannot be resolved, cannot be read or is empty, no
    // legal notice is set and no error is raised.
    String legal = ResourceManager.getString(m_baseName, m_locale,
                                             (m_id + ".legal"));
    if (null != legal) {
      String legalNotice = readLegalNotice(legal);
      if (null != legalNotice) {
        setLegalNotice(legalNotice);
      }
    }
    // Contributors are numbered from 1, and the loop stops at the first index missing any of name,
    // contact or area. For example, if 1 and 2 are complete and 3 lacks a contact, two
    // contributors are added and index 4 is never read.
    int contributorInstance = 1;
    String contributorName, contributorContact, contributorArea;
    do {
      contributorName = ResourceManager.getString(m_baseName, m_locale,
                                                  (m_id + ".contributor." +
                                                   contributorInstance + ".name"));
      contributorContact = ResourceManager.getString(m_baseName, m_locale,
                                                     (m_id + ".contributor." +
                                                      contributorInstance + ".contact"));
      contributorArea = ResourceManager.getString(m_baseName, m_locale,
                                                  (m_id + ".contributor." +
                                                   contributorInstance + ".area"));
      if (null != contributorName &&
          null != contributorContact &&
          null != contributorArea) {
        addContributor(new BasicProductInfo.BasicContributor(contributorName, contributorContact, contributorArea));
        contributorInstance++;
      }
    } while (null != contributorName &&
             null != contributorContact &&
             null != contributorArea);
    return;
  }

  /**
   * Resolves the specifier in this order: an absolute URL, then a resource from the loader chosen
   * by ClassUtils.getClassLoader, then an existing regular file. It returns null if none resolves,
   * the read fails or the content is empty.
   */
  protected String readLegalNotice(String specifier) {
    String legalNotice = null;
    URL url = null;
    try {
      url = new URL(specifier);
    } catch (MalformedURLException e) {
    }
    if (null == url) {
      url = ClassUtils.getClassLoader(this).getResource(specifier);
      if (null == url) {
        File potentialFile = new File(specifier);
        if (potentialFile.isFile() &&
            potentialFile.exists()) {
          try {
            url = potentialFile.toURL();
          } catch (MalformedURLException e) {
          }
        }
      }
    }
    if (null != url) {
      try {
        Reader in = new InputStreamReader(url.openStream());
        StringBuffer buffer = new StringBuffer();
        // Reads in chunks of 1024 characters until read returns a count of zero or less, which
        // marks end of stream.
        char [] chars = new char [1 << 10];
        int count;
        try {
          do {
            count = in.read(chars);
            if (count > 0) {
              buffer.append(chars, 0, count);
            }
          } while (count > 0);
        } finally {
          // Closing in finally releases the stream even when a read throws; that IOException is
          // then swallowed by the outer catch, and null is returned.
          in.close();
        }
        if (buffer.length() > 0) {
          legalNotice = buffer.toString();
        }
      } catch (IOException e) {
        // ignore
      }
    }
    return (legalNotice);
  }
}
