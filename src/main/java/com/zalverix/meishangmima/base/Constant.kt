/*
 * Holds app-wide constants: server and socket endpoints, the response codes compared with a
 * reply's code field, string keys, event tokens and one mutable flag.
 */
package com.zalverix.meishangmima.base

object Constant {
    const val BASE_URL = "https://app-server.example/api/"

    /**
     * A reply with this code makes DescribeActivity sign the user out; 200 is the only code it
     * treats as success.
     */
    const val LOGIN_INVALID_CODE = 300
    const val SUCCESS_CODE = 200


    const val FIRST_INSTALL = "first_install"

    const val IS_NEW = "is_new"

    const val TOKEN = "token"


    const val WEB_SOCKET_URL = "wss://app-socket.example:8607/ws"


    const val TYPE = "type"
    /**
     * VALUE is also the Intent extra key DescribeActivity reads its title and page choice from.
     */
    const val VALUE = "value"


    const val VALUE_ONLINE_FAILURE = "online_fail"
    const val VALUE_DISCONNECT = "disconnect"
    const val VALUE_ONLINE_SUCCESS = "online_success"
    const val VALUE_KEEP_FAILURE = "keep_fail"
    const val VALUE_INVITE =
        "room_invite_remind"
    const val VALUE_LEAVE_ROOM =
        "room_leave_remind"
    const val VALUE_INVITE_SUCCESS =
        "invite_success"
    const val VALUE_INVITE_FAILURE =
        "invite_fail"
    const val VALUE_ROOM_TIMEOUT =
        "room_expire_remind"
    const val VALUE_REFUSE_INVITE =
        "room_cancel_remind"
    const val VALUE_INVITE_OVER =
        "question_over_remind"
    const val VALUE_ACCEPT_INVITE =
        "room_confirm_remind"
    const val VALUE_LEAVE_REMIND =
        "offline_remind"

    const val VALUE_CONFIRM_READY =
        "ready_confirm_remind"
    const val VALUE_CANCEL_READY =
        "ready_cancel_remind"
    const val VALUE_READY_CANCEL_SUCCESS =
        "ready_cancel_success"
    const val VALUE_READY_CANCEL_FAILURE =
        "ready_cancel_fail"
    const val VALUE_READY_CONFIRM_SUCCESS =
        "ready_confirm_success"
    const val VALUE_READY_CONFIRM_FAILURE =
        "ready_confirm_fail"


    const val VALUE_ONLINE_REMIND = "online_remind"

    const val VALUE_REOPEN_ROOM =
        "again_room_remind"

    /**
     * Unlike the other members this is a mutable var kept only in memory for the process, so it
     * starts at 0 again after a restart.
     */
    var IS_REOPEN_ROOM = 0
}
