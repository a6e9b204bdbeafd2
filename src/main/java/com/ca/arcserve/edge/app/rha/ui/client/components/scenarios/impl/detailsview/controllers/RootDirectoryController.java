/*
 * Builds the property-tree nodes for a scenario's root directories, registry keys and custom
 * services, and turns edited directory nodes back into RootDirectory objects.
 * createRootDirectoriesModel replaces the stored root list and fills it in a fixed order.
 * getRootDirList walks a node list and rebuilds each directory, reading file filters from the
 * node's display string and directory filters from its child group nodes. Node tags are the shared
 * link between the two directions: string constants mark groups and filters, and directory nodes
 * carry their original RootDirectory.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.FileRegExpr;
import com.ca.arcserve.edge.app.rha.webservice.contract.MonitorService;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioRootDirectories;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.extjs.gxt.ui.client.data.ModelData;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Random;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RootDirectoryController {
    /**
     * Tag values set on tree nodes. getRootDirList relies on them to tell directory groups, filter
     * groups and filter leaves apart from registry and service nodes.
     */
    public static final String DBAutoDiscovered = "DBAutoDiscovered";
    public static final String AutoDiscovered = "AutoDiscovered";
    public static final String ExcludeFilter = "ExcludeFilter";
    public static final String IncludeFilter = "IncludeFilter";
    public static final String FilterFiles = "FilterFiles";
    public static final String Registry32 = "Registry32";
    public static final String Registry64 = "Registry64";
    public static final String CusService =  "CusService";
    
    private ComponentContext componentContext;
    /**
     * Replaced rather than cleared by each createRootDirectoriesModel, so a list fetched earlier
     * through getRootModel keeps its old nodes.
     */
    List<PropertyModel> root = new LinkedList<PropertyModel>();

    public RootDirectoryController(ComponentContext componentContext) {
        this.componentContext = componentContext;
    }

    public List<PropertyModel> getRootModel() {
        return this.root;
    }
    
    /**
     * A null rd gives an empty list. Otherwise scenarioInfo must be non-null. Nodes are added in
     * this order: DB directories, other directories, x86 then x64 registry, and services.
     */
    public List<PropertyModel> createRootDirectoriesModel(ScenarioPropertyControl scenarioPropertyControl, ScenarioBriefInfo scenarioInfo, ScenarioRootDirectories rd) {
        this.root = new LinkedList<PropertyModel>();
        if(null != rd) {
            this.createRootDirectories(root, scenarioInfo.getApplicationType(), rd.getRootDirs());
            // do not create registry node if registry checkbox is disabled
            String reg = scenarioPropertyControl.getScenarioProperty("RegistrySynchronization");
            // Registry groups appear only when the scenario property equals "True", ignoring case.
            if(null != reg && reg.compareToIgnoreCase("True") == 0)
            {
                this.createRegistry(root, rd.getRegistry32(), componentContext.getUIConstants().Registryx86(), Registry32);
                this.createRegistry(root, rd.getRegistry64(), componentContext.getUIConstants().Registryx64(), Registry64);
            }
            // Services are shown for every application type except file server, and never when the
            // P2V master OS is Linux.
            if(scenarioInfo.getApplicationType()!= ScenarioConstants.ApplicationType.FILESERVER_T &&
            !(scenarioInfo.getP2vMasterOsType().equals(ScenarioConstants.OSType.LINUX_T)))
                this.createServices(root, rd.getMonitorService());
        }
        return root;
    }

	/**
	 * Only nodes tagged AutoDiscovered or DBAutoDiscovered are read. Every top-level tag must be a
	 * String for the cast.
	 */
	public List<RootDirectory> getRootDirList(List<PropertyModel> root) {
		List<RootDirectory> rootDirs = new ArrayList<RootDirectory>();
		for(PropertyModel pm: root)
		{
			String tag = (String) pm.getTag();
			if(tag.compareTo(DBAutoDiscovered)!=0 && tag.compareTo(AutoDiscovered)!=0)
				continue;
			for(ModelData md: pm.getChildren())
			{
			    RootDirectory rootDir = new RootDirectory();
			    PropertyModel dirModel = (PropertyModel) md;
			    // Directories loaded from the scenario keep their ID. Nodes whose tag is not a
			    // RootDirectory get a random non-negative ID.
			    if(dirModel.getTag() instanceof RootDirectory)
			    {
			        RootDirectory dir = (RootDirectory)dirModel.getTag();
			        rootDir.setID(dir.getID());
			    }
			    else
			    {
			        rootDir.setID(Random.nextInt(Integer.MAX_VALUE));
			    }
			    rootDir.setMatchAllKidsVolume(true);
			    rootDir.setDBdir(false);
			    if(tag.compareTo(DBAutoDiscovered)==0)
			        rootDir.setDBdir(true);
				rootDir.setPath(removeVolumeNameEndSlash(dirModel.getName()));

				// The display string is a localized include or exclude prefix followed by
				// space-separated filters, as written in createRootDirectories. Any string not
				// starting with the include prefix is treated as exclude, and that prefix's length
				// is cut off. For example, include prefix + "*.log *.tmp " gives "*.log" and
				// "*.tmp", because split drops trailing empty strings.
				String filterStr = (String) dirModel.getDisplayValue();
				FileRegExpr expr = new FileRegExpr();
				expr.setFilterType(FileRegExpr.FILTER_TYPE.FILE_REG_EXPR_E);
				
				if(!filterStr.isEmpty())
				{
				    boolean incFilter = filterStr.startsWith(componentContext.getUIConstants().IncludeFiles());
				    int beginIndex = incFilter ? componentContext.getUIConstants().IncludeFiles().length() : componentContext.getUIConstants().ExcludeFiles().length();
                    expr.setExcludeFilter(!incFilter);
				    String[] filters = filterStr.substring(beginIndex).split(" ");
					for(String filter: filters)
					{
						expr.getListFilters().add(filter);
					}
				}

				// The file expression is added even when it has no filters, so every rebuilt
				// directory carries one FILE_REG_EXPR_E entry.
				rootDir.getFileRegExpr().add(expr);
				
				// Add Dir ReGex
				addDirRegExprs(rootDir, dirModel, FileRegExpr.FILTER_TYPE.DIR_REG_EXPR_E);
				
				// Add Dir Path
				addDirRegExprs(rootDir, dirModel, FileRegExpr.FILTER_TYPE.DIR_PATH_E);
				
				rootDirs.add(rootDir);
			}
		}
		return rootDirs;
	}

	/**
	 * Adds the exclude group's filters of the given type as one expression when there are any, then
	 * the include group's. The include expression is left out only when it is empty beside exclude
	 * filters, so a root directory with neither still gets its one empty expression.
	 */
	private void addDirRegExprs(RootDirectory rootDir, PropertyModel dirModel, FileRegExpr.FILTER_TYPE filterType) {
		FileRegExpr exclExpr = getDirRegExpr(dirModel, filterType, true);
		FileRegExpr inclExpr = getDirRegExpr(dirModel, filterType, false);
		// Exclude ["tmp"] with include [] adds one expression. Empty exclude and empty include add
		// one empty include expression.
		if(!exclExpr.getListFilters().isEmpty())
		    rootDir.getFileRegExpr().add(exclExpr);
		if(exclExpr.getListFilters().isEmpty() || !inclExpr.getListFilters().isEmpty())
		    rootDir.getFileRegExpr().add(inclExpr);
	}

	/**
	 * Collects filters of the given type from the children of the exclude group, or of the other
	 * groups, into one expression with that exclude flag.
	 */
	private FileRegExpr getDirRegExpr(PropertyModel dirModel, FileRegExpr.FILTER_TYPE filterType, boolean exclude) {
		FileRegExpr expr = new FileRegExpr();
		expr.setFilterType(filterType);
		expr.setExcludeFilter(exclude);
		for(ModelData md: dirModel.getChildren()) {
			PropertyModel regFilter = (PropertyModel) md;
			String tag = (String) regFilter.getTag();
			// With exclude true only the ExcludeFilter group is read, and with false every other
			// group is read.
			if((tag.compareTo(ExcludeFilter)==0) != exclude)
				continue;
					
			for(ModelData mod: regFilter.getChildren()) {
				PropertyModel filter = (PropertyModel) mod;
				String ftag = (String)filter.getTag();
				// Matching on the stored filter type keeps path and regex filters that share a
				// group in separate expressions. Only leaves tagged FilterFiles are taken.
				if(filter.getDirFilterType() == filterType && ftag.compareTo(FilterFiles)==0)
					expr.getListFilters().add(filter.getName());
			}
		}
		return expr;
	}

    /**
     * For P2V scenarios, groups use the server icon and directories the volume icon. Otherwise
     * both use the folder icon.
     */
    private void createRootDirectories(List<PropertyModel> root, ScenarioConstants.ApplicationType appType, List<RootDirectory> rootDirs) {
        boolean isP2v = (appType == ScenarioConstants.ApplicationType.P2V_T);
        ImageResource folderIcon = componentContext.getUIImages().folderIcon();
        ImageResource rootDirIcon = componentContext.getUIImages().folderIcon();
        if (isP2v)
        {
            folderIcon = componentContext.getUIImages().server();
            rootDirIcon = componentContext.getUIImages().volume_icon();
        }
        // default roots
        PropertyModel general = new PropertyModel(this.componentContext.getUIConstants().Directories(), this.componentContext.getUIConstants().Directories(),
                "", null, folderIcon);
        general.setTag(AutoDiscovered);
        
        // DB auto discovery root
        PropertyModel dbRootDir = new PropertyModel(this.componentContext.getUIConstants().AutoDiscoverDirectories(), this.componentContext.getUIConstants().AutoDiscoverDirectories(), 
                "", null, this.componentContext.getUIImages().dbIcon());
        dbRootDir.setTag(DBAutoDiscovered);
        
        // root directories and their filters
        for (RootDirectory dir : rootDirs) {
            PropertyModel dirModel = new PropertyModel(dir.getPath(), dir.getPath(), "", null, rootDirIcon);
            // Keeps the loaded RootDirectory so getRootDirList can reuse its ID.
            dirModel.setTag(dir);
            String excludeFilterStr = this.componentContext.getUIConstants().ExcludeFilter();
            ImageResource excludeFilterIcon = this.componentContext.getUIImages().exclude();
            PropertyModel excludeFilterModel = null;
            
            String includeFilterStr = this.componentContext.getUIConstants().IncludeFilter();
            ImageResource includeFilterIcon = this.componentContext.getUIImages().include();
            PropertyModel includeFilterModel = null;

            for (FileRegExpr expr : dir.getFileRegExpr()) 
            {
            	// Directory filters become leaf nodes under at most one exclude and one include
            	// group per directory. Groups are created lazily, and empty expressions are
            	// skipped, so no empty group node appears.
            	if (expr.getFilterType() == FileRegExpr.FILTER_TYPE.DIR_PATH_E || expr.getFilterType() == FileRegExpr.FILTER_TYPE.DIR_REG_EXPR_E)
            	{
            		// REG FILTERS
            		if(expr.getListFilters().size() < 1)
                    	continue;
                    if(null == excludeFilterModel && expr.isExcludeFilter()) {
                        excludeFilterModel = new PropertyModel(excludeFilterStr, excludeFilterStr, "", null, excludeFilterIcon);
                        excludeFilterModel.setTag(ExcludeFilter);
                    }
                    
                    if(null == includeFilterModel && !expr.isExcludeFilter()) {
                    	includeFilterModel = new PropertyModel(includeFilterStr, includeFilterStr, "", null, includeFilterIcon);
                    	includeFilterModel.setTag(IncludeFilter);
                    }
                    
                    for(String filter: expr.getListFilters()) 
                    {
                        PropertyModel filterModel = new PropertyModel(filter, filter, "", 
                                null, (expr.isExcludeFilter() ? excludeFilterIcon : includeFilterIcon));
                        filterModel.setTag(FilterFiles);
                        // Stored so getDirRegExpr can split the leaves back by type.
                        filterModel.setDirFilterType(expr.getFilterType());
                        if(expr.isExcludeFilter())
                            excludeFilterModel.add(filterModel);
                        else
                            includeFilterModel.add(filterModel);
                    }
            	}
                else
                {
                	// ONE DISPLAY VALUE STRING
                	if(expr.getListFilters().size() > 0)
                	{
	                    String fileStr = componentContext.getUIConstants().IncludeFiles();
	                    if(expr.isExcludeFilter())
	                    	fileStr = componentContext.getUIConstants().ExcludeFiles();
	                    
	                    for(String filter: expr.getListFilters())
	                    {
	                        fileStr += filter + " ";
	                    }
	                    dirModel.set("display_value", fileStr);
                	}
                }
            }
            // The exclude group is always placed before the include group.
            if(null != excludeFilterModel)
                dirModel.add(excludeFilterModel);
            if(null != includeFilterModel)
                dirModel.add(includeFilterModel);
            if(dir.isDBdir())
            	dbRootDir.add(dirModel);
            else
            	general.add(dirModel);
        }
        // Empty directory groups are left out, and the DB group comes first.
        if(dbRootDir.getChildCount()>0)
	        root.add(dbRootDir);
        if(general.getChildCount()>0)
        root.add(general);
    }

	private void createRegistry(List<PropertyModel> root, List<String> regList, String lbl, Object obj) {
		PropertyModel regModel = createRegistry(componentContext, regList, lbl, obj);		
        root.add(regModel);
	}

	/**
	 * The group and each entry share the same tag, so getRootDirList skips every registry node.
	 * The group is built, and added by the private overload, even when the list is empty.
	 */
	public static PropertyModel createRegistry(ComponentContext componentContext, List<String> regList, String lbl, Object obj) {
		PropertyModel regModel = new PropertyModel(lbl, lbl, "", null, 
                componentContext.getUIImages().registry());
        regModel.setTag(obj);
        for(String reg: regList)
        {
        	PropertyModel regProp = new PropertyModel(reg, reg, "", null, componentContext.getUIImages().registry());
        	regProp.setTag(obj);
        	regModel.add(regProp);
        }
		return regModel;
	}
	
	/**
	 * Only MonitorService entries become nodes, named by display name with the service name as
	 * value. The group is added even when no entry qualifies.
	 */
	private void createServices(List<PropertyModel> root, List<AbstractObject> list) {
        PropertyModel serviceModel  = new PropertyModel(componentContext.getUIConstants().CustomService(), componentContext.getUIConstants().CustomService(),  "", "", componentContext.getUIImages().servicesIcon());
        serviceModel.setTag(CusService);
        for(AbstractObject object: list)
        {
        	if(!((Object)object instanceof MonitorService))
        		continue;
        	
        	MonitorService ms = (MonitorService)(Object)object;
        	PropertyModel serProp = new PropertyModel(ms.getServiceDisplayName(), ms.getServiceDisplayName(), ms.getServiceName(), "", componentContext.getUIImages().servicesIcon());
        	serProp.setTag(CusService);
        	serviceModel.add(serProp);
        }
        root.add(serviceModel);
    }
	
	private String removeVolumeNameEndSlash(String volumeName)
	{
	    // The literal is only measured for its 49-character length. A name of exactly that length
	    // that starts with "\\?" and ends with "/" loses its last character. Any other name is
	    // returned unchanged.
	    final int volumeLen = "\\\\?\\Volume{7603f260-142a-11d4-ac67-806d6172696f}/".length();
        if(volumeName.length() == volumeLen && volumeName.startsWith("\\\\?") && volumeName.endsWith("/"))
	        return volumeName.substring(0, volumeLen - 1);
	    else
	        return volumeName;
	}
}
