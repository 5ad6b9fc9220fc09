package json;

/**
 * Final, with three constructors that only forward a message, a cause, or both to the superclass
 * unchanged.
 */
public final class JsonParseException extends errors.NoWhenBranchException {

    /**
     * メッセージのみを設定し{@link JsonParseException}を生成する
     * @param msg メッセージ
     */
    public JsonParseException(String msg){
        super(msg);
    }
    
    /**
     * メッセージと{@link Throwable}を設定し{@link JsonParseException}を生成する
     * @param msg メッセージ
     * @param cause 別のスローされた例外
     */
    public JsonParseException(String msg, Throwable cause){
        super(msg, cause);
    }
    
    /**
     * {@link Throwable}を設定し{@link JsonParseException}を生成する
     * @param cause 別のスローされた例外
     */
    public JsonParseException(Throwable cause){
        super(cause);
    }
}
