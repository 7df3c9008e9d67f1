/*
 * Computes a complete air state from a dry bulb temperature and one other property named by an
 * input code. The first switch stores the known value, the second derives every other property
 * through the inherited Psychrometrics formulas, and computed records that this finished. equals
 * compares states within tolerances, and toString formats every property for the result item.
 */
package JaltaRia;

// Psychrometric state point of air, include the properties of one point
public final class PsychroState extends Psychrometrics {
	
	/**
	 * Stays false for an unknown code, so such a state never equals another.
	 */
	private boolean computed = false;
	/**
	 * Dry bulb difference allowed by equals, in °C.
	 */
	private double tempTolerance = 0.2;
	/**
	 * Humidity ratio difference allowed by equals, in kg/kg; 0.0070 and 0.0071 count as equal.
	 */
	private double humidityTolerance = 0.0002;
	
	public PsychroState() { }
	
	public PsychroState(double db, int from, double val) {
		
		dryBulb = db;
		
		// Codes 1 to 6 match the input codes MainForm sends.
		switch (from) {
			case (1):
				relativeHumidity = val;
				break;
			case (2):
				humidityRatio = val;
				break;
			case (3):
				wetBulb = val;
				break;
			case (4):
				dewPoint = val;
				break;
			case (5):
				vapourPressure = val;
				break;
			case (6):
				enthalpy = val;
				break;
			// Unknown code: the properties other than dry bulb keep the inherited constructor
			// defaults.
			default: return;
		}
       	computed = false;
        // Computed before the branches because case 5 divides by it.
        saturationPressure = satVapourPressure(dryBulb);
        
        switch (from) {
		
        	case (1): //relative humidity
        		humidityRatio = humidityRatioAtRelativeHumidity(dryBulb, relativeHumidity);
        		enthalpy = enthalpyAt(dryBulb, humidityRatio);
        		wetBulb = wetBulbAtHumidityRatio(dryBulb, humidityRatio);
        		specificVolume = specificVolumeAt(dryBulb, humidityRatio);
        		// Wet bulb must be known first, since vapour pressure is derived from dry and wet
        		// bulb.
        		vapourPressure = vapourPressureAt(dryBulb, wetBulb);
        		dewPoint = solveTemperature(humidityRatio);
        		break;
        		
        	case (2):
        		relativeHumidity = relativeHumidityAt(dryBulb, humidityRatio);
        		// limit the humidity ratio to saturation
        		if (relativeHumidity >= 99.9) humidityRatio = humidityRatioAtRelativeHumidity(dryBulb, relativeHumidity);
        		wetBulb = wetBulbAtHumidityRatio(dryBulb, humidityRatio);
        		enthalpy = enthalpyAt(dryBulb, humidityRatio);
        		specificVolume = specificVolumeAt(dryBulb, humidityRatio);
        		vapourPressure = vapourPressureAt(dryBulb, wetBulb);
				// dew point of air at partial vapour pressure 
        		dewPoint = solveTemperature(humidityRatio);
        		break;
        		
        	case (3):
        		humidityRatio = humidityRatioAt(dryBulb, wetBulb);
        		relativeHumidity = relativeHumidityAt(dryBulb, humidityRatio);
        		enthalpy = enthalpyAt(dryBulb, humidityRatio);
        		specificVolume = specificVolumeAt(dryBulb, humidityRatio);
        		vapourPressure = vapourPressureAt(dryBulb, wetBulb);
        		dewPoint = solveTemperature(humidityRatio);
        		break;
        		
        	case (4):
        		// The humidity ratio of saturated air at the dew point temperature is the air's
        		// own humidity ratio.
        		humidityRatio = humidityRatioAtSaturation(dewPoint);
        		relativeHumidity = relativeHumidityAt(dryBulb, humidityRatio);
        		wetBulb = wetBulbAtHumidityRatio(dryBulb, humidityRatio);
        		specificVolume = specificVolumeAt(dryBulb, humidityRatio);
        		vapourPressure = vapourPressureAt(dryBulb, wetBulb);
        		enthalpy = enthalpyAt(dryBulb, humidityRatio);
        		break;
        		
        	case (5):
        		// Ratio of partial to saturation pressure; 1.0 kPa over 2.0 kPa gives 50 %.
        		relativeHumidity = (vapourPressure/saturationPressure) * 100.0;
        		humidityRatio = humidityRatioAtRelativeHumidity(dryBulb, relativeHumidity);
        		enthalpy = enthalpyAt(dryBulb, humidityRatio);
        		wetBulb = wetBulbAtHumidityRatio(dryBulb, humidityRatio);
        		specificVolume = specificVolumeAt(dryBulb, humidityRatio);
        		dewPoint = solveTemperature(humidityRatio);
        		break;
        		
        	case (6): // enthalpy
        		
        		humidityRatio = humidityRatioAtEnthalpy(dryBulb,enthalpy);
        		// solve the relative humidity  
        		relativeHumidity = relativeHumidityAt(dryBulb, humidityRatio);
        		wetBulb = wetBulbAtHumidityRatio(dryBulb, humidityRatio);
        		specificVolume = specificVolumeAt(dryBulb, humidityRatio);
        		vapourPressure = vapourPressureAt(dryBulb, wetBulb);
        		// solve the dew point
        		dewPoint = solveTemperature(humidityRatio);
        		break;
        	default: return;       		
        }
		// Set only after a branch has filled every property.
		computed = true;
	}	
	
	public final boolean equals(Object psyState) {
		if(!(psyState instanceof PsychroState)) return false;
		PsychroState ps = (PsychroState) psyState;
		
		// Both states must be computed; 20.0 °C and 20.15 °C differ by 0.15, within the 0.2
		// tolerance.
		return (computed && ps.computed && Math.abs(dryBulb - ps.dryBulb) <= tempTolerance
				&& Math.abs(humidityRatio - ps.humidityRatio) <= humidityTolerance);
	}
	
  	//Show the properties of this psychrometric state
	public final String toString() {
		final StringBuffer sb = new StringBuffer("");
  		// Each property has its own number of decimal places, passed to formatValue.
  		sb.append("TD = ").append(formatValue(dryBulb, 1)).append(" °C\n");
  		sb.append("RH = ").append(formatValue(relativeHumidity, 1)).append(" %\n");
  		sb.append("TW = ").append(formatValue(wetBulb, 2)).append(" °C\n");
  		sb.append("DP = ").append(formatValue(dewPoint, 2)).append(" °C\n");
  		sb.append("g  = ").append(formatValue(humidityRatio, 6)).append(" kg/kg\n");
  		sb.append("Pv = ").append(formatValue(vapourPressure, 4)).append(" kPa\n");
  		sb.append("Ps = ").append(formatValue(saturationPressure, 4)).append(" kPa\n");
  		sb.append("H  = ").append(formatValue(enthalpy, 4)).append(" kJ/kg\n");
  		sb.append("VOL= ").append(formatValue(specificVolume, 4)).append(" m3/kg\n");
  		return sb.toString();
  	}
  	
  	//Return the formated double value
  	private static String formatValue(double value, int pl) {
  		
  		// Truncates rather than rounds: 23.456789 with 2 places has its point at index 2 and is
  		// cut at 5, giving "23.45".
  		String s = "" + value;
  		int index = s.indexOf(".");
  		// Scientific notation, such as 7.180029E-4, keeps its exponent after the cut.
  		String exponent = s.indexOf("E") < 0 ? "" : s.substring(s.indexOf("E"));
  		// For "7.180029E-4" with 6 places the cut is min(8, 11 - 3) = 8, giving "7.180029E-4".
  		return s.substring(0, Math.min(index+pl+1,s.length() - exponent.length())) + exponent;
  	}
}
