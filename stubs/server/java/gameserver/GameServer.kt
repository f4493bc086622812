/*
 * Stand-in for the app's game server, which cannot be had here (a game's server is not rebuilt).
 * One MockWebServer on 127.0.0.1 serves the HTTP API under /api/ (form-encoded POSTs, the multipart
 * upload), the WebSocket at /ws, and the small pages, pictures and files whose URLs it hands out.
 * All state is in memory and every answer is computed from the requests it got: SMS codes, tokens,
 * users and their answers, question batches from questions.json, rooms with NPCs and people.
 * Start it with `main` (README) or in-process from the tests.
 */
package gameserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32
import java.util.zip.Deflater
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class GameServer {
    class Option(val name: String = "", val `val`: Int = 0)
    class Question(val id: Int = 0, val title: String = "", val aside: String = "", val option1: Option = Option(), val option2: Option = Option())

    class User(val id: Int, val mobile: String, var nickname: String, val isNpc: Boolean = false) {
        var headimg = ""
        var sex = 1
        var remark = ""
        var isNew = 1
        var score = 0
        val answerCounts = IntArray(5)
        val addTime: String = now()
        val rates: IntArray
            get() {
                val total = answerCounts.sum()
                return IntArray(4) { if (total == 0) 0 else Math.round(100f * answerCounts[it + 1] / total) }
            }
        val level get() = 1 + score / 50
    }

    /** One round of questions; room batches are shared by both players, each with a position. */
    class Batch(val id: Int, val mode: String, val questions: List<Question>, val firstSample: Int, val room: Room? = null) {
        val positions = HashMap<Int, Int>()
        val answers = HashMap<Int, MutableList<Int>>()
    }

    class Room(val id: Int, val uid: Int, val did: Int, val npc: Boolean, val expiresAt: Long) {
        val createTime: String = now()
        var updateTime: String = createTime
        val statuses = HashMap<Int, Int>().apply { put(uid, 0); put(did, 0) }
        var status = 0
        var batch: Batch? = null
        var sameCount = 0
        var sorce = 0
        var tab = ""
        var expired = false
        fun other(userId: Int) = if (userId == uid) did else uid
        val closed get() = statuses.values.any { it == STATUS_LEFT }
    }

    private val server = MockWebServer()
    private val gson = Gson()
    private val random = Random()
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "game-server-timer").apply { isDaemon = true } }
    private val bank: List<Question> = javaClass.getResourceAsStream("questions.json")!!.reader(Charsets.UTF_8).use {
        gson.fromJson(it, object : TypeToken<List<Question>>() {}.type)
    }

    /** The version the server offers; a client that sends another one is told to update. */
    @Volatile var currentVersion = "1.0.0"
    @Volatile var forceUpdate = false
    /** How long a room lives after it is made. */
    @Volatile var roomExpiryMillis = 30 * 60 * 1000L
    /** Endpoints that answer code 500, as an overloaded server would, until reset. */
    val busy: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
    /** Each SMS code the server issues, as it prints it. */
    @Volatile var onSmsCode: (mobile: String, code: String) -> Unit = { mobile, code -> println("SMS code for $mobile: $code") }

    private val users = LinkedHashMap<Int, User>()
    private val tokens = HashMap<String, Int>()
    private val smsCodes = HashMap<String, String>()
    private val sockets = HashMap<Int, WebSocket>()
    private val rooms = HashMap<Int, Room>()
    private val batches = HashMap<Int, Batch>()
    private val soloBatches = HashMap<String, Batch>()
    private val images = HashMap<String, ByteArray>()
    private val actions = HashMap<Int, MutableList<String>>()
    private var nextUserId = 100
    private var nextId = 1

    val url: String get() = "http://127.0.0.1:${server.port}/"

    fun start(port: Int = 0): GameServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), port)
        reset()
        return this
    }

    fun shutdown() {
        dropSockets()
        timer.shutdownNow()
        server.shutdown()
    }

    /** Forgets everyone and everything; the NPCs are back. */
    @Synchronized
    fun reset() {
        dropSockets()
        listOf(users, tokens, smsCodes, sockets, rooms, batches, soloBatches, images, actions).forEach { (it as MutableMap<*, *>).clear() }
        nextUserId = 100
        nextId = 1
        currentVersion = "1.0.0"
        forceUpdate = false
        roomExpiryMillis = 30 * 60 * 1000L
        busy.clear()
        listOf("小美" to 2, "阿鉴" to 1, "仪仪" to 2).forEachIndexed { i, (name, sex) ->
            users[i + 1] = User(i + 1, "", name, isNpc = true).apply {
                this.sex = sex
                isNew = 0
                answerCounts[i + 1] = 3
                answerCounts[4] = 1
                headimg = "${url}images/avatar/$id.png"
            }
        }
    }

    /** Drops every open socket, as a network failure would: the connection closes with no close frame. */
    fun dropSockets() = synchronized(this) { sockets.values.toList() }.forEach { socket ->
        val streams = RealWebSocket::class.java.getDeclaredField("streams").apply { isAccessible = true }.get(socket)
        (streams as RealWebSocket.Streams?)?.let { runCatching { it.sink.close() } }
        (socket as RealWebSocket).failWebSocket(java.io.IOException("dropped"), null)
    }

    @Synchronized
    fun isOnline(userId: Int) = users[userId]?.isNpc == true || sockets.containsKey(userId)

    @Synchronized
    fun userIdOf(token: String): Int? = tokens[token]

    /** A player's status in a room (0 not ready, 1 ready, 2 finished, 3 left). */
    @Synchronized
    fun roomStatusOf(roomId: Int, userId: Int): Int? = rooms[roomId]?.statuses?.get(userId)

    /** The socket actions a user sent, oldest first. */
    @Synchronized
    fun actionsOf(userId: Int): List<String> = actions[userId].orEmpty().toList()

    @Synchronized
    fun user(userId: Int): User? = users[userId]

    // ---------------------------------------------------------------- HTTP

    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        return when {
            path == "/ws" -> MockResponse().withWebSocketUpgrade(SocketListener())
            path.startsWith("/api/") -> {
                val params = if (request.getHeader("Content-Type")?.startsWith("multipart/") == true) {
                    multipart(request)
                } else {
                    form(request.body.readUtf8())
                }
                val endpoint = path.removePrefix("/api/")
                val reply = if (endpoint in busy) reply(500, "服务器繁忙") else synchronized(this) { api(endpoint, params) }
                MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply)
            }
            path.startsWith("/pages/") -> MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body><h1>${path.removePrefix("/pages/").removeSuffix(".html")}</h1></body></html>")
            path.startsWith("/images/upload/") -> synchronized(this) { images[path] }
                ?.let { MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(it)) }
                ?: MockResponse().setResponseCode(404)
            path.startsWith("/images/") -> MockResponse().setHeader("Content-Type", "image/png")
                .setBody(Buffer().write(png(path.hashCode())))
            path.startsWith("/files/") -> MockResponse().setHeader("Content-Type", "application/octet-stream")
                .setBody("package ${path.removePrefix("/files/")}")
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").take(2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun multipart(request: RecordedRequest): Map<String, String> {
        val boundary = request.getHeader("Content-Type")!!.substringAfter("boundary=").trim('"')
        val params = HashMap<String, String>()
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: continue
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                if (disposition.contains("filename=")) {
                    val key = "/images/upload/${nextFileId()}.png"
                    synchronized(this) { images[key] = part.body.readByteArray() }
                    params[name] = key
                } else {
                    params[name] = part.body.readUtf8()
                }
            }
        }
        return params
    }

    @Synchronized
    private fun nextFileId() = nextId++

    /** The envelope; a reply without data has no data key, whatever type the client expects there. */
    private fun reply(code: Int, msg: String, data: Any? = null): String =
        gson.toJson(if (data == null) mapOf("code" to code, "msg" to msg) else mapOf("code" to code, "msg" to msg, "data" to data))

    private fun ok(data: Any? = null) = reply(200, "成功", data)

    private fun api(endpoint: String, p: Map<String, String>): String {
        when (endpoint) {
            "Login/getSmsCode" -> {
                val mobile = p["mobile"].orEmpty()
                if (!Regex("1\\d{10}").matches(mobile)) return reply(201, "手机号格式错误")
                val code = (100000 + random.nextInt(900000)).toString()
                smsCodes[mobile] = code
                onSmsCode(mobile, code)
                return reply(200, "发送成功")
            }
            "Login/smsLogin" -> {
                val mobile = p["mobile"].orEmpty()
                if (p["code"].isNullOrEmpty() || smsCodes[mobile] != p["code"]) return reply(201, "验证码错误")
                smsCodes.remove(mobile)
                val user = users.values.firstOrNull { it.mobile == mobile } ?: User(nextUserId++, mobile, "用户${mobile.takeLast(4)}").also {
                    it.headimg = "${url}images/avatar/${it.id}.png"
                    users[it.id] = it
                }
                val token = java.util.UUID.randomUUID().toString().replace("-", "")
                tokens[token] = user.id
                return ok(mapOf("token" to token, "userinfo" to userinfo(user)))
            }
            "Login/getAgreement" -> return ok(mapOf("agreement_url" to "${url}pages/agreement.html"))
            "Questiontype/getInstructions" -> return ok(mapOf("type_url" to "${url}pages/instructions.html"))
            "Questiontype/getType" -> {
                val id = p["id"]?.toIntOrNull() ?: 0
                if (id !in 1..4) return reply(201, "类型不存在")
                return ok(mapOf("type_url" to "${url}pages/type$id.html"))
            }
            "Login/getVersion" -> {
                val update = if (p["version"] != currentVersion) 1 else 0
                return ok(mapOf("update" to update, "list" to mapOf("cont" to "新版本 $currentVersion 已发布",
                    "file" to "${url}files/app-$currentVersion.apk", "is_force" to if (forceUpdate) 1 else 0, "version" to currentVersion)))
            }
        }
        val me = tokens[p["token"].orEmpty()]?.let { users[it] } ?: return reply(300, "登录已失效，请重新登录")
        return when (endpoint) {
            "Login/logout" -> {
                tokens.remove(p["token"])
                ok()
            }
            "Userapi/getUserInfo" -> ok(mapOf("headimg" to me.headimg, "id" to me.id, "nickname" to me.nickname, "remark" to me.remark, "sex" to me.sex))
            "Userapi/saveUserInfo" -> {
                p["headimg"]?.takeIf { it.isNotEmpty() }?.let { me.headimg = it }
                p["nickname"]?.takeIf { it.isNotEmpty() }?.let { me.nickname = it }
                p["sex"]?.toIntOrNull()?.takeIf { it in 1..2 }?.let { me.sex = it }
                p["remark"]?.let { me.remark = it }
                reply(200, "修改成功")
            }
            "Images/upload" -> {
                val key = p["file"] ?: return reply(201, "没有文件")
                ok(mapOf("url" to url.trimEnd('/') + key))
            }
            "Userapi/getUserDetail" -> {
                val userId = p["userid"]?.toIntOrNull() ?: 0
                val user = if (userId == 0) me else users[userId] ?: return reply(201, "用户不存在")
                ok(homeInfo(user))
            }
            "Userapi/getSameList" -> {
                val mine = me.rates
                val others = users.values.filter { it.id != me.id }
                    .sortedBy { u -> u.rates.indices.sumOf { Math.abs(u.rates[it] - mine[it]) } }
                ok(page(others, p["page"]).map(::listEntry))
            }
            "Friend/getOnline" -> {
                val shown = p["idlist"].orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
                val online = users.values.filter { it.id != me.id && it.id !in shown && isOnline(it.id) }
                ok((if (shown.isEmpty()) page(online, p["page"]) else online.take(PAGE_SIZE)).map(::listEntry))
            }
            "Userapi/getFriends" -> {
                val userId = p["userid"]?.toIntOrNull()?.takeIf { it != 0 } ?: me.id
                val ids = rooms.values.filter { it.uid == userId || it.did == userId }.map { it.other(userId) }.distinct()
                ok(page(ids.mapNotNull { users[it] }, p["page"]).map(::listEntry))
            }
            "Question/getQuestionByNew" -> question(me, soloBatch(me, "new"))
            "Question/getQuestionByMachine" -> question(me, soloBatch(me, "machine"))
            "Question/getQuestionByMain", "Question/getQuestionBylock", "Question/getQuestionByNpc" -> {
                val room = rooms[p["roomid"]?.toIntOrNull() ?: 0]?.takeIf { me.id == it.uid || me.id == it.did }
                    ?: return reply(201, "房间不存在")
                if (expire(room)) return reply(102, "房间已到期")
                val batch = room.batch?.takeIf { room.status == 1 } ?: return reply(201, "挑战还未开始")
                question(me, batch)
            }
            "Question/postQuestion" -> answer(me, p)
            "Question/stopByMachine" -> {
                val key = "${me.id}/machine"
                if (soloBatches[key]?.id.toString() == p["batchid"]) soloBatches.remove(key)
                ok()
            }
            "Friend/getRoom", "Npc/getRoom" -> {
                val room = rooms[p["roomid"]?.toIntOrNull() ?: 0]?.takeIf { me.id == it.uid || me.id == it.did }
                    ?: return reply(201, "房间不存在")
                if (expire(room)) return reply(102, "房间已到期")
                ok(roomInfo(room, me.id))
            }
            "Npc/inviteNpc" -> {
                val npc = users[p["did"]?.toIntOrNull() ?: 0]?.takeIf { it.isNpc } ?: return reply(201, "机器人不存在")
                ok(mapOf("roomid" to newRoom(me.id, npc.id, npc = true).id))
            }
            "Npc/readyRoom", "Npc/againBallte" -> {
                val room = rooms[p["roomid"]?.toIntOrNull() ?: 0]?.takeIf { it.npc && it.uid == me.id && !it.closed }
                    ?: return reply(201, "房间不存在")
                if (expire(room)) return reply(102, "房间已到期")
                room.statuses[room.uid] = STATUS_READY
                room.statuses[room.did] = STATUS_READY
                startRound(room)
                val batch = room.batch!!
                batch.questions.forEach { q -> record(users[room.did]!!, batch, if (random.nextBoolean()) q.option1.`val` else q.option2.`val`) }
                ok()
            }
            "Npc/stopRoom" -> {
                val room = rooms[p["roomid"]?.toIntOrNull() ?: 0]?.takeIf { it.npc && it.uid == me.id }
                    ?: return reply(201, "房间不存在")
                room.statuses[me.id] = STATUS_LEFT
                ok()
            }
            else -> reply(404, "接口不存在: $endpoint")
        }
    }

    private fun <T> page(list: List<T>, page: String?): List<T> {
        val n = (page?.toIntOrNull() ?: 1).coerceAtLeast(1)
        return list.drop((n - 1) * PAGE_SIZE).take(PAGE_SIZE)
    }

    private fun userinfo(u: User) = mapOf("add_time" to u.addTime, "headimg" to u.headimg, "id" to u.id, "is_deleted" to 0,
        "is_new" to u.isNew, "level" to u.level, "mobile" to u.mobile, "nickname" to u.nickname, "online" to online(u.id),
        "rate1" to u.rates[0], "rate2" to u.rates[1], "rate3" to u.rates[2], "rate4" to u.rates[3], "remark" to u.remark,
        "score" to u.score, "sex" to u.sex, "status" to 1, "update_time" to u.addTime)

    private fun homeInfo(u: User) = userinfo(u) + mapOf("is_npc" to if (u.isNpc) 1 else 0)

    private fun listEntry(u: User) = mapOf("headimg" to u.headimg, "id" to u.id, "nickname" to u.nickname, "online" to online(u.id),
        "rate1" to u.rates[0], "rate2" to u.rates[1], "rate3" to u.rates[2], "rate4" to u.rates[3], "sex" to u.sex,
        "is_npc" to if (u.isNpc) 1 else 0)

    private fun online(userId: Int) = if (isOnline(userId)) 1 else 0

    // ---------------------------------------------------------------- questions

    private fun newBatch(mode: String, room: Room? = null): Batch {
        val questions = bank.shuffled(random).take(BATCH_SIZE)
        val batch = Batch(nextId++, mode, questions, nextId, room)
        nextId += questions.size
        batches[batch.id] = batch
        return batch
    }

    private fun soloBatch(user: User, mode: String) = soloBatches.getOrPut("${user.id}/$mode") { newBatch(mode) }

    private fun question(user: User, batch: Batch): String {
        val pos = batch.positions[user.id] ?: 0
        if (pos >= batch.questions.size) return reply(201, "本轮题目已答完")
        val q = batch.questions[pos]
        val next = batch.questions.getOrNull(pos + 1)
        val opponent = batch.room?.other(user.id)?.let { users[it] }
        return ok(mapOf("batchid" to batch.id, "id" to batch.firstSample + pos, "num" to pos + 1, "total" to batch.questions.size,
            "question_id" to q.id, "question_title" to q.title, "question_content" to q.title, "question_aside" to q.aside,
            "question_option1" to q.option1, "question_option2" to q.option2, "question_pic" to "${url}images/question/${q.id}.png",
            "next_pic" to (next?.let { "${url}images/question/${it.id}.png" } ?: ""), "type" to 0, "uid" to user.id,
            "headimg" to (opponent ?: user).headimg))
    }

    private fun answer(me: User, p: Map<String, String>): String {
        val batch = batches[p["batchid"]?.toIntOrNull() ?: 0] ?: return reply(202, "答题批次不存在")
        val room = batch.room
        if (room != null) {
            if (me.id != room.uid && me.id != room.did) return reply(202, "答题批次不存在")
            if (expire(room)) return reply(102, "房间已到期")
            if (room.batch !== batch) return reply(202, "本轮挑战已结束")
        } else if (soloBatches["${me.id}/${batch.mode}"] !== batch) {
            return reply(202, "答题批次不存在")
        }
        val pos = batch.positions[me.id] ?: 0
        if (pos >= batch.questions.size) return reply(202, "本轮题目已答完")
        // An answer to a question that is no longer the current one is sent again with the current ids.
        if (p["sampleid"] != (batch.firstSample + pos).toString()) return reply(201, "请重新提交")
        val q = batch.questions[pos]
        val value = p["answer"]?.toIntOrNull()
        if (value != q.option1.`val` && value != q.option2.`val`) return reply(202, "答案无效")
        val over = record(me, batch, value!!)
        if (over && room == null) {
            soloBatches.remove("${me.id}/${batch.mode}")
            if (batch.mode == "new") me.isNew = 0
        }
        return ok(mapOf("is_over" to if (over) 1 else 0))
    }

    /** Records one answer; true when it was the user's last of the batch. */
    private fun record(user: User, batch: Batch, value: Int): Boolean {
        user.answerCounts[value]++
        batch.answers.getOrPut(user.id) { mutableListOf() }.add(value)
        val pos = (batch.positions[user.id] ?: 0) + 1
        batch.positions[user.id] = pos
        val over = pos >= batch.questions.size
        val room = batch.room
        if (over && room != null) {
            room.statuses[user.id] = STATUS_FINISHED
            room.updateTime = now()
            if (room.statuses.values.all { it == STATUS_FINISHED }) finishRound(room, batch)
        }
        return over
    }

    // ---------------------------------------------------------------- rooms

    private fun newRoom(uid: Int, did: Int, npc: Boolean): Room {
        val room = Room(nextId++, uid, did, npc, System.currentTimeMillis() + roomExpiryMillis)
        rooms[room.id] = room
        timer.schedule(Runnable {
            synchronized(this) { if (rooms[room.id] === room) expire(room) }
        }, roomExpiryMillis, TimeUnit.MILLISECONDS)
        return room
    }

    /** True once the room has expired; both players hear of it once. */
    private fun expire(room: Room): Boolean {
        if (!room.expired && System.currentTimeMillis() >= room.expiresAt) {
            room.expired = true
            if (!room.closed) listOf(room.uid, room.did).forEach { send(it, "room_expire_remind", room) }
        }
        return room.expired
    }

    private fun startRound(room: Room) {
        room.status = 1
        room.batch = newBatch("room", room)
        room.updateTime = now()
    }

    private fun finishRound(room: Room, batch: Batch) {
        val a = batch.answers[room.uid].orEmpty()
        val b = batch.answers[room.did].orEmpty()
        room.sameCount = a.indices.count { it < b.size && a[it] == b[it] }
        room.sorce = room.sameCount * 10
        room.tab = when {
            room.sameCount * 5 >= batch.questions.size * 4 -> "心有灵犀，默契满分"
            room.sameCount * 2 >= batch.questions.size -> "志趣相投，颇有默契"
            else -> "各有所好，和而不同"
        }
        room.status = 0
        listOf(room.uid, room.did).forEach { users[it]!!.score += room.sorce }
    }

    private fun roomInfo(room: Room, caller: Int): Map<String, Any> {
        val u = users[room.uid]!!
        val d = users[room.did]!!
        fun status(id: Int) = room.statuses[id]!!.let { if (it != STATUS_LEFT && !isOnline(id)) STATUS_OFFLINE else it }
        return mapOf("id" to room.id, "create_time" to room.createTime, "update_time" to room.updateTime,
            "type" to if (caller == room.uid) 1 else 2, "status" to room.status, "tab" to room.tab,
            "same_count" to room.sameCount, "sorce" to room.sorce,
            "uid" to u.id, "uid_headimg" to u.headimg, "uid_nickname" to u.nickname, "uid_online" to online(u.id), "uid_sex" to u.sex, "uid_status" to status(u.id),
            "did" to d.id, "did_headimg" to d.headimg, "did_nickname" to d.nickname, "did_online" to online(d.id), "did_sex" to d.sex, "did_status" to status(d.id))
    }

    private fun busy(userId: Int) = rooms.values.any { (it.uid == userId || it.did == userId) && !it.closed && !it.expired && !it.npc }

    // ---------------------------------------------------------------- socket

    private fun send(userId: Int, msgtype: String, room: Room? = null, msg: String = "", from: User? = null) {
        val json = JsonObject()
        json.addProperty("msgtype", msgtype)
        json.addProperty("msg", msg)
        json.addProperty("room_id", room?.id?.toString() ?: "")
        if (from != null) {
            val rates = from.rates
            val top = rates.indices.maxByOrNull { rates[it] }!!
            json.addProperty("user_nickname", from.nickname)
            json.addProperty("user_level", from.level.toString())
            json.addProperty("user_score", from.score.toString())
            json.addProperty("user_rate_name", TYPE_NAMES[top])
            json.addProperty("user_rate_val", rates[top].toString())
        }
        sockets[userId]?.send(json.toString())
    }

    private fun onSocketMessage(socket: WebSocket, text: String) {
        val json = gson.fromJson(text, JsonObject::class.java)
        val action = json["action"]?.asString
        val me = json["token"]?.takeIf { !it.isJsonNull }?.asString?.let { tokens[it] }?.let { users[it] }
        if (me == null) {
            socket.send("{\"msgtype\":\"${if (action == "keep") "keep_fail" else "online_fail"}\",\"msg\":\"登录已失效\"}")
            return
        }
        sockets[me.id] = socket
        actions.getOrPut(me.id) { mutableListOf() }.add(action.orEmpty())
        if (action == "online") socket.send("{\"msgtype\":\"online_success\",\"msg\":\"\"}")
        val room = rooms[json["room_id"]?.takeIf { !it.isJsonNull }?.asString?.toIntOrNull() ?: 0]
            ?.takeIf { me.id == it.uid || me.id == it.did }
        when (action) {
            "invite" -> {
                val did = json["did"]?.asInt ?: 0
                val failure = when {
                    did == me.id || users[did] == null -> "用户不存在"
                    !isOnline(did) -> "对方不在线"
                    busy(did) -> "对方正在游戏中"
                    else -> null
                }
                if (failure != null) {
                    send(me.id, "invite_fail", msg = failure)
                } else {
                    val newRoom = newRoom(me.id, did, npc = false)
                    send(me.id, "invite_success", newRoom)
                    send(did, "room_invite_remind", newRoom, from = me)
                }
            }
            "room_confirm" -> room?.let { send(it.uid, "room_confirm_remind", it) }
            "room_cancel" -> room?.let {
                it.statuses[me.id] = STATUS_LEFT
                send(it.uid, "room_cancel_remind", it)
            }
            "ready_confirm" -> room?.let {
                if (expire(it) || it.closed) {
                    send(me.id, "ready_confirm_fail", it, "房间已失效")
                } else {
                    it.statuses[me.id] = STATUS_READY
                    if (it.statuses.values.all { s -> s == STATUS_READY }) startRound(it)
                    send(me.id, "ready_confirm_success", it)
                    send(it.other(me.id), "ready_confirm_remind", it)
                }
            }
            "ready_cancel" -> room?.let {
                if (it.status == 1 || it.statuses[me.id] != STATUS_READY) {
                    send(me.id, "ready_cancel_fail", it, "挑战已开始")
                } else {
                    it.statuses[me.id] = STATUS_NOT_READY
                    send(me.id, "ready_cancel_success", it)
                    send(it.other(me.id), "ready_cancel_remind", it)
                }
            }
            "question_over" -> room?.let { send(it.other(me.id), "question_over_remind", it) }
            "room_leave" -> room?.let {
                if (!it.closed) send(it.other(me.id), "room_leave_remind", it)
                it.statuses[me.id] = STATUS_LEFT
            }
        }
    }

    private inner class SocketListener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(this@GameServer) { onSocketMessage(webSocket, text) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = gone(webSocket)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone(webSocket)

        private fun gone(webSocket: WebSocket) {
            synchronized(this@GameServer) { sockets.values.remove(webSocket) }
        }
    }

    companion object {
        const val PAGE_SIZE = 10
        const val BATCH_SIZE = 5
        const val STATUS_NOT_READY = 0
        const val STATUS_READY = 1
        const val STATUS_FINISHED = 2
        const val STATUS_LEFT = 3
        const val STATUS_OFFLINE = 4
        val TYPE_NAMES = listOf("美感型", "鉴赏型", "仪式型", "快感型")

        private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

        /** A small PNG of one colour, for the pictures the server hands out. */
        fun png(seed: Int): ByteArray {
            val size = 32
            val rgb = byteArrayOf((seed shr 16).toByte(), (seed shr 8).toByte(), seed.toByte())
            val raw = Buffer()
            repeat(size) { raw.writeByte(0); repeat(size) { raw.write(rgb) } }
            val deflater = Deflater().apply { setInput(raw.readByteArray()); finish() }
            val compressed = Buffer()
            val chunk = ByteArray(4096)
            while (!deflater.finished()) compressed.write(chunk, 0, deflater.deflate(chunk))
            val out = Buffer().write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
            fun writeChunk(type: String, data: ByteArray) {
                val crc = CRC32().apply { update(type.toByteArray()); update(data) }
                out.writeInt(data.size).writeUtf8(type).write(data).writeInt(crc.value.toInt())
            }
            writeChunk("IHDR", Buffer().writeInt(size).writeInt(size).write(byteArrayOf(8, 2, 0, 0, 0)).readByteArray())
            writeChunk("IDAT", compressed.readByteArray())
            writeChunk("IEND", ByteArray(0))
            return out.readByteArray()
        }
    }
}

/** Starts the server on 127.0.0.1 at the port given (8080 by default) and runs until stopped. */
fun main(args: Array<String>) {
    val server = GameServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("Game server at ${server.url} (app setting: -Dmeishang.server=${server.url})")
    Thread.currentThread().join()
}
