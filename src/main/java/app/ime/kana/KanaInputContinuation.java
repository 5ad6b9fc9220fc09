/*
 * Holds the saved locals and the resume bookkeeping for a suspended call to
 * ItemRomajiBinding.process, which is re-entered through invokeSuspend. The many public fields are
 * not set here apart from result and resumeState, so their values come from the code that holds
 * this object. The only link back into the work is owner, and invokeSuspend always passes this
 * object itself as process's last argument.
 */
package app.ime.kana;

import E4.Task;
import E4.TaskScope;
import F3.SuccinctBitVector;
import h3.SortedMapWriter;
import i3.Trie;
import o.ItemRomajiBinding;
import app.index.TokenTable;

import java.util.Map;

public final class KanaInputContinuation extends R5.c_2 {
    public SuccinctBitVector firstBits;
    public SuccinctBitVector secondBits;
    public SuccinctBitVector thirdBits;
    public SuccinctBitVector fourthBits;
    public Trie firstTrie;
    public SortedMapWriter firstWriter;
    public TokenTable firstTable;
    public SuccinctBitVector fifthBits;
    public SuccinctBitVector sixthBits;
    public SuccinctBitVector seventhBits;
    public SuccinctBitVector eighthBits;
    public Trie secondTrie;
    public SortedMapWriter secondWriter;
    public TokenTable secondTable;
    public SuccinctBitVector ninthBits;
    public SuccinctBitVector tenthBits;
    public SuccinctBitVector eleventhBits;
    public SuccinctBitVector twelfthBits;
    public Trie thirdTrie;
    public SortedMapWriter thirdWriter;
    public TokenTable thirdTable;
    public SuccinctBitVector thirteenthBits;
    public SuccinctBitVector fourteenthBits;
    public SuccinctBitVector fifteenthBits;
    public SuccinctBitVector sixteenthBits;
    public Map keyMapper;
    public String romajiBuffer;
    public boolean isDakuten;
    public boolean isShifted;
    public int cursorPos;
    public int repeatCount;
    public int imeSession;
    public int lastKey;
    public int lastKeyCode;
    public Object result;
    public int resumeState;
    public ItemRomajiBinding keyboardState;
    public String inputBuffer;
    public Trie fourthTrie;
    public SortedMapWriter fourthWriter;
    public TokenTable fourthTable;
    public SuccinctBitVector seventeenthBits;
    public SuccinctBitVector eighteenthBits;
    public SuccinctBitVector nineteenthBits;
    public SuccinctBitVector twentiethBits;
    public Task task;
    public TaskScope taskScope;
    public Trie fifthTrie;
    public SortedMapWriter fifthWriter;
    public TokenTable fifthTable;

    /**
     * The binding whose process method is called again each time this object is resumed; it is
     * fixed at construction.
     */
    public final ItemRomajiBinding owner;

    /**
     * The second argument goes straight to the superclass, and owner is set after it, before any
     * resume can happen.
     */
    public KanaInputContinuation(ItemRomajiBinding itemRomajiBinding, R5.c_2 continuation) {
        super(continuation);
        this.owner = itemRomajiBinding;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // The resumed value is kept in a field because process is called without it and can only
        // read it from this object.
        this.result = object;
        // OR with Integer.MIN_VALUE sets only the top bit and keeps the lower 31 bits, so a state
        // of 3 becomes 0x80000003.
        this.resumeState |= Integer.MIN_VALUE;
        // Every argument except the last is null, false or 0, so this object is the only data
        // process receives here.
        return this.owner.process(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, false, false, 0, 0, this);
    }
}
