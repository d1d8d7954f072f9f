/*
 * Shows shortcut entries in a 60-span grid and routes each tap by the entry's type. setData hands
 * the list to KingKongAdapter. A click looks up the entity at the tapped position and opens one of
 * four targets: a column list, an in-app or external page, a mini program, or a menu screen.
 * Entries with a type other than 1, 2 or 3 do nothing.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.activities.HorizontalMoreNewsActivity;
import com.drabetro.cloud.adapters.KingKongAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.KingKongEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.MiniProgramEntity;
import com.drabetro.cloud.utils.MiniProgramUtils;
import com.wondertek.cj_yun.R;

import java.util.List;

import app.news.data.NewsOpener;

public class KingKongPageView extends LinearLayout {
    private Context context;
    private KingKongAdapter adapter;
    private RecyclerView recyclerView;

    public KingKongPageView(Context context) {
        this(context, null);
    }

    public KingKongPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.king_kong_page_view, this);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new KingKongAdapter(context);
        // Sixty spans divide evenly by 2, 3, 4 and 5, so those counts share one row exactly.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 60);
        final int itemWidth = 12;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = adapter.getDataCount();
                // Every position gets the same span, because it depends only on the total count.
                // For example, 4 entries give 60/4 = 15 spans each, so all four fit on one row.
                // Seven entries get 12 spans each, so five fill the first row and two wrap. A
                // single entry also takes 12 spans, so it stays one-fifth wide.
                if (spanCount == 1 || spanCount > 5 || spanCount == 0) {
                    return itemWidth;
                } else {
                    return 60 / spanCount;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((pos, v) -> onItemClick(pos, v));
    }

    private void onItemClick(int pos, View v) {
        KingKongEntity entity = adapter.getItem(pos);
        handleEntityClick(entity);
    }

    /**
     * 处理金刚区域点击事件
     */
    private void handleEntityClick(KingKongEntity entity) {
        // For a column entry, content is passed as the list_id of the activity it opens.
        if (entity.getType() == 1) {//栏目
            Intent intent = new Intent(context, HorizontalMoreNewsActivity.class);
            intent.putExtra("title", entity.getTitle());
            intent.putExtra("list_id", entity.getContent());
            context.startActivity(intent);
        } else if (entity.getType() == 2) {//小程序或站内外链接
            MiniProgramEntity programEntity = entity.getMini_program();
            // A mini program is opened only when it has a non-empty original id. Otherwise isLocal
            // decides the link target: content is passed as an in-app page, or url as an external
            // one.
            if (programEntity == null || TextUtils.isEmpty(programEntity.getOriginal_id())) {
                if (entity.isLocal()) {//站内
                    NewsOpener.open(context, entity.getTitle(),entity.getContent(),true, "KingKong");
                } else {//站外
                    NewsOpener.open(context, entity.getTitle(),entity.getUrl(),false,"KingKong");
                }
            } else {
                MiniProgramUtils.INSTANCE.openMiniProgram(context, programEntity.getOriginal_id(), programEntity.getPath());
            }
        } else if (entity.getType() == 3) {//菜单
            MenuEntity menuEntity = new MenuEntity();
            menuEntity.setAppid(entity.getAppid());
            menuEntity.setType(entity.getMenu_type());
            menuEntity.setUrl(entity.getUrl());//网址
            // content must hold integer text here, or Integer.valueOf throws
            // NumberFormatException.
            menuEntity.setMenuid(Integer.valueOf(entity.getContent()));//id
            // The cast requires this view to have been inflated with an Activity context.
            ActivityUtils.startActivity((Activity) getContext(), menuEntity);
        }
    }

    public void setData(List<KingKongEntity> data) {
        adapter.setList(data);
    }
}
