/*
 * Wires the app's networking for Hilt at singleton scope: one OkHttpClient carrying
 * AuthInterceptor, one Retrofit built on that client that decodes JSON with kotlinx.serialization,
 * three API service interfaces created from that Retrofit, and repositories wrapping those
 * services. Data and construction run client to Retrofit to service to repository, so each
 * provider takes the one before it as a parameter and Hilt builds them in that order on first
 * request. StaffApiService is shared by four repositories, and OrderRepository also takes
 * TokenManager.
 */
package com.syretro.core.data.di

import com.syretro.core.data.AuthInterceptor
import com.syretro.core.data.TokenManager
import com.syretro.core.data.api.CustomerApiService
import com.syretro.core.data.api.DeliveryApiService
import com.syretro.core.data.api.StaffApiService
import com.syretro.core.data.repository.CustomerRepository
import com.syretro.core.data.repository.DeliveryRepository
import com.syretro.core.data.repository.FrontDeskRepository
import com.syretro.core.data.repository.KitchenRepository
import com.syretro.core.data.repository.MenuRepository
import com.syretro.core.data.repository.OrderRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The backend's address comes from the syretro.api.baseUrl setting; it must end with "/".
     */
    private val baseUrl: String
        get() = System.getProperty("syretro.api.baseUrl", "http://127.0.0.1:8080/")

    /**
     * AuthInterceptor is the only interceptor added, so every request sent through Retrofit passes
     * through it first.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .build()

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()

    @Provides
    @Singleton
    fun provideStaffApiService(retrofit: Retrofit): StaffApiService =
        retrofit.create(StaffApiService::class.java)

    @Provides
    @Singleton
    fun provideDeliveryApiService(retrofit: Retrofit): DeliveryApiService =
        retrofit.create(DeliveryApiService::class.java)

    @Provides
    @Singleton
    fun provideCustomerApiService(retrofit: Retrofit): CustomerApiService =
        retrofit.create(CustomerApiService::class.java)

    @Provides
    @Singleton
    fun provideDeliveryRepository(apiService: DeliveryApiService): DeliveryRepository =
        DeliveryRepository(apiService)

    @Provides
    @Singleton
    fun provideCustomerRepository(apiService: CustomerApiService): CustomerRepository =
        CustomerRepository(apiService)

    @Provides
    @Singleton
    fun provideKitchenRepository(apiService: StaffApiService): KitchenRepository =
        KitchenRepository(apiService)

    @Provides
    @Singleton
    fun provideFrontDeskRepository(apiService: StaffApiService): FrontDeskRepository =
        FrontDeskRepository(apiService)

    @Provides
    @Singleton
    fun provideMenuRepository(apiService: StaffApiService): MenuRepository =
        MenuRepository(apiService)

    /**
     * Unlike the other repositories, this one also needs TokenManager, which it takes from the
     * graph alongside the shared StaffApiService.
     */
    @Provides
    @Singleton
    fun provideOrderRepository(apiService: StaffApiService, tokenManager: TokenManager): OrderRepository =
        OrderRepository(apiService, tokenManager)
}
