/*
 * A JSON object whose members live in a public MemberMap from names to elements. getMember reads
 * from that map, and equals and hashCode both delegate to it, so equal objects hash alike.
 */
package json;

import internal.MemberMap;

/**
 * {@link MemberMap}ベースの値を表す実装<br>
 * キーは{@link String}で、値は{@link JsonElement}
 */
public final class JsonObject extends JsonElement {
    
    public final MemberMap<String, JsonElement> members = new MemberMap<>(false);
    
    /**
     * 引数のキーに対応する値を返す
     * @param name キー
     * @return 値
     */
    public JsonElement getMember(String name){
        return members.get(name);
    }

    @Override
    public boolean equals(Object o) {
        return o == this 
        || o instanceof JsonObject && ((JsonObject)o).members.equals(members);
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }
}
