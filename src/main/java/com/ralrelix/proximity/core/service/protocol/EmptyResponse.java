package com.ralrelix.proximity.core.service.protocol;

/**
 * A response with no body.
 */
public class EmptyResponse {
}
