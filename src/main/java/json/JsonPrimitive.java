/*
 * An immutable wrapper around a Boolean, Number or String; a null argument is rejected with
 * NullPointerException. Accessors convert between these kinds: numbers render through their own
 * toString and strings are parsed on demand. equals compares numbers by value across boxed types
 * using BigInteger, BigDecimal or double comparison, and hashCode folds integral and floating
 * values the way Long and Double do.
 */
package json;

import internal.LazyNumber;
import internal.Numbers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

/**
 * プリミティブ値を持つ不変の要素<br>
 * プリミティブ値は真偽値、{@link String}、数値型のいずれかである
 */
public final class JsonPrimitive extends JsonElement {
    
    /**
     * 要素の値
     */
    public final Serializable value;
    
    /**
     * 真偽値で初期化する
     * @param bool 真偽値
     */
    public JsonPrimitive(Boolean bool) {
        value = Objects.requireNonNull(bool);
    }
    
    /**
     * 数値型の値で初期化する
     * @param number 数値型の値
     */
    public JsonPrimitive(Number number) {
        value = Objects.requireNonNull(number);
    }

    /**
     * {@link String}の値で初期化する
     * @param string {@link String}の値
     */
    public JsonPrimitive(String string) {
        value = Objects.requireNonNull(string);
    }
    
    /**
     * 提供された要素が整数値を表す値を持つか判定する<br>
     * 該当する整数値を表す値は{@link BigInteger}, {@code long}, {@code int}, {@code short}, {@code byte}のいずれかである
     * @param primitive 調べる要素
     * @return 要素が整数値を表す値を持っている場合は{@code true}<br>
     * 要素が整数値を表す値を持っていない場合は{@code false}
     */
    public static boolean isIntegral(JsonPrimitive primitive){
        if(primitive.value instanceof Number){
            var n = (Number)primitive.value;
            return n instanceof BigInteger
            || n instanceof Long
            || n instanceof Integer
            || n instanceof Short
            || n instanceof Byte;
        }
        return false;
    }

    /**
     * 値を真偽値で取得する<br>
     * 値が真偽値でない場合は文字列として評価される
     * @return 値
     */
    public boolean getAsBoolean(){
        // Non-Boolean values go through parseBoolean, which is true only for the text "true" in
        // any case. The string "TRUE" gives true, while the number 1 gives "1" and so false.
        return value instanceof Boolean ? (Boolean)value : Boolean.parseBoolean(getAsString());
    }
    
    /**
     * 値を{@link Number}で取得する<br>
     * 値が文字列の場合は {@link LazyNumber}のインスタンス<br>
     * 値が文字列でも数値型の値でもない場合は{@link UnsupportedOperationException}がスローされる
     * @return 値
     */
    public Number getAsNumber(){
        if(value instanceof Number){
            return (Number)value;
        }
        if(value instanceof String){
            return new LazyNumber((String)value);
        }
        // Only a Boolean reaches this, since the constructors admit no other type.
        throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }
    
    @Override
    public String getAsString() {
        if(value instanceof String){
            return (String)value;
        }
        if(value instanceof Number){
            return getAsNumber().toString();
        }
        if(value instanceof Boolean){
            return ((Boolean)value).toString();
        }
        throw new AssertionError("Unexpected value type: " + value.getClass());
    }
    
    public double getAsDouble() {
        // Strings are parsed, so "1e3" gives 1000.0, while a Boolean fails with
        // NumberFormatException on "true".
        return value instanceof Number ? ((Number)value).doubleValue() : Double.parseDouble(getAsString());
    }
    
    /**
     * 値を{@link BigInteger}で取得する<br>
     * @return 値
     */
    public BigInteger getAsBigInteger(){
        if(value instanceof BigInteger){
            return (BigInteger)value;
        }
        if(isIntegral(this)){
            return BigInteger.valueOf(getAsNumber().longValue());
        }
        // Remaining cases use the text form. For example, a Double 2.0 gives "2.0", which the
        // BigInteger constructor does not accept.
        String string = getAsString();
        Numbers.validate(string);
        return new BigInteger(string);
    }
    
    @Override
    public int getAsInt(){
        // intValue narrows: Long 4294967297 becomes 1 and Double 3.9 becomes 3. Strings must be
        // plain integers, so "3.0" throws NumberFormatException.
        return value instanceof Number ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(obj == null || this.getClass() != obj.getClass()){
            return false;
        }
        var that = (JsonPrimitive)obj;
        if(this.value == null){
            return that.value == null;
        }
        if(isIntegral(this) && isIntegral(that)){
            // Any BigInteger operand forces exact comparison, since longValue would cut a value
            // beyond the long range to its low 64 bits. Other boxed integers compare by long
            // value, so Integer 1 equals Long 1.
            if(this.value instanceof BigInteger || that.value instanceof BigInteger){
                return this.getAsBigInteger().equals(that.getAsBigInteger());
            }
            return this.getAsNumber().longValue() == that.getAsNumber().longValue();
        }
        if(this.value instanceof Number && that.value instanceof Number){
            if(this.value instanceof BigDecimal && that.value instanceof BigDecimal){
                BigDecimal thisDecimal = this.value instanceof BigDecimal ? (BigDecimal)this.value
                : Numbers.toBigDecimal(this.getAsString());
                BigDecimal thatDecimal = that.value instanceof BigDecimal ? (BigDecimal)that.value
                : Numbers.toBigDecimal((that.getAsString()));
                // compareTo ignores scale, so 1.0 and 1.00 are equal here.
                return thisDecimal.compareTo(thatDecimal) == 0;
            }
            double a = this.getAsDouble();
            double b = that.getAsDouble();
            // Other number pairs compare as doubles, so Integer 1 equals Double 1.0, 0.0 equals
            // -0.0, and NaN is made equal to NaN.
            return a == b || Double.isNaN(a) && Double.isNaN(b);
        }
        // Strings and Booleans compare with their own equals, and a string never equals a number:
        // "1" and 1 differ.
        return this.value.equals(that.value);
    }

    @Override
    public int hashCode() {
        if(value == null){
            return 31;
        }
        if(isIntegral(this)){
            long longVal = this.getAsNumber().longValue();
            // Uses the same fold as Long.hashCode, so Integer 1 and Long 1, which are equal, both
            // hash to 1.
            return (int)(longVal ^ (longVal >>> 32));
        }
        if(value instanceof Number){
            long longVal = Double.doubleToLongBits(this.getAsNumber().doubleValue());
            return (int)(longVal ^  (longVal >>> 32));
        }
        return value.hashCode();
    }
}
