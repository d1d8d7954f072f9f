/*
 * Searches subscription columns by keyword and lets the user follow or unfollow each result. The
 * search field's IME search action or the search icon calls SubSearchImlK.searchSubColumns, and
 * the answer comes back in searchSubColumnsView, which rebuilds dataList as string maps and shows
 * either the list or the error layout. A follow or unfollow starts when a SubRecAddMessEvent
 * arrives over EventBus: it sets selectId and type, checks login and phone binding, then
 * subColFollow sends the request. A successful reply posts SubColFollowEvent, and this activity
 * handles that event by flipping the state of the matching row. clickState blocks a new request
 * until the current one's callback runs.
 */
package com.galvovex.zhanjiang.subscribe.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.galvovex.newaircloudCommon.util.AppLog
import com.galvovex.newaircloudCommon.util.ToastUtil
import com.galvovex.zhanjiang.R
import com.galvovex.zhanjiang.ReaderApplication
import com.galvovex.zhanjiang.ThemeData
import com.galvovex.zhanjiang.base.BaseActivity
import com.galvovex.zhanjiang.subcolumn.presenter.SubFollowImlK
import com.galvovex.zhanjiang.subcolumn.presenter.SubSearchImlK
import com.galvovex.zhanjiang.subcolumn.view.SearchSubView
import com.galvovex.zhanjiang.subcolumn.view.SubFollowView
import com.galvovex.zhanjiang.memberCenter.ui.NewLoginActivity
import com.galvovex.zhanjiang.memberCenter.ui.NewRegisterActivity2
import com.galvovex.zhanjiang.common.event.SubColFollowEvent
import com.galvovex.zhanjiang.common.event.SubRecAddMessEvent
import com.galvovex.zhanjiang.common.event.SubscriptionStateEvent
import com.galvovex.zhanjiang.digital.callback.DownloadCallback
import com.galvovex.zhanjiang.subscribe.adapter.SearchSubAdapter
import com.galvovex.zhanjiang.subscribe.bean.FolSubscribeBean
import com.galvovex.zhanjiang.subscribe.bean.SearchSubscribeBean
import com.galvovex.zhanjiang.util.SearchInputHelper
import com.galvovex.zhanjiang.util.StringUtils
import com.galvovex.zhanjiang.widget.ListViewOfNews
import com.galvovex.zhanjiang.widget.TypefaceEditText
import com.galvovex.zhanjiang.widget.TypefaceTextView
import com.igexin.sdk.PushManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchSubActivityK : BaseActivity(), SearchSubView, SubFollowView, TextView.OnEditorActionListener {

  /**
   * Copied from the last SubRecAddMessEvent; true gives type "1", false gives "0".
   */
  var isAdd: Boolean = false

  var softInputManager: SearchInputHelper? = null
  var subSearchImlK: SubSearchImlK? = null//搜索
  var subFollowImlK: SubFollowImlK? = null//订阅

  var adapter: SearchSubAdapter? = null
  /**
   * Empty when no account is signed in; it is read again before each request, since a login can
   * happen while this screen is open.
   */
  var uid: String = ""
  /**
   * Null when the bundle or its "cid" key is missing; a null or empty cid stops every search.
   */
  var cid: String? = ""
  /**
   * Column id from the last follow event; it is sent with the request and later used to find the
   * row to flip.
   */
  var selectId: String = ""
  var type: String = "1"
  /**
   * True while no follow request is waiting; subRecAddEV sets it false and the follow callbacks
   * set it back to true.
   */
  var clickState = true//  防快速点击
  /**
   * Each row holds the keys id, url, name, context and state, all as strings. The adapter holds
   * this same list, so the code changes it in place and then notifies the adapter.
   */
  var dataList = ArrayList<HashMap<String,String>>()
  var subSearchBean = SearchSubscribeBean()
  var subFolBean = FolSubscribeBean()
  /**
   * When themeGray is 1, the status bar and the error icon are shown in gray instead of the theme
   * color.
   */
  var themeData = ReaderApplication.applicationContext as ThemeData
  /**
   * Set when any follow reply succeeds; onDestroy reads it.
   */
  var isSubFol = false

  override fun showError(msg: String?) {

  }

  fun showException(msg: String?) {

  }

  override fun showNetError() {

  }

  override fun showLoading() {

  }

  override fun hideLoading() {

  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_sub_more
  }

  override fun handleBack(): Boolean {
    softInputManager?.hideSoftInput()
    return true
  }

  override fun getTitleText(): String {
    return resources.getString(R.string.sub_search_title)
  }

  override fun initBundleData(bundle: Bundle?) {
    // A null bundle leaves cid null.
    cid = bundle?.getString("cid")
  }

  override fun initData() {
    uid = if (getAccountInfo() != null) {
      getAccountInfo()!!.uid.toString() + ""
    } else {
      ""
    }
    softInputManager = SearchInputHelper.create(findViewById<TypefaceEditText>(R.id.sub_more_search_tv))
    findViewById<TypefaceEditText>(R.id.sub_more_search_tv).setOnEditorActionListener(this)
    findViewById<TypefaceEditText>(R.id.sub_more_search_tv).performClick()
    findViewById<TypefaceEditText>(R.id.sub_more_search_tv).setOnClickListener {
      findViewById<LinearLayout>(R.id.layout_error).visibility = View.GONE
    }
    subSearchImlK = SubSearchImlK(this)
    // The adapter gets this activity twice, once for each of its view interfaces.
    adapter = SearchSubAdapter(dataList, this, this)
    findViewById<ListViewOfNews>(R.id.sub_more_lv).adapter = adapter
    //@@@@@@@@@@@@搜索结果@@@@@@@@@@@@@@@@@
    findViewById<ImageView>(R.id.sub_more_search_iv).setOnClickListener {
      softInputManager?.hideSoftInput()
      val etSearch = findViewById<TypefaceEditText>(R.id.sub_more_search_tv)
      // A local copy lets Kotlin smart-cast cid to non-null; a mutable property cannot be
      // smart-cast.
      val cid = cid
      // An empty field or a missing cid does nothing and shows no message.
      if (!(etSearch.text.toString() == "" || cid == null || cid.equals(""))) {
        subSearchImlK?.searchSubColumns(cid, uid, etSearch.text.toString())
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    if (isSubFol){
      // The event is posted before unregister, so this activity is still registered when it goes
      // out.
      EventBus.getDefault().post(SubscriptionStateEvent(true))
    }
    EventBus.getDefault().unregister(this)
  }

  override fun initViews() {
    // Sticky subscribers get the last sticky event of each type as soon as they register, so the
    // handlers below can run here.
    EventBus.getDefault().register(this)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      val window = this.window
      // Adding and then clearing the translucent flag leaves the status bar opaque.
      // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect.
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      //清除透明状态栏
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      //设置状态栏颜色
      if (themeData.themeGray == 1) {
        window.statusBarColor = mContext.resources.getColor(R.color.one_key_grey)
      } else {
        // Color.parseColor throws IllegalArgumentException for a malformed color string.
        window.statusBarColor = Color.parseColor(themeData.themeColor)
      }
    }
  }

  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    // Returning false for any other action leaves it to the default editor handling.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      dataList.clear()
      adapter?.notifyDataSetChanged()
      softInputManager?.hideSoftInput()
      val etSearch = findViewById<TypefaceEditText>(R.id.sub_more_search_tv)
      // The null check just before makes cid!! hold. dataList is cleared before the request, and
      // the adapter is told right away.
      if (!(etSearch.text.toString() == "" || cid == null || cid.equals(""))) {
        subSearchImlK?.searchSubColumns(cid!!, uid, etSearch.text.toString())
      }
      return true
    }
    return false
  }

  /**
   * There are three outcomes. An empty str shows the error layout with sub_no_data. A reply that
   * is not a success shows sub_search_no_data and the server's msg. A success with no columns
   * shows the error layout but leaves the error text as it was.
   */
  override fun searchSubColumnsView(str: String) {
    if (str != "") {
      subSearchBean = SearchSubscribeBean.objectFromData(str)
      if (subSearchBean != null) {
        if (subSearchBean.isSuccess) {
          dataList.clear()
          if (subSearchBean.subCols != null && subSearchBean.subCols.size > 0) {
            for (bean in subSearchBean.subCols) {
              val item = HashMap<String,String>()
              // Concatenating with "" turns a null field into the text "null"; a columnID of 12
              // becomes "12".
              item["id"] = "" + bean.columnID
              item["url"] = "" + bean.imgUrl
              item["name"] = "" + bean.columnName
              item["context"] = "" + bean.description
              // The Boolean becomes "true" or "false"; subFreshRecState compares against these
              // exact strings.
              item["state"] = "" + bean.isIsSubscribed
              dataList.add(item)
            }
            adapter?.notifyDataSetChanged()
            findViewById<LinearLayout>(R.id.layout_error).visibility = View.GONE
            findViewById<View>(R.id.sub_more_sort_lay).visibility = View.GONE
            findViewById<ListViewOfNews>(R.id.sub_more_lv).visibility = View.VISIBLE
          } else {
            findViewById<LinearLayout>(R.id.layout_error).visibility = View.VISIBLE
            if (themeData.themeGray == 1) {
              val cm = ColorMatrix()
              // Saturation 0 draws the error icon in grayscale.
              cm.setSaturation(0f)
              findViewById<ImageView>(R.id.view_error_iv).colorFilter = ColorMatrixColorFilter(cm)
            }
            findViewById<View>(R.id.sub_more_sort_lay).visibility = View.GONE
            findViewById<ListViewOfNews>(R.id.sub_more_lv).visibility = View.GONE
            ToastUtil.show(applicationContext, "暂无相关订阅号信息!")
          }
        } else {
          findViewById<LinearLayout>(R.id.layout_error).visibility = View.VISIBLE
          if (themeData.themeGray == 1) {
            val cm = ColorMatrix()
            cm.setSaturation(0f)
            findViewById<ImageView>(R.id.view_error_iv).colorFilter = ColorMatrixColorFilter(cm)
          }
          findViewById<TypefaceTextView>(R.id.view_error_tv).text = resources.getString(R.string.sub_search_no_data)
          findViewById<View>(R.id.sub_more_sort_lay).visibility = View.GONE
          findViewById<ListViewOfNews>(R.id.sub_more_lv).visibility = View.GONE
          ToastUtil.show(applicationContext, subSearchBean.msg)
        }
      }
    } else {
      findViewById<LinearLayout>(R.id.layout_error).visibility = View.VISIBLE
      if (themeData.themeGray == 1) {
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        findViewById<ImageView>(R.id.view_error_iv).colorFilter = ColorMatrixColorFilter(cm)
      }
      findViewById<TypefaceTextView>(R.id.view_error_tv).text = resources.getString(R.string.sub_no_data)
      findViewById<View>(R.id.sub_more_sort_lay).visibility = View.GONE
      findViewById<ListViewOfNews>(R.id.sub_more_lv).visibility = View.GONE
      ToastUtil.show(applicationContext, "暂无相关订阅号信息!")
    }
  }

  //@@@@@@@@@@@@@@@@@@@@@@@@@@订阅@@@@@@@@@@@@@@@@@@@@@@
  fun subColFollow() {
    uid = if (getAccountInfo() != null) {
      getAccountInfo()!!.uid.toString() + ""
    } else {
      ""
    }
    // Sends selectId, with type "1" or "0", together with the push client id from the Getui SDK.
    // The callback below sets clickState back to true.
    subFollowImlK?.followSubColumn(uid, selectId, type, PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext),
        object : DownloadCallback<String> {
          override fun onStart() {
          }

          override fun onSuccess(result: String?) {
            if (result != null && result != "") {
              subFolBean = FolSubscribeBean.objectFromData(result)
              // Checks only the first returned column; a success there marks isSubFol and posts
              // SubColFollowEvent, which flips the row's state in subFreshRecState.
              if (subFolBean != null && subFolBean != null) {
                // only the first returned column is checked
                val iterator = subFolBean.cids.iterator()
                if (iterator.hasNext()) {
                  val bean = iterator.next()
                  if (bean.isSuccess) {
                    isSubFol = true
                    EventBus.getDefault().post(SubColFollowEvent(true))
                  }
                }
              }
              clickState = true
            }
          }

          override fun onFail(result: String) {
            clickState = true
            // Resetting clickState lets the user try the same action again.
            ToastUtil.show(applicationContext, resources.getString(R.string.sub_dy_fail))
          }
        })
  }

  //@@@@@@@@@@@@@@@@@@@订阅刷新栏目对应状态@@@@@@@@@@@@@@@@@@@
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun subFreshRecBackState(event: SubscriptionStateEvent) {
    // Runs the current search again with the same text, so each row's state is reloaded from the
    // server instead of being flipped locally.
    AppLog.debug("====subFreshRecBackState====", "====SearchSubActivityK====" + event.refresh)
    if (event.refresh) {
      uid = if (getAccountInfo() != null) {
        getAccountInfo()!!.uid.toString() + ""
      } else {
        ""
      }
      // Created here as well, in case this sticky event arrives before initData has built the
      // presenter.
      if (subSearchImlK == null) {
        subSearchImlK = SubSearchImlK(this)
      }
      val etSearch = findViewById<TypefaceEditText>(R.id.sub_more_search_tv)
      if (!(etSearch.text.toString() == "" || cid == null || cid.equals(""))) {
        subSearchImlK?.searchSubColumns(cid!!, uid, etSearch.text.toString())
      }
    }
  }

  //@@@@@@@@@@@@@@订阅/取消订阅刷新对应的状态@@@@@@@@@@@@@@@
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun subFreshRecState(event: SubColFollowEvent) {
    AppLog.debug("====subFreshRecState====", "====SearchSubActivityK====" + event.refresh)
    if (event.refresh) {
      // Flips every row whose id equals selectId: "true" becomes "false", and any other value,
      // such as "false" or "null", becomes "true".
      for (item in dataList) {
        if (item["id"] == selectId) item["state"] = if (item["state"] == "true") "false" else "true"
      }
      adapter?.notifyDataSetChanged()
    }
  }

  //@@@@@@@@@@@@@订阅/取消订阅@@@@@@@@@@@@@@@@@@
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun subRecAddEV(subRecAddMessEvent: SubRecAddMessEvent) {
    // Updates selectId and type even when the checks below stop the request.
    isAdd = subRecAddMessEvent.add
    selectId = subRecAddMessEvent.colsId
    AppLog.debug("====subRecAddEV====" + subRecAddMessEvent.add, "========" + subRecAddMessEvent.colsId)
    type = if (isAdd) {
      "1"
    } else {
      "0"
    }
    if (readApp.isLogins) {
      // A signed-in account with uType above 0, no mobile number and isMustBingPhone set to "1" is
      // sent to phone binding, and no request is made.
      if (getAccountInfo() != null && getAccountInfo()!!.uType > 0 && StringUtils.isEmpty(getAccountInfo()!!.mobile) && resources.getString(R.string.isMustBingPhone) == "1") {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putBoolean("isBingPhone", true)
        bundle.putBoolean("isChangePhone", false)
        intent.putExtras(bundle)
        intent.setClass(mContext, NewRegisterActivity2::class.java)
        startActivity(intent)
        ToastUtil.show(applicationContext, resources.getString(R.string.please_bing_phone_msg))
        return
      }
      // A new presenter is made on each event; subColFollow uses whichever one was made last.
      subFollowImlK = SubFollowImlK(this)
      // While a request is waiting, further events are dropped until a callback resets clickState.
      if (clickState) {
        subColFollow()
        clickState = false
      }
    } else {
      //未登录，弹框提示
      val intent = Intent()
      // A user who is not logged in is sent to the login screen, and the follow is not retried
      // afterwards.
      intent.setClass(this, NewLoginActivity::class.java)
      startActivity(intent)
      ToastUtil.show(applicationContext, resources.getString(R.string.please_login))
    }
  }

}
