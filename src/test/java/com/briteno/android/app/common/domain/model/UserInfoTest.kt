/*
 * Parses UserInfo from JSON with a plain Gson. Checks how the role changes the way the balance
 * reads and whether is_premium counts. Also checks how setFieldsIfFieldIsNotEmpty merges an update
 * into a stored user.
 */
package com.briteno.android.app.common.domain.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UserInfoTest {

    private fun user(json: String) = Gson().fromJson(json, UserInfo::class.java)

    @Test
    fun roleDecidesHowTheBalanceReads() {
        val man = user("""{"id":1,"balance":150,"role":"men","is_premium":1}""")
        val woman = user("""{"id":2,"balance":10,"role":"woman","is_premium":1}""")

        // The man's balance of 150 reads as 2.5, which is 150 divided by 60.
        assertEquals(2.5f, man.balance)
        assertEquals("150", man.getBalanceString(1.5f))
        // The same factor of 1.5 gives "150" for the man and "15" for the woman, so the role picks
        // how the balance becomes text.
        assertEquals("15", woman.getBalanceString(1.5f))
        assertTrue(man.isPremium())
        // is_premium is 1 for both users, yet only the man counts as premium.
        assertFalse(woman.isPremium())
        assertTrue(woman.isWoman())
    }

    @Test
    fun mergeKeepsBalanceUnlessAskedAndWomanKeepsHerAvatar() {
        val stored = user("""{"id":2,"balance":40,"role":"girl","avatar":"old.png","nick":"Ann"}""")
        val update = user("""{"id":2,"balance":-1,"role":"girl","avatar":"new.png","email":"a@b.c"}""")

        // The update has a balance of -1, a new avatar and an email but no nick.
        val merged = stored.setFieldsIfFieldIsNotEmpty(update)
        assertEquals(40f, merged.balanceInSeconds)
        // For a girl, the stored avatar is kept even though the update brings a different one.
        assertEquals("old.png", merged.avatar)
        assertEquals("Ann", merged.nick)
        assertEquals("a@b.c", merged.email)
        // The email taken from the update is enough for the merged user to count as authorized.
        assertTrue(merged.isAuthorized())

        // With isWithBalance true, the update's -1 replaces the stored 40, even though it is
        // negative.
        assertEquals(-1f, stored.setFieldsIfFieldIsNotEmpty(update, isWithBalance = true).balanceInSeconds)
    }
}
