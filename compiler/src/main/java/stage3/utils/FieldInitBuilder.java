/*
 * Contract for field initialiser builders: addVariable queues a typed field with its initialiser,
 * and writeToInstructionList later emits the stores.
 */
package stage3.utils;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import dortetia.generics.parser.Type;

public abstract class FieldInitBuilder {

    public abstract void addVariable(Type type, String name, ExpressionNode node);

    public abstract void writeToInstructionList(Stage3Environment env) throws CompilerException;
}
