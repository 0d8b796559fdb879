package app.driver.screens;

import com.brirotix.driver.shared.models.DriverProfile;

/**
 * Coroutine body that copies each field of the current driver profile into its own state, so the
 * editable fields start from the saved values.
 */
public final class ProfileFieldsLoader extends H4.i_2 implements O4.e_2 {
    public final N.d0_2 profileState;
    public final N.d0_2 firstName;
    public final N.d0_2 lastName;
    public final N.d0_2 phone;
    public final N.d0_2 email;
    public final N.d0_2 licenseNumber;
    public final N.d0_2 licenseState;
    public final N.d0_2 shamCashWallet;
    public final N.d0_2 bimoWallet;
    public final N.d0_2 radiusKm;
    public final N.d0_2 radius;

    public ProfileFieldsLoader(N.d0_2 mutableState, N.d0_2 mutableState2, N.d0_2 mutableState3, N.d0_2 mutableState4, N.d0_2 mutableState5, N.d0_2 mutableState6, N.d0_2 mutableState7, N.d0_2 mutableState8, N.d0_2 mutableState9, N.d0_2 mutableState10, N.d0_2 mutableState11, F4.c_2 continuation) {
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
    public final F4.c_2 create(Object obj, F4.c_2 continuation) {
        return new ProfileFieldsLoader(this.profileState, this.firstName, this.lastName, this.phone, this.email, this.licenseNumber, this.licenseState, this.shamCashWallet, this.bimoWallet, this.radiusKm, this.radius, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProfileFieldsLoader) create((Z4.w_2) obj, (F4.c_2) obj2)).invokeSuspend(B4.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        G4.a_2 coroutineSingletons = G4.a_2.COROUTINE_SUSPENDED;
        N2.a_2.T(obj);
        DriverProfile value = (DriverProfile) this.profileState.getValue();
        // A null profile leaves every field state untouched, so earlier values stay.
        if (value != null) {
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
            // radiusKm keeps the raw stored value, including zero or negative values. radius gets
            // a value substituted for non-positive input.
            Double radiusKmValue = value.getRideAcceptanceRadiusKm();
            this.radiusKm.setValue(radiusKmValue);
            // Non-positive radius falls back to 10 km
            Float radiusValue = (value.getRideAcceptanceRadiusKm() > 0.0d ? 1 : (value.getRideAcceptanceRadiusKm() == 0.0d ? 0 : -1)) > 0 ? (float) value.getRideAcceptanceRadiusKm() : 10.0f;
            // Example: 25.0 stores 25f, while 0.0 or -3.0 stores 10f. NaN is neither above nor
            // equal to zero, so it also gets 10f.
            this.radius.setValue(radiusValue);
        }
        return B4.B_2.a;
    }
}
