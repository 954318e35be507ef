package shared.common.api;

/**
 * Marks a holder of named parameters.
 */
public interface ParameterSource {
}
