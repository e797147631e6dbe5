package main.java.model.utils;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import main.java.model.MyCinemaModel;
import main.java.model.collections.InfoArchitecture;
import main.java.model.siteParsers.allocine.AllocineKeyHelper;
import main.java.model.siteParsers.allocine.data.ParserMovieJSON;
import main.java.model.siteParsers.allocine.data.ParserResultJSON;

public class WebUtils {
	
	public static boolean googleBotBlocked = false;
	public static long timestampGoogle = 0;
	public static long actualTimestamp = 0;
	public static long delta = 1000;
	
	public static String UserAgent = "Dalvik/1.2.0 (Linux; U; Android 4.1.0; SGH-T989 Build/IML";
	public static String Partner = "YOUR_PARTNER_ID";
	public static String MagicString = "YOUR_SECRET_KEY";
	
	private static Charset defaultEncoding = Charset.forName("UTF-8");
	
	private static String FilterUrl(String url){
		return url.replaceAll("é","e").replaceAll("è","e").replaceAll("'"," ").replaceAll("à","a").replaceAll("ç","c").
				replaceAll(",", " ").replaceAll(" ","%20");
	}
	
	private static String FilterFilm(String film){
		return film.replaceAll("&", " and ").replace("  ", " ");
	}
	
	private static String AllocineAPISearch(String film){
		String method = "search";
		String url = "http://api.allocine.fr/rest/v3/"+method+"?partner="+Partner+"&filter=movie&count=1&page=1&q=" +
				FilterFilm(film) +
				"&format=json";
		
		// Filtering runs on the whole assembled URL. Quotes and commas become spaces first, and
		// only then do all spaces become %20; reversing these steps would leave raw spaces in the
		// request.
		url = FilterUrl(url);
		
		try {
			// The filtered URL is what gets handed to the encoder, so any change to the query must
			// be made before this call.
			url = AllocineKeyHelper.encode(method, url, MagicString);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		String result = getStringFrom(url, UserAgent);
		
		String code = "";
		// The code is the text between the first [{"code": and the next comma. For example,
		// ...[{"code":12345,"title"... gives "12345". Having no such marker means no result.
		if(result != null && result.contains("[{\"code\":")){
			code = result.substring(result.indexOf("[{\"code\":")+"[{\"code\":".length());
			result = code.substring(0,code.indexOf(","));			
		} else {
			return null;
		}
		
		return result;		
	}
	
	private static String GoogleLucky(String film, int searchBase){
		String searchKey = "";
		switch(searchBase){
		case MyCinemaModel.ALLOCINE: searchKey = "allocine"; break;
		}
		
		String url = "http://www.google.com/search?btnI=I%27m+Feeling+Lucky&q="+FilterFilm(film)+" " + searchKey;
		
		url = FilterUrl(url);
		
		String result = getStringFrom(url);
		String code = "";
		
		if(result==null){
			// A null page (the request threw or returned not-found) sets the blocked flag. Nothing
			// in this class clears it, so every later call skips the Google fallback.
			googleBotBlocked = true;
		} else if(result.contains(" - AlloCin")){
			if(searchBase == MyCinemaModel.ALLOCINE){
				try{
					// The id sits between "fichefilm_gen_cfilm=" and the next dot. For example,
					// fichefilm_gen_cfilm=12345.html gives "12345". If the marker is missing, or
					// the text found is not numeric, the exception leads to null.
					code = result.substring(result.indexOf("fichefilm_gen_cfilm="));
					code = code.substring(code.indexOf("=")+1,code.indexOf("."));
					Integer.parseInt(code);
					return code;
					
				} catch(Exception e){
					return null;
				}
			}
		}
		return null;
	}
	
	private static String GoogleSearch(String film, int searchBase, Random r){
		String searchKey = "";
		switch(searchBase){
		case MyCinemaModel.ALLOCINE: searchKey = "www.allocine.fr"; break;
		}
		
		// A random number from 0 to 8999 goes into the source parameter, so repeated queries do
		// not have identical URLs.
		String url = "http://www.google.fr/search?source="+r.nextInt(9000) +
				"&q=site:"+searchKey+"+" + FilterFilm(film).replaceAll(" ","+");
		
		// Here spaces have already become '+', and quotes and commas become '+' as well, not %20
		// as in FilterUrl.
		url = url.replaceAll("é","e").replaceAll("è","e").replaceAll("'","+").replaceAll("à","a").replaceAll("ç","c").
				replaceAll(",", "+");
		
		String result = getStringFrom(url);
		String code = "";
		
		if(result==null){
			googleBotBlocked = true;
		} else if(result.contains("http://www.allocine.fr/film/fichefilm_gen_cfilm")){			
			int indexURL = result.indexOf("http://www.allocine.fr/film/fichefilm_gen_cfilm");
			result = result.substring(indexURL);
			
			// %3D is the percent-encoded '=' inside the link. The code is whatever follows it up
			// to the first dot.
			code = result.substring(result.indexOf("%3D")+3);
			code = code.substring(0,code.indexOf("."));	
			
			return code;
		} 
		
		return null;
	}
	
	/**
	 * Cherche le code Allociné d'un film, via l'API puis via Google
	 * @param film
	 * @param r
	 * @return le code Allociné ou null
	 */
	public static String getAllocineCodeOf(String film, Random r){
		
		if(film == null)
			return null;
		
		String result = null;
		
		try{
			
			/*
			 * Tentative d'utilisation de l'API Allociné
			 */
			result = AllocineAPISearch(film);
			if(result != null){
				return result;
			}
			
			/*
			 * Le délai minimal est dépassé, on peut effectuer une recherche via Google
			 */
			actualTimestamp = System.currentTimeMillis();
			// The Google fallback runs only if no earlier Google request came back empty, and only
			// once delta milliseconds (1000 by default) have passed since the last failed Google
			// attempt. For example, a failure at t=5000 blocks Google until t>6000.
			if(!googleBotBlocked && actualTimestamp > (timestampGoogle + delta)){
				
				/*
				 * Google Lucky
				 */
				result = GoogleLucky(film, MyCinemaModel.ALLOCINE);			
				if(result != null)
					return result;
					
				/*
				 * Google Search
				 */
				result = GoogleSearch(film, MyCinemaModel.ALLOCINE, r);
				if(result != null)
					return result;
				
				/**
				 * Si on arrive ici c'est que la recherche a échoué. On met à jour le timestamp
				 */
				timestampGoogle = actualTimestamp;
				
				
			} else if (googleBotBlocked){
				System.out.println("Google Bot blocked !!! :(");
			}
		} catch(Exception e){
			return null;
		}
		
		return null;
	}
	
	/**
	 * Cherche le lien de la bande-annonce dans la page Allociné accessible à url
	 * @return le lien de la bande-annonce, ou une chaine vide
	 */
	public static String getAllocineTrailerFrom(String url){
		
		String page = getStringFrom(url);
		String BA = "";
		
		String recherche = "<a class=\"button btn02\" href=\"";
		
		if(page != null && page.contains(recherche)){
			int indexRecherche = page.indexOf(recherche) + recherche.length();
			BA = page.substring(indexRecherche);
			BA = BA.substring(0,BA.indexOf("\""));
			BA = "http://www.allocine.fr" + BA;
		}
		return BA;
	}
	
	public static String getGoogleVideoPageOf(String film){
		
		if(film == null)
			return null;
		
		String url = "http://www.google.fr/search?q="+FilterFilm(film)+"&um=1&ie=UTF-8&tbo=u&tbs=vid:1&source=og&sa=N&hl=fr&tab=wv";
		url = url.replaceAll(" ","+").replaceAll("é","e").replaceAll("è","e").replaceAll("'","+").replaceAll("à","a").replaceAll("ç","c").
				replaceAll(",", "+");
		
		return url;
	}
	
	/**
	 * Envoie une chaine de caractères correspondante à la page html accessible à lien
	 * @param lien
	 * @return
	 */
	public static String getStringFrom(String lien){
		return getStringFrom(lien, "");
	}
	
	/**
	 * Envoie une chaine de caractères correspondante à la page html accessible à lien
	 * @param lien
	 * @return
	 */
	public static String getStringFrom(String lien, String userAgent){
		return getStringFrom(lien, userAgent, defaultEncoding);
	}
	
	public static String getStringFrom(String lien,Charset encoding){
		return getStringFrom(lien,"", encoding);
	}
	
	/**
	 * Envoie une chaine de caractères correspondante à la page html accessible à lien
	 * @param lien
	 * @return
	 */
	public static String getStringFrom(String lien,String userAgent, Charset encoding){
		String retour = "";
		try {
			URL url = new URL(lien);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			// With the single-argument overloads, the User-agent header is sent with an empty
			// value.
			urlConnection.setRequestProperty("User-agent", userAgent);
			try (BufferedReader buffer = new BufferedReader(
					new InputStreamReader(urlConnection.getInputStream(),encoding))) {
				String ligne;
				// Each line gets "\r\n" appended, including the last one. An empty body returns "",
				// whereas a failed request returns null.
				do{
					ligne = buffer.readLine();
					if(ligne != null)
						retour += ligne + "\r\n";
				} while(ligne != null);
				return retour;
			}
		} catch(FileNotFoundException fnfe){
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static BufferedImage getScaledImage(BufferedImage image,int width,int height) throws IOException {
		int imageWidth  = image.getWidth();
		int imageHeight = image.getHeight();

		// Each axis scales on its own, so the result keeps the aspect ratio only if the caller
		// passes proportional sizes.
		double scaleX = (double)width/imageWidth;
		double scaleY = (double)height/imageHeight;
		AffineTransform scaleTransform = AffineTransform.getScaleInstance(scaleX, scaleY);
		AffineTransformOp bilinearScaleOp = new AffineTransformOp(scaleTransform, AffineTransformOp.TYPE_BILINEAR);

		return bilinearScaleOp.filter(
			image,
			new BufferedImage(width, height, image.getType()));
	}
	
	/**
	 * Envoie le Path de sauvegarde de l'image téléchargée ou null 
	 * @param imageUrl url de l'image
	 * @param videothequeName le nom de la vidéothèque
	 * @param resize si elle doit être redimensionnée à une largeur de 240 pixels
	 * @return le Path de sauvegarde de l'image téléchargée ou null
	 */
	public static String saveImage(String imageUrl, String videothequeName, boolean resize) {
		String destination;
		try {
			
			BufferedImage img = ImageIO.read(new URL(getCorrectUrlChars(imageUrl)));			
			
			// The ratio brings the width to 240 px while keeping proportions. For example, 480x720
			// gives a ratio of 2 and an output of 240x360.
			double ratio = ((double) img.getWidth()) / 240;
			
			/*
			* Si la videothèque actuelle n'est pas myVideotheque, alors on rajoute le répertoire
			* import de MyCinemaData !
			*/
			String name = System.getProperty("os.name").toLowerCase();
			
			// A null name or myVideotheque stores the image in the main img folder. Any other
			// collection stores it under its own imports subfolder.
			if(videothequeName == null || GlobalUtils.removeNbElements(videothequeName).equals("myVideotheque")){
				if(name.contains("windows")){
					destination = ".\\MyCinemaData\\img\\";
				} else {
					destination = "./MyCinemaData/img/";
				}
			} else {
				if(name.contains("windows")){
					destination = ".\\MyCinemaData\\imports\\" + videothequeName + "\\MyCinemaData\\img\\";
				} else {
					destination = "./MyCinemaData/imports/" + videothequeName + "/MyCinemaData/img/";
				}
			}
			
			// The file name is the last path segment of the URL, including any query string it
			// carries.
			destination += imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
			
			/*
			* On préfère être sûr que le fichier image soit créé de zéro
			*/
			destination = FileUtils.incrementSuffixIfNecessary(destination);

			if(resize){
				// The image is always written in JPEG format, whatever the extension of the file
				// name.
				if(!ImageIO.write(getScaledImage(img, (int) (img.getWidth() / ratio), (int) (img.getHeight() / ratio)),
					"jpg", new File(destination))) { return null; }
			} else {
				// With no JPEG writer for the image (one with alpha), nothing is written.
				if(!ImageIO.write(img, "jpg", new File(destination))) { return null; }
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return destination;
	}
	
	/**
	 * Envoie le Path de sauvegarde du fichier téléchargée ou null 
	 * @param fileUrl url du fichier
	 * @param filePath le chemin de sauvegarde du fichier
	 * @return le Path de sauvegarde du fichier téléchargée ou null
	 */
	public static String saveFile(String fileUrl, String filePath){
		try{
			URL url = new URL(fileUrl); 
			try (InputStream inStream = url.openStream(); OutputStream outStream = new FileOutputStream(filePath)) {
				byte b[] = new byte[2048];
				int taille;
				while ((taille = inStream.read(b)) != -1){
			    	// Only the bytes read in each pass are written, so the final partial block is
			    	// copied exactly.
			    	outStream.write(b, 0, taille);
			    }
			}
		    return filePath;
				
		} catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Permet d'obtenir le path de l'image à partir de son url
	 * @param imageUrl
	 * @return
	 */
	public static String getPath(String imageUrl) {
		
		String retour;
		String name = System.getProperty("os.name").toLowerCase();
		
		if(name.contains("windows")){
			retour = ".\\MyCinemaData\\img\\";
		} else {
			retour = "./MyCinemaData/img/";
		}
		
		return retour + imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
	}
	
	public static String getCorrectUrlChars(String url){
		
		String retour = url;		
		// Accented letters are replaced with their UTF-8 percent-encoding, for example é becomes
		// %C3%A9, so ImageIO can open the URL.
		retour = retour.replaceAll("é", "%C3%A9").replaceAll("è", "%C3%A8").replaceAll("à", "%C3%A0");
		retour = retour.replaceAll("ù", "%C3%B9").replaceAll("ñ", "%C3%B1");
		retour = retour.replaceAll("â", "%C3%A2").replaceAll("ê", "%C3%AA").replaceAll("î", "%C3%AE");
		retour = retour.replaceAll("ô", "%C3%B4").replaceAll("û", "%C3%BB");		
		retour = retour.replaceAll("Â", "%C3%82").replaceAll("Ê", "%C3%8A").replaceAll("Î", "%C3%8E");
		retour = retour.replaceAll("Ô", "%C3%94").replaceAll("Û", "%C3%9B");		
		retour = retour.replaceAll("ä", "%C3%A4").replaceAll("ë", "%C3%AB").replaceAll("ï", "%C3%AF");
		retour = retour.replaceAll("ö", "%C3%B6").replaceAll("ü", "%C3%BC");		
		retour = retour.replaceAll("Ä", "%C3%84").replaceAll("Ë", "%C3%8B").replaceAll("Ï", "%C3%8F");
		retour = retour.replaceAll("Ö", "%C3%96").replaceAll("Ü", "%C3%9C");		
		retour = retour.replaceAll("\"", "%22");
		
		// This runs last, so spaces become '+' and are not percent-encoded.
		retour = retour.replaceAll(" ", "+");
		
		return retour;
	}
	
	public static ArrayList<InfoArchitecture> getAllocineResult(String title, Random r) {
		ArrayList<InfoArchitecture> retour = new ArrayList<InfoArchitecture>();
		
		if(title == null)
			return retour;
		
		try {
			
			String method = "search";
			String url = "http://api.allocine.fr/rest/v3/"+method+"?partner="+Partner+"&filter=movie&count=5&page=1&q=" +
					FilterFilm(title) +
					"&format=json";
			
			url = url.replaceAll("é","e").replaceAll("è","e").replaceAll("ê","e").replaceAll("'"," ").
					replaceAll("à","a").replaceAll("â","a").replaceAll("ç","c").replaceAll(",", " ")
					.replaceAll(" ","%20");
			
			try {
				url = AllocineKeyHelper.encode(method, url, MagicString);
			} catch (Exception e) {
				e.printStackTrace();
				// An encoding failure returns null here, while other failures return the list,
				// which may be empty.
				return null;
			}
			
			String result = getStringFrom(url, UserAgent);
			
			if(result == null)
				return retour;
			
			ParserResultJSON parser = new ParserResultJSON(result);
			
			int nbResults = parser.getNbResults();
			
			// -1 from the parser means no usable result count, and the list stays empty.
			if(nbResults != -1){
				for(int i = 0; i < nbResults; i++){
					InfoArchitecture infos = new InfoArchitecture();
					parser.setItemIndex(i);
					infos.movieLink = parser.getLien();
					infos.titre = parser.getTitreFilm();
					// When the French title is the placeholder, the original title is used
					// instead. Identical titles then show "-" as the original title.
					if(infos.titre.equals("Titre inconnu")){
						infos.titre = parser.getTitreOriginal();
					}
					infos.titreOriginal = parser.getTitreOriginal();
					if(infos.titre.equals(infos.titreOriginal)){
						infos.titreOriginal = "-";
					}
					infos.dateDeSortie = parser.getDateDeSortie();
					infos.realisateur = parser.getRealisateur();
					infos.acteurs = parser.getActeurs();
					infos.affiche = parser.getLienImage();
					
					retour.add(infos);
				}
				
				// This only records the time; the Google throttle compares against
				// timestampGoogle.
				actualTimestamp = System.currentTimeMillis();
			}
			
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return retour;
	}

	/**
	 * Utilise l'API Allociné pour obtenir les métadonnées d'un film
	 * @param filmId identifiant du film à rechercher
	 * @return un objet ParserMovieJSON, null en cas d'erreur
	 */
	public static ParserMovieJSON getAllocineParserMovie(String filmId) {
		ParserMovieJSON retour;
		
		try {
			String method = "movie";
			String url = "http://api.allocine.fr/rest/v3/" + method + "?partner=" + Partner + "&code=" + filmId +
					"&profile=medium&format=json&filter=movie";
			
			try {
				url = AllocineKeyHelper.encode(method, url, MagicString);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			
			String result = getStringFrom(url, UserAgent);
			// If the request failed, result is null and is passed to the parser as is. An
			// exception raised by the parser becomes a null return.
			retour = new ParserMovieJSON(result);
			
		} catch (Exception e) {
			return null;
		}
		
		return retour;
	}
	
	/**
	 * Permet de poster des données à une adresse et de retourner la réponse
	 * @param address le site à atteindre
	 * @param keys les clés des paramètres
	 * @param values les valeurs des paramètres
	 * @return un String correspondant à la réponse
	 * @throws IOException
	 */
	public static String Post(String address, List<String> keys, List<String> values) throws IOException {
		
		// Construct data
		String data, result = "";
		OutputStreamWriter writer = null;
		BufferedReader reader = null;
		
		try {
			data = "";
			
			// Keys and values are paired by index, so values needs at least keys.size() entries.
			// Each pair is URL-encoded as UTF-8 and joined with '&'.
			for(int i = 0; i < keys.size(); i++){
				if(i != 0){
					data += "&";
				}
				data += URLEncoder.encode(keys.get(i), "UTF-8") + "=" + URLEncoder.encode(values.get(i), "UTF-8");
			}
			
			// Send data
			URL url = new URL(address);
			URLConnection conn = url.openConnection();
			// The connection must be set for output before getOutputStream(), otherwise the body
			// cannot be sent.
			conn.setDoOutput(true);
			writer = new OutputStreamWriter(conn.getOutputStream());
			writer.write(data);
			writer.flush();
			
			// Get the response
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String ligne;
			while ((ligne = reader.readLine()) != null) {
				// Response lines are joined without separators, and line breaks are lost. On
				// failure, whatever was read so far (possibly "") is returned.
				result += ligne;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			
		} finally {
			// The writer or reader may still be null if an earlier step failed. Errors while
			// closing, including that case, are ignored.
			try{
				writer.close();
			} catch (Exception e){
			}
			try{
				reader.close();
			} catch (Exception e){
			}
		}
		
		return result;
	}
}
