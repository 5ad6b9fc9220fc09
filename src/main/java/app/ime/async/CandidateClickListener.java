/*
 * Commits the tapped entry of a popup list into the editor through the IMEService, then closes the
 * service's list popup if one is open. One listener class serves two kinds of list, chosen by
 * listenerType: plain strings are committed as they are, and UserTemplate entries commit their
 * word.
 */
package app.ime.async;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate;

import java.util.List;

public final class CandidateClickListener implements AdapterView.OnItemClickListener {
    // 0: list of plain strings, otherwise: list of user templates
    public final int listenerType;
    /**
     * Read by position only, so its order must match the rows shown in the AdapterView.
     */
    public final List<?> $this_setOnClickListenerList;
    public final IMEService $this_with;

    public CandidateClickListener(List<?> list, IMEService imeService, int i) {
        this.listenerType = i;
        this.$this_setOnClickListenerList = list;
        this.$this_with = imeService;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        switch (this.listenerType) {
            case 0:
                // Position i indexes this list directly, so type 0 must be paired with a list of
                // String or the cast throws ClassCastException.
                String str = (String) this.$this_setOnClickListenerList.get(i);
                IMEService imeService = this.$this_with;
                imeService.commitText(str, 1);
                PopupWindow popupWindow = imeService.listPopup;
                // listPopup may be null, for example when no popup is open; the text is still
                // committed in that case.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;
            default:
                // Same flow as type 0, but the element must be a UserTemplate and only its word is
                // committed.
                String word = ((UserTemplate) this.$this_setOnClickListenerList.get(i)).getWord();
                IMEService iMEService = this.$this_with;
                iMEService.commitText(word, 1);
                PopupWindow popupWindow2 = iMEService.listPopup;
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                    return;
                }
                return;
        }
    }
}
