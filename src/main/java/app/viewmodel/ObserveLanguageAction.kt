/*
 * Keeps the UI state in step with the repository's language, pairing each emitted language with
 * its bundled strings.
 */
package app.viewmodel

import kotlinx.coroutines.flow.update

class ObserveLanguageAction(private val viewModel: LanguageViewModel) {

    suspend fun run() {
        viewModel.repository.language.collect { language ->
            val strings = FallbackStrings.bundled(language)
            viewModel._uiState.update { it.copy(language = language, strings = strings) }
        }
    }
}
