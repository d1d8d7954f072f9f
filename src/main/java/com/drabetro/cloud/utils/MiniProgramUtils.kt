/*
 * Opens a WeChat mini program from its original ID and page path. It first checks that WeChat is
 * installed, then that the splash config carries app keys, then that one key yields an app ID.
 * Each failed check shows a toast and returns without sending anything.
 */
package com.drabetro.cloud.utils

import android.content.Context
import android.text.TextUtils
import app.util.ShareTextUtils
import com.drabetro.cloud.base.AppData
import com.drabetro.cloud.entities.SplashStartEntity
import com.cmstopcloud.librarys.utils.ToastUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.wondertek.cj_yun.R

object MiniProgramUtils {
    fun openMiniProgram(context: Context,originId:String,path:String) {
        if (!ShareTextUtils.isWeChatInstalled(context)) {
            ToastUtils.show(context,context.getString(R.string.install_wechat))
            return
        }
        val splashStartEntity = AppData.getInstance().getSplashStartEntity(context)
        val wechat = splashStartEntity?.config?.appkey
        // A null here covers a missing splash entity, config or key list alike.
        if (wechat == null || wechat.isEmpty()) {
            ToastUtils.show(context,context.getString(R.string.config_wechat))
            return
        }
        var appid= ""
        // If several keys match, the last one's appid is kept; a match whose appid is empty still
        // fails the check below.
        for (key in wechat) {
            if (key != null && "" == key.name) {
                appid= key.appid
            }
        }
        if (TextUtils.isEmpty(appid)) {
            ToastUtils.show(context,context.getString(R.string.config_wechat))
            return
        }

        // The API object is created on every call with the found app ID, and the request is sent
        // without looking at the result.
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, appid)
        val reqApi = WXLaunchMiniProgram.Req()
        reqApi.userName = originId // 填写原始ID
        reqApi.path = path // 非必要参数，填写小程序启动后所要显示的路径,例如 pages/index/index
        reqApi.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 默认为正式版
        api.sendReq(reqApi)
    }
}
