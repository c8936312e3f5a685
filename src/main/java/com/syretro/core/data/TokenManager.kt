package com.syretro.core.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A single instance backs the login session; all six properties read the same context.dataStore,
 * so a write by saveToken or deleteToken reaches every flow.
 */
@Singleton
class TokenManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Every key is a string key, so the three ids are stored as decimal text and parsed back on
     * read.
     */
    companion object {
        private val AUTH_TOKEN = stringPreferencesKey("auth_token")
        private val BRANCH_ID = stringPreferencesKey("branch_id")
        private val ADMIN_ID = stringPreferencesKey("admin_id")
        private val STAFF_ID = stringPreferencesKey("staff_id")
        private val STAFF_NAME = stringPreferencesKey("staff_name")
        private val STAFF_TYPE = stringPreferencesKey("staff_type")
    }

    /**
     * Each flow maps the whole preferences snapshot, so it can emit again when any stored key
     * changes, not only its own; it gives null while the key is absent.
     */
    val authToken: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[AUTH_TOKEN]
    }

    /**
     * toIntOrNull turns a missing or non-numeric value into null instead of throwing; "12" becomes
     * 12.
     */
    val branchId: Flow<Int?> = context.dataStore.data.map { preferences ->
        preferences[BRANCH_ID]?.toIntOrNull()
    }

    val adminId: Flow<Int?> = context.dataStore.data.map { preferences ->
        preferences[ADMIN_ID]?.toIntOrNull()
    }

    val staffId: Flow<Int?> = context.dataStore.data.map { preferences ->
        preferences[STAFF_ID]?.toIntOrNull()
    }

    val staffName: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[STAFF_NAME]
    }

    val staffType: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[STAFF_TYPE]
    }

    /**
     * Writes all six keys in one edit, so a collector never sees a new token paired with an old
     * branch. Omitted arguments overwrite earlier values with the defaults: saveToken("t", 5)
     * stores branch "5", admin "1", staff "1", name "" and type "waiter".
     */
    suspend fun saveToken(
        token: String, 
        branchId: Int,
        adminId: Int = 1,
        staffId: Int = 1,
        staffName: String = "",
        staffType: String = "waiter"
    ) {
        context.dataStore.edit { preferences ->
            preferences[AUTH_TOKEN] = token
            preferences[BRANCH_ID] = branchId.toString()
            preferences[ADMIN_ID] = adminId.toString()
            preferences[STAFF_ID] = staffId.toString()
            preferences[STAFF_NAME] = staffName
            preferences[STAFF_TYPE] = staffType
        }
    }

    /**
     * Removes the same six keys in one edit, after which every flow emits null.
     */
    suspend fun deleteToken() {
        context.dataStore.edit { preferences ->
            preferences.remove(AUTH_TOKEN)
            preferences.remove(BRANCH_ID)
            preferences.remove(ADMIN_ID)
            preferences.remove(STAFF_ID)
            preferences.remove(STAFF_NAME)
            preferences.remove(STAFF_TYPE)
        }
    }
}
