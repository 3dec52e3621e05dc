/*
 * Holds shared constants: login dialog modes, operation codes, and login channel keys. The
 * Facebook and Google keys come from ThirdPartyProduct, and the other values are literals.
 */
package com.valrevia.sdk

import tv.athena.annotation.ProguardKeepClass
import tv.athena.thirdparty.api.ThirdPartyProduct

@ProguardKeepClass
object Constants {
    object Account {
        // 登录弹窗 0 登陆
        const val TYPE_LOGIN = 0
        // 登录弹窗 1 绑定
        const val TYPE_BINDING = 1
    }

    object Operation {
        /**
         * 登录
         */
        const val OPERATION_LOGIN = 1
        /**
         * 绑定
         */
        const val OPERATION_BIND = 2
        /**
         * 切换账号
         */
        const val OPERATION_SWITCH = 3
    }

    object LoginChannel {
        /**
         * These are plain vals rather than const, so the two third-party keys are read from
         * ThirdPartyProduct when LoginChannel is first initialised.
         */
        val CHANNEL_TYPE_PHONE_NUMBER = "PhoneNumber"
        val CHANNEL_TYPE_FB = ThirdPartyProduct.FACEBOOK.key
        val CHANNEL_TYPE_GP = ThirdPartyProduct.GOOGLE.key
        val CHANNEL_GUEST = "hd"
    }
}
