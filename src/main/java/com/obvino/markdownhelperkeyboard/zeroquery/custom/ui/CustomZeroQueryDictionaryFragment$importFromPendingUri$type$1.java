/*
 * Captures the generic type List<? extends ZeroQueryExportItem> in a TypeToken subclass so Gson
 * can read the element type at runtime.
 */
package com.obvino.markdownhelperkeyboard.zeroquery.custom.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.ZeroQueryExportItem;

public final class CustomZeroQueryDictionaryFragment$importFromPendingUri$type$1 extends TypeToken<List<? extends ZeroQueryExportItem>> {
}
