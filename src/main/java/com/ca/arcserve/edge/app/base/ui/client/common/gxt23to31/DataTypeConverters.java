package com.ca.arcserve.edge.app.base.ui.client.common.gxt23to31;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfoBean;
import com.sencha.gxt.data.shared.loader.PagingLoadConfigBean;

/**
 * Converts the data types of GXT 2.3 (used by the console's widgets) to and from those of GXT 3.1
 * (used by the RPC service).
 */
public class DataTypeConverters {

	/**
	 * Offset, limit and the sort. The result always holds one sort entry, as a GXT 2 config always
	 * has one; GXT 2's "no direction" becomes ascending.
	 */
	public static com.sencha.gxt.data.shared.loader.PagingLoadConfig pagingLoadConfig2to3(
			com.extjs.gxt.ui.client.data.PagingLoadConfig config) {
		if (config == null) {
			return null;
		}
		PagingLoadConfigBean result = new PagingLoadConfigBean(config.getOffset(), config.getLimit());
		result.getSortInfo().add(sortInfo2to3(config.getSortInfo()));
		return result;
	}

	public static SortInfoBean sortInfo2to3(com.extjs.gxt.ui.client.data.SortInfo sortInfo) {
		if (sortInfo == null) {
			return null;
		}
		String field = sortInfo.getSortField();
		SortDir dir = (sortInfo.getSortDir() == Style.SortDir.DESC) ? SortDir.DESC : SortDir.ASC;
		return new SortInfoBean(field, dir);
	}

	public static <T> com.extjs.gxt.ui.client.data.PagingLoadResult<T> PagingLoadResult3to2(
			com.sencha.gxt.data.shared.loader.PagingLoadResult<T> result) {
		if (result == null) {
			return null;
		}
		return new BasePagingLoadResult<T>(result.getData(), result.getOffset(), result.getTotalLength());
	}
}
