/*
 * Passes each payment callback unchanged to an optional delegate; while the delegate is null,
 * start, success and failure notices are dropped.
 */
package app.callback

import com.valrevia.sdk.callback.IDetailPayResult
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo

object PayResultForwarder : IDetailPayResult {

    /**
     * Read on every callback, so assigning it takes effect for the next payment event.
     */
    @JvmField
    var delegate: IDetailPayResult? = null

    override fun onSuccess(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, subChannel: String?) {
        delegate?.onSuccess(productInfo, expandMap, subChannel)
    }

    override fun onFail(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, code: Int, msg: String?) {
        delegate?.onFail(productInfo, expandMap, code, msg)
    }

    override fun onPayStart(productInfo: ProductInfo, expandMap: MutableMap<String, Any>) {
        delegate?.onPayStart(productInfo, expandMap)
    }

}
