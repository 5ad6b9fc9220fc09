package app.userdict;

import android.content.DialogInterface;

import androidx.lifecycle.e0;

import com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderFragment;

/**
 * Only the mode chosen at construction matters. Mode 0 launches ConfirmDialogAction, and any other
 * value launches AlternateDialogAction, both for the same fragment.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SystemUserDictionaryBuilderFragment fragment;

    public DialogClickListener(SystemUserDictionaryBuilderFragment systemUserDictionaryBuilderFragment, int mode) {
        this.mode = mode;
        this.fragment = systemUserDictionaryBuilderFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is never read, so every button wired to this listener triggers the
        // same action.
        switch (this.mode) {
            case 0:
                i6.w_2.r(e0.f(this.fragment.A()), null, new ConfirmDialogAction(this.fragment, null), 3);
                break;
            default:
                i6.w_2.r(e0.f(this.fragment.A()), null, new AlternateDialogAction(this.fragment, null), 3);
                break;
        }
    }
}
