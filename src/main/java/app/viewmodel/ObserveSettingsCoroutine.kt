/*
 * Copies each theme emitted by the settings flow into themeState, suspending while collecting.
 */
package app.viewmodel

suspend fun observeSettingsCoroutine(viewModel: ThemeViewModel) {
        viewModel.settingsRepository.settingsFlow.collect { settings ->
            viewModel.themeState.value = settings.theme
        }
}
