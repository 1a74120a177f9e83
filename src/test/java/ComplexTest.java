/*
 * Checks Complex arithmetic against hand-worked values, and checks that each multivalued inverse,
 * on several branch indexes, is undone by its forward function at one sample point.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ComplexTest
{
	/**
	 * Sample point with nonzero real and imaginary parts, used for every round trip.
	 */
	static final Complex Z = new Complex(0.7, 0.4);

	static void assertNear(Complex expected, Complex z)
	{
		// Each part must match within 1e-9; the message shows the value obtained and the value
		// expected.
		assertEquals(expected.re, z.re, 1e-9, z + " for " + expected);
		assertEquals(expected.im, z.im, 1e-9, z + " for " + expected);
	}

	@Test
	void operationsGiveKnownValues()
	{
		Complex a = new Complex(1, 2), b = new Complex(3, -4);
		assertNear(new Complex(4, -2), Complex.add(a, b));
		assertNear(new Complex(-2, 6), Complex.sub(a, b));
		// (1+2i)(3-4i) = 3-4i+6i+8 = 11+2i, and the quotient is (1+2i)(3+4i)/25 = (-5+10i)/25.
		assertNear(new Complex(11, 2), Complex.mult(a, b));
		assertNear(new Complex(-0.2, 0.4), Complex.div(a, b));
		assertNear(new Complex(-1, 0), Complex.exp(new Complex(0, Math.PI)));
		assertNear(new Complex(0, Math.sinh(1)), Complex.sin(Complex.I));
		assertNear(new Complex(Math.cosh(1), 0), Complex.cos(Complex.I));
		assertNear(new Complex(-0.25, 0), Complex.power(new Complex(0, 2), -2));
		// i^i = exp(-π/2) on branch 0; branch 1 adds 2π to the argument of log i, giving
		// exp(-π/2-2π).
		assertNear(new Complex(Math.exp(-Math.PI / 2), 0), Complex.power(Complex.I, Complex.I, 0));
		assertNear(new Complex(Math.exp(-Math.PI / 2 - 2 * Math.PI), 0), Complex.power(Complex.I, Complex.I, 1));
		assertNear(new Complex(0, 2), Complex.root(new Complex(-4, 0), 2, 0));
		assertNear(new Complex(0, -2), Complex.root(new Complex(-4, 0), 2, 1));
		// Branch -1 lowers the principal argument atan2(2,1) by 2π.
		assertNear(new Complex(Math.log(Math.sqrt(5)), Math.atan2(2, 1) - 2 * Math.PI), Complex.log(a, -1));
		assertNear(new Complex(-1, 6), Complex.dl01(a));
	}

	@Test
	void eachInverseUndoesItsFunctionOnEveryBranch()
	{
		// j covers five log branches; k picks one of two values per branch for the inverse sine,
		// cosine and their hyperbolic forms.
		for (int j = -2; j <= 2; j++)
		{
			assertNear(Z, Complex.exp(Complex.log(Z, j)));
			assertNear(Z, Complex.tan(Complex.atan(Z, j)));
			assertNear(Z, Complex.cotan(Complex.acotan(Z, j)));
			assertNear(Z, Complex.tanh(Complex.atanh(Z, j)));
			assertNear(Z, Complex.cotanh(Complex.acotanh(Z, j)));
			for (int k = 0; k <= 1; k++)
			{
				assertNear(Z, Complex.sin(Complex.asin(Z, k, j)));
				assertNear(Z, Complex.cos(Complex.acos(Z, k, j)));
				assertNear(Z, Complex.sinh(Complex.asinh(Z, k, j)));
				assertNear(Z, Complex.cosh(Complex.acosh(Z, k, j)));
			}
		}
		// Three cube roots and three arcdl01 branches, each mapped back to Z.
		for (int k = 0; k < 3; k++)
		{
			assertNear(Z, Complex.power(Complex.root(Z, 3, k), 3));
			assertNear(Z, Complex.dl01(Complex.arcdl01(Z, k)));
		}
		// The branches are distinct values.
		assertNotEquals(Complex.asin(Z, 0, 0).re, Complex.asin(Z, 1, 0).re, 1e-6);
		assertNotEquals(Complex.root(Z, 3, 0).im, Complex.root(Z, 3, 1).im, 1e-6);
		assertNotEquals(Complex.arcdl01(Z, 0).re, Complex.arcdl01(Z, 1).re, 1e-6);
	}
}
