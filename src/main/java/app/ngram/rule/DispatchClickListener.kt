/*
 * One View.OnClickListener class serves many screens. The integer kind chosen at construction
 * decides how target and payload are cast and which callback receives the click. Most branches
 * forward the payload to a callback held by the target. The list view-holder branches first read
 * the holder's current adapter position and some of them skip the click when it is NO_POSITION. A
 * kind that does not match the types it was built with fails with ClassCastException at click
 * time, and any kind outside 0 to 24 falls into the last branch.
 */
package app.ngram.rule

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import candidate.CandidateAdapterContext
import candidate.CandidateViewHolder
import app.clipboard2.ClipboardActionHandler
import app.clipboard2.ClipboardHistoryAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.SpacerItem
import com.obvino.custom_keyboard.data.SumireSpecialKeyDirection
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.view.EditableFlickKeyboardView
import com.obvino.markdownhelperkeyboard.ng_word.database.NgWord
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyActionEditorFragment
import com.obvino.markdownhelperkeyboard.system_user_dictionary.database.SystemUserDictionaryEntry
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import com.obvino.symbol_keyboard.ClipboardAdapter
import com.obvino.symbol_keyboard.CustomFenvaTraView
import com.obvino.symbol_keyboard.SymbolAdapter
import app.shortcut.async.EntryAdapter
import ui.adapter.ItemHolder
import list.ListAdapterContext
import list.ListHeaderRow
import list.ListViewHolder
import app.cards.CardAdapter
import app.cards.ManagementItem
import ngword.NgWordAdapter
import app.preference.SettingDestination
import app.preference.SettingsAdapter
import app.preference.SettingResultAdapter
import app.preference.SettingsListAdapter
import app.shortcut.PhysicalKeyboardShortcutItem
import app.list.CandidateListAdapterContext
import app.list.CandidateListViewHolder
import suggestion.HistoryActionViewHolder
import app.list.HistoryEntryRow
import app.list.HistoryEventItem
import app.list.HistoryItemView
import app.list.HistoryViewHolder
import app.list.SuggestionAdapterContext
import app.list.SuggestionViewHolder
import app.userdict.SystemDictionaryAdapter
import textsuggestion.TextSuggestionViewHolder

// kind に応じて target と payload を解釈するクリックリスナー
class DispatchClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 is the card list path: the ListItem stored at bind time goes straight to the
            // CardItemAdapter's callback.
            0 -> {
                val item = payload as ListItem
                (target as CardItemAdapter).callback.invoke(item)
            }
            1 -> {
                val item = payload as ClipboardHistoryItem
                target as ClipboardHistoryAdapter
                target.listener.invoke(item)
            }
            2 -> {
                val action = payload as PhysicalKeyboardShortcutItem
                target as EntryAdapter
                (target.owner as ClipboardActionHandler).invoke(action)
            }
            // Kinds 3 and 8 pass only the absolute position, not the item, so the context resolves
            // the item. NO_POSITION occurs while the holder is detached or its item is being
            // removed, and such clicks are dropped.
            3 -> {
                target as CandidateViewHolder
                val ctx = payload as CandidateAdapterContext
                val pos = target.absoluteAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    ctx.onPositionClick(pos)
                }
            }
            4 -> {
                target as ListViewHolder
                val ctx = payload as ListAdapterContext
                val pos = target.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return
                val isHeader = ctx.currentList.getOrNull(pos) is ListHeaderRow
            }
            // Kind 5 reports the string payload itself as the selected key id.
            5 -> {
                (target as EditableFlickKeyboardView).listener?.onKeySelected((payload as String))
            }
            // Kinds 6 and 7 share one rule. In edit mode the tapped key or spacer is mapped to an
            // edit target, and a null lookup ignores the tap; otherwise its id is reported as a
            // plain selection. The listener may be null, in which case nothing happens.
            6 -> {
                val view = target as EditableFlickKeyboardView
                val item = payload as KeyItem
                if (view.editMode) {
                    val keyTarget = view.findKeyTarget(item)
                    if (keyTarget != null) {
                        view.listener?.onKeyTargetSelected(keyTarget)
                    }
                } else {
                    view.listener?.onKeySelected(item.id)
                }
            }
            7 -> {
                val view = target as EditableFlickKeyboardView
                val item = payload as SpacerItem
                if (view.editMode) {
                    val keyTarget = view.findKeyTarget(item)
                    if (keyTarget != null) {
                        view.listener?.onKeyTargetSelected(keyTarget)
                    }
                } else {
                    view.listener?.onSpacerSelected(item.id)
                }
            }
            8 -> {
                target as ItemHolder
                val ctx = payload as CandidateAdapterContext
                val pos = target.absoluteAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    ctx.onPositionClick(pos)
                }
            }
            // Kinds 9 to 11 hand the target, the payload and the clicked view to static click
            // handlers on those symbol keyboard classes.
            9 -> ClipboardAdapter.ClipboardViewHolder.onItemClick(
                target as ClipboardAdapter.ClipboardViewHolder,
                payload as ClipboardAdapter,
                v,
            )
            10 -> {
                CustomFenvaTraView.onSymbolClick(
                    target as CustomFenvaTraView,
                    payload as String,
                    v,
                )
            }
            11 -> SymbolAdapter.SymbolViewHolder.onItemClick(
                target as SymbolAdapter.SymbolViewHolder,
                payload as SymbolAdapter,
                v,
            )

            // Kinds 12 and 13 both deliver a SettingDestination, one through the settings
            // adapter's onSelect and one through the result adapter's listener.
            12 -> {
                (target as SettingsAdapter).onSelect(payload as SettingDestination)
            }
            13 -> {
                (target as SettingResultAdapter).listener.invoke(payload as SettingDestination)
            }
            // Kind 14 indexes currentList with absoluteAdapterPosition, so that position must fall
            // inside the context's list; an out-of-range index throws instead of being skipped.
            14 -> {
                target as CandidateListViewHolder
                val ctx = payload as CandidateListAdapterContext
                if (target.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    ctx.onCandidateClick?.invoke(ctx.currentList[target.absoluteAdapterPosition])
                }
            }
            // Kind 15 uses bindingAdapterPosition, the position within this holder's own adapter,
            // to pick the item from the context's list.
            15 -> {
                target as SuggestionViewHolder
                val ctx = payload as SuggestionAdapterContext
                val pos = target.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    ctx.onItemClick?.invoke(ctx.currentList[pos])
                }
            }
            // Kind 16 tolerates a stale position and rows that are not entries. getOrNull returns
            // null past the end, and the safe cast drops any other row kind, so only
            // HistoryEntryRow clicks reach onEntryClick.
            16 -> {
                target as HistoryViewHolder
                val view = payload as HistoryItemView
                val pos = target.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return
                val row = view.rows().getOrNull(pos) as? HistoryEntryRow ?: return
                view.onEntryClick?.invoke(row.entry)
            }
            // Kind 17 passes the event's value rather than the event item, and kind 18 passes the
            // action holder's itemView.
            17 -> {
                val view = target as HistoryItemView
                val event = payload as HistoryEventItem
                view.onEventClick?.invoke(event.value)
            }
            18 -> {
                val view = target as HistoryItemView
                val holder = payload as HistoryActionViewHolder
                view.onActionClick?.invoke(holder.itemView)
            }
            19 -> {
                (target as CardAdapter).onDelete.invoke(payload as ManagementItem)
            }

            // Kind 20 opens a chooser titled by the key direction. Its list is the all-characters
            // label followed by every threeNodeRules display name in order, so with two rules the
            // items are all, first, second, and index 2 picks the second rule. The chosen index
            // goes to DialogChoiceListener built with kind 12, the fragment and the direction.
            20 -> {
                val fragment = target as SumireSpecialKeyActionEditorFragment
                val direction = payload as SumireSpecialKeyDirection

                val allChars = listOf(
                    fragment.getString(R.string.text_action_all_characters)
                )
                // threeNodeRules.value is read once when the dialog opens, so rules added while it
                // is showing do not appear until the next click.
                val threeNodeRuleNames =
                    fragment.threeNodeRules.value.map { it.displayName }
                val items = (allChars + threeNodeRuleNames)

                MaterialAlertDialogBuilder(fragment.requireActivity())
                    .setTitle(
                        when (direction) {
                            SumireSpecialKeyDirection.TAP -> fragment.getString(R.string.sumire_editor_direction_tap)
                            SumireSpecialKeyDirection.UP -> fragment.getString(R.string.sumire_editor_direction_up)
                            SumireSpecialKeyDirection.DOWN -> fragment.getString(R.string.sumire_editor_direction_down)
                            SumireSpecialKeyDirection.LEFT -> fragment.getString(R.string.sumire_editor_direction_left)
                            SumireSpecialKeyDirection.RIGHT -> fragment.getString(R.string.sumire_editor_direction_right)
                        }
                    )
                    .setItems(items.toTypedArray(), DialogChoiceListener(12, fragment, direction))
                    .show()
            }
            21 -> {
                target as TextSuggestionViewHolder
                target.onTextClick?.invoke(payload as String)
            }
            22 -> {
                (target as SystemDictionaryAdapter).onEntryClick.invoke(
                    payload as SystemUserDictionaryEntry
                )
            }
            // Kind 23 and the else branch share SettingsListAdapter.callback, once with a UserWord
            // payload and once with a UserTemplate payload.
            23 -> {
                (target as SettingsListAdapter).callback.invoke(payload as UserWord)
            }
            24 -> {
                (target as NgWordAdapter).onWordClick.invoke(payload as NgWord)
            }
            else -> {
                (target as SettingsListAdapter).callback.invoke(payload as UserTemplate)
            }
        }
    }
}
