/*
 * Builds Hiido statistics payloads and sends them under the "mbsdkprotocol" key. The two public
 * entry points differ only in whether extra key/value pairs are passed, and both go through
 * buildContent.
 */
package app.statistics

import com.valrevia.sdk.ValreViaManager
import com.google.gson.Gson
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent

object StatisReporter {

    @JvmField
    val gson = Gson()

    @JvmStatic
    fun reportEvent(eventId: String, functionId: String) {
        // With no extras, moreinfo holds only appid and function_id.
        val statisContent = buildContent(eventId, functionId, null)
        HiidoSDK.instance().reportStatisticContent("mbsdkprotocol", statisContent);
    }

    @JvmStatic
    fun reportEventWithMap(eventId: String, functionId: String, extrasMap: HashMap<String, String>?) {
        val statisContent = buildContent(eventId, functionId, extrasMap)
        HiidoSDK.instance().reportStatisticContent("mbsdkprotocol", statisContent);
    }

    /**
     * Every event carries the same fixed fields; only eventid and moreinfo vary between calls. The
     * uid field takes ValreViaManager.timestamp, which LoginResultHandler sets to the user's
     * uid on login success.
     */
    fun buildContent(eventId: String, functionId: String, extrasMap: HashMap<String, String>?): StatisContent {
        val statisContent = StatisContent().apply {
            put("region", 1)
            put("prodid", "flipped")
            put("eventid", eventId)
            put("type", "judge")
            put("value", 1)
            put("uid", ValreViaManager.timestamp)
            // A caller's map is used as-is, not copied. So appid and function_id are written into
            // that map, overwriting any same-named keys. For example, {"status":"1"} becomes JSON
            // with status, appid and function_id.
            val params: HashMap<String, String> = extrasMap ?: HashMap()
            params["appid"] = ValreViaManager.appId
            params["function_id"] = functionId
            put("moreinfo", gson.toJson(params))
        }
        return statisContent
    }

}
