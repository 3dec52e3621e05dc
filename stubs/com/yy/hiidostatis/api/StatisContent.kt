// Stand-in for the statistics SDK's report content: the fields of one report, in the order put.
package com.yy.hiidostatis.api

class StatisContent {
    private val fields = LinkedHashMap<String, Any>()

    fun put(key: String, value: Int) {
        fields[key] = value
    }

    fun put(key: String, value: Long) {
        fields[key] = value
    }

    fun put(key: String, value: String) {
        fields[key] = value
    }

    override fun toString() = fields.toString()
}
