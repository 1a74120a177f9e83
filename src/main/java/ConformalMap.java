/*
 * Plots how a complex function bends a grid of straight lines covering the panel's visible
 * rectangle, drawing one copy for each branch index k. Subclasses supply f(z, k), and createMap
 * picks one per operator, fixing how many branches it has. draw first samples vertical lines, maps
 * every sample through f and then cp.complexToPixel into a shared array, and connects neighbouring
 * samples. It then refills the same array with horizontal lines and draws those the same way.
 */
import java.awt.Graphics;
import java.awt.Point;

abstract class ConformalMap {
  ComplexPanel cp;
  /**
   * Count of branch indices 0..branches-1 that draw passes to f; each index produces its own full
   * set of curves.
   */
  int branches;

  ConformalMap(ComplexPanel cp, int branches) {
    this.cp=cp;
    this.branches=branches;
  }

  abstract Complex f(Complex z, int k);

  void draw(Graphics g) {
    // m is the number of samples along each line and n the number of lines in each direction;
    // positions start at the min edge and stop one step short of the max edge.
    int m=300;
    int n=21;
    // Indexed [sample][line][branch]; both passes reuse it, so each pass must finish drawing
    // before the next one overwrites it.
    Point[][][] gr=new Point[m][n][branches];
    double d2;
    Point p, q;
    for (int i=0; i<n; i++) { //vertical
      double x=cp.xmin+i*(cp.xmax-cp.xmin)/n;
      for (int j=0; j<m; j++) {
        double y=cp.ymin+j*(cp.ymax-cp.ymin)/m;
        Complex z=new Complex(x, y);
        for (int k=0; k<branches; k++)
          gr[j][i][k]=cp.complexToPixel(f(z, k));
      }
    }
    for (int k=0; k<branches; k++) {
      for (int i=0; i<n; i++)
        for (int j=0; j<m-1; j++) {
          p=gr[j][i][k];
          q=gr[j+1][i][k];
          d2=distance2(p, q);
          // Only segments shorter than 20 pixels are drawn, so jumps across cuts or poles don't
          // become long stray lines; e.g. p=(0,0), q=(12,16) gives d2=400, which is not below 400,
          // so nothing is drawn.
          if (d2<20*20) g.drawLine(p.x, p.y, q.x, q.y);
        }
    }
    // Same as the vertical pass with roles swapped: i picks the y of the line and j steps along x.
    for (int i=0; i<n; i++) { //horizontal
      double y=cp.ymin+i*(cp.ymax-cp.ymin)/n;
      for (int j=0; j<m; j++) {
        double x=cp.xmin+j*(cp.xmax-cp.xmin)/m;
        Complex z=new Complex(x, y);
        for (int k=0; k<branches; k++)
          gr[j][i][k]=cp.complexToPixel(f(z, k));
      }
    }
    for (int k=0; k<branches; k++) {
      for (int i=0; i<n; i++)
        for (int j=0; j<m-1; j++) {
          p=gr[j][i][k];
          q=gr[j+1][i][k];
          d2=distance2(p, q);
          if (d2<20*20) g.drawLine(p.x, p.y, q.x, q.y);
        }
    }
  }

  /**
   * Squared distance, computed in double so large pixel coordinates can't overflow int; callers
   * compare it with a squared threshold and never take a square root.
   */
  static double distance2(Point p, Point q) {
    double dx=(double)q.x-p.x;
    double dy=(double)q.y-p.y;
    return dx*dx+dy*dy;
  }

  /**
   * n sets the branch count for the multivalued operators; the single-valued ones always use one
   * branch.
   */
  static ConformalMap createMap(UnaryOperator op, ComplexPanel cp, int n) {
    switch (op) {
      case OPPOSITE:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.opposite(z);
	  }
	};
      case CONJUGATE:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.conjugate(z);
	  }
	};
      case INVERSE:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.inverse(z);
	  }
	};
      case EXP:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.exp(z);
	  }
	};
      case LOG:
	// 2n+1 branches, and k-branches/2 centres the index; e.g. n=1 gives branches 3, so k=0,1,2
	// becomes -1,0,1.
	return new ConformalMap(cp, 2*n+1) {
	  Complex f(Complex z, int k) {
	    return Complex.log(z, k-branches/2);
	  }
	};
      case ROOT:
	return new ConformalMap(cp, n) {
	  Complex f(Complex z, int k) {
	    // k runs 0..n-1 using the factory's n, while the root order is read from cp.n.
	    return Complex.root(z, cp.n, k);
	  }
	};
      case INTPOW:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.power(z, cp.n);
	  }
	};
      case SIN:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.sin(z);
	  }
	};
      case COS:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.cos(z);
	  }
	};
      case TAN:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.tan(z);
	  }
	};
      case COTAN:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.cotan(z);
	  }
	};
      case SINH:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.sinh(z);
	  }
	};
      case COSH:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.cosh(z);
	  }
	};
      case TANH:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.tanh(z);
	  }
	};
      case COTANH:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.cotanh(z);
	  }
	};
      case ASIN:
	// 4n+2 branches: k%2 picks one of two values and k/2-branches/4 a centred integer; e.g. n=1
	// gives 6 branches, branches/4=1, so k/2-1 runs -1..1.
	return new ConformalMap(cp, 4*n+2) {
	  Complex f(Complex z, int k) {
	    return Complex.asin(z, k%2, k/2-branches/4);
	  }
	};
      case ACOS:
	return new ConformalMap(cp, 4*n+2) {
	  Complex f(Complex z, int k) {
	    return Complex.acos(z, k%2, k/2-branches/4);
	  }
	};
      case ATAN:
	return new ConformalMap(cp, 2*n+1) {
	  Complex f(Complex z, int k) {
	    return Complex.atan(z, k-branches/2);
	  }
	};
      case ACOTAN:
	return new ConformalMap(cp, 2*n+1) {
	  Complex f(Complex z, int k) {
	    return Complex.acotan(z, k-branches/2);
	  }
	};
      case ASINH:
	return new ConformalMap(cp, 4*n+2) {
	  Complex f(Complex z, int k) {
	    return Complex.asinh(z, k%2, k/2-branches/4);
	  }
	};
      case ACOSH:
	return new ConformalMap(cp, 4*n+2) {
	  Complex f(Complex z, int k) {
	    return Complex.acosh(z, k%2, k/2-branches/4);
	  }
	};
      case ATANH:
	return new ConformalMap(cp, 2*n+1) {
	  Complex f(Complex z, int k) {
	    return Complex.atanh(z, k-branches/2);
	  }
	};
      case ACOTANH:
	return new ConformalMap(cp, 2*n+1) {
	  Complex f(Complex z, int k) {
	    return Complex.acotanh(z, k-branches/2);
	  }
	};
      case DL01:
	return new ConformalMap(cp, 1) {
	  Complex f(Complex z, int k) {
	    return Complex.dl01(z);
	  }
	};
      case ARCDL01:
	// Two branches, passed to arcdl01 directly as 0 or 1.
	return new ConformalMap(cp, 2) {
	  Complex f(Complex z, int k) {
	    return Complex.arcdl01(z, k);
	  }
	};
      default: return null;
    }
  }
}
