/*
 * Generates code for one local variable declarator once its rest part has been visited. The rest
 * visitor is created in visit, and end then checks the declared type and rejects array dimensions.
 * When no initializer was seen, end also gives the variable a local slot holding null. The type,
 * name and environment come from the declarators visitor and are shared with the rest visitor.
 */
package stage3;

import abstractsyntaxtree.VariableDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVariableDeclaratorVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import symbol.LocalEntry;

import dortetia.bytecode.attributes.code.AConstNull;
import dortetia.bytecode.attributes.code.AStore;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;

class Stage3VariableDeclaratorVisitor extends AbstractVariableDeclaratorVisitor {

    private final Stage3Environment stage3Env;
    private final Type type;
    private final String name;
    /**
     * Set by visit and read in end, so end relies on visit having run first to learn whether an
     * initializer was present.
     */
    private Stage3VariableDeclaratorRestVisitor variableDeclaratorRestVisitor;

    public Stage3VariableDeclaratorVisitor(Stage3Environment stage3Env, Type type, String name) {
        this.stage3Env = stage3Env;
        this.type = type;
        this.name = name;
    }

    @Override
    public void begin(VariableDeclaratorRestNode visitable) throws CompilerException {
    }

    @Override
    public Visitor visit(VariableDeclaratorRestNode visitable) throws CompilerException {
        return variableDeclaratorRestVisitor = new Stage3VariableDeclaratorRestVisitor(stage3Env, name, type);
    }

    @Override
    public void end(VariableDeclaratorRestNode node) throws CompilerException {
        TypeUtils.checkTypes(type, stage3Env.getThis(), node.getSymbol());
        // Any dimension count above zero, such as 1 for a declarator written x[], is rejected.
        if (node.getDim() > 0) {
            throw new CompilerException("Cannot declare Java-Arrays", node.getSymbol());
        }
        // Only declarations without an initializer are registered here, and the duplicate check
        // runs before addEntry so a name already in the local table is reported as an error.
        if (!variableDeclaratorRestVisitor.hasInit()) {
            if (stage3Env.getLocalTable().getEntry(name) != null) {
                throw new CompilerException("Variable " + name + " already defined", node.getSymbol());
            }
            try {
                // a declaration without initializer starts out as null
                stage3Env.getExpressionEnvironment().insertCode(new AConstNull());
                stage3Env.getLocalTable().addEntry(name, type);
                // The entry is looked up right after adding it to learn the slot index the table
                // assigned for the store.
                LocalEntry entry = stage3Env.getLocalTable().getEntry(name);
                stage3Env.getExpressionEnvironment().insertCode(new AStore(entry.getIndex()));
            } catch (ByteCodeException ex) {
                ex.printStackTrace(System.err);
                System.exit(-1);
            }
        }
    }
}
