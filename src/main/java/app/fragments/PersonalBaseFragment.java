package app.fragments;

import android.content.Intent;
import android.view.View;

import com.drabetro.cloud.activities.PersonalMoreActivity;
import com.drabetro.cloud.entities.MiniProgramEntity;
import com.drabetro.cloud.entities.PersonalEntity;
import com.drabetro.cloud.entities.PersonalNewItem;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.utils.MiniProgramUtils;
import com.drabetro.cloud.views.ServiceGridView;
import com.cmstopcloud.librarys.utils.AnimationUtil;

import app.news.data.NewsDataManager;
import app.news.data.NewsOpener;
import eventbus.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * personal 基础fragment
 *
 */
public abstract class PersonalBaseFragment<T extends View> extends AbstractNewsListFragment<T, PersonalEntity> implements ServiceGridView.ServiceItemListener {

    /**
     * Entity most recently passed to bindEntity, from the cache or from an updateState event.
     * distributeServices reads its saved show and hide lists so that the previous service layout
     * carries over to freshly fetched data.
     */
    private PersonalEntity currentEntity;
    /**
     * Latest entity shown, set by both bindEntity and showFirstPageData; onMoreClick hands it to
     * the next screen.
     */
    protected PersonalEntity personalEntity;

    /**
     * Returned through getRefreshKeyPrefix so the superclass can build its refresh key.
     */
    public static String refreshKeyPrefix = "personal_list_refresh_";

    /**
     * Returned through getFileKeyPrefix so the superclass can build its cache file key.
     */
    public static String fileKeyPrefix = "personal_list_file_";

    /**
     * Copied from the menu at the end of both showFirstPageData and bindEntity; bindEntity leaves
     * them unchanged when the entity is empty.
     */
    protected String currentMenuId;
    protected String currentModuleId;


    /**
     * Binds the cached entity first, then calls refreshIfStale with false; for an empty entity,
     * bindEntity has already called refreshIfStale with true.
     */
    @Override
    protected void showCachedData(PersonalEntity entity) {
        bindEntity(entity);
        refreshIfStale(false);
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // Subscribes updateState to PersonalEntity events; onDestroy removes the registration, so
        // the two calls must stay paired.
        EventBusHelper.getInstance().register(this, "updateState", PersonalEntity.class);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        listView.setScrollLoadEnabled(false);
        listView.setScrollLoadEnabled(false);
    }

    @Override
    protected void showMoreData(PersonalEntity entity) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * An entity counts as empty only when it has no slides and no new items; services alone do not
     * stop the empty view from showing.
     */
    @Override
    protected void onDataReady(PersonalEntity entity) {
        if (isEmptyEntity(entity)) {
            loadingView.showEmpty();
        } else {
            loadingView.stopLoading();
        }
    }

    @Override
    protected String getRefreshKeyPrefix() {
        return refreshKeyPrefix;
    }

    @Override
    protected String getFileKeyPrefix() {
        return fileKeyPrefix;
    }

    @Override
    protected void requestRemoteData(NewsDataManager.DataCallback callback) {
        // Requests with the superclass menuId, not currentMenuId, so the first request works
        // before any entity has been bound.
        NewsDataManager.getInstance().requestPersonalData(currentActivity, menuId, callback);
    }

    @Override
    protected void requestMoreData(NewsDataManager.DataCallback callback) {
        // 无加载更多，此处留空
    }

    /**
     * Does not set currentEntity, so distributeServices below works from the layout of the entity
     * bound earlier. The entity is saved only after distribution, so the saved copy holds the
     * computed show and hide lists.
     */
    @Override
    protected void showFirstPageData(PersonalEntity entity) {
        personalEntity = entity;
        if (!isSlidesEmpty(entity)) {
            setSlideData(entity.getMenu().getSlides());
        }
        distributeServices(entity);
        if (isNewItemsEmpty(entity)) {
            refreshAdapter();
        } else {
            refreshAdapter();
            bindNewItems(entity.getMenu().getPersonalNewItems());
        }
        saveDataLocally(entity);
        currentMenuId = entity.getMenu().menuId;
        currentModuleId = entity.getMenu().moduleId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(currentActivity, PersonalMoreActivity.class);
        // putExtra only accepts the entity as Serializable or Parcelable, so PersonalEntity must
        // stay one of them.
        intent.putExtra("entity", personalEntity);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    @Override
    public void onItemClick2(View v, int position, PersonalServiceItemEntity entity) {
        if (entity == null) {
            return;
        }

        // Type 2 with a mini program attached opens it by original id and path; every other item,
        // including a type 2 item without a mini program, goes through NewsOpener.
        int type = entity.getType();
        MiniProgramEntity mini_program = entity.getMini_program();
        if (type == 2 && mini_program != null) {
            MiniProgramUtils.INSTANCE.openMiniProgram(currentActivity, mini_program.getOriginal_id(), mini_program.getPath());
        } else {
            NewsOpener.open(currentActivity, entity.getName(), entity.getFrom(), entity.getLocal(), pageSource);
        }
    }

    /**
     * Event callback registered in afterViewInit. An event without a menu is ignored. Binding goes
     * through bindEntity, so the display list is rebuilt by buildShowServices, not redistributed,
     * before the entity is saved.
     */
    public void updateState(PersonalEntity entity) {
        if (entity == null || entity.getMenu() == null) {
            return;
        }

        bindEntity(entity);
        saveDataLocally(entity);
    }

    /**
     * Grid capacity is number * 8 cells minus one, leaving a cell free (e.g. number 2 gives 15).
     * As in distributeServices, number 0 is raised to 1.
     */
    public static int serviceCapacity(PersonalEntity entity) {
        // Expects entity, menu and service to be non-null; the callers' isServiceEmpty and
        // isRecommendsEmpty checks return early unless service and its services are present.
        int number = entity.getMenu().getService().getNumber();
        if (number == 0) {
            number = 1;
        }
        return (number * 8) - 1;
    }

    /**
     * When both slides and new items are empty, only refreshIfStale(true) runs: nothing is
     * rendered and the menu ids keep their old values.
     */
    private void bindEntity(PersonalEntity entity) {
        currentEntity = entity;
        personalEntity = entity;

        if (isEmptyEntity(entity)) {
            refreshIfStale(true);
        } else {
            if (!isSlidesEmpty(entity)) {
                setSlideData(entity.getMenu().getSlides());
            }
            buildShowServices(entity);
            if (!isNewItemsEmpty(entity)) {
                List<PersonalNewItem> newItems = entity.getMenu().getPersonalNewItems();
                refreshAdapter();
                bindNewItems(newItems);
                // The page index advances only for a full page; for example, with a pageSize of
                // 20, a list of 20 items advances it and a list of 19 does not.
                if (newItems.size() >= pageSize) {
                    pageIndex++;
                }
            }

            currentMenuId = entity.getMenu().menuId;
            currentModuleId = entity.getMenu().moduleId;
        }
    }

    /**
     * Subclasses render the new items; callers call refreshAdapter just before this.
     */
    protected abstract void bindNewItems(List<PersonalNewItem> newItems);

    /**
     * Services are not considered, so an entity with only services counts as empty.
     */
    private boolean isEmptyEntity(PersonalEntity entity) {
        return isSlidesEmpty(entity) && isNewItemsEmpty(entity);
    }

    protected boolean isSlidesEmpty(PersonalEntity entity) {
        return (entity == null || entity.getMenu() == null || entity.getMenu().getSlides() == null
                || entity.getMenu().getSlides().getLists() == null || entity.getMenu().getSlides().getLists()
                .size() == 0);
    }

    protected boolean isNewItemsEmpty(PersonalEntity entity) {
        return (entity == null
                || entity.getMenu() == null
                || entity.getMenu().getPersonalNewItems() == null
                || entity.getMenu()
                .getPersonalNewItems().size() == 0);
    }

    protected boolean isServiceEmpty(PersonalEntity entity) {
        return (entity == null || entity.getMenu() == null || entity.getMenu().getService() == null
                || entity.getMenu().getService().getServices() == null || entity.getMenu().getService().getServices()
                .getService() == null || entity.getMenu().getService().getServices().getService().size() == 0);
    }

    protected boolean isRecommendsEmpty(PersonalEntity entity) {
        return (entity == null || entity.getMenu() == null || entity.getMenu().getService() == null
                || entity.getMenu().getService().getServices() == null || entity.getMenu().getService().getServices()
                .getRecommends() == null || entity.getMenu().getService().getServices().getRecommends().size() == 0);
    }

    /**
     * Unlike the other checks, an empty list is not treated as empty here, only null. A saved but
     * empty show list therefore still selects the carry-over branch in distributeServices.
     */
    protected boolean isNotRecommendShowEmpty(PersonalEntity entity) {
        return (entity == null || entity.getMenu() == null || entity.getMenu().getService() == null
                || entity.getMenu().getService().getServices() == null || entity.getMenu().getService().getServices()
                .getNotRecommendShowServices() == null);
    }

    protected boolean isHideServicesEmpty(PersonalEntity entity) {
        return (entity == null || entity.getMenu() == null || entity.getMenu().getService() == null
                || entity.getMenu().getService().getServices() == null || entity.getMenu().getService().getServices()
                .getNotRecommendHideServices() == null || entity.getMenu().getService().getServices().getNotRecommendHideServices()
                .size() == 0);
    }

    /**
     * Matches by id compared with ==, skipping null entries in the list; item itself must be
     * non-null.
     */
    private boolean containsServiceItem(List<PersonalServiceItemEntity> serviceitems, PersonalServiceItemEntity item) {
        if (serviceitems == null) {
            return false;
        }
        for (int i = 0; i < serviceitems.size(); i++) {
            if (serviceitems.get(i) != null && serviceitems.get(i).getId() == item.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据推荐服务和非推荐显示服务生成显示服务列表
     */
    private void buildShowServices(PersonalEntity entity) {
        // Passing this check guarantees that service and its services are non-null for the getters
        // below.
        if (isServiceEmpty(entity) && isRecommendsEmpty(entity)) {
            return;
        }
        List<PersonalServiceItemEntity> recommends = new ArrayList<>();
        int recommendCount = 0;
        if (!isRecommendsEmpty(entity)) {
            recommends = entity.getMenu().getService().getServices().getRecommends();
            recommendCount = recommends.size();
        }

        // For example, number 1 gives 7 cells and number 3 gives 23.
        int count = serviceCapacity(entity);

        List<PersonalServiceItemEntity> notRecommendShowServices = entity.getMenu().getService().getServices().getNotRecommendShowServices();

        if (notRecommendShowServices == null) {
            notRecommendShowServices = new ArrayList<>();
        }

        List<PersonalServiceItemEntity> showServices = new ArrayList<>();
        // With a capacity of 7 and 9 recommends, only the first 7 are shown. Otherwise every
        // recommend plus the stored non-recommend show list is appended, without trimming to the
        // capacity.
        if (recommendCount >= count) {
            for (int i = 0; i < count; i++) {
                showServices.add(recommends.get(i));
            }
        } else {
            showServices.addAll(recommends);
            showServices.addAll(notRecommendShowServices);
        }

        entity.getMenu().getService().getServices().setShowServices(showServices);
    }

    /**
     * 将推荐服务和普通服务分配到显示与隐藏列表
     */
    private void distributeServices(PersonalEntity entity) {
        // Splits recommends followed by services into a visible list and a hidden list for a grid
        // of number * 8 - 1 cells. Recommends always come first, and the previous split from
        // currentEntity is reused when it exists.
        if (isServiceEmpty(entity) && isRecommendsEmpty(entity)) {
            return;
        }
        List<PersonalServiceItemEntity> recommends = new ArrayList<>();
        List<PersonalServiceItemEntity> services = new ArrayList<>();
        if (!isRecommendsEmpty(entity)) {
            recommends = entity.getMenu().getService().getServices().getRecommends();
        }

        if (!isServiceEmpty(entity)) {
            services = entity.getMenu().getService().getServices().getService();
        }

        int recommendCount = recommends.size();
        int number = entity.getMenu().getService().getNumber();
        if (number == 0) {
            number = 1;
        }

        int totalPageCount = number * 8;
        int totalCount = recommends.size() + services.size();
        int count = totalPageCount - 1;

        // Recommends first, then services, so the index count in this list is the first item past
        // the grid capacity.
        List<PersonalServiceItemEntity> allservices = new ArrayList<>();
        allservices.addAll(recommends);
        allservices.addAll(services);

        List<PersonalServiceItemEntity> notRecommendShowServices = null;
        if (!isNotRecommendShowEmpty(currentEntity)) {
            notRecommendShowServices = currentEntity.getMenu().getService().getServices().getNotRecommendShowServices();
        }

        List<PersonalServiceItemEntity> notRecommendHideServices = new ArrayList<>();
        if (!isHideServicesEmpty(currentEntity)) {
            notRecommendHideServices = currentEntity.getMenu().getService().getServices().getNotRecommendHideServices();
        }

        // Previous shown items followed by previously hidden ones, in that order.
        List<PersonalServiceItemEntity> autoHideservices = new ArrayList<>();
        if (notRecommendShowServices != null) {
            autoHideservices.addAll(notRecommendShowServices);
        }

        autoHideservices.addAll(notRecommendHideServices);

        List<PersonalServiceItemEntity> showServices = new ArrayList<>();
        List<PersonalServiceItemEntity> hideServices = new ArrayList<>();
        // For example, with a capacity of 7, 9 recommends and 4 services: the first 7 recommends
        // are shown, and the remaining 2 recommends plus the 4 services are hidden.
        if (recommendCount >= count) {
            for (int i = 0; i < count; i++) {
                showServices.add(recommends.get(i));
            }

            for (int i = count; i < totalCount; i++) {
                hideServices.add(allservices.get(i));
            }
        } else {
            showServices.addAll(recommends);
            List<PersonalServiceItemEntity> autoShowServices;
            if (notRecommendShowServices != null) {
                List<PersonalServiceItemEntity> keepServices = new ArrayList<>();
                int index = recommendCount;
                // Keeps as many services as were shown before, bounded by the free cells and by
                // the services available, but always takes them from the front of the new services
                // list.
                for (int j = 0; j < count - index && j < notRecommendShowServices.size() && j < services.size(); j++) {
                    keepServices.add(services.get(j));
                }

                // Skips as many entries of the old combined list as were kept. For example, with a
                // capacity of 7, 2 recommends, 3 previously shown, 4 previously hidden and 10
                // services: services 0 to 2 are kept and the 4 old hidden items follow here.
                for (int j = keepServices.size(); j < autoHideservices.size(); j++) {
                    hideServices.add(autoHideservices.get(j));
                }

                autoShowServices = keepServices;
                List<PersonalServiceItemEntity> addServices = new ArrayList<>();
                // Services that appear in neither list, by id, are new since the previous layout
                // and are hidden rather than shown.
                for (int j = 0; j < services.size(); j++) {
                    if (!containsServiceItem(hideServices, services.get(j)) && !containsServiceItem(autoShowServices,
                            services.get(j))) {
                        addServices.add(services.get(j));
                    }
                }

                hideServices.addAll(addServices);
                // Drops saved items whose id no longer exists in the fresh data and refreshes the
                // display fields of the rest.
                removeDuplicateServices(entity, autoShowServices);
                removeDuplicateServices(entity, hideServices);
            } else {
                autoShowServices = new ArrayList<>();
                // Without a previous layout, free cells fill from the front of services. For
                // example, with a capacity of 7, 2 recommends and 10 services: services 0 to 4 are
                // shown and 5 to 9 are hidden.
                for (int i = 0; i < count - recommendCount && i < services.size(); i++) {
                    autoShowServices.add(services.get(i));
                }

                for (int i = count; i < totalCount; i++) {
                    hideServices.add(allservices.get(i));
                }
            }

            notRecommendShowServices = autoShowServices;
            showServices.addAll(autoShowServices);
        }

        if (!isRecommendsEmpty(entity) || !isServiceEmpty(entity)) {
            // The show list stored here is what a later call reads back once this entity becomes
            // currentEntity through bindEntity.
            entity.getMenu().getService().getServices().setNotRecommendShowServices(notRecommendShowServices);
            entity.getMenu().getService().getServices().setNotRecommendHideServices(hideServices);
            entity.getMenu().getService().getServices().setShowServices(showServices);
        }
    }

    /**
     * Keeps only entries whose id matches an item in the entity's recommends or services, syncing
     * each kept entry from its match. It returns early when both source lists are empty or the
     * target list is null or empty.
     */
    private void removeDuplicateServices(PersonalEntity entity, List<PersonalServiceItemEntity> showorhideService) {
        if (isRecommendsEmpty(entity) && isServiceEmpty(entity) || (showorhideService == null || showorhideService.size()
                == 0)) {
            return;
        }

        List<PersonalServiceItemEntity> recommends = entity.getMenu().getService().getServices().getRecommends();
        List<PersonalServiceItemEntity> service = entity.getMenu().getService().getServices().getService();

        List<PersonalServiceItemEntity> reomveList = new ArrayList<>();
        for (int i = 0; i < showorhideService.size(); i++) {
            boolean renmoved = false;
            // No break here: every matching item is synced, so a match in services overwrites
            // fields already copied from a matching recommend.
            for (int j = 0; recommends != null && j < recommends.size(); j++) {
                if (syncServiceItem(showorhideService.get(i), recommends.get(j))) {
                    renmoved = true;
                }
            }

            for (int j = 0; service != null && j < service.size(); j++) {
                if (syncServiceItem(showorhideService.get(i), service.get(j))) {
                    renmoved = true;
                }
            }

            if (!renmoved) {
                reomveList.add(showorhideService.get(i));
            }
        }

        showorhideService.removeAll(reomveList);
    }

    /**
     * On an id match, copies the display fields from the fresh item onto the item being kept and
     * returns true, changing the kept object in place.
     */
    private boolean syncServiceItem(PersonalServiceItemEntity remove, PersonalServiceItemEntity reserve) {
        if (remove.getId() == reserve.getId()) {
            remove.setName(reserve.getName());
            remove.setIco(reserve.getIco());
            remove.setFrom(reserve.getFrom());
            remove.setBig_ico(reserve.getBig_ico());
            remove.setRecommend(reserve.getRecommend());
            remove.setFrom(reserve.getFrom());
            return true;
        }
        return false;
    }

}
