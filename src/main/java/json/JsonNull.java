/*
 * Represents JSON null. Equality is by type, so any two JsonNull instances are equal and share one
 * class-based hash code.
 */
package json;

/**
 * null値を表す要素
 */
public final class JsonNull extends JsonElement {
    
    /**
     * {@link JsonNull}のインスタンス
     */
    public static final JsonNull INSTANCE = new JsonNull();

    @Override
    public boolean equals(Object obj) {
        return obj instanceof JsonNull;
    }

    @Override
    public int hashCode() {
        return JsonNull.class.hashCode();
    }
}
