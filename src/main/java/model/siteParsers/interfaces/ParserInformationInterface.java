/*
 * Declares extractors that each take an HTML string and return one film field as a string, such as
 * title, dates, ratings or poster link, plus replaceCharSet, which returns a string built from the
 * given HTML.
 */
package main.java.model.siteParsers.interfaces;

public interface ParserInformationInterface {

	public String getTitreFilm(String html);

	public String getLien(String html);

	public String getTitreOriginal(String html);

	public String getDateDeSortie(String html);

	public String getPublicType(String html);

	public String getDuree(String html);

	public String getGenre(String html);

	public String getRealisateur(String html);

	public String getActeurs(String html);

	public String getSynopsis(String html);

	public String getNotePresse(String html);

	public String getNoteSpec(String html);

	public String getLienImage(String html);

	public String replaceCharSet(String html);
	
}
