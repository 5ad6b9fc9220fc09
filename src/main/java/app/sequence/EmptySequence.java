/*
 * Provides one shared empty sequence whose iterator is the shared EmptyIterator instance.
 */
package app.sequence;

import collections.EmptyIterator;

import java.util.Iterator;

// Empty sequence; taking from it returns itself.
public final class EmptySequence implements IntSequence, TakeableSequence {
   public static final EmptySequence INSTANCE = new EmptySequence();

   @Override
   public Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }

   /**
    * Ignores n entirely, so even a negative n returns INSTANCE without throwing.
    */
   @Override
   public IntSequence take(int n) {
      return INSTANCE;
   }
}
