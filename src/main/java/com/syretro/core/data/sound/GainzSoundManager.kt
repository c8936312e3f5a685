/*
 * Synthesizes note sequences into 16-bit mono PCM and plays them through a static AudioTrack, one
 * public method per cue. Each cue checks the mute flag, then passes its notes, audio usage and
 * fallback tone to playSequence, which queues work on one background thread. That thread builds
 * the whole clip, plays it, waits for it to finish and releases the track; if anything throws, a
 * ToneGenerator beep plays instead.
 */
package com.syretro.core.data.sound

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.ToneGenerator
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.sin

object GainzSoundManager {
    /**
     * Read only when a cue is requested, so cues already queued still play after muting.
     */
    @Volatile
    var isMuted: Boolean = false

    /**
     * One worker runs each sequence to completion, so cues play in order without overlapping.
     */
    private val audioExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    fun playUrgentKitchenAlarm() {
        if (isMuted) return
        playSequence(
            notes = listOf(
                Note(880.0, 170, pauseMs = 45),
                Note(660.0, 170, pauseMs = 80),
                Note(880.0, 170, pauseMs = 45),
                Note(660.0, 220, pauseMs = 40)
            ),
            usage = AudioAttributes.USAGE_ALARM,
            fallbackTone = ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD
        )
    }

    fun playNewOrderChime() {
        if (isMuted) return
        playSequence(
            notes = listOf(
                Note(523.25, 110, pauseMs = 25),
                Note(659.25, 110, pauseMs = 25),
                Note(783.99, 110, pauseMs = 25),
                Note(1046.50, 240, pauseMs = 30)
            ),
            usage = AudioAttributes.USAGE_MEDIA,
            fallbackTone = ToneGenerator.TONE_PROP_BEEP2
        )
    }

    fun playOrderReadyBell() {
        if (isMuted) return
        playSequence(
            notes = listOf(
                Note(987.77, 160, pauseMs = 40),
                Note(1318.51, 300, pauseMs = 30)
            ),
            usage = AudioAttributes.USAGE_NOTIFICATION_EVENT,
            fallbackTone = ToneGenerator.TONE_PROP_ACK
        )
    }

    fun playActionConfirmBeep() {
        if (isMuted) return
        playSequence(
            notes = listOf(
                Note(740.0, 70, pauseMs = 20),
                Note(987.77, 110, pauseMs = 10)
            ),
            usage = AudioAttributes.USAGE_MEDIA,
            fallbackTone = ToneGenerator.TONE_PROP_BEEP
        )
    }

    private fun playSequence(
        notes: List<Note>,
        usage: Int,
        fallbackTone: Int
    ) {
        audioExecutor.execute {
            val sampleRate = 44100
            var audioTrack: AudioTrack? = null
            try {
                // Pauses count toward the clip, e.g. the confirm beep is 70+20+110+10 = 210 ms, or
                // 44100*210/1000 = 9261 samples.
                val totalDurationMs = notes.sumOf { it.durationMs + it.pauseMs }
                val totalSamples = (sampleRate * totalDurationMs / 1000)
                val samples = ShortArray(totalSamples)
                var cursor = 0

                for (note in notes) {
                    val noteSamples = (sampleRate * note.durationMs / 1000)
                    // Fixed ramp lengths: about 12 ms attack and 28 ms release at 44100 Hz.
                    val attackSamples = 529
                    val releaseSamples = 1234
                    // A 70 ms note has 3087 samples, so its release starts after sample 1853;
                    // coerceIn keeps notes shorter than the release within 0..1.
                    val sustainEnd = noteSamples - releaseSamples

                    for (i in 0 until noteSamples) {
                        if (cursor >= totalSamples) break
                        val envelope = when {
                            i < attackSamples -> i / attackSamples.coerceAtLeast(1).toDouble()
                            i > sustainEnd -> (noteSamples - i) / releaseSamples.coerceAtLeast(1).toDouble()
                            else -> 1.0
                        }.coerceIn(0.0, 1.0)
                        // Time restarts at each note, so every note begins at phase zero.
                        val t = i / sampleRate.toDouble()
                        val fundamental = sin(2.0 * Math.PI * note.freqHz * t)
                        // Small harmonic layer for a richer, arcade-like tone.
                        val harmonic = sin(2.0 * Math.PI * (note.freqHz * 2.0) * t)
                        val mixed = (0.78 * fundamental + 0.22 * harmonic) * envelope
                        // The mix weights sum to 1.0 and the 0.85 scale keeps peaks below
                        // Short.MAX_VALUE, so the conversion never wraps.
                        samples[cursor++] = (mixed * Short.MAX_VALUE * 0.85).toInt().toShort()
                    }

                    // Pauses only advance the cursor; the zeroed array leaves silence there.
                    repeat((sampleRate * note.pauseMs / 1000)) {
                        if (cursor < totalSamples) cursor++
                    }
                }

                val minSize = AudioTrack.getMinBufferSize(
                    sampleRate,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
                )
                // Two bytes per sample; a static track must hold the whole clip.
                val bufferSize = max(minSize, samples.size * 2)
                val track = AudioTrack.Builder()
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(usage)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                    .setAudioFormat(
                        AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(sampleRate)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build()
                    )
                    .setBufferSizeInBytes(bufferSize)
                    .setTransferMode(AudioTrack.MODE_STATIC)
                    .build()
                audioTrack = track

                track.write(samples, 0, samples.size)
                track.play()
                // Keeps the worker busy until the clip ends plus 90 ms, so stop and release do not
                // cut it off.
                Thread.sleep((totalDurationMs + 90).toLong())
            } catch (playbackError: Throwable) {
                // Fall back to a system tone when AudioTrack playback fails.
                var toneGenerator: ToneGenerator? = null
                try {
                    // Used after any Throwable; always the alarm stream at volume 95, whatever the
                    // cue's usage, with a 300 ms wait for the 280 ms tone.
                    val generator = ToneGenerator(AudioManager.STREAM_ALARM, 95)
                    toneGenerator = generator
                    generator.startTone(fallbackTone, 280)
                    Thread.sleep(300)
                } catch (toneError: Throwable) {
                } finally {
                    runCatching { toneGenerator?.release() }
                }
            } finally {
                // Each cleanup call is wrapped so a failing stop still lets release run.
                runCatching { audioTrack?.stop() }
                runCatching { audioTrack?.release() }
            }
        }
    }

    /**
     * Pause is silence after the note, 35 ms when omitted.
     */
    data class Note(
        val freqHz: Double,
        val durationMs: Int,
        val pauseMs: Int = 35
    )
}
