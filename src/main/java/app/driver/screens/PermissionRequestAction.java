package app.driver.screens;

/**
 * Launcher action. Kinds 0 and 1 pass the image and PDF MIME types, and any other kind passes the
 * camera permission name.
 */
public final class PermissionRequestAction implements O4.a_2 {
    public final int kind;
    public final c.f_2 launcher;

    public PermissionRequestAction(c.f_2 activityLauncher, int i) {
        this.kind = i;
        this.launcher = activityLauncher;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                String[] strArr = {"image/*", "application/pdf"};
                this.launcher.d0(strArr);
                return B4.B_2.a;
            }
            case 1: {
                String[] strArr = {"image/*", "application/pdf"};
                this.launcher.d0(strArr);
                return B4.B_2.a;
            }
            default: {
                this.launcher.d0("android.permission.CAMERA");
                return B4.B_2.a;
            }
        }
    }
}
