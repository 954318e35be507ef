/*
 * ParameterSource backed by a public, mutable string map that starts empty; callers fill
 * parameters directly.
 */
package app.location.params;

import java.util.HashMap;
import java.util.Map;

import shared.common.api.ParameterSource;

public class ParameterHolder
    implements ParameterSource
{

    public ParameterHolder()
    {
        parameters = new HashMap<>();
    }

    public Map<String, String> parameters;
}
