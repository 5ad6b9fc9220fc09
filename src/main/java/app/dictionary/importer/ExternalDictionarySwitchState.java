/*
 * Immutable value describing one external dictionary switch as a DisplayState plus whether the
 * switch is enabled and checked. equals compares displayState by reference and both flags, and
 * hashCode mixes the same three values.
 */
package app.dictionary.importer;

import app.clipboard3.ClipboardUiUtils;

public final class ExternalDictionarySwitchState {
    public final DisplayState displayState;
    public final boolean switchChecked;
    public final boolean switchEnabled;

    /**
     * Arguments go enabled before checked, the reverse of the field declaration order.
     */
    public ExternalDictionarySwitchState(DisplayState displayState, boolean switchEnabled, boolean switchChecked) {
        this.displayState = displayState;
        this.switchEnabled = switchEnabled;
        this.switchChecked = switchChecked;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ExternalDictionarySwitchState) {
            ExternalDictionarySwitchState externalDictionarySwitchState = (ExternalDictionarySwitchState) obj;
            if (this.displayState == externalDictionarySwitchState.displayState && this.switchEnabled == externalDictionarySwitchState.switchEnabled && this.switchChecked == externalDictionarySwitchState.switchChecked) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Example: with displayState hash h, enabled true and checked false, the result is
        // (h*31+1)*31+0.
        return (this.switchChecked ? 1 : 0) + ((this.displayState.hashCode() * 31 + (this.switchEnabled ? 1 : 0)) * 31);
    }

    public final String toString() {
        // ClipboardUiUtils.appendBooleanAndText supplies the checked value and the closing
        // parenthesis.
        return ClipboardUiUtils.appendBooleanAndText(new StringBuilder("ExternalDictionarySwitchState(displayState=").append(this.displayState).append(", switchEnabled=").append(this.switchEnabled).append(", switchChecked="), this.switchChecked, ")");
    }
}
