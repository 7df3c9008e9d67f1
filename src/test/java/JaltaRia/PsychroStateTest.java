/*
 * Tests that calcAll reaches the same state from each of six input codes, that saturation pressure
 * matches table values over water and ice, that an oversaturated humidity ratio is capped at RH
 * 100, and that toString truncates digits.
 */
package JaltaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PsychroStateTest {

	@Test
	public void calcAllFromEachCodeGivesTheSameState() {
		JaltaRiaMIDlet midlet = new JaltaRiaMIDlet();
		PsychroState state = midlet.calcAll(25, 1, 50);
		// The inputs are ordered by code, so inputs[code - 1] is the quantity that code 1 to 6
		// takes.
		double[] inputs = {state.relativeHumidity, state.humidityRatio, state.wetBulb, state.dewPoint,
				state.vapourPressure, state.enthalpy};
		for (int code = 1; code <= 6; code++)
			assertEquals("code " + code, state, midlet.calcAll(25, code, inputs[code - 1]));
		// an unknown code keeps the saturated −5 °C defaults, yet equals not even that state
		PsychroState unknown = midlet.calcAll(-5, 7, 0);
		PsychroState saturated = midlet.calcAll(-5, 1, 100);
		assertFalse(unknown.equals(saturated));
		assertFalse(saturated.equals(unknown));
	}

	@Test
	public void satVapourPressureOnBothSidesOfZero() {
		// tables: 3.169 kPa over water at 25 °C, 0.2600 kPa over ice at −10 °C
		assertEquals(3.169, Psychrometrics.satVapourPressure(25), 0.005);
		assertEquals(0.2600, Psychrometrics.satVapourPressure(-10), 0.0005);
	}

	@Test
	public void humidityRatioAboveSaturationIsCappedAtRH100() {
		PsychroState state = new PsychroState(25, 2, 0.05);
		assertEquals(100.0, state.relativeHumidity, 0);
		assertEquals(Psychrometrics.humidityRatioAtSaturation(25), state.humidityRatio, 0);
	}

	@Test
	public void toStringTruncatesRatherThanRoundsAndKeepsTheExponent() {
		// 21.456 prints as 21.4, not 21.5.
		assertTrue(new PsychroState(21.456, 1, 50).toString().startsWith("TD = 21.4 °C\nRH = 50.0 %\n"));
		// A ratio this small prints in E notation instead of as six decimals.
		assertTrue(new PsychroState(20, 1, 5).toString().contains("g  = 7.180029E-4 kg/kg\n"));
	}
}
