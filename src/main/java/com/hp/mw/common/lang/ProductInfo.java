package com.hp.mw.common.lang;

/**
 * Describes a product: its name, version, build, copyright, legal notice and contributors.
 */
public interface ProductInfo
{
    /**
     * A person who contributed to the product.
     */
    public interface Contributor
    {
        public String getName();

        public String getContact();

        public String getArea();
    }

    public String getProductName();

    public int getMajorVersion();

    public int getMinorVersion();

    public int getPatchVersion();

    public String getReleaseType();

    public String getBuildType();

    public int getBuildNumber();

    public long getBuildDate();

    public String getDescription();

    public String getCopyright();

    public String getLegalNotice();

    /**
     * Returns the contributors, or null when there are none.
     */
    public Contributor[] getContributors();
}
