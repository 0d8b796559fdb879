package app.driver.screens;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionLauncherAction implements Function0<Object> {
    public final int index;
    public final ActivityResultLauncher permissionLauncher;
    public final MutableState state;

    public PermissionLauncherAction(ActivityResultLauncher activityLauncher, MutableState mutableState, int i) {
        this.index = i;
        this.permissionLauncher = activityLauncher;
        this.state = mutableState;
    }

    @Override // functions.ActionCallback
    public final Object invoke() {
        switch (this.index) {
            case 0:
                MutableState mutableState = this.state;
                // The flag is cleared before launching, so it already reads false by the time the
                // launcher starts, whatever the launch outcome.
                mutableState.setValue(Boolean.FALSE);
                this.permissionLauncher.launch("android.permission.CAMERA");
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                this.permissionLauncher.launch("image/*");
                return Unit.INSTANCE;
        }
    }
}
