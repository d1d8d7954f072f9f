package com.galvovex.zhanjiang.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.newaircloudCommon.util.PathUtils;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.bean.Column;
import com.galvovex.zhanjiang.bean.NewColumn;
import com.galvovex.zhanjiang.common.MapUtil;
import com.galvovex.zhanjiang.core.cache.CacheManager;
import com.galvovex.zhanjiang.memberCenter.beans.Account;
import com.galvovex.zhanjiang.util.DateUtils;
import com.galvovex.zhanjiang.util.DensityUtils;
import com.galvovex.zhanjiang.util.StringUtils;
import com.galvovex.zhanjiang.view.RatioFrameLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<NewColumn> subColumns;
    public int columnType;
    private AliyunVodPlayerView playerView;
    private Activity activity;
    private Context context;
    private Column column;
    private ViewHolderBig bigViewHolder;
    private int playerSize;

    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @Bind(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @Bind(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.news_list_ad_item_v)
        View vNewsItem;
        @Bind(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;

        public ViewHolderAd(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Account getAccount() {
        String data = cacheManager.getAsString("login");
        // A missing or blank "login" cache entry means no signed-in account, and null is returned.
        return (data == null || data.trim().equals("")) ? null : Account.objectFromData(data);
    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Puts the thumbnail and top bar back and hides the player and progress bar. The views are
     * reset before the player is released so the row never shows an empty player area. Clearing
     * bigViewHolder afterwards makes a second call do nothing.
     */
    public void restoreSmallPlayer() {
        if (bigViewHolder == null) {
            return;
        }
        bigViewHolder.small_player_layout.setVisibility(View.VISIBLE);
        bigViewHolder.player_layout.setVisibility(View.GONE);
        bigViewHolder.bottom_progress_bar2.setVisibility(View.GONE);
        bigViewHolder.video_top_layout.setVisibility(View.VISIBLE);

        if (playerView != null) {
            playerView.d();
            playerView = null;
        }
        bigViewHolder = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder reViewHolder = null;
        View view = null;
        // The view-type to layout mapping must match getViewType. 1 and 3–6 use the plain item, 2
        // the image item, 9–14 the large item, 7 and 15 the activity layouts, 8 the advert and 16
        // the subscription gallery. Types 0 and 99 fall through and return a null holder, which
        // RecyclerView does not accept.
        switch (viewType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal, parent, false);
                reViewHolder = new ViewHolderNomal(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal_image, parent, false);
                reViewHolder = new ViewHolderImageNomal(view);
                break;
            case 8:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_ad_item, parent, false);
                reViewHolder = new ViewHolderAd(view);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                view = LayoutInflater.from(context).inflate(R.layout.item_sub_home_big, parent, false);
                reViewHolder = new ViewHolderBig(view);
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.item_sub_home_active, parent, false);
                reViewHolder = new ViewHolderBig(view);
                break;
            case 15:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_active_item, parent, false);
                reViewHolder = new ViewHolderBig(view);
                break;
            case 16:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                reViewHolder = new ViewHolderSubColumn(view);
                break;
            default:
                break;
        }
        return reViewHolder;
    }

    /**
     * 数据分组（前 columnType 条放入 headItems，其余放入 adItems）
     */
    private void splitItems(ArrayList<HashMap<String, String>> items) {
        if (columnType == 0) {
            adItems = items;
        } else {
            int count = Math.min(columnType, items.size());

            headItems.clear();
            adItems.clear();

            for (int i = 0; i < items.size(); i++) {
                if (i <= count - 1) {
                    headItems.add(items.get(i));
                } else {
                    adItems.add(items.get(i));
                }
            }
        }
    }

    private String columnTitle = "";
    private int bigPicMode = 0;// bigPic
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> headItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> adItems = new ArrayList<>();
    // 直播&活动&投票&提问字段
    private String liveStartTimeKey = "直播开始时间", endTimeKey = "直播结束时间";
    private String activeStartTimeKey = "活动开始时间", activeEndTimeKey = "活动结束时间";
    private String voteStartTimeKey = "投票开始时间", voteEndTimeKey = "投票结束时间";
    private String askStartTimeKey = "提问开始时间", askEndTimeKey = "提问结束时间";

    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    private boolean showReadCount = true;
    private boolean initialized = true;
    private boolean autoPlayEnabled = false;
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    private int lastViewType = -1;

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Row 0 gets a real type only when columnType is 0. Otherwise it stays 0, which
        // onCreateViewHolder does not inflate.
        if (position == 0) {
            if (columnType == 0) {
                type = getViewType(position, true);
            }
        } else {
            // With subscriptions shown and columnType above zero, list rows from 2 on are shifted
            // back by the two leading rows and forward by columnType, so they index dataList after
            // the head items. Example: columnType 3, position 5 reads dataList index 6.
            if (columnType > 0 && autoPlayEnabled && subColumns != null && subColumns.size() > 0) {
                // With a single head item, row 2 is resolved as data index 1 with isEmpty false,
                // so it can never be turned into the subscription row (type 16).
                if (columnType == 1 && position == 2) {
                    type = getViewType(1, false);
                    return type;
                } else if (position >= 2) {
                    position -= 2;
                    position += columnType;
                }
            }
            // With no head items and subscriptions present, every row after the first reads
            // dataList one index back, because row 0 is taken by the subscription gallery.
            if (columnType == 0 && autoPlayEnabled && subColumns != null && subColumns.size() > 0) {
                if (position > 0) {
                    type = getViewType(position - 1, false);
                    return type;
                }
            }
            // Without subscriptions only one leading row is skipped before the columnType offset.
            // Example: columnType 2, position 3 maps to index 4.
            if (subColumns == null || subColumns.size() <= 0) {// 换算为数据列表中的下标
                if (columnType != 0) {
                    if (columnType > 0) {
                        position--;
                        position += columnType;
                    }
                }
            }
            type = getViewType(position, true);
        }
        return type;
    }

    public int getLastViewType() {
        return lastViewType;
    }

    /**
     * Maps a dataList index to a view type, or 99 when nothing matches. isEmpty false keeps the
     * subscription row (16) from being chosen. Picking 16 also sets autoPlayEnabled, so the first
     * call changes how getItemViewType maps every later row.
     */
    private int getViewType(int position, boolean isEmpty) {
        int viewType = 99;
        HashMap<String, String> map = null;
        if (position == 0) {//初始加载第一个为订阅
            map = dataList.get(position);
            if (subColumns != null && subColumns.size() > 0) {//有订阅第一个为订阅
                if (columnType == 0) {
                    if (isEmpty) {
                        autoPlayEnabled = true;
                        viewType = 16;
                    }
                }
            }
        } else {
            if (columnType == 0) {
                map = dataList.get(position);
                if (subColumns != null && subColumns.size() > 0) {//有订阅第一个为订阅
                    if (position == 0) {
                        if (isEmpty) {
                            autoPlayEnabled = true;
                            viewType = 16;
                        }
                    }
                }
            } else {
                if (dataList.size() < position) {
                    return viewType;
                } else if (dataList.size() == position) {
                    map = (dataList.size() >= position - 1) ? dataList.get(position - 1) : dataList.get(position);
                } else {
                    map = dataList.get(position);
                }
                if (subColumns != null && subColumns.size() > 0) {//有订阅第一个为订阅
                    if (position == 1 && isEmpty) {
                        autoPlayEnabled = true;
                        viewType = 16;
                    }
                }
            }
        }
        // The subscription row has no article styling, so the map is dropped and 16 is returned
        // unchanged.
        if (viewType == 16) {
            map = null;
        }
        String articleType = "";
        if (map != null) {
            articleType = MapUtil.getString(map, "articleType");
            // bigPicMode is a field and is kept between calls. A row without "bigPic" therefore
            // inherits the value of the last row that had one. A non-numeric value throws
            // NumberFormatException.
            if (!StringUtils.isEmpty(MapUtil.getString(map, "bigPic"))) {
                bigPicMode = Integer.parseInt(MapUtil.getString(map, "bigPic"));
            }
            switch (articleType) {
                case "0":
                    // bigPic 1 and 2 both select the large layout. Any other value selects the
                    // small one.
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 9;//大图类型
                    } else {
                        //-- 小图类型判断
                        viewType = 1;
                    }
                    break;
                case "1":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 10;//大图类型
                    } else {//小图类型
                        viewType = 2;
                    }
                    break;
                case "2":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 11;//大图类型
                    } else {//小图类型
                        viewType = 3;
                    }
                    break;
                case "3":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 12;//大图类型
                    } else {//小图类型
                        viewType = 4;
                    }
                    break;
                case "4": {
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 13;//大图类型
                    } else {//小图类型
                        viewType = 5;
                    }
                    // 带投票或提问开始时间的按活动样式显示
                    String voteStartTime = MapUtil.getString(map, voteStartTimeKey);
                    String askStartTime = MapUtil.getString(map, askStartTimeKey);
                    // An article-type "4" row that carries a vote or ask start time is shown with
                    // the activity layout, regardless of bigPic. The literal string "null" counts
                    // as absent.
                    if (voteStartTime != null && !"null".equalsIgnoreCase(voteStartTime) && voteStartTime.length() > 0
                            || askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
                        viewType = 7;
                    }
                    break;
                }
                // Type "5" shares the view types of type "0".
                case "5":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 9;//大图类型
                    } else {//小图类型
                        viewType = 1;
                    }
                    break;
                case "6":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 14;//大图类型
                    } else {//小图类型
                        viewType = 6;
                    }
                    break;
                case "7":// 活动
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = 15;//大图类型
                    } else {//小图类型
                        viewType = 7;
                    }
                    break;
                case "8":// 广告
                    viewType = 8;
                    break;
                default:
                    break;
            }

            // Runs after the switch, so any row with an activity start time becomes type 7, even
            // an advert or a large-image row.
            String activeStartTime = MapUtil.getString(map, activeStartTimeKey);
            if (activeStartTime != null && !"null".equalsIgnoreCase(activeStartTime) && activeStartTime.length() > 0) {
                viewType = 7;//活动
            }
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void playVideo(AliyunVodPlayerView playerView, String videoUri, String title) {
        // Without a player there is nothing to load the source into.
        if (playerView == null) return;
        if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            // The render view and controls are hidden until the new source is prepared. The
            // prepared listener shows the player view again.
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().a(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUri);
        PlayerConfig mPlayConfig = playerView.getPlayerConfig();
        if (mPlayConfig != null) {
            // Timeout is 5000 ms with a single retry, so a dead stream fails after about two
            // attempts instead of retrying repeatedly.
            mPlayConfig.mNetworkTimeout = 5000;
            mPlayConfig.mNetworkRetryCount = 1;
            playerView.setPlayerConfig(mPlayConfig);
        }
        urlSource.setTitle(title);
        playerView.a(urlSource, false);
    }

    /**
     * Expects initPlayer to have set bigViewHolder before this is called. Any earlier view in the
     * container is removed first, because a view can have only one parent.
     */
    public void attachPlayerView(AliyunVodPlayerView mVideoSPlayer) {
        if (mVideoSPlayer != null) {
            playerView = mVideoSPlayer;
            bigViewHolder.player_layout.removeAllViews();
            bigViewHolder.player_layout.addView(playerView);
        }
    }

    /**
     * Records the holder so restoreSmallPlayer and attachPlayerView act on this row. A fresh
     * player is created on every call, replacing the reference to the previous one.
     */
    private void initPlayer(final ViewHolderBig holder, String title) {
        this.bigViewHolder = holder;

        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);

        playerView = new AliyunVodPlayerView(context, activity, playerSize, theme.themeGray == 1 ? true : false);

        // Clears an older player left in a recycled holder before the new one is added.
        if (holder.player_layout.getChildCount() > 0) {
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(playerView);

        if (holder.player_layout.getVisibility() != View.VISIBLE) {
            holder.player_layout.setVisibility(View.VISIBLE);
        }

        holder.video_top_layout.setVisibility(View.GONE);

        if (holder.player_layout.getChildCount() <= 0 && holder.player_layout.getChildAt(0) == null) return;
        playerView.a(false);
        //屏幕常亮
        playerView.setKeepScreenOn(true);
        // 本地缓存功能
        String contextPath = PathUtils.getStorageDir(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";

        // Enables the local cache under the storage directory's video_save_cache folder, with the
        // two numeric limits passed as 3600 and 300.
        playerView.a(true, contextPath, 3600, 300);
        // 缩放模式
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // Nothing starts until playVideo is called. Gestures are off so swipes still scroll the
        // list.
        playerView.setAutoPlay(false);
        playerView.setOpenGesture(false);

        if (playerView.getmControlView() != null) {
            playerView.getmControlView().a(false);
            playerView.getmControlView().b(true);
            playerView.getmControlView().setTitleTxt(title);
        }

        //----------------------播放器相关监听事件设置--------------------------//

        //准备完成监听
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                AppLog.error("小窗视频", "===onPrepared==");

                // Preparation is asynchronous, so the activity may already be destroyed or the
                // player released. In that case the player is released instead of shown.
                // Activity.isDestroyed needs API 17, and the SDK check guards that call.
                if (android.os.Build.VERSION.SDK_INT >= 17 && activity.isDestroyed() || playerView == null) {
                    if (playerView != null) {
                        playerView.d();
                    }
                    playerView = null;
                } else {
                    if (playerView.getPlayerView() != null && playerView.getVisibility() != View.VISIBLE) {
                        playerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //视频开始播放回调
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The progress bar's maximum is set from the media duration, so later progress
                // values are in the same unit.
                if (playerView.getCurrentMediaInfo() != null) {
                    int duration = playerView.getCurrentMediaInfo().getDuration();
                    holder.bottom_progress_bar2.setMax(duration);
                }
            }
        });
        playerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });

        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                AppLog.info("小窗视频", "onCompletion=====播放结束");

                // When playback finishes the row returns to its thumbnail state. playerView and
                // bigViewHolder are not cleared here.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);

            }
        });

        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                AppLog.error("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
            }
        });

        playerView.setOnScreenBrightness(new AliyunVodPlayerView.u() {
            @Override
            public void a(int brightness) {
                // Brightness is applied to the window and then passed back to the player, so the
                // player's gesture state stays in step.
                setWindowBrightness(brightness);
                if (playerView != null) {
                    playerView.setScreenBrightness(brightness);
                }
            }
        });

        playerView.setOnVolumeListener(new AliyunVodPlayerView.v() {
            @Override
            public void a(float volume) {
                // The incoming volume is on a 0–100 scale and the player takes 0–1. Example: 40
                // becomes 0.4.
                playerView.setCurrentVolume(volume / 100F);
            }
        });

        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.y() {
            @Override
            public void a() {
                holder.video_top_layout.setVisibility(View.GONE);
            }
        });
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.s() {
            @Override
            public void a(long l) {
                int progress = (int) l;
                // Positions past the media duration are ignored, so the bar never exceeds the
                // maximum set on the first frame. The long position is cast to int before the
                // comparison.
                if (progress > playerView.getMediaInfo().getDuration()) return;
                holder.bottom_progress_bar2.setProgress(progress);
            }
        });


        if (playerView != null && playerView.getmControlView() != null) {
            playerView.getmControlView().setOnControlHideShowListener(new ControlView.k() {
                @Override
                public void a(boolean isShow) {
                    // While the top bar is visible the row is in thumbnail state, so the thin
                    // progress bar stays hidden. Otherwise it shows only when the controls are
                    // hidden.
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE) return;
                    holder.bottom_progress_bar2.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
            });
            playerView.getmControlView().setOnBackClickListener(new ControlView.j() {
                @Override
                public void a() {
                    // Back in full screen returns to small mode. In small mode nothing is done.
                    if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                        playerView.a(AliyunScreenMode.Small, false);
                    } else {
                        playerView.getScreenMode();
                    }
                }
            });

        }

    }

    /**
     * 根据开始、结束时间计算状态
     *
     * @param data   数据
     * @param typeId 事件类型（living、active、vote、ask）
     * @return 含 livingStatus、showTime 的结果
     */
    private HashMap<String, String> buildLiveStatus(HashMap<String, String> data, String typeId) {
        // Returns an empty map when typeId is unknown, either time is missing or unparsable, or
        // the end is not after the start. Only "ask" is matched case-sensitively.
        String startTimeStr = "", endTimeStr = "";
        HashMap<String, String> map = new HashMap<>();
        if ("living".equalsIgnoreCase(typeId)) {
            startTimeStr = data.get(liveStartTimeKey);
            endTimeStr = data.get(endTimeKey);
        } else if ("active".equalsIgnoreCase(typeId)) {
            startTimeStr = data.get(activeStartTimeKey);
            endTimeStr = data.get(activeEndTimeKey);
        } else if ("vote".equalsIgnoreCase(typeId)) {
            startTimeStr = data.get(voteStartTimeKey);
            endTimeStr = data.get(voteEndTimeKey);
        } else if ("ask".equals(typeId)) {
            startTimeStr = data.get(askStartTimeKey);
            endTimeStr = data.get(askEndTimeKey);
        }

        if (StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr)) {
            return map;
        }
        AppLog.debug("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);

        String dateFormat = "yyyy-MM-dd HH:mm";
        // The current time is reduced to minute precision by round-tripping through the same
        // format, so it compares on the same scale as the start and end times.
        Date date = DateUtils.parseDate(DateUtils.getCurrentTime(), dateFormat);
        Date startTime = DateUtils.parseDate(startTimeStr, dateFormat);
        Date endTime = DateUtils.parseDate(endTimeStr, dateFormat);

        if (startTime == null || endTime == null) {
            return map;
        }

        if (endTime != null && startTime != null && endTime.after(startTime)) {
            // livingStatus is "0" before the start with time left until the start, "1" while
            // running with time left until the end, and "2" after the end with no showTime.
            // Landing exactly on the start or end minute gives "".
            if (date.before(startTime)) {//（1）当前时间早于开始时间
                String leftTimeStr = DateUtils.getTimeDiff(null, date, startTime);
                map.put("livingStatus", "0");
                map.put("showTime", leftTimeStr);
                AppLog.debug("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + leftTimeStr);
            } else if (date.after(startTime) && date.before(endTime)) {//（2）当前时间在开始时间和结束时间之间
                String leftTimeStr = DateUtils.getTimeDiff(null, date, endTime);
                map.put("livingStatus", "1");
                map.put("showTime", leftTimeStr);

            } else if (date.after(endTime)) {//（3）当前时间>结束时间
                DateUtils.getTimeDiff(null, date, endTime);
                map.put("livingStatus", "2");
            } else {
                map.put("livingStatus", "");
            }
        }

        return map;
    }

    private void applyTextStyle(TextView textView) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        // The border and text use the grey resource in grey theme mode and the theme colour
        // otherwise. An invalid themeColor string makes Color.parseColor throw
        // IllegalArgumentException.
        gd.setStroke(DensityUtils.dip2px(context, 0.5f), theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(theme.themeColor));
        gd.setCornerRadius(DensityUtils.dip2px(context, 3));
        textView.setBackgroundDrawable(gd);
        textView.setTextColor(theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(theme.themeColor));
        textView.setVisibility(View.VISIBLE);
    }
}
