/*
 * Declares no-argument string getters for one film's fields; the set matches the HTML extractors,
 * with getCode added and replaceCharSet left out.
 */
package main.java.model.siteParsers.interfaces;

public interface ParserMovieInterface {

	public String getTitreFilm();
	
	public String getCode();

	public String getLien();

	public String getTitreOriginal();

	public String getDateDeSortie();

	public String getPublicType();

	public String getDuree();

	public String getGenre();

	public String getRealisateur();

	public String getActeurs();

	public String getSynopsis();

	public String getNotePresse();

	public String getNoteSpec();

	public String getLienImage();
	
}
