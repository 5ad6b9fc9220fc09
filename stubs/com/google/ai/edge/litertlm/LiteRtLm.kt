// Stand-in for the on-device LLM runtime LiteRT-LM (com.google.ai.edge.litertlm), which
// GemmaModelStore and its conversation call reach by reflection only. The real AAR runs only on a
// device (Android native code), so this plain replacement lets the app's Gemma code run: it is no
// language model. Its "model file" is a list of `from=to` lines, and every answer is the prompt
// with each `from` replaced by its `to`, in file order (any other file: the prompt comes back as is).
package com.google.ai.edge.litertlm

import java.io.File

sealed class Backend(val name: String) {
    class CPU : Backend("CPU")
    class GPU : Backend("GPU")
}

class EngineConfig(val modelPath: String, val backend: Backend)

class ConversationConfig

class Message(private val text: String) {
    override fun toString(): String = text
}

class Engine(val engineConfig: EngineConfig) : AutoCloseable {
    private var rules: List<Pair<String, String>>? = null

    fun initialize() {
        rules = File(engineConfig.modelPath).readLines()
            .mapNotNull { line -> line.split('=', limit = 2).takeIf { it.size == 2 && it[0].isNotEmpty() } }
            .map { it[0] to it[1] }
    }

    fun createConversation(config: ConversationConfig): Conversation =
        Conversation(checkNotNull(rules) { "Engine is not initialized" })

    override fun close() {
        rules = null
    }
}

class Conversation(private val rules: List<Pair<String, String>>) : AutoCloseable {
    private var alive = true

    fun sendMessage(text: String, extraContext: Map<String, Any>): Message {
        check(alive) { "Conversation is closed" }
        return Message(rules.fold(text) { answer, (from, to) -> answer.replace(from, to) })
    }

    override fun close() {
        alive = false
    }
}
