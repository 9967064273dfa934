/*
 * Handles the header of a for-each loop. When the type node begins it opens a new local-variable
 * frame. It captures the declared type through a Stage3TypeVisitor and the variable name from the
 * declarator id. It passes both to the rest visitor that emits the loop head, and afterwards
 * copies that visitor's labels for the enclosing statement code. The type node and the declarator
 * id must be visited before the rest node, because their results are read when the rest visitor is
 * created.
 */
package stage3;

import abstractsyntaxtree.ForVarControlRestNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VariableDeclaratorIdNode;
import abstractsyntaxtree.VariableModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractForVarControlVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import dortetia.bytecode.attributes.code.Label;

class Stage3ForVarControlVisitor extends AbstractForVarControlVisitor {
    private final Stage3Environment stage3Env;
    private Stage3TypeVisitor typeVisitor;
    private String name;
    /**
     * Kept so that end(ForVarControlRestNode) can read the labels it created.
     */
    private Stage3ForVarControlRestVisitor forVarControlRest;
    private Label label;
    private Label loopLabel;

    public Stage3ForVarControlVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(VariableModifierNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(TypeNode node) throws CompilerException {
        // introduce a new frame for the variable
        stage3Env.getLocalTable().addFrame();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(VariableDeclaratorIdNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(ForVarControlRestNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(VariableModifierNode node) throws CompilerException {
        // null at this point
        return null;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        // The type visitor is stored so that its resolved type can be handed to the rest visitor
        // later.
        this.typeVisitor = new Stage3TypeVisitor(stage3Env);
        return this.typeVisitor;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void visit(VariableDeclaratorIdNode node) throws CompilerException {
        // The declarator id carries no child visitor; only its name is recorded here.
        this.name = node.getName();
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(ForVarControlRestNode node) throws CompilerException {
        // Requires the type visitor and the name set by the earlier callbacks; the rest visitor
        // uses them to type-check the iterable and add the variable.
        this.forVarControlRest = new Stage3ForVarControlRestVisitor(
            stage3Env,
            this.typeVisitor.getType(),
            this.name
        );
        return this.forVarControlRest;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(VariableModifierNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(TypeNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(VariableDeclaratorIdNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(ForVarControlRestNode node) throws CompilerException {
        // The labels are copied only after the rest visitor has finished, since it creates them
        // during its own traversal.
        label = forVarControlRest.getLabel();
        loopLabel = forVarControlRest.getLoopLabel();
    }

    /**
     * Exit label of the loop; null until end(ForVarControlRestNode) has run.
     */
    public Label getLabel() {
        return label;
    }

    /**
     * Loop head label for the back jump; null until end(ForVarControlRestNode) has run.
     */
    public Label getLoopLabel() {
        return loopLabel;
    }
}
