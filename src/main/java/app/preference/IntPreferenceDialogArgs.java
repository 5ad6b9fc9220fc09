/*
 * Immutable value holding the key, destination id and highlight key for an integer preference
 * dialog whose range 100 to 2000, step 1, default 300 and unit ms are fixed and show up only in
 * hashCode and toString.
 */
package app.preference;

import app.navigation.CandidateAction;

/**
 * Holds the arguments of an IntPreferenceDialog.
 */
public final class IntPreferenceDialogArgs extends CandidateAction {

  public final String preferenceKey;
  public final int destinationId;
  public final String highlightPreferenceKey;

  public IntPreferenceDialogArgs(
          String preferenceKey,
          int destinationId,
          String highlightPreferenceKey
  ) {
    this.preferenceKey = preferenceKey;
    this.destinationId = destinationId;
    this.highlightPreferenceKey = highlightPreferenceKey;
  }

  /**
   * Two instances are equal when all three stored fields match; the fixed range values are the
   * same for every instance, so leaving them out of the comparison changes nothing.
   */
  @Override
  public final boolean equals(/* Nullable */Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof IntPreferenceDialogArgs)) {
      return false;
    }
    IntPreferenceDialogArgs that = (IntPreferenceDialogArgs) object;
    if (this.preferenceKey.equals(that.preferenceKey) && this.destinationId == that.destinationId && this.highlightPreferenceKey.equals(that.highlightPreferenceKey)) {
      return true;
    }
    return false;
  }

  /**
   * Combines the values in declaration order (key, min, max, step, default, unit, destination,
   * highlight), multiplying the running total by 31 before each addition; int overflow wraps
   * silently.
   */
  @Override
  public final int hashCode() {
    // The fixed min (100), max (2000), step (1), defaultValue (300) and unit ("ms", hash 3494) are folded in as constants.
    int result = ((((preferenceKey.hashCode() * 31 + 100) * 31) + 2000) * 31 + 1) * 31;
    result = ((Integer.hashCode(300) + result) * 31 + 3494) * 31;
    result = (result + destinationId) * 31;
    return highlightPreferenceKey.hashCode() + result;
  }

  @Override
  public final String toString() {
    StringBuilder output = new StringBuilder("IntPreferenceDialog(preferenceKey=").append(preferenceKey)
            .append(", min=100, max=2000, step=1, defaultValue=300, unit=ms, destinationId=").append(destinationId)
            .append(", highlightPreferenceKey=");
    return output.append(highlightPreferenceKey).append(")").toString();
  }
}
