/*
 * Checks MathUtil.ln and pow against java.lang.Math, and checks NaN for ln at or below zero and
 * for a negative base with a fractional exponent.
 */
package JaltaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathUtilTest {

	@Test
	public void lnMatchesMathAndIsNaNAtOrBelowZero() {
		for (double x : new double[] {0.3, 1, 2.5, 373.15})
			assertEquals(Math.log(x), MathUtil.ln(x), 1e-12);
		assertTrue(Double.isNaN(MathUtil.ln(0)));
		assertTrue(Double.isNaN(MathUtil.ln(-1)));
	}

	@Test
	public void powMatchesMathForIntegerNegativeAndFractionalExponents() {
		// Integer exponents must match exactly, with zero tolerance.
		assertEquals(Math.pow(-2, 3), MathUtil.pow(-2, 3), 0);
		assertEquals(Math.pow(2, -3), MathUtil.pow(2, -3), 0);
		assertEquals(Math.pow(10, 0.5), MathUtil.pow(10, 0.5), 1e-12);
		assertEquals(Math.pow(10, -2.5), MathUtil.pow(10, -2.5), 1e-15);
		assertTrue(Double.isNaN(MathUtil.pow(-2, 0.5)));
	}
}
