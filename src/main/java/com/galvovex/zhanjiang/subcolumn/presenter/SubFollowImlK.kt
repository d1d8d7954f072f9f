package com.galvovex.zhanjiang.subcolumn.presenter

import com.galvovex.zhanjiang.R
import com.galvovex.zhanjiang.ReaderApplication
import com.galvovex.zhanjiang.core.network.http.HttpManager
import com.galvovex.zhanjiang.digital.callback.DownloadCallback
import com.galvovex.zhanjiang.security.crypto.SignUtils
import com.galvovex.zhanjiang.subcolumn.view.SubFollowView

/**
 * Follows (type "1") or unfollows (type "0") subscription column cid for member uid; the signed
 * request is the one the list rows send.
 */
class SubFollowImlK(private val view: SubFollowView) {

  fun followSubColumn(uid: String, cid: String, type: String, deviceID: String, callback: DownloadCallback<String>) {
    val sid = ReaderApplication.getInstace().resources.getString(R.string.post_sid)
    val params = HashMap<String, String>()
    params["sid"] = sid
    params["cid"] = cid
    params["uid"] = uid
    params["type"] = type
    params["deviceID"] = deviceID
    // The signed text is sid, uid, cid, deviceID and type joined in that order without separators.
    // The server rebuilds the same text, so reordering breaks the signature.
    params["sign"] = SignUtils.sign("YOUR_SIGN_SECRET", sid + uid + cid + deviceID + type)
    HttpManager.getInstance().request("https://h5.newsapp.example/api/subscribe/subColFollow?", params, callback)
  }
}
