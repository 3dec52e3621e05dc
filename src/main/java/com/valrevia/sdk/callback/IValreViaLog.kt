package com.valrevia.sdk.callback

/**
 * Implemented by the game to receive the SDK's logs.
 */
interface IValreViaLog {
    /**
     * Gets the same tag and message Log.i would get without a proxy.
     */
    fun i(tag: String, msg: String)

    fun d(tag: String, msg: String)

    fun e(tag: String, msg: String)
}
