/*
 * Builds one of seven profile-screen fragments from a single function object. invoke(composer,
 * changed) switches on contentKind and emits one of these: a vehicle action button (0), camera and
 * gallery picker rows (1), the driver header (2), a theme chooser (3), a profile action button
 * (4), a top bar (5), or, for any other value, a column of two full-width buttons. The untyped
 * fields primaryArg, preference and extraArg are set once by a constructor and cast to a different
 * type in each branch, so they must match the chosen kind. Click actions are read back with
 * composer.P() and rebuilt only when an input check or the empty marker calls for it.
 */
package app.driver.screens

import K.W1_2
import K.d2_2
import K.j2_2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import actions.ProfileAction
import com.brirotix.driver.shared.models.DriverProfile
import com.brirotix.driver.shared.models.VehicleDetail
import components.NavigationIcon
import components.VehicleAction
import driver.v1.ComposeOutlines
import theme.AppColors
import theme.AppPalette
import viewmodels.Localizer
import viewmodels.ProfileViewModel
import app.viewmodel.ThemeViewModel
import viewmodels.VehicleViewModel

import java.util.Arrays

// Composable bodies of the profile screens; contentKind selects which one runs.
class ProfileScreenContent : O4.e_2<Any?, Any?, Any> {
    /**
     * Always kind 2, the driver header. profile feeds the avatar, name and rating. preference goes
     * to ProfileComponents.isLoading to decide whether the spinner appears. The Localizer fills
     * the badge.
     */
    constructor(profile: DriverProfile, preference: N.d0_2, viewModel: Localizer) {
        contentKind = 2
        primaryArg = profile
        this.preference = preference
        extraArg = viewModel
    }

    /**
     * Generic form. Nothing is checked here, so a wrong type surfaces as ClassCastException inside
     * invoke. preference must be N.d0_2 for kinds 0 to 3, a Localizer for 4 and for the fallback,
     * and an O4.a_2 for 5. extraArg must be a VehicleDetail for 0, the gallery c.f_2 for 1, a
     * Localizer for 2, a ThemeViewModel for 3, an O4.a_2 for 4 and for the fallback, and a Context
     * for 5.
     */
    constructor(primaryArg: Any?, contentKind: Int, extraArg: Any?, preference: Any?) {
        this.contentKind = contentKind
        this.primaryArg = primaryArg
        this.extraArg = extraArg
        this.preference = preference
    }

    /**
     * Both arguments arrive untyped and are cast first, so a composer that is not N.r_2 or a
     * changed value that is not Int throws before anything is emitted. Each numbered branch
     * returns from inside the when. Only a contentKind outside 0..5 falls through to the button
     * column after it.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        // modifier is the base Z.m_2.a that every size, clip and spacing value below starts from.
        // emptyMarker is compared by identity (===) with what composer.P() returns, to tell an
        // empty slot from a stored action.
        val modifier = Z.m_2.a
        val emptyMarker = N.l_2.a
        val unit = B4.B_2.a
        val composer = composerArg as N.r_2
        val changed = changedArg as Int
        when (this.contentKind) {
            0 -> {
                // The second argument is true unless the low two bits of changed equal 2. For
                // changed = 2, (2 and 3) = 2, so it is false; for 0, 1 or 3 it is true. Whenever S
                // returns false, a branch emits nothing and only calls composer.V(), here and in
                // every branch below.
                if (composer.S(
                        changed and 1,
                        ((changed and 3) != 2)
                    )
                ) {
                    // Kind 0 reads the view model and the vehicle detail only to build the action;
                    // neither is drawn directly.
                    val vehicleViewModel = this.primaryArg as VehicleViewModel
                    val i1 = composer.i(vehicleViewModel)
                    val detail = this.extraArg as VehicleDetail
                    // Kotlin's `or` on Booleans evaluates both sides, so composer.i runs for the
                    // view model and for the detail on every pass. Replacing it with || would skip
                    // the second check whenever the first is true.
                    val z1 = i1 or composer.i(detail)
                    var rememberedValue = composer.P()
                    // A new VehicleAction with mode 2 is created when either check is true or the
                    // slot holds emptyMarker. It is written back with composer.l0, so later passes
                    // get the same object from composer.P().
                    if (z1 || (rememberedValue === emptyMarker)) {
                        rememberedValue = VehicleAction(
                            vehicleViewModel,
                            detail,
                            this.preference as N.d0_2,
                            2
                        )
                        composer.l0(rememberedValue)
                    }

                    // The remembered VehicleAction goes in as the first argument and
                    // ProfileComponents.iconButtonContent supplies the content, so kind 0 adds no
                    // text or icon of its own.
                    K.V0_2.h(
                        rememberedValue as O4.a_2,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ProfileComponents.iconButtonContent,
                        composer,
                        805306368,
                        510
                    )
                } else {
                    composer.V()
                }
                return unit
            }

            1 -> {
                if (composer.S(
                        changed and 1,
                        ((changed and 3) != 2)
                    )
                ) {
                    // Kind 1 opens an outer column that holds the camera row, a call with 8f and
                    // the gallery row. It is closed by the second of the two composer.q(true)
                    // calls at the end of the branch.
                    val column = w.u_2.a(w.m_2.c, Z.c_2.p, composer, 0)
                    // The same sequence repeats for every layout node in this class. First
                    // composer.T.hashCode() and composer.m() are read and the modifier is
                    // materialized, all before composer.e0(). Then composer.l(nodeConstructor) or
                    // composer.o0() runs, chosen by composer.S. Finally the values go through
                    // N.y_2.z with setMeasurePolicy, setLocals, the key hash step and setModifier,
                    // in that order.
                    val hash = composer.T.hashCode()
                    val locals = composer.m()
                    val columnModifier = Z.a_2.d(composer, modifier)
                    val nodeConstructor = x0.i_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = x0.i_2.e
                    N.y_2.z(composer, setMeasurePolicy, column)
                    val setLocals = x0.i_2.d
                    N.y_2.z(composer, setLocals, locals)
                    val setKeyHash = x0.i_2.f
                    // The key hash is written only when composer.S is true or composer.P() no
                    // longer equals the hash read before e0, so an unchanged node skips
                    // ComposeOutlines.setCompositeKeyHash.
                    if (composer.S || composer.P() != hash) {
                        ComposeOutlines.setCompositeKeyHash(hash, composer, hash, setKeyHash)
                    }
                    val setModifier = x0.i_2.c
                    N.y_2.z(composer, setModifier, columnModifier)

                    // Both picker rows are built the same way: full width, clipped with a
                    // radius-12 B.e_2 shape, given the card background, wrapped with the
                    // remembered action and then with rowPadding.
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    // cornerRadius is also the value passed to w.e_2.a between icon and label in
                    // both rows, so changing it moves the labels as well as the corners.
                    val cornerRadius = 12f
                    val clipped = Z0.a_2.W(fullWidth, B.e_2.a(cornerRadius))
                    val cardColor = AppColors.cardBackground(composer)
                    val rectangle = g0.H.a
                    val cameraBackground = androidx.compose.foundation.a_2.b(clipped, cardColor, rectangle)
                    // primaryArg is the camera launcher. The gallery launcher comes from extraArg
                    // further down, and both rows share the same N.d0_2 state taken from
                    // preference.
                    val cameraLauncher = this.primaryArg as c.f_2
                    val i1 = composer.i(cameraLauncher)
                    var rememberedValue = composer.P()
                    val state = this.preference as N.d0_2
                    // PickPhotoAction is rebuilt only when the launcher check reports a change or
                    // the slot is empty. Mode 0 goes with the camera launcher here; mode 1 goes
                    // with the gallery launcher below.
                    if (i1 || (rememberedValue === emptyMarker)) {
                        rememberedValue = PickPhotoAction(cameraLauncher, state, 0)
                        composer.l0(rememberedValue)
                    }
                    // The order of wrapping is clip and background first, then the remembered
                    // action, then rowPadding. Reordering these calls changes which layers the
                    // action and rowPadding wrap.
                    val cameraClickable = androidx.compose.foundation.a_2.f(
                        cameraBackground,
                        false,
                        null,
                        rememberedValue as O4.a_2,
                        7
                    )
                    val rowPadding = 16f
                    val cameraRowModifier = androidx.compose.foundation.layout.a_2.g(cameraClickable, rowPadding)
                    val centerVertically = Z.c_2.n
                    val start = w.m_2.a
                    val cameraRow = w.T_2.a(start, centerVertically, composer, 48)
                    val hash1 = composer.T.hashCode()
                    val locals1 = composer.m()
                    val cameraRowMaterialized = Z.a_2.d(composer, cameraRowModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, setMeasurePolicy, cameraRow)
                    N.y_2.z(composer, setLocals, locals1)
                    if (composer.S || composer.P() != hash1) {
                        ComposeOutlines.setCompositeKeyHash(hash1, composer, hash1, setKeyHash)
                    }
                    N.y_2.z(composer, setModifier, cameraRowMaterialized)
                    // The camera row holds, in order: the icon at iconSize 24, the cornerRadius
                    // call, and the "Take Photo" label at size 15 in medium weight. Both labels in
                    // this branch are fixed English text, not looked up through a Localizer.
                    val cameraIcon = E5.g_2.t()
                    val cameraTint = AppColors.iconTint(composer)
                    val iconSize = 24f
                    K.i0_2.a(
                        cameraIcon,
                        null,
                        androidx.compose.foundation.layout.c_2.j(modifier, iconSize),
                        cameraTint,
                        composer,
                        432,
                        0
                    )
                    w.e_2.a(composer, androidx.compose.foundation.layout.c_2.m(modifier, cornerRadius))
                    val fontSize = L5.b_2.w(15)
                    val medium = M0.z_2.j
                    d2_2.b(
                        "Take Photo",
                        null,
                        AppColors.textPrimary(composer),
                        fontSize,
                        null,
                        medium,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        199686,
                        0,
                        131026
                    )
                    // Closes the camera row. The next call, with 8f, is emitted between the two
                    // rows inside the outer column.
                    composer.q(true)
                    w.e_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, 8f))

                    // The gallery row rebuilds its own clipped, filled full-width modifier instead
                    // of reusing cameraBackground, so the two rows can be edited independently.
                    val galleryBackground = androidx.compose.foundation.a_2.b(
                        Z0.a_2.W(
                            androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
                            B.e_2.a(cornerRadius)
                        ),
                        AppColors.cardBackground(composer),
                        rectangle
                    )
                    // extraArg must be the second c.f_2 launcher. It is checked separately from
                    // the camera launcher, and its action sits in its own slot, read by the second
                    // composer.P().
                    val galleryLauncher = this.extraArg as c.f_2
                    val i2 = composer.i(galleryLauncher)
                    var rememberedValue2 = composer.P()
                    if (i2 || (rememberedValue2 === emptyMarker)) {
                        rememberedValue2 = PickPhotoAction(galleryLauncher, state, 1)
                        composer.l0(rememberedValue2)
                    }
                    val galleryRowModifier = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.a_2.f(
                            galleryBackground,
                            false,
                            null,
                            rememberedValue2 as O4.a_2,
                            7
                        ),
                        rowPadding
                    )
                    val galleryRow = w.T_2.a(start, centerVertically, composer, 48)
                    // Same node sequence as the camera row, using its own hash2 and locals2 read
                    // before composer.e0().
                    val hash2 = composer.T.hashCode()
                    val locals2 = composer.m()
                    val galleryRowMaterialized = Z.a_2.d(composer, galleryRowModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, setMeasurePolicy, galleryRow)
                    N.y_2.z(composer, setLocals, locals2)
                    if (composer.S || composer.P() != hash2) {
                        ComposeOutlines.setCompositeKeyHash(hash2, composer, hash2, setKeyHash)
                    }
                    N.y_2.z(composer, setModifier, galleryRowMaterialized)
                    val galleryIcon = Q4.a_2.z()
                    val galleryTint = AppColors.iconTint(composer)
                    K.i0_2.a(
                        galleryIcon,
                        null,
                        androidx.compose.foundation.layout.c_2.j(modifier, iconSize),
                        galleryTint,
                        composer,
                        432,
                        0
                    )
                    w.e_2.a(composer, androidx.compose.foundation.layout.c_2.m(modifier, cornerRadius))
                    val fontSize2 = L5.b_2.w(15)
                    d2_2.b(
                        "Choose from Gallery",
                        null,
                        AppColors.textPrimary(composer),
                        fontSize2,
                        null,
                        medium,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        199686,
                        0,
                        131026
                    )
                    // The first q(true) closes the gallery row; the second closes the outer column
                    // opened at the start of the branch.
                    composer.q(true)
                    composer.q(true)
                } else {
                    composer.V()
                }
                return unit
            }

            2 -> {
                if (composer.S(
                        changed and 1,
                        ((changed and 3) != 2)
                    )
                ) {
                    // Kind 2 builds a header row from the base modifier with 20 and w.j_2(16f). It
                    // holds the avatar box followed by an info column with the name, the badge row
                    // and an optional rating.
                    val headerModifier = androidx.compose.foundation.layout.a_2.g(modifier, 20f)
                    val centerVertically = Z.c_2.n
                    val headerRow = w.T_2.a(w.j_2(16f), centerVertically, composer, 54)
                    val hash = composer.T.hashCode()
                    val locals = composer.m()
                    val headerMaterialized = Z.a_2.d(composer, headerModifier)
                    val nodeConstructor = x0.i_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = x0.i_2.e
                    N.y_2.z(composer, setMeasurePolicy, headerRow)
                    val setLocals = x0.i_2.d
                    N.y_2.z(composer, setLocals, locals)
                    val setKeyHash = x0.i_2.f
                    if (composer.S || composer.P() != hash) {
                        ComposeOutlines.setCompositeKeyHash(hash, composer, hash, setKeyHash)
                    }
                    val setModifier = x0.i_2.c
                    N.y_2.z(composer, setModifier, headerMaterialized)
                    // rowScope is kept so the info column's modifier can be derived from it with
                    // w.V_2.a after the avatar box is closed.
                    val rowScope = w.V_2.a

                    // Round avatar box
                    val avatarSize = androidx.compose.foundation.layout.c_2.j(modifier, 64f)
                    val circle = B.e_2.a
                    val avatarModifier = androidx.compose.foundation.a_2.b(
                        Z0.a_2.W(avatarSize, circle),
                        (composer.k(AppColors.LocalPalette) as AppPalette).avatarBackground,
                        g0.H.a
                    )
                    val avatarBox = w.q_2.e(Z.c_2.h, false)
                    val hash1 = composer.T.hashCode()
                    val locals1 = composer.m()
                    val avatarMaterialized = Z.a_2.d(composer, avatarModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, setMeasurePolicy, avatarBox)
                    N.y_2.z(composer, setLocals, locals1)
                    if (composer.S || composer.P() != hash1) {
                        ComposeOutlines.setCompositeKeyHash(hash1, composer, hash1, setKeyHash)
                    }
                    N.y_2.z(composer, setModifier, avatarMaterialized)
                    // primaryArg must be the DriverProfile. Its image URL picks one of three
                    // avatar contents: a decoded bitmap, an image passed to o2.x_2.b, or the
                    // placeholder icon.
                    val profile = this.primaryArg as DriverProfile
                    val imageUrl = profile.getImage_url()
                    // A null URL and an empty string both go straight to the placeholder arm, with
                    // no decoding or loading.
                    if (imageUrl != null && imageUrl.length > 0) {
                        // Each composer.a0 call carries its own constant key and is matched by a
                        // composer.q(false) at the end of the same arm, so every path through
                        // these nested ifs closes what it opened.
                        composer.a0(-27127457)
                        // Only strings that W4.q_2.l0 matches against "data:image" are decoded
                        // here. Every other non-empty string goes to o2.x_2.b unchanged.
                        if (W4.q_2.l0(imageUrl, "data:image", false)) {
                            composer.a0(-27071223)
                            // Inline data URL: decode the base64 payload
                            val bs = try {
                                // The text handed to Base64.decode is what W4.j_2.K0 returns for
                                // the "base64," marker, and flag 0 is Base64.DEFAULT. Input that
                                // is not valid Base64 throws IllegalArgumentException, which is
                                // caught as a null byte array.
                                Base64.decode(
                                    W4.j_2.K0(
                                        imageUrl,
                                        "base64,"
                                    ), 0
                                )
                            } catch (e: IllegalArgumentException) { null }
                            // bs?.let skips BitmapFactory entirely when Base64 decoding already
                            // failed, leaving bitmap null.
                            val bitmap: Bitmap? = bs?.let {
                                BitmapFactory.decodeByteArray(
                                    it, 0, it.size
                                )
                            }
                            // BitmapFactory.decodeByteArray returns null for bytes it cannot
                            // decode. That case, like text that is not valid Base64, falls back to
                            // the same placeholder icon used for a missing URL.
                            if (bitmap != null) {
                                composer.a0(-26652599)
                                // The bitmap is wrapped by g0.f_2 and uses the same circle clip as
                                // the URL arm. The decoding above runs again every time this
                                // branch executes, because neither the bytes nor the bitmap are
                                // kept through composer.P().
                                Z0.a_2.G(
                                    g0.f_2(bitmap),
                                    null,
                                    Z0.a_2.W(androidx.compose.foundation.layout.c_2.c, circle),
                                    composer
                                )
                                composer.q(false)
                            } else {
                                composer.a0(-26134558)
                                val placeholderIcon = N2.a_2.L()
                                val placeholderTint = AppColors.iconTint(composer)
                                K.i0_2.a(
                                    placeholderIcon,
                                    null,
                                    androidx.compose.foundation.layout.c_2.j(modifier, 32f),
                                    placeholderTint,
                                    composer,
                                    432,
                                    0
                                )
                                composer.q(false)
                            }
                            composer.q(false)
                        } else {
                            composer.a0(-25731093)
                            // Any non-empty URL not matched as a data string is handed over as the
                            // raw string, with the same circle clip.
                            o2.x_2.b(
                                imageUrl,
                                null,
                                Z0.a_2.W(androidx.compose.foundation.layout.c_2.c, circle),
                                composer
                            )
                            composer.q(false)
                        }
                        composer.q(false)
                    } else {
                        composer.a0(-25255894)
                        // Same placeholder icon, size 32 and tint as the failed-decode arm above.
                        // Edit both together to keep the two fallbacks identical.
                        val placeholderIcon = N2.a_2.L()
                        val placeholderTint = AppColors.iconTint(composer)
                        K.i0_2.a(
                            placeholderIcon,
                            null,
                            androidx.compose.foundation.layout.c_2.j(modifier, 32f),
                            placeholderTint,
                            composer,
                            432,
                            0
                        )
                        composer.q(false)
                    }
                    // The loading check runs after the avatar content but before composer.q(true)
                    // closes the avatar box, so K.T0_2.a is emitted as a further child of that
                    // same box. The else arm still opens and closes a group, so both arms stay
                    // balanced.
                    if (ProfileComponents.isLoading(this.preference as N.d0_2)) {
                        composer.a0(-24899921)
                        K.T0_2.a(
                            androidx.compose.foundation.layout.c_2.j(modifier, 24f),
                            0L,
                            2f,
                            0L,
                            0,
                            composer,
                            390,
                            26
                        )
                        composer.q(false)
                    } else {
                        composer.a0(-24660632)
                        composer.q(false)
                    }
                    composer.q(true)

                    // The info column's modifier comes from rowScope and the base modifier via
                    // w.V_2.a, so it has to be emitted inside the header row.
                    val infoModifier = w.V_2.a(rowScope, modifier)
                    val infoColumn = w.u_2.a(w.m_2.c, Z.c_2.p, composer, 0)
                    val hash2 = composer.T.hashCode()
                    val locals2 = composer.m()
                    val infoMaterialized = Z.a_2.d(composer, infoModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, setMeasurePolicy, infoColumn)
                    N.y_2.z(composer, setLocals, locals2)
                    if (composer.S || composer.P() != hash2) {
                        ComposeOutlines.setCompositeKeyHash(hash2, composer, hash2, setKeyHash)
                    }
                    N.y_2.z(composer, setModifier, infoMaterialized)
                    // The name joins first and last name with one space, passes the result through
                    // W4.j_2.P0, and shows it at size 20 in bold.
                    val fullName = W4.j_2.P0(
                        (profile.getFirst_name() + " " + profile.getLast_name())
                    ).toString()
                    val nameFontSize = L5.b_2.w(20)
                    val bold = M0.z_2.k
                    d2_2.b(
                        fullName,
                        null,
                        AppColors.textPrimary(composer),
                        nameFontSize,
                        null,
                        bold,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        199680,
                        0,
                        131026
                    )
                    val smallSpacing = 4f
                    // smallSpacing, 4, is used both for this row's w.j_2 and as the rating row's
                    // leading value, so changing it moves both.
                    val badgeRow = w.T_2.a(w.j_2(smallSpacing), centerVertically, composer, 54)
                    val hash3 = composer.T.hashCode()
                    val locals3 = composer.m()
                    val badgeMaterialized = Z.a_2.d(composer, modifier)
                    composer.e0()
                    if (composer.S) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, setMeasurePolicy, badgeRow)
                    N.y_2.z(composer, setLocals, locals3)
                    if (composer.S || composer.P() != hash3) {
                        ComposeOutlines.setCompositeKeyHash(hash3, composer, hash3, setKeyHash)
                    }
                    N.y_2.z(composer, setModifier, badgeMaterialized)
                    // The badge is always emitted. It is a W1_2.a call with a radius-8 B.e_2
                    // shape, AppColors.accent combined with 0.08 through g0.r_2.b, and
                    // LocalizedContent(extraArg, 1) as content, so extraArg must be a Localizer
                    // for kind 2.
                    W1_2.a(
                        null,
                        B.e_2.a(8f),
                        g0.r_2.b(AppColors.accent, 0.08f),
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        V.k_2.d(
                            -524266101,
                            LocalizedContent(this.extraArg as Localizer, 1),
                            composer
                        ),
                        composer,
                        12582912,
                        121
                    )
                    // W4.p_2.b0 yields a Double? from the profile rating, and a null result
                    // becomes 0.0. Only a value above 0.0 opens the rating row, so zero, a
                    // negative value or null leaves only the badge.
                    val rating = W4.p_2.b0(profile.getRating())
                    val doubleValue: Double = rating ?: 0.0
                    if (doubleValue > 0.0) {
                        composer.a0(-1654907897)
                        // ratingModifier passes smallSpacing as the first of four values to a_2.k,
                        // with the other three at 0.0f.
                        val ratingModifier = androidx.compose.foundation.layout.a_2.k(
                            modifier,
                            smallSpacing,
                            0.0f,
                            0.0f,
                            0.0f,
                            14
                        )
                        val ratingRow = w.T_2.a(w.m_2.a, centerVertically, composer, 48)
                        val hash4 = composer.T.hashCode()
                        val locals4 = composer.m()
                        val ratingMaterialized = Z.a_2.d(composer, ratingModifier)
                        composer.e0()
                        if (composer.S) {
                            composer.l(nodeConstructor)
                        } else {
                            composer.o0()
                        }
                        N.y_2.z(composer, setMeasurePolicy, ratingRow)
                        N.y_2.z(composer, setLocals, locals4)
                        if (composer.S || composer.P() != hash4) {
                            ComposeOutlines.setCompositeKeyHash(hash4, composer, hash4, setKeyHash)
                        }
                        N.y_2.z(composer, setModifier, ratingMaterialized)
                        // One star per point of the rounded rating
                        val count = Q4.a_2.Q(doubleValue)
                        composer.a0(-1714821111)
                        for (i in 0 until count) {
                            val star = E5.g_2.w()
                            val starColor = AppColors.ratingStar
                            K.i0_2.a(
                                star,
                                null,
                                androidx.compose.foundation.layout.c_2.j(modifier, 13f),
                                starColor,
                                composer,
                                3504,
                                0
                            )
                        }
                        composer.q(false)
                        w.e_2.a(composer, androidx.compose.foundation.layout.c_2.m(modifier, 2f))
                        // The text beside the stars is the raw rating, not the star count,
                        // formatted with one decimal in the default locale. For example, 4.26
                        // gives "4.3", and some locales print "4,3". Arrays.copyOf only copies the
                        // one-element array used as the vararg.
                        val s1 = String.format(
                            "%.1f",
                            *Arrays.copyOf(
                                arrayOf<Any?>(doubleValue),
                                1
                            )
                        )
                        val ratingFontSize = L5.b_2.w(13)
                        d2_2.b(
                            s1,
                            null,
                            AppColors.textSecondary(composer),
                            ratingFontSize,
                            null,
                            M0.z_2.k,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            199680,
                            0,
                            131026
                        )
                        // Closes the rating row, then the conditional group opened for it.
                        composer.q(true)
                        composer.q(false)
                    } else {
                        composer.a0(-1653654660)
                        composer.q(false)
                    }
                    // These three calls close, innermost first, the badge row, the info column and
                    // the header row.
                    composer.q(true)
                    composer.q(true)
                    composer.q(true)
                } else {
                    composer.V()
                }
                return unit
            }

            3 -> {
                if (composer.S(
                        changed and 1,
                        ((changed and 3) != 2)
                    )
                ) {
                    // Kind 3 uses iconSize, 20, both for the settings icon and to build
                    // sectionModifier, so resizing the icon changes that outer value too.
                    val iconSize = 20f
                    val sectionModifier = androidx.compose.foundation.layout.a_2.g(modifier, iconSize)
                    // The section column stacks the title row, an icon plus a translated heading,
                    // above the options row with three theme choices.
                    val sectionColumn = w.u_2.a(w.j_2(12f), Z.c_2.p, composer, 6)
                    val hash = composer.T.hashCode()
                    val locals = composer.m()
                    val sectionMaterialized = Z.a_2.d(composer, sectionModifier)
                    val nodeConstructor = x0.i_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = x0.i_2.e
                    N.y_2.z(composer, setMeasurePolicy, sectionColumn)
                    val setLocals = x0.i_2.d
                    N.y_2.z(composer, setLocals, locals)
                    val setKeyHash = x0.i_2.f
                    if (composer.S || composer.P() != hash) {
                        ComposeOutlines.setCompositeKeyHash(hash, composer, hash, setKeyHash)
                    }
                    val setModifier = x0.i_2.c
                    N.y_2.z(composer, setModifier, sectionMaterialized)
                    val centerVertically = Z.c_2.n
                    val spacing = 8f
                    val titleRow = w.T_2.a(w.j_2(spacing), centerVertically, composer, 54)
                    val hash1 = composer.T.hashCode()
                    val locals1 = composer.m()
                    val titleMaterialized = Z.a_2.d(composer, modifier)
                    composer.e0()
                    if (composer.S) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, setMeasurePolicy, titleRow)
                    N.y_2.z(composer, setLocals, locals1)
                    if (composer.S || composer.P() != hash1) {
                        ComposeOutlines.setCompositeKeyHash(hash1, composer, hash1, setKeyHash)
                    }
                    N.y_2.z(composer, setModifier, titleMaterialized)
                    // Settings icon, built once and cached
                    var settingsIcon: m0.e_2? = p0.c_2.f
                    if (settingsIcon == null) {
                        val iconBuilder = m0.d("Filled.Settings")
                        val fill = g0.N_2(g0.r_2.b)
                        val path = B3.b_2.d(19.14f, 12.94f)
                        path.f(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f)
                        path.f(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f)
                        path.k(2.03f, -1.58f)
                        path.f(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f)
                        path.k(-1.92f, -3.32f)
                        path.f(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f)
                        path.k(-2.39f, 0.96f)
                        path.f(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f)
                        path.j(14.4f, 2.81f)
                        path.f(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f)
                        path.h(-3.84f)
                        path.f(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f)
                        path.j(9.25f, 5.35f)
                        path.e(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f)
                        path.j(5.24f, 5.33f)
                        path.f(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f)
                        path.j(2.74f, 8.87f)
                        path.e(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f)
                        path.k(2.03f, 1.58f)
                        path.e(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f)
                        path.n(0.02f, 0.64f, 0.07f, 0.94f)
                        path.k(-2.03f, 1.58f)
                        path.f(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f)
                        path.k(1.92f, 3.32f)
                        path.f(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f)
                        path.k(2.39f, -0.96f)
                        path.f(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f)
                        path.k(0.36f, 2.54f)
                        path.f(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f)
                        path.h(3.84f)
                        path.f(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f)
                        path.k(0.36f, -2.54f)
                        path.f(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f)
                        path.k(2.39f, 0.96f)
                        path.f(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f)
                        path.k(1.92f, -3.32f)
                        path.f(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f)
                        path.j(19.14f, 12.94f)
                        path.d()
                        path.l(12.0f, 15.6f)
                        path.f(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f)
                        path.n(1.62f, -3.6f, 3.6f, -3.6f)
                        path.n(3.6f, 1.62f, 3.6f, 3.6f)
                        path.m(13.98f, 15.6f, 12.0f, 15.6f)
                        path.d()
                        // m0.d.a attaches path.c with the g0.N_2 fill to the builder. Then
                        // iconBuilder.b() produces the icon that is stored in the cache.
                        m0.d.a(iconBuilder, path.c, fill)
                        settingsIcon = iconBuilder.b()
                        p0.c_2.f = settingsIcon
                    }
                    val settingsTint = AppColors.textSecondary(composer)
                    K.i0_2.a(
                        settingsIcon,
                        null,
                        androidx.compose.foundation.layout.c_2.j(modifier, iconSize),
                        settingsTint,
                        composer,
                        432,
                        0
                    )
                    // primaryArg, held in themeVm, is cast to Localizer and supplies the heading
                    // and the three option labels through translate.
                    val themeVm = this.primaryArg as Localizer
                    val s = themeVm.translate("account.theme")
                    val bold = M0.z_2.k
                    val titleFontSize = L5.b_2.w(16)
                    d2_2.b(
                        s,
                        null,
                        AppColors.textPrimary(composer),
                        titleFontSize,
                        null,
                        bold,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        199680,
                        0,
                        131026
                    )
                    composer.q(true)
                    // The options row passes Z.c_2.m where the title row passed centerVertically.
                    val optionsRow = w.T_2.a(w.j_2(spacing), Z.c_2.m, composer, 6)
                    val hash2 = composer.T.hashCode()
                    val locals2 = composer.m()
                    val optionsMaterialized = Z.a_2.d(composer, modifier)
                    composer.e0()
                    if (composer.S) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, setMeasurePolicy, optionsRow)
                    N.y_2.z(composer, setLocals, locals2)
                    if (composer.S || composer.P() != hash2) {
                        ComposeOutlines.setCompositeKeyHash(hash2, composer, hash2, setKeyHash)
                    }
                    N.y_2.z(composer, setModifier, optionsMaterialized)
                    // preference holds the current theme as a String? read through c1.value.
                    // Exactly one of "light", "dark" and "system" marks its option as selected;
                    // null or any other string marks none.
                    val c1: N.c1_2 = this.preference as N.d0_2
                    val a4 = (c1.value as String?) == "light"
                    val s1 = themeVm.translate("account.themeLight")
                    val t02 = this.extraArg as ThemeViewModel
                    // Each option reads its own slot with composer.P(), so the three
                    // SelectThemeAction objects are stored separately and each is rebuilt when
                    // composer.i(t02) reports a change.
                    val i1 = composer.i(t02)
                    var rememberedValue = composer.P()
                    if (i1 || (rememberedValue === emptyMarker)) {
                        // Mode 0 goes with "light", 1 with "dark" and 2 with "system". Keep these
                        // indices in step with the strings compared for the selected flags.
                        rememberedValue = SelectThemeAction(t02, 0)
                        composer.l0(rememberedValue)
                    }
                    ProfileComponents.ThemeOption(
                        a4,
                        s1,
                        rememberedValue as O4.a_2,
                        composer,
                        0
                    )
                    val a5 = (c1.value as String?) == "dark"
                    val s2 = themeVm.translate("account.themeDark")
                    val i2 = composer.i(t02)
                    var rememberedValue2 = composer.P()
                    if (i2 || (rememberedValue2 === emptyMarker)) {
                        rememberedValue2 = SelectThemeAction(t02, 1)
                        composer.l0(rememberedValue2)
                    }
                    ProfileComponents.ThemeOption(
                        a5,
                        s2,
                        rememberedValue2 as O4.a_2,
                        composer,
                        0
                    )
                    val a6 = (c1.value as String?) == "system"
                    val s3 = themeVm.translate("account.themeSystem")
                    val i3 = composer.i(t02)
                    var rememberedValue3 = composer.P()
                    if (i3 || (rememberedValue3 === emptyMarker)) {
                        rememberedValue3 = SelectThemeAction(t02, 2)
                        composer.l0(rememberedValue3)
                    }
                    ProfileComponents.ThemeOption(
                        a6,
                        s3,
                        rememberedValue3 as O4.a_2,
                        composer,
                        0
                    )
                    // Closes the options row, then the section column.
                    composer.q(true)
                    composer.q(true)
                } else {
                    composer.V()
                }
                return unit
            }

            4 -> {
                if (composer.S(
                        changed and 1,
                        ((changed and 3) != 2)
                    )
                ) {
                    // In kind 4, the ProfileViewModel and the extra O4.a_2 go into ProfileAction
                    // with mode 7. The action is checked with composer.g rather than composer.i,
                    // and `or` again runs both checks on every pass.
                    val vm = this.primaryArg as ProfileViewModel
                    val i1 = composer.i(vm)
                    val action = this.extraArg as O4.a_2
                    val z1 = i1 or composer.g(action)
                    var rememberedValue = composer.P()
                    if (z1 || (rememberedValue === emptyMarker)) {
                        rememberedValue = ProfileAction(
                            7,
                            vm,
                            action
                        )
                        composer.l0(rememberedValue)
                    }
                    val onClick = rememberedValue as O4.a_2
                    val localizer = this.preference as Localizer
                    // The label is LocalizedLabel(localizer, 1), wrapped by V.k_2.d under its own
                    // constant key.
                    K.V0_2.h(
                        onClick,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        V.k_2.d(
                            1760176664,
                            LocalizedLabel(localizer, 1),
                            composer
                        ),
                        composer,
                        805306368,
                        510
                    )
                } else {
                    composer.V()
                }
                return unit
            }

            5 -> {
                if (composer.S(
                        changed and 1,
                        ((changed and 3) != 2)
                    )
                ) {
                    // In kind 5, the title comes from TopBarTitle(1, primaryArg) and the
                    // navigation icon from NavigationIcon(8, extraArg as Context, preference as
                    // O4.a_2). Each is wrapped by V.k_2.d with a distinct key, and both then go to
                    // K.v_2.b with colours from AppColors.topBarBackground.
                    val e = V.k_2.d(
                        -1922907279,
                        TopBarTitle(1, this.primaryArg as O4.c_2),
                        composer
                    )
                    val e1 = V.k_2.d(
                        1898824367,
                        NavigationIcon(8, this.extraArg as Context, this.preference as O4.a_2),
                        composer
                    )
                    K.v_2.b(
                        e,
                        null,
                        e1,
                        null,
                        0.0f,
                        null,
                        j2_2.a(
                            AppColors.topBarBackground(composer),
                            0L,
                            0L,
                            composer,
                            30
                        ),
                        composer,
                        390
                    )
                } else {
                    composer.V()
                }
                return unit
            }
        }
        // Reached only when contentKind is outside 0..5, for example 6 or -1. primaryArg and
        // extraArg are then the two O4.a_2 actions, and preference is the Localizer.
        if (composer.S(
                changed and 1,
                ((changed and 3) != 2)
            )
        ) {
            // A column built from the base modifier with 28, w.j_2(14f) and horizontal centering.
            // It holds two 54-high, full-width buttons with corner radius 16.
            val columnModifier = androidx.compose.foundation.layout.a_2.g(modifier, 28f)
            val centerHorizontally = Z.c_2.q
            val column = w.u_2.a(w.j_2(14f), centerHorizontally, composer, 54)
            val hash = composer.T.hashCode()
            val locals = composer.m()
            val columnMaterialized = Z.a_2.d(composer, columnModifier)
            val nodeConstructor = x0.i_2.b
            composer.e0()
            if (composer.S) {
                composer.l(nodeConstructor)
            } else {
                composer.o0()
            }
            N.y_2.z(composer, x0.i_2.e, column)
            N.y_2.z(composer, x0.i_2.d, locals)
            val setKeyHash = x0.i_2.f
            if (composer.S || composer.P() != hash) {
                ComposeOutlines.setCompositeKeyHash(hash, composer, hash, setKeyHash)
            }
            N.y_2.z(composer, x0.i_2.c, columnMaterialized)
            val fullWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            // buttonHeight and cornerRadius are shared by both buttons, so changing either one
            // resizes both.
            val buttonHeight = 54f
            val primaryButtonModifier = androidx.compose.foundation.layout.c_2.e(fullWidth, buttonHeight)
            val cornerRadius = 16f
            val primaryShape = B.e_2.a(cornerRadius)
            val buttonColors = K.B_2.a(
                g0.r_2.f,
                0L,
                composer,
                14
            )
            val zero = 0f
            // contentPadding passes four zeros to w.O_2 for the first button.
            val contentPadding = w.O_2(zero, zero, zero, zero)
            val vm = this.preference as Localizer
            val e = V.k_2.d(
                -799226566,
                LocalizedLabel(vm, 10),
                composer
            )
            // The first button takes primaryArg as its action, colours from K.B_2.a with g0.r_2.f,
            // and LocalizedLabel(vm, 10) as its label.
            K.V0_2.b(
                this.primaryArg as O4.a_2,
                primaryButtonModifier,
                false,
                primaryShape,
                buttonColors,
                null,
                null,
                contentPadding,
                null,
                e,
                composer,
                817889328,
                356
            )
            val secondaryButtonModifier = androidx.compose.foundation.layout.c_2.e(
                androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
                buttonHeight
            )
            val secondaryShape = B.e_2.a(cornerRadius)
            val secondaryColor = AppColors.cardBackground(composer)
            val e1 = V.k_2.d(
                -1938749995,
                LocalizedContent(vm, 18),
                composer
            )
            // The second button uses W1_2.b with extraArg as its action, the card background
            // colour and LocalizedContent(vm, 18). It builds its own width and shape values
            // instead of reusing the first button's.
            W1_2.b(
                this.extraArg as O4.a_2,
                secondaryButtonModifier,
                false,
                secondaryShape,
                secondaryColor,
                0L,
                0.0f,
                null,
                null,
                e1,
                composer,
                48,
                996
            )
            // Closes the column. This branch opens no a0 groups.
            composer.q(true)
        } else {
            composer.V()
        }
        return unit
    }

    /**
     * The first constructor always stores 2; the second stores whatever it is given. invoke treats
     * 0..5 as separate fragments and any other value as the two-button column.
     */
    @JvmField
    val contentKind: Int

    /**
     * Its runtime type depends on contentKind: VehicleViewModel for 0, the camera c.f_2 for 1,
     * DriverProfile for 2, Localizer for 3, ProfileViewModel for 4, O4.c_2 for 5, and an O4.a_2
     * action for any other kind.
     */
    @JvmField
    val primaryArg: Any?

    @JvmField
    val preference: Any?

    @JvmField
    val extraArg: Any?
}
