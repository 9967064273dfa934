/*
 * A concrete Visitor with no members of its own, so every behaviour it has comes from Visitor
 * unchanged.
 */
package codegeneration;

public class JavaVisitor extends Visitor {
}
