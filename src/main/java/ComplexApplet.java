/*
 * Builds a Swing front end around a ComplexPanel: an operator combo holding every binary and then
 * every unary operator, a combo for n from 0 to 6, two display checkboxes and read-only fields for
 * z and z'. Each action event marks the panel's grid for recomputation, updates the panel's
 * operator, n, conformal map or drawing flags, and repaints. Dragging on the panel and releasing
 * the mouse copy the panel's z1 and z2 into the fields. main hosts the applet in a JFrame and
 * calls init itself.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JApplet;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ComplexApplet extends JApplet implements ActionListener, MouseMotionListener, MouseListener
{
	ComplexPanel cp;
	JComboBox cb;
	JComboBox cb2;
	JLabel z1;
	JLabel z2;
	JTextField zx1;
	JTextField zy1;
	JTextField zx2;
	JTextField zy2;
	JCheckBox grid;
	JCheckBox conform;

	@Override
	public void init()
	{
		cp = new ComplexPanel();
		cp.addMouseMotionListener(this);
		cp.addMouseListener(this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(cp, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.setLayout(new FlowLayout(FlowLayout.LEFT));

		addCombos(p);
		addChecks(p);
		addTextFields(p);

		getContentPane().add(p, BorderLayout.SOUTH);

		// This must follow addTextFields, since it writes into the fields created there.
		updateTextFields();
	}

	void addTextFields(JPanel p)
	{
		z1 = new JLabel("z");
		p.add(z1);

		zx1 = new JTextField(3);
		zx1.setEditable(false);
		p.add(zx1);

		zy1 = new JTextField(3);
		zy1.setEditable(false);
		p.add(zy1);

		z2 = new JLabel("z'");
		p.add(z2);

		zx2 = new JTextField(3);
		zx2.setEditable(false);
		p.add(zx2);

		zy2 = new JTextField(3);
		zy2.setEditable(false);
		p.add(zy2);
	}

	void addCombos(JPanel p)
	{
		cb = new JComboBox();
		for (BinaryOperator op : BinaryOperator.values())
		{
			cb.addItem(op);
		}
		for (UnaryOperator op : UnaryOperator.values())
		{
			cb.addItem(op);
		}
		cb.addActionListener(this);
		p.add(cb);

		// Items are the strings "0" to "6", which is why the n handler parses the selection with
		// Integer.parseInt.
		cb2 = new JComboBox<>();
		for (int i = 0; i <= 6; i++)
		{
			cb2.addItem(i + "");
		}
		cb2.addActionListener(this);
		p.add(new JLabel("n"));
		p.add(cb2);
	}

	void addChecks(JPanel p)
	{
		grid = new JCheckBox("Grille", true);
		grid.addActionListener(this);
		p.add(grid);
		conform = new JCheckBox("Images", true);
		conform.addActionListener(this);
		p.add(conform);

	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		Object op = cb.getSelectedItem();

		// This is set before the source is checked, so every action, checkbox toggles included,
		// forces a grid recomputation.
		cp.mustRecomputeGrid = true;
		if (evt.getSource() == cb)
		{
			if (op instanceof UnaryOperator)
			{
				cp.setOperator((UnaryOperator) op);
				z2.setVisible(false);
				zx2.setVisible(false);
				zy2.setVisible(false);

				// The map is built with the current cp.n, and the n handler rebuilds it when n
				// changes while a unary operator is selected.
				cp.cm = ConformalMap.createMap((UnaryOperator) op, cp, cp.n);
			}
			else
			{
				// Binary operators have no conformal map, and they show the z' fields because they
				// take a second operand.
				cp.cm = null;
				cp.setOperator((BinaryOperator) op);
				z2.setVisible(true);
				zx2.setVisible(true);
				zy2.setVisible(true);
			}

			cp.repaint();

		}
		else if (evt.getSource() == cb2)
		{
			cp.n = Integer.parseInt((String) cb2.getSelectedItem());
			if (op instanceof UnaryOperator)
				cp.cm = ConformalMap.createMap((UnaryOperator) op, cp, cp.n);
			cp.repaint();
		}
		else if (evt.getSource() == grid)
		{
			// This flips the flag on each click instead of reading the checkbox state.
			cp.drawGrid = !cp.drawGrid;
			cp.repaint();
		}
		else if (evt.getSource() == conform)
		{
			cp.drawConform = !cp.drawConform;
			cp.repaint();
		}
		else
		{
			System.out.println("Unknown ActionEvent in Main");
		}
	}

	void updateTextFields()
	{
		// The format keeps one decimal in a width of 4, so -0.46 shows as "-0.5", using the
		// default locale's decimal separator.
		zx1.setText(String.format("%4.1f", cp.z1.re));
		zy1.setText(String.format("%4.1f", cp.z1.im));
		zx2.setText(String.format("%4.1f", cp.z2.re));
		zy2.setText(String.format("%4.1f", cp.z2.im));
	}

	@Override
	public void mouseMoved(MouseEvent evt)
	{
	}

	@Override
	public void mouseDragged(MouseEvent evt)
	{
		// Only cp registers this listener, so the else branch is reached only if another
		// registration is added.
		if (evt.getSource() == cp)
		{
			updateTextFields();
		}
		else
		{
			System.out.println("Unknown MouseEvent in Main");
		}

	}

	@Override
	public void mouseEntered(MouseEvent evt)
	{

	}

	@Override
	public void mouseExited(MouseEvent evt)
	{

	}

	@Override
	public void mousePressed(MouseEvent evt)
	{

	}

	@Override
	public void mouseClicked(MouseEvent evt)
	{

	}

	@Override
	public void mouseReleased(MouseEvent evt)
	{
		// The fields are refreshed once more on release, so they show the final position after a
		// drag.
		updateTextFields();
	}

	/**
	 * Runs the applet as a desktop window; init is called before the applet is added and the frame
	 * is packed.
	 */
	public static void main(String[] a)
	{
		JFrame f = new JFrame("Nombres complexes");
		ComplexApplet m = new ComplexApplet();
		m.init();
		f.setLayout(new BorderLayout());
		f.add(m, BorderLayout.CENTER);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.pack();
		f.setVisible(true);
	}
}
