/*
 * Lets a "locale" string option replace the JVM-wide default Locale: addOptionSpecification
 * registers the option, and changeDefaultLocale reads it back and calls Locale.setDefault. The
 * value is language, language:country or language:country:variant.
 */
package cc.kss.util;

import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleOptions {

    public static void addOptionSpecification(OptionSpecification spec) {
        spec.add("locale", OptionSpecification.STRING, false, null);
    }

    public static void changeDefaultLocale(OptionParser options) throws InvalidOptionException {
        String localeStr = options.getString("locale");
        // When StringUtils.empty reports the value empty, the default locale stays as it is.
        if (StringUtils.empty(localeStr)) {
            return;
        }

        Locale locale = null;
        // StringTokenizer drops empty tokens, so "en::US" reads as language "en" and country "US",
        // and a value of only colons has no tokens and throws.
        Enumeration tokens = new StringTokenizer(localeStr, ":");
        if (!tokens.hasMoreElements()) {
            throw new InvalidOptionException("Could not parse the locale option.");
        }
        String language = (String) tokens.nextElement();

        if (!tokens.hasMoreElements()) {
            locale = new Locale(language);
        } else {
            String country = (String) tokens.nextElement();

            if (!tokens.hasMoreElements()) {
                locale = new Locale(language, country);
            } else {
                String variant = (String) tokens.nextElement();
                // A fourth token throws, as in "en:US:x:y".
                if (tokens.hasMoreElements()) {
                    throw new InvalidOptionException("The locale option contains too many colons.");
                }

                locale = new Locale(language, country, variant);
            }
        }

        if (locale != null) {
            Locale.setDefault(locale);
        }
    }

}
