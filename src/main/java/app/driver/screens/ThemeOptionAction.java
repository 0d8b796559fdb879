package app.driver.screens;

import app.viewmodel.ThemeViewModel;

/**
 * Click action that picks the theme by option: 0 selects "light", 1 selects "dark", and any other
 * value selects "system".
 */
public final class ThemeOptionAction implements O4.a_2 {
    public final int option;
    public final ThemeViewModel settings;

    public ThemeOptionAction(ThemeViewModel themeViewModel, int i) {
        this.option = i;
        this.settings = themeViewModel;
    }

    @Override
    public final Object invoke() {
        switch (option) {
            case 0: {
                this.settings.setTheme("light");
                return B4.B_2.a;
            }
            case 1: {
                this.settings.setTheme("dark");
                return B4.B_2.a;
            }
            default: {
                this.settings.setTheme("system");
                return B4.B_2.a;
            }
        }
    }
}
