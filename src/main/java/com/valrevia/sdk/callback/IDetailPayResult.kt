package com.valrevia.sdk.callback

import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo

/**
 * Implemented by the game: the results of a payment.
 */
interface IDetailPayResult {
    /**
     * subChannel may be null.
     */
    fun onSuccess(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, subChannel: String?)

    /**
     * msg may be null.
     */
    fun onFail(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, code: Int, msg: String?)

    /**
     * Called before a payment starts.
     */
    fun onPayStart(productInfo: ProductInfo, expandMap: MutableMap<String, Any>)
}
