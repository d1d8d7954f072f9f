/*
 * Maps the reply that lists the ask form's choices: under list sit question types, accepting
 * departments and regions, all as RegionBean entries with id, name and children. Regions nest
 * through ChildrenBean, which holds its own ChildrenBean list, so the tree can go to any depth.
 */
package com.galvovex.zhanjiang.political.model;

import java.util.ArrayList;
import java.util.List;

/** The ask form's choices from the server: question types, departments, and the region tree. */
public class PoliticalCatalogResponse
{
	/**
	 * Null when the reply has no list object.
	 */
	private ListBean list;

	public ListBean getList()
	{
		return list;
	}

	public void setList(ListBean list)
	{
		this.list = list;
	}

	public static class ListBean
	{
		/**
		 * Each list starts empty, so a reply without the key gives an empty list, not null; a
		 * setter can still put null in.
		 */
		private List<RegionBean> type = new ArrayList<>();
		private List<RegionBean> acceptDep = new ArrayList<>();
		private List<RegionBean> region = new ArrayList<>();

		public List<RegionBean> getType()
		{
			return type;
		}

		public void setType(List<RegionBean> type)
		{
			this.type = type;
		}

		public List<RegionBean> getAcceptDep()
		{
			return acceptDep;
		}

		public void setAcceptDep(List<RegionBean> acceptDep)
		{
			this.acceptDep = acceptDep;
		}

		public List<RegionBean> getRegion()
		{
			return region;
		}

		public void setRegion(List<RegionBean> region)
		{
			this.region = region;
		}

		/** A choice (type, department, or a top-level region with its cities). */
		public static class RegionBean
		{
			private int id;
			private String name;
			/**
			 * Stays empty when the reply gives no children for the entry.
			 */
			private List<ChildrenBean> children = new ArrayList<>();

			public int getId()
			{
				return id;
			}

			public void setId(int id)
			{
				this.id = id;
			}

			public String getName()
			{
				return name;
			}

			public void setName(String name)
			{
				this.name = name;
			}

			public List<ChildrenBean> getChildren()
			{
				return children;
			}

			public void setChildren(List<ChildrenBean> children)
			{
				this.children = children;
			}

			/** A city or a district, with its own districts. */
			public static class ChildrenBean
			{
				private int id;
				private String name;
				/**
				 * E.g. region, then city, then district: each level is a ChildrenBean in its
				 * parent's children.
				 */
				private List<ChildrenBean> children = new ArrayList<>();

				public int getId()
				{
					return id;
				}

				public void setId(int id)
				{
					this.id = id;
				}

				public String getName()
				{
					return name;
				}

				public void setName(String name)
				{
					this.name = name;
				}

				public List<ChildrenBean> getChildren()
				{
					return children;
				}

				public void setChildren(List<ChildrenBean> children)
				{
					this.children = children;
				}
			}
		}
	}
}
