/*
 * Pairs the list view's callbacks with the abstract presenter that drives them, so ListActivity
 * and ListPresenter agree on one set of methods.
 */
package com.zalnera.androidxl.tmvp.module.list;

import com.zalnera.androidxl.tmvp.base.BasePresenter;
import com.zalnera.androidxl.tmvp.base.BaseView;
import com.zalnera.androidxl.tmvp.module.list.data.ListInfo;
import com.zalnera.androidxl.tmvp.module.list.data.NewTagInfo;
import com.zalnera.androidxl.tmvp.module.list.data.TagInfo;
import com.ixraren.common.atv.epg.list.ListFilterInfo;

import java.util.ArrayList;

public interface ListContract {
	
	
	/**
	 * These are the callbacks a presenter invokes to report loaded list data, tab titles and type
	 * tabs, or a failure to load them.
	 */
	interface IListtView extends BaseView {
		void loadSucessListInfo(ListInfo listInfo);

		void loadListFail(boolean isCache);

		void loadSucessTabTitleInfo(int position, TagInfo tagInfo);

		void loadTabFail();

		void loadSucessTypeTabTitleInfo(NewTagInfo newTagInfo);

	}

	public static abstract class Presenter extends BasePresenter<IListtView> {

		/**
		 * The view passed here goes to BasePresenter's constructor, so every subclass is bound to
		 * its view when it is built.
		 */
		public Presenter(IListtView mView) {
			super(mView);
		}

		abstract void getListInfo(int cid, int size, String cachePath, boolean isCache, String page, String key, String content, String orderKey);

		abstract void getTabTitleFromHttp(int path, int position, ArrayList<ListFilterInfo> mTabInfos);

		abstract void getTypeTabTitleFromHttp(int cid);
	}

}
