/*
 * Immutable value that holds the xmlRes and destinationId ints and a PreferenceCategory, with
 * equals, hashCode and toString defined over all three fields.
 */
package app.preference;

import org.jetbrains.annotations.NotNull;

public final class PreferenceXmlSource {
   public final int xmlRes;
   public final int destinationId;
   @NotNull
   public final PreferenceCategory category;

   public PreferenceXmlSource(int xmlRes, int destinationId, @NotNull PreferenceCategory category) {
      this.xmlRes = xmlRes;
      this.destinationId = destinationId;
      this.category = category;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof PreferenceXmlSource) {
            PreferenceXmlSource that = (PreferenceXmlSource)other;
            // category is compared with ==, so two instances are equal only when their ints match
            // and they hold the same PreferenceCategory reference.
            return this.xmlRes == that.xmlRes && this.destinationId == that.destinationId && this.category == that.category;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Integer.hashCode returns the int itself. For xmlRes 2 and destinationId 3 this gives
      // (2*31+3)*31 = 2015 before the category hash is added; overflow wraps silently.
      int result = Integer.hashCode(xmlRes) * 31;
      int combined = (result + destinationId) * 31;
      // category must be non-null here, because it is dereferenced without a check.
      return category.hashCode() + combined;
   }

   @NotNull
   @Override
   public String toString() {
      return "PreferenceXmlSource(xmlRes=" + this.xmlRes + ", destinationId=" + destinationId + ", category=" + category + ")";
   }
}
