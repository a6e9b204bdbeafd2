/*
 * Shows a modal dialog in which the user picks one of five flag choices from an icon combo box and
 * types a free-text comment, starting from the flag and comment passed to the constructor. The
 * constructor sets up the window, builds the content (the combo, its backing store and the text
 * area) and then adds the OK and Cancel buttons. Picking a combo item writes its flag name
 * straight into the flag field. OK HTML-encodes the text area into the comment field, hides the
 * window and forwards the click to the listener given to actionOnSuccess, after which callers read
 * getFlag and getComment.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.TextArea;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayoutData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

public class FlagAndCommentDialog extends Window
{
	private static final int DEFAULT_WIDTH = 360;
	private static final int DEFAULT_HEIGHT = 222;
	private UIMessages uiMessages = (UIMessages) GWT.create(UIMessages.class);
	
	private ComponentContext componentContext;
	
	private String flag;
	private String comment;
	
	private ListStore<FlagModelData> flagsStore;
	private ComboBox<FlagModelData> flagCombo;
	
	private Listener<ButtonEvent> listener;
	private TextArea textArea;
	
	/**
	 * flag and comment must be stored before createContent runs, because createComboBox reads flag
	 * for the initial selection and createContent reads comment to fill the text area.
	 */
	public FlagAndCommentDialog(ComponentContext componentContext, String flag, String comment)
	{
		this.componentContext = componentContext;
		this.flag = flag;
		this.comment = comment;
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		setHeadingHtml(componentContext.getUIConstants().FlagAndComments());
		setLayout(new FitLayout());
		setResizable(false);
		setModal(true);
		setOnEsc(true);
		
		createContent();

		initButtonPanel();
	}

	/**
	 * Holds the callback run after OK. The OK handler calls it with no check, so it is expected to
	 * be set before the user can press OK; Cancel and Esc never call it.
	 */
	public void actionOnSuccess(Listener<ButtonEvent> listener) {
		this.listener = listener;
	}
	
	/**
	 * Maps a flag name to its 16-pixel icon without regard to case, so "red" and "RED" both give
	 * flag_red. A null, empty or "_None" name, or any other unknown name, gives the blank icon,
	 * which keeps the image slot the same size.
	 */
	public static ImageResource flagNameToImageResource(ComponentContext componentContext, String name) {
		if (null == name || name.isEmpty()) {
			return componentContext.getUIImages().blank_16();
		}
		if (name.equalsIgnoreCase("Blue")) {
			return componentContext.getUIImages().flag_blue();
		}else if (name.equalsIgnoreCase("Green")) {
			return componentContext.getUIImages().flag_green();
		}else if (name.equalsIgnoreCase("Red")) {
			return componentContext.getUIImages().flag_red();
		}else if (name.equalsIgnoreCase("Yellow")) {
			return componentContext.getUIImages().flag_yellow();
		}else {
			return componentContext.getUIImages().blank_16();
		}
	}
	
	/**
	 * Row model for the flag combo, storing each value under a DataIds key so the combo's template
	 * and display field can read it by name. It is an inner, non-static class because its
	 * constructor needs the enclosing dialog's componentContext for localized names.
	 */
	public class FlagModelData extends BaseModel {
		private static final long serialVersionUID = 1L;
		
		public class DataIds {
			public static final String FlagName = "FlagName";
			public static final String FlagDisplayName = "FlagDisplayName";
			public static final String FlagIcon = "FlagIcon";
			public static final String FlagIconString = "FlagIconString";
			
			/**
			 * Name stored for the "no flag" row. It is also the fallback the dialog uses when it
			 * is opened with a null or empty flag.
			 */
			public static final String FlagNone = "_None";
			public static final String FlagRed = "Red";
			public static final String FlagBlue = "Blue";
			public static final String FlagGreen = "Green";
			public static final String FlagYellow = "Yellow";
		}
		
		/**
		 * The icon's URI string is stored separately because the list template inserts
		 * {FlagIconString} as an img src, so icon must not be null. The display name is chosen
		 * from the name without regard to case; "_None" and any unrecognised name both get the
		 * localized None text.
		 */
		public FlagModelData(String name, ImageResource icon) {
			setFlagName(name);
			setFlagIcon(icon);
			setFlagIconString(icon.getSafeUri().asString());
			if (name.equalsIgnoreCase(DataIds.FlagBlue)) {
				setFlagDisplayName(componentContext.getUIConstants().FlagBlue());
			}else if (name.equalsIgnoreCase(DataIds.FlagGreen)) {
				setFlagDisplayName(componentContext.getUIConstants().FlagGreen());
			}else if (name.equalsIgnoreCase(DataIds.FlagRed)) {
				setFlagDisplayName(componentContext.getUIConstants().FlagRed());
			}else if (name.equalsIgnoreCase(DataIds.FlagYellow)) {
				setFlagDisplayName(componentContext.getUIConstants().FlagYellow());
			}else {
				setFlagDisplayName(componentContext.getUIConstants().None());
			}
		}
		
		public String getFlagName() {
			return get(DataIds.FlagName);
		}

		public void setFlagName(String flagName) {
			set(DataIds.FlagName, flagName);
		}

		public String getFlagDisplayName() {
			return get(DataIds.FlagDisplayName);
		}

		public void setFlagDisplayName(String flagDisplayName) {
			set(DataIds.FlagDisplayName, flagDisplayName);
		}

		public ImageResource getFlagIcon() {
			return get(DataIds.FlagIcon);
		}

		public void setFlagIcon(ImageResource flagIcon) {
			set(DataIds.FlagIcon, flagIcon);
		}

		public String getFlagIconString() {
			return get(DataIds.FlagIconString);
		}

		public void setFlagIconString(String flagIconString) {
			set(DataIds.FlagIconString, flagIconString);
		}	
	}
	
	/**
	 * Builds a horizontal row with a fixed-width icon on the left (flex 0) and the combo taking
	 * the remaining width (flex 1), centred vertically. It also fills flagsStore with the five
	 * rows in display order and selects the row that matches the current flag.
	 */
	private Widget createComboBox() {
		final LayoutContainer c = new LayoutContainer();
		c.ensureDebugId("8f123b3d-182d-4a3f-9f83-8b2186aa8ec5");
		HBoxLayout l = new HBoxLayout();
		l.setPadding(new Padding(5));
		l.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.MIDDLE);
		c.setLayout(l);
		
		HBoxLayoutData flex = new HBoxLayoutData(new Margins(0, 5, 0, 0));
		flex.setFlex(0.0);
		
		final Image flagImage = new Image(componentContext.getUIImages().blank_16());
		flagImage.ensureDebugId("6859f65a-b26f-4da8-b82d-792a0991ed4f");
		flagImage.setPixelSize(16, 16);
		c.add(flagImage, flex);
		
		flagsStore = new ListStore<FlagModelData>();
		flagsStore.add(new FlagModelData(FlagModelData.DataIds.FlagNone, componentContext.getUIImages().blank_16()));
		flagsStore.add(new FlagModelData(FlagModelData.DataIds.FlagBlue, componentContext.getUIImages().flag_blue()));
		flagsStore.add(new FlagModelData(FlagModelData.DataIds.FlagGreen, componentContext.getUIImages().flag_green()));
		flagsStore.add(new FlagModelData(FlagModelData.DataIds.FlagRed, componentContext.getUIImages().flag_red()));
		flagsStore.add(new FlagModelData(FlagModelData.DataIds.FlagYellow, componentContext.getUIImages().flag_yellow()));
		flagCombo = new ComboBox<FlagAndCommentDialog.FlagModelData>();
		flagCombo.setStore(flagsStore);
		flagCombo.setTemplate(getFlagTemplate());
		flagCombo.setTypeAhead(true);
		flagCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
		flagCombo.setLazyRender(false);
		// Because the combo is not editable, it works as a pick-only list, so flag can only become
		// one of the five store names.
		flagCombo.setEditable(false);
		flagCombo.setDisplayField(FlagModelData.DataIds.FlagDisplayName);
		// On each selection the icon beside the combo is swapped and flag is updated at once,
		// before OK is pressed. c.layout() runs again so the container measures the new image.
		flagCombo.addSelectionChangedListener(new SelectionChangedListener<FlagAndCommentDialog.FlagModelData>() {
			@Override
			public void selectionChanged(SelectionChangedEvent<FlagModelData> se) {
				flagImage.setResource(se.getSelectedItem().getFlagIcon());
				flag = se.getSelectedItem().getFlagName();
				c.layout();
			}
		});
		
		// A null or empty flag becomes "_None" so the lookup below finds the None row. A flag that
		// matches no row's FlagName leaves findModel with no row to select.
		if (null == flag || flag.isEmpty()) {
			flag = FlagModelData.DataIds.FlagNone;
		}
		flagCombo.setValue(flagsStore.findModel(FlagModelData.DataIds.FlagName, flag));
	
		HBoxLayoutData flex2 = new HBoxLayoutData(new Margins(0));
		flex2.setFlex(1.0);
		
		c.add(flagCombo, flex2);
		
		return c;
	}
	
	/**
	 * Stacks, from top to bottom, a prompt label, the flag row, a second label and the comment
	 * box. The labels and the flag row keep their natural height (flex 0), while the text area
	 * takes all the remaining height (flex 1). STRETCH gives every child the full width.
	 */
	private void createContent() {
		LayoutContainer c = new LayoutContainer();
		c.ensureDebugId("d31adc74-148c-46fd-b4e6-62510c06690b");
		VBoxLayout l = new VBoxLayout();
		l.setPadding(new Padding(5));
		l.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.STRETCH);
		c.setLayout(l);
		
		VBoxLayoutData flex = new VBoxLayoutData(new Margins(0, 0, 5, 0));
		flex.setFlex(0.0);

		c.add(new Label(componentContext.getUIMessages().flagDialog_ChooseOneFlag()), flex);
		c.add(createComboBox(), flex);
		c.add(new Label(componentContext.getUIMessages().flagDialog_TypeComments()), flex);
		
		textArea = new TextArea();
		// The stored comment is HTML-encoded (see the OK handler), so it is decoded before
		// editing; for example, "a &lt; b" appears as "a < b". A null or empty comment leaves the
		// box empty.
		if (null != comment && !comment.isEmpty()) {
			textArea.setValue(Format.htmlDecode(comment));
		}
		VBoxLayoutData flex2 = new VBoxLayoutData(new Margins(0));
		flex2.setFlex(1.0);
		c.add(textArea, flex2);
		
		add(c);
	}
	
	/**
	 * Template for each drop-down row: a 16x16 icon from FlagIconString followed by
	 * FlagDisplayName, both read from the FlagModelData properties.
	 */
	private String getFlagTemplate() {

		return "<tpl for=\".\"><div class=\"x-combo-list-item\" height=\"32\"><img width=\"16px\" height=\"16px\" src=\"{FlagIconString}\"> {FlagDisplayName}</div></tpl>";
	}
	
	/**
	 * Init buttons
	 */
	private void initButtonPanel() {
		

		this.getButtonBar().setMinButtonWidth(80);
		this.getButtonBar().setSpacing(5);

		final Button cancelButton = new Button(componentContext.getUIMessages().credentialWindow_Cancel());
		cancelButton.ensureDebugId("82133dd9-5c7b-4776-83e7-1c7a60022c79");
		final Button okButton = new Button(componentContext.getUIMessages().credentialWindow_OK());
		okButton.ensureDebugId("aed4d2ae-4a33-431e-953c-2c55d8015755");
		// OK first disables both buttons so a second click cannot run the handler again. It then
		// encodes the text area so getComment returns HTML-encoded text (for example, "a<b"
		// becomes "a&lt;b"), hides the window and calls the listener, which can read getFlag and
		// getComment at that point.
		okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				cancelButton.disable();
				okButton.disable();
				comment = Format.htmlEncode(textArea.getValue());
				hide();
				listener.handleEvent(ce);
			}
		});
		addButton(okButton);
		
		// Cancel only hides the window. comment keeps its constructor value and the listener is
		// not called.
		cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				hide();
			}
		});
		addButton(cancelButton);
	}

	/**
	 * Returns the name of the last picked row, such as "Blue" or "_None", not the localized
	 * display name. Because the selection listener writes it, it follows the combo whichever
	 * button closes the dialog.
	 */
	public String getFlag() {
		return flag;
	}

	public String getComment() {
		return comment;
	}
}
