/*
 * Reads the whole content of a URI as UTF-8 text inside a coroutine, opening it through the
 * content resolver of the fragment's context. create binds a fresh copy to a continuation, and
 * invoke runs that copy once with Unit. invokeSuspend does the read and returns the text, or null
 * when the resolver returns no stream.
 */
package app.clipboard2;

import android.net.Uri;
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment;

import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class ReadUriTextSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ClipboardHistoryFragment fragment;
    public final Uri uri;

    public ReadUriTextSuspend(ClipboardHistoryFragment clipboardHistoryFragment, Uri uri2, Continuation continuation) {
        super(2, continuation);
        this.fragment = clipboardHistoryFragment;
        this.uri = uri2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadUriTextSuspend(this.fragment, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadUriTextSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // If the coroutine resumed with a failed result, this throws it before any I/O starts.
            ResultKt.throwOnFailure(obj);
            // requireContext throws if the fragment is no longer attached, so this must run while
            // it is.
            InputStream inputStream = this.fragment.requireContext().getContentResolver().openInputStream(this.uri);
            if (inputStream != null) {
                String readAllText;
                try {
                    readAllText = TextStreamsKt.readText(new InputStreamReader(inputStream, Charsets.UTF_8));
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(inputStream, th);
                    }
                }
                // The success path closes the stream here, before the text is returned.
                inputStream.close();
                return readAllText;
            }
            return null;
        } catch (Throwable e) {
            // Checked exceptions such as an IOException from the resolver reach the caller
            // unchanged, not wrapped.
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
