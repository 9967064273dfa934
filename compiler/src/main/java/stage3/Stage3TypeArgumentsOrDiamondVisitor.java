/*
 * Handles type arguments that may also be a diamond. A TypeArgumentsNode is handed to a
 * Stage3TypeArgumentsVisitor, and getTypeParams exposes the types that visitor collected.
 */
package stage3;

import abstractsyntaxtree.TypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentsOrDiamondVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.List;

import dortetia.generics.parser.Type;

class Stage3TypeArgumentsOrDiamondVisitor extends AbstractTypeArgumentsOrDiamondVisitor {

    private final Stage3Environment stage3Env;
    private Stage3TypeArgumentsVisitor typeArguments;

    public Stage3TypeArgumentsOrDiamondVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(TypeArgumentsNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeArgumentsNode node) throws CompilerException {
        return typeArguments = new Stage3TypeArgumentsVisitor(stage3Env);
    }

    @Override
    public void end(TypeArgumentsNode node) throws CompilerException {
    }

	/**
	 * Must only be called after a TypeArgumentsNode was visited, because typeArguments is assigned
	 * only in visit and is null before that.
	 */
	public List<Type> getTypeParams() {
		return typeArguments.getTypes();
	}
}
