package app.driver.screens;

import core.Unit;
import functions.ActionCallback;
import launchers.ActivityLauncher;
import runtime.MutableState;

public final class PermissionLauncherAction implements ActionCallback {
    public final int index;
    public final ActivityLauncher permissionLauncher;
    public final MutableState state;

    public PermissionLauncherAction(ActivityLauncher activityLauncher, MutableState mutableState, int i) {
        this.index = i;
        this.permissionLauncher = activityLauncher;
        this.state = mutableState;
    }

    @Override // functions.ActionCallback
    public final Object invoke() {
        switch (this.index) {
            case 0:
                MutableState mutableState = this.state;
                // The flag is set to false before the launch, so it is already false when the
                // result comes back.
                mutableState.setValue(Boolean.FALSE);
                this.permissionLauncher.launch("android.permission.CAMERA");
                return Unit.instance;
            default:
                this.state.setValue(Boolean.FALSE);
                this.permissionLauncher.launch("image/*");
                return Unit.instance;
        }
    }
}
