/*
 * Stores one boolean in private SharedPreferences. Nothing here clears it, so once set it stays
 * true, and a read with no stored value gives false.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.content.Context

/**
 * Keeps the request to open the test suite across app restarts.
 */
internal object LevelPlayAdapterPrefs {

    private const val PREFS_NAME = "xmediator_levelplay_adapter"
    private const val TEST_SUITE_FLAG = "test_suite_flag"

    fun setTestSuiteFlag(context: Context) {
        // apply writes to disk in the background, but the next read in this process already sees
        // true.
        prefs(context).edit().putBoolean(TEST_SUITE_FLAG, true).apply()
    }

    fun isTestSuiteFlagSet(context: Context): Boolean = prefs(context).getBoolean(TEST_SUITE_FLAG, false)

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
