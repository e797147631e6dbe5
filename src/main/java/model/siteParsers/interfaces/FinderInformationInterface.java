/*
 * Declares two ways to look up information: with a choice, or without.
 */
package main.java.model.siteParsers.interfaces;

public interface FinderInformationInterface {

	public void findInfosWithChoice();
	
	public void findInfosWithoutChoice();
	
}
