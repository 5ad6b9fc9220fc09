/*
 * An immutable pair of a character and a TypoCategory with value equality, so candidates can be
 * compared and used as hash keys.
 */
package app.ime.kana;

public final class TypoCandidate {

    public final char ch;
    public final TypoCategory category;

    public TypoCandidate(char c, TypoCategory typoCategory) {
        this.ch = c;
        this.category = typoCategory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypoCandidate)) {
            return false;
        }
        TypoCandidate typoCandidate = (TypoCandidate) obj;
        // category is compared with ==, so two candidates are equal only when they hold the same
        // category instance.
        return this.ch == typoCandidate.ch && this.category == typoCandidate.category;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * ch + category.hashCode(); a null category would throw a
        // NullPointerException here, although equals accepts it.
        return this.category.hashCode() + (Character.hashCode(this.ch) * 31);
    }

    @Override
    public final String toString() {
        return "TypoCandidate(ch=" + this.ch + ", category=" + this.category + ")";
    }
}
