package com.ralrelix.internal.orders;

/**
 * An order to pick up.
 */
public class InternalPickup {
}
