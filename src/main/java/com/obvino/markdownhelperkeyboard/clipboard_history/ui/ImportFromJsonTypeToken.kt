/*
 * Captures List<ClipboardHistoryDto> as a Gson type, which erasure otherwise hides.
 */
package com.obvino.markdownhelperkeyboard.clipboard_history.ui

import com.google.gson.reflect.TypeToken
import app.clipboard.ClipboardHistoryDto

class ImportFromJsonTypeToken : TypeToken<List<ClipboardHistoryDto>>()
