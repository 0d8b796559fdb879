/*
 * Coroutine body that copies a loaded driver profile into ten separate MutableState holders. It
 * reads the profile state once; if that holds null nothing is written. Otherwise each text field
 * is copied as-is, and the acceptance radius is written twice, once raw and once as a clamped
 * float. create and invoke rebuild the loader for a new continuation and run its body at once, and
 * with no suspension point all writes happen in one pass in the order shown.
 */
package app.driver.screens;

import androidx.compose.runtime.MutableState;
import com.brirotix.driver.shared.models.DriverProfile;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProfileFieldsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Source state, cast to DriverProfile on read, so it must hold a DriverProfile or null.
     */
    public final MutableState profileState;
    public final MutableState firstName;
    public final MutableState lastName;
    public final MutableState phone;
    public final MutableState email;
    public final MutableState licenseNumber;
    public final MutableState licenseState;
    public final MutableState shamCashWallet;
    public final MutableState bimoWallet;
    public final MutableState radiusKm;
    public final MutableState radius;

    /**
     * After the continuation-free prefix, the parameters follow the field order: the profile
     * source first, then the ten targets in the order they are written.
     */
    public ProfileFieldsLoader(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, MutableState mutableState11, Continuation continuation) {
        super(2, continuation);
        this.profileState = mutableState;
        this.firstName = mutableState2;
        this.lastName = mutableState3;
        this.phone = mutableState4;
        this.email = mutableState5;
        this.licenseNumber = mutableState6;
        this.licenseState = mutableState7;
        this.shamCashWallet = mutableState8;
        this.bimoWallet = mutableState9;
        this.radiusKm = mutableState10;
        this.radius = mutableState11;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProfileFieldsLoader(this.profileState, this.firstName, this.lastName, this.phone, this.email, this.licenseNumber, this.licenseState, this.shamCashWallet, this.bimoWallet, this.radiusKm, this.radius, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProfileFieldsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DriverProfile value = (DriverProfile) this.profileState.getValue();
        // A null profile leaves every target state unchanged, so the fields keep whatever they
        // held before rather than being cleared.
        if (value != null) {
            // String getters are copied without trimming or null substitution, so a null field in
            // the profile becomes null in its state.
            String first_name = value.getFirst_name();
            this.firstName.setValue(first_name);
            String last_name = value.getLast_name();
            this.lastName.setValue(last_name);
            String phone_number = value.getPhone_number();
            this.phone.setValue(phone_number);
            String email = value.getEmail();
            this.email.setValue(email);
            String license_number = value.getLicense_number();
            this.licenseNumber.setValue(license_number);
            String license_state = value.getLicense_state();
            this.licenseState.setValue(license_state);
            String sham_cash_wallet = value.getSham_cash_wallet();
            this.shamCashWallet.setValue(sham_cash_wallet);
            String bimo_wallet = value.getBimo_wallet();
            this.bimoWallet.setValue(bimo_wallet);
            Double radiusKmValue = value.getRideAcceptanceRadiusKm();
            // radiusKm receives the raw Double even when it is zero or negative; only radius is
            // clamped. For 7.5, both get 7.5. For 0 or -3, radiusKm keeps 0 or -3 while radius
            // gets 10.0f. NaN also fails the > 0 test and gives 10.0f.
            this.radiusKm.setValue(radiusKmValue);
            // Non-positive radius falls back to 10 km
            Float radiusValue = (value.getRideAcceptanceRadiusKm() > 0.0d ? 1 : (value.getRideAcceptanceRadiusKm() == 0.0d ? 0 : -1)) > 0 ? (float) value.getRideAcceptanceRadiusKm() : 10.0f;
            this.radius.setValue(radiusValue);
        }
        return Unit.INSTANCE;
    }
}
