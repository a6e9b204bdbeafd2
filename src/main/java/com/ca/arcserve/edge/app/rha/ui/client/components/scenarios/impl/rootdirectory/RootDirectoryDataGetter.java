/*
 * Builds and edits the client-side tree of root directories and exclude filters for a replication
 * scenario, and fetches volume, folder and registry data from the scenarios service. The nested
 * parser works on PropertyModel trees whose top-level entries carry a String tag such as
 * "AutoDiscovered" or "DBAutoDiscovered"; their children tagged with a RootDirectory are drive
 * roots, and under a root a child tagged "ExcludeFilter" holds "FilterFiles" entries. editPath is
 * the entry point for edits: it splits a slash path into a drive and a filter path, then finds or
 * creates the root and adjusts its exclude filter. For fetching, getRootDirectoryData loads basic
 * machine info before a volume request and then issues the file-list request, driving the panel's
 * mask, result state and display from the callbacks, while registry requests are encoded as an XML
 * document with x86 and x64 branches.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIConstants;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.images.ComponentImages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory.RootDirectoriesDialog.RootDirectoryResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.FileInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.FileRegExpr;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioDataByTypeResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.RegistryKey;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.FileContentsRequest;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.RegkeysContentsRequest;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.VolumeInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.basicmachineinfo.BasicMachineInfo;
import com.extjs.gxt.ui.client.data.BaseTreeModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Random;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.XMLParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RootDirectoryDataGetter
{
	/**
	 * Orders volumes by mount point, falling back to the volume name when the mount point is
	 * empty; the private fetch uses it to sort volume lists before showing them.
	 */
	public static class VIComparator implements Comparator<com.ca.arcserve.edge.app.rha.webservice.contract.VolumeInfo>
	{

		@Override
		public int compare(VolumeInfo vi1, VolumeInfo vi2)
		{
			// getMount_to must not return null, since isEmpty is called on it directly.
			String name1 = vi1.getMount_to();
			if (name1.isEmpty())
			{
				name1 = vi1.getName();
			}
			String name2 = vi2.getMount_to();
			if (name2.isEmpty())
			{
				name2 = vi2.getName();
			}
			// Plain String.compareTo, so the order is case-sensitive: "D:" sorts before "c:".
			return name1.compareTo(name2);
		}

	}

	public static class DirPropertyParser
	{
		/**
		 * Walks from the model up through getParent and prepends the name of each node tagged with
		 * a RootDirectory or "FilterFiles"; group and ExcludeFilter nodes add nothing. Example:
		 * filter "Windows/Temp" under ExcludeFilter under root "C:/" gives "Windows/Temp/" then
		 * "C:/Windows/Temp/"; the root alone gives "C:/". Results for filters always end with "/".
		 */
		public static String getPropFullPath(BaseTreeModel model)
		{
			String path = "";
			BaseTreeModel parentModel = model;
			while (null != parentModel)
			{
				// Every ancestor is cast to PropertyModel, so a parent of any other type would
				// throw here.
				PropertyModel tfe = (PropertyModel) parentModel;
				if (null != tfe && null != tfe.getTag())
				{
					if (tfe.getTag() instanceof RootDirectory || tfe.getTag().toString()
							.compareTo("FilterFiles") == 0)
					{
						if (tfe.getName().endsWith("/"))
						{
							// When the collected path already starts with "/", the name's own
							// trailing slash is dropped so the join has a single slash, e.g. "C:/"
							// + "/x/" becomes "C:/x/".
							if (path.startsWith("/"))
							{
								path = tfe.getName().substring(0, tfe.getName().length() - 1) + path;
							}
							else
							{
								path = tfe.getName() + path;
							}
						}
						else
						{
							path = tfe.getName() + "/" + path;
						}
					}
				}
				parentModel = (BaseTreeModel) parentModel.getParent();
			}

			return path;
		}

		/**
		 * Deep-copies a node: the displayed properties, the filter type when one is set, and the
		 * tag, then recurses so each child gets a new PropertyModel in the same order. The tag
		 * object is passed as is rather than copied here.
		 */
		public static void copyPM(PropertyModel src, PropertyModel dst)
		{
			dst.set("name", src.getName());
			dst.set("description", src.getDescription());
			dst.set("display_name", src.getDisplayName());
			dst.set("value", src.getValue());
			dst.set("display_value", src.get("display_value"));
			dst.set("icon", src.getIcon());

			if (null != src.getDirFilterType())
			{
				dst.setDirFilterType(src.getDirFilterType());
			}

			dst.setTag(src.getTag());

			for (ModelData md : src.getChildren())
			{
				PropertyModel newMd = new PropertyModel();
				dst.add(newMd);
				copyPM((PropertyModel) md, newMd);
			}
		}

		/**
		 * The destination is cleared first, so it ends up holding exactly one deep copy per source
		 * entry, in source order.
		 */
		public static void copyArrayList(List<PropertyModel> rootDirResult, List<PropertyModel> dstRootDirResult)
		{
			dstRootDirResult.clear();
			for (PropertyModel pm : rootDirResult)
			{
				PropertyModel newPm = new PropertyModel();
				copyPM(pm, newPm);
				dstRootDirResult.add(newPm);
			}
		}

		/**
		 * Empties every child of each auto-discovered group, which drops each root's ExcludeFilter
		 * node and anything else below it while keeping the roots. Top-level tags are cast to
		 * String, so a null or non-String tag would throw.
		 */
		public static void removeFilter(List<PropertyModel> rootDirResult)
		{
			for (PropertyModel pm : rootDirResult)
			{
				String tag = (String) pm.getTag();
				if (tag.compareTo("DBAutoDiscovered") == 0
						|| tag.compareTo("AutoDiscovered") == 0)
				{
					for (ModelData md : pm.getChildren())
					{
						PropertyModel chModel = (PropertyModel) md;
						chModel.removeAll();
					}
				}
			}
		}

		/**
		 * Looks in each auto-discovered group for a RootDirectory child whose full path equals the
		 * drive, e.g. "C:/". A found root is removed when addPath is false but still returned; a
		 * missing root is created when addPath is true and returned at once. Returns null when
		 * nothing matches and nothing is added.
		 */
		private static PropertyModel getRootDirectory(List<PropertyModel> list,
				String diverLetter, ImageResource icon, boolean addPath)
		{
			boolean foundRootDir = false;
			PropertyModel rootDir = null;
			for (PropertyModel pm : list)
			{
				String tag = (String) pm.getTag();
				if (tag.compareTo("DBAutoDiscovered") == 0
						|| tag.compareTo("AutoDiscovered") == 0)
				{
					int index = 0;
					for (ModelData md : pm.getChildren())
					{
						PropertyModel chModel = (PropertyModel) md;
						if (chModel.getTag() instanceof RootDirectory)
						{
							String propFullPath = getPropFullPath(chModel);
							int comp = propFullPath.compareTo(diverLetter);
							if (comp == 0)
							{
								rootDir = chModel;
								foundRootDir = true;
								break;
							}
							else if (comp < 0)
							{
								// Counts roots that sort before the drive, giving the insertion
								// point: with "C:/" and "E:/" present, "D:/" gets index 1 and
								// lands between them.
								++index;
							}
						}
					}

					if (foundRootDir && !addPath)
					{
						pm.remove(rootDir);
					}

					if (!foundRootDir && addPath)
					{
						PropertyModel dirModel = new PropertyModel(diverLetter, diverLetter, "", null, icon);
						RootDirectory dir = new RootDirectory();
						// The new root gets a random non-negative ID below Integer.MAX_VALUE; this
						// method does not check it against existing IDs.
						dir.setID(Random.nextInt(Integer.MAX_VALUE));
						dirModel.setTag(dir);
						pm.insert(dirModel, index);
						rootDir = dirModel;
						return rootDir;
					}
				}
			}

			return rootDir;
		}

		/**
		 * Finds the root's child tagged "ExcludeFilter" and, only for a non-empty filter path,
		 * adds or removes the matching "FilterFiles" entry, creating the exclude node on demand
		 * when adding. Children of the root that are not RootDirectory-tagged must have String
		 * tags, because they are cast.
		 */
		private static void editExecludeFilter(PropertyModel rootDir,
				String filterPath, String name, ImageResource icon, boolean addPath)
		{
			PropertyModel excludeFilter = null;
			boolean foundFilter = false;
			boolean filterExisted = false;
			if (null != rootDir && rootDir.getChildCount() > 0)
			{
				for (ModelData md : rootDir.getChildren())
				{
					PropertyModel chModel = (PropertyModel) md;
					if (chModel.getTag() instanceof RootDirectory)
					{
						continue;
					}
					String mdTag = (String) chModel.getTag();
					if (mdTag.compareTo("ExcludeFilter") == 0)
					{
						excludeFilter = chModel;
						foundFilter = true;
						break;
					}
				}
			}

			if (!filterPath.isEmpty())
			{
				// Adding relies on rootDir being non-null; editPath ensures this by asking
				// getRootDirectory to create the root whenever a filter path is present.
				if (!foundFilter && addPath)
				{
					PropertyModel excludeFilterModel = new PropertyModel(name, name, "", null, icon);
					excludeFilterModel.setTag("ExcludeFilter");
					rootDir.add(excludeFilterModel);
					excludeFilter = excludeFilterModel;
				}

				PropertyModel filterFile = null;
				if (null != excludeFilter)
				{
					for (ModelData md : excludeFilter.getChildren())
					{
						PropertyModel chModel = (PropertyModel) md;
						// Filters are matched by exact, case-sensitive node name such as
						// "Windows/Temp", not by full path.
						if (filterPath.compareTo(chModel.getName()) == 0)
						{
							filterExisted = true;
							filterFile = chModel;
							break;
						}
					}
				}

				// excludeFilter cannot be null here when adding, as it was either found or just
				// created.
				if (!filterExisted && addPath)
				{
					PropertyModel filterModel = new PropertyModel(filterPath, filterPath, "", null, icon);
					filterModel.setDirFilterType(FileRegExpr.FILTER_TYPE.DIR_PATH_E);
					filterModel.setTag("FilterFiles");
					excludeFilter.add(filterModel);
				}

				if (!addPath && null != excludeFilter && null != filterFile)
				{
					excludeFilter.remove(filterFile);

					// Removing the last filter also removes its now-empty ExcludeFilter container
					// from the root.
					if (excludeFilter.getChildCount() == 0)
					{
						rootDir.remove(excludeFilter);
					}

				}
			}
		}

		/**
		 * Example: "C:/Windows/Temp" splits into "C:", "Windows", "Temp", giving drive "C:/" and
		 * filter "Windows/Temp"; "C:" alone gives filter ""; a trailing slash adds nothing because
		 * split drops trailing empty strings.
		 */
		public static void editPath(List<PropertyModel> list, String fullPath,
				boolean addPath)
		{
			String[] drivers = fullPath.split("/");
			// A path made only of slashes, such as "/", splits into an empty array and is ignored,
			// as is the empty path.
			if (fullPath.isEmpty() || drivers.length < 1)
			{
				return;
			}

			// Split the path into the drive letter and the filter path below it
			String driveLetter = drivers[0] + "/";
			PropertyModel rootDir = null;
			String filterPath = "";

			for (int i = 1; i < drivers.length - 1; ++i)
			{
				filterPath += drivers[i] + "/";
			}

			if (drivers.length > 1)
			{
				filterPath += drivers[drivers.length - 1];
			}

			// Find or create the root directory, then update its exclude filter
			ComponentImages uiImages = (ComponentImages) GWT.create(ComponentImages.class);
			UIConstants uiConstants = (UIConstants) GWT.create(UIConstants.class);
			// With a filter path the root is always found or created, even when removing, so the
			// filter edit has a root to work on; with only a drive, addPath alone decides whether
			// the root is added or removed.
			rootDir = getRootDirectory(list, driveLetter, uiImages.folderIcon(), (filterPath.isEmpty()) ? addPath : true);
			editExecludeFilter(rootDir, filterPath, uiConstants.ExcludeFilter(), uiImages.exclude(), addPath);
		}

		/**
		 * Depth-first, pre-order search returning the first node whose full path equals fullPath,
		 * or null; root paths end with "/", so callers must pass "C:/" rather than "C:".
		 */
		private static BaseTreeModel getTreeModel(BaseTreeModel pm, String fullPath)
		{
			PropertyModel tfe = (PropertyModel) pm;
			String propFullPath = getPropFullPath(tfe);
			if (propFullPath.compareTo(fullPath) == 0)
			{
				return tfe;
			}

			for (ModelData md : pm.getChildren())
			{
				BaseTreeModel chModel = (BaseTreeModel) md;
				chModel = getTreeModel(chModel, fullPath);
				if (null != chModel)
				{
					return chModel;
				}
			}

			return null;
		}

		public static String getFullPath(TreeStore<BaseTreeModel> store, BaseTreeModel model)
		{
			return getFullPath(store, model, "/");
		}

		/**
		 * Joins names from the model up to the top using the store's parent links rather than the
		 * model's own, skipping untagged nodes. Example with "/": "Temp" under "Windows" under
		 * "C:/" gives "C:/Windows/Temp/". Every node on the chain must be a FileEntryModel.
		 */
		public static String getFullPath(TreeStore<BaseTreeModel> store, BaseTreeModel model, String backslash)
		{
			String path = "";
			BaseTreeModel parentModel = model;
			while (null != parentModel)
			{
				FileEntryModel tfe = (FileEntryModel) parentModel;
				if (null != tfe && null != tfe.getTag())
				{
					if (tfe.getName().endsWith(backslash))
					{
						path = tfe.getName() + path;
					}
					else
					{
						path = tfe.getName() + backslash + path;
					}

				}
				parentModel = (BaseTreeModel) store.getParent(parentModel);
			}

			return path;
		}

		/**
		 * Searches the whole subtree for a child whose tag equals "FilterFiles" ignoring case;
		 * RootDirectory-tagged children are not matched themselves, but their subtrees are still
		 * searched.
		 */
		private static boolean isFilter(BaseTreeModel pm)
		{
			for (ModelData md : pm.getChildren())
			{
				PropertyModel tfe = (PropertyModel) md;
				if (null != tfe && null != tfe.getTag() && !(tfe.getTag() instanceof RootDirectory))
				{
					String tagString = (String) tfe.getTag();
					if (tagString.compareToIgnoreCase("FilterFiles") == 0)
					{
						return true;
					}
				}

				// search the children for a filter
				if (isFilter(tfe))
				{
					return true;
				}
			}
			return false;
		}

		/**
		 * Starts at the parent, so pm's own tag is never returned; gives the nearest ancestor tag
		 * that is a VolumeInfo, or null when the chain ends without one.
		 */
		public static Object getVolumeInfoObj(TreeStore<BaseTreeModel> store, BaseTreeModel pm)
		{
			BaseTreeModel parentModel = (BaseTreeModel) store.getParent(pm);
			while (null != parentModel)
			{
				FileEntryModel tfe = (FileEntryModel) parentModel;
				if (null != tfe && null != tfe.getTag() && tfe.getTag() instanceof VolumeInfo)
				{
					return tfe.getTag();
				}

				parentModel = (BaseTreeModel) store.getParent(parentModel);
			}

			return null;
		}

		public static boolean hasFilter(List<PropertyModel> rootDirResult)
		{
			for (PropertyModel pm : rootDirResult)
			{
				if (isFilter(pm))
				{
					return true;
				}
			}

			return false;
		}

		/**
		 * Uses mount point, else name, like the comparator, then a substring test: a model named
		 * "C:/" matches a volume "C:".
		 */
		private static boolean isExistedVolume(List<VolumeInfo> volumeList, String volName)
		{
			for (VolumeInfo vi : volumeList)
			{
				String viName = vi.getMount_to();
				if (viName.isEmpty())
				{
					viName = vi.getName();
				}

				if (volName.contains(viName) == true)
				{
					return true;
				}
			}

			return false;
		}

		/**
		 * Removes from each auto-discovered group the entries that match no volume; they are
		 * collected first so the child list is not modified while it is being iterated.
		 */
		public static void removeNonExistedVolume(List<VolumeInfo> volumeList, List<PropertyModel> rootDirResult)
		{
			for (PropertyModel pm : rootDirResult)
			{
				String tagName = (String) pm.getTag();
				if (tagName.compareTo("AutoDiscovered") == 0
						|| tagName.compareTo("DBAutoDiscovered") == 0)
				{
					List<PropertyModel> tobeRemoved = new ArrayList<PropertyModel>();
					for (ModelData md : pm.getChildren())
					{
						PropertyModel model = (PropertyModel) md;
						String modelName = model.getName();
						if (false == isExistedVolume(volumeList, modelName))
						{
							tobeRemoved.add(model);
						}
					}

					for (PropertyModel md : tobeRemoved)
					{
						pm.remove(md);
					}
				}
			}
		}

		/**
		 * Only "AutoDiscovered" groups are searched here, not "DBAutoDiscovered", and names are
		 * compared ignoring case.
		 */
		public static boolean isVolumeExisted(List<PropertyModel> rootDirResult, String volName)
		{
			for (PropertyModel pm : rootDirResult)
			{
				String tagName = (String) pm.getTag();
				if (tagName.compareTo("AutoDiscovered") == 0)
				{
					for (ModelData md : pm.getChildren())
					{
						PropertyModel model = (PropertyModel) md;
						String modelName = model.getName();
						if (null != modelName && modelName.compareToIgnoreCase(volName) == 0)
						{
							return true;
						}
					}
				}
			}

			return false;
		}

		/**
		 * Recurses through the subtree and compares each FilterFiles node's full path exactly,
		 * case-sensitively, so the file must be in the "C:/Windows/" form with a trailing slash,
		 * while the tag itself matches ignoring case.
		 */
		public static boolean isExisted(PropertyModel pm, String file)
		{
			for (ModelData md : pm.getChildren())
			{
				PropertyModel model = (PropertyModel) md;
				if (!(model.getTag() instanceof RootDirectory))
				{
					String filterName = (String) model.getTag();
					if (filterName.compareToIgnoreCase("FilterFiles") == 0)
					{
						String modelName = getPropFullPath(model);
						if (null != modelName && modelName.compareTo(file) == 0)
						{
							return true;
						}
					}
				}

				if (isExisted(model, file))
				{
					return true;
				}
			}

			return false;
		}

		public static boolean isFileExisted(List<PropertyModel> rootDirResult, String file)
		{
			for (PropertyModel pm : rootDirResult)
			{
				if (isExisted(pm, file))
				{
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Builds a Registry element whose x86/x64 attributes mark the bitness, with one child per
	 * architecture; only the child matching x32bit gets key elements and can be marked root.
	 * Example for 32-bit with ROOTS_E: <Registry x86="true" x64="false"><x86
	 * root="true"><keys><key name=.../></keys></x86><x64 root="false"><keys/></x64></Registry>.
	 */
	public static String getRegDocString(RegkeysContentsRequest request, boolean x32bit, List<String> askKeys)
	{
		String parameters = "";

		Document doc = XMLParser.createDocument();

		Element registryNode = (Element) doc.createElement("Registry");

		doc.appendChild(registryNode);

		if (x32bit)
		{
			registryNode.setAttribute("x86", "true");
			registryNode.setAttribute("x64", "false");
		}
		else
		{
			registryNode.setAttribute("x86", "false");
			registryNode.setAttribute("x64", "true");
		}

		createRegElement(doc, registryNode, "x86", request, askKeys, x32bit);
		createRegElement(doc, registryNode, "x64", request, askKeys, !x32bit);

		parameters = doc.toString();

		return parameters;
	}

	/**
	 * A "Registry32" tag selects 32-bit; any other tag selects 64-bit. Empty key names are
	 * skipped; for KEYS_E only the first non-empty key is requested and the loop stops.
	 */
	public static String getRegistryKeyParameters(PropertyModel pm, RegkeysContentsRequest request)
	{
		String parameters = "";
		List<String> askKeys = new ArrayList<String>();
		boolean x32bit = false;

		String tag = pm.getTag().toString();
		if (tag.compareTo("Registry32") == 0)
		{
			x32bit = true;
		}

		for (ModelData md : pm.getChildren())
		{
			PropertyModel model = (PropertyModel) md;
			String keyName = model.getName();
			if (keyName.isEmpty())
			{
				continue;
			}

			if (request == RegkeysContentsRequest.KEYS_E)
			{
				askKeys.add(keyName);
				break;
			}

			// add the parent keys of the registry key
			int index = 1;
			while (index > 0)
			{
				index = keyName.indexOf('\\', index + 1);
				if (index > 0)
				{
					String subKey = keyName.substring(0, index);
					if (!askKeys.contains(subKey))
						askKeys.add(subKey);
				}
				else
				// add the full path of registry key
				{
					if (!askKeys.contains(keyName))
						askKeys.add(keyName);
				}
			}
		}

		parameters = getRegDocString(request, x32bit, askKeys);
		return parameters;
	}

	/**
	 * Always appends the node with an empty keys element, so both architecture branches exist;
	 * root="true" needs both hasKeys and a ROOTS_E or ROOTS_AND_KEYS_E request, and key elements
	 * are added only when hasKeys is set.
	 */
	private static void createRegElement(Document doc, Element parentNode, String nodeName, RegkeysContentsRequest request, List<String> askKeys, boolean hasKeys)
	{
		Element node = (Element) doc.createElement(nodeName);
		if (hasKeys &&
				(request == RegkeysContentsRequest.ROOTS_E
						|| request == RegkeysContentsRequest.ROOTS_AND_KEYS_E))
		{
			node.setAttribute("root", "true");
		}
		else
			node.setAttribute("root", "false");

		parentNode.appendChild(node);

		Element keysNode = (Element) doc.createElement("keys");
		node.appendChild(keysNode);

		if (!hasKeys)
		{
			return;
		}

		for (String key : askKeys)
		{
			Element keyNode = (Element) doc.createElement("key");
			keyNode.setAttribute("name", key);
			keysNode.appendChild(keyNode);
		}
	}

	// Escapes a value for use inside a double-quoted XML attribute
	private static String escapeXmlAttribute(String value)
	{
		if (value == null)
		{
			// A null value stays null, which string concatenation in the callers then writes as
			// the text "null".
			return null;
		}
		// "&" is replaced first so the ampersands introduced by the later entities are not escaped
		// again.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Sends the registry-key XML, wrapped with the context's dirty properties, and hands the
	 * returned keys and the entry to the panel; a failure only removes the panel's mask, and this
	 * method does not unmask on success.
	 */
	public static void getRegistryKeys(ComponentContext componentContext,
			ControlServiceId csId, ScenarioId scenarioId, long hostIndex,
			final RegistryKeyPanel regPanel, final PropertyModel pm, final FileEntryModel entry, RegkeysContentsRequest request)
	{
		String parameters = getRegistryKeyParameters(pm, request);

		AsyncCallback<GetScenarioDataByTypeResult> callback = new AsyncCallback<GetScenarioDataByTypeResult>() {

			@Override
			public void onFailure(Throwable caught)
			{
				regPanel.unmask();
			}

			@Override
			public void onSuccess(GetScenarioDataByTypeResult result)
			{
				// Unchecked cast; the list is expected to hold RegistryKey objects for the
				// SCENARIO_REGISTRYKEY_E type.
				List<RegistryKey> lst = (List<RegistryKey>) result.dataList;
				regPanel.showRegistryKeys(lst, entry);
			}

		};

		componentContext.getScenariosService().getScenarioDatabyType(
				csId,
				scenarioId,
				hostIndex,
				ScenarioDataType.SCENARIO_REGISTRYKEY_E,
				componentContext.generateParameterWithDirtyProperties(parameters),
				callback);
	}

	/**
	 * Sends the same file-list request as the panel overload but leaves all handling to
	 * outerCallback, with no masking or null checks. Example: flag 2 and dir "C:/a&b" send
	 * <scenario><request flag="2" dir="C:/a&amp;b" /></scenario>.
	 */
	public static void getRootDirectoryDataAsync(final ScenarioPropertyControl scenarioPropertyControl, ControlServiceId csId,
			ScenarioId scenarioId, long hostIndex,
			final ComponentContext componentContext, final int requestFlag,
			final String rootDir,
			final AsyncCallback<GetScenarioDataByTypeResult> outerCallback)
	{
		String parameters = "<scenario><request flag=\"" + requestFlag
				+ "\" dir=\"" + escapeXmlAttribute(rootDir) + "\" /></scenario>";

		AsyncCallback<GetScenarioDataByTypeResult> callback = new AsyncCallback<GetScenarioDataByTypeResult>() {

			@Override
			public void onFailure(Throwable caught)
			{
				outerCallback.onFailure(caught);
			}

			@Override
			public void onSuccess(GetScenarioDataByTypeResult dataResult)
			{
				outerCallback.onSuccess(dataResult);
			}

		};

		componentContext.getScenariosService().getScenarioDatabyType(
				csId,
				scenarioId,
				hostIndex,
				ScenarioDataType.SCENARIO_FILE_LIST_E,
				scenarioPropertyControl.generateParameterWithDirtyProperties(parameters),
				callback);
	}

	/**
	 * Masks the panel and unmasks in every callback path; a successful volume request stores the
	 * raw XML and shows volumes sorted by VIComparator, while other flags show folders under
	 * rootDir.
	 */
	private static void getRootDirectoryDataAsync(final ScenarioPropertyControl scenarioPropertyControl,
			final RootDirectoriesPanel dir,
			ControlServiceId csId,
			ScenarioId scenarioId, long hostIndex,
			final ComponentContext componentContext, final int requestFlag, final String rootDir)
	{
		dir.loadMask();
		String parameters = "<scenario><request flag=\"" + requestFlag
				+ "\" dir=\"" + escapeXmlAttribute(rootDir) + "\" /></scenario>";

		AsyncCallback<GetScenarioDataByTypeResult> callback = new AsyncCallback<GetScenarioDataByTypeResult>() {

			@Override
			public void onFailure(Throwable caught)
			{
				dir.unloadMask();
				dir.setDirResult(RootDirectoryResult.Error);
				dir.showErrorModel(requestFlag, dir.hostName);

			}

			@Override
			public void onSuccess(GetScenarioDataByTypeResult dataResult)
			{
				dir.unloadMask();
				if (null != dataResult && null != dataResult.dataList)
				{
					List result = dataResult.dataList;
					dir.setDirResult(RootDirectoryResult.OK);
					if (requestFlag == FileContentsRequest.VOLUME_T.getValue())
					{
						dir.setVolumeInfoXml(dataResult.getStringResult());
						List<VolumeInfo> lst = (List<VolumeInfo>) result;
						if (lst != null)
						{
							Collections.sort(lst, new VIComparator());
							dir.showModel(lst, requestFlag);
						}
					}
					else
					{
						List<FileInfo> lst = (List<FileInfo>) result;
						if (lst != null)
						{
							dir.showFolders(lst, requestFlag, rootDir);
						}
					}
				} else
				{
					dir.showErrorModel(requestFlag, dir.hostName);//show error tip
					dir.setDirResult(RootDirectoryResult.Error);
				}
			}

		};

		componentContext.getScenariosService().getScenarioDatabyType(
				csId,
				scenarioId,
				hostIndex,
				ScenarioDataType.SCENARIO_FILE_LIST_E,
				scenarioPropertyControl.generateParameterWithDirtyProperties(parameters),
				callback);
	}

	/**
	 * Volume requests go through getBasicMachineInfo first, so the panel holds machine info before
	 * the volume list arrives; every other flag fetches the file list directly.
	 */
	public static void getRootDirectoryData(final ScenarioPropertyControl scenarioPropertyControl,
			final RootDirectoriesPanel dir,
			ControlServiceId csId,
			ScenarioId scenarioId,
			long hostIndex,
			final ComponentContext componentContext,
			final int requestFlag,
			final String rootDir)
	{
		if (requestFlag == ScenarioConstants.FileContentsRequest.VOLUME_T.getValue())
		{
			getBasicMachineInfo(scenarioPropertyControl, dir, csId, scenarioId, hostIndex, componentContext, requestFlag, rootDir);
		}
		else
		{
			getRootDirectoryDataAsync(scenarioPropertyControl, dir, csId, scenarioId, hostIndex, componentContext, requestFlag, rootDir);
		}
	}

	/**
	 * Chains two calls: mask, fetch machine info, store it and its auto-discovery XML, then start
	 * the file-list request, which masks again. Both error paths report with the NONE_T flag
	 * rather than requestFlag.
	 */
	private static void getBasicMachineInfo(final ScenarioPropertyControl scenarioPropertyControl,
			final RootDirectoriesPanel dir,
			final ControlServiceId csId,
			final ScenarioId scenarioId,
			final long hostIndex,
			final ComponentContext componentContext,
			final int requestFlag,
			final String rootDir)
	{
		dir.loadMask();
		componentContext.getScenariosService().getBasicMachineInfo(csId, scenarioId, hostIndex, scenarioPropertyControl.generateParameterWithDirtyProperties(null),
				new BaseAsyncCallback<BasicMachineInfo>() {
					@Override
					public void onFailure(Throwable caught)
					{
						dir.unloadMask();
						// The base callback's failure handling runs before the panel shows its
						// error state.
						super.onFailure(caught);
						dir.showErrorModel(FileContentsRequest.NONE_T.getValue(), dir.hostName);
						dir.setDirResult(RootDirectoryResult.Error);
					}

					@Override
					public void onSuccess(BasicMachineInfo result)
					{
						dir.unloadMask();
						if (null != result && null != result.getAutoDiscoveryInfo())
						{
							dir.setBasicMachineInfo(result);
							dir.setBasicMachineInfoXml(result.getAutoDiscoveryInfo());
							RootDirectoryDataGetter.getRootDirectoryDataAsync(scenarioPropertyControl, dir, csId, scenarioId, hostIndex, componentContext, requestFlag, rootDir);
						}
						else
						{
							dir.showErrorModel(FileContentsRequest.NONE_T.getValue(), dir.hostName);//show error tip
							dir.setDirResult(RootDirectoryResult.Error);
						}
					}
				});

	}

}
