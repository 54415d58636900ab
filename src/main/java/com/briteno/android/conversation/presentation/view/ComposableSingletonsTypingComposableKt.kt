/*
 * Holds one stored lambda, created through k1.c_2.c under the key 1121825128, whose body draws a
 * label and a resource-driven animation side by side on a rounded, coloured background. Resource
 * ids for a colour, a string, a font and the raw asset data_dots go in through composer-bound
 * calls, and their results are handed to a1.c_2.a and then r5.e_2.b. The composer calls run in a
 * fixed sequence: node setup first, then the label, the gap and the animation, and last the
 * closing composer.G and composer.H calls.
 */
package com.briteno.android.conversation.presentation.view

import androidx.compose.foundation.a_2
import c1.j_2
import c1.m_2
import c1.n2_2
import c1.p3_2
import c1.p_2
import cf.q_2
import com.briteno.android.R
import d2.o_2
import j2.b_2
import j2.e_2
import java.util.Objects
import o1.g_2
import pe.v_2
import r2.b0_2
import r5.k_2
import s0.c_2
import u1.u0_2
import v0.w_2
import v0.z_2
import y2.i_2

object `ComposableSingletons$TypingComposableKt` {

    // "typing" bubble: label followed by the animated dots
    internal val `lambda$1121825128`: q_2 = k1.c_2.c(1121825128, false) { animatedVisibilityScope: c_2, composer: m_2, changed: Int ->
        if (p_2.F()) {
            // p_2.Q gets the same key as the lambda and runs only when p_2.F() is true. The p_2.P
            // call at the end sits behind the same check, so the two must change together.
            p_2.Q(1121825128, changed, -1, "com.briteno.android.conversation.presentation.view.ComposableSingletons\$TypingComposableKt.lambda$1121825128.<anonymous> (TypingComposable.kt:49)")
        }
        val modifierCompanion = g_2.a_5
        val backgroundColor = b_2.a(R.color.outerSpace40, composer, 6)
        val smallRadius = i_2.e(3f)
        val radius = 16f
        // One corner gets radius 3 and the other three get 16, all through i_2.e, and the two
        // values passed after the shape are 12 and 8.
        val rowModifier = androidx.compose.foundation.layout.a_2.a(
            a_2.a(modifierCompanion, backgroundColor, w0.g_2.c(smallRadius, i_2.e(radius), i_2.e(radius), i_2.e(radius))),
            i_2.e(12f), i_2.e(8f)
        )
        val verticalAlignment = o1.b_2.a.e()
        val horizontalArrangement = v0.a_2.a.a()
        composer.d(693286680)
        val measurePolicy = v0.v_2.a(horizontalArrangement, verticalAlignment, composer, 54)
        composer.d(-1323940314)
        val compositeKeyHash = j_2.a(composer, 0)
        val localMap = composer.y()
        val nodeFactory = f2.g_2.a_5
        val nodeConstructor = nodeFactory.a()
        val skippableUpdate = o_2.a(rowModifier)
        if (!Objects.nonNull(composer.r())) {
            j_2.b()
        }
        composer.p()
        if (composer.k()) {
            composer.v(nodeConstructor)
        } else {
            composer.A()
        }
        val updater = p3_2.a(composer)
        p3_2.b(updater, measurePolicy, nodeFactory.c())
        p3_2.b(updater, localMap, nodeFactory.e())
        val setCompositeKeyHash = nodeFactory.b()
        // The key hash is written only when updater.k() is true or the stored hash from
        // updater.e() differs, so an unchanged key skips both writes.
        if (updater.k() || updater.e() != compositeKeyHash) {
            updater.C(compositeKeyHash)
            updater.K(compositeKeyHash, setCompositeKeyHash)
        }
        skippableUpdate.invoke(n2_2.a(n2_2.b(composer)), composer, 0)
        composer.d(2058660585)
        val rowScope = w_2.a
        val compositionResult = r5.o_2.s(r5.m_2.a_2.a(r5.m_2.a_2.b(R.raw.data_dots)), null, null, null, null, null, composer, 6, 62)
        val typingLabel = e_2.a(R.string.messengerChatVC_typing_label, composer, 6)
        val fontSize = y2.w_2.c(16)
        val fontWeight = b0_2.b.b()
        a1.c_2.a(typingLabel, null, u0_2.b.f(), fontSize, null, fontWeight,
            r2.m_2.a(r2.q_2.b(R.font.sf_ui_display_regular, null, 0, 0, 14, null)), 0L, null, null, 0L, 0, false, 0,
            0, null, null, composer, 1772928, 0, 130962)
        z_2.a(androidx.compose.foundation.layout.b_2.c(modifierCompanion, i_2.e(6f)), composer, 6)
        val animationModifier = androidx.compose.foundation.layout.b_2.b(modifierCompanion, i_2.e(17f))
        r5.e_2.b(dotsPainter(compositionResult), animationModifier, false, false, null, 0.0f, Int.MAX_VALUE,
            false, false, false, null, false, false, null, null, null, false, false, null, null, composer, 1572912, 0,
            1048508)
        composer.G()
        composer.H()
        composer.G()
        composer.G()
        if (p_2.F()) {
            p_2.P()
        }
        v_2.a
    }

    /**
     * Reads compositionResult.value at the moment of the call; its type is nullable, so the first
     * argument passed to r5.e_2.b may be null.
     */
    private fun dotsPainter(compositionResult: k_2): n5.j_2? = compositionResult.value
}
