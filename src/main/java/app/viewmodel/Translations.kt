package app.viewmodel

/**
 * Looks up a localized string for [lang], falling back to English and then
 * to the key itself.
 */
object Translations {
    /**
     * A missing language or key falls back to English, then to the key itself, so this never
     * returns null.
     */
    fun t(lang: String, key: String): String =
        AppLocalization.strings[lang]?.get(key)
            ?: AppLocalization.strings["en"]?.get(key)
            ?: key
}
