/*
 * Builds a method or field declaration in two steps. Visiting the declared type creates a type
 * visitor, which is kept. Visiting the rest of the declaration then hands that visitor's resolved
 * type, the modifiers and the identifier to a rest visitor, which emits the field or method head.
 * The type node must therefore be visited before the rest node, or the type visitor field is still
 * null when the rest is reached.
 */
package stage2;

import abstractsyntaxtree.MethodeOrFieldRestNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractMethodeOrFieldDeclVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.List;

class Stage2MethodeOrFieldDeclVisitor extends AbstractMethodeOrFieldDeclVisitor {
    /**
     * class environment of stage2
     */
    private final Stage2Environment stage2Env;

    /**
     * list of modifiers
     */
    private final List<ModifierNode> modis;

    /**
     * name of method or field (if constructor, name of class)
     */
    private final String identifier;

    /**
     * visitor for the declared type of the method or field
     */
    private Stage2TypeVisitor typeVisitor;

    Stage2MethodeOrFieldDeclVisitor(Stage2Environment stage2Env,
                                    List<ModifierNode> modis,
                                    String identifier) {
        this.stage2Env = stage2Env;
        this.modis = modis;
        this.identifier = identifier;
    }

    /**
     * Used where no modifiers exist; the modifier list stays null and is passed on unchanged to
     * the rest visitor.
     */
    Stage2MethodeOrFieldDeclVisitor(Stage2Environment stage2Env, String identifier) {
        this.stage2Env = stage2Env;
        this.identifier = identifier;
        modis = null;
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {

    }

    @Override
    public void begin(MethodeOrFieldRestNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        // Kept in a field because visit(MethodeOrFieldRestNode) reads its resolved type
        // afterwards.
        typeVisitor = new Stage2TypeVisitor(stage2Env);
        return typeVisitor;
    }

    @Override
    public Visitor visit(MethodeOrFieldRestNode node) throws CompilerException {
        // getType is called here, after the returned type visitor has walked the type subtree.
        return new Stage2MethodeOrFieldRestVisitor(stage2Env,
                modis,
                typeVisitor.getType(),
                identifier
        );
    }

    @Override
    public void end(TypeNode node) throws CompilerException {

    }

    @Override
    public void end(MethodeOrFieldRestNode node) throws CompilerException {

    }
}
