/*
 * Lets the user choose which film fields a search looks in, with one checkbox per field name and
 * all of them checked at the start. The paramsChanged flag starts true and is set again on every
 * toggle; resetting it is left to callers.
 */
package main.java.view.userControls;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class FindParams extends JPanel implements ActionListener
{
	public boolean paramsChanged;
	public LinkedHashMap<JCheckBox, String> params;

	public FindParams()
	{
		setBorder(BorderFactory.createTitledBorder("  Rechercher dans ...  "));
		// Zero rows means as many as needed, so ten boxes fill five rows of two.
		setLayout(new GridLayout(0, 2));

		paramsChanged = true;

		// Case à cocher -> nom du champ recherché
		params = new LinkedHashMap<JCheckBox, String>();
		params.put(new JCheckBox("Titre"), "titre");
		params.put(new JCheckBox("Titre original"), "titreOriginal");
		params.put(new JCheckBox("Genre"), "genre");
		params.put(new JCheckBox("Synopsis"), "synopsis");
		params.put(new JCheckBox("Acteurs"), "acteurs");
		params.put(new JCheckBox("Année de sortie"), "anneeDeSortie");
		params.put(new JCheckBox("Réalisateur"), "realisateur");
		params.put(new JCheckBox("Note de la presse"), "notePresse");
		params.put(new JCheckBox("Type de public"), "publicType");
		params.put(new JCheckBox("Note des spectateurs"), "noteSpec");

		for (JCheckBox b : params.keySet())
		{
			b.addActionListener(this);
			b.setSelected(true);
			add(b);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		paramsChanged = true;
	}
}
