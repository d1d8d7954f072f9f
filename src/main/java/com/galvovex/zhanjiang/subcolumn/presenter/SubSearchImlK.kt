/*
 * Sends a column search for a section, a member and a keyword to the server, and reports its
 * progress to the SearchSubView. The view gets showLoading when the request starts, then
 * hideLoading followed by the answer text. A null success body and a failure both reach the view
 * as "", so the view cannot tell an empty answer from a failed one.
 */
package com.galvovex.zhanjiang.subcolumn.presenter

import com.galvovex.zhanjiang.R
import com.galvovex.zhanjiang.ReaderApplication
import com.galvovex.zhanjiang.core.network.http.HttpManager
import com.galvovex.zhanjiang.digital.callback.DownloadCallback
import com.galvovex.zhanjiang.subcolumn.view.SearchSubView

/**
 * Searches the subscription columns of section cid by keyword, with member uid's follow states.
 */
class SubSearchImlK(private val view: SearchSubView) {

  fun searchSubColumns(cid: String, uid: String, keyword: String) {
    val params = HashMap<String, String>()
    // The sid parameter comes from a string resource, not from the caller.
    params["sid"] = ReaderApplication.getInstace().resources.getString(R.string.post_sid)
    params["cid"] = cid
    params["uid"] = uid
    params["keyword"] = keyword
    HttpManager.getInstance().request("https://h5.newsapp.example/api/subscribe/searchSubCols", params, object : DownloadCallback<String> {
      override fun onStart() {
        view.showLoading()
      }

      override fun onSuccess(result: String?) {
        view.hideLoading()
        view.searchSubColumnsView(result ?: "")
      }

      override fun onFail(result: String?) {
        view.hideLoading()
        view.searchSubColumnsView("")
      }
    })
  }
}
