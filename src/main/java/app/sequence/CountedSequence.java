/*
 * Limits a source sequence to a count, with iteration handed to a CountedIterator built over this
 * object.
 */
package app.sequence;

import collections.CountedIterator;

import java.util.Iterator;

public final class CountedSequence implements IntSequence, TakeableSequence {
   public final IntSequence source;
   public final int count;

   public CountedSequence(IntSequence source, int count) {
      this.source = source;
      this.count = count;
      // The check runs after the fields are set, but the throw means no instance with a negative
      // count is ever returned.
      if (count < 0) {
         String message = "count must be non-negative, but was " + count + ".";
         throw new IllegalArgumentException(message);
      }
   }

   @Override
   public IntSequence take(int n) {
      // For count 5, take(7) returns this unchanged and take(3) returns a new sequence over the
      // same source with count 3; a negative n reaches the constructor and throws.
      if (n >= count) {
         return this;
      }
      return new CountedSequence(source, n);
   }

   @Override
   public Iterator iterator() {
      return new CountedIterator(this);
   }
}
