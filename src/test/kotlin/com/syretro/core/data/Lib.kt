/*
 * Builds the data layer for tests. Each Lib starts a BackendStub from seed JSON, points the
 * base-URL system property at it and clears the shared TokenManager. It then builds the OkHttp
 * client, the API services and the repositories through the NetworkModule factory methods. The
 * client and services are declared after the init block, so they are created once the property
 * already names the stub's URL. As a JUnit rule, Lib stops the stub and restores the previous
 * property after each test; a test that creates its own Lib closes it with use.
 */
package com.syretro.core.data

import androidx.test.core.app.ApplicationProvider
import com.syretro.core.data.di.NetworkModule_ProvideDeliveryApiServiceFactory
import com.syretro.core.data.di.NetworkModule_ProvideDeliveryRepositoryFactory
import com.syretro.core.data.di.NetworkModule_ProvideFrontDeskRepositoryFactory
import com.syretro.core.data.di.NetworkModule_ProvideKitchenRepositoryFactory
import com.syretro.core.data.di.NetworkModule_ProvideMenuRepositoryFactory
import com.syretro.core.data.di.NetworkModule_ProvideOkHttpClientFactory
import com.syretro.core.data.di.NetworkModule_ProvideOrderRepositoryFactory
import com.syretro.core.data.di.NetworkModule_ProvideRetrofitFactory
import com.syretro.core.data.di.NetworkModule_ProvideStaffApiServiceFactory
import com.syretro.core.data.repository.AuthRepository
import com.syretro.core.data.repository.InventoryRepository
import com.syretro.stubs.BackendStub
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource

/**
 * The library wired the way the generated DI graph wires it, against a fresh backend stand-in
 * (seeded with [seed]). The token store is one per process, so it is cleared first.
 */
class Lib(seed: String = File("stubs/backend-seed.json").readText()) : ExternalResource(), AutoCloseable {
    /**
     * This is read before init overwrites the property, so close can restore the earlier value or
     * its absence.
     */
    private val baseUrl: String? = System.getProperty(URL)
    val stub = BackendStub(seed).apply { start() }
    val tokens = TokenManager(ApplicationProvider.getApplicationContext())
    init {
        System.setProperty(URL, stub.baseUrl)
        // runBlocking is needed because deleteToken suspends and an init block cannot.
        runBlocking { tokens.deleteToken() }
    }
    val client: OkHttpClient = NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(AuthInterceptor(tokens))
    /**
     * api and auth share the client that carries AuthInterceptor, so their calls pick up whatever
     * session tokens holds.
     */
    val api = staffApi(client)
    val auth = AuthRepository(api, tokens)
    /**
     * Delivery gets its own API service on a second Retrofit built over the same client; the other
     * repositories reuse api. Every repository is lazy, so a test builds only the ones it touches.
     */
    val delivery by lazy {
        NetworkModule_ProvideDeliveryRepositoryFactory.provideDeliveryRepository(
            NetworkModule_ProvideDeliveryApiServiceFactory.provideDeliveryApiService(
                NetworkModule_ProvideRetrofitFactory.provideRetrofit(client)))
    }
    val kitchen by lazy { NetworkModule_ProvideKitchenRepositoryFactory.provideKitchenRepository(api) }
    val frontDesk by lazy { NetworkModule_ProvideFrontDeskRepositoryFactory.provideFrontDeskRepository(api) }
    val menu by lazy { NetworkModule_ProvideMenuRepositoryFactory.provideMenuRepository(api) }
    /**
     * The order repository also takes tokens, unlike the other repositories built from api alone.
     */
    val orders by lazy { NetworkModule_ProvideOrderRepositoryFactory.provideOrderRepository(api, tokens) }
    val inventory by lazy { InventoryRepository(api) }

    /**
     * Lets a test wrap a differently configured client, as AuthTest does with a recording
     * interceptor.
     */
    fun staffApi(client: OkHttpClient) = NetworkModule_ProvideStaffApiServiceFactory.provideStaffApiService(
        NetworkModule_ProvideRetrofitFactory.provideRetrofit(client))

    fun login(user: String = "manager1", password: String = "manage-safe-42") =
        runBlocking { auth.login(user, password).getOrThrow() }

    override fun after() = close()
    override fun close() {
        stub.stop()
        // Restores the property as it was captured, and clears it if it was unset before.
        if (baseUrl == null) System.clearProperty(URL) else System.setProperty(URL, baseUrl)
    }

    companion object {
        private const val URL = "syretro.api.baseUrl"

        /** The stand-in's seed with the given top-level keys replaced by JSON text. */
        fun seed(vararg parts: Pair<String, String>): String {
            val root = Json.parseToJsonElement(File("stubs/backend-seed.json").readText()).jsonObject
            // Map plus lets the later pairs win, so each part replaces the same-named top-level
            // key. Each value is parsed, so it must be valid JSON text.
            return JsonObject(root + parts.map { it.first to Json.parseToJsonElement(it.second) }).toString()
        }
    }
}

/**
 * Runs a suspending test body on the calling thread and returns Unit, so test functions written as
 * = blocking { } keep the return type JUnit requires.
 */
fun blocking(block: suspend CoroutineScope.() -> Unit) = runBlocking(block = block)
