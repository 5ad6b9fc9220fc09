package app.sequence;

/**
 * Used for sequences that can be shortened by a `take()`
 * on them.
 */
public interface TakeableSequence extends IntSequence {
   /**
    * A negative n makes CountedSequence throw, while EmptySequence ignores it.
    */
   public abstract IntSequence take(int n);
}
