package main.java.mycinema.version;

/**
 * Static fields initialise in textual order, so Version must stay first. The other three copy its
 * value once, when the class loads. Assigning Version later does not update them.
 */
public class VersionManager {
	
	/*| VERSION DU LOGICIEL ACTUELLE :
	|| 																	   |
	|| Differentes versions contrôlées :								   |
	|| 																	   |
	|| >> Version 	    : Version "actuelle" du logiciel					   |
	|| >> DisplayedName : Nom actuel du logiciel et sa version				   |
	|| >> VersionNumber : Nombre en chaine uniquement						   |
	|| >> AboutVersion  : Version affichée dans la fenêtre "about"			   |
	*/
	
	public static String Version = "1.11.2";
	public static String DisplayedName = "myCinema v" + VersionManager.Version;
	public static String VersionNumber = VersionManager.Version;
	public static String AboutVersion = VersionManager.Version;
	
}
