/*
 * Inserts the text of received clip content into a TextView's Editable. Content whose a.o()
 * returns 2 is passed back unchanged. Otherwise every item is coerced to text and written into the
 * field, and null is returned. The first non-null item replaces the current selection, and each
 * later one goes at the selection end after a newline.
 */
package app.ui.widget2;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ReceiveContentHandler {
    public static P.f onReceiveContent(View view, P.f contentInfoCompat) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + contentInfoCompat);
        }
        if (contentInfoCompat.a.o() == 2) {
            return contentInfoCompat;
        }
        P.e_2 contentInfoImpl = contentInfoCompat.a;
        ClipData clip = contentInfoImpl.b();
        int flags = contentInfoImpl.d();
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean inserted = false;
        for (int index = 0; index < clip.getItemCount(); index++) {
            ClipData.Item itemAt = clip.getItemAt(index);
            CharSequence itemText;
            // Flag bit 1 selects plain text: coerceToText, with any spans dropped by converting to
            // String. Otherwise styled text keeps its spans.
            if ((flags & 1) != 0) {
                itemText = itemAt.coerceToText(context);
                if (itemText instanceof Spanned) {
                    itemText = itemText.toString();
                }
            } else {
                itemText = itemAt.coerceToStyledText(context);
            }
            // Items with no text are skipped entirely, adding neither text nor a separating
            // newline.
            if (itemText != null) {
                if (inserted) {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), itemText);
                } else {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // Orders and floors the selection bounds: a reversed selection 5..2 gives
                    // 2..5, and -1..-1 gives 0..0, inserting at the start.
                    int start = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int end = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // Collapsing the selection to end before replacing lets later items go at
                    // whatever selection end the Editable reports after this replace.
                    Selection.setSelection(editable, end);
                    editable.replace(start, end, itemText);
                    inserted = true;
                }
            }
        }
        return null;
    }
}
