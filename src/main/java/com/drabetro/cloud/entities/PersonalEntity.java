package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** The personal menu page's data: its menu (paging, slides, rows and services). */
public class PersonalEntity implements Serializable
{
	private Menu menu;

	public Menu getMenu() { return menu; }
	public void setMenu(Menu menu) { this.menu = menu; }

	/** The personal menu: where its news list pages from, its slides, rows and services. */
	public static class Menu implements Serializable
	{
		/**
		 * Public text fields, read and written directly.
		 */
		public String menuId;
		public String moduleId;
		/** The news list the next pages come from. */
		public String listId;
		/** 1 when the news list pages, and 1 when there is a next page. */
		public int isPage;
		public int isNextPage;
		public int pageSize;
		private SlideNewsEntity slides;
		private List<PersonalNewItem> personalNewItems;
		private Service service;

		public SlideNewsEntity getSlides() { return slides; }
		public void setSlides(SlideNewsEntity slides) { this.slides = slides; }
		/**
		 * Stores the list as given. Rows are tied to the service in the getter, not here.
		 */
		public void setPersonalNewItems(List<PersonalNewItem> personalNewItems) { this.personalNewItems = personalNewItems; }
		public Service getService() { return service; }
		public void setService(Service service) { this.service = service; }

		/** The rows; a service grid row shows this menu's services. */
		public List<PersonalNewItem> getPersonalNewItems()
		{
			// A null list is returned as null. Null rows are skipped and stay in the list.
			if (personalNewItems != null)
			{
				for (PersonalNewItem item : personalNewItems)
				{
					// Reassigned on every read, so a grid row always gets the current service even
					// if setService ran after the rows. A value put in item.service directly is
					// overwritten on the next read.
					if (item != null && item.type == PersonalNewItem.TYPE_SERVICE)
						item.service = service;
				}
			}
			// The same list, not a copy, so changes callers make to it persist.
			return personalNewItems;
		}
	}

	/** The services: number of grid pages (8 cells each) and the lists. */
	public static class Service implements Serializable
	{
		/**
		 * Each grid page holds 8 cells, so a number of 3 means room for up to 24 services.
		 */
		private int number;
		private Services services;

		public int getNumber() { return number; }
		public void setNumber(int number) { this.number = number; }
		public Services getServices() { return services; }
		public void setServices(Services services) { this.services = services; }
	}

	/**
	 * The server's recommended and other services, and the page's split of the others into shown
	 * and hidden ones (kept across refreshes) with the shown list that results.
	 */
	public static class Services implements Serializable
	{
		/**
		 * Null unless set, like the other lists.
		 */
		private List<PersonalServiceItemEntity> recommends;
		private List<PersonalServiceItemEntity> service;
		private List<PersonalServiceItemEntity> notRecommendShowServices;
		private List<PersonalServiceItemEntity> notRecommendHideServices;
		/**
		 * Nothing here keeps showServices in step with the two split lists. Whoever changes those
		 * must set it again.
		 */
		private List<PersonalServiceItemEntity> showServices;

		public List<PersonalServiceItemEntity> getRecommends() { return recommends; }
		public void setRecommends(List<PersonalServiceItemEntity> recommends) { this.recommends = recommends; }
		public List<PersonalServiceItemEntity> getService() { return service; }
		public void setService(List<PersonalServiceItemEntity> service) { this.service = service; }
		public List<PersonalServiceItemEntity> getNotRecommendShowServices() { return notRecommendShowServices; }
		public void setNotRecommendShowServices(List<PersonalServiceItemEntity> list) { this.notRecommendShowServices = list; }
		public List<PersonalServiceItemEntity> getNotRecommendHideServices() { return notRecommendHideServices; }
		public void setNotRecommendHideServices(List<PersonalServiceItemEntity> list) { this.notRecommendHideServices = list; }
		public List<PersonalServiceItemEntity> getShowServices() { return showServices; }
		public void setShowServices(List<PersonalServiceItemEntity> showServices) { this.showServices = showServices; }
	}
}
