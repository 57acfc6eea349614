package com.hp.mw.common.lang;

/**
 * This class implements {@link ProductInfo}.
 */
public class BasicProductInfo extends AbstractProductInfo {

    /**
     * Constructor.
     * 
     * @param     applicationName  the application name
     * @param     majorVersion  the major version number
     * @param     minorVersion  the minor version number
     * @param     buildNumber  the build number
     * @param     productId  the product ID
     * @param     productCode  the product code
     * @param     patchLevel  the patch level
     * @param     releaseDate  the release date
     * @param     vendor  the vendor
     * @param     description  the description
     * @param     contributors  the contributors
     */
    public BasicProductInfo(
        String applicationName,
        int majorVersion,
        int minorVersion,
        int buildNumber,
        String productId,
        String productCode,
        int patchLevel,
        long releaseDate,
        String vendor,
        String description,
        ProductInfo.Contributor [] contributors)
    {
        // Arguments go up in the order productId, productCode, patchLevel, releaseDate. The other
        // full constructor orders them patchLevel, releaseDate, productId, productCode and takes
        // no description. productId and productCode are both String, so swapping them at a call
        // site still compiles.
        super(applicationName, majorVersion, minorVersion, buildNumber, productId,
                productCode, patchLevel, releaseDate, vendor, description, contributors);
    }

    /**
     * Constructor.
     * 
     * @param     applicationName  the application name
     * @param     majorVersion  the major version number
     * @param     minorVersion  the minor version number
     * @param     buildNumber  the build number
     * @param     patchLevel  the patch level
     * @param     releaseDate  the release date
     * @param     productId  the product ID
     * @param     productCode  the product code
     * @param     vendor  the vendor
     * @param     contributors  the contributors
     */
    public BasicProductInfo(
        String applicationName,
        int majorVersion,
        int minorVersion,
        int buildNumber,
        int patchLevel,
        long releaseDate,
        String productId,
        String productCode,
        String vendor,
        ProductInfo.Contributor [] contributors)
    {
        // This covers the same values as the first constructor minus description, in the
        // superclass's second parameter order.
        super(applicationName, majorVersion, minorVersion, buildNumber, patchLevel,
			releaseDate, productId, productCode, vendor, contributors);
    }

    /**
     * Constructor.
     */
    public BasicProductInfo() {
    }

    /**
     * This class implements 
     * {@link com.hp.mw.common.lang.ProductInfo.Contributor}.
     * 
     * @see ProductInfo 
     */
    public static class BasicContributor implements ProductInfo.Contributor {
        /**
         * Constructor.
         * 
         * @param  name  the contributor's name
         * @param  contact  the contributor's contact information
         * @param  area  the contributor's area of contribution
         */
        public BasicContributor(String name, String contact, String area) {
            // The references are stored as given, with no null check. A null is returned by its
            // getter and printed as "null" by toString.
            m_name = name;
            m_contact = contact;
            m_area = area;
        }

        /**
         * @see Contributor
         */
        public String getName() {
            return m_name;
        }
        /**
         * @see Contributor
         */
        public String getContact() {
            return m_contact;
        }
        /**
         * @see Contributor
         */
        public String getArea() {
            return m_area;
        }

        /**
         * @see Contributor
         */
        public String toString() {
            // getClass().getName() gives the runtime class, for example
            // com.hp.mw.common.lang.BasicProductInfo$BasicContributor[name=A, contact=B, area=C].
            // A subclass prints its own name.
            return getClass().getName() + "[name=" + getName() +
                   ", contact=" + getContact() + ", area=" + getArea() + "]";
        }

        /**
         * No setters exist, so these keep their constructor values for the life of the object.
         */
        private String m_name;
        private String m_contact;
        private String m_area;
    }

    public static final String CLASS = BasicProductInfo.class.getName();

}
