package JaltaRia;

// Logarithm and power function approximations
public final class MathUtil {
	// Calculate the natural logarithm of a number x
	// according to : ln[(1+t)/(1-t)] = 2(t + t^3/3 + t^5/5 + t^7/7 + …)
	// NaN returned if x <= 0.0
	private static double lnSeries(double x) {
	
		int r = 0;
		double x1;
		double tempSum = 0;
		double t,tSqr;
	
		if (!(x > 0.0)) return Double.NaN;
	
		// scale x up by powers of two, using ln(x0 * 2^y) = ln(x0) + y*ln(2)
		while (x > 0.0 && x <= 1.0) {
			x *= 2.0;
			r++;
		}

		// After doubling, x is in (1, 2], so x1 is in (0.5, 1] and r is lowered by one to account
		// for the halving. For example, 0.3 doubles to 1.2 with r = 2, then x1 = 0.6 and r = 1, so
		// ln 0.3 = ln 0.6 − ln 2.
		x1 = (x/2);
		r--;

		t = (x1-1) / (x1+1);
		tSqr = t*t;

		// t lies in (−1/3, 0], so 25 odd terms up to t^49 converge quickly.
		for (long n = 1; n < 50; n += 2) {
			tempSum += t / n;
			t *= tSqr;
		}
	
		x1 = 2.0 * tempSum;

		for (int i = 0; i < r; i++) {
			// Subtracts ln 2 once for each remaining doubling.
			x1 -= 0.6931471805599453;
		}

		return x1;
	}
	
	// Calculate the natural logarithm of a number x,
	// using ln(x) = -ln(1/x) for x > 1
	public static double ln(double x) {
		if (!(x > 0.0)) return Double.NaN;
		if (x == 1.0) return 0.0;
		// 1/x is below 1 here, which keeps the series argument within its scaled range.
		if (x > 1.0) return (-lnSeries(1.0 / x));
		return lnSeries(x);
	}
	
	// Approximate x to the power y: integer powers by repeated multiplication,
	// otherwise x^y = e^(y*lnx), e=2.7182818284590452354
	public static double pow(double x, double y) {
		
		double t;
		long  n = 1;
		double f1;
		boolean neg = false;
		
		if (y == 0.0) return 1.0;
		if (y == 1.0) return x;
			
		long yTrunc = (long) Math.floor(y);
		boolean integerPower = (y == yTrunc);
		
		if (integerPower) {
			if (y < 0.0) neg = true;
			f1 = x;
			// Multiplies |y|−1 more times. For example, y = −2 gives x·x and then returns 1/(x·x).
			while (n < (neg ? -yTrunc : yTrunc)) {
				f1 *= x;
				n++;
			}
			if (neg) return	(1.0/f1);
			return f1;
		}
		
		//Else If y not an integer
		f1 = ln(x);		//log the number first
		y *= f1;
		if (y == 0.0) return 1.0;
		
		f1 = 1;  //now f1 is the result to return
				
		// Negative exponents are computed as 1/e^|y|, so every series term stays positive.
		if (y < 0.0) {
			neg = true;
			y = -y;
		}
		t = y;

		// exponential series, terms up to y^48/48!
		while (n < 49)  {
			f1 += t;
			t *= y;
			t /= ++n;
		}
		
		if (neg) return	(1.0/f1);
		return f1;
	}
}
