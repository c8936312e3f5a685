// Stands in for the restaurant platform's backend REST server (JSON over HTTP), which can't be had:
// it is replaced for local runs and tests by this small server on 127.0.0.1. It serves only the
// endpoints the app's Retrofit services call (StaffApiService, DeliveryApiService), speaks the
// project's own DTOs, and keeps its state in memory, seeded from stubs/backend-seed.json.
package com.syretro.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.syretro.core.data.api.BaseResponse
import com.syretro.core.data.api.CreateGuestLogRequest
import com.syretro.core.data.api.CreateOrderRequest
import com.syretro.core.data.api.CreatePOApiRequest
import com.syretro.core.data.api.CreatePOResponse
import com.syretro.core.data.api.DeliveryBaseResponse
import com.syretro.core.data.api.GuestLog
import com.syretro.core.data.api.GuestLogListResponse
import com.syretro.core.data.api.GuestLogSingleResponse
import com.syretro.core.data.api.InventoryItemDto
import com.syretro.core.data.api.InventoryItemsResponse
import com.syretro.core.data.api.JobResponse
import com.syretro.core.data.api.LoginRequest
import com.syretro.core.data.api.LoginResponse
import com.syretro.core.data.api.NearbyJobsEnvelope
import com.syretro.core.data.api.OrderResponse
import com.syretro.core.data.api.POListApiResponse
import com.syretro.core.data.api.PurchaseOrderDto
import com.syretro.core.data.api.SeatGuestRequest
import com.syretro.core.data.api.StockAuditApiRequest
import com.syretro.core.data.api.StockAuditApiResponse
import com.syretro.core.data.api.StockAuditDataDto
import com.syretro.core.data.api.TableSettleRequest
import com.syretro.core.data.api.TrackingResponse
import com.syretro.core.data.models.KitchenTicket
import com.syretro.core.data.models.Menu
import com.syretro.core.data.models.Order
import com.syretro.core.data.models.OrderItem
import com.syretro.core.data.models.Staff
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDateTime
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** [seed] is the seed JSON text; by default the file stubs/backend-seed.json under the working directory. */
class BackendStub(seed: String = File("stubs/backend-seed.json").readText()) {

    private class Account(val staff: Staff, val password: String)
    private class Job(var job: JobResponse, val code: String, var status: String, var riderLat: Double?, var riderLon: Double?) {
        val bids = mutableMapOf<Int, Pair<Double, Int>>() // staff id -> (amount, minutes)
    }
    private class Call(val groups: List<String>, val query: Map<String, String>, val body: String, val token: String, private val who: Staff?) {
        val staff: Staff get() = who!!
        fun num(key: String): Double = requireNotNull(query[key]?.toDoubleOrNull()) { "Query parameter '$key' must be a number" }
        fun int(key: String): Int = requireNotNull(query[key]?.toIntOrNull()) { "Query parameter '$key' must be an integer" }
    }
    private class Reply(val code: Int, val body: String)
    private class Route(val method: String, val path: Regex, val handler: (Call) -> Reply)
    private class HttpError(val code: Int, message: String) : Exception(message)

    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val random = SecureRandom()
    private val tokens = mutableMapOf<String, Staff>()
    private val accounts: List<Account>
    private val jobs = LinkedHashMap<String, Job>()
    private val menu: List<Menu>
    private val tickets: MutableList<KitchenTicket>
    private val guests: MutableList<GuestLog>
    private val orders: MutableList<Order>
    private val stock: MutableList<InventoryItemDto>
    private val purchaseOrders: MutableList<PurchaseOrderDto>
    private var auditSeq = 2000
    private var server: HttpServer? = null
    private var port = 0
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        val root = json.parseToJsonElement(seed).jsonObject
        fun <T> list(key: String, s: KSerializer<T>) =
            root[key]?.let { json.decodeFromJsonElement(ListSerializer(s), it) }.orEmpty().toMutableList()
        fun str(o: JsonObject, key: String) = o[key]!!.jsonPrimitive.content
        accounts = root["staff"]!!.jsonArray.map { Account(json.decodeFromJsonElement(Staff.serializer(), it), str(it.jsonObject, "password")) }
        root["jobs"]!!.jsonArray.forEach {
            val o = it.jsonObject
            val job = json.decodeFromJsonElement(JobResponse.serializer(), it)
            jobs[job.id] = Job(job, str(o, "pickupCode"), str(o, "status"), o["riderLat"]?.jsonPrimitive?.doubleOrNull, o["riderLon"]?.jsonPrimitive?.doubleOrNull)
        }
        menu = list("menu", Menu.serializer())
        tickets = list("tickets", KitchenTicket.serializer())
        guests = list("guestLogs", GuestLog.serializer())
        orders = list("orders", Order.serializer())
        stock = list("inventory", InventoryItemDto.serializer())
        purchaseOrders = list("purchaseOrders", PurchaseOrderDto.serializer())
    }

    fun start(): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        port = s.address.port
        return port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Puts a job on the board (status "ready_for_pickup", no rider yet) with its pickup code. */
    fun addJob(job: JobResponse, pickupCode: String) = synchronized(this) {
        jobs[job.id] = Job(job, pickupCode, "ready_for_pickup", null, null)
    }

    // ── routes ──────────────────────────────────────────────────────────
    private val seg = "([^/]+)"
    private val stages = listOf("pending", "accepted", "preparing", "ready", "completed")
    private val ticketActions = mapOf("accept" to "accepted", "start" to "preparing", "ready" to "ready", "complete" to "completed")

    private val routes: List<Route> = listOf(
        route("POST v1/login") { c ->
            val req = decode<LoginRequest>(c.body)
            val acc = accounts.find { it.staff.username.equals(req.username.trim(), true) && it.password == req.password }
                ?: throw HttpError(401, "Invalid username or password")
            val token = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }
            tokens[token] = acc.staff
            ok(LoginResponse("success", token, "Login successful", acc.staff))
        },
        route("POST v1/logout") { c ->
            tokens.remove(c.token)
            ok(BaseResponse("success", "Logged out"))
        },
        route("GET v1/rider/jobs/nearby") { c ->
            val lat = c.num("lat"); val lon = c.num("lon"); val radius = c.num("radius")
            val near = jobs.values.map { it.job to km(lat, lon, it.job.pickupLat, it.job.pickupLon) }
                .filter { it.second <= radius }.sortedBy { it.second }.map { it.first }
            ok(NearbyJobsEnvelope(success = true, jobs = near))
        },
        route("POST v1/rider/orders/$seg/bid") { c ->
            val job = job(c.groups[0])
            val amount = c.num("amount"); val minutes = c.int("minutes")
            require(amount > 0 && minutes > 0) { "amount and minutes must be positive" }
            if (job.status == "picked_up") throw HttpError(409, "Job ${job.job.id} is already picked up")
            job.bids[c.staff.id] = amount to minutes
            ok(DeliveryBaseResponse(true, "Bid of $amount for job ${job.job.id} recorded ($minutes min)"))
        },
        route("GET v1/delivery/tracking/$seg") { c ->
            val job = job(c.groups[0])
            ok(TrackingResponse(job.job.id, job.status, job.riderLat, job.riderLon))
        },
        route("POST v1/rider/orders/$seg/verify-pickup") { c ->
            val job = job(c.groups[0])
            val code = requireNotNull(c.query["code"]) { "Query parameter 'code' is required" }
            if (code.trim() != job.code) {
                ok(DeliveryBaseResponse(false, "Invalid pickup code"))
            } else {
                job.status = "picked_up"
                job.riderLat = job.job.pickupLat; job.riderLon = job.job.pickupLon
                ok(DeliveryBaseResponse(true, "Pickup verified for job ${job.job.id}"))
            }
        },
        route("GET v1/menu") { ok(menu) },
        route("GET v1/guest-logs") { ok(GuestLogListResponse(guests.filter { it.status == "waiting" })) },
        route("POST v1/guest-logs") { c ->
            val r = decode<CreateGuestLogRequest>(c.body)
            require(r.guest_name.isNotBlank() && r.party_size > 0) { "guest_name and a positive party_size are required" }
            val g = GuestLog(
                id = (guests.maxOfOrNull { it.id } ?: 0) + 1, guest_name = r.guest_name.trim(), phone = r.phone,
                party_size = r.party_size, estimated_wait_minutes = r.estimated_wait_minutes, notes = r.notes, created_at = now()
            )
            guests += g
            ok(GuestLogSingleResponse(g), 201)
        },
        route("PATCH v1/guest-logs/$seg/seat") { c ->
            val i = guests.indexOrThrow("Guest log") { it.id == c.groups[0].toIntOrNull() }
            val r = decode<SeatGuestRequest>(c.body)
            if (guests[i].status != "waiting") throw HttpError(409, "Guest is already ${guests[i].status}")
            guests[i] = guests[i].copy(status = "seated", table_id = r.table_id)
            ok(BaseResponse("success", "${guests[i].guest_name} seated at table ${r.table_id}"))
        },
        route("GET v1/orders") { c ->
            val status = c.query["status_id"]?.toIntOrNull(); val table = c.query["table_id"]?.toIntOrNull()
            val page = (c.query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
            ok(orders.filter { (status == null || it.status_id == status) && (table == null || it.table_id == table) }
                .sortedByDescending { it.id }.drop((page - 1) * 20).take(20))
        },
        route("POST v1/orders") { c ->
            val r = decode<CreateOrderRequest>(c.body)
            require(r.items.isNotEmpty() && r.items.all { it.quantity > 0 && it.price >= 0 }) { "items must be non-empty, with positive quantities" }
            val orderId = (orders.maxOfOrNull { it.id } ?: 1000) + 1
            val items = r.items.mapIndexed { n, it ->
                val m = menu.find { m -> m.id == it.menu_item_id }
                val name = listOfNotNull(m?.name ?: "Item ${it.menu_item_id}", m?.variants?.find { v -> v.id == it.variant_id }?.name).joinToString(" - ")
                // price is the unit price the till computed (variant or full price, plus modifiers)
                OrderItem(n + 1, orderId, it.menu_item_id, it.variant_id, name, it.quantity, null, it.price, round2(it.price * it.quantity), it.special_instructions)
            }
            val sub = round2(items.sumOf { it.total_price })
            val discount = round2((r.discount_amount ?: (sub * (r.discount_percentage ?: 0.0) / 100)).coerceIn(0.0, sub))
            val paid = r.settle_now == true
            val order = Order(
                id = orderId, invoice_no = "INV-$orderId", total_amount = round2(sub - discount),
                status_id = if (paid) 4 else 1, status = if (paid) "completed" else "pending", payment_status = if (paid) "paid" else "pending",
                order_type = r.order_type, payment_method = r.payment_method, table_id = r.table_id, table_number = r.table_id?.let { "T$it" },
                customer_id = r.customer_id, discount_amount = discount, sub_total_amount = sub, kitchen_status = "pending",
                special_instructions = r.special_instructions, branch_id = r.branch_id, admin_id = c.staff.admin_id,
                items = items, created_at = now(), updated_at = now()
            )
            orders += order
            ok(OrderResponse("success", order), 201)
        },
        route("POST v1/tables/settle") { c ->
            val r = decode<TableSettleRequest>(c.body)
            require(r.table_id != null || r.order_id != null) { "table_id or order_id is required" }
            val open = orders.indices.filter { i ->
                val o = orders[i]
                o.payment_status != "paid" && (o.id == r.order_id || (r.table_id != null && o.table_id == r.table_id))
            }
            // A table with nothing left open (its last order was paid as it was sent) settles as is
            if (r.order_id != null) orders.indexOrThrow("Order") { it.id == r.order_id }
            open.forEach { i ->
                orders[i] = orders[i].copy(payment_status = "paid", status_id = 4, status = "completed",
                    payment_method = r.payment_method ?: orders[i].payment_method, updated_at = now())
            }
            ok(BaseResponse("success", "Settled ${open.size} order(s), total ${round2(open.sumOf { orders[it].total_amount })}"))
        },
        route("GET v1/kitchen/stations/$seg/tickets") { c ->
            val station = requireNotNull(c.groups[0].toIntOrNull()) { "station must be an integer" }
            ok(tickets.filter { it.kitchen_station_id == station && it.status != "completed" })
        },
        route("POST v1/kitchen/tickets/$seg/(accept|start|ready|complete)") { c ->
            if (c.groups[1] == "accept") c.int("chef_id")
            val i = tickets.indexOrThrow("Ticket") { it.id == c.groups[0].toIntOrNull() }
            val target = ticketActions.getValue(c.groups[1])
            val from = tickets[i].status
            if (stages.indexOf(target) <= stages.indexOf(from)) throw HttpError(409, "Ticket ${tickets[i].ticket_number} is already $from")
            tickets[i] = tickets[i].copy(status = target)
            ok(BaseResponse("success", "Ticket ${tickets[i].ticket_number} is now $target"))
        },
        route("GET v1/inventory/items") {
            ok(InventoryItemsResponse("success", stock.map { it.copy(par_health = if (it.current_stock < it.par_level) "Low" else "Healthy") }))
        },
        route("POST v1/inventory/audit") { c ->
            val r = decode<StockAuditApiRequest>(c.body)
            require(r.physical_stock >= 0) { "physical_stock must not be negative" }
            val i = stock.indexOrThrow("Inventory item") { it.id == r.item_id }
            val item = stock[i]
            val variance = round2(r.physical_stock - item.current_stock)
            stock[i] = item.copy(current_stock = r.physical_stock)
            ok(StockAuditApiResponse("success", "Audit recorded", StockAuditDataDto(
                "AUD-${++auditSeq}", item.id, item.name, item.current_stock, r.physical_stock, variance, item.unit,
                round2(variance * item.unit_cost), r.reason ?: "Routine Daily Shift Audit", now(), c.staff.name
            )))
        },
        route("GET v1/purchase-orders") { ok(POListApiResponse("success", purchaseOrders.sortedByDescending { it.id ?: 0 })) },
        route("POST v1/purchase-orders") { c ->
            val r = decode<CreatePOApiRequest>(c.body)
            require(r.vendor_name.isNotBlank() && r.items.isNotEmpty() && r.items.all { it.quantity > 0 && it.unit_cost >= 0 }) {
                "vendor_name and items with positive quantities are required"
            }
            val poId = (purchaseOrders.maxOfOrNull { it.id ?: 0 } ?: 0) + 1
            val po = PurchaseOrderDto(
                poId, "PO-%04d".format(poId), r.vendor_name, r.vendor_phone, round2(r.items.sumOf { it.quantity * it.unit_cost }),
                r.expected_delivery_date ?: "Tomorrow", "Dispatched", now(), r.notes, r.items
            )
            purchaseOrders += po
            ok(CreatePOResponse("success", "Purchase order ${po.po_id} created", po), 201)
        },
        // {id} is the database id or the digits of the PO number (as InventoryRepository sends it)
        route("PATCH v1/purchase-orders/$seg/receive") { c ->
            val pid = c.groups[0].toIntOrNull()
            val i = purchaseOrders.indexOrThrow("Purchase order") { it.id == pid || it.po_id.filter(Char::isDigit).toIntOrNull() == pid }
            val po = purchaseOrders[i]
            if (po.status == "Received") throw HttpError(409, "${po.po_id} was already received")
            po.items.forEach { line ->
                val k = stock.indexOfFirst { it.id == line.item_id || it.name.equals(line.item_name, true) }
                if (k >= 0) stock[k] = stock[k].copy(current_stock = stock[k].current_stock + line.quantity, last_restocked = "Inwarded via ${po.po_id}")
            }
            purchaseOrders[i] = po.copy(status = "Received")
            ok(BaseResponse("success", "${po.po_id} received into stock"))
        },
    )

    private fun route(key: String, handler: (Call) -> Reply) = key.split(" ", limit = 2).let { Route(it[0], Regex(it[1]), handler) }

    // ── plumbing ────────────────────────────────────────────────────────
    private fun handle(ex: HttpExchange) {
        val reply = try {
            synchronized(this) { dispatch(ex) }
        } catch (e: HttpError) {
            fail(e.code, e.message!!)
        } catch (e: SerializationException) {
            fail(400, "Malformed request body: ${e.message}")
        } catch (e: IllegalArgumentException) {
            fail(400, e.message ?: "Bad request")
        } catch (e: Exception) {
            fail(500, e.toString())
        }
        val bytes = reply.body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(reply.code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(ex: HttpExchange): Reply {
        val path = ex.requestURI.path.trim('/')
        val hits = routes.mapNotNull { r -> r.path.matchEntire(path)?.let { r to it } }
        if (hits.isEmpty()) throw HttpError(404, "No such endpoint: /$path")
        val (route, match) = hits.find { it.first.method == ex.requestMethod }
            ?: throw HttpError(405, "${ex.requestMethod} is not allowed on /$path")
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim().orEmpty()
        val staff = tokens[token]
        if (staff == null && path != "v1/login") throw HttpError(401, "Unauthenticated: missing or invalid bearer token")
        val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val kv = it.split("=", limit = 2).map { p -> URLDecoder.decode(p, Charsets.UTF_8) }
            kv[0] to kv.getOrElse(1) { "" }
        }
        val body = ex.requestBody.readBytes().decodeToString()
        return route.handler(Call(match.groupValues.drop(1), query, body, token, staff))
    }

    private inline fun <reified T> decode(body: String): T = json.decodeFromString(body)
    private inline fun <reified T> ok(value: T, code: Int = 200) = Reply(code, json.encodeToString(value))
    private fun fail(code: Int, message: String) =
        Reply(code, buildJsonObject { put("status", "error"); put("success", false); put("message", message) }.toString())

    private fun job(id: String) = jobs[id] ?: throw HttpError(404, "Job $id not found")
    private fun <T> List<T>.indexOrThrow(what: String, p: (T) -> Boolean) =
        indexOfFirst(p).also { if (it < 0) throw HttpError(404, "$what not found") }
    private fun now() = LocalDateTime.now().withNano(0).toString()
    private fun round2(x: Double) = (x * 100).roundToLong() / 100.0

    /** Great-circle distance in km (haversine, mean Earth radius). */
    private fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val a = sin(Math.toRadians(lat2 - lat1) / 2).pow(2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(Math.toRadians(lon2 - lon1) / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }
}
