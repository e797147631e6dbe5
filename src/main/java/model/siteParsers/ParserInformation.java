package main.java.model.siteParsers;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Stack;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import main.java.controller.MyCinemaController;
import main.java.model.MovieSearch;
import main.java.model.collections.InfoArchitecture;
import main.java.model.siteParsers.interfaces.FinderInformationInterface;
import main.java.model.siteParsers.interfaces.NotifierInformationInterface;
import main.java.mycinema.listeners.MyChangesListener;
import main.java.mycinema.listeners.MyInformationListener;
import main.java.view.dialogs.FilmListDialog;

/**
 * Moteur de recherche d'informations sur un site : les recherches sont empilées et un unique
 * thread les exécute une à une, la plus récente d'abord.
 */
public abstract class ParserInformation implements FinderInformationInterface, NotifierInformationInterface {

	protected MyCinemaController controller;
	/**
	 * La recherche en cours d'exécution
	 */
	protected MovieSearch movieSearch;
	/**
	 * Les informations trouvées pour la recherche en cours
	 */
	protected InfoArchitecture infos;
	protected Random random;

	private Stack<MovieSearch> searches;
	private EventListenerList listeners;
	/**
	 * Vrai dès que la fin de la recherche en cours a été signalée
	 */
	private boolean ended;

	public ParserInformation(MyCinemaController controller) {
		this.controller = controller;
		random = new Random();
		searches = new Stack<MovieSearch>();
		listeners = new EventListenerList();

		Thread worker = new Thread(new Runnable() {
			public void run() {
				runSearches();
			}
		}, "Recherches");
		worker.setDaemon(true);
		worker.start();
	}

	/**
	 * Ajoute une recherche sur la pile ; elle sera la prochaine exécutée.
	 */
	public void pushMovieSearch(MovieSearch movieSearch) {
		synchronized (searches) {
			searches.push(movieSearch);
			searches.notify();
		}
	}

	/**
	 * Abandonne les recherches qui n'ont pas commencé ; la recherche en cours se termine normalement.
	 */
	public void clearStack() {
		synchronized (searches) {
			searches.clear();
		}
	}

	private void runSearches() {
		while (true) {
			synchronized (searches) {
				while (searches.isEmpty()) {
					try {
						searches.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				movieSearch = searches.pop();
			}
			infos = new InfoArchitecture();
			ended = false;
			try {
				if (movieSearch.isDirectLink() || movieSearch.isFindAllContext()) {
					findInfosWithoutChoice();
				} else {
					findInfosWithChoice();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (!ended) {
					notifyListenersCanceled();
				}
			}
		}
	}

	/**
	 * Construit, sur le thread de Swing, la liste des fiches proposées au choix de l'utilisateur.
	 * @return la fenêtre de choix, ou null si elle n'a pu être construite
	 */
	public FilmListDialog getFilmList(final ArrayList<InfoArchitecture> films) {
		final FilmListDialog[] liste = new FilmListDialog[1];
		final String filename = movieSearch.getFilename();
		onSwingThread(new Runnable() {
			public void run() {
				liste[0] = new FilmListDialog(controller, filename, films);
			}
		});
		return liste[0];
	}

	public void addMyInformationListener(MyInformationListener listener) {
		listeners.add(MyInformationListener.class, listener);
	}

	public void removeMyInformationListener(MyInformationListener listener) {
		listeners.remove(MyInformationListener.class, listener);
	}

	public void addMyChangesListener(MyChangesListener listener) {
		listeners.add(MyChangesListener.class, listener);
	}

	public void notifySearchStateListeners(boolean finished, String filename) {
		for (MyChangesListener listener : listeners.getListeners(MyChangesListener.class)) {
			listener.updateSearchInfos(finished, filename);
		}
	}

	public void notifyListenersFinished() {
		final MovieSearch search = movieSearch;
		final InfoArchitecture found = infos;
		onSwingThread(new Runnable() {
			public void run() {
				for (MyInformationListener listener : listeners.getListeners(MyInformationListener.class)) {
					listener.searchFinished(null, null, search.getVideotheque(), search.getVideothequeIndex(), search.getFilename(),
							search.isDirectLink(), found.movieLink, search.getOriginalTitleKey(), search.getInfos(), true, search.isFindAllContext());
				}
			}
		});
		notifySucceeded(!found.isEmpty(), found.affiche);
	}

	public void notifyListenersCanceled() {
		notifySucceeded(false, null);
	}

	/**
	 * Signale la fin de la recherche en cours, puis la fin des recherches si aucune n'attend.
	 */
	private void notifySucceeded(final boolean succeeded, final String affiche) {
		ended = true;
		onSwingThread(new Runnable() {
			public void run() {
				for (MyInformationListener listener : listeners.getListeners(MyInformationListener.class)) {
					listener.searchSucceeded(succeeded, affiche);
				}
			}
		});
		boolean waiting;
		synchronized (searches) {
			waiting = !searches.isEmpty();
		}
		if (!waiting) {
			notifySearchStateListeners(true, movieSearch.getFilename());
		}
	}

	/**
	 * Exécute la tâche sur le thread de Swing et attend sa fin ; une erreur de la tâche est
	 * renvoyée à l'appelant.
	 */
	private void onSwingThread(Runnable task) {
		try {
			SwingUtilities.invokeAndWait(task);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		}
	}
}
