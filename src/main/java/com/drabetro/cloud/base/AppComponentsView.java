/*
 * Integer codes that identify list component layouts: 0 to 13 run in order, with extra codes at
 * 100, 101, 102 and 401. Each value is distinct, so a new constant must not reuse an existing
 * number.
 */
package com.drabetro.cloud.base;

public class AppComponentsView {
    //图集
    public static final int GALLERY = 0;
    //右图
    public static final int RIGHT_PIC = 1;
    //大图
    public static final int BIG_PIC = 2;

    //banner
    public static final int BANNER = 3;

    //平台关注
    public static final int PLATFORM_ATTENTION = 4;

    // 新闻快讯（10s报告）
    public static final int NEWS_FLASH = 5;

    // 新闻侧滑
    public static final int SIDE_SLIP = 6;

    // 置顶组件
    public static final int TOP_ASSEMBLY = 7;

    // 滑动组件（左右滑动组件）
    public static final int SLIDE_COMPONENTS = 8;

    //小视频
    public static final int NEWS_SLIDE_VIDEO = 9;

    //文字新闻
    public static final int TEXT_NEWS = 10;

    //news模块
    public static final int NEWS_MODULE = 11;

    // 服务模块
    public static final int SERVICE_MODULE = 12;

    // 金刚区模块
    public static final int KING_KONG_MODULE = 13;

    /**
     * Lies outside the 0 to 13 run, like the codes at 100 to 102, so the codes cannot be treated
     * as a dense index range.
     */
    public static final int BANNER_4_1 = 401;

    //侧滑独立页面
    public static final int INDIV_SIDE_SLIP = 102;

    //视频图集
    public static final int VIDEO_GALLERY = 100;

    //视频-右图
    public static final int VIDEO_RIGHT_PIC = 101;

}
