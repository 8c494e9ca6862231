/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalvovel.reserved;

public final class ReservedPlaceholder {
}
