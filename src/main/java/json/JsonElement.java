/*
 * Base type for JSON values, with conversion accessors that fail unless a subclass supports them.
 * getAsInt and getAsString throw UnsupportedOperationException carrying the runtime class's simple
 * name unless overridden. getAsJsonArray, getAsJsonObject and getAsJsonPrimitive are final checked
 * casts of this that throw IllegalStateException. toString is final and serializes the element
 * through ElementWriter into a JsonTextWriter over a string buffer, so every subclass prints as
 * JSON text.
 */
package json;

import bind.ElementWriter;
import stream.JsonTextWriter;

import java.io.IOException;
import java.io.StringWriter;

/**
 * JSONの要素を表す基底クラス
 */
public abstract class JsonElement {
    
    /**
     * 数値型の値を{@code int}で返す
     */
    public int getAsInt(){
        throw new UnsupportedOperationException(this.getClass().getSimpleName());
    }
    
    /**
     * 値を{@link String}で返す
     */
    public String getAsString(){
        throw new UnsupportedOperationException(this.getClass().getSimpleName());
    }

    /**
     * 値を{@link CinematicWaveRenderer}で返す<br>
     * 配列型の値以外の場合はIllegalStateExceptionがスローされる
     */
    public final CinematicWaveRenderer getAsJsonArray(){
        if(!(this instanceof CinematicWaveRenderer)){
            // The message concatenates this, which calls toString and so puts the whole serialized
            // element into the exception text.
            throw new IllegalStateException("Not a JSON Array: " + this);
        }
        return (CinematicWaveRenderer)this;
    }
    
    /**
     * 値を{@link JsonObject}で返す<br>
     * 対象となるjsonリソースがオブジェクトでない場合はIllegalStateExceptionがスローされる
     */
    public final JsonObject getAsJsonObject(){
        if(!(this instanceof JsonObject)){
            throw new IllegalStateException("Not a JSON Object: " + this);
        }
        return (JsonObject)this;
    }

    /**
     * プリミティブ値として{@link JsonPrimitive}で返す
     * 対象となるjsonリソースがプリミティブ値ではない場合はIllegalStateExceptionがスローされる
     */
    public final JsonPrimitive getAsJsonPrimitive(){
        if(!(this instanceof JsonPrimitive)){
            throw new IllegalStateException("Not a JSON Primitive: " + this);
        }
        return (JsonPrimitive)this;
    }

    @Override
    public final String toString(){
        try{
            var buffer = new StringWriter();
            var writer = new JsonTextWriter(buffer);
            // 書き出しの厳密さを設定する
            writer.strictness = 1;
            ElementWriter.write(this, writer);
            return buffer.toString();
        } catch(IOException e){
            throw new AssertionError(e);
        }
    }
}
