package sdk.base.core.cache;

/**
 * Thrown when an object lacks what its cache key is made of.
 */
public class InvalidKeyException extends RuntimeException {
}
