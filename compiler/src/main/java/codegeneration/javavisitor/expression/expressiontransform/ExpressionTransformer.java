/*
 * Declares an empty public class with no fields or methods.
 */
package codegeneration.javavisitor.expression.expressiontransform;

public class ExpressionTransformer {

}
