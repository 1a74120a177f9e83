/*
 * Displays a 600 by 400 pixel view of the complex plane in which one or two draggable points are
 * passed to the current operator, and its outputs are drawn as red dots. The border fields give
 * the view in complex units, and pixelToComplex and complexToPixel map between that space and
 * pixels. The background grid is kept in a cached image that paintComponent rebuilds only when
 * mustRecomputeGrid is set. The points and the outputs, recomputed by computeValues, are painted
 * over that image on each repaint. The mouse adapter registered in the constructor edits z1, z2,
 * the borders and selectedPoint directly.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.JPanel;

public class ComplexPanel extends JPanel {
	
	//Width and Height of the window in pixels

	static final int NX=600;
	static final int NY=400;
	//Borders :
	double xmin=-6;
	double xmax=6;
	/**
	 * The vertical range is scaled by NY/NX so one complex unit covers the same number of pixels
	 * on both axes: -6*400/600 gives ymin=-4 and ymax=4.
	 */
	double ymin=xmin*NY/NX;
	double ymax=xmax*NY/NX;
	//Variables :
	Complex z1=new Complex(1,0); //Initial point z1
	Complex z2=new Complex(0,1); //Initial point z2
	LinkedList<Complex> values=new LinkedList<Complex>(); //List of the outputs of the operator
	int numVars=2; //Current Number of vars
	/**
	 * computeValues casts this according to numVars, so it must be changed through setOperator to
	 * keep the two in step.
	 */
	Object operator=BinaryOperator.ADD; //Current operator, a BinaryOperator or a UnaryOperator
	/**
	 * For POW, LOG and the inverse functions the outputs run over k from -n to n, so n=0 gives one
	 * index per pass; for ROOT it is the number of outputs.
	 */
	int n=0; //One more parameter for the ulterior operators (which need one)
	int selectedPoint=0; //0 is no selected points, 1 is z1 and 2 is z2
	/**
	 * Drawn onto the cached grid image only when non-null and drawConform is set; computeValues
	 * resets it to null for binary operators.
	 */
	ConformalMap cm=null;
	boolean drawGrid=true; //Should we draw the grid ?
	boolean drawConform=true;
	/**
	 * Holds the grid layer so that dragging a point repaints only the dots over it, without
	 * redrawing every grid line.
	 */
	BufferedImage img=new BufferedImage(NX, NY, BufferedImage.TYPE_INT_RGB);
	boolean mustRecomputeGrid=true;
	
	
	//Registers the mouse adapter :
	ComplexPanel(){
		ComplexPanelAdapter adapter=new ComplexPanelAdapter(this);
		this.addMouseListener(adapter);
		this.addMouseMotionListener(adapter);
		this.addMouseWheelListener(adapter);
	}
	
	//Returns the complex number corresponding to the position x,y
	Complex pixelToComplex(int x,int y){
		// Linear map from pixel to plane; the imaginary part uses ymin-ymax so pixel row 0 is ymax
		// and values fall going down. With the default borders, pixel (300,200) gives
		// re=-6+300*12/600=0 and im=4+200*(-8)/400=0.
		double re=xmin+x*(xmax-xmin)/NX;
		double im=ymax+y*(ymin-ymax)/NY;
		return new Complex(re,im);
	}
	//Returns the position corresponding to the complex z
	Point complexToPixel(Complex z){
		// Inverse of pixelToComplex; the int cast truncates toward zero, dropping the fractional
		// pixel.
		int px=(int)(NX*(z.re-xmin)/(xmax-xmin));
		int py=(int)(NY*(z.im-ymax)/(ymin-ymax));
		return new Point(px,py);
	}
	void setOperator(Object o){
		operator=o;
		// Anything that is not a BinaryOperator is treated as unary, so computeValues will cast it
		// to UnaryOperator.
		if (o instanceof BinaryOperator){
			numVars=2;
		}
		else { 
			numVars=1;
		}
	}
	//Fills values with the complex numbers given by the operator
	void computeValues(){
		// Results are rebuilt from scratch on each call, and paintComponent calls this at every
		// repaint, so values follow the current z1, z2 and n.
		values.clear();
		if (numVars==2){
			cm=null;
			switch ((BinaryOperator)operator){
				case ADD:
					values.add(Complex.add(z1,z2));
					break;
				case SUB:
					values.add(Complex.sub(z1,z2));
					break;
				case MULT:
					values.add(Complex.mult(z1,z2));
					break;
				case DIV:
					values.add(Complex.div(z1,z2));
					break;
				case POW:
					// Produces 2n+1 outputs, one per k from -n to n; for n=2 that is five points.
					for (int k=-n;k<=n;k++){
						values.add(Complex.power(z1, z2, k));
					}
					break;
				default : break;
			}
		}
		else{
			switch ((UnaryOperator)operator){
				case OPPOSITE:
					values.add(Complex.opposite(z1));
					break;
				case CONJUGATE:
					values.add(Complex.conjugate(z1));
					break;
				case INVERSE:
					values.add(Complex.inverse(z1));
					break;
				case EXP:
					values.add(Complex.exp(z1));
					break;
				case SIN:
					values.add(Complex.sin(z1));
					break;
				case COS:
					values.add(Complex.cos(z1));
					break;
				case TAN:
					values.add(Complex.tan(z1));
					break;
				case COTAN:
					values.add(Complex.cotan(z1));
					break;
				case SINH:
					values.add(Complex.sinh(z1));
					break;
				case COSH:
					values.add(Complex.cosh(z1));
					break;
				case TANH:
					values.add(Complex.tanh(z1));
					break;
				case COTANH:
					values.add(Complex.cotanh(z1));
					break;
				case LOG:
					for (int k=-n;k<=n;k++){ 
						values.add(Complex.log(z1,k));
					}
					break;
				case ROOT:
					// Produces n outputs with k from 0 to n-1, so n=0 yields none.
					for (int k=0;k<n;k++) values.add(Complex.root(z1, n,k));
					break;
				case INTPOW:
					values.add(Complex.power(z1, n));
					break;
				case ACOSH:
					// Two passes over i each give 2n+1 outputs, 2*(2n+1) in total; n=1 gives six
					// points.
					for (int i=0;i<2;i++){
						for (int k=-n;k<=n;k++){
							values.add(Complex.acosh(z1,i,k));
						}
					}
					break;
				case ASINH:
					for (int i=0;i<2;i++){
						for (int k=-n;k<=n;k++){
							values.add(Complex.asinh(z1,i,k));
						}
					}
					break;
				case ATANH:
					for (int k=-n;k<=n;k++){
						values.add(Complex.atanh(z1,k));
					}
					break;
				case ACOTANH:
					for (int k=-n;k<=n;k++){
						values.add(Complex.acotanh(z1,k));
					}
					break;
				case ASIN:
					for (int i=0;i<2;i++){
						for (int k=-n;k<=n;k++){
							values.add(Complex.asin(z1,i,k));
						}
					}
					break;
				case ACOS:
					for (int i=0;i<2;i++){
						for (int k=-n;k<=n;k++){
							values.add(Complex.acos(z1,i,k));
						}
					}
					break;
				case ATAN:
					for (int k=-n;k<=n;k++){
						values.add(Complex.atan(z1,k));
					}
					break;
				case ACOTAN:
					for (int k=-n;k<=n;k++){
						values.add(Complex.acotan(z1,k));
					}
					break;
				case DL01:
					values.add(Complex.dl01(z1));
					break;
				case ARCDL01:
					// Always two outputs, for k=0 and k=1, whatever n is.
					for (int k=0;k<=1;k++) values.add(Complex.arcdl01(z1,k));
					break;
				default : break;
			}				
		}

		
	}
	
	/**
	 * Chebyshev distance, so the hit test in the adapter accepts an 11 by 11 pixel square around
	 * each point rather than a circle.
	 */
	static int distance(int x1,int y1,int x2,int y2){
		return Math.max(Math.abs(x2-x1), Math.abs(y2-y1));
	}
	void tracerGrille(Graphics2D g){
		Stroke s=new BasicStroke(1f);
		float[] dash=new float[2];
		dash[0]=2f;
		dash[1]=2f;
		Stroke dashedStroke=new BasicStroke(1, BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10f,dash,0f);
		g.setColor(Color.gray);
		// Solid lines at each integer imaginary part, with dashed lines at the half units; the
		// casts truncate toward zero, so with ymin=-4.8 the loop starts at -4.
		for (int i=(int)ymin;i<=(int)ymax;i++){
			Point p=complexToPixel(new Complex(0,i));
			g.setStroke(s);
			g.drawLine(0,p.y, NX, p.y);
			g.setColor(Color.black);
			// Labels sit at a fixed x of 285 and the thick axes at the panel centre; these match
			// the real origin only because zooming scales all four borders by one factor, keeping
			// the view centred on 0.
			if (i!=0) g.drawString(Integer.toString(i),285,p.y);
			g.setColor(Color.gray);
			
			Point p2=complexToPixel(new Complex(0,i+0.5));
			g.setStroke(dashedStroke);
			g.drawLine(0, p2.y, NX, p2.y);
		}
		for (int i=(int)xmin;i<=(int)xmax;i++){
			Point p=this.complexToPixel(new Complex(i,0));
			g.setStroke(s);
			g.drawLine(p.x,0,p.x,NY);
			g.setColor(Color.black);
			// Real labels are drawn 13 pixels below the centre line, including 0, which the
			// imaginary labels skip.
			g.drawString(Integer.toString(i),p.x,NY/2+13);
			g.setColor(Color.gray);
			
			Point p2=this.complexToPixel(new Complex(i+0.5,0));
			g.setStroke(dashedStroke);
			g.drawLine(p2.x,0,p2.x,NY);
			
		}
		g.setColor(Color.black);
		g.setStroke(new BasicStroke(2f));
		g.drawLine(0, NY/2, NX, NY/2);
		g.drawLine(NX/2, 0, NX/2, NY);
		g.setStroke(s);
		g.setStroke(new BasicStroke(0.5f));
		g.setColor(Color.gray);

	}
	void drawAxes(Graphics g){
	}
	/**
	 * Fills a disc of radius 5, matching the 5-pixel hit tolerance in the adapter; with action set
	 * it also draws a segment from the panel centre.
	 */
	void drawPoint(Point p,Graphics g,boolean action){
		int r=5;
		g.fillOval(p.x-r,p.y-r,2*r,2*r);
		if (action) g.drawLine(NX/2, NY/2, p.x, p.y);
	}
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		Graphics2D g2=(Graphics2D)g;
		// The white background, the grid and the conformal map are drawn into img only when the
		// flag is set, as it is initially and after each zoom; otherwise the cached image is
		// reused.
		if (mustRecomputeGrid){
			Graphics2D g3=(Graphics2D)img.getGraphics();
			g3.setClip(0, 0, NX, NY);
			g3.setColor(Color.white);
			g3.fillRect(0,0, NX, NY);
			mustRecomputeGrid=false;
			if (drawGrid) tracerGrille(g3);
			g3.setColor(new Color(128,64,0));
	
			if (cm!=null && drawConform) {
				cm.draw(g3);
			}
			g3.dispose();
		}
		
		g2.drawImage(img, 0, 0	, null);
		g2.setColor(Color.black);
		Point p=complexToPixel(z1);
		drawPoint(p, g2,false);
		g2.drawString("z", p.x+7, p.y+7);
		if (numVars==2){
			g2.setColor(Color.blue);
			p=complexToPixel(z2);
			drawPoint(p, g2,false);
			g2.drawString("z'", p.x+7, p.y+7);
		}
		// Outputs are recomputed here and not in the mouse handlers, so the repaint after each
		// drag shows results for the new positions.
		this.computeValues();
		g2.setColor(Color.red);
		for (Complex z:values){
			p=complexToPixel(z);
			drawPoint(p, g2,false);
		}
	}
	public Dimension getPreferredSize(){
		return new Dimension(NX,NY);
	}
}
