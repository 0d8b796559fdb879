/*
 * Launches the stored ActivityResultLauncher with an input chosen by kind. Kinds 0 and 1 both pass
 * an array of two MIME types, images and PDF, and any other kind passes the camera permission
 * name.
 */
package app.driver.screens;

public final class PermissionRequestAction implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final androidx.activity.result.ActivityResultLauncher launcher;

    /**
     * The launcher's input type must match the kind used, because both the array and the String
     * cases are passed to the same raw launcher.
     */
    public PermissionRequestAction(androidx.activity.result.ActivityResultLauncher activityLauncher, int i) {
        this.kind = i;
        this.launcher = activityLauncher;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                String[] strArr = {"image/*", "application/pdf"};
                this.launcher.launch(strArr);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                String[] strArr = {"image/*", "application/pdf"};
                this.launcher.launch(strArr);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.launcher.launch("android.permission.CAMERA");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
