/*
 * Acts as a two-argument callable that emits one of four UI blocks, chosen by the `kind` code that
 * each constructor fixes. Kind 0 is a plain-labelled vehicle form with a document picker, 1 is a
 * top-up section with method chips, a wallet hint and two inputs, 2 is a scaffold that nests a
 * title bar and vehicle fields, and 3 is a vehicle card with translated labels. Every constructor
 * stores its arguments in the same untyped fields, so what target, payload, auxiliary and extra
 * hold depends on kind, and invoke casts them back to match. State holders are only read here;
 * changes go through the TextStateUpdater, CapturedAction, IndexSelectAction and LauncherAction
 * callbacks built inline.
 */
package app.driver.screens

import app.driver.actions.CapturedAction
import app.driver.actions.IndexSelectAction
import app.driver.components.PairContentLambda
import app.driver.content.StateContentLambda
import app.driver.content.TopupMethodContentLambda
import app.driver.theme.AppColors
import app.viewmodel.AuthViewModel
import app.viewmodel.LanguageViewModel
import com.brirotix.driver.shared.api.MapConfig
import com.brirotix.driver.shared.api.TopupMethod
import com.brirotix.driver.shared.models.DriverProfile
import driver.v1.ComposeNodeHelpers

/**
 * Implements the function type directly, so an instance can be passed wherever a two-argument
 * lambda is accepted. The four constructors differ in the types and order of their parameters,
 * which is what keeps the overloads apart.
 */
class AccountScreenLambda : (Any?, Any?) -> Any? {
    /**
     * Branch selector for invoke: 0, 1 and 2 have their own branches, and 3 falls to else, since
     * these four are the only values any constructor assigns.
     */
    @JvmField val kind: Int
    /**
     * Holds the LanguageViewModel in kinds 1 and 2, and in kinds 0 and 3 the c.f_2 that is
     * captured by CapturedAction or LauncherAction for the attach button.
     */
    @JvmField val target: Any
    /**
     * Holds the Array<String> handed to CapturedAction with the launcher in kind 0, the
     * TopupMethod in kind 1, the title-bar callback in kind 2 and the LanguageViewModel in kind 3.
     */
    @JvmField val payload: Any
    /**
     * Holds the state whose value is read as a List of documents in kinds 0 and 3, the N.i0_2
     * selected-index holder in kind 1 and the AuthViewModel in kind 2.
     */
    @JvmField val auxiliary: Any
    /**
     * In kinds 0 and 3 the four states hold the make, model, year and colour strings, and kind 2
     * forwards them unchanged to VehicleFieldsLambda; in kind 1 firstState holds a MapConfig,
     * secondState a nullable DriverProfile, and third and fourth the two top-up input strings.
     */
    @JvmField val firstState: N.d0_2
    @JvmField val secondState: N.d0_2
    @JvmField val thirdState: N.d0_2
    @JvmField val fourthState: N.d0_2
    /**
     * Holds the licence-plate text state in kinds 0, 2 and 3, and the y0.e0_2 passed to the copy
     * action in kind 1.
     */
    @JvmField val extra: Any

    /**
     * Builds the scaffold variant (kind 2); the plate state arrives as `extra` and the
     * AuthViewModel as `auxiliary`.
     */
    constructor(
        target: LanguageViewModel,
        payload: () -> Unit,
        auxiliary: AuthViewModel,
        firstState: N.d0_2,
        secondState: N.d0_2,
        thirdState: N.d0_2,
        fourthState: N.d0_2,
        extra: N.d0_2
    ) {
        kind = 2
        this.target = target
        this.payload = payload
        this.auxiliary = auxiliary
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.extra = extra
    }

    /**
     * Builds the vehicle card (kind 3). The first argument is stored in payload and the launcher
     * in target, and this swapped order is the one the else branch reads back.
     */
    constructor(
        payload: LanguageViewModel,
        target: c.f_2,
        firstState: N.d0_2,
        secondState: N.d0_2,
        thirdState: N.d0_2,
        fourthState: N.d0_2,
        extra: N.d0_2,
        auxiliary: N.d0_2
    ) {
        kind = 3
        this.payload = payload
        this.target = target
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.extra = extra
        this.auxiliary = auxiliary
    }

    /**
     * Builds the top-up variant (kind 1), the only one that takes an N.i0_2 selected-index holder
     * and a y0.e0_2 for the copy action.
     */
    constructor(
        target: LanguageViewModel,
        payload: TopupMethod,
        extra: y0.e0_2,
        firstState: N.d0_2,
        auxiliary: N.i0_2,
        secondState: N.d0_2,
        thirdState: N.d0_2,
        fourthState: N.d0_2
    ) {
        kind = 1
        this.target = target
        this.payload = payload
        this.extra = extra
        this.firstState = firstState
        this.auxiliary = auxiliary
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
    }

    /**
     * Builds the plain vehicle form (kind 0); the documents state goes to auxiliary and the plate
     * state to extra.
     */
    constructor(
        target: c.f_2,
        payload: Array<String>,
        firstState: N.d0_2,
        secondState: N.d0_2,
        thirdState: N.d0_2,
        fourthState: N.d0_2,
        extra: N.d0_2,
        auxiliary: N.d0_2
    ) {
        kind = 0
        this.target = target
        this.payload = payload
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.extra = extra
        this.auxiliary = auxiliary
    }

    /**
     * Each branch casts o to N.r_2 and o1 to Int, then casts the fields to the types its
     * constructor stored. Running a branch on fields set by another constructor would throw
     * ClassCastException, but kind and fields are fixed together in each constructor, so they
     * always match.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        // Callback slots compare what composer.P() returns against this value by identity. Only on
        // a match is a new callback built and given to l0; otherwise the returned object is cast
        // and used as is.
        val empty = N.l_2.a
        when (kind) {
            0 -> {
                // Vehicle fields with plain labels and a document picker
                val composer = o as N.r_2
                val changed = o1 as Int
                // Worked example: changed = 3 passes (1, true) to S, while changed = 2 passes (0,
                // false). When S returns false, the whole body is skipped and only V() is called.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val arrangement = w.m_2.a
                    val columnPolicy = w.u_2.a(w.j_2(12f), Z.c_2.p, composer, 6)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.m()
                    val columnModifier = Z.a_2.d(composer, Z.m_2.a)
                    val constructor = x0.i_2.b
                    // The e0 call, then l(constructor) or o0() depending on S, then the z calls
                    // open the column node, and the q(true) after the document hint is its closing
                    // partner. Everything emitted in between belongs to the column.
                    composer.e0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, x0.i_2.e, columnPolicy)
                    N.y_2.z(composer, x0.i_2.d, columnLocals)
                    val setKeyHash = x0.i_2.f
                    // updateKeyHash runs when S is set or when P() returns something other than
                    // the hash read from composer.T just above.
                    if (composer.S || composer.P() != columnKeyHash) {
                        ComposeNodeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    N.y_2.z(composer, x0.i_2.c, columnModifier)
                    val makeText = firstState.value as String
                    var onMakeChange = composer.P()
                    if (onMakeChange === empty) {
                        // Each field's TextStateUpdater gets its own integer (0 to 4 in this
                        // branch) together with its own state, so each field writes only to the
                        // state it reads.
                        onMakeChange = TextStateUpdater(firstState, 0)
                        composer.l0(onMakeChange)
                    }
                    VehicleFormFields.VehicleInput(makeText, onMakeChange as (String) -> Unit, "Make", null, composer, 432, 8)
                    val modelText = secondState.value as String
                    var onModelChange = composer.P()
                    if (onModelChange === empty) {
                        onModelChange = TextStateUpdater(secondState, 1)
                        composer.l0(onModelChange)
                    }
                    VehicleFormFields.VehicleInput(modelText, onModelChange as (String) -> Unit, "Model", null, composer, 432, 8)
                    val yearText = thirdState.value as String
                    var onYearChange = composer.P()
                    if (onYearChange === empty) {
                        onYearChange = TextStateUpdater(thirdState, 2)
                        composer.l0(onYearChange)
                    }
                    // Only the year field passes C.h0_2(3, 123) with the trailing ints 3504 and 0;
                    // the other four fields pass null with 432 and 8.
                    VehicleFormFields.VehicleInput(yearText, onYearChange as (String) -> Unit, "Year", C.h0_2(3, 123), composer, 3504, 0)
                    val colorText = fourthState.value as String
                    var onColorChange = composer.P()
                    if (onColorChange === empty) {
                        onColorChange = TextStateUpdater(fourthState, 3)
                        composer.l0(onColorChange)
                    }
                    VehicleFormFields.VehicleInput(colorText, onColorChange as (String) -> Unit, "Color", null, composer, 432, 8)
                    val plateState = extra as N.d0_2
                    val plateText = plateState.value as String
                    var onPlateChange = composer.P()
                    if (onPlateChange === empty) {
                        onPlateChange = TextStateUpdater(plateState, 4)
                        composer.l0(onPlateChange)
                    }
                    VehicleFormFields.VehicleInput(plateText, onPlateChange as (String) -> Unit, "License Plate", null, composer, 432, 8)
                    // onAttach is rebuilt when i() reports a change for the launcher or for the
                    // array, as well as when the slot is empty, so a new launcher or array
                    // replaces the captured pair.
                    val launcher = target as c.f_2
                    val launcherChanged = composer.i(launcher)
                    val mimeTypes = payload as Array<String>
                    val anyChanged = launcherChanged or composer.i(mimeTypes)
                    var onAttach = composer.P()
                    if (anyChanged || onAttach === empty) {
                        onAttach = CapturedAction(5, launcher, mimeTypes)
                        composer.l0(onAttach)
                    }
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(Z.m_2.a, 1.0f)
                    val documentsState = auxiliary as N.d0_2
                    // The button content is a StateContentLambda over documentsState, wrapped by
                    // V.k_2.d under a fixed key, and fullWidth comes from c_2.c with 1.0f.
                    K.V0_2.f(onAttach as () -> Unit, fullWidth, false, null, null, null, null, null, null,
                        V.k_2.d(53945353, StateContentLambda(documentsState, 6), composer), composer, 805306416)
                    // The paperwork hint is emitted only while the documents list is non-empty.
                    // Each branch pairs an a0 call carrying its own key with q(false), so the call
                    // sequence keeps the same shape on both paths.
                    if (!(documentsState.value as List<*>).isEmpty()) {
                        composer.a0(-2063120145)
                        val hintSize = L5.b_2.w(11)
                        K.d2_2.b("Registration, insurance, or other paperwork for review.", null, AppColors.textSecondary(composer), hintSize,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0,
                            131058)
                        composer.q(false)
                    } else {
                        composer.a0(-2062886901)
                        composer.q(false)
                    }
                    // Closes the column that was opened before the make field.
                    composer.q(true)
                } else {
                    composer.V()
                }
                return Unit
            }
            1 -> {
                // Top-up section: method chips, instructions, copy button, wallet hint and two inputs
                val composer = o as N.r_2
                val changed = o1 as Int
                if (composer.S(changed and 1, (3 and changed) != 2)) {
                    val arrangement = w.m_2.a
                    // The same 12f serves as the column spacing and, through B.e_2.a, as the copy
                    // button's shape size.
                    val spacing = 12f
                    val columnPolicy = w.u_2.a(w.j_2(spacing), Z.c_2.p, composer, 6)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.m()
                    val columnModifier = Z.a_2.d(composer, Z.m_2.a)
                    val constructor = x0.i_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = x0.i_2.e
                    N.y_2.z(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = x0.i_2.d
                    N.y_2.z(composer, setLocals, columnLocals)
                    val setKeyHash = x0.i_2.f
                    if (composer.S || composer.P() != columnKeyHash) {
                        ComposeNodeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = x0.i_2.c
                    N.y_2.z(composer, setModifier, columnModifier)
                    // profileState gets secondState on both paths; only the wallet lookup further
                    // down reads it.
                    val profileState: N.c1_2
                    // The chip row is emitted only when the MapConfig lists more than one top-up
                    // method. With exactly one method, the else branch runs and no row is opened.
                    if ((firstState.value as MapConfig).topupMethods.size > 1) {
                        composer.a0(1935789522)
                        val rowPolicy = w.T_2.a(w.j_2(8f), Z.c_2.m, composer, 6)
                        profileState = secondState
                        val rowKeyHash = composer.T.hashCode()
                        val rowLocals = composer.m()
                        val rowModifier = Z.a_2.d(composer, Z.m_2.a)
                        composer.e0()
                        if (composer.S) {
                            composer.l(constructor)
                        } else {
                            composer.o0()
                        }
                        N.y_2.z(composer, setMeasurePolicy, rowPolicy)
                        N.y_2.z(composer, setLocals, rowLocals)
                        if (composer.S || composer.P() != rowKeyHash) {
                            ComposeNodeHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        N.y_2.z(composer, setModifier, rowModifier)
                        // This a0 group wraps the chip loop and is closed by the first q(false)
                        // after the loop. The q(true) that follows closes the row, and the last
                        // q(false) closes the group opened with 1935789522.
                        composer.a0(-1153004839)
                        (firstState.value as MapConfig).topupMethods.forEachIndexed { index, method ->
                            val indexChanged = composer.e(index)
                            var onSelect = composer.P()
                            val selectedIndex = auxiliary as N.i0_2
                            if (indexChanged || onSelect === empty) {
                                onSelect = IndexSelectAction(index, selectedIndex)
                                composer.l0(onSelect)
                            }
                            val chipShape = B.e_2.a(20)
                            val chipColor: Long
                            // Only the chip whose index equals selectedIndex.h() gets the accent
                            // colour. For example, with three methods and h() = 1, the second chip
                            // is accent and the other two use surface.
                            if (index == selectedIndex.h()) {
                                composer.a0(-463853194)
                                chipColor = AppColors.accent(composer)
                            } else {
                                composer.a0(-463852621)
                                chipColor = AppColors.surface(composer)
                            }
                            composer.q(false)
                            // Each chip's content is a TopupMethodContentLambda given the method,
                            // its index and the selected-index holder, so the content can compare
                            // them itself.
                            K.W1_2.b(onSelect as () -> Unit, null, false, chipShape, chipColor, 0L, 0.0f, null, null,
                                V.k_2.d(-2037555755, TopupMethodContentLambda(method, index, selectedIndex), composer), composer, 0, 998)
                        }
                        composer.q(false)
                        composer.q(true)
                        composer.q(false)
                    } else {
                        profileState = secondState
                        composer.a0(1936851427)
                        composer.q(false)
                    }
                    val language = target as LanguageViewModel
                    // The instructions text is looked up by key on every call, so it follows
                    // whatever translate returns at that moment.
                    val instructions = language.translate("balance.topupInstructions")
                    val instructionsSize = L5.b_2.w(13)
                    K.d2_2.b(instructions, null, AppColors.textSecondary(composer), instructionsSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 3072, 0, 131058)
                    // The wallet lookup and copy action use payload's TopupMethod, which is fixed
                    // at construction, not the method at selectedIndex.
                    val method = payload as TopupMethod
                    val methodChanged = composer.i(method)
                    val clipboard = extra as y0.e0_2
                    val anyChanged = methodChanged or composer.i(clipboard)
                    var onCopy = composer.P()
                    if (anyChanged || onCopy === empty) {
                        // The copy action captures the method and the y0.e0_2 value. It is rebuilt
                        // when i() reports a change for either of them or when the slot is empty.
                        onCopy = CapturedAction(10, method, clipboard)
                        composer.l0(onCopy)
                    }
                    // The button label is a PairContentLambda over the language model and the
                    // method.
                    K.W1_2.b(onCopy as () -> Unit, null, false, B.e_2.a(spacing), AppColors.surface(composer), 0L, 0.0f, null, null,
                        V.k_2.d(-984797324, PairContentLambda(6, language, method), composer), composer, 0, 998)
                    val methodId = method.id
                    var wallet = ""
                    // Only the ids "sham_cash" and "bimo" map to a profile wallet field. Any other
                    // id, a null profile or a null wallet field leaves wallet as the empty string.
                    if (methodId == "sham_cash") {
                        val profile = profileState.value as DriverProfile?
                        val shamCashWallet = profile?.sham_cash_wallet
                        if (shamCashWallet != null) {
                            wallet = shamCashWallet
                        }
                    } else if (methodId == "bimo") {
                        val profile = profileState.value as DriverProfile?
                        val bimoWallet = profile?.bimo_wallet
                        if (bimoWallet != null) {
                            wallet = bimoWallet
                        }
                    }
                    // Worked example: id "bimo" with bimo_wallet "W1" produces String.format of
                    // the topupFromWallet translation with "W1" as its argument, drawn in
                    // textPrimary. An empty wallet instead shows the topupNoWallet translation in
                    // the warning colour.
                    val walletText = if (wallet.length > 0)
                        String.format(language.translate("balance.topupFromWallet"), wallet)
                    else language.translate("balance.topupNoWallet")
                    val walletSize = L5.b_2.w(12)
                    val walletColor: Long
                    if (wallet.length > 0) {
                        composer.a0(893860719)
                        walletColor = AppColors.textPrimary(composer)
                    } else {
                        composer.a0(893861424)
                        walletColor = AppColors.warning(composer)
                    }
                    composer.q(false)
                    K.d2_2.b(walletText, null, walletColor, walletSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        3072, 0, 131058)
                    val firstInput = thirdState.value as String
                    // The first input alone passes C.h0_2(9, 123) in this argument position; the
                    // second input passes null there.
                    val firstKeyboard = C.h0_2(9, 123)
                    val firstModifier = androidx.compose.foundation.layout.c_2.c(Z.m_2.a, 1.0f)
                    var onFirstChange = composer.P()
                    if (onFirstChange === empty) {
                        // The two inputs write through TextStateUpdater tags 20 and 21 into
                        // thirdState and fourthState. Their labels are TranslatedLabelLambda
                        // instances with 10 and 11.
                        onFirstChange = TextStateUpdater(thirdState, 20)
                        composer.l0(onFirstChange)
                    }
                    K.H0_2.a(firstInput, onFirstChange as (String) -> Unit, firstModifier, false, false, null,
                        V.k_2.d(-1540339067, TranslatedLabelLambda(language, 10), composer), null, null, null, null, null, null, false,
                        null, firstKeyboard, null, true, 0, 0, null, null, null, composer, 1573296, 12779520, 0, 8224696)
                    val secondInput = fourthState.value as String
                    val secondModifier = androidx.compose.foundation.layout.c_2.c(Z.m_2.a, 1.0f)
                    var onSecondChange = composer.P()
                    if (onSecondChange === empty) {
                        onSecondChange = TextStateUpdater(fourthState, 21)
                        composer.l0(onSecondChange)
                    }
                    K.H0_2.a(secondInput, onSecondChange as (String) -> Unit, secondModifier, false, false, null, V.k_2.d(-61053010, TranslatedLabelLambda(language, 11), composer),
                        null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null,
                        null, composer, 1573296, 12582912, 0, 8257464)
                    // Closes the column opened at the top of this branch; the chip row and its
                    // groups were already closed inside the if.
                    composer.q(true)
                } else {
                    composer.V()
                }
                return Unit
            }
            2 -> {
                // Screen scaffold with a title bar and the vehicle fields
                val composer = o as N.r_2
                val changed = o1 as Int
                if (composer.S(changed and 1, (3 and changed) != 2)) {
                    // The scaffold emits no layout nodes of its own. It only assembles a title
                    // slot and a content slot and passes them to K.c1_2.a.
                    val language = target as LanguageViewModel
                    val titleAction = payload as () -> Unit
                    // The title slot is a TitleBarLambda over the language model and the callback
                    // taken from payload, with 2 as its last argument.
                    val title = V.k_2.d(-925770167, TitleBarLambda(language, titleAction, 2), composer)
                    val containerColor = AppColors.surface(composer)
                    val auth = auxiliary as AuthViewModel
                    val plateState = extra as N.d0_2
                    // The content slot is a VehicleFieldsLambda holding the auth model, the
                    // language model and all five text states, and the surface colour is passed as
                    // the container colour argument.
                    K.c1_2.a(null, title, null, null, null, 0, containerColor, 0L, null,
                        V.k_2.d(362157534, VehicleFieldsLambda(auth, language, firstState, secondState, thirdState, fourthState, plateState), composer), composer, 805306416, 445)
                } else {
                    composer.V()
                }
                return Unit
            }
            else -> {
                // Vehicle info card with translated labels and a document picker
                val composer = o as N.r_2
                val changed = o1 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The column modifier comes from a_2.g applied to Z.m_2.a with 20f, whereas
                    // kind 0 passes Z.m_2.a straight through.
                    val padded = androidx.compose.foundation.layout.a_2.g(Z.m_2.a, 20f)
                    val arrangement = w.m_2.a
                    val columnPolicy = w.u_2.a(w.j_2(16f), Z.c_2.p, composer, 6)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.m()
                    val columnModifier = Z.a_2.d(composer, padded)
                    val constructor = x0.i_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = x0.i_2.e
                    N.y_2.z(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = x0.i_2.d
                    N.y_2.z(composer, setLocals, columnLocals)
                    val setKeyHash = x0.i_2.f
                    if (composer.S || composer.P() != columnKeyHash) {
                        ComposeNodeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = x0.i_2.c
                    N.y_2.z(composer, setModifier, columnModifier)
                    val language = payload as LanguageViewModel
                    // The heading is drawn with the M0.z_2.k weight and size 16, followed by a
                    // K.V0_2.d call in the divider colour.
                    val heading = language.translate("account.vehicleInfo")
                    val headingWeight = M0.z_2.k
                    val headingSize = L5.b_2.w(16)
                    K.d2_2.b(heading, null, AppColors.textPrimary(composer), headingSize, null, headingWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 199680, 0, 131026)
                    K.V0_2.d(null, 1f, AppColors.divider(composer), composer, 48, 1)
                    val rowSpacing = 12f
                    val rowArrangement = w.j_2(rowSpacing)
                    val rowAlignment = Z.c_2.m
                    // The first row holds the make and model boxes, and the modifier of each box
                    // comes from w.V_2.a with the row scope. The second row reuses the same
                    // spacing and alignment.
                    val firstRowPolicy = w.T_2.a(rowArrangement, rowAlignment, composer, 6)
                    val firstRowKeyHash = composer.T.hashCode()
                    val firstRowLocals = composer.m()
                    val firstRowModifier = Z.a_2.d(composer, Z.m_2.a)
                    composer.e0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, setMeasurePolicy, firstRowPolicy)
                    N.y_2.z(composer, setLocals, firstRowLocals)
                    if (composer.S || composer.P() != firstRowKeyHash) {
                        ComposeNodeHelpers.updateKeyHash(firstRowKeyHash, composer, firstRowKeyHash, setKeyHash)
                    }
                    N.y_2.z(composer, setModifier, firstRowModifier)
                    val rowScope = w.V_2.a
                    val makeBoxModifier = w.V_2.a(rowScope, Z.m_2.a)
                    val boxAlignment = Z.c_2.c
                    val makeBoxPolicy = w.q_2.e(boxAlignment, false)
                    val makeBoxKeyHash = composer.T.hashCode()
                    val makeBoxLocals = composer.m()
                    val makeBoxMaterialized = Z.a_2.d(composer, makeBoxModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, setMeasurePolicy, makeBoxPolicy)
                    N.y_2.z(composer, setLocals, makeBoxLocals)
                    if (composer.S || composer.P() != makeBoxKeyHash) {
                        ComposeNodeHelpers.updateKeyHash(makeBoxKeyHash, composer, makeBoxKeyHash, setKeyHash)
                    }
                    N.y_2.z(composer, setModifier, makeBoxMaterialized)
                    val makeText = firstState.value as String
                    var onMakeChange = composer.P()
                    if (onMakeChange === empty) {
                        onMakeChange = TextStateUpdater(firstState, 25)
                        composer.l0(onMakeChange)
                    }
                    VehicleFormFields.LabeledInput(makeText, onMakeChange as (String) -> Unit, language.translate("register.vehicleMake"), null, composer, 48, 8)
                    // Each q(true) in this branch closes exactly one node opened by an e0 call.
                    // They close, in order, the make box, the model box, the first row, the year
                    // box, the colour box, the second row and finally the column. Adding or
                    // removing a box means adding or removing its e0 and q(true) together.
                    composer.q(true)
                    val modelBoxModifier = w.V_2.a(rowScope, Z.m_2.a)
                    val modelBoxPolicy = w.q_2.e(boxAlignment, false)
                    val modelBoxKeyHash = composer.T.hashCode()
                    val modelBoxLocals = composer.m()
                    val modelBoxMaterialized = Z.a_2.d(composer, modelBoxModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, setMeasurePolicy, modelBoxPolicy)
                    N.y_2.z(composer, setLocals, modelBoxLocals)
                    if (composer.S || composer.P() != modelBoxKeyHash) {
                        ComposeNodeHelpers.updateKeyHash(modelBoxKeyHash, composer, modelBoxKeyHash, setKeyHash)
                    }
                    N.y_2.z(composer, setModifier, modelBoxMaterialized)
                    val modelText = secondState.value as String
                    var onModelChange = composer.P()
                    if (onModelChange === empty) {
                        onModelChange = TextStateUpdater(secondState, 26)
                        composer.l0(onModelChange)
                    }
                    VehicleFormFields.LabeledInput(modelText, onModelChange as (String) -> Unit, language.translate("register.vehicleModel"), null, composer, 48, 8)
                    composer.q(true)
                    composer.q(true)
                    val secondRowPolicy = w.T_2.a(w.j_2(rowSpacing), rowAlignment, composer, 6)
                    val secondRowKeyHash = composer.T.hashCode()
                    val secondRowLocals = composer.m()
                    val secondRowModifier = Z.a_2.d(composer, Z.m_2.a)
                    composer.e0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, setMeasurePolicy, secondRowPolicy)
                    N.y_2.z(composer, setLocals, secondRowLocals)
                    if (composer.S || composer.P() != secondRowKeyHash) {
                        ComposeNodeHelpers.updateKeyHash(secondRowKeyHash, composer, secondRowKeyHash, setKeyHash)
                    }
                    N.y_2.z(composer, setModifier, secondRowModifier)
                    // The year box modifier is built by c_2.m with 110f, rather than from the row
                    // scope like the other three boxes.
                    val yearBoxModifier = androidx.compose.foundation.layout.c_2.m(Z.m_2.a, 110f)
                    val yearBoxPolicy = w.q_2.e(boxAlignment, false)
                    val yearBoxKeyHash = composer.T.hashCode()
                    val yearBoxLocals = composer.m()
                    val yearBoxMaterialized = Z.a_2.d(composer, yearBoxModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, setMeasurePolicy, yearBoxPolicy)
                    N.y_2.z(composer, setLocals, yearBoxLocals)
                    if (composer.S || composer.P() != yearBoxKeyHash) {
                        ComposeNodeHelpers.updateKeyHash(yearBoxKeyHash, composer, yearBoxKeyHash, setKeyHash)
                    }
                    N.y_2.z(composer, setModifier, yearBoxMaterialized)
                    val yearText = thirdState.value as String
                    var onYearChange = composer.P()
                    if (onYearChange === empty) {
                        onYearChange = TextStateUpdater(thirdState, 27)
                        composer.l0(onYearChange)
                    }
                    // Only the year field passes C.h0_2(3, 123), with the flags 3120 and 0; the
                    // other labelled inputs pass null with 48 and 8.
                    VehicleFormFields.LabeledInput(yearText, onYearChange as (String) -> Unit, language.translate("register.vehicleYear"), C.h0_2(3, 123), composer, 3120, 0)
                    composer.q(true)
                    val colorBoxModifier = w.V_2.a(rowScope, Z.m_2.a)
                    val colorBoxPolicy = w.q_2.e(boxAlignment, false)
                    val colorBoxKeyHash = composer.T.hashCode()
                    val colorBoxLocals = composer.m()
                    val colorBoxMaterialized = Z.a_2.d(composer, colorBoxModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, setMeasurePolicy, colorBoxPolicy)
                    N.y_2.z(composer, setLocals, colorBoxLocals)
                    if (composer.S || composer.P() != colorBoxKeyHash) {
                        ComposeNodeHelpers.updateKeyHash(colorBoxKeyHash, composer, colorBoxKeyHash, setKeyHash)
                    }
                    N.y_2.z(composer, setModifier, colorBoxMaterialized)
                    val colorText = fourthState.value as String
                    var onColorChange = composer.P()
                    if (onColorChange === empty) {
                        onColorChange = TextStateUpdater(fourthState, 28)
                        composer.l0(onColorChange)
                    }
                    VehicleFormFields.LabeledInput(colorText, onColorChange as (String) -> Unit, language.translate("register.vehicleColor"), null, composer, 48, 8)
                    composer.q(true)
                    composer.q(true)
                    // The plate field sits directly in the column, outside both rows, so it
                    // follows the second row.
                    val plateState = extra as N.d0_2
                    val plateText = plateState.value as String
                    var onPlateChange = composer.P()
                    if (onPlateChange === empty) {
                        onPlateChange = TextStateUpdater(plateState, 29)
                        composer.l0(onPlateChange)
                    }
                    VehicleFormFields.LabeledInput(plateText, onPlateChange as (String) -> Unit, language.translate("register.licensePlate"), null, composer, 48, 8)
                    val documentsState: N.c1_2 = auxiliary as N.d0_2
                    // Worked example: an empty list gives the attachVehicleDocs translation. A
                    // list of 3 gives "3 " followed by the docsAttached translation, and
                    // hasDocuments is true for any non-empty list.
                    val attachLabel = if ((documentsState.value as List<*>).isEmpty()) language.translate("register.attachVehicleDocs")
                    else (documentsState.value as List<*>).size.toString() + " " + language.translate("register.docsAttached")
                    val hasDocuments = !(documentsState.value as List<*>).isEmpty()
                    val attachIcon = N2.a_2.M()
                    val launcher = target as c.f_2
                    val launcherChanged = composer.i(launcher)
                    var onAttach = composer.P()
                    if (launcherChanged || onAttach === empty) {
                        // Unlike kind 0, this is a LauncherAction over the launcher alone, with no
                        // array captured. It is rebuilt only when i(launcher) reports a change or
                        // the slot is empty.
                        onAttach = LauncherAction(launcher, 0)
                        composer.l0(onAttach)
                    }
                    VehicleFormFields.AttachButton(attachLabel, hasDocuments, attachIcon, onAttach as () -> Unit, composer, 0)
                    // Closes the outer column, matching the first e0 of this branch.
                    composer.q(true)
                } else {
                    composer.V()
                }
                return Unit
            }
        }
    }
}
