/**
 * Unary complex operators; ConformalMap.createMap builds one plotted map for each.
 */
enum UnaryOperator {OPPOSITE, CONJUGATE, INVERSE, EXP, LOG, ROOT, INTPOW,
  SIN, COS, TAN, COTAN, SINH, COSH, TANH, COTANH,
  ASIN, ACOS, ATAN, ACOTAN, ASINH, ACOSH, ATANH, ACOTANH, DL01, ARCDL01}
