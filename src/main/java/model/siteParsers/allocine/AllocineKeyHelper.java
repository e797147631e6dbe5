/*
 * Signs a request URL by appending today's date as sed and a signature as sig. The signature is
 * SHA-1 over the HTTP method, the query string with sed already added, and the secret key, then
 * Base64-encoded and URL-encoded. encode splits the URL, computes the date once, passes the
 * extended query to getSig, and appends both values to the original URL.
 */
package main.java.model.siteParsers.allocine;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

public class AllocineKeyHelper {

    private static final String SED_FORMAT = "yyyyMMdd";
    private static final String URL_FORMAT_WITH_SED_SIG = "{0}&sed={1}&sig={2}";


    /**
     * Throws URISyntaxException unless splitting on '?' gives exactly two parts: "a?b?c" gives
     * three, while "a" and "a?" give one, because split drops a trailing empty string.
     */
    public static String encode(String method, String uri, String secretKey) throws NoSuchAlgorithmException, UnsupportedEncodingException, URISyntaxException {
        String[] splittedUri = uri.split("\\?");
        if (splittedUri.length == 2) {
            String params = splittedUri[1];
            // One sed value is used both in the hashed params and in the returned URL, so the two
            // always agree even if the date changes between steps.
            String sed = getSed();
            params = params + "&sed=" + sed;
            String sig = getSig(method, params, secretKey);

            return new URI(MessageFormat.format(URL_FORMAT_WITH_SED_SIG, uri, sed, sig)).toString();

        } else {
            throw new URISyntaxException(uri, "Multiple '?'");
        }
    }


    private static String getSed() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(SED_FORMAT);
        return dateFormat.format(new Date());
    }

    private static String getSig(String method, String params, String secretKey) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA1");
        String toDigest = toDigest(method, params, secretKey);
        // getBytes uses the platform default charset.
        md.update(toDigest.getBytes());
        String sig = Base64.getEncoder().encodeToString(md.digest());
        return URLEncoder.encode(sig, "UTF-8");
    }

    private static String toDigest(String method, String params, String secretKey) {
        return MessageFormat.format("{0}{1}{2}", method, params, secretKey);
    }
}
