/*
 * Renders either the profile save button or the personal info form from one invoke call, chosen by
 * the selector fixed at construction. Both branches cast the first argument to the composer type
 * and the second to an Int of change bits. Both skip drawing when composer.S rejects those bits.
 * The button branch reads the first through fourth states and the eighth to decide whether saving
 * is allowed, and hands the first through seventh to the save action. The form branch lays out a
 * column and binds each of the eight states to one text field through its own TextStateUpdater.
 */
package app.driver.screens

import K.d2_2
import components.StateContent
import driver.v1.ComposeOutlines
import theme.ThemeColors
import app.viewmodel.AuthViewModel
import app.viewmodel.LanguageViewModel

/**
 * Two composable bodies of the account screen share this class.
 * [selector] 0 draws the save button; any other value draws the personal info form.
 * What each state holds depends on the selector.
 */
class ProfileEditContent(
    val viewModel: androidx.lifecycle.a_2,
    val firstState: N.d0_2,
    val secondState: N.d0_2,
    val thirdState: N.d0_2,
    val fourthState: N.d0_2,
    val fifthState: N.d0_2,
    val sixthState: N.d0_2,
    val seventhState: N.d0_2,
    val eighthState: N.d0_2,
    val selector: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Sentinel compared by identity against each value read from composer.P(). A match means
        // nothing has been stored yet, so a handler is built and passed to composer.l0.
        val empty = N.l_2.a
        when (selector) {
            0 -> {
                val composer = p1 as N.r_2
                val changed = p2 as Int
                // The arguments are the lowest change bit and whether the lowest two bits differ
                // from 2: changed = 2 gives (0, false), and changed = 3 gives (1, true). When S
                // returns false, the else branch calls composer.V() and nothing below is emitted.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val authViewModel = viewModel as AuthViewModel
                    val viewModelChanged = composer.i(authViewModel)
                    // Click handler is remembered and rebuilt only when the view model changes.
                    var onSave = composer.P()
                    // Unlike the form's text handlers, this one is also rebuilt when composer.i
                    // reports the view model as changed, so a handler built around an earlier view
                    // model is replaced.
                    if (viewModelChanged || onSave === empty) {
                        onSave = SaveProfileAction(
                            authViewModel, firstState, secondState, thirdState,
                            fourthState, fifthState, sixthState, seventhState,
                        )
                        composer.l0(onSave)
                    }
                    // Button is enabled only with filled fields, a year from 1900 on and a valid wallet.
                    var enabled = false
                    // All three casts assume String values; any other type throws
                    // ClassCastException. isBlank treats empty and whitespace-only text alike, so
                    // "  " keeps the button disabled.
                    if (!(secondState.value as String).isBlank() &&
                        !(thirdState.value as String).isBlank() &&
                        !(fourthState.value as String).isBlank()
                    ) {
                        // In this branch firstState is read as a year, while the form branch shows
                        // the same state as the first name. Text that is not an integer parses to
                        // null and counts as 0. So "abc" and "1899" both fail, while "1985" passes
                        // if the wallet check also passes.
                        val year = (firstState.value as String).toIntOrNull()
                        // isWalletInvalid runs only after the year test passes, because &&
                        // short-circuits.
                        if ((year ?: 0) >= 1900 && !isWalletInvalid(eighthState)) {
                            enabled = true
                        }
                    }
                    // The slot value is cast to a no-argument function, which holds when it is the
                    // SaveProfileAction stored above. The button's inner content is built from
                    // eighthState through StateContent.
                    @Suppress("UNCHECKED_CAST")
                    K.V0_2.b(
                        onSave as () -> Unit, null, enabled, null,
                        K.B_2.a(ThemeColors.buttonBackground(composer), 0L, composer, 14),
                        null, null, null, null,
                        V.k_2.d(-1947101684, StateContent(eighthState, 7), composer),
                        composer, 805306368, 490,
                    )
                } else {
                    composer.V()
                }
                // invoke yields Unit in either branch; nothing else is returned.
                return Unit
            }
            else -> {
                val composer = p1 as N.r_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Column with padding 20 and spacing 16 between its children.
                    val modifier = androidx.compose.foundation.layout.a_2.g(Z.m_2.a, 20)
                    val measurePolicy = w.u_2.a(w.j_2(16), Z.c_2.p, composer, 6)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.m()
                    val materializedModifier = Z.a_2.d(composer, modifier)
                    val nodeFactory = x0.i_2.b
                    composer.e0()
                    // composer.S picks between composer.l(nodeFactory) and composer.o0(). The same
                    // flag also forces the key hash to be applied below.
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, x0.i_2.e, measurePolicy)
                    N.y_2.z(composer, x0.i_2.d, localMap)
                    val setCompositeKeyHash = x0.i_2.f
                    // The hash is applied when composer.S holds or when the value from
                    // composer.P() differs from the current hash, and is skipped when they match.
                    if (composer.S || composer.P() != compositeKeyHash) {
                        ComposeOutlines.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    N.y_2.z(composer, x0.i_2.c, materializedModifier)

                    // Here viewModel is cast to LanguageViewModel, whereas the button branch casts
                    // the same field to AuthViewModel, so a view model of the wrong type for the
                    // selector throws ClassCastException.
                    val strings = viewModel as LanguageViewModel
                    val title = strings.translate("account.personalInfo")
                    val titleWeight = M0.z_2.k
                    val titleSize = L5.b_2.w(16)
                    d2_2.b(
                        title, null, ThemeColors.titleText(composer), titleSize, null, titleWeight, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026,
                    )
                    K.V0_2.d(null, 1, ThemeColors.divider(composer), composer, 48, 1)

                    val firstName = firstState.value as String
                    // Each field handler is built only when its slot reads as the sentinel, with
                    // no change check, so an existing handler is reused as is. TextStateUpdater
                    // gets the state plus a distinct number, 7 through 14 across the eight fields.
                    var onFirstNameChange = composer.P()
                    if (onFirstNameChange === empty) {
                        onFirstNameChange = TextStateUpdater(firstState, 7)
                        composer.l0(onFirstNameChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    LabeledTextField(
                        firstName, onFirstNameChange as (String) -> Unit,
                        strings.translate("account.firstName"), null, composer, 48, 8,
                    )

                    val lastName = secondState.value as String
                    var onLastNameChange = composer.P()
                    if (onLastNameChange === empty) {
                        onLastNameChange = TextStateUpdater(secondState, 8)
                        composer.l0(onLastNameChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    LabeledTextField(
                        lastName, onLastNameChange as (String) -> Unit,
                        strings.translate("account.lastName"), null, composer, 48, 8,
                    )

                    val phoneNumber = thirdState.value as String
                    var onPhoneNumberChange = composer.P()
                    if (onPhoneNumberChange === empty) {
                        onPhoneNumberChange = TextStateUpdater(thirdState, 9)
                        composer.l0(onPhoneNumberChange)
                    }
                    // The phone, email and both wallet fields pass a C.h0_2 value and the numbers
                    // 3120, 0, while the name and license fields pass null with 48, 8.
                    @Suppress("UNCHECKED_CAST")
                    LabeledTextField(
                        phoneNumber, onPhoneNumberChange as (String) -> Unit,
                        strings.translate("account.phoneNumber"), C.h0_2(4, 123), composer, 3120, 0,
                    )

                    val email = fourthState.value as String
                    var onEmailChange = composer.P()
                    if (onEmailChange === empty) {
                        onEmailChange = TextStateUpdater(fourthState, 10)
                        composer.l0(onEmailChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    LabeledTextField(
                        email, onEmailChange as (String) -> Unit,
                        strings.translate("account.email"), C.h0_2(6, 123), composer, 3120, 0,
                    )

                    val licenseNumber = fifthState.value as String
                    var onLicenseNumberChange = composer.P()
                    if (onLicenseNumberChange === empty) {
                        onLicenseNumberChange = TextStateUpdater(fifthState, 11)
                        composer.l0(onLicenseNumberChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    LabeledTextField(
                        licenseNumber, onLicenseNumberChange as (String) -> Unit,
                        strings.translate("account.licenseNumber"), null, composer, 48, 8,
                    )

                    val licenseState = sixthState.value as String
                    var onLicenseStateChange = composer.P()
                    if (onLicenseStateChange === empty) {
                        onLicenseStateChange = TextStateUpdater(sixthState, 12)
                        composer.l0(onLicenseStateChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    LabeledTextField(
                        licenseState, onLicenseStateChange as (String) -> Unit,
                        strings.translate("account.licenseState"), null, composer, 48, 8,
                    )

                    val shamCashWallet = seventhState.value as String
                    var onShamCashWalletChange = composer.P()
                    if (onShamCashWalletChange === empty) {
                        onShamCashWalletChange = TextStateUpdater(seventhState, 13)
                        composer.l0(onShamCashWalletChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    LabeledTextField(
                        shamCashWallet, onShamCashWalletChange as (String) -> Unit,
                        strings.translate("account.shamCashWallet"), C.h0_2(4, 123), composer, 3120, 0,
                    )
                    // Hint text sits directly under the wallet field, at size 12 against the
                    // title's 16, and without a weight.
                    val shamCashWalletHint = strings.translate("account.shamCashWalletHint")
                    val shamCashHintSize = L5.b_2.w(12)
                    d2_2.b(
                        shamCashWalletHint, null, ThemeColors.hintText(composer), shamCashHintSize, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058,
                    )

                    val bimoWallet = eighthState.value as String
                    var onBimoWalletChange = composer.P()
                    if (onBimoWalletChange === empty) {
                        onBimoWalletChange = TextStateUpdater(eighthState, 14)
                        composer.l0(onBimoWalletChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    LabeledTextField(
                        bimoWallet, onBimoWalletChange as (String) -> Unit,
                        strings.translate("account.bimoWallet"), C.h0_2(4, 123), composer, 3120, 0,
                    )
                    val bimoWalletHint = strings.translate("account.bimoWalletHint")
                    val bimoHintSize = L5.b_2.w(12)
                    d2_2.b(
                        bimoWalletHint, null, ThemeColors.hintText(composer), bimoHintSize, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058,
                    )
                    // Called once every child has been emitted, after the e0() call that began the
                    // column's setup.
                    composer.q(true)
                } else {
                    composer.V()
                }
                return Unit
            }
        }
    }
}
