/*
 * Declares an empty package-private class with no fields or methods.
 */
package codegeneration.javavisitor.expression.expressiontransform;

class VariableInitExpressionVisitor {
}
