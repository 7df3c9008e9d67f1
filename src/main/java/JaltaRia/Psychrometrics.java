package JaltaRia;

public class Psychrometrics {
	
	/**
	 * All formulas assume this fixed standard sea-level pressure.
	 */
	private static double atmPressure = 101.325;  // kpa
										
	double dryBulb;  // complete state information for a psychrometric event
	double wetBulb;
	double dewPoint;
	double enthalpy;
	double humidityRatio;   //g coefficient  
	// relative humidity in percent, where 100 percent = 100, not 1.0000
	double relativeHumidity;
 	double vapourPressure;
	double saturationPressure;
	double specificVolume;
	
	/**
	 * Saturated air at −5 °C: RH 100 and dew point and wet bulb equal to dry bulb. These values
	 * stay if PsychroState gets an unknown code.
	 */
	public Psychrometrics() {
		dryBulb = -5;
		saturationPressure = 0.4015;
		vapourPressure = 0.4015;
		humidityRatio = 0.0024860;
		specificVolume = 0.7621;
		relativeHumidity = 100.00;
		dewPoint = -5.00;
		enthalpy = 1.166;
		wetBulb = -5.00;
	}	

	/**
	* Saturation vapour pressure (kPa) at given dry bulb temperature.
	**/
	public static double satVapourPressure(double db_temp) {
		
		// Separate correlations apply at or above 0 °C and below it. The upper one forms log10 as
		// ln/ln 10 with 273.16 K, and the lower one uses 273.15 K and divides by 1000.
		if (db_temp >= 0) {
			// 2.302585092994046 = ln(10)
			return MathUtil.pow(10,(30.59051 - 8.2*(MathUtil.ln(db_temp+273.16)/2.302585092994046) + (0.0024804*(db_temp+273.16))) - (3142.31/(db_temp+273.16))); 
		}
		else {
			return (MathUtil.pow(10, (12.5380997-(2663.91/(db_temp + 273.15)))) / 1000.0 );
		}
	}

	/**
	* Partial water vapour pressure (kPa) at given dry bulb temperature and wet bulb.
	**/
	static public double vapourPressureAt(double db_temp, double wb_temp)
	{        
	    // Psychrometer coefficient ×10⁻⁴ per K, switching when wet bulb is below 0. For example,
	    // db 25 and wb 20 subtract 101.325·0.000666·5 ≈ 0.3374 kPa.
	    double dpmod = 6.66;
	    if (wb_temp < 0) dpmod = 5.94;
	    double ps = satVapourPressure(wb_temp);
	    return ( ps - (atmPressure*((dpmod)/10000.0))*(db_temp-wb_temp));
	}

	/**
	* Specific humidity at given dry bulb temperature and wet bulb.
	**/
	public static double humidityRatioAt(double db_temp, double wb_temp) {
		double wf;
		// A correction factor on pv in three dry-bulb bands.
		if (db_temp < 11.0) {
			wf =(1.0044400e+000 + (-7.3000000e-006*db_temp));
		}
		else if (db_temp >= 11.0 && db_temp < 26.0){
			wf = (1.004205 + (1.32e-5*db_temp));
		}
		else {
			wf =(1.0034970e+000 + (4.0500000e-005*db_temp));
		}
	    double vp = vapourPressureAt(db_temp, wb_temp);
	    return  (0.62197 * wf * vp/(atmPressure - wf*vp));
	}

	/**
	* Specific volume at a dry bulb temperature and specific humidity.
	* 
	**/
	public static double specificVolumeAt(double db_temp, double wkg) {
	    double coefB,coefC,coefA;
	    double gw,pv;
	    double x;
	    

	    coefA = (1.4500000e+000 - (9.7000000e-002*db_temp) + (0.32*(db_temp*db_temp/10000.0))) / 1000.0;
		
		if (db_temp <= 0.0) {
			coefB = (4.5600000e+000 - (8.3000000e-002*db_temp)) / 10000.0;
	    }
	    else if (db_temp > 0.0 && db_temp <= 30.0) {
			coefB = (4.4300000e+000 - (6.9000000e-002*db_temp)) / 10000.0;
		}
	    else {
	        coefB = (4.0840000e+000 - (5.7000000e-002*db_temp)) / 10000.0;
	    }

	    if (db_temp <= 0) {
			coefC = (6.3180000e+000 - (1.6220000e-001*db_temp)) / 100.0;
	    }
	    else if (db_temp > 0.0 && db_temp <= 10.0) {
			coefC = (6.3180000e+000 - (1.1050000e-001*db_temp)) / 100.0;
	    }
	    else if (db_temp > 10 && db_temp <= 20.0) {
			coefC = (6.0760000e+000 - (8.6300000e-002*db_temp)) / 100.0;
		}
	    else if (db_temp > 20 && db_temp <= 30.0) {
			coefC = (5.6340000e+000 - (6.4200000e-002*db_temp)) / 100.0;
	    }
	    else if (db_temp > 30 && db_temp <= 40.0) {
			coefC = (5.2620000e+000 - (5.1800000e-002*db_temp)) / 100.0;
		}
	    else if (db_temp > 40 && db_temp <= 50.0) {
			coefC = (4.8620000e+000 - (4.1800000e-002*db_temp)) / 100.0;
		} 
	    else {
			coefC = (4.4620000e+000 - (3.3800000e-002*db_temp)) / 100.0;
	    }

	    // Vapour pressure found through the wet bulb that matches wkg.
	    pv = vapourPressureAt(db_temp, wetBulbAtHumidityRatio(db_temp, wkg));

	    // Fraction of dry air in the mixture, derived from the humidity ratio.
	    gw = 0.62197 / (wkg + 0.62197);

	    // Volume (m3/kg) does not include water vapour
	    x = 82.0567*(db_temp+273.15) / (28.966*(atmPressure - pv) / atmPressure);
		// Corrections weighted by gw², 2gw(1−gw) and (1−gw)².
		x = x - gw*gw*coefB;
	    x = x + (2.0 * gw * (1.0-gw) * coefA);
	    x = x + ((1.0-gw)*(1.0-gw) * coefC);

	    x = x / 1000.0;

	    // Clamped so a volume is never negative.
	    if (x < 0.0) x = 0.0;

	    return x;
	}

	/**
	* Relative humidity, at dry bulb temperature and humidity ratio.
	* 
	**/
	static public double relativeHumidityAt(double db_temp, double wkg)
	{
		double ps,pv;
	    // Outside -17.78°C to 260°C RH is derived from the wet bulb
		if(!(db_temp >= -17.78 && db_temp <= 260.0)) {
	        	ps = satVapourPressure(db_temp);
			pv = vapourPressureAt(db_temp, wetBulbAtHumidityRatio(db_temp, wkg));
			pv = pv / ps * 100.0;
			return pv;
		}
	    // Relative humidity in range 0 - 100
	    ps = satVapourPressure(db_temp);
	    // For example, w = 0.01 gives 1.01325/0.6319 ≈ 1.6035 kPa.
	    pv = wkg*atmPressure / (wkg+0.6219);
	    if (pv > ps) pv = ps ;
	    return pv / ps * 100.0;
	}

	/**
	* Enthalpy at given dry bulb temperature and humidity ratio.
	**/
	static public double enthalpyAt(double db_temp, double wkg)
	{
	    // humidityRatioAtEnthalpy inverts this only while both use identical cpa and hw bands.
	    double cpa, hw;
	 
	    // dry air part
	    if (db_temp < 0){
			cpa = db_temp * 1.00545;
		}
	    else if (db_temp >= 0 && db_temp<=20) {
	        cpa = db_temp * 1.00597;
	    }
	    else if (db_temp > 20 && db_temp<=30) {
	        cpa = db_temp * 1.00620 - 0.0045;
	    }
	    else if (db_temp > 30 && db_temp<=40) {
	        cpa = db_temp * 1.00676 - 0.0213;
	    }
	    else if (db_temp > 40 && db_temp<=50) {
	        cpa = db_temp * 1.00707 - 0.0337;
	    }
	    else {
	        cpa = db_temp * 1.00778 - 0.0692;
	    }

	    // water vapour part
	    if (db_temp < 0){
			hw =  2500.822 + (db_temp * 1.8375);
		}
	    else if (db_temp >= 0 && db_temp<=10) {
	        hw =  2500.920 + (db_temp * 1.8400);
	    }
	    else if (db_temp > 10 && db_temp<=20) {
	        hw = 2519.320 + (1.8300*(db_temp-10));
	    }
	    else if (db_temp > 20 && db_temp<=30) {
	        hw = 2537.620 + (1.8200*(db_temp-20));
	    }
	    else if (db_temp > 30 && db_temp<=40) {
	        hw = 2555.820 + (1.8000*(db_temp-30));
	    }
	    else if (db_temp > 40 && db_temp<=50) {
	        hw = 2573.820 + (1.7700*(db_temp-40));
	    }
	    else {
	        hw = 2591.520 + (1.7600*(db_temp-50));
	    }
	    // For example, db 20 and w 0.01 give 20.1194 + 0.01·2537.62 ≈ 45.4956 kJ/kg.
	    return (cpa + wkg*hw);
	}

	/**
	* Wet bulb temperature at given dry bulb temperature and specific humidity, found by bisection.
	**/
	static public double wetBulbAtHumidityRatio(double db_temp, double wkg)
	{
	    double tk, wk;
	    // Bisection downward from db, with steps halving from 64 K until below 0.0005 K, so the
	    // result lies within about 128 K below db. It assumes the ratio rises with wet bulb.
	    double tframe = 64.0;
	    double tcur = db_temp;

	    while (tframe > 0.0005) {
			tk = tcur-tframe;
			wk = humidityRatioAt(db_temp, tk);
			if (wk == wkg) return tk;
			// step down only while the humidity ratio stays at or above the target
			if (!(wk < 0 || wk < wkg)) {  
				// A negative or too-low ratio rejects the step.
				tcur=tk;
			}
			tframe = tframe/2.0;
	    }
	    return tcur;
	}

	/**
	* Solve temperature when absolute humidity is known, i.e. the dew point
	* (saturated air, wet bulb equal to dry bulb).
	**/
	public static double solveTemperature(double target) { 
		double tk, wk;
	    double tframe = 64.0;
	    // The search starts at 80 °C and can reach only about 128 K lower, so results fall in
	    // roughly −48 to 80 °C.
	    double tcur = 80;
		
		while (tframe > 0.0005) {
			tk = tcur - tframe;
			wk = humidityRatioAt(tk,tk);
			if (wk == target) {
				tcur = tk;
				break;
			}
			// Too little moisture at tk means the dew point is above it, so the current
			// temperature is kept.
			if (wk < target) {
				tk = tcur;
			}
			tcur = tk;
			tframe = tframe / 2.0;
		}		
		return tcur;
	}

	/**
	* Humidity ratio of saturated air at the given temperature.
	* 
	**/
	public static double humidityRatioAtSaturation(double db_temp)
	{
	    // 100 here is RH in percent.
	    return humidityRatioAtRelativeHumidity(db_temp, 100);
	}

	/**
	* Humidity ratio at given dry bulb temperature and enthalpy.
	* 
	**/
	static public double humidityRatioAtEnthalpy(double db_temp,double enthalpy)
	{
	    double cpa,hw;

	    // dry air part
	    if (db_temp < 0) {
	    	cpa = db_temp * 1.00545;
	    }
	 	else if (db_temp >= 0 && db_temp<=20) {
	        cpa = db_temp * 1.00597;
	    }
	    else if (db_temp > 20 && db_temp<=30) {
	        cpa =  db_temp * 1.00620 - 0.0045;
	    }
	    else if (db_temp > 30 && db_temp<=40) {
	        cpa = db_temp * 1.00676 - 0.0213 ;
	    }
	    else if (db_temp > 40 && db_temp<=50) {
	        cpa =  db_temp * 1.00707 - 0.0337 ;
	    }
	    else {
	        cpa = db_temp * 1.00778 - 0.0692;
	    }

	    // water vapour part
	    if (db_temp < 0) {
	    	hw = 2500.822 + (db_temp * 1.8375);
	    }
	 	else if (db_temp >= 0 && db_temp<=10) {
	        hw = 2500.920 + (db_temp * 1.8400);
	    }
	    else if (db_temp > 10 && db_temp<=20) {
	        hw = 2519.320 + (1.8300*(db_temp-10));
	    }
	    else if (db_temp > 20 && db_temp<=30) {
	        hw = 2537.620 + (1.8200*(db_temp-20));
	    }
	    else if (db_temp > 30 && db_temp<=40) {
	        hw = 2555.820 + (1.8000*(db_temp-30));
	    }
	    else if (db_temp > 40 && db_temp<=50) {
	        hw = 2573.820 + (1.7700*(db_temp-40));
	    }
	    else {
	        hw = 2591.520 + (1.7600*(db_temp-50));
	    }
		// For example, h 45.4956 at 20 °C gives (45.4956 − 20.1194)/2537.62 ≈ 0.01.
		return (enthalpy - cpa)/hw;
	}


	/**
	* Humidity ratio at dry bulb temperature and relative humidity.
	* 
	**/
	static public double humidityRatioAtRelativeHumidity(double db_temp, double rh) {
	    double pv,ps;
	    double wk, wj, rhk;
	    double tframe;

	    // Outside -17.78°C to 260°C the humidity ratio is found by bisection on RH
	    if(!(db_temp >= -17.78 && db_temp <= 260.0)) {
	        // Bisection on w starts at saturation, with steps halving from 0.5 down to 1e-6 kg/kg.
	        wk = humidityRatioAt(db_temp, db_temp);
	        tframe = 0.5;
	        while (tframe > 0.000001) {
				wj = wk;
				wk -= tframe;
				// Keeps the humidity ratio from going negative.
				if(wk < 0) wk = 0.0 ;
				rhk = vapourPressureAt(db_temp,wetBulbAtHumidityRatio(db_temp,wk));
				rhk = (rhk / satVapourPressure(db_temp)) * 100.0;
				if (rhk == rh) break;
				if (rhk < rh) wk = wj;
				tframe = tframe / 2.0;
	        }
			return wk;
		}

	    ps = satVapourPressure(db_temp);

	    // For example, ps 2.0 kPa at RH 50 gives pv 1.0, so w = 0.6219/100.325 ≈ 0.0062.
	    pv = ps*rh/100.0;

	    //Absolute humidity
	    return 0.6219 * pv / (atmPressure - pv) ;
	}
}
