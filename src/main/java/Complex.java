/**
 * Classe utilisée pour représenter des  
 * opérations sur les nombres complexes.
 */
class Complex
{
	/**
	 * Constante complexe.
	 */
	static final Complex I = new Complex(0, 1);
	static final Complex ONE = new Complex(1.0, 0.0);
	
	/**
	 * Parties réelle et imaginaire.
	 */
	double re, im;

	/**
	 * Constructeur.
	 * 
	 * @param re
	 *            partie réelle
	 * @param im
	 *            partie imaginaire
	 */
	public Complex(double re, double im)
	{
		this.re = re;
		this.im = im;
	}

	/**
	 * Représentation imprimable du nombre complexe
	 * 
	 * @return une chaîne de caractères
	 */
	@Override
	public String toString()
	{
		double abs = Math.abs(im);
		String s;
		// The sign goes before i and the magnitude after it, so 1-2i prints as "1.0-i2.0".
		if (im < 0) s = "-i";
		else s = "+i";
		return re + s + abs;
	}

	/**
	 * Opérations de base.
	 */
	static Complex add(Complex z, Complex w)
	{
		return new Complex(z.re + w.re, z.im + w.im);
	}

	static Complex mult(Complex z, Complex w)
	{
		return new Complex(z.re * w.re - z.im * w.im, z.re * w.im + z.im * w.re);
	}

	static Complex mult(Complex z, double k)
	{
		return new Complex(z.re * k, z.im * k);
	}

	static Complex mult(double k, Complex z)
	{
		return new Complex(z.re * k, z.im * k);
	}

	static Complex sub(Complex z, Complex w)
	{
		return new Complex(z.re - w.re, z.im - w.im);
	}

	static Complex inverse(Complex z)
	{
		// For z = 0 this is 0/0, so both parts come out NaN.
		double x = z.re * z.re + z.im * z.im;
		return new Complex(z.re / x, -z.im / x);
	}

	static Complex div(Complex z, Complex w)
	{
		return mult(z, inverse(w));
	}

	static Complex div(Complex z, double k)
	{
		return new Complex(z.re / k, z.im / k);
	}

	static Complex opposite(Complex z)
	{
		return new Complex(-z.re, -z.im);
	}

	static Complex conjugate(Complex z)
	{
		return new Complex(z.re, -z.im);
	}

	/**
	 * Fonction exponentielle.
	 */
	static Complex expi(double t)
	{
		return new Complex(Math.cos(t), Math.sin(t));
	}

	static Complex exp(Complex z)
	{
		return mult(Math.exp(z.re), expi(z.im));
	}

	/**
	 * Module.
	 */
	static double abs2(Complex z)
	{
		return z.re * z.re + z.im * z.im;
	}

	static double abs(Complex z)
	{
		return Math.sqrt(abs2(z));
	}

	/**
	 * Argument avec une branche déterminée.
	 */
	static double argument(Complex z, int k)
	{
		// atan2 lies in (-π, π], and k shifts it by whole turns, e.g. k = 1 adds 2π.
		return Math.atan2(z.im, z.re) + 2 * k * Math.PI;
	}

	/**
	 * Argument.
	 */
	static double argument(Complex z)
	{
		return argument(z, 0);
	}

	/**
	 * Logarithme avec une branche déterminée.
	 */
	static Complex log(Complex z, int k)
	{
		return new Complex(Math.log(abs(z)), argument(z, k));
	}

	/**
	 * Logarithme.
	 */
	static Complex log(Complex z)
	{
		return log(z, 0);
	}

	/**
	 * Puissance avec une branche déterminée.
	 */
	static Complex power(Complex z, Complex w, int k)
	{
		// Uses z^w = exp(w·log z), where k picks the log branch, so for a non-integer w each k can
		// give a different value.
		return exp(mult(w, log(z, k)));
	}

	/**
	 * Puissance entière.
	 */
	static Complex power(Complex z, int n)
	{
		// A negative exponent raises the inverse, and n = 0 returns 1, even for z = 0.
		if (n < 0) return power(inverse(z), -n);
		else
		{
			Complex res = new Complex(1.0, 0.0);
			for (int i = 1; i <= n; i++) res = mult(res, z);
			return res;
		}
	}

	/**
	 * Racine n-ième.
	 * 
	 * @param z
	 *            complexe sur lequel prendre une racine
	 * @param n
	 *            ordre de la racine
	 * @param k
	 *            valeur de la branche
	 * @return l'un des n complexes dont la puissance n-ième est égale à z
	 */
	static Complex root(Complex z, int n, int k)
	{
		// The magnitude is |z|^(1/n) and the angle is (arg z + 2kπ)/n, so k = 0..n-1 give the n
		// distinct roots. For example, z = -4 and n = 2 give 2i for k = 0 and -2i for k = 1.
		return mult(Math.pow(abs(z), 1.0 / n), expi(argument(z, k) / n));
	}

	static Complex root(Complex z, int n)
	{
		return root(z, n, 0);
	}

	/**
	 * Hyperboliques.
	 */
	static Complex sinh(Complex z)
	{
		return mult(sub(exp(z), exp(opposite(z))), 0.5);
	}

	static Complex cosh(Complex z)
	{
		return mult(add(exp(z), exp(opposite(z))), 0.5);
	}

	static Complex tanh(Complex z)
	{
		return div(sinh(z), cosh(z));
	}

	static Complex cotanh(Complex z)
	{
		return div(cosh(z), sinh(z));
	}

	/**
	 * Circulaires.
	 */
	static Complex sin(Complex z)
	{
		// Uses sin z = sinh(iz)/i, where iz = (-im, re).
		return div(sinh(new Complex(-z.im, z.re)), I);
	}

	static Complex cos(Complex z)
	{
		// Uses cos z = cosh(iz), with iz = (-im, re).
		return cosh(new Complex(-z.im, z.re));
	}

	static Complex tan(Complex z)
	{
		return div(sin(z), cos(z));
	}

	static Complex cotan(Complex z)
	{
		return div(cos(z), sin(z));
	}

	/**
	 * Hyperboliques réciproques, par les logarithmes
	 * 
	 * @param k
	 *            branche de la racine carrée
	 * @param j
	 *            branche choisie du logarithme
	 */
	static Complex acosh(Complex z, int k, int j)
	{
		// Uses acosh z = log(z + sqrt(z²-1)), where k picks the square root and j the logarithm.
		return log(add(z, root(sub(mult(z, z), ONE), 2, k)), j);
	}

	static Complex asinh(Complex z, int k, int j)
	{
		return log(add(z, root(add(mult(z, z), ONE), 2, k)), j);
	}

	static Complex atanh(Complex z, int k)
	{
		// Uses atanh z = ½·log((1+z)/(1-z)), which divides by zero at z = 1.
		return div(log(div(add(ONE, z), sub(ONE, z)), k), 2.0);
	}

	static Complex acotanh(Complex z, int k)
	{
		return div(log(div(add(z, ONE), sub(z, ONE)), k), 2.0);
	}

	/**
	 * Circulaires réciproques, par les hyperboliques ou réciproques
	 */
	static Complex acos(Complex z, int k, int j)
	{
		return div(acosh(z, k, j), I);
	}

	static Complex asin(Complex z, int k, int j)
	{
		// Uses asin z = asinh(iz)/i.
		return div(asinh(mult(I, z), k, j), I);
	}

	static Complex atan(Complex z, int k)
	{
		return div(atanh(mult(I, z), k), I);
	}

	static Complex acotan(Complex z, int k)
	{
		return mult(acotanh(mult(I, z), k), I);
	}
	
	static Complex dl01(Complex z)
	{
		// Computes z² + z + 1.
		return add(mult(z, z), add(z, ONE));
	}
	
	static Complex arcdl01(Complex z, int k)
	{
		// Returns the x with x² + x + 1 = z, as (-1 + sqrt(4z-3))/2, where k picks the square
		// root.
		return div(add(opposite(ONE), root(sub(mult(z, 4.0), mult(ONE, 3.0)), 2, k)), 2.0);
	}

}
