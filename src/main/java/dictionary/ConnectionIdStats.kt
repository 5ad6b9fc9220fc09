/*
 * Immutable pair of sizes compared by value, where matrixSize may be null and a null matches only
 * another null.
 */
package dictionary

/** 接続IDデータのサイズ情報。 */
class ConnectionIdStats(val shortArraySize: Int, val matrixSize: Int?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectionIdStats) return false

        if (shortArraySize != other.shortArraySize) return false
        if (matrixSize != other.matrixSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shortArraySize.hashCode()
        // A null matrixSize adds 0, so the pair (10, null) hashes to 31 * 10 = 310.
        result = 31 * result + (matrixSize?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ConnectionIdStats(shortArraySize=$shortArraySize, matrixSize=$matrixSize)"
    }
}
