/*
 * Builds the full list of types inside one set of type arguments. A TypeArgumentNode is resolved
 * here through its own Stage3TypeArgumentVisitor and turned into a plain or wildcard type. A
 * TypeArgumentsListHelperNode is handed to the helper visitor, and the types it gathered are
 * appended when that node ends. The order of the list follows the order in which these end calls
 * arrive, and getTypes hands the list to Stage3TypeArgumentsOrDiamondVisitor.
 */
package stage3;

import abstractsyntaxtree.TypeArgumentNode;
import abstractsyntaxtree.TypeArgumentsListHelperNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentsVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import dortetia.generics.parser.Type;

class Stage3TypeArgumentsVisitor extends AbstractTypeArgumentsVisitor {

    private final Stage3Environment stage3Env;
    /**
     * Holds the visitor of the most recent TypeArgumentNode and is read in the matching end call.
     */
    private Stage3TypeArgumentVisitor stage3TypeArgument;
    private List<Type> typeList = new ArrayList<Type>();
    /**
     * Set in visit(TypeArgumentsListHelperNode) and drained when that node ends.
     */
    private Stage3TypeArgumentsListHelperVisitor stage3TypeArgumentsListHelper;

    public Stage3TypeArgumentsVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(TypeArgumentNode node) throws CompilerException {
    }

    @Override
    public void begin(TypeArgumentsListHelperNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeArgumentNode node) throws CompilerException {
        return stage3TypeArgument = new Stage3TypeArgumentVisitor(stage3Env);
    }

    @Override
    public Visitor visit(TypeArgumentsListHelperNode node) throws CompilerException {
        return stage3TypeArgumentsListHelper = new Stage3TypeArgumentsListHelperVisitor(stage3Env);
    }

    @Override
    public void end(TypeArgumentNode node) throws CompilerException {
        Type type;
        if (node.hasQuestionMark()) {
            // Same wildcard rule as the list helper: the type starts unbounded and is then
            // replaced by an extends or super bound, with extends tested first.
            type = new Type.WildcardType(Type.WildcardType.Kind.UNBOUNDED, stage3TypeArgument.getType());

            if (node.hasExtendsOf()) {
                type = new Type.WildcardType(Type.WildcardType.Kind.EXTENDS, stage3TypeArgument.getType());
            } else if (node.hasSuperOf()) {
                type = new Type.WildcardType(Type.WildcardType.Kind.SUPER, stage3TypeArgument.getType());
            }

        } else {
            type = stage3TypeArgument.getType();
        }
        typeList.add(type);
    }

    @Override
    public void end(TypeArgumentsListHelperNode node) throws CompilerException {
        // For example, if a TypeArgumentNode yielded String and the helper gathered [? extends
        // Number], the list becomes [String, ? extends Number].
        typeList.addAll(stage3TypeArgumentsListHelper.getTypeList());
    }

	public List<Type> getTypes() {
		// Returns the list itself, not a copy.
		return typeList;
	}
}
