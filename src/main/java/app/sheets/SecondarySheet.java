/*
 * Subclass of Reader that adds no members; everything it does comes from Reader.
 */
package app.sheets;

import base.Reader;

public final class SecondarySheet extends Reader {
}
