/*
 * Shows a read-only summary of the scenario selected in the shared ComponentContext as panels of
 * HTML tables. refresh reads the current scenario and builds an ordered list of localized
 * name/value pairs for name, state, type, server and mode. It hands that list to
 * DetailsSegmentPanel, which turns it into nested table markup inside a titled, bordered box held
 * by an Html widget. A second panel with fixed event rows follows. The constructor only sets up
 * layout and scrolling; content appears the first time refresh finds a current scenario whose id
 * differs from currentScenarioID.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.Formatters;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioDataLocalizer;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * SummaryView.java
 */
public class SummaryView extends ContentPanel {

    /**
     * One row of the property table, holding a label and a value that are both already
     * display-ready strings, since generatePropertyList inserts them into the markup unchanged.
     */
    class DetailProperty {

        private String name;

        private String value;

        public DetailProperty(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * One titled section of the summary. Both constructors apply the same flow layout, vertical
     * auto-scroll and 12px padding, and wrap the final markup in a single Html widget. They differ
     * only in whether the inner content is built from an image and a property list or passed in as
     * ready markup.
     */
    class DetailsSegmentPanel extends LayoutContainer {

        /**
         * Constructor
         * 
         * @param title
         * @param img
         * @param map
         */
        public DetailsSegmentPanel(String title, ImageResource img, List<DetailProperty> map) {
            setLayout(new FlowLayout());
            setScrollMode(Style.Scroll.AUTOY);
            setStyleAttribute("padding", "12px");

            LayoutContainer contentPanel = new LayoutContainer();
            contentPanel.ensureDebugId("9ccc740b-51a1-4947-b36e-6651179ab4f4");
            contentPanel.setLayout(new FlowLayout());

            // Markup is built from the inside out: the property rows first, then the image cell
            // beside them, then the title and border around the whole.
            contentPanel.add(new Html(mingleTitleAndContnet(title, renderInnerContent(img, generatePropertyList(map)))));
            add(contentPanel);
        }

        /**
         * Constructor
         * 
         * @param title
         * @param innerContent
         */
        public DetailsSegmentPanel(String title, String innerContent) {

            setLayout(new FlowLayout());
            setScrollMode(Style.Scroll.AUTOY);
            setStyleAttribute("padding", "12px");

            LayoutContainer contentPanel = new LayoutContainer();
            contentPanel.ensureDebugId("63e89168-f8ea-44d9-b4fd-1083e3608c9b");
            contentPanel.setLayout(new FlowLayout());

            contentPanel.add(new Html(mingleTitleAndContnet(title, innerContent)));
            add(contentPanel);
        }

        /**
         * Puts the title in a header row above a bordered, rounded, light-grey box whose single
         * cell holds content. title and content are concatenated as raw HTML, so both must already
         * be escaped where needed.
         */
        private String mingleTitleAndContnet(String title, String content) {
            String template = "";
            template += "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">"; //$NON-NLS-1$
            template += "  <tr>"; //$NON-NLS-1$
            template += "    <td><b><span class=\"details-view-section-header\" style=\"color: #3B515F;\">" //$NON-NLS-1$
                    + title + "</span></b></td>"; //$NON-NLS-1$
            template += "  </tr>"; //$NON-NLS-1$
            template += "  <tr>"; //$NON-NLS-1$
            template += "    <td><table width=\"100%\" border=\"0\" cellpadding=\"8\" cellspacing=\"8\" style=\"border: 1px solid #C6C6C6; background-color: #F7F7F7;border-radius: 6px;\">"; //$NON-NLS-1$
            template += "      <tr>"; //$NON-NLS-1$
            template += "        <td>"; //$NON-NLS-1$
            template += content;
            template += "        </td>"; //$NON-NLS-1$
            template += "      </tr>"; //$NON-NLS-1$
            template += "    </table></td>"; //$NON-NLS-1$
            template += "  </tr>"; //$NON-NLS-1$
            template += "</table>"; //$NON-NLS-1$

            return template;
        }

        /**
         * Lays out a two-cell row with the icon centred in a 100-pixel column on the left and the
         * property list on the right. The img tag takes its source, width and height from the
         * ImageResource, so img must not be null.
         */
        private String renderInnerContent(ImageResource img, String propList) {
            String template = "";
            template += "        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">"; //$NON-NLS-1$
            template += "          <tr>"; //$NON-NLS-1$
            template += "            <td width=\"100\" align=\"center\"><img src=\""; //$NON-NLS-1$
            template += img.getSafeUri().asString() + "\" width=\""; //$NON-NLS-1$
            template += img.getWidth() + "\" height=\"" + img.getHeight(); //$NON-NLS-1$
            template += "\" /></td>"; //$NON-NLS-1$
            template += "            <td>" + propList + "</td>"; //$NON-NLS-1$ //$NON-NLS-2$
            template += "          </tr>"; //$NON-NLS-1$
            template += "        </table>"; //$NON-NLS-1$

            return template;
        }

        /**
         * Returns a borderless table holding one non-breaking space, which renders as one blank
         * line of text height.
         */
        private String renderEmptyLine() {
            return "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">" + //$NON-NLS-1$
                    "  <tr><td>&nbsp;</td></tr>" + //$NON-NLS-1$
                    "</table>"; //$NON-NLS-1$
        }

        /**
         * Builds a three-column table for the given pairs: a bold right-aligned name with a
         * trailing colon, a 10-pixel spacer column and a left-aligned value. The leading one-pixel
         * row fixes the column widths before any data rows. An empty list gives only that row.
         * Names and values go into the markup as they are, so any escaping falls to the caller, as
         * refresh does for the scenario name.
         */
        public String generatePropertyList(List<DetailProperty> map) {
            String htmlString = "";//$NON-NLS-1$
            htmlString += "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">"; //$NON-NLS-1$
            htmlString += "<tr>"; //$NON-NLS-1$
            htmlString += "<td width=\"10\"><td>"; //$NON-NLS-1$
            htmlString += "<td>"; //$NON-NLS-1$

            // build the table
            htmlString += "<table border=\"0\" cellspacing=\"4\" cellpadding=\"2\" class=\"property-table\">"; //$NON-NLS-1$

            htmlString += "  <tr height=\"1\">"; //$NON-NLS-1$
            htmlString += "    <td></td>"; //$NON-NLS-1$
            htmlString += "    <td width=\"10\"></td>"; //$NON-NLS-1$
            htmlString += "    <td></td>"; //$NON-NLS-1$
            htmlString += "  </tr>"; //$NON-NLS-1$

            // Rows appear in list order, which is why refresh uses a LinkedList and adds the pairs
            // in display order.
            for (DetailProperty property : map) {
                String propertyNameHtml = "";//$NON-NLS-1$

                propertyNameHtml += "<b>"; //$NON-NLS-1$
                propertyNameHtml += property.name;
                propertyNameHtml += ":</b>"; //$NON-NLS-1$

                htmlString += "<tr>"; //$NON-NLS-1$
                htmlString += "  <td width=\"200\" align=\"right\" class=\"property-name\">" + propertyNameHtml + "</td>"; //$NON-NLS-1$ //$NON-NLS-2$
                htmlString += "  <td></td>"; //$NON-NLS-1$
                htmlString += "  <td align=\"left\" class=\"property-value\">" + property.value + "</td>"; //$NON-NLS-1$ //$NON-NLS-2$
                htmlString += "</tr>"; //$NON-NLS-1$
            }

            htmlString += "</table>"; //$NON-NLS-1$

            htmlString += "</td>"; //$NON-NLS-1$
            htmlString += "<td width=\"10\"><td>"; //$NON-NLS-1$
            htmlString += "</tr>"; //$NON-NLS-1$
            htmlString += "</table>"; //$NON-NLS-1$

            return htmlString;
        }
    }

    private ComponentContext componentContext;
    /**
     * Compared against the current scenario's id in refresh; while it holds -9, any scenario whose
     * id is not -9 causes a rebuild.
     */
    private long currentScenarioID = -9;
    private long currentHostIndex = -9;

    private ScenarioDataLocalizer scenarioDataLocalizer;

    /**
     * Constructor
     * 
     * @param componentContext
     */
    public SummaryView(final ComponentContext componentContext) {
        this.componentContext = componentContext;

        // The localizer shares this view's context and turns scenario state, product type and
        // replication mode values into display text.
        scenarioDataLocalizer = new ScenarioDataLocalizer(componentContext);

        setHeaderVisible(false);
        setFrame(false);
        setLayout(new FlowLayout());
        setScrollMode(Style.Scroll.AUTOY);
    }

    /**
     * Rebuilds the summary panels from the scenario currently held by componentContext. With no
     * current scenario it leaves whatever is shown in place.
     */
    public void refresh() {
        if (null == componentContext.getCurrentScenario()) {
            // if no scenario is selected, do not refresh
            return;
        }

        // Content is rebuilt only when the current scenario's id differs from currentScenarioID;
        // otherwise the existing panels stay as they are.
        if (currentScenarioID != componentContext.getCurrentScenario().getId().getId()) {
            // Removing the old panels first keeps repeated refreshes from stacking a second copy
            // of each section under the first.
            removeAll();

            List<DetailProperty> map = new LinkedList<DetailProperty>();

            // Only the scenario name is HTML-escaped here, because it is the one value not
            // produced by a localizer or formatter. String.valueOf makes a null name show as the
            // text "null" instead of failing.
            map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_Name(), SafeHtmlUtils
                    .htmlEscape(String.valueOf(componentContext.getCurrentScenario().getName()))));
            map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_State(),
                    scenarioDataLocalizer.scenarioStateToString(componentContext.getCurrentScenario())));
            // For AR scenarios the type cell joins the localized product type and the AR label
            // with a slash; otherwise it shows the product type alone.
            map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_Type(), componentContext
                    .getCurrentScenario().getAR() ? (scenarioDataLocalizer.productTypeToString(componentContext
                    .getCurrentScenario().getProductType()) + "/" + componentContext.getUIMessages().scenarioState_AR())
                    : scenarioDataLocalizer.productTypeToString(componentContext.getCurrentScenario().getProductType())));
            map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_Server(), Formatters
                    .formatApplicationType(componentContext.getUIMessages(), componentContext.getCurrentScenario()
                            .getApplicationType())));
            map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_Mode(), scenarioDataLocalizer
                    .replicationModeToString(componentContext.getCurrentScenario().getReplicationMode())));

            // The first section shows the pairs beside the 64-pixel server image, under a title
            // taken from the UI constants.
            add(new DetailsSegmentPanel(componentContext.getUIConstants().importedRHA_S1(), componentContext
                    .getUIImages().server64(), map));

            // The critical-event rows are written as fixed text and times, not read from the
            // current scenario, so every scenario shows the same three entries.
            String criticalEvents = "";
            criticalEvents += "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" >";
            criticalEvents += "          <tr>";
            criticalEvents += "            <td width=\"80\" align=\"center\">&nbsp;</td>";
            criticalEvents += "            <td><table width=\"100%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\" class=\"property-table\">";
            criticalEvents += "              <tr>";
            criticalEvents += "                <td align=\"left\" style=\"border-bottom-width: 1px; border-bottom-style: dotted; border-bottom-color: #C6C6C6;\"><span style=\"font-size: 12px;\" class=\"property-value\">Unable to connect to 203.0.113.25; Attempt to connect, but timed out without establishing a connection</span>&nbsp;<span style=\"font-size: 10px; color: #666666;\">(5/16/2013 11:35:51 PM)</span></td>";
            criticalEvents += "                </tr>";
            criticalEvents += "              <tr>";
            criticalEvents += "                <td align=\"left\" style=\"border-bottom-width: 1px; border-bottom-style: dotted; border-bottom-color: #C6C6C6;\"><span style=\"font-size: 12px;\" class=\"property-value\">Connection with 203.0.113.25 is lost</span>&nbsp;<span style=\"font-size: 10px; color: #666666;\">(5/16/2013 11:34:28 PM)</span></td>";
            criticalEvents += "                </tr>";
            criticalEvents += "              <tr>";
            criticalEvents += "                <td align=\"left\" style=\"border-bottom-width: 1px; border-bottom-style: dotted; border-bottom-color: #C6C6C6;\"><span style=\"font-size: 12px;\" class=\"property-value\">Connected to 203.0.113.25</span>&nbsp;<span style=\"font-size: 10px; color: #666666;\">(5/16/2013 17:12:05 PM)</span></td>";
            criticalEvents += "              </tr>";
            criticalEvents += "            </table></td>";
            criticalEvents += "          </tr>";
            criticalEvents += "        </table>";

            add(new DetailsSegmentPanel("Recent Critical Events", criticalEvents));

            // Calling layout after removeAll and add makes the container lay out and render the
            // new children.
            layout();
        }
    }

}
