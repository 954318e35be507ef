package com.ralrelix.internal.protocol;

/**
 * The device's push registration.
 */
public class PushProperties {
}
