// Stand-in for the billing SDK's product of a payment (the maker's SDK, not served).
package com.yy.mobile.framework.revenuesdk.payapi.bean

class ProductInfo
