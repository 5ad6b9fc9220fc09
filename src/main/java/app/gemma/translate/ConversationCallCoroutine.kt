/*
 * Runs one prompt through the engine by reflection: a default ConversationConfig creates a
 * conversation, sendMessage returns the reply, and the trimmed text goes through cleanResponse.
 * While the call runs, the conversation is published as activeConversation. If that field is
 * replaced or the job is cancelled, any error becomes a CancellationException, and the
 * conversation is closed on every exit.
 */
package app.gemma.translate

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

internal suspend fun GemmaModelStore.complete(runtimeEngine: Any, prompt: String): String {
    val config       = Class.forName("com.google.ai.edge.litertlm.ConversationConfig")
        .getConstructor().newInstance()
    val configType   = Class.forName("com.google.ai.edge.litertlm.ConversationConfig")
    val conversation = runtimeEngine.javaClass
        .getMethod("createConversation", configType)
        .invoke(runtimeEngine, config)
    activeConversation = conversation

    return try {
        val response = conversation.javaClass
            .getMethod("sendMessage", String::class.java, Map::class.java)
            .invoke(conversation, prompt, emptyMap<String, Any>())
        cleanResponse(
            responseText(response).trim()
        )
    } catch (error: Throwable) {
        val cancelled = coroutineContext[Job]?.isActive == false
            || activeConversation !== conversation
        if (!cancelled) throw error
        throw CancellationException("Gemma translation was cancelled.").apply { initCause(error) }
    } finally {
        // The identity check keeps this call from clearing a newer call's conversation.
        if (activeConversation === conversation) activeConversation = null
        closeConversation(conversation)
    }
}
