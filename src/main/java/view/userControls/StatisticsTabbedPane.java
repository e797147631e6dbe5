/*
 * Builds one tab per statistic of a videotheque, each holding a 3D pie chart. The videotheque is
 * looked up once by index through the tree controller. The statistics controller turns it into
 * label-to-value maps, and Camembert copies each map into a pie dataset. Most tabs pass a field of
 * the videotheque to getStats, the found/not-found tab passes only the videotheque, and the
 * seen/not-seen tab passes the index instead.
 */
package main.java.view.userControls;

import java.awt.Color;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import main.java.controller.MyCinemaController;
import main.java.model.collections.MyVideotheque;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

public class StatisticsTabbedPane extends JTabbedPane
{
	public StatisticsTabbedPane(MyCinemaController controller, int videothequeIndex)
	{
		JPanel p1 = new JPanel();
		p1.setBackground(Color.red);
		JPanel p2 = new JPanel();
		p2.setBackground(Color.green);
		JPanel p3 = new JPanel();
		p3.setBackground(Color.yellow);
		MyVideotheque v = controller.treeController.getVideotheque(videothequeIndex);

		addTab("Genre", new Camembert("Répartition des films par genre", controller.statisticsController.getStats(v,
			v.genre)));
		addTab("Notes de la presse", new Camembert("Répartition des films selon les notes de la presse",
			controller.statisticsController.getStats(v, v.notePresse)));
		addTab("Notes des spectateurs", new Camembert("Répartition des films selon les notes des spectateurs",
			controller.statisticsController.getStats(v, v.noteSpec)));
		addTab("Trouvés / Introuvés", new Camembert("Rapport entre les films trouvés et introuvés",
			controller.statisticsController.getStatsTrouves(v)));
		// This statistic is requested by index, not with the resolved videotheque.
		addTab("Vus / Pas vus", new Camembert("Rapport entre les films vus et pas vus",
			controller.statisticsController.getStatsVu(videothequeIndex)));
		addTab("Durée", new Camembert("Répartition des films par durée",
			controller.statisticsController.getStats(v, v.duree)));
		addTab("Type de public", new Camembert("Répartition des films par type de public",
			controller.statisticsController.getStats(v, v.publicType)));
	}

	// --------------------------------------------------------------------------//
	/**
	 * Camembert pour afficher les stats
	 */
	class Camembert extends JPanel
	{

		/**
		 * Slices are added in the map's own iteration order, which sets their order in the pie.
		 */
		public Camembert(String title, Map<String, Double> data)
		{
			DefaultPieDataset pieData = new DefaultPieDataset();

			Iterator<Map.Entry<String, Double>> it = data.entrySet().iterator();

			while (it.hasNext())
			{
				Map.Entry<String, Double> one = it.next();
				pieData.setValue(one.getKey(), one.getValue());
			}

			// With no legend, the tooltips are the chart's only hover information about slices.
			JFreeChart chart = ChartFactory.createPieChart3D(title, pieData, false, // légende ?
				true, // outil ?
				false); // URL (internet) ?
			// Enlever les nullValues et zeroValues
			((PiePlot) chart.getPlot()).setIgnoreZeroValues(true);
			((PiePlot) chart.getPlot()).setIgnoreNullValues(true);
			// A JPanel's default flow layout keeps the chart at its preferred size instead of
			// filling the tab.
			add(new ChartPanel(chart));
		}
	}
}
