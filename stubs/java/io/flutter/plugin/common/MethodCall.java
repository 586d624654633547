/* Stand-in for the Flutter embedding's MethodCall (not served by any registry): a method name
 * and its arguments, as passed over a MethodChannel. */
package io.flutter.plugin.common;

import java.util.Map;

public class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The value under the key when the arguments are a Map; null if absent or not a map.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        return null;
    }
}
