/*
 * Shows the given tree model in a scrolling tree that allows one selected node at a time and opens
 * with the root expanded. The model's root must be a DefaultMutableTreeNode, or the cast fails.
 */
package main.java.view.userControls;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FilmsDispos extends JScrollPane
{

	public JTree tree;

	public FilmsDispos(DefaultTreeModel model)
	{
		tree = new JTree(model);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setViewportView(tree);
		tree.expandPath(new TreePath(((DefaultMutableTreeNode) model.getRoot()).getPath()));
	}

}
