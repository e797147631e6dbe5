/*
 * Declares the two ways to tell listeners a run ended: finished or canceled.
 */
package main.java.model.siteParsers.interfaces;

public interface NotifierInformationInterface {

	public void notifyListenersFinished();
	
	public void notifyListenersCanceled();
	
}
