/*
 * Runs when the dialog button it is attached to is clicked. It reads the edited keyword, reading
 * and score from three text fields. If both text values are non-blank, it starts a coroutine on
 * the fragment's lifecycle scope that applies them to the given learned entry through
 * UpdateLearnEntryAction.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.textfield.TextInputEditText;
import com.obvino.markdownhelperkeyboard.learning.database.LearnEntity;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn.DictionaryLearnFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LearnEditConfirmListener implements DialogInterface.OnClickListener {
    public final LearnEntity entry;
    public final DictionaryLearnFragment fragment;
    public final TextInputEditText keywordField;
    public final TextInputEditText readingField;
    public final TextInputEditText scoreField;

    public LearnEditConfirmListener(TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, LearnEntity learnEntity, DictionaryLearnFragment dictionaryLearnFragment) {
        this.keywordField = textInputEditText;
        this.readingField = textInputEditText2;
        this.scoreField = textInputEditText3;
        this.entry = learnEntity;
        this.fragment = dictionaryLearnFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i8) {
        final String keyword = String.valueOf(this.keywordField.getText());
        final String reading = String.valueOf(this.readingField.getText());
        // A non-numeric or empty score such as "12a" yields null here, so the entry's existing
        // score is kept and the edit is not rejected.
        Integer parseIntOrNull = StringsKt.toIntOrNull(String.valueOf(this.scoreField.getText()));
        // scores outside the short range fall back to the entry's current score
        final Short sh = (parseIntOrNull == null || parseIntOrNull.intValue() < -32768 || parseIntOrNull.intValue() > 32767) ? null : (short) parseIntOrNull.intValue();
        final LearnEntity learnEntity = this.entry;
        final short score = sh != null ? sh.shortValue() : learnEntity.getScore();
        // Checked after the score is worked out. A blank keyword or reading abandons the edit and
        // launches no update, even when the score is valid.
        if (StringsKt.isBlank(keyword) || StringsKt.isBlank(reading)) {
            return;
        }
        final DictionaryLearnFragment dictionaryLearnFragment = this.fragment;
        // Launching on the fragment's lifecycleScope ties the update to the fragment, so it is
        // cancelled if the fragment's lifecycle is destroyed before the update finishes.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dictionaryLearnFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateLearnEntryAction(dictionaryLearnFragment, learnEntity, keyword, reading, score, null));
    }
}
