package com.hp.mwlabs.common.util.messaging;

/**
 *  Generic timeout exception thrown when an operation doesn't complete
 *  within the specified maximum waiting period
 */
public class TimeoutException extends MessageException {
    public static final String CLASS = TimeoutException.class.getName();

    /**
     * Overloads with a Throwable third record it as the cause. All forms pass up to ten arguments
     * through to the superclass in order.
     */
    public TimeoutException(String cn, String mn, Throwable xc) {
        super(cn, mn, xc);
    } // End of Constructor

    /**
     * (cn, mn, null, p0) lands here rather than on the no-cause overload, because Throwable is
     * more specific than Object.
     */
    public TimeoutException(String cn, String mn, Throwable xc, Object p0) {
        super(cn, mn, xc, p0);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Throwable xc, Object p0, Object p1) {
        super(cn, mn, xc, p0, p1);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Throwable xc, Object p0, Object p1, Object p2) {
        super(cn, mn, xc, p0, p1, p2);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Throwable xc, Object p0, Object p1, Object p2, Object p3) {
        super(cn, mn, xc, p0, p1, p2, p3);
    } // End of Constructor


    public TimeoutException(String cn, String mn, Throwable xc, Object p0, Object p1, Object p2, Object p3, Object p4) {
        super(cn, mn, xc, p0, p1, p2, p3, p4);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Throwable xc, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        super(cn, mn, xc, p0, p1, p2, p3, p4, p5);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Throwable xc, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        super(cn, mn, xc, p0, p1, p2, p3, p4, p5, p6);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Throwable xc, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        super(cn, mn, xc, p0, p1, p2, p3, p4, p5, p6, p7);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Throwable xc, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        super(cn, mn, xc, p0, p1, p2, p3, p4, p5, p6, p7, p8);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Throwable xc, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) {
        super(cn, mn, xc, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    } // End of Constructor

    /**
     * These overloads carry no cause. The cast pins the null to the Throwable parameter so
     * overload resolution cannot treat it as an Object argument.
     */
    public TimeoutException(String cn, String mn) {
        super(cn, mn, (Throwable) null);
    } // End of Constructor

    /**
     * A Throwable given as the only extra argument never reaches this constructor. (cn, mn, ex)
     * resolves to the more specific Throwable overload, so ex becomes the cause. A bare null third
     * argument does the same.
     */
    public TimeoutException(String cn, String mn, Object p0) {
        super(cn, mn, (Throwable) null, p0);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Object p0, Object p1) {
        super(cn, mn, (Throwable) null, p0, p1);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Object p0, Object p1, Object p2) {
        super(cn, mn, (Throwable) null, p0, p1, p2);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Object p0, Object p1, Object p2, Object p3) {
        super(cn, mn, (Throwable) null, p0, p1, p2, p3);
    } // End of Constructor


    public TimeoutException(String cn, String mn, Object p0, Object p1, Object p2, Object p3, Object p4) {
        super(cn, mn, (Throwable) null, p0, p1, p2, p3, p4);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        super(cn, mn, (Throwable) null, p0, p1, p2, p3, p4, p5);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        super(cn, mn, (Throwable) null, p0, p1, p2, p3, p4, p5, p6);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        super(cn, mn, (Throwable) null, p0, p1, p2, p3, p4, p5, p6, p7);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        super(cn, mn, (Throwable) null, p0, p1, p2, p3, p4, p5, p6, p7, p8);
    } // End of Constructor

    public TimeoutException(String cn, String mn, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) {
        super(cn, mn, (Throwable) null, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    } // End of Constructor

} // End of Class
