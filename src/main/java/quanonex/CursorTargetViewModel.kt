package quanonex

import androidx.lifecycle.ViewModel
import app.di.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CursorTargetViewModel : ViewModel() {
    // 内部用の可変ステート
    private val mutableTargets = MutableStateFlow(AppPreferences.loadTargets())

    // 外部公開用の読み取り専用ステート
    val targets: StateFlow<List<String>> = mutableTargets.asStateFlow()

    /**
     * 保存する（2文字以外を除外して永続化し、ステートへ反映）
     */
    fun saveTargets(targetList: List<String>) {
        // Entries are trimmed and kept only at exactly two characters, then deduplicated; e.g. ["
        // ab", "ab", "abc"] becomes ["ab"].
        val immutableList = targetList.mapNotNull {
            val target = it.trim()
            if (target.length == 2) target else null
        }.distinct()

        val edit = AppPreferences.preferences.edit()
        edit.putString(
            AppPreferences.targetsPair.first,
            AppPreferences.targetsSerializer.encode(
                immutableList.mapNotNull {
                    val target = it.trim()
                    if (target.length == 2) target else null
                }.distinct()
            )
        )
        // apply writes to disk asynchronously, so the state below updates without waiting for it.
        edit.apply()

        // ステートへ反映
        mutableTargets.value = immutableList
    }
}
