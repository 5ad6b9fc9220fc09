/*
 * Two helpers that prefer null to failure: asIntOrNull turns any error reading an int from a JSON
 * element into null, and enumValueOrNull returns null for null or blank input.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export;

import kotlin.Failure;

import json.JsonElement;

import android.support.v4.media.session.b_2;

import strings.StringUtils;

public final class KeyboardBackupPipelineKt {
    static final Integer asIntOrNull(JsonElement element) {
        Object result;
        // Throwable is caught, so errors as well as exceptions end here; a null element also lands
        // in the catch, through its NullPointerException.
        try {
            result = element.getAsInt();
        } catch (Throwable th) {
            // a thrown error is wrapped as a failure value and mapped to null below
            result = b_2.m(th);
        }
        return (Integer) (result instanceof Failure ? null : result);
    }

    private static final <T extends Enum<T>> T enumValueOrNull(String str) {
        if (str != null && !StringUtils.isBlank(str)) {
            // Any string that StringUtils.isBlank does not report blank reaches this throw, so a
            // direct call succeeds only with null or blank input.
            throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
        }
        return null;
    }
}
