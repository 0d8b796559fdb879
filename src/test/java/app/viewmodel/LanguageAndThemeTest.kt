package app.viewmodel

import app.awaitOnMainLooper
import android.app.Application
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageAndThemeTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** A view model as the screens get it: the default factory, in a fresh store. */
    private inline fun <reified T : ViewModel> newViewModel(): T =
        ViewModelProvider(ViewModelStore(), ViewModelProvider.AndroidViewModelFactory.getInstance(app))[T::class.java]

    /** Runs the main looper until [done] holds; the stores write on their own threads. */
    private fun await(done: () -> Boolean) = awaitOnMainLooper("the change", 5_000, done)

    @Test
    fun arabicChosenThroughTheViewModelChangesLabelsAndIsSavedForTheNextOne() {
        val languages = newViewModel<LanguageViewModel>()
        assertEquals("Back", languages.translate("common.back"))

        languages.setLanguage("ar")
        await { languages.translate("common.back") == "رجوع" }
        assertEquals("ar", languages.voiceLocale.value.language)

        // Saved in the one language store, and the next view model starts in Arabic.
        val stored = runBlocking { app.languageDataStore.data.first()[stringPreferencesKey("language")] }
        assertEquals("ar", stored)
        await { newViewModel<LanguageViewModel>().t("common.close") == "إغلاق" }
    }

    @Test
    fun themeChoiceIsRestoredByANewViewModel() {
        newViewModel<ThemeViewModel>().setTheme("dark")
        await { runBlocking { app.themeDataStore.data.first() }.asMap().values.contains("dark") }

        val next = newViewModel<ThemeViewModel>()
        await { next.themeFlow.value == "dark" }
    }
}
