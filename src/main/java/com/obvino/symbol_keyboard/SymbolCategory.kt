package com.obvino.symbol_keyboard

/** The mark pages of the symbol keyboard, each with its tab's icon and its marks. */
enum class SymbolCategory(val icon: String, val symbols: List<String>) {
    GENERAL("、", "、 。 ， ． ・ ： ； ？ ！ ゛ ゜ ´ ｀ ¨ ＾ ￣ ＿ ヽ ヾ ゝ ゞ 〃 仝 々 〆 〇 ー ― ‐ ／ ＼ ～ ∥ ｜ … ‥ ‘ ’ “ ” ＠ ＃ ＆ ＊ ※ 〒 ♪ ☆ ★ ○ ● ◎ ◇ ◆ □ ■ △ ▲ ▽ ▼".split(' ')),
    BRACKETS("「", "（ ） 〔 〕 ［ ］ ｛ ｝ 〈 〉 《 》 「 」 『 』 【 】 ＜ ＞ ≪ ≫".split(' ')),
    ARROWS("→", "→ ← ↑ ↓ ⇒ ⇔ ↗ ↘ ↙ ↖ ⇄ ⇅ ↩ ↪".split(' ')),
    MATH("＋", "＋ － ± × ÷ ＝ ≠ ＜ ＞ ≦ ≧ ∞ ∴ ∵ √ ∽ ∝ ∫ ∬ ∂ ∇ ≡ ≒ ⊂ ⊃ ∈ ∋ ∪ ∩ ∧ ∨ ¬ ∀ ∃ ％ ‰".split(' ')),
    UNITS("￥", "￥ ＄ ￠ ￡ € ℃ ° ′ ″ Å ㎜ ㎝ ㎞ ㎎ ㎏ ㏄ ㎡ № ℡ ㈱".split(' ')),
    GREEK("α", "α β γ δ ε ζ η θ ι κ λ μ ν ξ ο π ρ σ τ υ φ χ ψ ω Α Β Γ Δ Ε Ζ Η Θ Ι Κ Λ Μ Ν Ξ Ο Π Ρ Σ Τ Υ Φ Χ Ψ Ω".split(' ')),
}
