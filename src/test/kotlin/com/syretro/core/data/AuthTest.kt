/*
 * Checks AuthRepository against the stub backend built by Lib. A successful login stores the
 * session in the shared TokenManager. Every later request carries bearer, tenant and branch
 * headers taken from that session. Logout clears the session both locally and on the server, and
 * any 401 reply wipes whatever token is stored.
 */
package com.syretro.core.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syretro.core.data.repository.AuthRepository
import kotlinx.coroutines.flow.first
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AuthTest {
    @get:Rule val lib = Lib()

    @Test fun loginStoresTheSessionWhichEveryCallCarriesAndLogoutClears() = blocking {
        val sent = mutableListOf<Request>()
        // The network interceptor records each request as it goes out, so sent[0] is the login
        // call and sent[1] is the logout call.
        val auth = AuthRepository(
            lib.staffApi(lib.client.newBuilder().addNetworkInterceptor { sent += it.request(); it.proceed(it.request()) }.build()),
            lib.tokens)
        assertFalse(auth.isLoggedIn())
        auth.login("rider1", "ride-safe-42").getOrThrow()
        assertTrue(auth.isLoggedIn())
        // The seeded rider's admin id and branch id, both 1, come back below as the X-Tenant-Id
        // and X-Branch-ID header values.
        assertEquals(listOf(21, 1, 1), listOf(lib.tokens.staffId.first(), lib.tokens.adminId.first(), lib.tokens.branchId.first()))
        val token = auth.authToken.first()!!
        auth.logout().getOrThrow()
        // The login request goes out before any token exists, so it carries no Authorization
        // header.
        assertNull(sent[0].header("Authorization"))
        val h = sent[1].headers
        assertEquals(listOf("Bearer $token", "1", "1"), listOf(h["Authorization"], h["X-Tenant-Id"], h["X-Branch-ID"]))
        assertFalse(auth.isLoggedIn())
        // The server ended the session too.
        lib.tokens.saveToken(token, 1)
        assertEquals(401, lib.api.getMenu().code())
    }

    @Test fun aWrongPasswordShowsTheServersMessageAndA401ClearsTheStoredToken() = blocking {
        assertEquals("Invalid username or password", lib.auth.login("rider1", "nope").exceptionOrNull()?.message)
        assertFalse(lib.auth.isLoggedIn())
        // The server does not know this token, so it answers 401. After that authToken reads null,
        // which shows that the 401 handling cleared the store.
        lib.tokens.saveToken("stale", 1)
        assertEquals(401, lib.api.getMenu().code())
        assertNull(lib.auth.authToken.first())
    }
}
