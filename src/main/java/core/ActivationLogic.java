/*
 * Derives the activation key expected for a product key from two MD5 hashes.
 */
package core;

import javax.inject.Inject;

public class ActivationLogic {

    @Inject
    public ActivationLogic() {
    }

    // The activation key that belongs to a product key.
    public String hashString(String productKey) {
        if (productKey == null) return null;
        String reverseKey = new StringBuilder(K.md5(productKey)).reverse().toString();
        String hashedString = K.md5(reverseKey + "activation");
        // Digits 0 and 1 become q and w, then twelve uppercase characters from index 6 are kept.
        return hashedString.replaceAll("0", "q").replaceAll("1", "w").toUpperCase().substring(6, 18);
    }
}
