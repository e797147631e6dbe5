package main.java.view.userControls;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Zone de texte avec ascenseurs, éditable ou non.
 */
public class ScrollableTextPane extends JScrollPane {

	private JTextPane textPane;

	public ScrollableTextPane(boolean editable) {
		textPane = new JTextPane();
		textPane.setEditable(editable);
		setViewportView(textPane);
	}

	public JTextPane getTextPane() {
		return textPane;
	}

	/**
	 * Un texte null affiche une zone vide.
	 */
	public void setText(String text) {
		textPane.setText(text == null ? "" : text);
		textPane.setCaretPosition(0);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textPane.setEnabled(enabled);
	}
}
