/*
 * Applies a theme choice to the ThemeViewModel when invoked: option 0 sets "light", 1 sets "dark",
 * and every other value, including negatives, sets "system".
 */
package app.driver.screens;

import app.viewmodel.ThemeViewModel;

public final class ThemeOptionAction implements kotlin.jvm.functions.Function0<Object> {
    public final int option;
    public final ThemeViewModel settings;

    /**
     * The option is the second constructor argument, not the first.
     */
    public ThemeOptionAction(ThemeViewModel themeViewModel, int i) {
        this.option = i;
        this.settings = themeViewModel;
    }

    @Override
    public final Object invoke() {
        switch (option) {
            case 0: {
                this.settings.setTheme("light");
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                this.settings.setTheme("dark");
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.settings.setTheme("system");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
