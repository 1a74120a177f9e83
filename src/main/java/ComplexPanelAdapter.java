/*
 * Turns mouse input into edits of a ComplexPanel's state, then asks it to repaint. A press selects
 * z1 or z2 when within 5 pixels of it, and dragging moves the selected point to the cursor.
 * Release snaps that point to a tenth and clears the selection. The wheel zooms the view about the
 * origin.
 */
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class ComplexPanelAdapter implements MouseListener,MouseMotionListener, MouseWheelListener{
	ComplexPanel cp;
	public ComplexPanelAdapter(ComplexPanel cp2){
		cp=cp2;
	}
	public void mouseExited(MouseEvent event) {
	}
	public void mouseEntered(MouseEvent event) {
	}
	public void mousePressed(MouseEvent event) {
		Point p1=cp.complexToPixel(cp.z1);
		// z1 is tested first, so when both points are within reach z1 wins; z2 can be picked only
		// while the operator takes two variables.
		if (ComplexPanel.distance(event.getX(), event.getY(), p1.x, p1.y)<=5)
			cp.selectedPoint=1;
		else
			if (cp.numVars==2){
				Point p2=cp.complexToPixel(cp.z2);
				if (ComplexPanel.distance(event.getX(), event.getY(), p2.x, p2.y)<=5){
					cp.selectedPoint=2;
				}
			}
			else cp.selectedPoint=0;
	}
	public void mouseReleased(MouseEvent event) {
		//Snaps the released point to the nearest tenth
		switch(cp.selectedPoint){
			case 1:
				// Rounds to one decimal: 1.2345 becomes Math.round(12.345)=12, then 1.2.
				cp.z1.re=Math.round(cp.z1.re*10)/10.;
				cp.z1.im=Math.round(cp.z1.im*10)/10.;
				break;
			case 2:
				cp.z2.re=Math.round(cp.z2.re*10)/10.;
				cp.z2.im=Math.round(cp.z2.im*10)/10.;
				break;
			default:break;
		}
		cp.selectedPoint=0;
		cp.repaint();
	}
	public void mouseClicked(MouseEvent event) {
		
	}
	public void mouseMoved(MouseEvent event) {
	}
	public void mouseDragged(MouseEvent event) {
		int x=event.getX();
		int y=event.getY();
		//Shift keeps the real part, Control keeps the imaginary part
		if (event.isShiftDown()){
			// With no point selected the else branch reads z2, but the switch below then makes no
			// change.
			if (cp.selectedPoint==1) x=cp.complexToPixel(cp.z1).x;
			else x=cp.complexToPixel(cp.z2).x;
		}
		if (event.isControlDown()){
			if (cp.selectedPoint==1) y=cp.complexToPixel(cp.z1).y;
			else y=cp.complexToPixel(cp.z2).y;
		}
		Complex z=cp.pixelToComplex(x,y);
		switch(cp.selectedPoint){
			// The dragged point is replaced by a new Complex, not mutated, and is snapped only in
			// mouseReleased.
			case 1 : cp.z1=z;break;
			case 2 : cp.z2=z;break;
			default:break;
		}
		cp.repaint();
	}
	public void mouseWheelMoved(MouseWheelEvent event) {
		double factor;
		int rotation=event.getWheelRotation();
		// Positive rotation zooms out by 1.2 per notch while xmax is at most 15, and negative
		// rotation zooms in by 0.8 per notch while xmax is at least 1; otherwise the factor is 1.
		// The bound is checked before scaling, so from xmax=15 one notch out gives 18.
		if ((rotation>0) && (cp.xmax<=15)){
			factor=1.2;
		}
		else if ((rotation<0) && (cp.xmax>=1)){
			factor=0.8;
		}
		else factor=1;
		double scale=1;
		for (int k=1;k<=Math.abs(rotation);k++) scale*=factor;
		// Scaling all four borders by one factor keeps the origin at the panel centre and the 3:2
		// aspect.
		cp.xmin*=scale;
		cp.xmax*=scale;
		cp.ymin*=scale;
		cp.ymax*=scale;
		// The grid depends on the borders, so the cached image must be rebuilt.
		cp.mustRecomputeGrid=true;
		cp.repaint();
	}
	
}
