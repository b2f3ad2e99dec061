/*
 * Static string and number helpers: MD5 hex digests, grouping with spaces, in-place shuffling,
 * option letter lookup and lists of counts.
 */
package core;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class K {

    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // Signum 1 keeps the number positive and %032x restores leading zeros, so the result
            // is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // Groups of n characters joined by single spaces, e.g. "ABCDEFGH", 4 -> "ABCD EFGH".
    public static String addSpaces(String s, int n) {
        StringBuilder sb = new StringBuilder();
        // The last group may be shorter: "ABCDEFG", 3 gives "ABC DEF G".
        for (int i = 0; i < s.length(); i += n) {
            if (i > 0) sb.append(' ');
            sb.append(s, i, Math.min(i + n, s.length()));
        }
        return sb.toString();
    }

    public static void shuffleArray(String[] arr) {
        Random random = new Random();
        // Fisher–Yates: each slot i swaps with a random slot from 0 to i, in place.
        for (int i = arr.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            String tmp = arr[i];
            arr[i] = arr[j];
            arr[j] = tmp;
        }
    }

    // The total first, then the multiples of step below it, descending: 47, 10 -> 47, 40, 30, 20, 10.
    public static Integer[] splitNumber(int total, int step) {
        List<Integer> numbers = new ArrayList<>();
        numbers.add(total);
        // Starting below total avoids a repeat: 40, 10 gives 40, 30, 20, 10, and 0 gives just 0.
        for (int n = (total - 1) / step * step; n > 0; n -= step) {
            numbers.add(n);
        }
        return numbers.toArray(new Integer[0]);
    }

    public static int getOptionLetterIndex(String letter) {
        // A to E map to 0 to 4; any other letter gives -1.
        return "ABCDE".indexOf(letter);
    }

    // Html.fromHtml adds newlines around blocks; drop white space at both ends.
    public static CharSequence trim(CharSequence s) {
        int start = 0, end = s.length();
        while (start < end && Character.isWhitespace(s.charAt(start))) start++;
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) end--;
        // subSequence rather than toString, so spans from Html.fromHtml survive the trim.
        return s.subSequence(start, end);
    }
}
