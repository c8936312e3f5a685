package com.syretro.core.data.sound

import android.media.ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD
import android.media.ToneGenerator.TONE_PROP_ACK
import android.media.ToneGenerator.TONE_PROP_BEEP
import android.media.ToneGenerator.TONE_PROP_BEEP2
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syretro.core.data.sound.GainzSoundManager as Sounds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToneGenerator

// Robolectric's AudioTrack takes no short[] samples, so play() fails and each sound falls back to
// its ToneGenerator tone, as written.
@RunWith(AndroidJUnit4::class)
class GainzSoundManagerTest {
    @Test
    fun eachSoundPlaysItsToneInTurnAndMutedOnesNothing() {
        val sounds = listOf(Sounds::playUrgentKitchenAlarm, Sounds::playNewOrderChime, Sounds::playOrderReadyBell, Sounds::playActionConfirmBeep)
        Sounds.isMuted = true
        try { sounds.forEach { it() } } finally { Sounds.isMuted = false }
        // Played in reverse: a muted sound that was queued anyway would come first and shift the list.
        sounds.reversed().forEach { it() }

        val end = System.currentTimeMillis() + 10_000
        while (ShadowToneGenerator.getPlayedTones().size < 4 && System.currentTimeMillis() < end) Thread.sleep(20)
        val expected = listOf(TONE_PROP_BEEP, TONE_PROP_ACK, TONE_PROP_BEEP2, TONE_CDMA_ALERT_CALL_GUARD)
        assertEquals(expected.map { it to 280L }, ShadowToneGenerator.getPlayedTones().take(4).map { it.type() to it.duration().toMillis() })
    }
}
