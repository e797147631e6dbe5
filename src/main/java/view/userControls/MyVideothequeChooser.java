package main.java.view.userControls;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import main.java.model.utils.FileUtils;

// --------------------------------------------------------------------------//
/**
 * Bidouille pour que l'utilisateur ne puisse pas créer de vidéothèques avec un nom identique (sera demandé de l'écraser)
 * 
 * idem à l'explorateur de Windows
 * 
 */
public class MyVideothequeChooser extends JFileChooser
{
	private ArrayList<String> existingVideotheques;
	private String approveTitle;
	private String approveMessage;

	// ----------------------------------------------------------------//
	/**
	 * MyVideothequeChooser contructor without existingVideotheques (the chooser asks for overwriting an existing file)
	 * 
	 * @param path
	 *            : default folder
	 */
	public MyVideothequeChooser(String path, String approveTitle, String approveMessage)
	{
		super(path);
		this.approveTitle = approveTitle;
		this.approveMessage = approveMessage;
	}

	// ----------------------------------------------------------------//
	/**
	 * MyVideothequeChooser constructor with existingVideotheques (the chooser will ask for overwriting)
	 * 
	 * @param path
	 *            : default folder
	 * @param existingVideotheques
	 *            : list of existing videothèques
	 */
	public MyVideothequeChooser(String path, String approveTitle, String approveMessage,
		ArrayList<String> existingVideotheques)
	{
		super(path);
		this.existingVideotheques = existingVideotheques;
		this.approveTitle = approveTitle;
		this.approveMessage = approveMessage;
	}

	@Override
	// ----------------------------------------------------------------//
	public void approveSelection()
	{
		// If existingVideotheques exist, they must be checked
		if (existingVideotheques != null)
		{
			// Comparison is exact and case-sensitive.
			String vName = FileUtils.removeExtension(new File(getSelectedFile().getName()));
			boolean existing = false;

			// Check if the selectedFile name is in existingVideotheques
			for (int i = 0; i < existingVideotheques.size() && !existing; i++)
				if (existingVideotheques.get(i).equals(vName))
					existing = true;

			// If user has selected an existing videotheque name
			if (existing)
			{
				int result = JOptionPane.showConfirmDialog(this, approveMessage, approveTitle,
					JOptionPane.YES_NO_CANCEL_OPTION);

				switch (result)
				{
					case JOptionPane.YES_OPTION:
						super.approveSelection();
						return;
					case JOptionPane.NO_OPTION:
						return;
					case JOptionPane.CANCEL_OPTION:
						cancelSelection();
						return;
					default:
						return;
				}
			}
			else
			{
				super.approveSelection();
			}
		}
		else
		{
			if (getSelectedFile().exists())
			{
				int result = JOptionPane.showConfirmDialog(this, approveMessage, approveTitle,
					JOptionPane.YES_NO_CANCEL_OPTION);

				switch (result)
				{
					case JOptionPane.YES_OPTION:
						super.approveSelection();
						return;
					case JOptionPane.NO_OPTION:
						return;
					case JOptionPane.CANCEL_OPTION:
						cancelSelection();
						return;
					default:
						return;
				}
			}
			else
			{
				super.approveSelection();
			}
		}
	}
}
