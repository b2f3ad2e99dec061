/*
 * Checks the static helpers of K against fixed inputs and their expected outputs.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KTest {

    @Test
    public void countChoicesAreTheTotalThenLowerMultiplesOfTheStep() {
        // With 47 and step 10, the total comes first, then 40, 30, 20 and 10; a total of 40
        // appears only once; 5, below the step, stands alone.
        assertArrayEquals(new Integer[]{47, 40, 30, 20, 10}, K.splitNumber(47, 10));
        assertArrayEquals(new Integer[]{40, 30, 20, 10}, K.splitNumber(40, 10));
        assertArrayEquals(new Integer[]{5}, K.splitNumber(5, 10));
    }

    @Test
    public void keysAreGroupedAndTextTrimmed() {
        assertEquals("ABCD EFGH IJKL", K.addSpaces("ABCDEFGHIJKL", 4));
        assertEquals("ABCD EF", K.addSpaces("ABCDEF", 4));
        assertEquals("a b", K.trim("\n a b \n\n").toString());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", K.md5("abc"));
        assertEquals(4, K.getOptionLetterIndex("E"));
    }
}
