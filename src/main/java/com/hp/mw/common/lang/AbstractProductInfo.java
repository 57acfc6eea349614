package com.hp.mw.common.lang;

import java.util.ArrayList;
import java.util.List;

/**
 * AbstractProductInfo provides an abstract implementation of the ProductInfo interface.
 * Extend it to make a concrete implementation.
 */
public abstract class AbstractProductInfo
    implements              ProductInfo
{
    public static final String CLASS              = AbstractProductInfo.class.getName();

    /**
     * All fields are set only through protected setters, so subclasses fill them in and callers
     * see them read-only through the public getters. No value is validated: nulls, zero and
     * negative numbers are stored as given.
     */
    private String m_productName;
    private int    m_majorVersion;
    private int    m_minorVersion;
    private int    m_patchVersion;
    private String m_releaseType;
    private String m_buildType;
    private int    m_buildNumber;
    private long   m_buildDate;
    private String m_description;
    private String m_copyright;
    private String m_legalNotice;
    /**
     * Stays null until the first non-null contributor is added. Never holds null elements, nor two
     * elements that are equal by equals().
     */
    private List   m_contributors; // list of contributors (Contributor objects)

    /*------------------------------------------------------------------------------------------------*\
     *--- CREATORS  -----------------------------------------------------------------------
    \*------------------------------------------------------------------------------------------------*/

    public AbstractProductInfo(String productName, int majorVersion, int minorVersion, int patchVersion
        , String releaseType, String buildType, int buildNumber, long buildDate, String description
        , String copyright, Contributor[] contributors) {

        // Delegates with a null legal notice, then sets release and build types, which the
        // delegated constructor leaves null. No constructor sets both the legal notice and the
        // release or build type; a subclass must call the setters for that.
        this(productName, majorVersion, minorVersion, patchVersion, buildNumber, buildDate, description
            , copyright, null, contributors);

        setReleaseType(releaseType);
        setBuildType(buildType);
    }

    public AbstractProductInfo(String productName, int majorVersion, int minorVersion, int patchVersion
        , int buildNumber, long buildDate, String description, String copyright, String legalNotice
        , Contributor[] contributors) {

        setProductName(productName);
        setMajorVersion(majorVersion);
        setMinorVersion(minorVersion);
        setPatchVersion(patchVersion);
        setBuildNumber(buildNumber);
        setBuildDate(buildDate);
        setDescription(description);
        setCopyright(copyright);
        setLegalNotice(legalNotice);

        // Elements are copied into the list one by one and the array itself is not kept, so later
        // changes to the caller's array do not affect this object. The Contributor objects
        // themselves are shared.
        setContributors(contributors);
    }

    public AbstractProductInfo() {
        // Every field is null or zero, and getContributors returns null.
        this(null, 0, 0, 0, 0, 0L, null, null, null, null);
    }

    /*------------------------------------------------------------------------------------------------*\
     *--- INSTANCE METHODS  ----------------------------------------------------------------
    \*------------------------------------------------------------------------------------------------*/

    /**
     * Set the product's name.
     */
    protected void setProductName(String productName) {
        m_productName = productName;
    }

    /**
     * Returns the name of the product
     * described by this <code>ProductInfo</code> object.
     *
     * @return the name of the product
     */
    public String getProductName() {
        return m_productName;
    }

    /**
     * Set the product's major version number.
     */
    protected void setMajorVersion(int majorVersion) {
        m_majorVersion = majorVersion;
    }

    /**
     * Returns the major version of the product
     * described by this <code>ProductInfo</code> object.
     *
     * @return the major version of the product
     *
     * @see  #setMajorVersion(int majorVersion)
     */
    public int getMajorVersion() {
        return m_majorVersion;
    }

    /**
     * Set the product's minor version number.
     */
    protected void setMinorVersion(int minorVersion) {
        m_minorVersion = minorVersion;
    }

    /**
     * Returns the minor version of the product
     * described by this <code>ProductInfo</code> object.
     *
     * @return the minor version of the product
     *
     * @see  #setMinorVersion(int minorVersion)
     */
    public int getMinorVersion() {
        return m_minorVersion;
    }

    /**
     * Set the product's patch version number.
     */
    protected void setPatchVersion(int patchVersion) {
        m_patchVersion = patchVersion;
    }

    /**
     * Returns the patch version of the product
     * described by this <code>ProductInfo</code> object.
     *
     * @return the patch version of the product
     *
     * @see  #setPatchVersion(int patchVersion)
     */
    public int getPatchVersion() {
        return m_patchVersion;
    }

    /**
     * Set the product's release type.
     */
    protected void setReleaseType(String releaseType) {
        m_releaseType = releaseType;
    }

    /**
     * Returns the release type of the product
     * described by this <code>ProductInfo</code> object.
     *
     * @return the release type of the product
     *
     * @see  #setReleaseType(String releaseType)
     */
    public String getReleaseType() {
        return m_releaseType;
    }

    /**
     * Set the product's build type.
     */
    protected void setBuildType(String buildType) {
        m_buildType = buildType;
    }

    /**
     * Returns the build type of the product
     * described by this <code>ProductInfo</code> object.
     *
     * @return the build type of the product
     *
     * @see  #setBuildType(String buildType)
     */
    public String getBuildType() {
        return m_buildType;
    }

    /**
     * Set the product's build number.
     */
    protected void setBuildNumber(int buildNumber) {
        m_buildNumber = buildNumber;
    }

    /**
     * Returns the build number of the product
     * described by this <code>ProductInfo</code> object.
     *
     * @return the build number of the product
     *
     * @see  #setBuildNumber(int buildNumber)
     */
    public int getBuildNumber() {
        return m_buildNumber;
    }

    /**
     * Set the product's build date.
     */
    protected void setBuildDate(long buildDate) {
        m_buildDate = buildDate;
    }

    /**
     * Returns the build date of the product
     * described by this <code>ProductInfo</code> object.
     *
     * @return the build date of the product
     *
     * @see  #setBuildDate(long buildDate)
     */
    public long getBuildDate() {
        return m_buildDate;
    }

    /**
     * Set the product's description.
     */
    protected void setDescription(String description) {
        m_description = description;
    }

    /**
     * Returns a description of the product
     * described by this <code>ProductInfo</code> object.
     *
     * @return a description of the product
     *
     * @see  #setDescription(String description)
     */
    public String getDescription() {
        return m_description;
    }

    /**
     * Set the product's copyright message.
     */
    protected void setCopyright(String copyright) {
        m_copyright = copyright;
    }

    /**
     * Returns a copyright message for the product
     * described by this <code>ProductInfo</code> object.
     *
     * @return a copyright message for the product
     *
     * @see  #setCopyright(String copyright)
     */
    public String getCopyright() {
        return m_copyright;
    }

    /**
     * Set the product's legal notice.
     */
    protected void setLegalNotice(String legalNotice) {
        m_legalNotice = legalNotice;
    }

    /**
     * Returns the legal notice for the product made
     * available by this <code>ProductInfo</code> object.
     *
     * @return the legal notice for the product
     *
     * @see  #setLegalNotice(String legalNotice)
     */
    public String getLegalNotice() {
        return m_legalNotice;
    }

    /**
     * Set the product's contributors.
     */
    protected void setContributors(Contributor[] contributors) {
        // A null array and null elements are skipped. Contributors are added to any existing list
        // rather than replacing it, so calling this twice accumulates both sets.
        if (contributors != null) {
            for (int i = 0; i < contributors.length; i++) {
                if (contributors[i] != null) {
                    addContributor(contributors[i]);
                }
            }
        }
    }

    /**
     * Add the product's contributor.
     */
    protected void addContributor(Contributor contributor) {

        if (contributor != null) {

            if (m_contributors == null) {
                // Created lazily, so getContributors keeps returning null, not an empty array,
                // until a contributor exists.
                m_contributors = new ArrayList();
            }

            // contains() uses equals(), so a duplicate is dropped and the first occurrence keeps
            // its position. Each add scans the whole list.
            if (! m_contributors.contains(contributor)) {
                m_contributors.add(contributor);
            }
        }
    }

    /**
     * Returns the contributors for the product described by this <code>ProductInfo</code>
     * object.  It may return <code>null</code> if there are no contributors.
     *
     * @return the contributors for the product or <code>null</code> if there are no
     * contributors
     *
     * @see  #setContributors(Contributor[] contributors)
     */
    public Contributor[] getContributors() {

        // Returns a fresh array each call, so callers cannot alter the internal list. Returns
        // null, not an empty array, when there are no contributors.
        Contributor[] contributors = null;

        if (m_contributors != null) {
            contributors = new Contributor[m_contributors.size()];
            // addContributor is the only writer and adds only Contributor objects, so copying into
            // a Contributor[] cannot raise ArrayStoreException.
            System.arraycopy(m_contributors.toArray(), 0, contributors, 0, contributors.length);
        }

        return contributors;
    }

    /**
     * Return a string representation of this <code>ProductInfo</code> object.
     *
     * @return a <code>String</code> representing this <code>ProductInfo</code> object
     */
    public String toString() {
        // Only the listed fields appear; release type, build type, description and contributors
        // are left out, and buildDate prints as a raw long.
        return getClass().getName() + "[productName=" + getProductName()
            + ", majorVersion=" + getMajorVersion()
            + ", minorVersion=" + getMinorVersion()
            + ", patchVersion=" + getPatchVersion()
            + ", buildNumber=" + getBuildNumber()
            + ", buildDate=" + getBuildDate()
            + ", copyright=" + getCopyright()
            + ", legalNotice=" + getLegalNotice()
            + "]";
    }
}
