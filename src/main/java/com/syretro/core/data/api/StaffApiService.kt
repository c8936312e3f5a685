package com.syretro.core.data.api

import com.syretro.core.data.models.KitchenTicket
import com.syretro.core.data.models.Menu
import com.syretro.core.data.models.Order
import com.syretro.core.data.models.Table

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

// ══════════════════════════════════════════════════════════════════════
// STAFF API SERVICE INTERFACE
// ══════════════════════════════════════════════════════════════════════

/**
 * Retrofit API Service for the staff apps.
 *
 * All functions are `suspend` and return Retrofit `Response<T>` so that callers
 * can check `response.isSuccessful` and handle HTTP errors explicitly.
 */
interface StaffApiService {

    // ─────────────────────────────────────────────────────────────────
    // AUTH
    // ─────────────────────────────────────────────────────────────────

    /**
     * POST v1/login
     *
     * Authenticate a staff member.
     */
    @POST("v1/login")
    suspend fun login(
        @Body request: LoginRequest,
    ): Response<LoginResponse>

    /**
     * POST v1/logout
     *
     * Log the current staff member out.
     */
    @POST("v1/logout")
    suspend fun logout(): Response<BaseResponse>


    // ─────────────────────────────────────────────────────────────────
    // LOOKUPS
    // ─────────────────────────────────────────────────────────────────

    /**
     * GET v1/menu
     *
     * Fetch the menu items.
     */
    @GET("v1/menu")
    suspend fun getMenu(): Response<List<Menu>>


    // ─────────────────────────────────────────────────────────────────
    // GUEST LOGS
    // ─────────────────────────────────────────────────────────────────

    /**
     * POST v1/guest-logs
     *
     * Add a guest to the waitlist.
     */
    @POST("v1/guest-logs")
    suspend fun createGuestLog(
        @Body request: CreateGuestLogRequest,
    ): Response<GuestLogSingleResponse>


    /**
     * GET v1/guest-logs
     *
     * Returns the guest waitlist.
     */
    @GET("v1/guest-logs")
    suspend fun getGuestLogs(): Response<GuestLogListResponse>


    /**
     * PATCH v1/guest-logs/{id}/seat
     *
     * Seat a waiting guest at a table.
     */
    @PATCH("v1/guest-logs/{id}/seat")
    suspend fun seatGuest(
        @Path("id") id: Int,
        @Body request: SeatGuestRequest,
    ): Response<BaseResponse>


    // ─────────────────────────────────────────────────────────────────
    // ORDERS
    // ─────────────────────────────────────────────────────────────────

    /**
     * GET v1/orders
     *
     * Paginated order feed. Optional status and table filters.
     */
    @GET("v1/orders")
    suspend fun getOrders(
        @Query("status_id")  statusId: Int? = null,
        @Query("table_id")   tableId: Int? = null,
        @Query("page")       page: Int = 1,
    ): Response<List<Order>>


    /**
     * GET v1/orders/{id}
     *
     * Fetch a single order.
     */
    @GET("v1/orders/{id}")
    suspend fun getOrder(
        @Path("id") id: Int,
    ): Response<Order>


    /**
     * POST v1/orders
     *
     * Create a new order.
     */
    @POST("v1/orders")
    suspend fun createOrder(
        @Body request: CreateOrderRequest,
    ): Response<OrderResponse>


    /**
     * PATCH v1/orders/{id}/status
     *
     * Transition an order to a new status.
     */
    @PATCH("v1/orders/{id}/status")
    suspend fun updateOrderStatus(
        @Path("id") id: Int,
        @Body request: UpdateOrderStatusRequest,
    ): Response<Order>


    // ─────────────────────────────────────────────────────────────────
    // KITCHEN DISPLAY (KDS)
    // ─────────────────────────────────────────────────────────────────

    /**
     * GET v1/kitchen/stations/{station}/tickets
     *
     * Fetch the kitchen tickets for a KDS station.
     */
    @GET("v1/kitchen/stations/{station}/tickets")
    suspend fun getStationTickets(
        @Path("station") stationId: Int,
    ): Response<List<KitchenTicket>>


    /**
     * POST v1/kitchen/tickets/{ticket}/accept
     *
     * Chef accepts the ticket.
     */
    @POST("v1/kitchen/tickets/{ticket}/accept")
    suspend fun acceptTicket(
        @Path("ticket") ticketId: Int,
        @Query("chef_id") chefId: Int,
    ): Response<BaseResponse>


    /**
     * POST v1/kitchen/tickets/{ticket}/start
     *
     * Chef starts preparing the items.
     */
    @POST("v1/kitchen/tickets/{ticket}/start")
    suspend fun startPreparation(
        @Path("ticket") ticketId: Int,
    ): Response<BaseResponse>


    /**
     * POST v1/kitchen/tickets/{ticket}/ready
     *
     * Marks the ticket as ready.
     */
    @POST("v1/kitchen/tickets/{ticket}/ready")
    suspend fun markReady(
        @Path("ticket") ticketId: Int,
    ): Response<BaseResponse>


    /**
     * POST v1/kitchen/tickets/{ticket}/complete
     *
     * Marks the ticket as completed.
     */
    @POST("v1/kitchen/tickets/{ticket}/complete")
    suspend fun completeTicket(
        @Path("ticket") ticketId: Int,
    ): Response<BaseResponse>


    // ─────────────────────────────────────────────────────────────────
    // TABLES
    // ─────────────────────────────────────────────────────────────────

    /**
     * GET v1/tables
     *
     * State of all dining tables.
     */
    @GET("v1/tables")
    suspend fun getTables(): Response<List<Table>>

    /**
     * POST v1/tables/transfer
     *
     * Transfers a table.
     */
    @POST("v1/tables/transfer")
    suspend fun transferTable(
        @Body request: TableTransferRequest,
    ): Response<BaseResponse>

    /**
     * POST v1/tables/merge
     *
     * Merges tables.
     */
    @POST("v1/tables/merge")
    suspend fun mergeTables(
        @Body request: TableMergeRequest,
    ): Response<BaseResponse>

    /**
     * POST v1/tables/settle
     *
     * Settles the bill for a table.
     */
    @POST("v1/tables/settle")
    suspend fun settleBill(
        @Body request: TableSettleRequest,
    ): Response<BaseResponse>


    // ─────────────────────────────────────────────────────────────────
    // LOGISTICS
    // ─────────────────────────────────────────────────────────────────

    /**
     * GET v1/inventory/items
     *
     * Fetches the inventory items.
     */
    @GET("v1/inventory/items")
    suspend fun getInventoryItems(): Response<InventoryItemsResponse>

    /**
     * GET v1/purchase-orders
     *
     * Fetches the purchase orders.
     */
    @GET("v1/purchase-orders")
    suspend fun getPurchaseOrders(): Response<POListApiResponse>

    /**
     * POST v1/purchase-orders
     *
     * Creates a purchase order.
     */
    @POST("v1/purchase-orders")
    suspend fun createPurchaseOrder(
        @Body request: CreatePOApiRequest,
    ): Response<CreatePOResponse>

    /**
     * PATCH v1/purchase-orders/{id}/receive
     *
     * Marks a purchase order as received.
     */
    @PATCH("v1/purchase-orders/{id}/receive")
    suspend fun receivePurchaseOrder(
        @Path("id") id: Int,
    ): Response<BaseResponse>

    /**
     * POST v1/inventory/audit
     *
     * Records a physical stock audit.
     */
    @POST("v1/inventory/audit")
    suspend fun recordStockAudit(
        @Body request: StockAuditApiRequest,
    ): Response<StockAuditApiResponse>

    /**
     * GET v1/inventory/audits
     *
     * Fetches the history of stock audits.
     */
    @GET("v1/inventory/audits")
    suspend fun getStockAudits(): Response<StockAuditLogsApiResponse>


    // ─────────────────────────────────────────────────────────────────
    // MENU AVAILABILITY
    // ─────────────────────────────────────────────────────────────────

    /**
     * PATCH v1/menu/{id}/availability
     *
     * Updates the availability of a menu item.
     */
    @PATCH("v1/menu/{id}/availability")
    suspend fun updateMenuAvailability(
        @Path("id") id: Int,
        @Body request: MenuAvailabilityRequest,
    ): Response<BaseResponse>
    /**
     * GET v1/notifications
     *
     * Fetch the notifications.
     */
    @GET("v1/notifications")
    suspend fun getNotifications(): Response<List<NotificationDto>>
}
