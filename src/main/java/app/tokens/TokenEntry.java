/*
 * Immutable serializable value made of two short fields and an int node id, with equality and
 * hashing over all three fields.
 */
package app.tokens;

import java.io.Serializable;

public final class TokenEntry implements Serializable {
    public final short posTableIndex;
    public final short wordCost;
    public final int nodeId;

    public TokenEntry(short posTableIndex, short wordCost, int nodeId) {
        this.posTableIndex = posTableIndex;
        this.wordCost = wordCost;
        this.nodeId = nodeId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenEntry)) {
            return false;
        }
        TokenEntry tokenEntry = (TokenEntry) obj;
        if (this.posTableIndex != tokenEntry.posTableIndex) {
            return false;
        }
        if (this.wordCost != tokenEntry.wordCost) {
            return false;
        }
        return this.nodeId == tokenEntry.nodeId;
    }

    @Override
    public final int hashCode() {
        // The hash is (posTableIndex * 31 + wordCost) * 31 + nodeId in int arithmetic; for
        // example, 1, 2 and 3 give 31, then (2 + 31) * 31 = 1023, then 1026.
        int hash = Short.hashCode(this.posTableIndex) * 31;
        int combined = (Short.hashCode(this.wordCost) + hash) * 31;
        return Integer.hashCode(this.nodeId) + combined;
    }

    @Override
    public final String toString() {
        // Prints the fields in declaration order, as in TokenEntry(posTableIndex=1, wordCost=2,
        // nodeId=3).
        return new StringBuilder("TokenEntry(posTableIndex=").append(this.posTableIndex)
                .append(", wordCost=").append(this.wordCost).append(", nodeId=").append(this.nodeId).append(")").toString();
    }
}
