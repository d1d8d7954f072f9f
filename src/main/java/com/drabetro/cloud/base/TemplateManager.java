package com.drabetro.cloud.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;

import app.fragments.NewsContainerCardFragment;
import app.fragments.NewsContainerFiveFragment;
import app.fragments.NewsContainerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The site's template settings (themes, colours, addresses); members are added as their callers
 * join the build.
 */
public class TemplateManager {
    /**
     * Draws the view and its children in greys while the site's configuration turns the
     * black-and-white theme on: a layer paint with zero saturation.
     */
    public static void setBlackTheme(View view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        SplashStartEntity start = AppData.getInstance().getSplashStartEntity(view.getContext());
        // Without a loaded start-up configuration, the view keeps its colours.
        if (start == null || start.getConfig() == null || !start.getConfig().isBlack_theme()) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every colour to its grey.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The filter acts on the view's layer, so its children come out grey too. A hardware layer
        // holds extra memory while it is set.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /** The two colours of the theme's gradient: the theme colour, then the same colour halfway to white. */
    public static int[] getGradientThemeColor(Context context) {
        int theme = ActivityUtils.getThemeColor(context);
        // Each channel is averaged with 255, with integer division rounding down. For example,
        // theme (200, 40, 0) gives (227, 147, 127). Color.rgb makes the result opaque.
        int light = Color.rgb((Color.red(theme) + 255) / 2, (Color.green(theme) + 255) / 2, (Color.blue(theme) + 255) / 2);
        return new int[] { theme, light };
    }

    private static SplashStartEntity.Config config(Context context) {
        SplashStartEntity start = AppData.getInstance().getSplashStartEntity(context);
        // A missing configuration gives a fresh default Config, so the getters below never see a
        // null config; its fields can still be null.
        return start == null || start.getConfig() == null ? new SplashStartEntity.Config() : start.getConfig();
    }

    /** The site's template number. */
    public static int getTemplates(Context context) {
        return config(context).getTemplates();
    }

    /** The site's about text, null when it has none. */
    public static String getAbout(Context context) {
        return config(context).getAbout();
    }

    /** The site's mobile web address. */
    public static String getWapUrl(Context context) {
        return config(context).getWap_url();
    }

    /** The address of the site's page resources from the start-up configuration, or "" before it is loaded. */
    public static String getResUrl(Context context) {
        SplashStartEntity start = AppData.getInstance().getSplashStartEntity(context);
        if (start == null || start.getConfig() == null || start.getConfig().getRes_url() == null) {
            // Unlike the getters that go through config(), this one returns "" rather than null
            // when the address is absent.
            return "";
        }
        return start.getConfig().getRes_url();
    }

    /** The menus of the right-hand kit: a new list of the start-up menus (empty without them). */
    public static List<MenuEntity> getKitConfiguration(Context context) {
        // The list is new on every call, but the MenuEntity objects in it are the stored ones.
        List<MenuEntity> menus = new ArrayList<>();
        SplashMenuEntity splashMenu = AppData.getInstance().getSplashMenuEntity(context);
        if (splashMenu != null && splashMenu.getMenu() != null) {
            menus.addAll(splashMenu.getMenu());
        }
        return menus;
    }

    /** The channel container of the site's template: the card one for 4, template five's for 5, else the plain one. */
    public static NewsContainerFragment createNewsContainer(Context context) {
        // The same numbers as MenuPages.createPersonalPage: only 4 and 5 are matched exactly.
        switch (getTemplates(context)) {
            case 4:
                return new NewsContainerCardFragment();
            case 5:
                return new NewsContainerFiveFragment();
            default:
                return new NewsContainerFragment();
        }
    }

    /** The site's navigation type (5: the five-tab template). */
    public static int getNavType(Context context) {
        return config(context).getNav_type();
    }

    /** The site's own share picture, "" or null when it has none. */
    public static String getBackiconUrl(Context context) {
        // Reads the same backicon field as getBackIcon.
        return config(context).getBackicon();
    }

    /** The site's share picture to hand the share platform. */
    public static String getBackIcon(Context context) {
        return config(context).getBackicon();
    }
}
