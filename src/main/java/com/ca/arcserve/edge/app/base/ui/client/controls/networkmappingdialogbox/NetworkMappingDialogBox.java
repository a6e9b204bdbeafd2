/*
 * Edits a MappingSettings tree through one MappingEditor per adapter mapping of every host. The
 * panel builds these editors on render, and again when settings are set on a panel already
 * rendered; the dialog's OK handler runs applyChanges before hiding. Each editor fills its fields
 * from the destination adapter, keeps them enabled according to the radio and DHCP choices, checks
 * the address fields only when customizing, and writes back into the same AdapterInfo and
 * AdapterMapping objects. Visibility flags and texts are read while editors are built, so they
 * must be set before render or before setMappingSettings.
 */
package com.ca.arcserve.edge.app.base.ui.client.controls.networkmappingdialogbox;

import com.ca.arcserve.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.AdapterInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.AdapterMapping;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.HostMappings;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.IPv4Address;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.MappingSettings;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.form.Validator;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.user.client.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for mapping the network adapters of a source machine to adapters of a destination
 * machine. The mappings are edited in place in the MappingSettings given to the panel when OK is
 * pressed; the dialog then hides with the OK button as the clicked button. Cancel hides it without
 * changing anything.
 */
public class NetworkMappingDialogBox extends Dialog
{
	private NetworkMappingPanel networkMappingPanel = new NetworkMappingPanel();

	public NetworkMappingDialogBox(String title, final String helpUrl)
	{
		setHeadingHtml(title);
		setModal(true);
		setSize(600, 520);
		setLayout(new FitLayout());
		// Buttons do not hide the dialog by themselves, so onButtonPressed can keep it open when a
		// section fails validation.
		setHideOnButtonClick(false);
		setButtons(Dialog.OKCANCEL);
		Button helpButton = new Button("Help", new SelectionListener<ButtonEvent>()
		{
			@Override
			public void componentSelected(ButtonEvent ce)
			{
				OnLineHelpTopics.showHelpURL(helpUrl);
			}
		});
		// Help goes first, and the fill item pushes OK and Cancel to the right edge.
		getButtonBar().insert(helpButton, 0);
		getButtonBar().insert(new FillToolItem(), 1);
		add(networkMappingPanel);
	}

	public NetworkMappingPanel getNetworkMappingPanel()
	{
		return networkMappingPanel;
	}

	@Override
	protected void onButtonPressed(Button button)
	{
		if (button == getButtonById(Dialog.OK))
		{
			// A failed check keeps the dialog open with nothing written.
			if (!networkMappingPanel.applyChanges())
			{
				return;
			}
		}
		// Cancel, and OK after a successful apply, both hide the dialog with the clicked button.
		hide(button);
	}

	/**
	 * One section per source adapter: the source adapter's information, the destination adapter
	 * chosen from the available ones, and whether the destination takes the source settings or
	 * its own.
	 */
	public static class NetworkMappingPanel extends LayoutContainer
	{
		private boolean hostColumnVisible = true;
		private boolean sourceAdapterInfoVisible = true;
		private NetworkMappingCustomizedTexts customizedTexts = new NetworkMappingCustomizedTexts();
		private MappingSettings mappingSettings;
		private List<MappingEditor> editors = new ArrayList<MappingEditor>();

		public NetworkMappingPanel()
		{
			setScrollMode(Style.Scroll.AUTOY);
			setStyleAttribute("padding", "5px");
			setStyleAttribute("background", "#ffffff");
		}

		public void setHostColumnVisible(boolean visible)
		{
			this.hostColumnVisible = visible;
		}

		public void setSourceAdapterInfoVisible(boolean visible)
		{
			this.sourceAdapterInfoVisible = visible;
		}

		public void setCustomizedTexts(NetworkMappingCustomizedTexts customizedTexts)
		{
			this.customizedTexts = customizedTexts;
		}

		/**
		 * The settings to show and to edit in place.
		 */
		public void setMappingSettings(MappingSettings mappingSettings)
		{
			this.mappingSettings = mappingSettings;
			// Before render, onRender builds from these settings; once rendered, the sections are
			// rebuilt and laid out at once.
			if (isRendered())
			{
				build();
				layout();
			}
		}

		@Override
		protected void onRender(Element parent, int index)
		{
			// Built before super.onRender so the field sets are already children when the
			// container renders.
			build();
			super.onRender(parent, index);
		}

		private void build()
		{
			// Old sections and editors are dropped before rebuilding; with null settings the panel
			// stays empty.
			removeAll();
			editors.clear();
			if (mappingSettings == null)
			{
				return;
			}
			for (HostMappings hostMappings : mappingSettings.getHostMappingsList())
			{
				for (AdapterMapping adapterMapping : hostMappings.getMappingList())
				{
					MappingEditor editor = new MappingEditor(hostMappings, adapterMapping);
					editors.add(editor);
					add(editor.fieldSet);
				}
			}
		}

		/**
		 * Checks every section and, when all are valid, writes them into the mapping settings.
		 */
		boolean applyChanges()
		{
			boolean valid = true;
			for (MappingEditor editor : editors)
			{
				// Every editor is validated, not stopping at the first failure, so all bad fields
				// get marked; with three sections where the first fails, the other two are still
				// checked.
				valid = editor.validate() && valid;
			}
			if (!valid)
			{
				return false;
			}
			// Writing starts only after every section passed, so a failed OK leaves all mappings
			// unchanged.
			for (MappingEditor editor : editors)
			{
				editor.apply();
			}
			return true;
		}

		private class MappingEditor
		{
			private HostMappings hostMappings;
			private AdapterMapping adapterMapping;

			private FieldSet fieldSet = new FieldSet();
			private SimpleComboBox<String> destAdapterCombo = new SimpleComboBox<String>();
			private Radio useSourceRadio = new Radio();
			private Radio customizeRadio = new Radio();
			private CheckBox dhcpCheckBox = new CheckBox();
			private TextField<String> macField = new TextField<String>();
			private TextField<String> ipField = createIpListField("IP addresses");
			private TextField<String> subnetField = createIpListField("Subnet masks");
			private TextField<String> gatewayField = createIpListField("Gateways");
			private TextField<String> dnsField = createIpListField("DNS servers");
			private TextField<String> winsField = createIpListField("WINS servers");

			MappingEditor(HostMappings hostMappings, AdapterMapping adapterMapping)
			{
				this.hostMappings = hostMappings;
				this.adapterMapping = adapterMapping;

				AdapterInfo src = adapterMapping.getSrcAdapterSettings();
				AdapterInfo dest = adapterMapping.getDestAdapterSettings();

				String heading = customizedTexts.getColumnHeaderSrcAdapter() + ": " + src.getAdapterName();
				// The host prefix is added only when the host column is visible and the host name
				// is non-empty.
				if (hostColumnVisible && hostMappings.getHostName() != null && !hostMappings.getHostName().isEmpty())
				{
					heading = customizedTexts.getColumnHeaderHost() + ": " + hostMappings.getHostName() + " - " + heading;
				}
				fieldSet.setHeadingHtml(heading);
				FormLayout layout = new FormLayout();
				layout.setLabelWidth(150);
				fieldSet.setLayout(layout);
				// Fields stretch to the form's width less 20 pixels.
				FormData formData = new FormData("-20");

				if (sourceAdapterInfoVisible)
				{
					fieldSet.add(new Html("<b>" + customizedTexts.getGroupHeaderSrcAdapterInfo() + "</b><br/>"
							+ describe(src)), formData);
				}

				// The combo holds adapter names only, so apply later maps the chosen name back to
				// the first available adapter with that name.
				for (AdapterInfo adapter : hostMappings.getAvailableAdapters())
				{
					destAdapterCombo.add(adapter.getAdapterName());
				}
				destAdapterCombo.setFieldLabel(customizedTexts.getColumnHeaderDestAdapter());
				destAdapterCombo.setEditable(false);
				destAdapterCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
				// With no match and no default adapter the combo starts with no value.
				AdapterInfo selected = findAvailableAdapter(dest);
				if (selected != null)
				{
					destAdapterCombo.setSimpleValue(selected.getAdapterName());
				}
				fieldSet.add(destAdapterCombo, formData);

				fieldSet.add(new Html("<b>" + customizedTexts.getGroupHeaderDestAdapterSettings() + "</b>"), formData);
				useSourceRadio.setBoxLabel(customizedTexts.getRadioUseSourceAdapterSettings());
				useSourceRadio.setHideLabel(true);
				customizeRadio.setBoxLabel(customizedTexts.getRadioCustomizeAdapterSettings());
				customizeRadio.setHideLabel(true);
				// Grouping the two radios makes selecting one clear the other.
				RadioGroup radioGroup = new RadioGroup();
				radioGroup.add(useSourceRadio);
				radioGroup.add(customizeRadio);
				fieldSet.add(useSourceRadio, formData);
				fieldSet.add(customizeRadio, formData);

				dhcpCheckBox.setBoxLabel("Obtain an IP address automatically (DHCP)");
				dhcpCheckBox.setHideLabel(true);
				dhcpCheckBox.setValue(dest.isDhcpEnabled());
				macField.setFieldLabel("MAC address");
				macField.setValue(dest.getMacAddress());
				ipField.setValue(join(dest.getIpAddresses()));
				subnetField.setValue(join(dest.getSubnetMasks()));
				gatewayField.setValue(join(dest.getGateways()));
				dnsField.setValue(join(dest.getDnsServers()));
				winsField.setValue(join(dest.getWinsServers()));
				fieldSet.add(dhcpCheckBox, formData);
				fieldSet.add(macField, formData);
				fieldSet.add(ipField, formData);
				fieldSet.add(subnetField, formData);
				fieldSet.add(gatewayField, formData);
				fieldSet.add(dnsField, formData);
				fieldSet.add(winsField, formData);

				useSourceRadio.setValue(adapterMapping.isUseSourceSettings());
				customizeRadio.setValue(!adapterMapping.isUseSourceSettings());
				Listener<FieldEvent> changeListener = new Listener<FieldEvent>()
				{
					public void handleEvent(FieldEvent be)
					{
						updateEnabled();
					}
				};
				// Only customizeRadio and the DHCP box trigger updateEnabled; the direct call
				// below sets the initial state from the loaded values.
				customizeRadio.addListener(Events.Change, changeListener);
				dhcpCheckBox.addListener(Events.Change, changeListener);
				updateEnabled();
			}

			private void updateEnabled()
			{
				// Without customizing, every destination field is disabled; customizing with DHCP
				// disables only IP, subnet and gateway, while MAC, DNS and WINS stay editable.
				boolean customize = Boolean.TRUE.equals(customizeRadio.getValue());
				boolean dhcp = Boolean.TRUE.equals(dhcpCheckBox.getValue());
				dhcpCheckBox.setEnabled(customize);
				macField.setEnabled(customize);
				ipField.setEnabled(customize && !dhcp);
				subnetField.setEnabled(customize && !dhcp);
				gatewayField.setEnabled(customize && !dhcp);
				dnsField.setEnabled(customize);
				winsField.setEnabled(customize);
			}

			/**
			 * The available adapter the destination is mapped to, or the default adapter.
			 */
			private AdapterInfo findAvailableAdapter(AdapterInfo dest)
			{
				// Only a mapping already marked mapped is looked up: an empty destination matches
				// the first empty available adapter, otherwise ids must match and empty adapters
				// are skipped. Everything else falls back to the default adapter, which may be
				// null.
				if (adapterMapping.isMapped())
				{
					for (AdapterInfo adapter : hostMappings.getAvailableAdapters())
					{
						if (dest.isEmptyAdapter() ? adapter.isEmptyAdapter()
								: !adapter.isEmptyAdapter() && adapter.getAdapterId().equals(dest.getAdapterId()))
						{
							return adapter;
						}
					}
				}
				return hostMappings.getDefaultAdapter();
			}

			boolean validate()
			{
				boolean valid = true;
				// When the source settings are used, no field is checked and the section always
				// passes.
				if (Boolean.TRUE.equals(customizeRadio.getValue()))
				{
					valid = ipField.validate() && valid;
					valid = subnetField.validate() && valid;
					valid = gatewayField.validate() && valid;
					valid = dnsField.validate() && valid;
					valid = winsField.validate() && valid;
				}
				return valid;
			}

			void apply()
			{
				AdapterInfo dest = adapterMapping.getDestAdapterSettings();
				// With no selection or no name match the default adapter is used; if that is null
				// too, the destination's id, name and empty flag are left as they were.
				AdapterInfo chosen = hostMappings.getDefaultAdapter();
				String chosenName = destAdapterCombo.getSimpleValue();
				for (AdapterInfo adapter : hostMappings.getAvailableAdapters())
				{
					if (adapter.getAdapterName().equals(chosenName))
					{
						chosen = adapter;
						break;
					}
				}
				if (chosen != null)
				{
					dest.setAdapterId(chosen.getAdapterId());
					dest.setAdapterName(chosen.getAdapterName());
					dest.setEmptyAdapter(chosen.isEmptyAdapter());
				}
				boolean customize = Boolean.TRUE.equals(customizeRadio.getValue());
				// When not customizing, only the flag and adapter identity change; the
				// destination's addresses, MAC and DHCP keep their old values.
				adapterMapping.setUseSourceSettings(!customize);
				if (customize)
				{
					dest.setDhcpEnabled(Boolean.TRUE.equals(dhcpCheckBox.getValue()));
					dest.setMacAddress(macField.getValue() == null ? "" : macField.getValue().trim());
					fill(dest.getIpAddresses(), ipField.getValue());
					fill(dest.getSubnetMasks(), subnetField.getValue());
					fill(dest.getGateways(), gatewayField.getValue());
					fill(dest.getDnsServers(), dnsField.getValue());
					fill(dest.getWinsServers(), winsField.getValue());
				}
				// Every applied section is marked mapped, so opening the settings again finds its
				// adapter by id.
				adapterMapping.setMapped(true);
			}
		}

		private static TextField<String> createIpListField(String label)
		{
			TextField<String> field = new TextField<String>();
			field.setFieldLabel(label);
			field.setValidator(new Validator()
			{
				public String validate(Field<?> field, String value)
				{
					// Empty input gives no pieces and passes; the first piece rejected by
					// IPv4Address.setByString is named in the error message.
					for (String text : split(value))
					{
						if (!new IPv4Address().setByString(text))
						{
							return "Not a valid IPv4 address: " + text;
						}
					}
					return null;
				}
			});
			return field;
		}

		/**
		 * Addresses separated by commas, semicolons or blanks.
		 */
		private static List<String> split(String value)
		{
			List<String> result = new ArrayList<String>();
			if (value == null)
			{
				return result;
			}
			// Runs of separators count as one, so "a, b;;c" gives a, b and c; a leading separator
			// yields an empty first piece, which is dropped.
			for (String text : value.split("[,;\\s]+"))
			{
				if (!text.isEmpty())
				{
					result.add(text);
				}
			}
			return result;
		}

		private static void fill(List<IPv4Address> list, String value)
		{
			// The list is cleared and refilled in place, so the AdapterInfo keeps the same list
			// object.
			list.clear();
			for (String text : split(value))
			{
				list.add(new IPv4Address(text));
			}
		}

		private static String join(List<IPv4Address> list)
		{
			StringBuilder text = new StringBuilder();
			for (IPv4Address address : list)
			{
				// Addresses are joined with ", ", which split reads back into the same pieces.
				if (text.length() > 0)
				{
					text.append(", ");
				}
				text.append(address.toString());
			}
			return text.toString();
		}

		private static String describe(AdapterInfo adapter)
		{
			// Builds the read-only source block as HTML lines, using join for each address list.
			return "MAC address: " + adapter.getMacAddress()
					+ "<br/>DHCP: " + (adapter.isDhcpEnabled() ? "Yes" : "No")
					+ "<br/>IP addresses: " + join(adapter.getIpAddresses())
					+ "<br/>Subnet masks: " + join(adapter.getSubnetMasks())
					+ "<br/>Gateways: " + join(adapter.getGateways())
					+ "<br/>DNS servers: " + join(adapter.getDnsServers())
					+ "<br/>WINS servers: " + join(adapter.getWinsServers());
		}
	}
}
