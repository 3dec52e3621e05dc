// Stand-in for the login service client's logger interface (the maker's SDK, not served).
package com.yy.platform.base

interface IBaseLog {
    fun i(tag: String, message: String)
    fun d(tag: String, message: String)
    fun e(tag: String, message: String)
}
