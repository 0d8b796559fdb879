/*
 * Builds once, at class load, a table from DriverStreamDown.EventCase ordinals to small case
 * numbers, so a switch on a stream event can branch on plain ints.
 */
package app.driver.grpc;

import driver.v1.DriverOuterClass;

public abstract class DriverStreamDownEventCaseMap {
    /**
     * Indexed by EventCase ordinal; it holds 1 to 5 for the five listed cases, and 0 for any other
     * constant, which falls to a switch's default branch.
     */
    public static final int[] $SwitchMap$driver$v1$DriverOuterClass$DriverStreamDown$EventCase;

    static {
        // Sized from values(), so it always covers every constant of the enum that is actually
        // loaded at run time.
        int[] iArr = new int[DriverOuterClass.DriverStreamDown.EventCase.values().length];
        // Each entry is set in its own try, so a constant missing from the loaded enum only leaves
        // its case unmatched; the other entries are still filled in.
        try {
            iArr[DriverOuterClass.DriverStreamDown.EventCase.RIDE_OFFER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[DriverOuterClass.DriverStreamDown.EventCase.RIDE_UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[DriverOuterClass.DriverStreamDown.EventCase.DISPATCH_NOTIFICATION.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[DriverOuterClass.DriverStreamDown.EventCase.HEARTBEAT.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[DriverOuterClass.DriverStreamDown.EventCase.QUEUE_POSITION.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$driver$v1$DriverOuterClass$DriverStreamDown$EventCase = iArr;
    }
}
