/**
 * Opérations algébriques à 2 opérandes, correspondant à une formule qui s'évalue.
 */
enum BinaryOperator{
	
	/**
	 * Listed in the operator combo box before every UnaryOperator value.
	 */
	ADD, SUB, MULT, DIV, POW

}
