/*
 * Builds a fresh ComplexApplet for every test and drives its panel, combo boxes and check boxes
 * directly. Mouse and wheel events go through dispatchEvent, so the panel's listeners run at once
 * on the test thread. After each change the tests call paint, then read the computed values,
 * branch counts, point positions and label texts, or count grid and image pixels. Positions assume
 * a 600 by 400 panel with the origin at pixel (300,200) and 50 pixels per unit.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives a ComplexApplet as init joins it, with events as Swing sends them.
 */
class ComplexAppletTest
{
	/**
	 * Colour of the drawn conformal images; with a binary operator or the Images box off, no pixel
	 * of it may appear.
	 */
	static final int BROWN = new Color(128, 64, 0).getRGB();
	/**
	 * Colour of the grid, which the Grille box switches.
	 */
	static final int GRAY = Color.gray.getRGB();

	ComplexApplet a;

	@BeforeEach
	void init()
	{
		a = new ComplexApplet();
		a.init();
	}

	void paint()
	{
		// The Graphics passed here is thrown away; pixels reads a.cp.img instead, which
		// paintComponent fills.
		a.cp.paintComponent(new BufferedImage(ComplexPanel.NX, ComplexPanel.NY, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	int pixels(int rgb)
	{
		// Only exact RGB matches count, so the tests compare counts just with zero or with a loose
		// bound of 1000.
		int count = 0;
		for (int x = 0; x < ComplexPanel.NX; x++)
			for (int y = 0; y < ComplexPanel.NY; y++)
				if (a.cp.img.getRGB(x, y) == rgb) count++;
		return count;
	}

	void mouse(int id, int x, int y, int modifiers)
	{
		// BUTTON1_DOWN_MASK is always added, so every event reads as a left-button one; any SHIFT
		// or CTRL from the caller rides alongside it.
		a.cp.dispatchEvent(new MouseEvent(a.cp, id, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
				MouseEvent.BUTTON1));
	}

	void drag(int x0, int y0, int x1, int y1, int modifiers)
	{
		// The press carries no modifier; only the drag gets SHIFT or CTRL, which is where the
		// movement is constrained.
		mouse(MouseEvent.MOUSE_PRESSED, x0, y0, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, modifiers);
	}

	void wheel(int rotation)
	{
		// Sent at (300,200), the origin's pixel; a positive rotation zooms out and a negative one
		// zooms in.
		a.cp.dispatchEvent(new MouseWheelEvent(a.cp, MouseEvent.MOUSE_WHEEL, 0, 0, 300, 200, 1, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, rotation));
	}

	static void assertNear(double re, double im, Complex z)
	{
		ComplexTest.assertNear(new Complex(re, im), z);
	}

	static String readout(double x)
	{
		// Same pattern as the coordinate labels, so 1 gives " 1.0", padded to four characters, and
		// the texts compare exactly.
		return String.format("%4.1f", x);
	}

	@Test
	void mainOpensTheWindowWithThePlaneAndTheBar() throws Exception
	{
		ComplexApplet.main(new String[0]);
		JFrame f = null;
		// main does not return its frame, so it is found by title among all frames.
		for (Frame frame : Frame.getFrames())
			if (frame.isVisible() && "Nombres complexes".equals(frame.getTitle())) f = (JFrame) frame;
		assertNotNull(f);
		ComplexApplet m = (ComplexApplet) f.getContentPane().getComponent(0);

		assertEquals(600, m.cp.getPreferredSize().width);
		assertEquals(400, m.cp.getPreferredSize().height);
		assertNear(1, 0, m.cp.z1);
		assertNear(0, 1, m.cp.z2);
		assertEquals(30, m.cb.getItemCount());
		assertEquals(BinaryOperator.POW, m.cb.getItemAt(4));
		assertEquals(UnaryOperator.OPPOSITE, m.cb.getItemAt(5));
		assertEquals("0", m.cb2.getItemAt(0));
		assertEquals("6", m.cb2.getItemAt(6));
		assertEquals(7, m.cb2.getItemCount());
		assertEquals("Grille", m.grid.getText());
		assertEquals("Images", m.conform.getText());
		assertTrue(m.grid.isSelected() && m.conform.isSelected());
		assertEquals(readout(1), m.zx1.getText());
		assertEquals(readout(1), m.zy2.getText());
		assertTrue(m.cp.isShowing() && m.zx2.isShowing());
		// Disposed so the window does not outlive the test.
		f.dispose();
	}

	@Test
	void binaryOperatorsCombineZAndZPrime()
	{
		// Starting from a unary operator hides the z' fields, so the check after the loop proves
		// that a binary choice shows them again.
		a.cb.setSelectedItem(UnaryOperator.EXP);
		Object[] ops = { BinaryOperator.ADD, BinaryOperator.SUB, BinaryOperator.MULT, BinaryOperator.DIV };
		// With z=1 and z'=i: 1+i, 1-i, 1·i = i and 1/i = -i.
		double[][] expected = { { 1, 1 }, { 1, -1 }, { 0, 1 }, { 0, -1 } };
		for (int i = 0; i < ops.length; i++)
		{
			a.cb.setSelectedItem(ops[i]);
			paint();
			assertEquals(1, a.cp.values.size());
			assertNear(expected[i][0], expected[i][1], a.cp.values.get(0));
		}
		assertTrue(a.z2.isVisible() && a.zx2.isVisible() && a.zy2.isVisible());

		// 1^i on the branches k=-1..1 is exp(-2kπ).
		a.cb2.setSelectedItem("1");
		a.cb.setSelectedItem(BinaryOperator.POW);
		paint();
		// n=1 gives 2n+1 = 3 branches, k = -1, 0, 1 at indexes 0 to 2.
		assertEquals(3, a.cp.values.size());
		for (int k = -1; k <= 1; k++)
			assertNear(Math.exp(-2 * k * Math.PI), 0, a.cp.values.get(k + 1));
	}

	@Test
	void unaryOperatorsHideZPrimeAndGiveOneValuePerBranch()
	{
		a.cb2.setSelectedItem("2");
		for (UnaryOperator op : UnaryOperator.values())
		{
			a.cb.setSelectedItem(op);
			paint();
			int expected;
			// With n=2 the log-based inverses give 2n+1 = 5 values, the sine and cosine family
			// twice that, and ROOT and ARCDL01 give n.
			switch (op)
			{
				case LOG: case ATAN: case ACOTAN: case ATANH: case ACOTANH: expected = 5; break;
				case ASIN: case ACOS: case ASINH: case ACOSH: expected = 10; break;
				case ROOT: case ARCDL01: expected = 2; break;
				default: expected = 1;
			}
			assertEquals(expected, a.cp.values.size(), op.toString());
			assertFalse(a.z2.isVisible() || a.zx2.isVisible() || a.zy2.isVisible());
		}
		a.cb.setSelectedItem(UnaryOperator.EXP);
		paint();
		assertNear(Math.E, 0, a.cp.values.get(0));
	}

	@Test
	void conformalMapIsDrawnForUnaryOperatorsAndClearedByBinaryOnes()
	{
		for (UnaryOperator op : UnaryOperator.values())
			assertNotNull(ConformalMap.createMap(op, a.cp, 1), op.toString());

		a.cb.setSelectedItem(UnaryOperator.INVERSE);
		paint();
		assertTrue(pixels(BROWN) > 1000);
		// Neighbours tens of thousands of pixels apart, as under exp zoomed out, are not joined.
		assertTrue(ConformalMap.distance2(new Point(0, 0), new Point(50000, 0)) >= 20 * 20);
		a.cb.setSelectedItem(BinaryOperator.MULT);
		paint();
		assertNull(a.cp.cm);
		assertEquals(0, pixels(BROWN));
	}

	@Test
	void changingNRebuildsTheMapAndTheBranchValues()
	{
		a.cb.setSelectedItem(UnaryOperator.LOG);
		a.cb2.setSelectedItem("3");
		paint();
		assertEquals(3, a.cp.n);
		// n=3 gives 2·3+1 = 7 branches; log 1 at index k is 2(k-3)πi, from -6πi to 6πi.
		assertEquals(7, a.cp.cm.branches);
		assertEquals(7, a.cp.values.size());
		for (int k = 0; k < 7; k++)
			assertNear(0, 2 * (k - 3) * Math.PI, a.cp.values.get(k));
	}

	@Test
	void checkBoxesSwitchTheGridAndTheImagesOffAndOn()
	{
		a.cb.setSelectedItem(UnaryOperator.SIN);
		paint();
		assertTrue(pixels(GRAY) > 1000 && pixels(BROWN) > 1000);
		a.grid.doClick();
		a.conform.doClick();
		paint();
		assertEquals(0, pixels(GRAY));
		assertEquals(0, pixels(BROWN));
		a.grid.doClick();
		a.conform.doClick();
		paint();
		assertTrue(pixels(GRAY) > 1000 && pixels(BROWN) > 1000);
	}

	@Test
	void draggingMovesTheNearPointAndReleaseSnapsItToTenths()
	{
		// z=1 lies at pixel (350,200) and z'=i at (300,150); one unit spans 50 pixels.
		drag(355, 195, 372, 248, 0);
		// (372-300)/50 = 1.44 and (200-248)/50 = -0.96; the press at (355,195) is 5 pixels from z
		// on each axis.
		assertNear(1.44, -0.96, a.cp.z1);
		assertEquals(readout(1.44), a.zx1.getText());
		mouse(MouseEvent.MOUSE_RELEASED, 372, 248, 0);
		// Release rounds each part to tenths: 1.44 to 1.4 and -0.96 to -1.0.
		assertNear(1.4, -1.0, a.cp.z1);
		assertEquals(readout(-1), a.zy1.getText());

		// With SHIFT only vertical movement counts: z' stays on the imaginary axis at (200-177)/50
		// = 0.46i, and release rounds it to 0.5i.
		drag(300, 150, 333, 177, InputEvent.SHIFT_DOWN_MASK);
		assertNear(0, 0.46, a.cp.z2);
		mouse(MouseEvent.MOUSE_RELEASED, 333, 177, 0);
		// (300,175) is now z' = 0.5i; with CTRL only horizontal movement counts, 33/50 = 0.66, and
		// release rounds it to 0.7.
		drag(300, 175, 333, 177, InputEvent.CTRL_DOWN_MASK);
		assertNear(0.66, 0.5, a.cp.z2);
		assertEquals(readout(0.66), a.zx2.getText());
		mouse(MouseEvent.MOUSE_RELEASED, 333, 177, 0);

		// Away from both points, and z' once the operator is unary.
		drag(100, 100, 120, 120, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 120, 120, 0);
		a.cb.setSelectedItem(UnaryOperator.EXP);
		// (335,175) is z' = 0.7+0.5i, but a unary operator leaves z' fixed, and z = 1.4-i at
		// (370,250) is out of reach.
		drag(335, 175, 120, 120, 0);
		assertNear(1.4, -1.0, a.cp.z1);
		assertNear(0.7, 0.5, a.cp.z2);
	}

	@Test
	void pressHitsWithinFivePixelsOnEachAxisAndReleaseRoundsHalvesUp()
	{
		// Each press is 6 pixels off on one axis and misses, so neither drag moves z.
		drag(356, 200, 380, 230, 0);
		drag(350, 206, 380, 230, 0);
		assertNear(1, 0, a.cp.z1);
		a.cp.z1 = new Complex(-1.25, 1.26);
		// z = -1.25+1.26i sits at pixel (237.5,137), 4.5 and 5 pixels from the press, a hit;
		// release without moving rounds -1.25 up to -1.2 and 1.26 to 1.3.
		mouse(MouseEvent.MOUSE_PRESSED, 242, 142, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 242, 142, 0);
		assertNear(-1.2, 1.3, a.cp.z1);
		assertEquals(readout(-1.2), a.zx1.getText());
	}

	@Test
	void mapBranchesGiveTheRedPoints()
	{
		a.cp.z1 = new Complex(0.7, 0.4);
		a.cb2.setSelectedItem("2");
		for (UnaryOperator op : UnaryOperator.values())
		{
			a.cb.setSelectedItem(op);
			paint();
			// The map and the values must agree: as many values as branches, and each branch's
			// image of z found among them.
			assertEquals(a.cp.values.size(), a.cp.cm.branches, op.toString());
			for (int k = 0; k < a.cp.cm.branches; k++)
			{
				Complex w = a.cp.cm.f(a.cp.z1, k);
				assertTrue(a.cp.values.stream().anyMatch(v -> Complex.abs(Complex.sub(v, w)) < 1e-9), op + " " + k);
			}
		}
	}

	@Test
	void wheelZoomsAboutTheOriginWithinItsLimits()
	{
		// Cleared first so the assertion shows the wheel itself sets it.
		a.cp.mustRecomputeGrid = false;
		wheel(1);
		// One notch out scales the bounds by 1.2, 6 to 7.2 and -4 to -4.8; each notch in scales by
		// 0.8, so two take 7.2 to 4.608.
		assertEquals(7.2, a.cp.xmax, 1e-9);
		assertEquals(-4.8, a.cp.ymin, 1e-9);
		assertTrue(a.cp.mustRecomputeGrid);
		wheel(-2);
		assertEquals(4.608, a.cp.xmax, 1e-9);

		a.cp.xmax = 15;
		wheel(3);
		// 15·1.2³ = 25.92; the next notch, to 31.104, leaves xmax unchanged.
		assertEquals(25.92, a.cp.xmax, 1e-9);
		wheel(1);
		assertEquals(25.92, a.cp.xmax, 1e-9);

		a.cp.xmax = 1;
		wheel(-1);
		// 1 to 0.8 is allowed, 0.8 to 0.64 is not.
		assertEquals(0.8, a.cp.xmax, 1e-9);
		wheel(-1);
		assertEquals(0.8, a.cp.xmax, 1e-9);
	}
}
