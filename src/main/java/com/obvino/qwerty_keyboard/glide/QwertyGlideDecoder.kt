package com.obvino.qwerty_keyboard.glide

import kotlin.math.abs
import kotlin.math.atan2

private const val PI = Math.PI.toFloat()

/**
 * Turns a glide into the letters it spells: the key where it starts, the keys where it turns, and the
 * key where it ends; a key met twice in a row counts once.
 */
object QwertyGlideDecoder {
    /** A turn sharper than this (radians) marks a key. */
    private const val TURN = 0.9f

    fun decode(pointers: QwertyInputPointers, info: QwertyKeyboardProximityInfo): String {
        val points = pointers.points
        if (points.isEmpty()) return ""
        // Points closer than a third of a key are merged, so small jitters make no turns.
        val step = (info.keys.values.firstOrNull()?.width() ?: 1) / 3f
        val path = mutableListOf(points.first())
        for (p in points) if (abs(p[0] - path.last()[0]) + abs(p[1] - path.last()[1]) >= step) path.add(p)
        if (path.last() !== points.last()) path.add(points.last())
        val marks = mutableListOf(path.first())
        for (i in 1 until path.size - 1) {
            val a = atan2(path[i][1] - path[i - 1][1], path[i][0] - path[i - 1][0])
            val b = atan2(path[i + 1][1] - path[i][1], path[i + 1][0] - path[i][0])
            var turn = abs(b - a)
            if (turn > PI) turn = 2 * PI - turn
            if (turn > TURN) marks.add(path[i])
        }
        if (path.size > 1) marks.add(path.last())
        val letters = StringBuilder()
        var last: String? = null
        for (p in marks) {
            val key = info.keyAt(p[0], p[1]) ?: continue
            if (key != last) letters.append(key)
            last = key
        }
        return letters.toString()
    }
}
