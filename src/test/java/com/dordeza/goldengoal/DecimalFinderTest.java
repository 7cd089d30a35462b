/*
 * Swaps System.out for a buffer while TestDoubleValue.main runs, then compares the whole output,
 * platform line separators included.
 */
package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;

import com.dordeza.goldengoal.activities.acitvities.TestDoubleValue;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/** Plain JVM: TestDoubleValue.main prints the two decimals it finds. */
public class DecimalFinderTest {

    @Test
    public void mainPrintsBothDecimals() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before it is read.
        System.setOut(new PrintStream(buf, true));
        try {
            TestDoubleValue.main(new String[0]);
        } finally {
            // Restored in finally so a failing main cannot leave the output captured.
            System.setOut(out);
        }
        String nl = System.lineSeparator();
        assertEquals("Number1: 10385.29" + nl + "Number2: 2.333" + nl, buf.toString());
    }
}
