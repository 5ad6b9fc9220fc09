package app.emoticon

/** The kaomoji pages of the symbol keyboard, each with its tab's icon and its kaomoji. */
enum class EmoticonCategory(val icon: String, private val items: String) {
    SMILE("(^^)", "(^^) (^_^) (*^_^*) (^o^) (^▽^) ヽ(^o^)丿 (≧▽≦) (*´▽`*) (・∀・) (´∀`) ＼(^o^)／ (o^^o)"),
    LOVE("(*´ω`*)", "(*´ω`*) (♡´▽`♡) (*˘︶˘*) (灬º‿º灬)♡ (´ε`\u00A0) (っ´ω`c) ♡(ˆ⌣ˆԅ)"),
    SURPRISE("(ﾟДﾟ)", "(ﾟДﾟ) (゜o゜) Σ(・□・;) (°_°) (ʘᗩʘ') w(ﾟДﾟ)w (⊙_⊙)"),
    SAD("(T_T)", "(T_T) (;_;) (ノД`) (´；ω；`) (つд⊂) (ToT) (｡•́︿•̀｡)"),
    ANGRY("(`へ´)", "(`へ´) (＃ﾟДﾟ) (╬ಠ益ಠ) ヽ(`Д´)ﾉ (-_-メ) (｀・ω・´)"),
    GREETING("(・ω・)ﾉ", "(・ω・)ﾉ (^_^)/ m(_\u00A0_)m (_\u00A0_) ヾ(・ω・) (\u00A0´\u00A0▽\u00A0`\u00A0)ﾉ (*-\u00A0-)(*_\u00A0_)ﾍﾟｺﾘ");

    val emoticons: List<Emoticon> by lazy { items.split(' ').map { Emoticon(it.replace('\u00A0', ' '), this) } }
}
