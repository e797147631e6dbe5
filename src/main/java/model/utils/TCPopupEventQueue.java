package main.java.model.utils;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * File d'évènements de l'application : un clic droit sur un champ de texte ouvre un menu
 * Couper / Copier / Coller / Tout sélectionner agissant sur ce champ.
 */
public class TCPopupEventQueue extends EventQueue {

	@Override
	protected void dispatchEvent(AWTEvent event) {
		super.dispatchEvent(event);

		if (!(event instanceof MouseEvent)) {
			return;
		}
		MouseEvent me = (MouseEvent) event;
		if (!me.isPopupTrigger() || !(me.getSource() instanceof Component)) {
			return;
		}
		Component c = SwingUtilities.getDeepestComponentAt((Component) me.getSource(), me.getX(), me.getY());
		if (!(c instanceof JTextComponent) || !c.isShowing()) {
			return;
		}
		final JTextComponent text = (JTextComponent) c;
		boolean editable = text.isEditable() && text.isEnabled();

		JPopupMenu menu = new JPopupMenu();
		JMenuItem cut = new JMenuItem("Couper");
		JMenuItem copy = new JMenuItem("Copier");
		JMenuItem paste = new JMenuItem("Coller");
		JMenuItem selectAll = new JMenuItem("Tout sélectionner");
		cut.setEnabled(editable);
		paste.setEnabled(editable);

		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String item = ((JMenuItem) e.getSource()).getText();
				if (item.equals("Couper")) {
					text.cut();
				} else if (item.equals("Copier")) {
					text.copy();
				} else if (item.equals("Coller")) {
					text.paste();
				} else {
					text.requestFocusInWindow();
					text.selectAll();
				}
			}
		};
		for (JMenuItem item : new JMenuItem[] {cut, copy, paste, selectAll}) {
			item.addActionListener(listener);
			menu.add(item);
		}

		MouseEvent local = SwingUtilities.convertMouseEvent((Component) me.getSource(), me, text);
		menu.show(text, local.getX(), local.getY());
	}
}
