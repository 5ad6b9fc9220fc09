package com.obvino.markdownhelperkeyboard.ng_word.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clipboard3.NgWordRepository
import com.obvino.markdownhelperkeyboard.ng_word.database.NgWord
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The NG words of NgWordFragment. */
@HiltViewModel
class NgWordViewModel @Inject constructor(private val repository: NgWordRepository) : ViewModel() {

    val ngWords = repository.ngWords

    /** A word of id 0 is added; another replaces the word of its id. */
    fun upsert(ngWord: NgWord) {
        viewModelScope.launch { repository.upsert(ngWord) }
    }

    fun delete(ngWord: NgWord) {
        viewModelScope.launch { repository.delete(ngWord) }
    }
}
