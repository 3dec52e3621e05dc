package com.valrevia.sdk.login

/**
 * The logged-in player: uid, and the channel of the login or bind.
 */
data class GUserInfo(val uid: Long, val channel: String)
