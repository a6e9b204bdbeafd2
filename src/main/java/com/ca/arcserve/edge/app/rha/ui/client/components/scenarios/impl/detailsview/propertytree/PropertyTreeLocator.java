package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.JumpToPropertyItemEvent;

import java.util.List;

/**
 * Turns a property path into a selected, expanded node of a PropertyTreeView.
 */
public class PropertyTreeLocator {
    ComponentContext componentContext;

    public PropertyTreeLocator(ComponentContext componentcontext) {
        this.componentContext = componentcontext;
    }

    /**
     * @param xmlPath the property path to jump to
     * @param hostIndex values <= 0 are ignored; otherwise it must match the host currently shown in the tree.
     * @param rootDirIndex the root directory index
     * @param popTree - the property tree in which the found node is selected.
     * @return true if a matching node was found and selected
     */
    public boolean jumpToSpecifiedProperty(String xmlPath, Long hostIndex, Long rootDirIndex, PropertyTreeView popTree) {

        if (null == popTree) {
            return false;
        }

        // a positive host index must match the host currently shown in the tree.
        if (hostIndex > 0 && hostIndex != popTree.currentHostIndex) {
            return false;
        }

        System.out.println("start to jump To specified Property.");
        // strip the scenario prefixes to get the tree key.
        String keyPath = xmlPath.replaceAll("(Scenario\\.)|(ReplicationTree\\.)|(ReplNode\\.)", "");

        PropertyModel foundModel = (PropertyModel) popTree.treeStore.findModel(keyPath);

        if (null == foundModel) {
            // If not found, try matching by the last segment of the path.
            String keyPathTemp = keyPath.toString();
            // For "A.B.C" this looks for a node whose name ends with "C". keyIndex > 0 skips a
            // path whose only dot is in front.
            if (keyPathTemp.contains(".")) {
                int keyIndex = keyPathTemp.lastIndexOf(".");
                if (keyIndex > 0) {
                    keyPathTemp = keyPathTemp.substring(keyIndex + 1);
                    foundModel = getNodeByKey(popTree, keyPathTemp);

                }
            }

            if (null == foundModel) {// walk up the path until some ancestor node is found.
                keyPathTemp = keyPath.toString();
                // For "A.B.C" this tries "A.B", then "A", and stops at the first hit or when no
                // dot is left.
                do {
                    if (null != foundModel || !keyPathTemp.contains(".")) {
                        break;
                    }
                    int keyIndex = keyPathTemp.lastIndexOf(".");
                    if (keyIndex > 0) {
                        keyPathTemp = keyPathTemp.substring(0, keyIndex);
                        foundModel = getNodeByKey(popTree, keyPathTemp);
                    } else {
                        break;
                    }
                } while (null == foundModel);
            }

        }

        boolean result = false;
        if (null != foundModel) {
            popTree.selectNodeAndExpand(foundModel);
            result = true;

        } else { // let the tree try to locate the node by the key path itself.
            // The raw key is passed on as a last attempt, but result stays false.
            popTree.selectNodeAndExpand(keyPath);

        }
        System.out.println("finish jumping To specified Property.");
        return result;

    }

    /**
     * Returns true whenever the event is non-null, even if no node was found.
     */
    public boolean jumpToSpecifiedProperty(JumpToPropertyItemEvent jumpToThisProperty, PropertyTreeView popTree) {

        if (null == jumpToThisProperty) {
            return false;
        }
        jumpToSpecifiedProperty(jumpToThisProperty.keyPath, jumpToThisProperty.hostIndex, jumpToThisProperty.rootDirIndex, popTree);
        return true;

    }

    /**
     * Matches by name suffix, so "Size" also matches "MaxSize". The first match in getAllItems
     * order wins.
     */
    private PropertyModel getNodeByKey(PropertyTreeView popTree, String keyPathTemp) {

        List<PropertyModel> modelDataList = popTree.treeStore.getAllItems();
        for (PropertyModel modelDataItem : modelDataList) {
            if (modelDataItem.getName().endsWith(keyPathTemp)) {
                return modelDataItem;
            }

        }

        return null;
    }
}
