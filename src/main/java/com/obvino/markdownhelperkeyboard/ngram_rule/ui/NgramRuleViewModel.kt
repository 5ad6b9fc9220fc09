/*
 * Turns the rule repository's stored rows into list items for the screen and carries out every
 * rule change the screen asks for. Each write is launched in viewModelScope and followed by
 * scorerManager.reload(), which runs only after the repository call returns. It also runs word
 * searches through kanaKanjiEngine for the picker, publishing them in wordSearchResults, and
 * serializes all rules into one JSON backup with Gson.
 */
package com.obvino.markdownhelperkeyboard.ngram_rule.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import engine.KanaKanjiEngine
import iddef.IdDefEntryRepository
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.ngram.rule.ThreeNodeRuleItem
import app.ngram.rule.TwoNodeRuleItem
import app.di.AppPreferences
import app.clipboard3.LearnRepository
import app.clipboard3.RuleRepository
import app.clipboard3.UserWordRepository
import scorer.ScorerManager
import javax.inject.Inject

@HiltViewModel
class NgramRuleViewModel @Inject constructor(
    private val repository: RuleRepository,
    private val scorerManager: ScorerManager,
    private val kanaKanjiEngine: KanaKanjiEngine,
    private val userDictionaryRepository: UserWordRepository,
    private val learnRepository: LearnRepository,
    private val appPreference: AppPreferences,
    val idDefEntryRepository: IdDefEntryRepository
) : ViewModel() {

    /**
     * Maps the whole list again on each emission of the repository's flow, turning stored -1 ids
     * into null; asLiveData starts collecting when the LiveData gets an active observer.
     */
    val twoNodeRulesLiveData: LiveData<List<TwoNodeRuleItem>> = repository.getAllTwoNodeRules()
        .map { rules ->
            rules.map { rule ->
                TwoNodeRuleItem(
                    rule.id,
                    NodeFeatureInput(rule.prevWord, toNullableId(rule.prevLeftId), toNullableId(rule.prevRightId)),
                    NodeFeatureInput(rule.currentWord, toNullableId(rule.currentLeftId), toNullableId(rule.currentRightId)),
                    rule.adjustment
                )
            }
        }
        .asLiveData()

    /**
     * Same mapping for three-node rules, with a third NodeFeatureInput.
     */
    val threeNodeRulesLiveData: LiveData<List<ThreeNodeRuleItem>> = repository.getAllThreeNodeRules()
        .map { rules ->
            rules.map { rule ->
                ThreeNodeRuleItem(
                    rule.id,
                    NodeFeatureInput(rule.firstWord, toNullableId(rule.firstLeftId), toNullableId(rule.firstRightId)),
                    NodeFeatureInput(rule.secondWord, toNullableId(rule.secondLeftId), toNullableId(rule.secondRightId)),
                    NodeFeatureInput(rule.thirdWord, toNullableId(rule.thirdLeftId), toNullableId(rule.thirdRightId)),
                    rule.adjustment
                )
            }
        }
        .asLiveData()

    /**
     * Only searchWords writes it; the screen sees the read-only view.
     */
    private val _wordSearchResults = MutableLiveData<List<String>>()
    val wordSearchResults: LiveData<List<String>> = _wordSearchResults

    /**
     * Keeps only the candidates' strings and drops repeats in first-seen order, so candidates a,
     * b, a give [a, b]. Setting value directly is allowed because viewModelScope runs on the main
     * thread.
     */
    fun searchWords(query: String) {
        viewModelScope.launch {
            _wordSearchResults.value = kanaKanjiEngine.getCandidates(query).map { it.string }.distinct()
        }
    }

    /**
     * Writes run in viewModelScope, so they finish even if the dialog's fragment is gone. After each
     * write the conversion's scorer reloads the rules.
     */
    fun insertTwoNodeRule(first: NodeFeatureInput, second: NodeFeatureInput, adjustment: Int) {
        viewModelScope.launch {
            repository.insertTwoNodeRule(first, second, adjustment)
            scorerManager.reload()
        }
    }

    fun insertThreeNodeRule(
        first: NodeFeatureInput,
        second: NodeFeatureInput,
        third: NodeFeatureInput,
        adjustment: Int
    ) {
        viewModelScope.launch {
            repository.insertThreeNodeRule(first, second, third, adjustment)
            scorerManager.reload()
        }
    }

    /**
     * The row to replace is picked by nodeId; the node inputs and adjustment are written as given.
     */
    fun updateTwoNodeRule(nodeId: Int, first: NodeFeatureInput, second: NodeFeatureInput, adjustment: Int) {
        viewModelScope.launch {
            repository.updateTwoNodeRule(nodeId, first, second, adjustment)
            scorerManager.reload()
        }
    }

    fun updateThreeNodeRule(
        nodeId: Int,
        first: NodeFeatureInput,
        second: NodeFeatureInput,
        third: NodeFeatureInput,
        adjustment: Int
    ) {
        viewModelScope.launch {
            repository.updateThreeNodeRule(nodeId, first, second, third, adjustment)
            scorerManager.reload()
        }
    }

    /**
     * Only the item's nodeId is used to find the row to delete.
     */
    fun deleteTwoNodeRule(item: TwoNodeRuleItem) {
        viewModelScope.launch {
            repository.deleteTwoNodeRuleByNodeId(item.nodeId)
            scorerManager.reload()
        }
    }

    fun deleteThreeNodeRule(item: ThreeNodeRuleItem) {
        viewModelScope.launch {
            repository.deleteThreeNodeRuleByNodeId(item.nodeId)
            scorerManager.reload()
        }
    }

    /**
     * The whole imported list goes to the repository in one call, followed by one reload rather
     * than one per rule.
     */
    fun insertAllTwoNodeRules(items: List<TwoNodeRuleBackup>) {
        viewModelScope.launch {
            repository.insertAllTwoNodeRules(items)
            scorerManager.reload()
        }
    }

    fun insertAllThreeNodeRules(items: List<ThreeNodeRuleBackup>) {
        viewModelScope.launch {
            repository.insertAllThreeNodeRules(items)
            scorerManager.reload()
        }
    }

    /**
     * Builds the backup from the repository's export queries, not from the LiveData, so it works
     * without an observer and reflects the stored rows at call time.
     */
    suspend fun exportAllRulesAsJson(): String {
        val twoNodeRules = repository.getAllTwoNodeRulesForExport().map {
            // Each rule is flattened into one backup object; its property names become the JSON
            // keys that import reads back through the same class.
            TwoNodeRuleBackup(
                nodeId = it.nodeId,
                adjustment = it.adjustment,
                firstWord = it.first.word,
                firstLeftId = it.first.leftId,
                firstRightId = it.first.rightId,
                secondWord = it.second.word,
                secondLeftId = it.second.leftId,
                secondRightId = it.second.rightId
            )
        }

        val threeNodeRules = repository.getAllThreeNodeRulesForExport().map {
            ThreeNodeRuleBackup(
                nodeId = it.nodeId,
                adjustment = it.adjustment,
                firstWord = it.first.word,
                firstLeftId = it.first.leftId,
                firstRightId = it.first.rightId,
                secondWord = it.second.word,
                secondLeftId = it.second.leftId,
                secondRightId = it.second.rightId,
                thirdWord = it.third.word,
                thirdLeftId = it.third.leftId,
                thirdRightId = it.third.rightId
            )
        }

        // Example shape: {"twoNodeRules":[...],"threeNodeRules":[...]}; an empty table gives an
        // empty array.
        val backup = NgramRuleBackup(twoNodeRules, threeNodeRules)

        val gson = Gson()
        // By default Gson omits properties whose value is null, so such fields are missing from
        // the file rather than written as null.
        return gson.toJson(backup)
    }

    companion object {
        // Stored ids use -1 for "any".
        private fun toNullableId(input: Int): Int? {
            // Example: -1 gives null and 12 gives 12; no other value is changed.
            return if (input == -1) null else input
        }
    }
}
